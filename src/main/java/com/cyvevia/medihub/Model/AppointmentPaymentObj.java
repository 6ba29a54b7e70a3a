/*
 * A write-only request body. All twelve values are strings given once to the constructor, and the
 * class has no getters or setters. Amounts travel as text, so the caller decides their format.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the consultation payment record.
 */
public class AppointmentPaymentObj {

    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    @SerializedName("visitId")
    @Expose
    private String visitId;

    @SerializedName("paymentId")
    @Expose
    private String paymentId;

    /**
     * Amounts are strings, so the server receives the caller's text exactly as given, such as
     * "10.00", with no number checks here.
     */
    @SerializedName("tax")
    @Expose
    private String tax;

    @SerializedName("claim")
    @Expose
    private String claim;

    @SerializedName("unClaim")
    @Expose
    private String unClaim;

    @SerializedName("grandTotal")
    @Expose
    private String grandTotal;

    @SerializedName("paymentAmt")
    @Expose
    private String paymentAmt;

    @SerializedName("paymentOption")
    @Expose
    private String paymentOption;

    @SerializedName("paymentCardInfo")
    @Expose
    private String paymentCardInfo;

    @SerializedName("companyOfPatient")
    @Expose
    private String companyOfPatient;

    @SerializedName("consultPrice")
    @Expose
    private String consultPrice;

    /**
     * Every parameter is a String in field order, so swapped arguments, such as tax and claim,
     * still compile. Check the order at each call.
     */
    public AppointmentPaymentObj(String appointmentId, String visitId, String paymentId, String tax, String claim, String unClaim, String grandTotal, String paymentAmt, String paymentOption, String paymentCardInfo, String companyOfPatient, String consultPrice) {
        this.appointmentId = appointmentId;
        this.visitId = visitId;
        this.paymentId = paymentId;
        this.tax = tax;
        this.claim = claim;
        this.unClaim = unClaim;
        this.grandTotal = grandTotal;
        this.paymentAmt = paymentAmt;
        this.paymentOption = paymentOption;
        this.paymentCardInfo = paymentCardInfo;
        this.companyOfPatient = companyOfPatient;
        this.consultPrice = consultPrice;
    }
}
