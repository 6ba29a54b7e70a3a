/*
 * Gson fills this from a payment reply: the top-level status and message, the ROCNO reference, the
 * consultation fee and preferred payment, plus a nested claimPayments object. ClaimPayments splits
 * the details into a consult set and a med set, each with payment method, card type, card number
 * and charge id. Callers read the part they need through the matching getters. Every value is a
 * String, and nothing is parsed or checked here.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of DAClaimPayment and of the Stripe charge and refund requests: the claim reference (ROCNO)
 * and how the consultation and the medication were paid. DAClaimPaymentReturnObj is the same reply.
 */
public class DAGetClaimPaymentReturnObj {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    /**
     * The key is matched exactly as ROCNO in capitals. The field and getROCNO keep that same
     * spelling.
     */
    @SerializedName("ROCNO")
    @Expose
    private String ROCNO;

    /**
     * Kept as text. A caller doing arithmetic must parse it and handle a null or non-numeric value
     * itself.
     */
    @SerializedName("consultFee")
    @Expose
    private String consultFee;

    @SerializedName("preferredPayment")
    @Expose
    private String preferredPayment;

    /**
     * Null when the reply carries no claimPayments object, so check getClaimPayments() before
     * reading any card detail.
     */
    @SerializedName("claimPayments")
    @Expose
    private ClaimPayments claimPayments;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getROCNO() {
        return ROCNO;
    }

    public String getConsultFee() {
        return consultFee;
    }

    public String getPreferredPayment() {
        return preferredPayment;
    }

    public ClaimPayments getClaimPayments() {
        return claimPayments;
    }

    public static class ClaimPayments {

        @SerializedName("consultPaymentMethod")
        @Expose
        private String consultPaymentMethod;

        @SerializedName("consultCardType")
        @Expose
        private String consultCardType;

        @SerializedName("consultCardNumber")
        @Expose
        private String consultCardNumber;

        @SerializedName("consultStripeChargeid")
        @Expose
        private String consultStripeChargeid;

        @SerializedName("medPaymentMethod")
        @Expose
        private String medPaymentMethod;

        @SerializedName("medCardType")
        @Expose
        private String medCardType;

        @SerializedName("medCardNumber")
        @Expose
        private String medCardNumber;

        @SerializedName("medStripeChargeid")
        @Expose
        private String medStripeChargeid;

        public String getConsultPaymentMethod() {
            return consultPaymentMethod;
        }

        public String getConsultCardType() {
            return consultCardType;
        }

        public String getConsultCardNumber() {
            return consultCardNumber;
        }

        public String getConsultStripeChargeid() {
            return consultStripeChargeid;
        }

        public String getMedPaymentMethod() {
            return medPaymentMethod;
        }

        public String getMedCardType() {
            return medCardType;
        }

        public String getMedCardNumber() {
            return medCardNumber;
        }

        public String getMedStripeChargeid() {
            return medStripeChargeid;
        }
    }
}
