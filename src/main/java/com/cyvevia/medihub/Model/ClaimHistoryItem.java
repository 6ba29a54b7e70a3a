/*
 * Read-only holder for one claim row: the constructor takes all thirteen values in a fixed order,
 * and only getters follow, so a row is built whole. Amounts and dates are kept as the strings they
 * arrive as, so sorting or summing them needs parsing by the caller. ClaimMemberItem groups these
 * rows under one member.
 */
package com.cyvevia.medihub.Model;

/**
 * One claim of the claim history (MobApp_ClmHist.asp) with the name of the member who claimed it.
 */
public class ClaimHistoryItem {

    private String claimant;
    /**
     * The class only stores and returns this index; it does nothing else with it.
     */
    private int position;
    private String hospitalName;
    private String category;
    private String claimCode;
    private String claimAmt;
    private String approvedAmt;
    private String status;
    private String incurredDate;
    private String memType;
    private String billDate;
    private String paymentDate;
    private String nric;

    /**
     * Every parameter except position is a String, so two values passed in swapped order compile
     * without error; keep the argument order the same as the field list.
     */
    public ClaimHistoryItem(String claimant, int position, String hospitalName, String category, String claimCode, String claimAmt, String approvedAmt, String status, String incurredDate, String memType, String billDate, String paymentDate, String nric) {
        this.claimant = claimant;
        this.position = position;
        this.hospitalName = hospitalName;
        this.category = category;
        this.claimCode = claimCode;
        this.claimAmt = claimAmt;
        this.approvedAmt = approvedAmt;
        this.status = status;
        this.incurredDate = incurredDate;
        this.memType = memType;
        this.billDate = billDate;
        this.paymentDate = paymentDate;
        this.nric = nric;
    }

    public String getClaimant() {
        return claimant;
    }

    public int getPosition() {
        return position;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getCategory() {
        return category;
    }

    public String getClaimCode() {
        return claimCode;
    }

    public String getClaimAmt() {
        return claimAmt;
    }

    public String getApprovedAmt() {
        return approvedAmt;
    }

    public String getStatus() {
        return status;
    }

    public String getIncurredDate() {
        return incurredDate;
    }

    public String getMemType() {
        return memType;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getNric() {
        return nric;
    }
}
