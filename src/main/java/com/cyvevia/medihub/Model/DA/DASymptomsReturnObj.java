/*
 * Gson fills the symptoms list from the reply; the getter returns that same list, or null when the
 * key is absent.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /consult/getCommonSymptoms.
 */
public class DASymptomsReturnObj {

    @SerializedName("symptoms")
    @Expose
    private List<String> symptoms;

    public List<String> getSymptoms() {
        return symptoms;
    }
}
