package com.cyvevia.medihub.Model;

/**
 * Texts of the visitDetails section of the language file, one field per key.
 */
public class VisitDetails {

    private String backBtn;

    public String getBackBtn() {
        return backBtn;
    }
}
