/*
 * Carries the medication delivery reply: code and message as strings, plus a list of
 * MedicalDeliveryTimeObj entries under "data". Gson sets all of them and they are exposed
 * read-only. A missing "data" key leaves the list null, not empty.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the medication delivery request.
 */
public class MedicalDeliveryReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("data")
    @Expose
    private List<MedicalDeliveryTimeObj> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<MedicalDeliveryTimeObj> getData() {
        return data;
    }
}
