/*
 * Carries the status string Gson reads from the purchase reply; it stays null when the reply has
 * no status key.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a prescription purchase.
 */
public class DAPurchaseReturn {

    @SerializedName("status")
    @Expose
    private String status;

    public String getStatus() {
        return status;
    }
}
