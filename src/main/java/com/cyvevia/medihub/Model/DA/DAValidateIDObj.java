package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAValidateIDObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DAValidateIDObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("idType")
        @Expose
        private String idType;

        @SerializedName("idNumber")
        @Expose
        private String idNumber;

        @SerializedName("source")
        @Expose
        private String source;

        public Params(String idType, String idNumber, String source) {
            this.idType = idType;
            this.idNumber = idNumber;
            this.source = source;
        }
    }
}
