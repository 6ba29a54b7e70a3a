/*
 * Builds the JSON body of a card checkout session request from nested, constructor-only classes.
 * The session holds apiOperation, an Order (amount, currency, description, id) and an Interaction,
 * whose DisplayControl holds five display settings. There are no getters or setters: values go in
 * through constructors and come out only when Gson serializes the object. By default Gson leaves
 * null fields out of its JSON, so passing null for any argument drops that key from the body.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the card checkout session request.
 */
public class PaymentSessionObj {

    @SerializedName("apiOperation")
    @Expose
    private String apiOperation;

    @SerializedName("order")
    @Expose
    private Order order;

    @SerializedName("interaction")
    @Expose
    private Interaction interaction;

    public PaymentSessionObj(String apiOperation, Order order, Interaction interaction) {
        this.apiOperation = apiOperation;
        this.order = order;
        this.interaction = interaction;
    }

    public static class Order {

        /**
         * amount is a String, so its format, such as decimal places, is exactly what the caller
         * passes; nothing here rounds or checks it.
         */
        @SerializedName("amount")
        @Expose
        private String amount;

        @SerializedName("currency")
        @Expose
        private String currency;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("id")
        @Expose
        private String id;

        public Order(String amount, String currency, String description, String id) {
            this.amount = amount;
            this.currency = currency;
            this.description = description;
            this.id = id;
        }
    }

    public static class Interaction {

        @SerializedName("operation")
        @Expose
        private String operation;

        @SerializedName("displayControl")
        @Expose
        private DisplayControl displayControl;

        /**
         * returnUrl and cancelUrl are sent exactly as the caller builds them.
         */
        @SerializedName("returnUrl")
        @Expose
        private String returnUrl;

        @SerializedName("cancelUrl")
        @Expose
        private String cancelUrl;

        public Interaction(String operation, DisplayControl displayControl, String returnUrl, String cancelUrl) {
            this.operation = operation;
            this.displayControl = displayControl;
            this.returnUrl = returnUrl;
            this.cancelUrl = cancelUrl;
        }

        /**
         * The five display settings are free strings; nothing here checks them against allowed
         * values.
         */
        public static class DisplayControl {

            @SerializedName("billingAddress")
            @Expose
            private String billingAddress;

            @SerializedName("customerEmail")
            @Expose
            private String customerEmail;

            @SerializedName("orderSummary")
            @Expose
            private String orderSummary;

            @SerializedName("paymentTerms")
            @Expose
            private String paymentTerms;

            @SerializedName("shipping")
            @Expose
            private String shipping;

            public DisplayControl(String billingAddress, String customerEmail, String orderSummary, String paymentTerms, String shipping) {
                this.billingAddress = billingAddress;
                this.customerEmail = customerEmail;
                this.orderSummary = orderSummary;
                this.paymentTerms = paymentTerms;
                this.shipping = shipping;
            }
        }
    }
}
