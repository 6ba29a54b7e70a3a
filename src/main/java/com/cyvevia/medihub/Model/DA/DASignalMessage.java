package com.cyvevia.medihub.Model.DA;

import java.util.Date;

/**
 * One line of the in-call chat. remote is true for a message from the other side; time is when it
 * was made.
 */
public class DASignalMessage {

    private String messageText;
    private boolean remote;
    private final Date time = new Date();

    public DASignalMessage(String messageText) {
        this.messageText = messageText;
    }

    public DASignalMessage(String messageText, boolean remote) {
        this.messageText = messageText;
        this.remote = remote;
    }

    public String getMessageText() {
        return messageText;
    }

    public boolean isRemote() {
        return remote;
    }

    public Date getTime() {
        return time;
    }
}
