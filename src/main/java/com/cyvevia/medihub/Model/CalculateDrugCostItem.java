/*
 * Holds one block of a drug-cost reply as Gson fills it from JSON: each field is read from the key
 * named in its @SerializedName, and there are only getters, so the values come from parsing alone.
 * Per-item amounts sit beside the overall* totals.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the medication costs, what the benefit pays (claim) and what the user pays (unclaim).
 */
public class CalculateDrugCostItem {

    /**
     * Boxed Double, so a key missing from the reply leaves the field null, and unboxing the
     * getter's result into a double then throws NullPointerException.
     */
    @SerializedName("drugTotal")
    @Expose
    private Double drugTotal;

    @SerializedName("tax")
    @Expose
    private Double tax;

    @SerializedName("claim")
    @Expose
    private Double claim;

    @SerializedName("unclaim")
    @Expose
    private Double unclaim;

    @SerializedName("grandTotal")
    @Expose
    private Double grandTotal;

    /**
     * The overall* fields come from their own keys; nothing here derives them from the per-item
     * fields.
     */
    @SerializedName("overallTax")
    @Expose
    private Double overallTax;

    @SerializedName("overallClaim")
    @Expose
    private Double overallClaim;

    @SerializedName("overallUnclaim")
    @Expose
    private Double overallUnclaim;

    @SerializedName("overallGrandTotal")
    @Expose
    private Double overallGrandTotal;

    public Double getDrugTotal() {
        return drugTotal;
    }

    public Double getTax() {
        return tax;
    }

    public Double getClaim() {
        return claim;
    }

    public Double getUnclaim() {
        return unclaim;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public Double getOverallTax() {
        return overallTax;
    }

    public Double getOverallClaim() {
        return overallClaim;
    }

    public Double getOverallUnclaim() {
        return overallUnclaim;
    }

    public Double getOverallGrandTotal() {
        return overallGrandTotal;
    }
}
