/*
 * Gson parses the document array into a List of Document; a reply without that key leaves the list
 * null.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Result of /consult/getConsultSummary.
 */
public class DAConsultSummaryReturnObj {

    @SerializedName("document")
    @Expose
    private List<Document> document;

    public List<Document> getDocument() {
        return document;
    }
}
