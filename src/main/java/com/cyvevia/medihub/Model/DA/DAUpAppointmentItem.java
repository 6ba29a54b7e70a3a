/*
 * Holds one appointment as a mutable row. It uses the same appointment, clinic and provider types
 * as a DAUpAppointmentReturnObj list entry and adds an open flag, and each part has a setter so
 * callers can fill the row piece by piece. Unlike the reply types, it can be changed after it is
 * created.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One upcoming appointment row; open tells whether the row is expanded.
 */
public class DAUpAppointmentItem {

    @SerializedName("appointmentDetails")
    @Expose
    private DAUpAppointmentReturnObj.AppointmentDetails appointmentDetails;

    @SerializedName("clinic")
    @Expose
    private DAUpAppointmentReturnObj.Clinic clinic;

    @SerializedName("providerInfo")
    @Expose
    private DAUpAppointmentReturnObj.ProviderInfo providerInfo;

    /**
     * open starts false, because a boolean field defaults to false, and it changes only through
     * setOpen.
     */
    @SerializedName("open")
    @Expose
    private boolean open;

    public DAUpAppointmentReturnObj.AppointmentDetails getAppointmentDetails() {
        return appointmentDetails;
    }

    public void setAppointmentDetails(DAUpAppointmentReturnObj.AppointmentDetails appointmentDetails) {
        this.appointmentDetails = appointmentDetails;
    }

    public DAUpAppointmentReturnObj.Clinic getClinic() {
        return clinic;
    }

    public void setClinic(DAUpAppointmentReturnObj.Clinic clinic) {
        this.clinic = clinic;
    }

    public DAUpAppointmentReturnObj.ProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public void setProviderInfo(DAUpAppointmentReturnObj.ProviderInfo providerInfo) {
        this.providerInfo = providerInfo;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
