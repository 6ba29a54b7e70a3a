/*
 * Callers build this and Gson serializes it as {"appointmentId", "reviews": {"service"},
 * "comment"}. Neither class here has getters, so the values are fixed at construction and only go
 * outward.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of submit/appointment/review.
 */
public class ReviewObj {

    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    @SerializedName("reviews")
    @Expose
    private Reviews reviews;

    @SerializedName("comment")
    @Expose
    private String comment;

    public ReviewObj(String appointmentId, Reviews reviews, String comment) {
        this.appointmentId = appointmentId;
        this.reviews = reviews;
        this.comment = comment;
    }

    /**
     * service sits in its own object so that the body nests it under the reviews key instead of
     * placing it at the top level.
     */
    public static class Reviews {

        @SerializedName("service")
        @Expose
        private String service;

        public Reviews(String service) {
            this.service = service;
        }
    }
}
