/*
 * Parses the ondemand/queue reply. Its nested Data carries an integer status, a time-out flag and
 * the place in the queue, all read-only once Gson fills them.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of ondemand/queue: appointment status, time-out and place in the queue.
 */
public class OnDemandQueueReturnObj {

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

        @SerializedName("status")
        @Expose
        private int status;

        /**
         * The JSON key isTimeout maps to the field timeout, and its getter is named isTimeout.
         * Missing status, isTimeout or queue keys leave 0, false and 0.
         */
        @SerializedName("isTimeout")
        @Expose
        private boolean timeout;

        @SerializedName("queue")
        @Expose
        private int queue;

        public int getStatus() {
            return status;
        }

        public boolean isTimeout() {
            return timeout;
        }

        public int getQueue() {
            return queue;
        }
    }
}
