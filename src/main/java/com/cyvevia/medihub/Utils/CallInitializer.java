/*
 * Logs the user out through the call SDK's LFManager singleton and clears EncryptedPrefs in both
 * the success and the failure callback, so stored data is wiped even when logout fails; clear
 * simply forwards to signOutOfCalls.
 */
package com.cyvevia.medihub.Utils;

import android.app.Activity;

import sdk.rtm.call.LFManager;
import sdk.rtm.call.listener.LogoutCallback;

public class CallInitializer {

    public static void signOutOfCalls(Activity activity) {
        // stored data is cleared whichever way the request ends
        LFManager.getInstance().logout(new LogoutCallback() {
            @Override
            public void onFailure(int code) {
                EncryptedPrefs.clearAll();
            }

            @Override
            public void onSuccess() {
                EncryptedPrefs.clearAll();
            }
        });
    }

    public static void clear(Activity activity) {
        signOutOfCalls(activity);
    }

}
