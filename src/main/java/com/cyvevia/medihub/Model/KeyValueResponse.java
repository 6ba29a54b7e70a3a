package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of GetKeyValue: the value of the key asked for.
 */
public class KeyValueResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("value")
    @Expose
    private String value;

    public String getStatus() {
        return status;
    }

    public String getValue() {
        return value;
    }
}
