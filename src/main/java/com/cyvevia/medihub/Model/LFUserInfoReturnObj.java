package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of query/user/info. toString prints "data=null" when the user has no profile yet, and
 * callers test for that text.
 */
public class LFUserInfoReturnObj {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private Data data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "LFUserInfoReturnObj{" +
            "code=" + code +
            ", data=" + data +
            ", message=" + message +
            "}";
    }

    /**
     * The user profile under "data"; its fields and nested types are those of FullerUser.
     */
    public static class Data extends FullerUser {
    }
}
