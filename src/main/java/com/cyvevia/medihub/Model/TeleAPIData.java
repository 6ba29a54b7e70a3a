/*
 * Gson serializes this as the paging body. The two-argument constructor leaves serviceCode and
 * artReason null, and the four-argument one sets all four fields. size and current are ints, so
 * they always hold a number: whatever the caller passed.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the paged telemedicine lists: page size, page number and, for doctors, the service wanted.
 */
public class TeleAPIData {

    @SerializedName("size")
    @Expose
    private int size;

    @SerializedName("current")
    @Expose
    private int current;

    @SerializedName("serviceCode")
    @Expose
    private String serviceCode;

    @SerializedName("artReason")
    @Expose
    private String artReason;

    public TeleAPIData(int size, int current) {
        this.size = size;
        this.current = current;
    }

    public TeleAPIData(int size, int current, String serviceCode, String artReason) {
        this.size = size;
        this.current = current;
        this.serviceCode = serviceCode;
        this.artReason = artReason;
    }
}
