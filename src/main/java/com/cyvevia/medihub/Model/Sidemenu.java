/*
 * Holds one string per key of a JSON object, with Gson reading and writing the values through
 * their @SerializedName keys, plain getters and setters, and a toString that prints every field.
 * No field has a default, so any key missing from the JSON leaves its field null, and nothing here
 * checks or converts the string values. The first thirty-three fields carry @Expose and the last
 * three do not. That matters only when the Gson instance is built with
 * excludeFieldsWithoutExposeAnnotation: such a Gson skips those three when reading and writing,
 * while a default Gson treats all thirty-six alike.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sidemenu {
    /**
     * Gson matches these keys by exact case, so the JSON must use "home", "panel" and so on
     * exactly as written. By default a key spelled any other way is ignored, and its field stays
     * null.
     */
    @Expose
    @SerializedName("home")
    private String home;
    @Expose
    @SerializedName("panel")
    private String panel;
    @Expose
    @SerializedName("tcm")
    private String tcm;
    @Expose
    @SerializedName("dental")
    private String dental;
    @Expose
    @SerializedName("gpclinics")
    private String gpclinics;
    @Expose
    @SerializedName("specialist")
    private String specialist;
    @Expose
    @SerializedName("entitlement")
    private String entitlement;
    @Expose
    @SerializedName("benefitSummary")
    private String benefitSummary;
    @Expose
    @SerializedName("claim_submission")
    private String claimSubmission;
    @Expose
    @SerializedName("claim_history")
    private String claimHistory;
    @Expose
    @SerializedName("claim_modification")
    private String claimModification;
    @Expose
    @SerializedName("corporate_partners")
    private String corporatePartners;
    @Expose
    @SerializedName("qr_scanner")
    private String qrScanner;
    @Expose
    @SerializedName("personal_info_documents")
    private String personalInfoDocuments;
    @Expose
    @SerializedName("touch_id")
    private String touchId;
    @Expose
    @SerializedName("change_password")
    private String changePassword;
    @Expose
    @SerializedName("about_howden")
    private String aboutHowden;
    /**
     * This key mixes an underscore with a capital H, about_mediHub, and has to appear in the JSON
     * exactly that way.
     */
    @Expose
    @SerializedName("about_mediHub")
    private String aboutMediHub;
    @Expose
    @SerializedName("pdpa_acknowledgement")
    private String pdpaAcknowledgement;
    @Expose
    @SerializedName("faqs")
    private String faqs;
    /**
     * Like benefitSummary, this key is camelCase in the JSON itself, while the next one,
     * contactus, is all lower case. Because the payload mixes naming styles, each key has to be
     * copied from its annotation rather than worked out from a pattern.
     */
    @Expose
    @SerializedName("switchAccount")
    private String switchAccount;
    @Expose
    @SerializedName("contactus")
    private String contactus;
    @Expose
    @SerializedName("virtual_clinic")
    private String virtualClinic;
    @Expose
    @SerializedName("tele_medicine")
    private String teleMedicine;
    @Expose
    @SerializedName("logout")
    private String logout;
    @Expose
    @SerializedName("physio")
    private String physio;
    @Expose
    @SerializedName("wica")
    private String wica;
    @Expose
    @SerializedName("marketplace")
    private String marketplace;
    @Expose
    @SerializedName("optical")
    private String optical;
    @Expose
    @SerializedName("hospital")
    private String hospital;
    @Expose
    @SerializedName("healstatement")
    private String healstatement;
    /**
     * eLogReq and eLogHis begin with a lower-case letter followed by an upper-case one, which is
     * why their accessors below are spelled geteLogReq and seteLogReq rather than getELogReq.
     */
    @Expose
    @SerializedName("eLogReq")
    private String eLogReq;
    @Expose
    @SerializedName("eLogHis")
    private String eLogHis;
    /**
     * A Java identifier cannot start with a digit, so the "24hr" key is bound to a field named
     * twentyFourhr.
     */
    @SerializedName("24hr")
    private String twentyFourhr;
    @SerializedName("fitness")
    private String fitness;
    /**
     * The accessors for this field are spelled getbankDetails and setbankDetails with a lower-case
     * b. Callers, and any reflection that looks up bean-style names, must use that exact spelling.
     */
    @SerializedName("bankDetails")
    private String bankDetails;

    /**
     * Every accessor below only reads or replaces its own field, with no null checks. A getter
     * returns null for any key the JSON left out.
     */
    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getPanel() {
        return panel;
    }

    public void setPanel(String panel) {
        this.panel = panel;
    }

    public String getTcm() {
        return tcm;
    }

    public void setTcm(String tcm) {
        this.tcm = tcm;
    }

    public String getDental() {
        return dental;
    }

    public void setDental(String dental) {
        this.dental = dental;
    }

    public String getGpclinics() {
        return gpclinics;
    }

    public void setGpclinics(String gpclinics) {
        this.gpclinics = gpclinics;
    }

    public String getSpecialist() {
        return specialist;
    }

    public void setSpecialist(String specialist) {
        this.specialist = specialist;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(String entitlement) {
        this.entitlement = entitlement;
    }

    public String getBenefitSummary() {
        return benefitSummary;
    }

    public void setBenefitSummary(String benefitSummary) {
        this.benefitSummary = benefitSummary;
    }

    public String getClaimSubmission() {
        return claimSubmission;
    }

    public void setClaimSubmission(String claimSubmission) {
        this.claimSubmission = claimSubmission;
    }

    public String getClaimHistory() {
        return claimHistory;
    }

    public void setClaimHistory(String claimHistory) {
        this.claimHistory = claimHistory;
    }

    public String getClaimModification() {
        return claimModification;
    }

    public void setClaimModification(String claimModification) {
        this.claimModification = claimModification;
    }

    public String getCorporatePartners() {
        return corporatePartners;
    }

    public void setCorporatePartners(String corporatePartners) {
        this.corporatePartners = corporatePartners;
    }

    public String getQrScanner() {
        return qrScanner;
    }

    public void setQrScanner(String qrScanner) {
        this.qrScanner = qrScanner;
    }

    public String getPersonalInfoDocuments() {
        return personalInfoDocuments;
    }

    public void setPersonalInfoDocuments(String personalInfoDocuments) {
        this.personalInfoDocuments = personalInfoDocuments;
    }

    public String getTouchId() {
        return touchId;
    }

    public void setTouchId(String touchId) {
        this.touchId = touchId;
    }

    public String getChangePassword() {
        return changePassword;
    }

    public void setChangePassword(String changePassword) {
        this.changePassword = changePassword;
    }

    public String getAboutHowden() {
        return aboutHowden;
    }

    public void setAboutHowden(String aboutHowden) {
        this.aboutHowden = aboutHowden;
    }

    public String getAboutMediHub() {
        return aboutMediHub;
    }

    public void setAboutMediHub(String aboutMediHub) {
        this.aboutMediHub = aboutMediHub;
    }

    public String getPdpaAcknowledgement() {
        return pdpaAcknowledgement;
    }

    public void setPdpaAcknowledgement(String pdpaAcknowledgement) {
        this.pdpaAcknowledgement = pdpaAcknowledgement;
    }

    public String getFaqs() {
        return faqs;
    }

    public void setFaqs(String faqs) {
        this.faqs = faqs;
    }

    public String getSwitchAccount() {
        return switchAccount;
    }

    public void setSwitchAccount(String switchAccount) {
        this.switchAccount = switchAccount;
    }

    public String getContactus() {
        return contactus;
    }

    public void setContactus(String contactus) {
        this.contactus = contactus;
    }

    public String getVirtualClinic() {
        return virtualClinic;
    }

    public void setVirtualClinic(String virtualClinic) {
        this.virtualClinic = virtualClinic;
    }

    public String getTeleMedicine() {
        return teleMedicine;
    }

    public void setTeleMedicine(String teleMedicine) {
        this.teleMedicine = teleMedicine;
    }

    public String getLogout() {
        return logout;
    }

    public void setLogout(String logout) {
        this.logout = logout;
    }

    public String getPhysio() {
        return physio;
    }

    public void setPhysio(String physio) {
        this.physio = physio;
    }

    public String getWica() {
        return wica;
    }

    public void setWica(String wica) {
        this.wica = wica;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public void setMarketplace(String marketplace) {
        this.marketplace = marketplace;
    }

    public String getOptical() {
        return optical;
    }

    public void setOptical(String optical) {
        this.optical = optical;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getHealstatement() {
        return healstatement;
    }

    public void setHealstatement(String healstatement) {
        this.healstatement = healstatement;
    }

    public String geteLogReq() {
        return eLogReq;
    }

    public void seteLogReq(String eLogReq) {
        this.eLogReq = eLogReq;
    }

    public String geteLogHis() {
        return eLogHis;
    }

    public void seteLogHis(String eLogHis) {
        this.eLogHis = eLogHis;
    }

    public String getTwentyFourhr() {
        return twentyFourhr;
    }

    public void setTwentyFourhr(String twentyFourhr) {
        this.twentyFourhr = twentyFourhr;
    }

    public String getFitness() {
        return fitness;
    }

    public void setFitness(String fitness) {
        this.fitness = fitness;
    }

    public String getbankDetails() {
        return bankDetails;
    }

    public void setbankDetails(String bankDetails) {
        this.bankDetails = bankDetails;
    }

    @Override
    public String toString() {
        // Builds one line that lists all thirty-six fields, each value wrapped in single quotes. A
        // null field is concatenated as the text null, so an unset home prints as home='null',
        // which looks the same as the string "null".
        return "Sidemenu{" +
                "home='" + home + '\'' +
                ", panel='" + panel + '\'' +
                ", tcm='" + tcm + '\'' +
                ", dental='" + dental + '\'' +
                ", gpclinics='" + gpclinics + '\'' +
                ", specialist='" + specialist + '\'' +
                ", entitlement='" + entitlement + '\'' +
                ", benefitSummary='" + benefitSummary + '\'' +
                ", claimSubmission='" + claimSubmission + '\'' +
                ", claimHistory='" + claimHistory + '\'' +
                ", claimModification='" + claimModification + '\'' +
                ", corporatePartners='" + corporatePartners + '\'' +
                ", qrScanner='" + qrScanner + '\'' +
                ", personalInfoDocuments='" + personalInfoDocuments + '\'' +
                ", touchId='" + touchId + '\'' +
                ", changePassword='" + changePassword + '\'' +
                ", aboutHowden='" + aboutHowden + '\'' +
                ", aboutMediHub='" + aboutMediHub + '\'' +
                ", pdpaAcknowledgement='" + pdpaAcknowledgement + '\'' +
                ", faqs='" + faqs + '\'' +
                ", switchAccount='" + switchAccount + '\'' +
                ", contactus='" + contactus + '\'' +
                ", virtualClinic='" + virtualClinic + '\'' +
                ", teleMedicine='" + teleMedicine + '\'' +
                ", logout='" + logout + '\'' +
                ", physio='" + physio + '\'' +
                ", wica='" + wica + '\'' +
                ", marketplace='" + marketplace + '\'' +
                ", optical='" + optical + '\'' +
                ", hospital='" + hospital + '\'' +
                ", healstatement='" + healstatement + '\'' +
                ", eLogReq='" + eLogReq + '\'' +
                ", eLogHis='" + eLogHis + '\'' +
                ", twentyFourhr='" + twentyFourhr + '\'' +
                ", fitness='" + fitness + '\'' +
                ", bankDetails='" + bankDetails + '\'' +
                '}';
    }
}
