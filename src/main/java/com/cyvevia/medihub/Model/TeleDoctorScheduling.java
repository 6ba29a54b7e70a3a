/*
 * Gson fills one slot from the doctor reply. date, beginTime and endTime stay as the text sent,
 * while isAvailable and gst are primitives, so a slot missing those keys reads as false and 0.0
 * rather than null. A missing isAvailable therefore looks the same as a slot marked unavailable.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One time slot of a doctor.
 */
public class TeleDoctorScheduling {

    @SerializedName("scheduleId")
    @Expose
    private String scheduleId;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("beginTime")
    @Expose
    private String beginTime;

    @SerializedName("endTime")
    @Expose
    private String endTime;

    @SerializedName("isAvailable")
    @Expose
    private boolean isAvailable;

    @SerializedName("gst")
    @Expose
    private double gst;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getDate() {
        return date;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean getIsAvailable() {
        return isAvailable;
    }

    public double getGst() {
        return gst;
    }
}
