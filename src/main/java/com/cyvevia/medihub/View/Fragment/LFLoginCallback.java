/*
 * Receives the result of a call-SDK login made for the home fragment. On success it initialises
 * the TIM manager with the app id from the returned token, stores the account token, schedules
 * SessionUpdateTask on the UI thread to fetch user info, and then logs in to TIM. It records the
 * login flag and user id in encrypted preferences only if that TIM login succeeds. On failure it
 * shows the session-expired dialog on the UI thread.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Activity;

import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Utils.EncryptedPrefs;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

import sdk.rtm.call.TokenInfo;
import sdk.rtm.call.listener.LoginCallback;

import timber.log.Timber;

class LFLoginCallback implements LoginCallback {
    final HomeFragment homeFragment;
    final LFFamilyMemberList familyMemberList;
    final String userName;

    LFLoginCallback(HomeFragment homeFragment, LFFamilyMemberList familyMemberList, String userName) {
        this.homeFragment = homeFragment;
        this.familyMemberList = familyMemberList;
        this.userName = userName;
    }

    @Override
    public void onLoginSuccess(TokenInfo result) {
        Timber.d("LFManager success: %s", result.getAccountToken());
        TIMSdkConfig sdkConfig = new TIMSdkConfig(result.getTencentAppId());
        // The manager is initialised and configured before login is called on it below.
        TIMManager.getInstance().init(homeFragment.getContext(), sdkConfig);
        homeFragment.initTimConfig();
        PrefUtils.putString(homeFragment.getContext(), "accountToken", result.getAccountToken());
        Activity fragmentActivity = homeFragment.getActivity();

        fragmentActivity.runOnUiThread(new SessionUpdateTask(this, result));
        TIMManager.getInstance().login(result.getUserId(), result.getUserSig(), new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                // A TIM login error is only logged, and the preferences stay unchanged.
                Timber.d("LF Login Error: %s", i);
            }
            @Override
            public void onSuccess() {
                EncryptedPrefs.putValue("login", Boolean.valueOf(true));
                EncryptedPrefs.putValue("account", result.getUserId());
            }
        });
    }

    @Override
    public void onLoginFailure(int i, String s) {
        Activity activity = homeFragment.getActivity();
        activity.runOnUiThread(new SessionExpiredDialogTask(this));
    }
}
