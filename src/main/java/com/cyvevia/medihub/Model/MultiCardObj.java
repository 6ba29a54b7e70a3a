/*
 * Immutable holder of a company id, member type and registration, set once in the constructor and
 * read through getters. It names whose e-card is requested.
 */
package com.cyvevia.medihub.Model;

/**
 * What the e-card request is made for: company, member type, registration.
 */
public class MultiCardObj {

    private String companyID;
    private String memberType;
    private String regTo;

    public MultiCardObj(String companyID, String memberType, String regTo) {
        this.companyID = companyID;
        this.memberType = memberType;
        this.regTo = regTo;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getRegTo() {
        return regTo;
    }
}
