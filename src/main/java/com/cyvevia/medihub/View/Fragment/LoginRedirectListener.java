/*
 * Runs when the session-expired dialog's button is pressed. It signs out of calls, marks the user
 * as logged out in preferences, clears the notification-dialog flag, and restarts at LoginActivity
 * in a fresh task before finishing the current activity.
 */
package com.cyvevia.medihub.View.Fragment;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.LoginActivity;

class LoginRedirectListener implements DialogInterface.OnClickListener {

    final SessionExpiredDialogTask dialogTask;

    LoginRedirectListener(SessionExpiredDialogTask dialogTask) {
        this.dialogTask = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CallInitializer.signOutOfCalls(this.dialogTask.loginCallback.homeFragment.getActivity());
        PrefUtils.putString(this.dialogTask.loginCallback.homeFragment.getActivity(), "is_user_logged_in", "false");
        PrefUtils.remove(this.dialogTask.loginCallback.homeFragment.getActivity(), "is_notification_dialog_shown");
        Intent mainIntent = new Intent(this.dialogTask.loginCallback.homeFragment.getActivity(), LoginActivity.class);
        // setFlags comes first because it replaces any existing flags; CLEAR_TASK takes effect
        // only together with NEW_TASK, so the old task is emptied and LoginActivity becomes its
        // root.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.dialogTask.loginCallback.homeFragment.getActivity().startActivity(mainIntent);
        this.dialogTask.loginCallback.homeFragment.getActivity().finish();
    }
}
