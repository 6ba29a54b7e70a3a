/*
 * Stand-in for the OneSignal Android SDK 4.x OSOutcomeEventsClient, under the shortened name c
 * that the in-tree com/onesignal/h4/a files extend: holds the API client (b()) an outcome request
 * (a(...)) posts through.
 */
package com.onesignal.h4.a;

import com.onesignal.OneSignalAPIClient;
import com.onesignal.OneSignalApiResponseHandler;

import org.json.JSONObject;

public abstract class c {
    private final OneSignalAPIClient client;

    public c(OneSignalAPIClient client) {
        this.client = client;
    }

    public OneSignalAPIClient b() {
        return client;
    }

    public abstract void a(JSONObject jsonObject, OneSignalApiResponseHandler responseHandler);
}
