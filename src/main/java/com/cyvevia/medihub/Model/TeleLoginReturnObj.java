/*
 * Holds the reply to a tele login call as Gson reads it: a code and a message at the top level,
 * plus a nested Data object that carries the tokens and identifiers. The outer object keeps a
 * reference to one Data instance. Each class has its own toString, and the outer one prints Data
 * through Data's toString. Nothing here checks or interprets the code; callers read it and decide
 * what to do.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeleLoginReturnObj {
    /**
     * Every field carries both its JSON key and Expose; Expose only changes anything when the Gson
     * instance is built to exclude fields that lack it.
     */
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no data key, so callers of getData must handle that case.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TeleLoginReturnObj{" +
                "code='" + code + '\'' +
                ", message=" + message +
                ", data=" + data +
                '}';
    }

    /**
     * Declared as an inner class rather than a static nested one, so each instance is tied to an
     * enclosing TeleLoginReturnObj.
     */
    public class Data {

        @SerializedName("accountToken")
        @Expose
        private String accountToken;
        @SerializedName("rtmToken")
        @Expose
        private String rtmToken;
        @SerializedName("userId")
        @Expose
        private String userId;
        @SerializedName("userSig")
        @Expose
        private String userSig;

        public String getAccountToken() {
            return accountToken;
        }

        public void setAccountToken(String accountToken) {
            this.accountToken = accountToken;
        }

        public String getRtmToken() {
            return rtmToken;
        }

        public void setRtmToken(String rtmToken) {
            this.rtmToken = rtmToken;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "accountToken='" + accountToken + '\'' +
                    ", rtmToken=" + rtmToken +
                    ", userId=" + userId +
                    ", userSig=" + userSig +
                    '}';
        }
    }
}
