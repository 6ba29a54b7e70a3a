package com.cyvevia.medihub.Model;

/**
 * Texts of the footer section of the language file, one field per key.
 */
public class Footer {

    private String copyright;

    public String getCopyright() {
        return copyright;
    }
}
