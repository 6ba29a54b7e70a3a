/*
 * Holds a drug total, a tax and a grand total as read from JSON by Gson. Nothing here adds the tax
 * to the drug total; grandTotal is whatever the source sent, and any of the three may be null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UncoveredDrug {
    @SerializedName("drugTotal")
    @Expose
    private Double drugTotal;
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("grandTotal")
    @Expose
    private Double grandTotal;
    public Double getDrugTotal() {
        return drugTotal;
    }
    public Double getGrandTotal() {
        return grandTotal;
    }
    public Double getTax() {
        return tax;
    }
    public void setDrugTotal(Double drugTotal) {
        this.drugTotal = drugTotal;
    }
    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }
    public void setTax(Double tax) {
        this.tax = tax;
    }
}
