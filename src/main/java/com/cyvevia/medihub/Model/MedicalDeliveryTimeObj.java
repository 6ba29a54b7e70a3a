/*
 * A Gson-mapped record of four strings for a delivery time: dateTime, deliveryTime, endTime and
 * timeSlot. Each is bound to the JSON key of the same name and marked @Expose. Nothing is parsed
 * here, so the values stay as whatever text the JSON or the caller supplied.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicalDeliveryTimeObj {
    @SerializedName("dateTime")
    @Expose
    private String dateTime;
    @SerializedName("deliveryTime")
    @Expose
    private String deliveryTime;
    @SerializedName("endTime")
    @Expose
    private String endTime;
    @SerializedName("timeSlot")
    @Expose
    private String timeSlot;

    /**
     * The parameter order (deliveryTime, dateTime, timeSlot, endTime) differs from the field
     * order. All four are strings, so a caller that passes them in field order still compiles but
     * fills the wrong fields.
     */
    public MedicalDeliveryTimeObj(String deliveryTime,String dateTime,String timeSlot,String endTime){
        this.deliveryTime=deliveryTime;
        this.dateTime=dateTime;
        this.timeSlot=timeSlot;
        this.endTime=endTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
