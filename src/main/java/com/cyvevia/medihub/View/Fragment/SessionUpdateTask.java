/*
 * Runs on the UI thread after a successful login and asks the home fragment to fetch user info
 * with the new account token, the family member list and the user name.
 */
package com.cyvevia.medihub.View.Fragment;

import sdk.rtm.call.TokenInfo;

class SessionUpdateTask implements Runnable {
    final LFLoginCallback loginCallback;
    final TokenInfo result;

    SessionUpdateTask(LFLoginCallback loginCallback, TokenInfo result) {
        this.loginCallback = loginCallback;
        this.result = result;
    }

    public void run() {
        HomeFragment fragment = loginCallback.homeFragment;
        String token = result.getAccountToken();
        fragment.fetchUserInfo(token, loginCallback.familyMemberList, false, loginCallback.userName);
    }
}
