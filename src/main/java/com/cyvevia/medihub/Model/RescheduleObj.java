/*
 * Gson serializes this as the reschedule body, with the two constructor arguments becoming
 * appointmentId and scheduleId. The class has no getters or setters, so its values are fixed at
 * construction and only go outward.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of reschedule/appointment.
 */
public class RescheduleObj {

    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    @SerializedName("scheduleId")
    @Expose
    private String scheduleId;

    public RescheduleObj(String appointmentId, String scheduleId) {
        this.appointmentId = appointmentId;
        this.scheduleId = scheduleId;
    }
}
