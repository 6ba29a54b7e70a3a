/*
 * Holds the parsed getParams reply. Gson fills the three fields from the JSON keys named in
 * @SerializedName, and the getters return them unchanged; a missing key leaves its field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getParams: the choices of one parameter type.
 */
public class GetReasonListingResponse {

    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("data")
    @Expose
    private List<String> data;

    @SerializedName("message")
    @Expose
    private String message;

    public String getCode() {
        return code;
    }

    /**
     * data keeps the order of the JSON array, and it is null rather than empty when "data" is
     * absent.
     */
    public List<String> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
