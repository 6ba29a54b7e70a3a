/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMUserProfile. No server holds profiles,
 * so a user's nickname is empty.
 */
package com.tencent.imsdk;

public class TIMUserProfile {
    private final String identifier;
    private final String nickName;

    TIMUserProfile(String identifier, String nickName) {
        this.identifier = identifier;
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }
}
