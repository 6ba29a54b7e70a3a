/*
 * Holds the parsed outcome of a profile save: a result code and a message, both strings, read
 * through getters only.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of save/user/info.
 */
public class FulerUserReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
