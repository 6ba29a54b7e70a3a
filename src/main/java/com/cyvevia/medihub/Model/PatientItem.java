/*
 * Holds one member's record as read from or written to JSON: a member ID, a long set of boolean
 * flags, and a few strings (claim type, benefits URL, bank account, hotline number, and a family
 * member list kept as one string). Each field is tied to its JSON key by @SerializedName. An
 * instance can come from the all-fields constructor or be filled by Gson. The setters let any
 * value change afterwards, and toString prints every field. No call order is needed.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("ALL")
public class PatientItem {
    @SerializedName("memberID")
    private String memberID;
    @SerializedName("hasGP")
    private boolean hasGP;
    @SerializedName("hasSP")
    private boolean hasSP;
    @SerializedName("hasDental")
    private boolean hasDental;
    @SerializedName("hasTCM")
    private boolean hasTCM;
    @SerializedName("hasSubmitClaimBtn")
    private boolean hasSubmitClaimBtn;
    /**
     * Kept as whatever string arrives; nothing in this class checks or limits its value.
     */
    @SerializedName("submitClaimType")
    private String submitClaimType;
    @SerializedName("hasEcard")
    private boolean hasEcard;
    /**
     * Gson matches this key letter for letter, so it must stay as written for as long as the JSON
     * uses it.
     */
    @SerializedName("hasChangPassword")
    private boolean hasChangPassword;
    @SerializedName("hasCorpPart")
    private boolean hasCorpPart;

    @SerializedName("hasEntitlement")
    private boolean hasEntitlement;
    @SerializedName("hasSearchClinic")
    private boolean hasSearchClinic;
    @SerializedName("hasHome")
    private boolean hasHome;
    @SerializedName("hasBenefitSummary")
    private boolean hasBenefitSummary;
    @SerializedName("hasPhysio")
    private boolean hasPhysio;
    @SerializedName("hasTelemedDA")
    private boolean hasTelemedDA;
    @SerializedName("hasTelemedLF")
    private boolean hasTelemedLF;
    @SerializedName("benefitsUrl")
    private String benefitsUrl;
    @SerializedName("bankAcc")
    private String bankAcc;
    @SerializedName("hotlineNo")
    private String hotlineNo;
    /**
     * The JSON key LF_FamilyMemberList and the field name differ, and only this annotation links
     * them. The list arrives as a single String and is not split into members here.
     */
    @SerializedName("LF_FamilyMemberList")
    private String lFFamilyMemberList = null;
    @SerializedName("hasWICA")
    private boolean hasWICA;

    @SerializedName("hasMarket")
    private boolean hasMarket;


    @SerializedName("hasOptical")
    private boolean hasOptical;

    @SerializedName("hasFitness")
    private boolean hasFitness;
    @SerializedName("hasMultilanguage")
    private boolean hasMultilanguage;
    @SerializedName("hasQR")
    private boolean hasQR;

    /**
     * The key has a lowercase b, and key matching is case-sensitive, so JSON carrying
     * "hasBankDetails" would leave this field false.
     */
    @SerializedName("hasbankDetails")
    private boolean hasbankDetails;


    /**
     * Takes every field in declaration order. The long runs of adjacent booleans mean that two
     * swapped arguments still compile, so callers must follow this order exactly. There is no
     * no-argument constructor, so Gson creates instances without running this one, and
     * deserialized objects get their values from the JSON alone.
     */
    public PatientItem(String memberID, boolean hasGP,
                       boolean hasSP, boolean hasDental, boolean hasTCM,
                       boolean hasSubmitClaimBtn, String submitClaimType,
                       boolean hasEcard, boolean hasChangPassword, boolean hasCorpPart,
                       boolean hasEntitlement, boolean hasSearchClinic,
                       boolean hasHome, boolean hasBenefitSummary,
                       boolean hasPhysio, boolean hasTelemedDA,
                       boolean hasTelemedLF, String benefitsUrl,
                       String bankAcc, String hotlineNo,String LF_FamilyMemberList,
                       boolean hasWICA,boolean hasMarket,
                       boolean hasOptical,boolean hasFitness, boolean hasMultilanguage, boolean hasQR,
                       boolean hasbankDetails) {
        this.memberID = memberID;
        this.hasGP = hasGP;
        this.hasSP = hasSP;
        this.hasDental = hasDental;
        this.hasTCM = hasTCM;
        this.hasSubmitClaimBtn = hasSubmitClaimBtn;
        this.submitClaimType = submitClaimType;
        this.hasEcard = hasEcard;
        this.hasChangPassword = hasChangPassword;
        this.hasCorpPart = hasCorpPart;
        this.hasEntitlement = hasEntitlement;
        this.hasSearchClinic = hasSearchClinic;
        this.hasHome = hasHome;
        this.hasBenefitSummary = hasBenefitSummary;
        this.hasPhysio = hasPhysio;
        this.hasTelemedDA = hasTelemedDA;
        this.hasTelemedLF = hasTelemedLF;
        this.benefitsUrl = benefitsUrl;
        this.bankAcc = bankAcc;
        this.hotlineNo = hotlineNo;
        // This is the one assignment where the parameter is named after the JSON key rather than
        // the field.
        this.lFFamilyMemberList = LF_FamilyMemberList;
        this.hasWICA = hasWICA;
        this.hasMarket = hasMarket;
        this.hasOptical = hasOptical;
        this.hasFitness = hasFitness;
        this.hasMultilanguage = hasMultilanguage;
        this.hasQR = hasQR;
        this.hasbankDetails = hasbankDetails;

    }


    /**
     * Getters return the stored value as is, with no defaults, so any string getter may return
     * null.
     */
    public String getBankAcc() {
        return bankAcc;
    }

    public String getBenefitsUrl() {
        return benefitsUrl;
    }

    public String getHotlineNo() {
        return hotlineNo;
    }

    public String getLFFamilyMemberList() {
        return lFFamilyMemberList;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getSubmitClaimType() {
        return submitClaimType;
    }

    /**
     * Boolean getters are "is" plus the field name, so hasGP is read through isHasGP, and
     * bean-style tools see the property as "hasGP".
     */
    public boolean isHasBenefitSummary() {
        return hasBenefitSummary;
    }

    public boolean isHasChangPassword() {
        return hasChangPassword;
    }

    public boolean isHasCorpPart() {
        return hasCorpPart;
    }

    public boolean isHasDental() {
        return hasDental;
    }

    public boolean isHasEcard() {
        return hasEcard;
    }

    public boolean isHasEntitlement() {
        return hasEntitlement;
    }

    public boolean isHasFitness() {
        return hasFitness;
    }

    public boolean isHasGP() {
        return hasGP;
    }

    public boolean isHasHome() {
        return hasHome;
    }

    public boolean isHasMarket() {
        return hasMarket;
    }

    public boolean isHasMultilanguage() {
        return hasMultilanguage;
    }

    public boolean isHasOptical() {
        return hasOptical;
    }

    public boolean isHasPhysio() {
        return hasPhysio;
    }

    public boolean isHasQR() {
        return hasQR;
    }

    public boolean isHasSP() {
        return hasSP;
    }

    public boolean isHasSearchClinic() {
        return hasSearchClinic;
    }

    public boolean isHasSubmitClaimBtn() {
        return hasSubmitClaimBtn;
    }

    public boolean isHasTCM() {
        return hasTCM;
    }

    public boolean isHasTelemedDA() {
        return hasTelemedDA;
    }

    public boolean isHasTelemedLF() {
        return hasTelemedLF;
    }

    public boolean isHasWICA() {
        return hasWICA;
    }

    public boolean isHasbankDetails() {
        return hasbankDetails;
    }

    /**
     * Setters overwrite without checks. The object stays mutable after construction, so a change
     * through one reference is seen by every holder of the same instance.
     */
    public void setBankAcc(String bankAcc) {
        this.bankAcc = bankAcc;
    }

    public void setBenefitsUrl(String benefitsUrl) {
        this.benefitsUrl = benefitsUrl;
    }

    public void setHasBenefitSummary(boolean hasBenefitSummary) {
        this.hasBenefitSummary = hasBenefitSummary;
    }

    public void setHasChangPassword(boolean hasChangPassword) {
        this.hasChangPassword = hasChangPassword;
    }

    public void setHasCorpPart(boolean hasCorpPart) {
        this.hasCorpPart = hasCorpPart;
    }

    public void setHasDental(boolean hasDental) {
        this.hasDental = hasDental;
    }

    public void setHasEcard(boolean hasEcard) {
        this.hasEcard = hasEcard;
    }

    public void setHasEntitlement(boolean hasEntitlement) {
        this.hasEntitlement = hasEntitlement;
    }

    public void setHasFitness(boolean hasFitness) {
        this.hasFitness = hasFitness;
    }

    public void setHasGP(boolean hasGP) {
        this.hasGP = hasGP;
    }

    public void setHasHome(boolean hasHome) {
        this.hasHome = hasHome;
    }

    public void setHasMarket(boolean hasMarket) {
        this.hasMarket = hasMarket;
    }

    public void setHasMultilanguage(boolean hasMultilanguage) {
        this.hasMultilanguage = hasMultilanguage;
    }

    public void setHasOptical(boolean hasOptical) {
        this.hasOptical = hasOptical;
    }

    public void setHasPhysio(boolean hasPhysio) {
        this.hasPhysio = hasPhysio;
    }

    public void setHasQR(boolean hasQR) {
        this.hasQR = hasQR;
    }

    public void setHasSP(boolean hasSP) {
        this.hasSP = hasSP;
    }

    public void setHasSearchClinic(boolean hasSearchClinic) {
        this.hasSearchClinic = hasSearchClinic;
    }

    public void setHasSubmitClaimBtn(boolean hasSubmitClaimBtn) {
        this.hasSubmitClaimBtn = hasSubmitClaimBtn;
    }

    public void setHasTCM(boolean hasTCM) {
        this.hasTCM = hasTCM;
    }

    public void setHasTelemedDA(boolean hasTelemedDA) {
        this.hasTelemedDA = hasTelemedDA;
    }

    public void setHasTelemedLF(boolean hasTelemedLF) {
        this.hasTelemedLF = hasTelemedLF;
    }

    public void setHasWICA(boolean hasWICA) {
        this.hasWICA = hasWICA;
    }

    public void setHasbankDetails(boolean hasbankDetails) {
        this.hasbankDetails = hasbankDetails;
    }

    public void setHotlineNo(String hotlineNo) {
        this.hotlineNo = hotlineNo;
    }

    /**
     * The parameter carries the JSON key's name but writes the field lFFamilyMemberList.
     */
    public void setLFFamilyMemberList(String LF_FamilyMemberList) {
        this.lFFamilyMemberList = LF_FamilyMemberList;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setSubmitClaimType(String submitClaimType) {
        this.submitClaimType = submitClaimType;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, with string values in single quotes and a null
        // string printed as the text null, for example memberID='null'.
        return "PatientItem{" +
                "memberID='" + memberID + '\'' +
                ", hasGP=" + hasGP +
                ", hasSP=" + hasSP +
                ", hasDental=" + hasDental +
                ", hasTCM=" + hasTCM +
                ", hasSubmitClaimBtn=" + hasSubmitClaimBtn +
                ", submitClaimType='" + submitClaimType + '\'' +
                ", hasEcard=" + hasEcard +
                ", hasChangPassword=" + hasChangPassword +
                ", hasCorpPart=" + hasCorpPart +
                ", hasEntitlement=" + hasEntitlement +
                ", hasSearchClinic=" + hasSearchClinic +
                ", hasHome=" + hasHome +
                ", hasBenefitSummary=" + hasBenefitSummary +
                ", hasPhysio=" + hasPhysio +
                ", hasTelemedDA=" + hasTelemedDA +
                ", hasTelemedLF=" + hasTelemedLF +
                ", benefitsUrl='" + benefitsUrl + '\'' +
                ", bankAcc='" + bankAcc + '\'' +
                ", hotlineNo='" + hotlineNo + '\'' +
                ", lFFamilyMemberList='" + lFFamilyMemberList + '\'' +
                ", hasWICA=" + hasWICA +
                ", hasMarket=" + hasMarket +
                ", hasOptical=" + hasOptical +
                ", hasFitness=" + hasFitness +
                ", hasMultilanguage=" + hasMultilanguage +
                ", hasQR=" + hasQR +
                ",hasbankDetails='" + hasbankDetails+'\'' +
                '}';
    }

}
