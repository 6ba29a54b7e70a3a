package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One purchased prescription line as sent in DAConsultUpdateObj.
 */
public class DAPurchaseItem {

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

    @SerializedName("pricePerUnit")
    @Expose
    private double pricePerUnit;

    @SerializedName("amount")
    @Expose
    private double amount;

    public DAPurchaseItem(String prescriptionItemId, String type, String name, int quantity, double pricePerUnit, double amount) {
        this.prescriptionItemId = prescriptionItemId;
        this.type = type;
        this.name = name;
        this.quantity = quantity;
        this.pricePerUnit = pricePerUnit;
        this.amount = amount;
    }
}
