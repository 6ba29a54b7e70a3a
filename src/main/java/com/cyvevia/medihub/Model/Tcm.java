package com.cyvevia.medihub.Model;

/**
 * Texts of the clinics.tcm section of the language file.
 */
public class Tcm {

    private String title;

    public String getTitle() {
        return title;
    }
}
