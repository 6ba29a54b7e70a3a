/*
 * Handles the button of the session-expired dialog: it signs out of calls, marks the user logged
 * out, drops the notification-dialog flag, and restarts at LoginActivity in a fresh task.
 */
package com.cyvevia.medihub.View;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.PrefUtils;

class SessionExpiredClickListener implements DialogInterface.OnClickListener {
    final SessionExpiredRunnable runnable;

    SessionExpiredClickListener(SessionExpiredRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Call sign-out and the preference changes come before the restart, so the login screen
        // starts from a logged-out state.
        CallInitializer.signOutOfCalls(runnable.callback.activity);
        PrefUtils.putString(runnable.callback.activity, "is_user_logged_in", "false");
        PrefUtils.remove(runnable.callback.activity, "is_notification_dialog_shown");
        Intent loginIntent = new Intent(runnable.callback.activity, LoginActivity.class);
        // setFlags replaces any flags and addFlags adds to them. CLEAR_TASK only takes effect
        // together with NEW_TASK, so the old task is cleared.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        runnable.callback.activity.startActivity(loginIntent);
        runnable.callback.activity.finish();
    }
}
