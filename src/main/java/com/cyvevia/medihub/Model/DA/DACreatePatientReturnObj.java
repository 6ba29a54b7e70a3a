/*
 * Gson fills both fields from the reply, and either getter returns null when its key is missing.
 * profileUpdated stays a String and is never parsed as a boolean.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /patient/createPatient.
 */
public class DACreatePatientReturnObj {

    @SerializedName("patientId")
    @Expose
    private String patientId;

    @SerializedName("profileUpdated")
    @Expose
    private String profileUpdated;

    public String getPatientId() {
        return patientId;
    }

    public String getProfileUpdated() {
        return profileUpdated;
    }
}
