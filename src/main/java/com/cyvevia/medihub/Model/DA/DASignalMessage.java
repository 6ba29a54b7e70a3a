package com.cyvevia.medihub.Model.DA;

/**
 * One line of the in-call chat. remote is true for a message from the other side.
 */
public class DASignalMessage {

    private String messageText;
    private boolean remote;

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
}
