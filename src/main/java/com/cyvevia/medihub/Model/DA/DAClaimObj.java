/*
 * Value object Gson maps to and from JSON, with fifteen fields that are all set once through the
 * constructor. Getters exist for every field except type and summary, which are seen only in the
 * JSON. When the object is parsed, a missing key leaves amt and the strings null, the primitive
 * doubles 0.0 and the booleans false.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a consultation or prescription costs and how much of it the benefit covers. type is
 * "consultation" or "prescription"; consultPaymentMethod is "B" (benefit) or "C" (card). It travels
 * between screens as JSON. planBalance is "No Limit" when nothing limits the claim; balanceOri is
 * the balance as the benefit states it ("1000.00", "$1000.00, cap at 50%").
 */
public class DAClaimObj {

    /**
     * Boxed so the amount can be absent; unboxing a null getAmt() into a double throws
     * NullPointerException.
     */
    @SerializedName("amt")
    @Expose
    private Double amt;

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("balance")
    @Expose
    private double balance;

    @SerializedName("delivery")
    @Expose
    private double delivery;

    @SerializedName("balanceOri")
    @Expose
    private String balanceOri;

    @SerializedName("booked")
    @Expose
    private boolean booked;

    @SerializedName("copay")
    @Expose
    private double copay;

    @SerializedName("visit")
    @Expose
    private String visit;

    /**
     * Kept as a String so it can hold the "No Limit" text as well as an amount; Double.parseDouble
     * on that text throws NumberFormatException.
     */
    @SerializedName("planBalance")
    @Expose
    private String planBalance;

    @SerializedName("balanceIndex")
    @Expose
    private double balanceIndex;

    @SerializedName("balancePercent")
    @Expose
    private boolean balancePercent;

    @SerializedName("onlyCopay")
    @Expose
    private boolean onlyCopay;

    @SerializedName("summary")
    @Expose
    private String summary;

    @SerializedName("asCharge")
    @Expose
    private boolean asCharge;

    @SerializedName("consultPaymentMethod")
    @Expose
    private String consultPaymentMethod;

    /**
     * Parameter order differs from field order. Here planBalance is the fifth parameter and
     * balanceOri the ninth, the reverse of their field positions. Both are Strings, as are visit
     * and summary, so passing one in another's slot compiles silently.
     */
    public DAClaimObj(Double amt, String type, double balance, double delivery, String planBalance, boolean booked, double copay, String visit, String balanceOri, double balanceIndex, boolean balancePercent, boolean onlyCopay, String summary, boolean asCharge, String consultPaymentMethod) {
        this.amt = amt;
        this.type = type;
        this.balance = balance;
        this.delivery = delivery;
        this.balanceOri = balanceOri;
        this.booked = booked;
        this.copay = copay;
        this.visit = visit;
        this.planBalance = planBalance;
        this.balanceIndex = balanceIndex;
        this.balancePercent = balancePercent;
        this.onlyCopay = onlyCopay;
        this.summary = summary;
        this.asCharge = asCharge;
        this.consultPaymentMethod = consultPaymentMethod;
    }

    public Double getAmt() {
        return amt;
    }

    public double getBalance() {
        return balance;
    }

    public double getDelivery() {
        return delivery;
    }

    public String getBalanceOri() {
        return balanceOri;
    }

    public boolean getBooked() {
        return booked;
    }

    public double getCopay() {
        return copay;
    }

    public String getVisit() {
        return visit;
    }

    public String getPlanBalance() {
        return planBalance;
    }

    public double getBalanceIndex() {
        return balanceIndex;
    }

    public boolean getBalancePercent() {
        return balancePercent;
    }

    public boolean getOnlyCopay() {
        return onlyCopay;
    }

    public boolean getAsCharge() {
        return asCharge;
    }

    public String getConsultPaymentMethod() {
        return consultPaymentMethod;
    }
}
