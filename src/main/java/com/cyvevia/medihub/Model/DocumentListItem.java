package com.cyvevia.medihub.Model;

/**
 * A personal document: its file name and its full path, which identifies it.
 */
public class DocumentListItem {

    private String name;
    private String documentId;

    public DocumentListItem(String name, String documentId) {
        this.name = name;
        this.documentId = documentId;
    }

    public String getName() {
        return name;
    }

    public String getDocumentId() {
        return documentId;
    }
}
