/*
 * Stand-in for the OneSignal Android SDK 4.x com.onesignal.OneSignal. There is no push service
 * here: initWithContext registers this device, whose player id is made once and kept in the app's
 * preferences, and getDeviceState reports it (null before initWithContext, as the SDK does).
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent);
    }

    private static final String PREFS_NAME = "onesignal_device";
    private static final String KEY_PLAYER_ID = "player_id";

    private static OSDeviceState deviceState;

    public static synchronized void initWithContext(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String playerId = prefs.getString(KEY_PLAYER_ID, null);
        if (playerId == null) {
            playerId = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_PLAYER_ID, playerId).apply();
        }
        deviceState = new OSDeviceState(playerId);
    }

    public static synchronized OSDeviceState getDeviceState() {
        return deviceState;
    }
}
