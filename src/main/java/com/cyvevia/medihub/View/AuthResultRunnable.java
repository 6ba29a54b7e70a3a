package com.cyvevia.medihub.View;

import h.f.a.c.b_2;

/**
 * UI-thread step after a successful auth: it either verifies the given session token or loads user
 * info with the account token from the result.
 */
class AuthResultRunnable implements Runnable {
    final AuthCallback callback;
    final b_2 result;

    AuthResultRunnable(AuthCallback callback, b_2 result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (callback.verifySession) {
            callback.activity.verifyAccountSession(callback.sessionToken);
        } else {
            callback.activity.loadLfUserInfo(result.a(), "", null);
        }
    }
}
