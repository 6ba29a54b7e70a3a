/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMCallBack.
 */
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
