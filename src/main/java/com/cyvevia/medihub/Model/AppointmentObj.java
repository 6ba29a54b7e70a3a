/*
 * A request body with two constructors for its two call shapes. Each constructor leaves the
 * other's fields unset, and by default Gson leaves null fields out of the JSON it writes.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of submit/appointment and cancel/appointment.
 */
public class AppointmentObj {

    @SerializedName("scheduleId")
    @Expose
    private String scheduleId;

    @SerializedName("appointmentId")
    @Expose
    private String appointmentId;

    @SerializedName("clinicalInfoId")
    @Expose
    private String clinicalInfoId;

    @SerializedName("serviceCode")
    @Expose
    private String serviceCode;

    @SerializedName("appointmentType")
    @Expose
    private String appointmentType;

    @SerializedName("memo")
    @Expose
    private String memo;

    /**
     * The schedule-based form: scheduleId is set, while appointmentId, appointmentType and memo
     * stay null.
     */
    public AppointmentObj(String scheduleId, String clinicalInfoId, String serviceCode) {
        this.scheduleId = scheduleId;
        this.clinicalInfoId = clinicalInfoId;
        this.serviceCode = serviceCode;
    }

    /**
     * The appointment-id form: scheduleId stays null, and the type and memo travel with the
     * appointment id.
     */
    public AppointmentObj(String appointmentId, String clinicalInfoId, String serviceCode, String appointmentType, String memo) {
        this.appointmentId = appointmentId;
        this.clinicalInfoId = clinicalInfoId;
        this.serviceCode = serviceCode;
        this.appointmentType = appointmentType;
        this.memo = memo;
    }
}
