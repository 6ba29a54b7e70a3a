/*
 * Holds the credentials and identifiers decoded from a successful token reply by
 * JsonUtils.parseTokenInfo. String fields are null until set, and a missing key in the reply sets
 * them to "" rather than null.
 */
package sdk.rtm.call;

public class TokenInfo {
    public String rtmToken;
    public String accountToken;
    public String rtcToken;
    public String userId;
    public String userSig;
    /**
     * 0 is both the starting value and what parsing stores for a missing or non-numeric field, so
     * absent and zero look the same.
     */
    public int tencentAppId = 0;

    public String getAccountToken() {
        return this.accountToken;
    }

    public void setTencentAppId(int mTencentAppId) {
        this.tencentAppId = mTencentAppId;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public String getRtcToken() {
        return this.rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getRtmToken() {
        return this.rtmToken;
    }

    public void setRtmToken(String rtmToken) {
        this.rtmToken = rtmToken;
    }

    public int getTencentAppId() {
        return this.tencentAppId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getUserSig() {
        return this.userSig;
    }
}
