/*
 * Runs the UI-thread follow-up of a successful login: it checks the waiting state for the stored
 * session token, or it fetches user info with the new account token.
 */
package com.cyvevia.medihub.View;

import sdk.rtm.call.TokenInfo;

class AuthResultRunnable implements Runnable {
    final AuthCallback callback;
    final TokenInfo result;

    AuthResultRunnable(AuthCallback callback, TokenInfo result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // verifySession comes from whoever created the AuthCallback, so one callback type serves
        // both flows.
        if (callback.verifySession) {
            callback.activity.checkOnDemandWaiting(callback.sessionToken);
        } else {
            callback.activity.fetchUserInfo(result.getAccountToken(), "", null);
        }
    }
}
