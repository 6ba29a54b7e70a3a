package com.cyvevia.medihub.Model.DA;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Error body of a failed DA request.
 */
public class DAErrorReturn {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    /** The error body read, or null when it is empty or not JSON of this shape. */
    public static DAErrorReturn parse(String body) {
        try {
            return new Gson().fromJson(body, DAErrorReturn.class);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
