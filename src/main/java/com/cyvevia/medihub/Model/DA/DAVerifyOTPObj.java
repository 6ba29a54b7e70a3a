/*
 * Holds the body of a one-time code check: Params pairs the patient id and the entered code with a
 * nested phone number object and the source. The envelope adds the secure flag and the operation
 * path. Everything is set through constructors, the inner PhoneNumber first, and nothing can be
 * read back.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAVerifyOTPObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DAVerifyOTPObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("otp")
        @Expose
        private String otp;

        /**
         * Written as an object with countryCode and phoneNumber keys, not as one string, so the
         * country code and the local number must be passed separately.
         */
        @SerializedName("phoneNumber")
        @Expose
        private PhoneNumber phoneNumber;

        @SerializedName("source")
        @Expose
        private String source;

        public Params(String patientId, String otp, PhoneNumber phoneNumber, String source) {
            this.patientId = patientId;
            this.otp = otp;
            this.phoneNumber = phoneNumber;
            this.source = source;
        }

        /**
         * Its own type, not DAUpdatePatientObj.Params.PhoneNumber, although both give the same
         * JSON shape; values must be copied across rather than reused.
         */
        public static class PhoneNumber {

            @SerializedName("countryCode")
            @Expose
            private String countryCode;

            @SerializedName("phoneNumber")
            @Expose
            private String phoneNumber;

            public PhoneNumber(String countryCode, String phoneNumber) {
                this.countryCode = countryCode;
                this.phoneNumber = phoneNumber;
            }
        }
    }
}
