/*
 * Holds one member's account profile as a Realm-stored record that Gson fills from JSON, with each
 * field matched to the JSON key in its SerializedName annotation. Most fields are boolean feature
 * flags, alongside a few strings such as the member ID, benefits URL, bank account, hotline number
 * and sync password. Methods are plain field accessors with two exceptions: the submit-claim
 * getter ignores its stored flag, and the no-arg constructor starts the family member list as
 * null.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * As a RealmObject, an instance taken from a Realm is managed, so its getters and setters read and
 * write the database and must run on the thread that owns that Realm; an instance built with new
 * stays a plain object until it is copied in.
 */
public class Patient extends RealmObject {

    /**
     * Realm allows only one stored Patient per memberID, so writing a second record with an
     * existing ID is handled as a replace or a duplicate-key error, depending on the Realm call
     * that writes it.
     */
    @PrimaryKey
    @SerializedName("memberID")
    private String memberID;
    /**
     * If a JSON key is absent, Gson leaves the field untouched, so boolean flags stay false and
     * strings stay null after the constructor runs.
     */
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
    @SerializedName("submitClaimType")
    private String submitClaimType;
    @SerializedName("hasEcard")
    private boolean hasEcard;
    /**
     * The JSON key must match the server's spelling exactly; renaming the Java field keeps the
     * JSON mapping but changes the Realm column name, which needs a schema migration.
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
    @SerializedName("hasHealStatement")
    private boolean hasHealStatement;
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
    @SerializedName("hasOptical")
    private boolean hasOptical;
    @SerializedName("hasQR")
    private boolean hasQR;
    @SerializedName("hasHospital")
    private boolean hasHospital;
    @SerializedName("has24hr")
    private boolean has24hr;
    /**
     * The field and its getter share the name isF1Enabled, which Java allows because fields and
     * methods live in separate namespaces.
     */
    @SerializedName("isF1Enabled")
    private boolean isF1Enabled;
    @SerializedName("hasELog")
    private boolean hasELog;
    @SerializedName("hasWICA")
    private boolean hasWICA;
    @SerializedName("hasMarket")
    private boolean hasMarket;
    @SerializedName("hasFitness")
    private boolean hasFitness;
    @SerializedName("hasMultilanguage")
    private boolean hasMultilanguage;
    @SerializedName("hasbankDetails")
    private boolean hasbankDetails;


    /**
     * These two keys use a capitalised and an underscored spelling unlike the others, so incoming
     * JSON must carry exactly "SyncPassword" and "LF_FamilyMemberList".
     */
    @SerializedName("SyncPassword")
    private String syncPassword;
    /**
     * The family member list is kept as a single String, so any structure inside it is not
     * modelled by this class.
     */
    @SerializedName("LF_FamilyMemberList")
    private String lFFamilyMemberList;


    // The submit-claim button is always shown, whatever the stored flag says.
    public boolean isHasSubmitClaimBtn() {
        // The stored hasSubmitClaimBtn is still written by its setter and printed by toString, so
        // a log can show hasSubmitClaimBtn=false while this getter returns true.
        return true;
    }

    /**
     * Named without the usual "isHas" prefix because the field itself already starts with "is";
     * the matching setter is setF1Enabled.
     */
    public boolean isF1Enabled() {
        return isF1Enabled;
    }

    public boolean isHas24hr() {
        return has24hr;
    }

    public boolean isHasELog() {
        return hasELog;
    }

    public boolean isHasWICA() {
        return hasWICA;
    }

    public boolean isHasMarket() {
        return hasMarket;
    }

    public boolean isHasFitness() {
        return hasFitness;
    }

    public boolean isHasMultilanguage() {
        return hasMultilanguage;
    }

    public boolean isHasQR() {
        return hasQR;
    }

    public boolean isHasHospital() {
        return hasHospital;
    }

    public boolean isHasHealStatement() {
        return hasHealStatement;
    }


    public boolean isHasOptical() {
        return hasOptical;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public boolean isHasGP() {
        return hasGP;
    }

    public void setHasGP(boolean hasGP) {
        this.hasGP = hasGP;
    }

    public boolean isHasSP() {
        return hasSP;
    }

    public void setHasSP(boolean hasSP) {
        this.hasSP = hasSP;
    }

    public boolean isHasDental() {
        return hasDental;
    }

    public void setHasDental(boolean hasDental) {
        this.hasDental = hasDental;
    }

    public boolean isHasTCM() {
        return hasTCM;
    }

    public void setHasTCM(boolean hasTCM) {
        this.hasTCM = hasTCM;
    }

    /**
     * Stores the flag for persistence and toString only; isHasSubmitClaimBtn does not read it.
     */
    public void setHasSubmitClaimBtn(boolean hasSubmitClaimBtn) {
        this.hasSubmitClaimBtn = hasSubmitClaimBtn;
    }

    public String getSubmitClaimType() {
        return submitClaimType;
    }

    public void setSubmitClaimType(String submitClaimType) {
        this.submitClaimType = submitClaimType;
    }

    public boolean isHasEcard() {
        return hasEcard;
    }

    public void setHasEcard(boolean hasEcard) {
        this.hasEcard = hasEcard;
    }

    public boolean isHasChangPassword() {
        return hasChangPassword;
    }

    public void setHasChangPassword(boolean hasChangPassword) {
        this.hasChangPassword = hasChangPassword;
    }

    public boolean isHasCorpPart() {
        return hasCorpPart;
    }

    public void setHasCorpPart(boolean hasCorpPart) {
        this.hasCorpPart = hasCorpPart;
    }

    public boolean isHasEntitlement() {
        return hasEntitlement;
    }

    public void setHasEntitlement(boolean hasEntitlement) {
        this.hasEntitlement = hasEntitlement;
    }

    public boolean isHasSearchClinic() {
        return hasSearchClinic;
    }

    public void setHasSearchClinic(boolean hasSearchClinic) {
        this.hasSearchClinic = hasSearchClinic;
    }

    public boolean isHasHome() {
        return hasHome;
    }

    public void setHasHome(boolean hasHome) {
        this.hasHome = hasHome;
    }

    public boolean isHasBenefitSummary() {
        return hasBenefitSummary;
    }

    public void setHasBenefitSummary(boolean hasBenefitSummary) {
        this.hasBenefitSummary = hasBenefitSummary;
    }

    public boolean isHasPhysio() {
        return hasPhysio;
    }

    public void setHasPhysio(boolean hasPhysio) {
        this.hasPhysio = hasPhysio;
    }

    public boolean isHasTelemedDA() {
        return hasTelemedDA;
    }

    public void setHasTelemedDA(boolean hasTelemedDA) {
        this.hasTelemedDA = hasTelemedDA;
    }

    public boolean isHasTelemedLF() {
        return hasTelemedLF;
    }

    public void setHasTelemedLF(boolean hasTelemedLF) {
        this.hasTelemedLF = hasTelemedLF;
    }

    public String getBenefitsUrl() {
        return benefitsUrl;
    }

    public void setBenefitsUrl(String benefitsUrl) {
        this.benefitsUrl = benefitsUrl;
    }

    public String getBankAcc() {
        return bankAcc;
    }

    public void setBankAcc(String bankAcc) {
        this.bankAcc = bankAcc;
    }

    public String getHotlineNo() {
        return hotlineNo;
    }

    public void setHotlineNo(String hotlineNo) {
        this.hotlineNo = hotlineNo;
    }

    public void setHasOptical(boolean hasOptical) {
        this.hasOptical = hasOptical;
    }

    public void setHasQR(boolean hasQR) {
        this.hasQR = hasQR;
    }

    public void setHas24hr(boolean has24hr) {
        this.has24hr = has24hr;
    }

    /**
     * No "this." is needed because the parameter name f1Enabled differs from the field name
     * isF1Enabled.
     */
    public void setF1Enabled(boolean f1Enabled) {
        isF1Enabled = f1Enabled;
    }

    public void setHasELog(boolean hasELog) {
        this.hasELog = hasELog;
    }

    public void setHasHealStatement(boolean hasHealStatement) {
        this.hasHealStatement = hasHealStatement;
    }

    public void setHasWICA(boolean hasWICA) {
        this.hasWICA = hasWICA;
    }

    public void setHasMarket(boolean hasMarket) {
        this.hasMarket = hasMarket;
    }

    public void setHasFitness(boolean hasFitness) {
        this.hasFitness = hasFitness;
    }

    public void setHasMultilanguage(boolean hasMultilanguage) {
        this.hasMultilanguage = hasMultilanguage;
    }

    public void setHasHospital(boolean hasHospital) {
        this.hasHospital = hasHospital;
    }

    public boolean isHasbankDetails() {
        return hasbankDetails;
    }

    public void setHasbankDetails(boolean hasbankDetails) {
        this.hasbankDetails = hasbankDetails;
    }

    @Override
    public String toString() {
        // Fields print in a different order from their declarations, with strings wrapped in
        // single quotes, so a null memberID prints as memberID='null'. For memberID "A1" with
        // hasGP true and hasSP false, the text begins Patient{memberID='A1', hasGP=true,
        // hasSP=false, and it ends with ,hasbankDetails = 'false'} when that flag is false.
        return "Patient{" +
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
                ", hasOptical=" + hasOptical +
                ", lFFamilyMemberList='" + lFFamilyMemberList + '\'' +
                ", hasQR=" + hasQR +
                ", hasHospital=" + hasHospital +
                ", hasHealStatement=" + hasHealStatement +
                ", has24hr=" + has24hr +
                ", isF1Enabled=" + isF1Enabled +
                ", hasELog=" + hasELog +
                ", hasWICA=" + hasWICA +
                ", hasMarket=" + hasMarket +
                ", hasFitness=" + hasFitness +
                ", hasMultilanguage=" + hasMultilanguage +
                ", syncPassword='" + syncPassword + '\'' +
                ",hasbankDetails = '"+hasbankDetails+ '\'' +
                '}';
    }


    /**
     * Returns the value read from the "SyncPassword" JSON key, or null when that key was absent.
     */
    public String getSyncPassword() {
        return syncPassword;
    }

    public void setSyncPassword(String syncPassword) {
        this.syncPassword = syncPassword;
    }

    /**
     * Realm and Gson both build instances through this public no-arg constructor, so it must stay
     * public and take no arguments.
     */
    public Patient() {
        this.lFFamilyMemberList = null;
    }

    /**
     * Returns the raw string from "LF_FamilyMemberList", which stays null until set by Gson or by
     * the setter below.
     */
    public String getLFFamilyMemberList() {
        return lFFamilyMemberList;
    }

    /**
     * Replaces the whole stored string; on a managed instance this must happen inside a Realm
     * write transaction.
     */
    public void setLFFamilyMemberList(String lFFamilyMemberList) {
        this.lFFamilyMemberList = lFFamilyMemberList;
    }
}
