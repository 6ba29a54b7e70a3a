/*
 * Holds one member's id, name, ID number and ID type, set once by the constructor and read through
 * getters; the fields also map to JSON keys for Gson.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A member offered in the DA member chooser.
 */
public class MemberDAItem {

    @SerializedName("memberID")
    @Expose
    private String memberID;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Its JSON key stays "nric" whatever kind of ID idType names.
     */
    @SerializedName("nric")
    @Expose
    private String nric;

    @SerializedName("idType")
    @Expose
    private String idType;

    public MemberDAItem(String memberID, String name, String nric, String idType) {
        this.memberID = memberID;
        this.name = name;
        this.nric = nric;
        this.idType = idType;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getName() {
        return name;
    }

    public String getNric() {
        return nric;
    }

    public String getIdType() {
        return idType;
    }
}
