/*
 * Holds one nationality entry in two language forms, read by Gson from the keys nationalityCH and
 * nationalityEN; it is the element type of the nationality list in TeleMedPage.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class TeleNationalityItem {

    @SerializedName("nationalityCH")
    private String nationalityCH;
    @SerializedName("nationalityEN")
    private String nationalityEN;

    public String getNationalityCH() {
        return nationalityCH;
    }

    public String getNationalityEN() {
        return nationalityEN;
    }

    public void setNationalityCH(String nationalityCH) {
        this.nationalityCH = nationalityCH;
    }

    public void setNationalityEN(String nationalityEN) {
        this.nationalityEN = nationalityEN;
    }

    /**
     * Labels itself NationalityItem rather than with the class name, and that text is what appears
     * inside TeleMedPage's printout.
     */
    @Override
    public String toString() {
        return "NationalityItem{" +
                "nationalityCH = '" + nationalityCH + '\'' +
                ",nationalityEN = '" + nationalityEN + '\'' +
                "}";
    }
}
