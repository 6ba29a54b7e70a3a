/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMRefreshListener: told after login and
 * whenever a conversation gets a new message.
 */
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
