/*
 * Stand-in for the OneSignal Android SDK 4.x com.onesignal.OSDeviceState: this device's player id.
 */
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
