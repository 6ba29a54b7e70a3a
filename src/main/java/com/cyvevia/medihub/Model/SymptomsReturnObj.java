/*
 * Gson fills code, message and a data object holding clinicalInfoId and clinicCode. When the reply
 * has no data key, getData() is null; when data lacks one of the ids, only that getter is null.
 * Callers must check both levels before reading an id.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of submit/clinical/info and of submit/appointment/review.
 */
public class SymptomsReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public static class Data {

        @SerializedName("clinicalInfoId")
        @Expose
        private String clinicalInfoId;

        @SerializedName("clinicCode")
        @Expose
        private String clinicCode;

        public String getClinicalInfoId() {
            return clinicalInfoId;
        }

        public String getClinicCode() {
            return clinicCode;
        }
    }
}
