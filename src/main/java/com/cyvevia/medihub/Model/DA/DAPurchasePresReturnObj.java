/*
 * Holds the purchase list id that Gson reads from the purchase reply; it has no setter and is
 * filled only by deserialisation.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /consult/purchasePrescription.
 */
public class DAPurchasePresReturnObj {

    @SerializedName("purchaseListId")
    @Expose
    private String purchaseListId;

    public String getPurchaseListId() {
        return purchaseListId;
    }
}
