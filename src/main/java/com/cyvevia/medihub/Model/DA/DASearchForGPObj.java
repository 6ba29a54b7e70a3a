package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the api2.php GP search ("/consult/searchForGP"): the consult type, the patient's
 * details and the source, in the same envelope as the other api2.php requests.
 */
public class DASearchForGPObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DASearchForGPObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("consultType")
        @Expose
        private String consultType;

        @SerializedName("patientDetails")
        @Expose
        private DABookAppointmentObj.Params.PatientDetails patientDetails;

        @SerializedName("source")
        @Expose
        private String source;

        public Params(String consultType, DABookAppointmentObj.Params.PatientDetails patientDetails, String source) {
            this.consultType = consultType;
            this.patientDetails = patientDetails;
            this.source = source;
        }
    }
}
