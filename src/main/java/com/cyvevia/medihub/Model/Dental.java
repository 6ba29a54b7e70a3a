package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.dental section of the language file.
 */
public class Dental {

    private String title;

    public String getTitle() {
        return title;
    }
}
