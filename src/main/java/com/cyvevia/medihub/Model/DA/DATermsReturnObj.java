/*
 * Gson fills terms from the reply; the getter returns it unchanged, or null when the key is
 * missing.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /patient/getTermsAndConditions; terms is HTML.
 */
public class DATermsReturnObj {

    @SerializedName("terms")
    @Expose
    private String terms;

    public String getTerms() {
        return terms;
    }
}
