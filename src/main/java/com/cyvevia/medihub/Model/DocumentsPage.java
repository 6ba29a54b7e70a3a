package com.cyvevia.medihub.Model;

/**
 * Texts of the documentsPage section of the language file, one field per key.
 */
public class DocumentsPage {

    private String registeredTo;
    private String title;

    public String getRegisteredTo() {
        return registeredTo;
    }

    public String getTitle() {
        return title;
    }
}
