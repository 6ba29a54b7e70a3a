/*
 * Gson maps the reply's code, message and data array, and each Data entry holds one serviceCode.
 * getData() is null when the reply has no data key, so callers must check it before iterating; an
 * empty JSON array gives an empty list instead of null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of query/serviceCodes.
 */
public class ServiceCodeReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private List<Data> data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Data {

        @SerializedName("serviceCode")
        @Expose
        private String serviceCode;

        public String getServiceCode() {
            return serviceCode;
        }
    }
}
