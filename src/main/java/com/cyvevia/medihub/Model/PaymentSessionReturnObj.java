/*
 * Gson fills this from the checkout session reply through the @SerializedName keys, and callers
 * then read either getSession().getId() or the cause and explanation of getError(). Each getter
 * returns null when its key is missing from the JSON, so a reply that carries only error leaves
 * getSession() null, and one that carries only a session leaves getError() null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the card checkout session request: the session to open, or why it failed.
 */
public class PaymentSessionReturnObj {

    /**
     * result is kept as raw text; nothing in this class compares it or turns it into a flag, so
     * callers decide which values count as success.
     */
    @SerializedName("result")
    @Expose
    private String result;

    @SerializedName("session")
    @Expose
    private Session session;

    @SerializedName("error")
    @Expose
    private Error error;

    public String getResult() {
        return result;
    }

    public Session getSession() {
        return session;
    }

    public Error getError() {
        return error;
    }

    public static class Session {

        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }

    public static class Error {

        @SerializedName("cause")
        @Expose
        private String cause;

        @SerializedName("explanation")
        @Expose
        private String explanation;

        public String getCause() {
            return cause;
        }

        public String getExplanation() {
            return explanation;
        }
    }
}
