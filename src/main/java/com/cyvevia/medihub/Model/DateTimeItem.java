/*
 * Holds one time choice: its shown text and format, its start and end values, and a display state
 * that alone can change after construction.
 */
package com.cyvevia.medihub.Model;

/**
 * A time choice. current is its display state: "blue" free, "gray" unavailable, "red" chosen.
 */
public class DateTimeItem {

    private String time;
    private String timeFormat;
    private String startValue;
    private String endValue;
    /**
     * Only setCurrent changes an item, so the time, format and start and end values stay as built
     * while this state is switched between values.
     */
    private String current;

    public DateTimeItem(String time, String timeFormat, String startValue, String endValue, String current) {
        this.time = time;
        this.timeFormat = timeFormat;
        this.startValue = startValue;
        this.endValue = endValue;
        this.current = current;
    }

    public String getTime() {
        return time;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getStartValue() {
        return startValue;
    }

    public String getEndValue() {
        return endValue;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
}
