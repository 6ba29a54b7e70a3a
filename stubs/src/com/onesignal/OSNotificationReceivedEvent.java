/*
 * Stand-in for the OneSignal Android SDK 4.x com.onesignal.OSNotificationReceivedEvent: what an
 * OSRemoteNotificationReceivedHandler is given for a notification that arrived.
 */
package com.onesignal;

public class OSNotificationReceivedEvent {
    private final OSNotification notification;

    public OSNotificationReceivedEvent(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
