/*
 * Holds one notification, built in a single constructor call with the event, appointment id, title
 * and content. Only content can change afterwards, through setContent; the other three are fixed
 * once built.
 */
package com.cyvevia.medihub.Model;

/**
 * A push notification about a consultation: what happened (event), for which appointment, and its texts.
 */
public class NotificationsObj {

    private String event;
    private String appointmentId;
    private String title;
    private String content;

    public NotificationsObj(String event, String appointmentId, String title, String content) {
        this.event = event;
        this.appointmentId = appointmentId;
        this.title = title;
        this.content = content;
    }

    public String getEvent() {
        return event;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    /**
     * Replaces the text in place, so every holder of this same object sees the new content.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
