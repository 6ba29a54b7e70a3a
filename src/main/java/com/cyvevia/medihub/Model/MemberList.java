/*
 * A member record that Realm can persist and Gson can fill from JSON keys such as cardImgUrl,
 * fullNRIC and memberUUID. It extends RealmObject, so instances can be stored in a Realm database,
 * with id as the primary key. Two stored members with the same id therefore clash on insert or
 * replace each other on upsert. MemberReturnObj holds a list of these as its memberList. No
 * constructor is declared, so Gson and Realm use the implicit no-argument one.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MemberList extends RealmObject {
    @SerializedName("cardImgUrl")
    private String cardImgUrl;
    @SerializedName("cardRemarks")
    private String cardRemarks;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("dob")
    private String dob;
    @SerializedName("fullNRIC")
    private String fullNRIC;
    /**
     * The primary key is an int with no other default. A JSON record without an id leaves it at 0,
     * so every such record shares key 0 in Realm.
     */
    @PrimaryKey
    @SerializedName("id")
    private int id;
    @SerializedName("memberUUID")
    private String memberUUID;
    @SerializedName("name")
    private String name;
    @SerializedName("nric")
    private String nric;
    @SerializedName("relation")
    private String relation;

    public String getCardImgUrl() {
        return cardImgUrl;
    }

    public String getCardRemarks() {
        return cardRemarks;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDob() {
        return dob;
    }

    public String getFullNRIC() {
        return fullNRIC;
    }

    public int getId() {
        return id;
    }

    public String getMemberUUID() {
        return memberUUID;
    }

    public String getName() {
        return name;
    }

    public String getNric() {
        return nric;
    }

    public String getRelation() {
        return relation;
    }

    public void setCardImgUrl(String cardImgUrl) {
        this.cardImgUrl = cardImgUrl;
    }

    public void setCardRemarks(String cardRemarks) {
        this.cardRemarks = cardRemarks;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setFullNRIC(String fullNRIC) {
        this.fullNRIC = fullNRIC;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberUUID(String memberUUID) {
        this.memberUUID = memberUUID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * Builds one line of text with id first and every other field quoted. A null field prints as
     * the word null inside the quotes.
     */
    @Override
    public String toString() {
        return "MemberList{" +
                "id=" + id +
                ", cardImgUrl='" + cardImgUrl + '\'' +
                ", cardType='" + cardType + '\'' +
                ", nric='" + nric + '\'' +
                ", fullNRIC='" + fullNRIC + '\'' +
                ", name='" + name + '\'' +
                ", companyName='" + companyName + '\'' +
                ", cardRemarks='" + cardRemarks + '\'' +
                ", relation='" + relation + '\'' +
                ", dob='" + dob + '\'' +
                ", memberUUID='" + memberUUID + '\'' +
                '}';
    }
}
