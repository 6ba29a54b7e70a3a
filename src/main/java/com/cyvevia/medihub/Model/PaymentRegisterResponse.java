/*
 * Holds the reply to a payment registration: a redirect URL and a list of error entries, each with
 * a code and a description. Either part may be null when its key is missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRegisterResponse {

    /**
     * Null when the JSON has no "errors" key, so callers must check for null before iterating.
     */
    @Expose
    @SerializedName("errors")
    private List<Error> errors = null;
    @Expose
    @SerializedName("payment-redirect-url")
    private String paymentRedirectUrl;

    public PaymentRegisterResponse(String paymentRedirectUrl, List<Error> errorList) {
        this.paymentRedirectUrl = paymentRedirectUrl;
        this.errors = errorList;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public String getPaymentRedirectUrl() {
        return paymentRedirectUrl;
    }

    public void setErrors(List<Error> errors) {
        this.errors = errors;
    }

    public void setPaymentRedirectUrl(String paymentRedirectUrl) {
        this.paymentRedirectUrl = paymentRedirectUrl;
    }

    /**
     * Within this class the name Error means this nested type, not java.lang.Error. Being static,
     * it can be created without an outer instance.
     */
    public static class Error {

        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("description")
        private String description;

        public Error(String code, String description) {
            this.code = code;
            this.description = description;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }

}
