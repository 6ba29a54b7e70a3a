/*
 * Groups a list of SpecialityItem entries under one optgroup string, both bound by Gson.
 * Specialist holds one of these objects.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Specialty {
    @SerializedName("speciality")
    private List<SpecialityItem> speciality;
    @SerializedName("optgroup")
    private String optgroup;

    public String getOptgroup() {
        return optgroup;
    }

    public void setOptgroup(String optgroup) {
        this.optgroup = optgroup;
    }

    public List<SpecialityItem> getSpeciality() {
        return speciality;
    }

    public void setSpeciality(List<SpecialityItem> speciality) {
        this.speciality = speciality;
    }

    @Override
    public String toString() {
        // The list is printed with List.toString and wrapped in single quotes, giving output such
        // as speciality = '[SpecialityItem{...}]'.
        return "Specialty{" +
                "speciality = '" + speciality + '\'' +
                ",optgroup = '" + optgroup + '\'' +
                "}";
    }
}
