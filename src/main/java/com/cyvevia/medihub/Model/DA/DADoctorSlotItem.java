package com.cyvevia.medihub.Model.DA;

/**
 * One availability window of a doctor, as start and end times in milliseconds.
 */
public class DADoctorSlotItem {

    private long startTime;
    private long endTime;

    public DADoctorSlotItem(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
