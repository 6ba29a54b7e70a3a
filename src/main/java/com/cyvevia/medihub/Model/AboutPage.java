package com.cyvevia.medihub.Model;

/**
 * Texts of the aboutPage section of the language file, one field per key.
 */
public class AboutPage {

    private String content;

    public String getContent() {
        return content;
    }
}
