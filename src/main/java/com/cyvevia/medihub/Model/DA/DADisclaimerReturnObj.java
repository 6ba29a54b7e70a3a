/*
 * The disclaimer text sits one level down, under disclaimer.value. getDisclaimer() returns null
 * when the reply has no disclaimer object, so check it before calling getValue().
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /patient/getDisclaimer.
 */
public class DADisclaimerReturnObj {

    @SerializedName("disclaimer")
    @Expose
    private Disclaimer disclaimer;

    public Disclaimer getDisclaimer() {
        return disclaimer;
    }

    public static class Disclaimer {

        @SerializedName("value")
        @Expose
        private String value;

        public String getValue() {
            return value;
        }
    }
}
