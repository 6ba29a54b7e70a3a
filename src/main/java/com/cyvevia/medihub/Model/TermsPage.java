package com.cyvevia.medihub.Model;

/**
 * Texts of the termsPage section of the language file, one field per key.
 */
public class TermsPage {

    private String title;

    public String getTitle() {
        return title;
    }
}
