/*
 * Binds a JSON object made of a nested specialty object and three strings (address, name and
 * title) through Gson @SerializedName keys. Any key missing from the JSON leaves its field null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class Specialist {
    /**
     * Gson builds this field as a nested Specialty, which in turn holds a list of SpecialityItem
     * objects.
     */
    @SerializedName("specialty")
    private Specialty specialty;
    @SerializedName("address")
    private String address;
    @SerializedName("name")
    private String name;
    @SerializedName("title")
    private String title;

    public Specialty getSpecialty() {
        return specialty;
    }

    public void setSpecialty(Specialty specialty) {
        this.specialty = specialty;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Embeds Specialty.toString inside single quotes, so a null specialty prints as specialty
        // = 'null'.
        return "Specialist{" +
                "specialty = '" + specialty + '\'' +
                ",address = '" + address + '\'' +
                ",name = '" + name + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
