/*
 * The Gson reply for both calls: a code, a message and a nested Data block. There are no setters,
 * so only deserialization fills it. When the reply has no "data" key, getData returns null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of submit/appointment and cancel/appointment. Times are epoch milliseconds as text.
 */
public class AppointmentReturnObj {

    /**
     * The code is text, so callers compare it as a string.
     */
    @SerializedName("code")
    @Expose
    private String code;

    /**
     * Stays null when the reply has no "data" object, so callers check it before use.
     */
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

    /**
     * Static, so Gson can create it without an instance of the outer class.
     */
    public static class Data {

        @SerializedName("appointmentId")
        @Expose
        private String appointmentId;

        @SerializedName("doctorId")
        @Expose
        private String doctorId;

        @SerializedName("doctorName")
        @Expose
        private String doctorName;

        @SerializedName("clinicCode")
        @Expose
        private String clinicCode;

        /**
         * The date and times are text. An epoch-millisecond value must be read with Long.parseLong
         * before it is formatted.
         */
        @SerializedName("visitDate")
        @Expose
        private String visitDate;

        @SerializedName("visitStartTime")
        @Expose
        private String visitStartTime;

        @SerializedName("visitEndTime")
        @Expose
        private String visitEndTime;

        public String getAppointmentId() {
            return appointmentId;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getClinicCode() {
            return clinicCode;
        }

        public String getVisitDate() {
            return visitDate;
        }

        public String getVisitStartTime() {
            return visitStartTime;
        }

        public String getVisitEndTime() {
            return visitEndTime;
        }
    }
}
