/*
 * Parses the ondemand/doctor reply into code, message and a nested Data with hasDoctor, notes and
 * gst. Gson fills them, and the class only reads them back.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ondemand/doctor: whether a doctor is free now.
 */
public class OnDemandDoctorReturnObj {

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

        /**
         * hasDoctor and gst are primitives. If their keys are missing they stay false and 0.0, not
         * null, so an absent key reads as no doctor and zero gst.
         */
        @SerializedName("hasDoctor")
        @Expose
        private boolean hasDoctor;

        @SerializedName("notes")
        @Expose
        private String notes;

        @SerializedName("gst")
        @Expose
        private double gst;

        public boolean isHasDoctor() {
            return hasDoctor;
        }

        public String getNotes() {
            return notes;
        }

        public double getGst() {
            return gst;
        }
    }
}
