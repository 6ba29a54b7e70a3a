/*
 * Stand-in for the OpenTok Android SDK's com.opentok.android.OpentokError.
 */
package com.opentok.android;

public class OpentokError {
    /**
     * Unlike the SDK, domain and code have no getters.
     */
    private final String domain;
    private final int errorCode;
    private final String message;

    OpentokError(String domain, int errorCode, String message) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
