/*
 * Builds the JSON body that registers a payment. The top object wraps a Payment and an Options.
 * Payment holds a merchant account ID wrapper, a request ID, a transaction type, an amount with
 * currency, a list of payment method names, a 3-D setting and three redirect URLs. The objects are
 * built bottom-up: create the inner values, pass them to Payment, then wrap Payment and Options in
 * the top object. Every constructor stores its arguments without checks.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRegisterObj {

    @Expose
    @SerializedName("payment")
    private Payment payment;
    @Expose
    @SerializedName("options")
    private Options options;

    /**
     * Both references are stored as given. With Gson's default settings a null options or payment
     * drops that key from the output instead of writing null.
     */
    public PaymentRegisterObj(Payment payment, Options options) {
        this.payment = payment;
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setOptions(Options options) {
        this.options = options;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public static class Options {

        @Expose
        @SerializedName("max-retries")
        private String maxRetries;

        public Options(String maxRetries) {
            this.maxRetries = maxRetries;
        }

        public String getMaxRetries() {
            return maxRetries;
        }

        public void setMaxRetries(String maxRetries) {
            this.maxRetries = maxRetries;
        }

    }

    public static class Payment {

        @Expose
        @SerializedName("merchant-account-id")
        private MerchantAccountId merchantAccountId;
        @Expose
        @SerializedName("request-id")
        private String requestId;
        @Expose
        @SerializedName("transaction-type")
        private String transactionType;
        @Expose
        @SerializedName("requested-amount")
        private RequestedAmount requestedAmount;
        @Expose
        @SerializedName("payment-methods")
        private PaymentMethods paymentMethods;
        @Expose
        @SerializedName("three-d")
        private ThreeD threeD;
        @Expose
        @SerializedName("success-redirect-url")
        private String successRedirectUrl;
        @Expose
        @SerializedName("fail-redirect-url")
        private String failRedirectUrl;
        @Expose
        @SerializedName("cancel-redirect-url")
        private String cancelRedirectUrl;

        /**
         * Arguments are positional. The three redirect URLs are adjacent Strings, so swapping two
         * of them compiles silently and sends each URL under the wrong key.
         */
        public Payment(MerchantAccountId merchantAccountId, String requestId, String transactionType, RequestedAmount requestedAmount, PaymentMethods paymentMethods, ThreeD threeD, String successRedirectUrl, String failRedirectUrl, String cancelRedirectUrl) {
            this.merchantAccountId = merchantAccountId;
            this.requestId = requestId;
            this.transactionType = transactionType;
            this.requestedAmount = requestedAmount;
            this.paymentMethods = paymentMethods;
            this.threeD = threeD;
            this.successRedirectUrl = successRedirectUrl;
            this.failRedirectUrl = failRedirectUrl;
            this.cancelRedirectUrl = cancelRedirectUrl;
        }

        public String getCancelRedirectUrl() {
            return cancelRedirectUrl;
        }

        public String getFailRedirectUrl() {
            return failRedirectUrl;
        }

        public MerchantAccountId getMerchantAccountId() {
            return merchantAccountId;
        }

        public PaymentMethods getPaymentMethods() {
            return paymentMethods;
        }

        public String getRequestId() {
            return requestId;
        }

        public RequestedAmount getRequestedAmount() {
            return requestedAmount;
        }

        public String getSuccessRedirectUrl() {
            return successRedirectUrl;
        }

        public ThreeD getThreeD() {
            return threeD;
        }

        public String getTransactionType() {
            return transactionType;
        }

        public void setCancelRedirectUrl(String cancelRedirectUrl) {
            this.cancelRedirectUrl = cancelRedirectUrl;
        }

        public void setFailRedirectUrl(String failRedirectUrl) {
            this.failRedirectUrl = failRedirectUrl;
        }

        public void setMerchantAccountId(MerchantAccountId merchantAccountId) {
            this.merchantAccountId = merchantAccountId;
        }

        public void setPaymentMethods(PaymentMethods paymentMethods) {
            this.paymentMethods = paymentMethods;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setRequestedAmount(RequestedAmount requestedAmount) {
            this.requestedAmount = requestedAmount;
        }

        public void setSuccessRedirectUrl(String successRedirectUrl) {
            this.successRedirectUrl = successRedirectUrl;
        }

        public void setThreeD(ThreeD threeD) {
            this.threeD = threeD;
        }

        public void setTransactionType(String transactionType) {
            this.transactionType = transactionType;
        }

        /**
         * Wrapping a single string makes the output a nested object,
         * {"merchant-account-id":{"value":"..."}}, rather than a bare string.
         */
        public static class MerchantAccountId {

            @Expose
            @SerializedName("value")
            private String value;

            public MerchantAccountId(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

        }

        /**
         * The list is stored by reference, so later changes to the caller's list show up when the
         * object is serialized. An empty list writes "payment-method":[], and a null list drops
         * the key by default.
         */
        public static class PaymentMethods {

            @Expose
            @SerializedName("payment-method")
            private List<PaymentMethod> paymentMethod = null;

            public PaymentMethods(List<PaymentMethod> paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            public List<PaymentMethod> getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(List<PaymentMethod> paymentMethod) {
                this.paymentMethod = paymentMethod;
            }

            public static class PaymentMethod {

                @Expose
                @SerializedName("name")
                private String name;

                public PaymentMethod(String name) {
                    this.name = name;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

            }

        }

        /**
         * value is written in Gson's number form, so 25.0 appears as 25.0 rather than 25. currency
         * is a separate string and nothing checks it.
         */
        public static class RequestedAmount {

            @Expose
            @SerializedName("value")
            private Double value;
            @Expose
            @SerializedName("currency")
            private String currency;

            public RequestedAmount(Double value, String currency) {
                this.value = value;
                this.currency = currency;
            }

            public String getCurrency() {
                return currency;
            }

            public Double getValue() {
                return value;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public void setValue(Double value) {
                this.value = value;
            }

        }

        /**
         * attemptThreeD is a String, so passing "true" writes "attempt-three-d":"true", quoted,
         * not a JSON boolean.
         */
        public static class ThreeD {

            @Expose
            @SerializedName("attempt-three-d")
            private String attemptThreeD;

            public ThreeD(String attemptThreeD) {
                this.attemptThreeD = attemptThreeD;
            }

            public String getAttemptThreeD() {
                return attemptThreeD;
            }

            public void setAttemptThreeD(String attemptThreeD) {
                this.attemptThreeD = attemptThreeD;
            }

        }

    }

}
