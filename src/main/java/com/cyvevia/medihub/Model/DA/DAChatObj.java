package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chat signal sent over the video session. Its JSON carries "senderName", so a peer reads it
 * back as DAChatDataObj.
 */
public class DAChatObj {

    @SerializedName("data")
    @Expose
    private String data;

    @SerializedName("sender")
    @Expose
    private Sender sender;

    public DAChatObj(String data, Sender sender) {
        this.data = data;
        this.sender = sender;
    }

    public static class Sender {

        @SerializedName("senderName")
        @Expose
        private String senderName;

        public Sender(String senderName) {
            this.senderName = senderName;
        }
    }
}
