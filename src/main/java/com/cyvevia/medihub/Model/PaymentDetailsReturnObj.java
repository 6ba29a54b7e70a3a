/*
 * Mirrors a JSON payment details response: amounts as Double, times and codes as raw strings, an
 * optional error with cause and explanation, and a source-of-funds tree that goes down through
 * provided and card to the card's expiry. Every field carries @Expose and @SerializedName, so it
 * is read and written under either Gson setup. Getters hand back the nested objects themselves,
 * and any branch whose key is absent stays null. Each level has its own getters and setters and
 * holds no shared state.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentDetailsReturnObj {

    @Expose
    @SerializedName("amount")
    private Double amount;
    /**
     * Timestamps are kept as the received text; nothing here parses or compares them as dates.
     */
    @Expose
    @SerializedName("creationTime")
    private String creationTime;
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("description")
    private String description;
    /**
     * Inside this class the name Error resolves to the nested class below, not java.lang.Error,
     * because the member class shadows it. The field is null when the JSON has no "error" key.
     */
    @Expose
    @SerializedName("error")
    private Error error;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("lastUpdatedTime")
    private String lastUpdatedTime;
    @Expose
    @SerializedName("merchant")
    private String merchant;
    @Expose
    @SerializedName("merchantAmount")
    private Double merchantAmount;
    @Expose
    @SerializedName("merchantCategoryCode")
    private String merchantCategoryCode;
    @Expose
    @SerializedName("merchantCurrency")
    private String merchantCurrency;
    /**
     * result and status are plain strings with no fixed set of values here, so comparisons must
     * use the exact text received.
     */
    @Expose
    @SerializedName("result")
    private String result;
    /**
     * The card expiry is reached by getSourceOfFunds().getProvided().getCard().getExpiry(), and
     * each step can return null when its key is absent, so each must be checked before the next
     * call.
     */
    @Expose
    @SerializedName("sourceOfFunds")
    private SourceOfFunds sourceOfFunds;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * The totals are separate boxed values. Nothing here keeps them consistent with amount or with
     * each other, and each may be null.
     */
    @Expose
    @SerializedName("totalAuthorizedAmount")
    private Double totalAuthorizedAmount;
    @Expose
    @SerializedName("totalCapturedAmount")
    private Double totalCapturedAmount;
    @Expose
    @SerializedName("totalRefundedAmount")
    private Double totalRefundedAmount;

    public Double getAmount() {
        return amount;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescription() {
        return description;
    }

    public Error getError() {
        return error;
    }

    public String getId() {
        return id;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public String getMerchant() {
        return merchant;
    }

    public Double getMerchantAmount() {
        return merchantAmount;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantCurrency() {
        return merchantCurrency;
    }

    public String getResult() {
        return result;
    }

    public SourceOfFunds getSourceOfFunds() {
        return sourceOfFunds;
    }

    public String getStatus() {
        return status;
    }

    public Double getTotalAuthorizedAmount() {
        return totalAuthorizedAmount;
    }

    public Double getTotalCapturedAmount() {
        return totalCapturedAmount;
    }

    public Double getTotalRefundedAmount() {
        return totalRefundedAmount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError(Error error) {
        this.error = error;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setMerchantAmount(Double merchantAmount) {
        this.merchantAmount = merchantAmount;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantCurrency(String merchantCurrency) {
        this.merchantCurrency = merchantCurrency;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSourceOfFunds(SourceOfFunds sourceOfFunds) {
        this.sourceOfFunds = sourceOfFunds;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalAuthorizedAmount(Double totalAuthorizedAmount) {
        this.totalAuthorizedAmount = totalAuthorizedAmount;
    }

    public void setTotalCapturedAmount(Double totalCapturedAmount) {
        this.totalCapturedAmount = totalCapturedAmount;
    }

    public void setTotalRefundedAmount(Double totalRefundedAmount) {
        this.totalRefundedAmount = totalRefundedAmount;
    }



    /**
     * Unlike the other nested types this one is not static, so each instance belongs to an
     * enclosing PaymentDetailsReturnObj; creating one by hand needs outer.new Error().
     */
    public class Error {

        @Expose
        @SerializedName("cause")
        private String cause;
        @Expose
        @SerializedName("explanation")
        private String explanation;

        public String getCause() {
            return cause;
        }

        public String getExplanation() {
            return explanation;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

    }

    /**
     * Static, so it can be created without an outer instance. type is a free string kept beside
     * the provided branch.
     */
    public static class SourceOfFunds {

        @Expose
        @SerializedName("provided")
        private Provided provided;
        @Expose
        @SerializedName("type")
        private String type;

        public Provided getProvided() {
            return provided;
        }

        public String getType() {
            return type;
        }

        public void setProvided(Provided provided) {
            this.provided = provided;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class Provided {

            @Expose
            @SerializedName("card")
            private Card card;

            public Card getCard() {
                return card;
            }

            public void setCard(Card card) {
                this.card = card;
            }

            /**
             * Every card field is a String, so number and the other values keep the exact text
             * received, with no formatting or masking applied here.
             */
            public static class Card {

                @Expose
                @SerializedName("brand")
                private String brand;
                @Expose
                @SerializedName("expiry")
                private Expiry expiry;
                @Expose
                @SerializedName("fundingMethod")
                private String fundingMethod;
                @Expose
                @SerializedName("issuer")
                private String issuer;
                @Expose
                @SerializedName("nameOnCard")
                private String nameOnCard;
                @Expose
                @SerializedName("number")
                private String number;
                @Expose
                @SerializedName("scheme")
                private String scheme;
                @Expose
                @SerializedName("storedOnFile")
                private String storedOnFile;

                public String getBrand() {
                    return brand;
                }

                public Expiry getExpiry() {
                    return expiry;
                }

                public String getFundingMethod() {
                    return fundingMethod;
                }

                public String getIssuer() {
                    return issuer;
                }

                public String getNameOnCard() {
                    return nameOnCard;
                }

                public String getNumber() {
                    return number;
                }

                public String getScheme() {
                    return scheme;
                }

                public String getStoredOnFile() {
                    return storedOnFile;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public void setExpiry(Expiry expiry) {
                    this.expiry = expiry;
                }

                public void setFundingMethod(String fundingMethod) {
                    this.fundingMethod = fundingMethod;
                }

                public void setIssuer(String issuer) {
                    this.issuer = issuer;
                }

                public void setNameOnCard(String nameOnCard) {
                    this.nameOnCard = nameOnCard;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setScheme(String scheme) {
                    this.scheme = scheme;
                }

                public void setStoredOnFile(String storedOnFile) {
                    this.storedOnFile = storedOnFile;
                }

                /**
                 * Month and year are strings, so "05" keeps its leading zero, which a numeric
                 * field would reduce to 5.
                 */
                public static class Expiry {

                    @Expose
                    @SerializedName("month")
                    private String month;
                    @Expose
                    @SerializedName("year")
                    private String year;

                    public String getMonth() {
                        return month;
                    }

                    public String getYear() {
                        return year;
                    }

                    public void setMonth(String month) {
                        this.month = month;
                    }

                    public void setYear(String year) {
                        this.year = year;
                    }

                }

            }

        }

    }


}
