/*
 * Wraps a Gson JsonObject that is already built under the clinicalInfo key, so Gson writes that
 * tree into the body unchanged, with whatever keys the caller put in it.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of submit/clinical/info: the symptoms answered, as JSON.
 */
public class SymptomsObj {

    @SerializedName("clinicalInfo")
    @Expose
    private JsonObject clinicalInfo;

    public SymptomsObj(JsonObject clinicalInfo) {
        this.clinicalInfo = clinicalInfo;
    }
}
