/*
 * Parses the GetMobAppToken reply, mapping the JSON key access_token to a field read through
 * getAccessToken; it is null if the key is absent.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetMobAppToken.
 */
public class MobTokenResponse {

    @SerializedName("access_token")
    @Expose
    private String access_token;

    public String getAccessToken() {
        return access_token;
    }
}
