/*
 * Stand-in for the OneSignal Android SDK 4.x com.onesignal.OSNotification: a received notification
 * and the additional data its sender attached (null when none). With no push service, a
 * notification is made from that data.
 */
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {
    private final JSONObject additionalData;

    public OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
