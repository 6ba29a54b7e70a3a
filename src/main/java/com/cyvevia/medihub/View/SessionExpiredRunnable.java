/*
 * Shows the session-expired error dialog on the UI thread after a login failure; its button is
 * handled by SessionExpiredClickListener.
 */
package com.cyvevia.medihub.View;

import com.cyvevia.medihub.Utils.AppUtils;

class SessionExpiredRunnable implements Runnable {
    final AuthCallback callback;

    SessionExpiredRunnable(AuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MainActivity activity = callback.activity;
        // The title and message are fixed English text, while the button label comes from the
        // activity's loaded language strings.
        AppUtils.showErrorDialog(activity,
                "Session Expired",
                "Please try to login again.",
                activity.languageStrings.getCustomTranslation().getOk(),
                new SessionExpiredClickListener(this));
    }
}
