/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMUserConfig: the listeners TIMManager
 * tells about conversation changes and the user's status.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMRefreshListener refreshListener;
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    TIMRefreshListener getRefreshListener() {
        return refreshListener;
    }
}
