/*
 * Gson fills code, data and message from the submit reply. Unlike the other replies here, data is
 * a plain String rather than an object, so a reply whose data is a JSON object cannot be parsed
 * into this class and Gson throws JsonSyntaxException.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of submit/prescription.
 */
public class SubmitPrescriptionReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
