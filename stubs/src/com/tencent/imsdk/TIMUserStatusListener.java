/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMUserStatusListener. With no server,
 * nothing forces the user offline or expires the signature.
 */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
