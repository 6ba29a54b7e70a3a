/*
 * Builds the JSON body for rating a consultation. The caller fills Params with the patient,
 * consult, source, rating and notes, then passes it with the secure flag and method string to the
 * outer constructor, and Gson serialises the fields by their SerializedName keys.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of one api2.php request: the operation's parameters, the secure flag and the operation
 * path (for example "/patient/getPatient"), which tells the server what to run.
 */
public class DARateConsultObj {

    @SerializedName("params")
    @Expose
    private Params params;

    @SerializedName("secure")
    @Expose
    private boolean secure;

    @SerializedName("method")
    @Expose
    private String method;

    public DARateConsultObj(Params params, boolean secure, String method) {
        this.params = params;
        this.secure = secure;
        this.method = method;
    }

    public static class Params {

        @SerializedName("patientId")
        @Expose
        private String patientId;

        @SerializedName("consultId")
        @Expose
        private String consultId;

        @SerializedName("source")
        @Expose
        private String source;

        /**
         * rating is stored and sent as given; nothing here limits its range, and as a primitive
         * int it is always written, 0 included.
         */
        @SerializedName("rating")
        @Expose
        private int rating;

        @SerializedName("notes")
        @Expose
        private String notes;

        public Params(String patientId, String consultId, String source, int rating, String notes) {
            this.patientId = patientId;
            this.consultId = consultId;
            this.source = source;
            this.rating = rating;
            this.notes = notes;
        }
    }
}
