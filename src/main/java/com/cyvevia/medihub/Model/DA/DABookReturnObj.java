/*
 * Gson fills consultId, appointmentTime and the nested ProviderInfo from the booking result's
 * JSON; a key missing from the reply leaves its field null. ProviderInfo holds the provider's
 * name, clinic and image URL as plain strings.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /appointment/bookAppointment.
 */
public class DABookReturnObj {

    @SerializedName("consultId")
    @Expose
    private String consultId;

    @SerializedName("appointmentTime")
    @Expose
    private String appointmentTime;

    @SerializedName("providerInfo")
    @Expose
    private ProviderInfo providerInfo;

    public String getConsultId() {
        return consultId;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    /**
     * Has the same three keys as DACheckStatusReturnObj.ProviderInfo, but it is a separate class,
     * so a change to one is not shared with the other.
     */
    public static class ProviderInfo {

        @SerializedName("providerName")
        @Expose
        private String providerName;

        @SerializedName("providerClinic")
        @Expose
        private String providerClinic;

        @SerializedName("providerImgUrl")
        @Expose
        private String providerImgUrl;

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
