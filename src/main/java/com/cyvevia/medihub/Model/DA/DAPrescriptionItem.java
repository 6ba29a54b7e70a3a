package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One prescribed item of /consult/getPrescription.
 */
public class DAPrescriptionItem {

    @SerializedName("prescriptionItemId")
    @Expose
    private String prescriptionItemId;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("dosage")
    @Expose
    private String dosage;

    @SerializedName("pricePerUnit")
    @Expose
    private double pricePerUnit;

    @SerializedName("amount")
    @Expose
    private double amount;

    @SerializedName("currency")
    @Expose
    private String currency;

    public String getPrescriptionItemId() {
        return prescriptionItemId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getDosage() {
        return dosage;
    }

    public double getPricePerUnit() {
        return pricePerUnit;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
