/*
 * Holds the Member_BankUpdate reply as two strings, status and message. Gson sets them and they
 * are read through getters; either is null if its key is missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of Member_BankUpdate.
 */
public class MemberBankUpdateResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
