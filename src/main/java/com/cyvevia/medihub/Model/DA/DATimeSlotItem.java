package com.cyvevia.medihub.Model.DA;

/**
 * One bookable 10-minute slot: its date (yyyy-MM-dd) and its time (HH:mm a).
 */
public class DATimeSlotItem {

    private String dateSlot;
    private String timeSlot;

    public DATimeSlotItem(String dateSlot, String timeSlot) {
        this.dateSlot = dateSlot;
        this.timeSlot = timeSlot;
    }

    public String getDateSlot() {
        return dateSlot;
    }

    public String getTimeSlot() {
        return timeSlot;
    }
}
