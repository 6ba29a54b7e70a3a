package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.gp section of the language file.
 */
public class Gp {

    private String title;

    public String getTitle() {
        return title;
    }
}
