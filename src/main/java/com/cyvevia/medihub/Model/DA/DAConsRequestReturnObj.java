/*
 * Gson fills status, message and ROCNO from the keys of the same names. The field keeps its
 * all-capitals name, so its getter is getROCNO.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to a consultation request (DAConsRequest).
 */
public class DAConsRequestReturnObj {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("ROCNO")
    @Expose
    private String ROCNO;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getROCNO() {
        return ROCNO;
    }
}
