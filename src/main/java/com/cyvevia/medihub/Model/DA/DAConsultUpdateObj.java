/*
 * Carries the consultation-update fields to Gson, which writes each one under the key in its
 * SerializedName. The class has no getters, so the constructor is the only way values get in.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the consultation update sent after a prescription purchase.
 */
public class DAConsultUpdateObj {

    @SerializedName("regTo")
    @Expose
    private String regTo;

    @SerializedName("companyId")
    @Expose
    private String companyId;

    @SerializedName("providerCode")
    @Expose
    private String providerCode;

    @SerializedName("patientId")
    @Expose
    private String patientId;

    @SerializedName("consultId")
    @Expose
    private String consultId;

    @SerializedName("purchaseListId")
    @Expose
    private String purchaseListId;

    @SerializedName("purchaseItems")
    @Expose
    private List<DAPurchaseItem> purchaseItems;

    /**
     * Stores the arguments as given, with no checks. Under default Gson settings a null argument
     * is left out of the JSON, and purchaseItems becomes a JSON array.
     */
    public DAConsultUpdateObj(String regTo, String companyId, String providerCode, String patientId, String consultId, String purchaseListId, List<DAPurchaseItem> purchaseItems) {
        this.regTo = regTo;
        this.companyId = companyId;
        this.providerCode = providerCode;
        this.patientId = patientId;
        this.consultId = consultId;
        this.purchaseListId = purchaseListId;
        this.purchaseItems = purchaseItems;
    }
}
