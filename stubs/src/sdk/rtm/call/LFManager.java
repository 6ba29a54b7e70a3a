/*
 * Stand-in for the telemedicine call SDK's manager (the app's h.f.a.a; the app's logs call it
 * "LFManager"), built on the SDK's own HTTP layer in this package (LoginApi, TokenCallback, ...).
 * login asks the gateway's login path with the app's token and hands back the TokenInfo; the RTM
 * side (call invitations) has no server here, so its call manager is made locally and passes what
 * it sees to the InvitationListener given to init. acceptCall asks the gateway's join-video path
 * for the invitation's channel. The gateway is the Java system property medihub.server when set.
 * Callbacks run on the main thread.
 */
package sdk.rtm.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.agora.rtm.RtmCallManager;

import java.util.HashMap;
import java.util.Map;

import sdk.rtm.call.listener.AcceptCallback;
import sdk.rtm.call.listener.InvitationListener;
import sdk.rtm.call.listener.LoginCallback;
import sdk.rtm.call.listener.LogoutCallback;
import sdk.rtm.call.model.InvitationInfo;

public class LFManager {
    public static final int ERR_NOT_LOGGED_IN = 1002;
    public static final int ERR_NO_CHANNEL = 1003;

    private static final String GATEWAY_BASE_URL = "https://gateway.example";
    private static final String CLIENT_TYPE = "android";

    private static LFManager instance;

    private Handler mainHandler;
    private InvitationListener invitationListener;
    private RtmCallManager rtmCallManager;
    private TokenInfo tokenInfo;

    private LFManager() {
    }

    public static synchronized LFManager getInstance() {
        if (instance == null) {
            instance = new LFManager();
        }
        return instance;
    }

    /**
     * Gives the SDK its preferences store and the listener that incoming call invitations go to.
     */
    public synchronized void init(Context context, InvitationListener listener) {
        Prefs.init(context.getApplicationContext());
        this.invitationListener = listener;
        if (rtmCallManager != null && listener != null) {
            rtmCallManager.setEventListener(new CallEventListener(rtmCallManager, listener));
        }
    }

    public void login(String token, final LoginCallback callback) {
        LoginApi api = LoginApi.getInstance();
        api.setBaseUrl(baseUrl());
        api.setClientType(CLIENT_TYPE);
        api.setToken(token);
        api.login(new HashMap<String, String>(), new TokenCallback() {
            @Override
            public void onTokenReceived(final TokenInfo info) {
                synchronized (LFManager.this) {
                    tokenInfo = info;
                    rtmCallManager = new RtmCallManager();
                    if (invitationListener != null) {
                        rtmCallManager.setEventListener(new CallEventListener(rtmCallManager, invitationListener));
                    }
                }
                if (Prefs.context != null) {
                    Prefs.put("userId", info.getUserId());
                    Prefs.put("accountToken", info.getAccountToken());
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginSuccess(info);
                    }
                });
            }

            @Override
            public void onFailure(final int code) {
                AppLog.logError("login failed: " + code);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoginFailure(code, "login failed");
                    }
                });
            }
        });
    }

    public void logout(final LogoutCallback callback) {
        boolean loggedIn;
        synchronized (this) {
            loggedIn = tokenInfo != null;
            tokenInfo = null;
            rtmCallManager = null;
        }
        ChannelList.getInstance().clearChannels();
        if (Prefs.context != null) {
            Prefs.clear();
        }
        final boolean wasLoggedIn = loggedIn;
        post(new Runnable() {
            @Override
            public void run() {
                if (wasLoggedIn) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(ERR_NOT_LOGGED_IN);
                }
            }
        });
    }

    public void acceptCall(InvitationInfo invitation, final AcceptCallback callback) {
        RtmCallManager callManager;
        synchronized (this) {
            if (tokenInfo == null) {
                fail(callback, ERR_NOT_LOGGED_IN);
                return;
            }
            callManager = rtmCallManager;
        }
        if (invitation == null || TextUtils.isEmpty(invitation.getChannelId())) {
            fail(callback, ERR_NO_CHANNEL);
            return;
        }
        final String channelId = invitation.getChannelId();
        if (callManager != null && invitation.getInvitation() != null) {
            callManager.acceptRemoteInvitation(invitation.getInvitation(), null);
        }
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        LoginApi.getInstance().joinVideo(params, new TokenCallback() {
            @Override
            public void onTokenReceived(TokenInfo info) {
                ChannelList.getInstance().addChannel(channelId);
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                fail(callback, code);
            }
        });
    }

    private void fail(final AcceptCallback callback, final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(code);
            }
        });
    }

    private static String baseUrl() {
        String base = System.getProperty("medihub.server", GATEWAY_BASE_URL);
        // ApiPaths' paths begin with "/", so the base URL must not end with one.
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    private synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
