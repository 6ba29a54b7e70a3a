/*
 * Stand-in for the OneSignal Android SDK 4.x OneSignalAPIClient, which the in-tree com/onesignal/h4
 * files use. There is no OneSignal server to post to, so every post is reported to its handler as
 * failed.
 */
package com.onesignal;

import org.json.JSONObject;

import java.io.IOException;

public class OneSignalAPIClient {
    public void post(String url, JSONObject jsonBody, OneSignalApiResponseHandler responseHandler) {
        responseHandler.onFailure(0, null, new IOException("No OneSignal server for " + url));
    }
}
