package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /consult/getPrescription.
 */
public class DAGetPrescriptionReturnObj {

    @SerializedName("prescriptionDetails")
    @Expose
    private List<DAPrescriptionItem> prescriptionDetails;

    public List<DAPrescriptionItem> getPrescriptionDetails() {
        return prescriptionDetails;
    }
}
