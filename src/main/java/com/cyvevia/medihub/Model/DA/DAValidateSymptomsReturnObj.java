/*
 * Holds the parsed reply of a symptoms check: a flag saying whether to show a message, and the
 * message text.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of /consult/validateSymptoms.
 */
public class DAValidateSymptomsReturnObj {

    /**
     * Primitive, so a reply without this key reads as false.
     */
    @SerializedName("showMessage")
    @Expose
    private boolean showMessage;

    @SerializedName("message")
    @Expose
    private String message;

    public boolean getShowMessage() {
        return showMessage;
    }

    public String getMessage() {
        return message;
    }
}
