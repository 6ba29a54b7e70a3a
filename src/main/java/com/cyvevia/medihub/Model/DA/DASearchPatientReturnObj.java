/*
 * Gson fills this from the patient search reply: a patientExist flag, the patient's id and
 * profile-updated value, and the call credentials of any ongoing consultation. Callers read it
 * only through the getters, since there are no setters.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /patient/searchPatient. currentConsult is present only while the patient has a
 * consultation in progress.
 */
public class DASearchPatientReturnObj {

    /**
     * This is a primitive boolean, so a reply without this key reads as false.
     */
    @SerializedName("patientExist")
    @Expose
    private boolean patientExist;

    @SerializedName("patientDetails")
    @Expose
    private PatientDetails patientDetails;

    /**
     * This stays null when the reply has no currentConsult key, so callers must check it before
     * reading its fields.
     */
    @SerializedName("currentConsult")
    @Expose
    private CurrentConsult currentConsult;

    public boolean getPatientExist() {
        return patientExist;
    }

    public PatientDetails getPatientDetails() {
        return patientDetails;
    }

    public CurrentConsult getCurrentConsult() {
        return currentConsult;
    }

    public static class PatientDetails {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        /**
         * profileUpdated is kept as a String, exactly as the reply gives it; nothing here parses
         * it.
         */
        @SerializedName("profileUpdated")
        @Expose
        private String profileUpdated;

        public String getPatientId() {
            return patientId;
        }

        public String getProfileUpdated() {
            return profileUpdated;
        }
    }

    public static class CurrentConsult {

        @SerializedName("consultId")
        @Expose
        private String consultId;

        /**
         * apiKey, sessionId and token are passed on unchanged from the reply, together with
         * consultId.
         */
        @SerializedName("apiKey")
        @Expose
        private String apiKey;

        @SerializedName("sessionId")
        @Expose
        private String sessionId;

        @SerializedName("token")
        @Expose
        private String token;

        public String getConsultId() {
            return consultId;
        }

        public String getApiKey() {
            return apiKey;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getToken() {
            return token;
        }
    }
}
