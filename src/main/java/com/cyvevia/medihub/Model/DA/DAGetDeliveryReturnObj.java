/*
 * Gson reads the delivery-options reply into one nested Delivery object, which holds the available
 * days as strings and a price.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /consult/getDeliveryOptions.
 */
public class DAGetDeliveryReturnObj {

    @SerializedName("delivery")
    @Expose
    private Delivery delivery;

    public Delivery getDelivery() {
        return delivery;
    }

    public static class Delivery {

        @SerializedName("availableDays")
        @Expose
        private List<String> availableDays;

        /**
         * Primitive double, so a reply without price reads 0.0 and cannot be told apart from a
         * price of zero.
         */
        @SerializedName("price")
        @Expose
        private double price;

        public List<String> getAvailableDays() {
            return availableDays;
        }

        public double getPrice() {
            return price;
        }
    }
}
