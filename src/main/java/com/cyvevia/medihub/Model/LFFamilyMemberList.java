/*
 * Holds one family member from the LF_FamilyMemberList reply. Gson fills it from the mapped keys,
 * and it is read only through getters. Every value is a String, including DOB, expiry date and
 * eligibility, so any date parsing or comparison is left to callers.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A family member who can use telemedicine, with eligibility and expiry.
 */
public class LFFamilyMemberList {

    @SerializedName("memberID")
    @Expose
    private String memberID;

    @SerializedName("fullName")
    @Expose
    private String fullName;

    @SerializedName("NRIC")
    @Expose
    private String NRIC;

    @SerializedName("DOB")
    @Expose
    private String DOB;

    @SerializedName("gender")
    @Expose
    private String gender;

    /**
     * The JSON key is spelled "eligiblity" and must match the server's key exactly; only the Java
     * name is free to change.
     */
    @SerializedName("eligiblity")
    @Expose
    private String eligiblity;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    public String getMemberID() {
        return memberID;
    }

    public String getFullName() {
        return fullName;
    }

    public String getNRIC() {
        return NRIC;
    }

    public String getDOB() {
        return DOB;
    }

    public String getGender() {
        return gender;
    }

    public String getEligiblity() {
        return eligiblity;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
