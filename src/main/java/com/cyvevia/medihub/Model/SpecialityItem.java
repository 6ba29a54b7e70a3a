/*
 * Pairs two strings that Gson reads from the keys specialityCH and specialityEN. This class is the
 * element type of the speciality list in Specialty.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class SpecialityItem {
    @SerializedName("specialityCH")
    private String specialityCH;
    @SerializedName("specialityEN")
    private String specialityEN;

    public String getSpecialityCH() {
        return specialityCH;
    }

    public void setSpecialityCH(String specialityCH) {
        this.specialityCH = specialityCH;
    }

    public String getSpecialityEN() {
        return specialityEN;
    }

    public void setSpecialityEN(String specialityEN) {
        this.specialityEN = specialityEN;
    }

    @Override
    public String toString() {
        // Prints specialityEN before specialityCH, the reverse of the order in which the fields
        // are declared.
        return "SpecialityItem{" +
                "specialityEN = '" + specialityEN + '\'' +
                ",specialityCH = '" + specialityCH + '\'' +
                "}";
    }
}
