package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.wica section of the language file.
 */
public class Wica {

    private String title;

    public String getTitle() {
        return title;
    }
}
