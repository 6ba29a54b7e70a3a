/*
 * Gson fills this wrapper from the reply's code, data and message keys. code is kept as a String,
 * and data becomes a ConsultationHistoryData, which stays null when the key is missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of page/appointment.
 */
public class ConsultationHistoryResponse {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private ConsultationHistoryData data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    public ConsultationHistoryData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
