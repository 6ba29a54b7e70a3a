/*
 * Holds the parsed reply of an ID check, filled by Gson through its fields and read only through
 * getters.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /patient/validateID.
 */
public class DAValidateIDReturnObj {

    /**
     * A Boolean, so it stays null when the reply omits the key, while the primitive duplicateId
     * then reads false; unboxing this one without a null check can throw.
     */
    @SerializedName("idValidity")
    @Expose
    private Boolean idValidity;

    @SerializedName("duplicateId")
    @Expose
    private boolean duplicateId;

    @SerializedName("duplicateIdErrorMsg")
    @Expose
    private String duplicateIdErrorMsg;

    public Boolean getIdValidity() {
        return idValidity;
    }

    public boolean getDuplicateId() {
        return duplicateId;
    }

    public String getDuplicateIdErrorMsg() {
        return duplicateIdErrorMsg;
    }
}
