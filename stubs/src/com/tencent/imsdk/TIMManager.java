/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMManager, with no IM server: one process
 * is the whole network. init keeps the app id (it must be positive), login keeps the user id, and
 * each user's conversations live in memory for the life of the process. A message sent is kept in
 * its conversation; as in the SDK, the sender's own message listeners hear only of messages from
 * others (none arrive here), not of its own. Callbacks run on the main thread.
 */
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final TIMManager INSTANCE = new TIMManager();

    private Handler mainHandler;
    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser;
    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    // user id -> ("type:peer" -> conversation)
    private final Map<String, Map<String, TIMConversation>> conversations = new HashMap<>();

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the app id's sign is checked here, while the SDK also sets up its local storage and
     * logging from the config.
     */
    public synchronized boolean init(Context context, TIMSdkConfig config) {
        if (context == null || config == null || config.getSdkAppId() <= 0) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.sdkConfig = config;
        return true;
    }

    public synchronized void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        synchronized (this) {
            if (sdkConfig == null) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
                return;
            }
            if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "identifier or userSig is empty");
                return;
            }
            // Any non-empty userSig is taken without a check, while the SDK has the IM server
            // verify it and fails the login when it is invalid or expired. A second login simply
            // replaces the user here.
            loginUser = identifier;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                TIMRefreshListener refreshListener = refreshListener();
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                    refreshListener.onRefreshConversation(conversationsOf(identifier));
                }
            }
        });
    }

    /**
     * A conversation is made here for any type and peer, under the empty user when no one is
     * logged in, and nothing is fetched from a server.
     */
    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String user = loginUser != null ? loginUser : "";
        Map<String, TIMConversation> ofUser = conversations.get(user);
        if (ofUser == null) {
            ofUser = new LinkedHashMap<>();
            conversations.put(user, ofUser);
        }
        String key = type + ":" + peer;
        TIMConversation conversation = ofUser.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(this, type, peer);
            ofUser.put(key, conversation);
        }
        return conversation;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    synchronized String getLoginUser() {
        return loginUser;
    }

    private synchronized TIMRefreshListener refreshListener() {
        return userConfig != null ? userConfig.getRefreshListener() : null;
    }

    private synchronized List<TIMConversation> conversationsOf(String user) {
        Map<String, TIMConversation> ofUser = conversations.get(user);
        return ofUser != null ? new ArrayList<>(ofUser.values()) : new ArrayList<TIMConversation>();
    }

    /**
     * Hands a new message of the conversation to the message listeners (in the order they were
     * added, until one returns true) when the logged-in user receives it, then reports the
     * conversation as changed.
     */
    void messageAdded(final TIMConversation conversation, final TIMMessage message, final boolean received) {
        post(new Runnable() {
            @Override
            public void run() {
                if (received) {
                    List<TIMMessage> batch = Collections.singletonList(message);
                    for (TIMMessageListener listener : messageListeners) {
                        if (listener.onNewMessages(new ArrayList<>(batch))) {
                            break;
                        }
                    }
                }
                TIMRefreshListener refreshListener = refreshListener();
                if (refreshListener != null) {
                    List<TIMConversation> changed = new ArrayList<>();
                    changed.add(conversation);
                    refreshListener.onRefreshConversation(changed);
                }
            }
        });
    }

    void fail(final TIMCallBack callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    <T> void fail(final TIMValueCallBack<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, desc);
                }
            });
        }
    }

    void succeed(final TIMCallBack callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    <T> void succeed(final TIMValueCallBack<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
