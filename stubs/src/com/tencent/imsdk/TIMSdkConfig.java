/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMSdkConfig: the app id init checks.
 */
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public int getSdkAppId() {
        return sdkAppId;
    }
}
