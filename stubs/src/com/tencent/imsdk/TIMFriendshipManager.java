/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMFriendshipManager: profiles fetched by
 * getUsersProfile are cached and found again by queryUserProfile.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> cache = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** The cached profile, or null when it was never fetched. */
    public synchronized TIMUserProfile queryUserProfile(String identifier) {
        return cache.get(identifier);
    }

    /**
     * No server is asked: a new or forced profile is built here from the identifier alone, while
     * the SDK fetches it from the IM server.
     */
    public void getUsersProfile(List<String> identifiers, boolean forceUpdate, TIMValueCallBack<List<TIMUserProfile>> callback) {
        if (identifiers == null || identifiers.isEmpty()) {
            TIMManager.getInstance().fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "no identifier");
            return;
        }
        List<TIMUserProfile> profiles = new ArrayList<>();
        synchronized (this) {
            for (String identifier : identifiers) {
                TIMUserProfile profile = cache.get(identifier);
                if (profile == null || forceUpdate) {
                    profile = new TIMUserProfile(identifier, "");
                    cache.put(identifier, profile);
                }
                profiles.add(profile);
            }
        }
        TIMManager.getInstance().succeed(callback, profiles);
    }
}
