/*
 * Built only through its constructor, from twelve strings in field order. Only the first five
 * fields have getters, so the limit, visit, period, remark and level values are stored but cannot
 * be read through this class.
 */
package com.cyvevia.medihub.Model;

/**
 * One benefit line of the entitlement reply, in field order. benefitLevel "EmployeeLevel" marks an
 * employee benefit.
 */
public class BenefitListItem {

    private String benefitType;
    private String entitlement;
    /**
     * Amounts are kept as text, such as "100.00", and nothing here does arithmetic on them.
     */
    private String utilPending;
    private String utilPaid;
    private String balance;
    private String limitType;
    private String visitLimit;
    private String visitUsed;
    private String periodFrom;
    private String periodTo;
    private String remarks;
    private String benefitLevel;

    /**
     * Every parameter is a String in field order, so swapped arguments still compile. For example,
     * utilPending and utilPaid must not be exchanged.
     */
    public BenefitListItem(String benefitType, String entitlement, String utilPending, String utilPaid, String balance, String limitType, String visitLimit, String visitUsed, String periodFrom, String periodTo, String remarks, String benefitLevel) {
        this.benefitType = benefitType;
        this.entitlement = entitlement;
        this.utilPending = utilPending;
        this.utilPaid = utilPaid;
        this.balance = balance;
        this.limitType = limitType;
        this.visitLimit = visitLimit;
        this.visitUsed = visitUsed;
        this.periodFrom = periodFrom;
        this.periodTo = periodTo;
        this.remarks = remarks;
        this.benefitLevel = benefitLevel;
    }

    public String getBenefitType() {
        return benefitType;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public String getUtilPending() {
        return utilPending;
    }

    public String getUtilPaid() {
        return utilPaid;
    }

    public String getBalance() {
        return balance;
    }
}
