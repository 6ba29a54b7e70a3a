package com.cyvevia.medihub.Model;

/**
 * A date that has an event in the calendar, in the calendar's date format.
 */
public class CalendarTeleCollection {

    public String date;

    public CalendarTeleCollection(String date) {
        this.date = date;
    }
}
