package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One document count line of a consultation summary, for example 2 of "Medical Certificate".
 */
public class Document {

    @SerializedName("docCount")
    @Expose
    private int docCount;

    @SerializedName("docName")
    @Expose
    private String docName;

    public int getDocCount() {
        return docCount;
    }

    public void setDocCount(int docCount) {
        this.docCount = docCount;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }
}
