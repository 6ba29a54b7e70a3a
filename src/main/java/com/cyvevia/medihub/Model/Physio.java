package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.physio and optical section of the language file.
 */
public class Physio {

    private String title;

    public String getTitle() {
        return title;
    }
}
