/*
 * Holds ten display texts read from one section of the language file, one per field, with getters
 * only.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the entitlement section of the language file, one field per key.
 */
public class EntitlementPage {

    private String all;
    private String balance;
    private String benefit_info;
    private String benefittype;
    private String employeeBenefitInfo;
    private String entitlement;
    private String fortheperiod;
    private String selectMember;
    private String submit;
    private String utilisation;

    public String getAll() {
        return all;
    }

    public String getBalance() {
        return balance;
    }

    public String getBenefit_info() {
        return benefit_info;
    }

    public String getBenefittype() {
        return benefittype;
    }

    public String getEmployeeBenefitInfo() {
        return employeeBenefitInfo;
    }

    public String getEntitlement() {
        return entitlement;
    }

    public String getFortheperiod() {
        return fortheperiod;
    }

    public String getSelectMember() {
        return selectMember;
    }

    public String getSubmit() {
        return submit;
    }

    public String getUtilisation() {
        return utilisation;
    }
}
