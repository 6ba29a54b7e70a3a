/*
 * Gson reads only message from the reply and ignores any other key; message is null when it is
 * missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the telemedicine OTP check.
 */
public class TeleVerifyOTPReturnObj {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }
}
