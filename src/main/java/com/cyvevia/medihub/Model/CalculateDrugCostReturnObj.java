/*
 * Top-level object Gson builds from the drug-cost reply: a corporate and a private
 * CalculateDrugCostItem block plus the nested delivery fee. A key absent from the JSON leaves its
 * field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the medication cost request.
 */
public class CalculateDrugCostReturnObj {

    @SerializedName("drugCostCorporate")
    @Expose
    private CalculateDrugCostItem drugCostCorporate;

    @SerializedName("drugCostPrivate")
    @Expose
    private CalculateDrugCostItem drugCostPrivate;

    @SerializedName("deliveryInfo")
    @Expose
    private DeliveryInfo deliveryInfo;

    public CalculateDrugCostItem getDrugCostCorporate() {
        return drugCostCorporate;
    }

    public CalculateDrugCostItem getDrugCostPrivate() {
        return drugCostPrivate;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    /**
     * Static nested so Gson can create it without an enclosing instance; deliveryFee is a boxed
     * Double and stays null when the key is missing.
     */
    public static class DeliveryInfo {

        @SerializedName("deliveryFee")
        @Expose
        private Double deliveryFee;

        public Double getDeliveryFee() {
            return deliveryFee;
        }
    }
}
