/*
 * Holds the body of a symptoms check for one patient: Params carries the patient id, consult type,
 * symptom list and source, and the envelope wraps it with the secure flag and the operation path.
 * Both are built once through their constructors and have no getters.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DAValidateSymptomsObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DAValidateSymptomsObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("consultType")
        @Expose
        private String consultType;

        /**
         * Serialized as a JSON array of strings in list order; an empty list gives [], while null
         * leaves the key out under Gson's default settings.
         */
        @SerializedName("symptoms")
        @Expose
        private List<String> symptoms;

        @SerializedName("source")
        @Expose
        private String source;

        public Params(String patientId, String consultType, List<String> symptoms, String source) {
            this.patientId = patientId;
            this.consultType = consultType;
            this.symptoms = symptoms;
            this.source = source;
        }
    }
}
