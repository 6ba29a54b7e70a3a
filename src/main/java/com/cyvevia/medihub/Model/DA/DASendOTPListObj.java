/*
 * Builds the JSON body for sending a one-time password. The caller makes a PhoneNumber from a
 * country code and a number, puts it with the patient id and source in Params, and wraps Params
 * with the secure flag and method string. Gson nests PhoneNumber as its own object under the
 * phoneNumber key.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DASendOTPListObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DASendOTPListObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("source")
        @Expose
        private String source;

        @SerializedName("phoneNumber")
        @Expose
        private PhoneNumber phoneNumber;

        public Params(String patientId, String source, PhoneNumber phoneNumber) {
            this.patientId = patientId;
            this.source = source;
            this.phoneNumber = phoneNumber;
        }

        public static class PhoneNumber {

            /**
             * countryCode and phoneNumber stay separate Strings; nothing here joins them or checks
             * their format.
             */
            @SerializedName("countryCode")
            @Expose
            private String countryCode;

            /**
             * The inner key is also named phoneNumber, so in the JSON the number sits at
             * phoneNumber.phoneNumber.
             */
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
