/*
 * Gson fills this from the upcoming appointments reply: a total count and a list whose entries
 * each hold an AppointmentDetails, a Clinic and a ProviderInfo. DAUpAppointmentItem reuses those
 * three nested types, so a change to any of them affects both classes. Nothing here has a setter,
 * so every field keeps the value deserialisation gave it.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /appointment/getUpcomingAppointments.
 */
public class DAUpAppointmentReturnObj {

    /**
     * total is read as given and is not checked against the list length; when the key is missing
     * it stays 0.
     */
    @SerializedName("total")
    @Expose
    private int total;

    /**
     * This is null when the reply has no appointmentList key; each element is one appointment with
     * its clinic and provider.
     */
    @SerializedName("appointmentList")
    @Expose
    private List<AppointmentList> appointmentList;

    public int getTotal() {
        return total;
    }

    public List<AppointmentList> getAppointmentList() {
        return appointmentList;
    }

    public static class AppointmentList {

        @SerializedName("appointmentDetails")
        @Expose
        private AppointmentDetails appointmentDetails;

        @SerializedName("clinic")
        @Expose
        private Clinic clinic;

        @SerializedName("providerInfo")
        @Expose
        private ProviderInfo providerInfo;

        public AppointmentDetails getAppointmentDetails() {
            return appointmentDetails;
        }

        public Clinic getClinic() {
            return clinic;
        }

        public ProviderInfo getProviderInfo() {
            return providerInfo;
        }
    }

    public static class AppointmentDetails {

        @SerializedName("appointmentId")
        @Expose
        private String appointmentId;

        /**
         * appointmentTime and status are Strings taken as sent; nothing here parses the date or
         * checks the status.
         */
        @SerializedName("appointmentTime")
        @Expose
        private String appointmentTime;

        @SerializedName("status")
        @Expose
        private String status;

        public String getAppointmentId() {
            return appointmentId;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class Clinic {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("address")
        @Expose
        private String address;

        /**
         * clinicLogo is kept as the reply's String; it is neither loaded nor checked here.
         */
        @SerializedName("clinicLogo")
        @Expose
        private String clinicLogo;

        /**
         * openingHrs is a single String, not a parsed schedule.
         */
        @SerializedName("openingHrs")
        @Expose
        private String openingHrs;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getClinicLogo() {
            return clinicLogo;
        }

        public String getOpeningHrs() {
            return openingHrs;
        }
    }

    public static class ProviderInfo {

        @SerializedName("providerId")
        @Expose
        private String providerId;

        @SerializedName("providerName")
        @Expose
        private String providerName;

        @SerializedName("providerClinic")
        @Expose
        private String providerClinic;

        /**
         * providerImgUrl is passed through unchanged for the caller to load.
         */
        @SerializedName("providerImgUrl")
        @Expose
        private String providerImgUrl;

        public String getProviderId() {
            return providerId;
        }

        public String getProviderName() {
            return providerName;
        }

        public String getProviderClinic() {
            return providerClinic;
        }

        public String getProviderImgUrl() {
            return providerImgUrl;
        }
    }
}
