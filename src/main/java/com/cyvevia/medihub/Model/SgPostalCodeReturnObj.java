/*
 * Gson reads the results array, and each Result keeps LATITUDE and LONGITUDE as strings under the
 * same upper-case JSON keys. Callers must parse them into numbers themselves, and must also handle
 * a null results list when the key is missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the postal code search; each result has its coordinates as text.
 */
public class SgPostalCodeReturnObj {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("LATITUDE")
        @Expose
        private String LATITUDE;

        @SerializedName("LONGITUDE")
        @Expose
        private String LONGITUDE;

        public String getLATITUDE() {
            return LATITUDE;
        }

        public String getLONGITUDE() {
            return LONGITUDE;
        }
    }
}
