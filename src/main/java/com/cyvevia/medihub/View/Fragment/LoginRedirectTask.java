/*
 * Finishes a login after the member list has been stored. It cancels its own pending post, resets
 * login preferences and records which user is now logged in. It then takes one of three paths:
 * with OTP disabled it calls the fragment's checkPdpaAndLogin, with OTP on and a non-default PIN
 * it shows an OTP dialog, and otherwise it opens MainActivity for a password change. Everything it
 * reads comes from the MemberListCallback that created it and that callback's LoginFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Activity;
import android.content.Intent;

import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

class LoginRedirectTask implements Runnable {
    final MemberListCallback callback;

    LoginRedirectTask(MemberListCallback memberListCallback) {
        this.callback = memberListCallback;
    }

    @Override
    public void run() {
        // Removes any still-queued posting of hideRunnable from the handler, so the redirect
        // cannot run twice.
        this.callback.loginFragment.handler.removeCallbacks(this.callback.loginFragment.hideRunnable);
        PrefUtils.setLoginState(this.callback.loginFragment.getActivity(), "0");
        PrefUtils.putInt(this.callback.loginFragment.getActivity(), "position", 0);
        // When this value is null, neither touch branch below runs, and only the new id is saved.
        String loggedInUserID = PrefUtils.getPreference(this.callback.loginFragment.getActivity(), "logged_in_user_id");
        if (loggedInUserID != null) {
            // Another user was logged in before: cancel the stored touch setting and disable the prompt
            if (!loggedInUserID.isEmpty() && !loggedInUserID.equalsIgnoreCase("defaultValue") && !loggedInUserID.equalsIgnoreCase(this.callback.userId)) {
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), this.callback.loginFragment.touchStatusKey, "cancel");
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "touch_prompt_disabled", "yes");
            } else {
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "touch_prompt_disabled", "no");
            }
        }
        // Saved only after the comparison above, so that check always sees the previous user's id.
        PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "logged_in_user_id", this.callback.userId);
        // The two branches below differ only in the registered flag. It is yes when pdpaAccepted
        // equals this user's id and no otherwise.
        if (this.callback.loginFragment.mobileUser.getOTPEnabled().equalsIgnoreCase("no")) {
            if (this.callback.loginFragment.pdpaAccepted.equalsIgnoreCase(this.callback.userId)) {
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "change_pwd", "no");
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "registered", "yes");
                MemberListCallback memberListCallback = this.callback;
                memberListCallback.loginFragment.checkPdpaAndLogin(memberListCallback.status, memberListCallback.userId, memberListCallback.loginToken, memberListCallback.companyName, memberListCallback.companyId);
            } else {
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "change_pwd", "no");
                PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "registered", "no");
                MemberListCallback memberListCallback2 = this.callback;
                memberListCallback2.loginFragment.checkPdpaAndLogin(memberListCallback2.status, memberListCallback2.userId, memberListCallback2.loginToken, memberListCallback2.companyName, memberListCallback2.companyId);
            }
        } else if (this.callback.loginFragment.mobileUser.getDefaultPIN().equalsIgnoreCase("no")) {
            // Yields 1 when the mobile number was not captured (value no). Any other value, such
            // as yes or empty, yields 0.
            int mobNoStatus = this.callback.loginFragment.mobileUser.getMobNoCaptured().equalsIgnoreCase("no") ? 1 : 0;
            Activity activity = this.callback.loginFragment.getActivity();
            int status = this.callback.status;
            String userId = this.callback.userId;
            String loginToken = this.callback.loginToken;
            String companyName = this.callback.companyName;
            String companyId = this.callback.companyId;
            // The dialog is shown through runOnUiThread because Android requires dialogs and
            // fragment transactions on the main thread. The values are read here and passed into
            // the lambda.
            activity.runOnUiThread(() -> showOtpDialog(mobNoStatus, status, userId, loginToken, companyName, companyId));
        } else {
            // Any captured value other than yes (ignoring case) is passed on as no.
            String mobNOStatusStr = "no";
            if (this.callback.loginFragment.mobileUser.getMobNoCaptured().equalsIgnoreCase("yes")) {
                mobNOStatusStr = "yes";
            }
            PrefUtils.savePreference(this.callback.loginFragment.getActivity(), "change_pwd", "yes");
            Intent intent = new Intent(this.callback.loginFragment.getActivity(), MainActivity.class);
            intent.putExtra("extraextra", new Gson().toJson(this.callback.loginFragment.memberList));
            intent.putExtra("mobCaptured", mobNOStatusStr);
            intent.putExtra("accessverify", new Gson().toJson(this.callback.loginFragment.mobileUser));
            // NEW_TASK with CLEAR_TASK makes MainActivity the root of a fresh task, so Back does
            // not return to the login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.callback.loginFragment.startActivity(intent);
        }
    }

    /**
     * Shows the OTP dialog as a child of the login fragment under the tag OTPDialog. It receives
     * the fragment, the mobile user and the login values so it can continue the login.
     */
    private void showOtpDialog(int mobCapturedFlag, int status, String userId, String loginToken, String companyName, String companyId) {
        OneTimePasswordFragment otpFragment = new OneTimePasswordFragment();
        otpFragment.initialize(this.callback.loginFragment, mobCapturedFlag, status, userId, loginToken, companyName, companyId, this.callback.loginFragment.mobileUser);
        LoginFragment loginFragment = this.callback.loginFragment;
        otpFragment.show(loginFragment.getChildFragmentManager(), "OTPDialog");
    }
}
