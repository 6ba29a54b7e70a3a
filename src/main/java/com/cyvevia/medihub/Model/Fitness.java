package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.fitness section of the language file.
 */
public class Fitness {

    private String title;

    public String getTitle() {
        return title;
    }
}
