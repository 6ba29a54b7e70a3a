/*
 * Holds one symptom's text with two flags, selected and disabled, that change independently
 * through their setters. The item is changed in place, so any list that holds the same instance
 * sees the new state the next time it reads the item. The class itself allows both flags to be
 * true at once.
 */
package com.cyvevia.medihub.Model;

/**
 * A symptom choice and whether it is selected or disabled.
 */
public class SymptomsInteractive {

    private String symptoms;
    private boolean selected;
    private boolean disabled;

    public SymptomsInteractive(String symptoms, boolean selected, boolean disabled) {
        this.symptoms = symptoms;
        this.selected = selected;
        this.disabled = disabled;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
