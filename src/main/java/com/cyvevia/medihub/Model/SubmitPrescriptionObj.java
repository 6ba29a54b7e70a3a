/*
 * Callers build this body and Gson serializes it, with DeliveryAddress and PaymentInfo nested
 * under deliveryAddress and paymentInfo. Every field, including the amounts and the times, is a
 * String, so any number formatting (decimal places, rounding) has to happen before construction.
 * None of the three classes has getters or setters, so the values are fixed when the object is
 * made and only travel outward.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of submit/prescription: where and when to deliver, and how it was paid.
 */
public class SubmitPrescriptionObj {

    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    /**
     * The nested object is sent under the deliveryAddress key as whatever DeliveryAddress instance
     * the constructor received.
     */
    @SerializedName("deliveryAddress")
    @Expose
    private DeliveryAddress deliveryAddress;

    /**
     * deliveryBeginTime and deliveryEndTime bound the delivery window; they are sent exactly as
     * given, and their format is not checked here.
     */
    @SerializedName("deliveryBeginTime")
    @Expose
    private String deliveryBeginTime;

    @SerializedName("deliveryEndTime")
    @Expose
    private String deliveryEndTime;

    @SerializedName("notes")
    @Expose
    private String notes;

    /**
     * paymentInfo carries the payment references together with every total of the order in one
     * nested object.
     */
    @SerializedName("paymentInfo")
    @Expose
    private PaymentInfo paymentInfo;

    /**
     * The constructor checks nothing, so null arguments are stored as null, and what Gson then
     * writes for them depends on how the caller's Gson instance is configured.
     */
    public SubmitPrescriptionObj(String appointmentId, DeliveryAddress deliveryAddress, String deliveryBeginTime, String deliveryEndTime, String notes, PaymentInfo paymentInfo) {
        this.appointmentId = appointmentId;
        this.deliveryAddress = deliveryAddress;
        this.deliveryBeginTime = deliveryBeginTime;
        this.deliveryEndTime = deliveryEndTime;
        this.notes = notes;
        this.paymentInfo = paymentInfo;
    }

    /**
     * Groups the three address lines and the postal code under one key of the body.
     */
    public static class DeliveryAddress {

        @SerializedName("addressLine1")
        @Expose
        private String addressLine1;

        @SerializedName("addressLine2")
        @Expose
        private String addressLine2;

        @SerializedName("addressLine3")
        @Expose
        private String addressLine3;

        @SerializedName("addressPostalCode")
        @Expose
        private String addressPostalCode;
    }

    /**
     * The drug* fields and the overall* fields form two parallel sets of tax, claim, unclaim and
     * grand total, and deliveryFee sits next to the overall set. No arithmetic is done here, so
     * the caller must work out figures that agree with one another, and they are sent exactly as
     * the caller formatted them.
     */
    public static class PaymentInfo {

        @SerializedName("visitId")
        @Expose
        private String visitId;

        @SerializedName("paymentId")
        @Expose
        private String paymentId;

        @SerializedName("drugTotal")
        @Expose
        private String drugTotal;

        @SerializedName("drugTax")
        @Expose
        private String drugTax;

        @SerializedName("drugClaim")
        @Expose
        private String drugClaim;

        @SerializedName("drugUnClaim")
        @Expose
        private String drugUnClaim;

        @SerializedName("drugGrandTotal")
        @Expose
        private String drugGrandTotal;

        @SerializedName("paymentAmt")
        @Expose
        private String paymentAmt;

        @SerializedName("paymentOption")
        @Expose
        private String paymentOption;

        /**
         * paymentCardInfo is a single String, so any card details must be packed into text by the
         * caller before construction.
         */
        @SerializedName("paymentCardInfo")
        @Expose
        private String paymentCardInfo;

        @SerializedName("companyOfPatient")
        @Expose
        private String companyOfPatient;

        @SerializedName("deliveryFee")
        @Expose
        private String deliveryFee;

        @SerializedName("overallTax")
        @Expose
        private String overallTax;

        @SerializedName("overallClaim")
        @Expose
        private String overallClaim;

        @SerializedName("overallUnClaim")
        @Expose
        private String overallUnClaim;

        @SerializedName("overallGrandTotal")
        @Expose
        private String overallGrandTotal;

        /**
         * All sixteen parameters are Strings, so the compiler cannot catch two swapped neighbours
         * such as drugClaim and drugUnClaim; the parameter order matches the field order above,
         * and a call must follow it exactly.
         */
        public PaymentInfo(String visitId, String paymentId, String drugTotal, String drugTax, String drugClaim, String drugUnClaim, String drugGrandTotal, String paymentAmt, String paymentOption, String paymentCardInfo, String companyOfPatient, String deliveryFee, String overallTax, String overallClaim, String overallUnClaim, String overallGrandTotal) {
            this.visitId = visitId;
            this.paymentId = paymentId;
            this.drugTotal = drugTotal;
            this.drugTax = drugTax;
            this.drugClaim = drugClaim;
            this.drugUnClaim = drugUnClaim;
            this.drugGrandTotal = drugGrandTotal;
            this.paymentAmt = paymentAmt;
            this.paymentOption = paymentOption;
            this.paymentCardInfo = paymentCardInfo;
            this.companyOfPatient = companyOfPatient;
            this.deliveryFee = deliveryFee;
            this.overallTax = overallTax;
            this.overallClaim = overallClaim;
            this.overallUnClaim = overallUnClaim;
            this.overallGrandTotal = overallGrandTotal;
        }
    }
}
