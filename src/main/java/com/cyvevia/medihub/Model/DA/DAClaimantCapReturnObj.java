/*
 * Gson creates this reply through the empty constructor, then fills status, message and the nested
 * CapVisit from the JSON. Every CapVisit figure, consultFee and coPay included, is kept as a
 * String, so arithmetic needs parsing first, and a missing key leaves null.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of DAClaimantCap: the member's benefit caps for a visit.
 */
public class DAClaimantCapReturnObj {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("capVisit")
    @Expose
    private CapVisit capVisit;

    /**
     * Explicit no-argument constructor, which Gson uses to create the instance before it sets the
     * fields by reflection.
     */
    public DAClaimantCapReturnObj() {
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public CapVisit getCapVisit() {
        return capVisit;
    }

    /**
     * Static nested so Gson can create it without an outer object.
     */
    public static class CapVisit {

        @SerializedName("consultFee")
        @Expose
        private String consultFee;

        @SerializedName("coPay")
        @Expose
        private String coPay;

        @SerializedName("visitBalance")
        @Expose
        private String visitBalance;

        @SerializedName("benefitBalance")
        @Expose
        private String benefitBalance;

        @SerializedName("capPerVisit")
        @Expose
        private String capPerVisit;

        @SerializedName("terms")
        @Expose
        private String terms;

        public String getConsultFee() {
            return consultFee;
        }

        public String getCoPay() {
            return coPay;
        }

        public String getVisitBalance() {
            return visitBalance;
        }

        public String getBenefitBalance() {
            return benefitBalance;
        }

        public String getCapPerVisit() {
            return capPerVisit;
        }

        public String getTerms() {
            return terms;
        }
    }
}
