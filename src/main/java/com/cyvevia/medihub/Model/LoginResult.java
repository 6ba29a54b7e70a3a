/*
 * Holds a userId and userSig pair; with no @SerializedName, Gson matches JSON keys spelled exactly
 * userId and userSig.
 */
package com.cyvevia.medihub.Model;

public class LoginResult {

    private String userId;
    private String userSig;

    public String getUserId() {
        return userId;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

}
