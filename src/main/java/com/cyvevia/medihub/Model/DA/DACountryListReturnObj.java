package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One country of the /patient/getCountryList reply, which is a JSON array of these.
 */
public class DACountryListReturnObj {

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("shortName2")
    @Expose
    private String shortName2;

    @SerializedName("idd")
    @Expose
    private String idd;

    public String getFullName() {
        return fullName;
    }

    public String getShortName2() {
        return shortName2;
    }

    public String getIdd() {
        return idd;
    }
}
