/*
 * Stand-in for the OneSignal Android SDK 4.x OneSignalApiResponseHandler, which the in-tree
 * com/onesignal/h4 files use: the outcome of a post to the OneSignal server.
 */
package com.onesignal;

public interface OneSignalApiResponseHandler {
    void onSuccess(String response);

    void onFailure(int statusCode, String response, Throwable throwable);
}
