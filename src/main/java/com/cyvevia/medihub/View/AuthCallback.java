/*
 * Handles the account login result. On success it saves the IM app id and account token,
 * initialises and configures the IM SDK, and posts AuthResultRunnable to the UI thread. It then
 * logs into IM and records a login flag and the user id in EncryptedPrefs. On failure it posts
 * SessionExpiredRunnable instead, and both runnables read this object's fields.
 */
package com.cyvevia.medihub.View;

import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import sdk.rtm.call.TokenInfo;
import sdk.rtm.call.listener.LoginCallback;

class AuthCallback implements LoginCallback {
    final MainActivity activity;
    final boolean verifySession;
    final String sessionToken;

    AuthCallback(MainActivity activity, boolean verifySession, String sessionToken) {
        this.activity = activity;
        this.verifySession = verifySession;
        this.sessionToken = sessionToken;
    }

    @Override
    public void onLoginSuccess(TokenInfo result) {
        // Update local prefs
        PrefUtils.putInt(activity.getApplicationContext(), "TIMSdkAppId", result.getTencentAppId());

        // Initialize Tencent IM
        TIMSdkConfig timConfig = new TIMSdkConfig(result.getTencentAppId());
        TIMManager.getInstance().init(activity.getApplicationContext(), timConfig);
        activity.setupImUserConfig();

        PrefUtils.putString(activity.getApplicationContext(), "accountToken", result.getAccountToken());
        // This is posted before the IM login below is even started, so the UI follow-up never
        // waits for the IM result.
        activity.runOnUiThread(new AuthResultRunnable(this, result));

        TIMManager.getInstance().login(result.getUserId(), result.getUserSig(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // An IM login error is only logged, so the login flag and account are not written
                // to EncryptedPrefs.
                timber.log.Timber.d("LF Login Error: %s", i);
            }

            @Override
            public void onSuccess() {
                EncryptedPrefs.putValue("login", Boolean.TRUE);
                EncryptedPrefs.putValue("account", result.getUserId());
            }
        });
    }

    @Override
    public void onLoginFailure(int code, String errorMessage) {
        activity.runOnUiThread(new SessionExpiredRunnable(this));
    }
}
