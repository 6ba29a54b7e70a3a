/*
 * Stand-in for the OneSignal Android SDK 4.x OSOutcomeEventsClient, under the shortened name c
 * that the in-tree com/onesignal/h4/a files extend: holds the API client (b()) an outcome request
 * (a(...)) posts through.
 */
package com.onesignal.h4.a;

import com.onesignal.u2;
import com.onesignal.w2;

import org.json.JSONObject;

public abstract class c {
    private final u2 client;

    public c(u2 client) {
        this.client = client;
    }

    public u2 b() {
        return client;
    }

    public abstract void a(JSONObject jsonObject, w2 responseHandler);
}
