/*
 * Parses the ondemand/waiting reply into code, message and a Data holding a consultation flag plus
 * the appointment id it refers to. Gson sets the values, and the class exposes them through
 * getters only.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ondemand/waiting: whether the user has an on-demand consultation waiting.
 */
public class OnDemandWaitingReturnObj {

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
         * hasConsultation is primitive, so a missing key reads as false, while a missing
         * appointmentId stays null.
         */
        @SerializedName("hasConsultation")
        @Expose
        private boolean hasConsultation;

        @SerializedName("appointmentId")
        @Expose
        private String appointmentId;

        public boolean isHasConsultation() {
            return hasConsultation;
        }

        public String getAppointmentId() {
            return appointmentId;
        }
    }
}
