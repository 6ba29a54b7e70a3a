/*
 * Stand-in for the telemedicine call SDK's login callback (the app's h.f.a.d.e_2): the login
 * result, or the failure code and message.
 */
package sdk.rtm.call.listener;

import sdk.rtm.call.TokenInfo;

public interface LoginCallback {
    void onLoginSuccess(TokenInfo tokenInfo);

    void onLoginFailure(int code, String message);
}
