/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMGroupManager: group details fetched by
 * getGroupInfo are cached and found again by queryGroupInfo. No server names groups, so a group's
 * name is empty.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, TIMGroupDetailInfo> cache = new HashMap<>();

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** The cached details, or null when they were never fetched. */
    public synchronized TIMGroupDetailInfo queryGroupInfo(String groupId) {
        return cache.get(groupId);
    }

    public void getGroupInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfoResult>> callback) {
        if (groupIds == null || groupIds.isEmpty()) {
            TIMManager.getInstance().fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "no group id");
            return;
        }
        List<TIMGroupDetailInfoResult> results = new ArrayList<>();
        synchronized (this) {
            for (String groupId : groupIds) {
                TIMGroupDetailInfoResult result = new TIMGroupDetailInfoResult(groupId, "");
                cache.put(groupId, result);
                results.add(result);
            }
        }
        TIMManager.getInstance().succeed(callback, results);
    }
}
