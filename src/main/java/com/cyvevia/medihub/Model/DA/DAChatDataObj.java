package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat signal received from a peer that sent a "senderName".
 */
public class DAChatDataObj {

    @SerializedName("data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
