/*
 * Stand-in for the OneSignal Android SDK 4.x OneSignalApiResponseHandler, under the shortened name
 * w2 that the in-tree com/onesignal/h4 files use: the outcome of a post to the OneSignal server.
 */
package com.onesignal;

public interface w2 {
    void onSuccess(String response);

    void onFailure(int statusCode, String response, Throwable throwable);
}
