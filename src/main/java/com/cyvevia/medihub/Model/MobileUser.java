/*
 * Stores the signed-in account in Realm, and the Gson key on each field also lets it be parsed
 * from JSON. regTo is the primary key, so storing a second object with the same regTo replaces the
 * first or fails; it never adds a second row. Every flag is kept as a string, including
 * OTPEnabled, defaultPIN and mobNoCaptured, so callers compare text values, not booleans.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model of the logged-in user's account: registration, company, member type and login
 * flags. RealmDbHelper finds it by regTo.
 */
public class MobileUser extends RealmObject {

    /**
     * Realm keeps primary keys unique. Once the object is managed by Realm, its primary key cannot
     * be changed through setRegTo; Realm throws instead.
     */
    @PrimaryKey
    @SerializedName("regTo")
    @Expose
    private String regTo;

    @SerializedName("companyID")
    @Expose
    private String companyID;

    @SerializedName("membertype")
    @Expose
    private String membertype;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("nric")
    @Expose
    private String nric;

    @SerializedName("OTPEnabled")
    @Expose
    private String OTPEnabled;

    @SerializedName("defaultPIN")
    @Expose
    private String defaultPIN;

    @SerializedName("mobNoCaptured")
    @Expose
    private String mobNoCaptured;

    @SerializedName("clinicTag")
    @Expose
    private String clinicTag;

    @SerializedName("rtime")
    @Expose
    private String rtime;

    /**
     * Once the object is managed by Realm, these accessors must run on the thread that owns its
     * Realm, and each setter must run inside a write transaction.
     */
    public String getRegTo() {
        return regTo;
    }

    public void setRegTo(String regTo) {
        this.regTo = regTo;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getMembertype() {
        return membertype;
    }

    public void setMembertype(String membertype) {
        this.membertype = membertype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNric() {
        return nric;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public String getOTPEnabled() {
        return OTPEnabled;
    }

    public void setOTPEnabled(String OTPEnabled) {
        this.OTPEnabled = OTPEnabled;
    }

    public String getDefaultPIN() {
        return defaultPIN;
    }

    public void setDefaultPIN(String defaultPIN) {
        this.defaultPIN = defaultPIN;
    }

    public String getMobNoCaptured() {
        return mobNoCaptured;
    }

    public void setMobNoCaptured(String mobNoCaptured) {
        this.mobNoCaptured = mobNoCaptured;
    }

    public String getClinicTag() {
        return clinicTag;
    }

    public void setClinicTag(String clinicTag) {
        this.clinicTag = clinicTag;
    }

    public String getRtime() {
        return rtime;
    }

    public void setRtime(String rtime) {
        this.rtime = rtime;
    }
}
