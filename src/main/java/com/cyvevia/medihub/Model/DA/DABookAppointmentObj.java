/*
 * Request body that Gson turns into JSON to book an appointment. The outer object carries params,
 * secure and method; Params adds the consultation type, time, doctor, source and a nested
 * PatientDetails. Fields are set only through constructors and there are no getters, so an
 * instance is built once and then serialized. It is built inside out: PatientDetails first, then
 * Params, then the outer object.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DABookAppointmentObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DABookAppointmentObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    /**
     * Static nested classes, so each level can be built without an instance of its enclosing
     * class.
     */
    public static class Params {

        @SerializedName("consultType")
        @Expose
        private String consultType;

        @SerializedName("appointmentTime")
        @Expose
        private String appointmentTime;

        @SerializedName("doctorId")
        @Expose
        private String doctorId;

        @SerializedName("patientDetails")
        @Expose
        private PatientDetails patientDetails;

        @SerializedName("source")
        @Expose
        private String source;

        /**
         * appointmentTime is passed as a String and not checked here, so the server receives
         * whatever format the caller builds.
         */
        public Params(String consultType, String appointmentTime, String doctorId, PatientDetails patientDetails, String source) {
            this.consultType = consultType;
            this.appointmentTime = appointmentTime;
            this.doctorId = doctorId;
            this.patientDetails = patientDetails;
            this.source = source;
        }

        public static class PatientDetails {

            @SerializedName("patientId")
            @Expose
            private String patientId;

            @SerializedName("preAuth")
            @Expose
            private boolean preAuth;

            /**
             * The three lists are stored as passed. With Gson's default settings a null list is
             * left out of the JSON, while an empty list is written as [].
             */
            @SerializedName("chronicDisease")
            @Expose
            private List<String> chronicDisease;

            @SerializedName("pregnant")
            @Expose
            private boolean pregnant;

            @SerializedName("pastMedicalHistory")
            @Expose
            private List<String> pastMedicalHistory;

            @SerializedName("symptoms")
            @Expose
            private List<String> symptoms;

            /**
             * Primitive doubles, so a location that is never set is sent as 0.0 rather than left
             * out; the booleans preAuth and pregnant are likewise always written.
             */
            @SerializedName("latitude")
            @Expose
            private double latitude;

            @SerializedName("longitude")
            @Expose
            private double longitude;

            /**
             * Eight positional arguments of mixed types; the two booleans and the three lists can
             * each be swapped without a compile error, so keep the order preAuth, chronicDisease,
             * pregnant, pastMedicalHistory, symptoms.
             */
            public PatientDetails(String patientId, boolean preAuth, List<String> chronicDisease, boolean pregnant, List<String> pastMedicalHistory, List<String> symptoms, double latitude, double longitude) {
                this.patientId = patientId;
                this.preAuth = preAuth;
                this.chronicDisease = chronicDisease;
                this.pregnant = pregnant;
                this.pastMedicalHistory = pastMedicalHistory;
                this.symptoms = symptoms;
                this.latitude = latitude;
                this.longitude = longitude;
            }
        }
    }
}
