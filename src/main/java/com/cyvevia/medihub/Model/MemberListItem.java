/*
 * A Gson-mapped counterpart of MemberList with the same eleven JSON keys, but without the Realm
 * base class or a primary key, so it lives only in memory. Both constructors take the ten string
 * fields in the same order. The longer one also takes id first, while the shorter one leaves id at
 * 0. toString prints the string fields but not id.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class MemberListItem {
    @SerializedName("companyName")
    private String companyName;
    /**
     * Stays 0 unless the JSON supplies id or the id-taking constructor is used. Nothing here
     * enforces uniqueness.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("relation")
    private String relation;
    @SerializedName("cardImgUrl")
    private String cardImgUrl;
    @SerializedName("cardRemarks")
    private String cardRemarks;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("dob")
    private String dob;
    @SerializedName("fullNRIC")
    private String fullNRIC;
    @SerializedName("memberUUID")
    private String memberUUID;
    @SerializedName("nric")
    private String nric;

    /**
     * Takes ten strings in the order cardImgUrl, cardType, nric, fullNRIC, name, companyName,
     * cardRemarks, relation, dob, memberUUID. This order differs from the field declarations.
     * Because all ten share one type, a swapped pair such as nric and fullNRIC compiles and is
     * visible only in the data. id is left at 0.
     */
    public MemberListItem(String cardImgUrl, String cardType, String nric, String fullNRIC, String name, String companyName, String cardRemarks, String relation, String dob, String memberUUID) {
        this.cardImgUrl = cardImgUrl;
        this.cardType = cardType;
        this.nric = nric;
        this.fullNRIC = fullNRIC;
        this.name = name;
        this.companyName = companyName;
        this.cardRemarks = cardRemarks;
        this.relation = relation;
        this.dob = dob;
        this.memberUUID = memberUUID;
    }

    /**
     * Uses the same parameter order as the ten-argument constructor, with id added in front.
     */
    public MemberListItem(int id,String cardImgUrl, String cardType, String nric, String fullNRIC, String name, String companyName, String cardRemarks, String relation, String dob, String memberUUID) {
        this.id=id;
        this.cardImgUrl = cardImgUrl;
        this.cardType = cardType;
        this.nric = nric;
        this.fullNRIC = fullNRIC;
        this.name = name;
        this.companyName = companyName;
        this.cardRemarks = cardRemarks;
        this.relation = relation;
        this.dob = dob;
        this.memberUUID = memberUUID;
    }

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
     * Unlike MemberList.toString, this leaves out id. Two items that differ only in id therefore
     * print identical text.
     */
    @Override
    public String toString() {
        return "MemberListItem{" +
                "cardImgUrl = '" + cardImgUrl + '\'' +
                ",cardType = '" + cardType + '\'' +
                ",nric = '" + nric + '\'' +
                ",fullNRIC = '" + fullNRIC + '\'' +
                ",name = '" + name + '\'' +
                ",companyName = '" + companyName + '\'' +
                ",cardRemarks = '" + cardRemarks + '\'' +
                ",relation = '" + relation + '\'' +
                ",dob = '" + dob + '\'' +
                ",memberUUID = '" + memberUUID + '\'' +
                "}";
    }
}
