/*
 * Gson maps code, message and data, where data wraps the records array of TeleDoctorsRecord.
 * Reaching the doctors takes getData().getRecords(), and either step is null when the reply leaves
 * out data or records, so both need a check.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of page/doctor.
 */
public class TeleDoctorsResponse {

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

    public static class Data {

        @SerializedName("records")
        @Expose
        private List<TeleDoctorsRecord> records;

        public List<TeleDoctorsRecord> getRecords() {
            return records;
        }
    }
}
