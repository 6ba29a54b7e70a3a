package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAGetDoctorsListObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DAGetDoctorsListObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("providerType")
        @Expose
        private String providerType;

        @SerializedName("source")
        @Expose
        private String source;

        public Params(String patientId, String providerType, String source) {
            this.patientId = patientId;
            this.providerType = providerType;
            this.source = source;
        }
    }
}
