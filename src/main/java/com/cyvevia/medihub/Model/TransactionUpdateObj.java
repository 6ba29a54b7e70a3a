/*
 * Bundles one visit's transaction update into a single Gson body: the visit id, lists of diagnosis
 * codes and of drugs with quantities, cost totals, the claim split, payment details, and
 * medical-certificate and leave fields. The outer constructor takes all fourteen values at once,
 * and the two static nested classes supply the list elements, each built through its own
 * constructor. No sums or checks happen here; totals, tax and claim amounts arrive already worked
 * out and are stored as given. Wrapper types let any value be null, and Gson by default drops null
 * fields from the output rather than writing them.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionUpdateObj {
    @SerializedName("visitId")
    @Expose
    private Integer visitId;
    /**
     * A list of single-code entries; DiagnosisList names the element type, not a list.
     */
    @SerializedName("diagnosisList")
    @Expose
    private List<DiagnosisList> diagnosisList = null;
    @SerializedName("drugList")
    @Expose
    private List<DrugList> drugList = null;
    /**
     * drugCostTotal, tax, grandTotal, claim and unclaim are Doubles that no code here relates to
     * each other; a caller that sends 10.0, 0.7 and 10.7 gets exactly those values, and numbers
     * that don't add up pass through unchanged.
     */
    @SerializedName("drugCostTotal")
    @Expose
    private Double drugCostTotal;
    @SerializedName("tax")
    @Expose
    private Double tax;
    @SerializedName("grandTotal")
    @Expose
    private Double grandTotal;
    @SerializedName("claim")
    @Expose
    private Double claim;
    @SerializedName("unclaim")
    @Expose
    private Double unclaim;
    @SerializedName("paymentId")
    @Expose
    private String paymentId;
    @SerializedName("paymentAmt")
    @Expose
    private Double paymentAmt;
    @SerializedName("medCertNo")
    @Expose
    private String medCertNo;
    /**
     * The leave dates travel as strings in whatever format the caller builds; the class neither
     * parses nor orders them.
     */
    @SerializedName("medLeaveEndDateStr")
    @Expose
    private String medLeaveEndDateStr;
    @SerializedName("medLeaveStartDateStr")
    @Expose
    private String medLeaveStartDateStr;
    @SerializedName("medLeaveType")
    @Expose
    private String medLeaveType;

    /**
     * The parameters put five Doubles in a row and give the end date before the start date;
     * swapping neighbours of the same type still compiles, so check call sites against this order.
     */
    public TransactionUpdateObj(Integer visitId, List<DiagnosisList> diagnosisList, List<DrugList> drugList, Double drugCostTotal, Double tax, Double grandTotal, Double claim, Double unclaim, String paymentId, Double paymentAmt, String medCertNo, String medLeaveEndDateStr, String medLeaveStartDateStr, String medLeaveType) {
        super();
        this.visitId = visitId;
        this.diagnosisList = diagnosisList;
        this.drugList = drugList;
        this.drugCostTotal = drugCostTotal;
        this.tax = tax;
        this.grandTotal = grandTotal;
        this.claim = claim;
        this.unclaim = unclaim;
        this.paymentId = paymentId;
        this.paymentAmt = paymentAmt;
        this.medCertNo = medCertNo;
        this.medLeaveEndDateStr = medLeaveEndDateStr;
        this.medLeaveStartDateStr = medLeaveStartDateStr;
        this.medLeaveType = medLeaveType;
    }

    public Double getClaim() {
        return claim;
    }

    public List<DiagnosisList> getDiagnosisList() {
        return diagnosisList;
    }

    public Double getDrugCostTotal() {
        return drugCostTotal;
    }

    public List<DrugList> getDrugList() {
        return drugList;
    }

    public Double getGrandTotal() {
        return grandTotal;
    }

    public String getMedCertNo() {
        return medCertNo;
    }

    public String getMedLeaveEndDateStr() {
        return medLeaveEndDateStr;
    }

    public String getMedLeaveStartDateStr() {
        return medLeaveStartDateStr;
    }

    public String getMedLeaveType() {
        return medLeaveType;
    }

    public Double getPaymentAmt() {
        return paymentAmt;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public Double getTax() {
        return tax;
    }

    public Double getUnclaim() {
        return unclaim;
    }

    public Integer getVisitId() {
        return visitId;
    }

    public void setClaim(Double claim) {
        this.claim = claim;
    }

    public void setDiagnosisList(List<DiagnosisList> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public void setDrugCostTotal(Double drugCostTotal) {
        this.drugCostTotal = drugCostTotal;
    }

    public void setDrugList(List<DrugList> drugList) {
        this.drugList = drugList;
    }

    public void setGrandTotal(Double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public void setMedCertNo(String medCertNo) {
        this.medCertNo = medCertNo;
    }

    public void setMedLeaveEndDateStr(String medLeaveEndDateStr) {
        this.medLeaveEndDateStr = medLeaveEndDateStr;
    }

    public void setMedLeaveStartDateStr(String medLeaveStartDateStr) {
        this.medLeaveStartDateStr = medLeaveStartDateStr;
    }

    public void setMedLeaveType(String medLeaveType) {
        this.medLeaveType = medLeaveType;
    }

    public void setPaymentAmt(Double paymentAmt) {
        this.paymentAmt = paymentAmt;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setUnclaim(Double unclaim) {
        this.unclaim = unclaim;
    }

    public void setVisitId(Integer visitId) {
        this.visitId = visitId;
    }

    /**
     * Static, so Gson and callers can create it without an outer instance; it serializes as
     * {"icd10Code": code}.
     */
    public static class DiagnosisList {

        @SerializedName("icd10Code")
        @Expose
        private String icd10Code;

        public DiagnosisList(String icd10Code) {
            super();
            this.icd10Code = icd10Code;
        }

        public String getIcd10Code() {
            return icd10Code;
        }

        public void setIcd10Code(String icd10Code) {
            this.icd10Code = icd10Code;
        }

    }
    /**
     * Each entry pairs a drug code with a boxed quantity; new DrugList("A1", 2) becomes
     * {"drugCode":"A1","qty":2}, and a null qty is left out under Gson's default settings.
     */
    public static class DrugList {

        @SerializedName("drugCode")
        @Expose
        private String drugCode;
        @SerializedName("qty")
        @Expose
        private Integer qty;

        public DrugList(String drugCode, Integer qty) {
            super();
            this.drugCode = drugCode;
            this.qty = qty;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public Integer getQty() {
            return qty;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public void setQty(Integer qty) {
            this.qty = qty;
        }

    }
}
