/*
 * Shows the "Session Expired" error dialog with a translated OK label whose click runs
 * LoginRedirectListener; LFLoginCallback posts this task to the UI thread when login fails.
 */
package com.cyvevia.medihub.View.Fragment;

import com.cyvevia.medihub.Utils.AppUtils;

class SessionExpiredDialogTask implements Runnable {
    final LFLoginCallback loginCallback;

    SessionExpiredDialogTask(LFLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        AppUtils.showErrorDialog(
                loginCallback.homeFragment.getContext(),
                "Session Expired",
                "Please try to login again.",
                loginCallback.homeFragment.language.getCustomTranslation().getOk(),
                new LoginRedirectListener(this));
    }
}
