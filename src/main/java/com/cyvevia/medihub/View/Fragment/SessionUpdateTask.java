package com.cyvevia.medihub.View.Fragment;

import h.f.a.c.b_2;

/**
 * Runs fetchUserInfo on the UI thread. The token passed is the same value stored under
 * "accountToken".
 */
class SessionUpdateTask implements Runnable {
    final LFLoginCallback loginCallback;
    final b_2 result;

    SessionUpdateTask(LFLoginCallback loginCallback, b_2 result) {
        this.loginCallback = loginCallback;
        this.result = result;
    }

    public void run() {
        HomeFragment fragment = loginCallback.homeFragment;
        String token = result.a();
        fragment.fetchUserInfo(token, loginCallback.familyMemberList, false, loginCallback.userName);
    }
}
