/*
 * Handles OneSignal remote notifications. It logs each notification's additional data as JSON and,
 * when that data is present, turns it into a Bundle and sends it to the app as a local broadcast.
 * A notification without additional data produces only the log line.
 */
package com.cyvevia.medihub.Messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Utils.AppUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import timber.log.Timber;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler {
    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent notificationReceivedEvent) {
        JSONObject additionalData = notificationReceivedEvent.getNotification().getAdditionalData();
        Timber.d("NotificationID data: %s", new Gson().toJson(additionalData));

        if (additionalData != null) {

            // Forward the notification data to the app as a local broadcast.
            Bundle data = AppUtils.jsonToBundle(additionalData, true);
            // Receivers must register for this exact action string to get the notification data.
            Intent intent = new Intent("FCM_HOWDEN");
            intent.putExtras(data);

            // LocalBroadcastManager delivers only to receivers registered within this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
