package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /consult/validateSymptoms.
 */
public class DAValidateSymptomsReturnObj {

    @SerializedName("showMessage")
    @Expose
    private boolean showMessage;

    public boolean getShowMessage() {
        return showMessage;
    }
}
