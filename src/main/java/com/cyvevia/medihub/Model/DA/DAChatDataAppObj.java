package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat signal received from the doctor app, which sends an "alias".
 */
public class DAChatDataAppObj {

    @SerializedName("text")
    @Expose
    private String text;

    public String getText() {
        return text;
    }
}
