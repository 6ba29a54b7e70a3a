/*
 * Holds one text per key of the home section, and screens read each one through a plain getter.
 * The class has no setters and no constructor, so every field stays null until something outside
 * fills it. A key missing from the source leaves its field null.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the home section of the language file, one field per key.
 */
public class Home {

    /**
     * No annotation maps a field to another key, so each field stands for the key of the same
     * name. Renaming a field detaches it from its text.
     */
    private String claimHistory;
    private String claimModification;
    private String claims;
    private String claimSubmission;
    private String contact;
    private String dental;
    private String eLog;
    private String eLogHis;
    private String eLogReq;
    private String entitlement;
    private String fitness;
    private String gp;
    private String hospital;
    private String logout;
    private String marketplace;
    private String optical;
    private String panel;
    private String physio;
    private String qrScanner;
    private String specialist;
    private String tcm;
    private String telmed;
    private String twentyFourhr;
    private String virtual;

    public String getClaimHistory() {
        return claimHistory;
    }

    public String getClaimModification() {
        return claimModification;
    }

    public String getClaims() {
        return claims;
    }

    public String getClaimSubmission() {
        return claimSubmission;
    }

    public String getContact() {
        return contact;
    }

    public String getDental() {
        return dental;
    }

    /**
     * The getters for eLog, eLogHis and eLogReq keep the lowercase e after "get". That is the
     * JavaBean form for a property whose second letter is uppercase, so callers write geteLog, not
     * getELog.
     */
    public String geteLog() {
        return eLog;
    }

    public String geteLogHis() {
        return eLogHis;
    }

    public String geteLogReq() {
        return eLogReq;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public String getFitness() {
        return fitness;
    }

    public String getGp() {
        return gp;
    }

    public String getHospital() {
        return hospital;
    }

    public String getLogout() {
        return logout;
    }

    public String getMarketplace() {
        return marketplace;
    }

    public String getOptical() {
        return optical;
    }

    public String getPanel() {
        return panel;
    }

    public String getPhysio() {
        return physio;
    }

    public String getQrScanner() {
        return qrScanner;
    }

    public String getSpecialist() {
        return specialist;
    }

    public String getTcm() {
        return tcm;
    }

    public String getTelmed() {
        return telmed;
    }

    /**
     * twentyFourhr keeps its mixed case, and like every field here it must match its key letter
     * for letter.
     */
    public String getTwentyFourhr() {
        return twentyFourhr;
    }

    public String getVirtual() {
        return virtual;
    }
}
