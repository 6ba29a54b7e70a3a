/*
 * Represents one consultation in the history list. It can be filled either by Gson from the reply
 * or by a caller through the setters, building the nested DocumentSummary and ProviderDetails with
 * their constructors. The outer class has only the implicit no-argument constructor, so a new
 * instance starts with every field null until set. Provider and document data live in the nested
 * objects, so their getters return null when the reply or the caller left them out.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One past consultation of /consult/getConsultHistory, filled field by field.
 */
public class DAGetConsultHistoryListItem {

    @SerializedName("consultId")
    @Expose
    private String consultId;

    @SerializedName("consultStatus")
    @Expose
    private String consultStatus;

    @SerializedName("consultTime")
    @Expose
    private String consultTime;

    @SerializedName("additionalInfo")
    @Expose
    private String additionalInfo;

    @SerializedName("documentSummary")
    @Expose
    private DocumentSummary documentSummary;

    @SerializedName("providerDetails")
    @Expose
    private ProviderDetails providerDetails;

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public String getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(String consultTime) {
        this.consultTime = consultTime;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public DocumentSummary getDocumentSummary() {
        return documentSummary;
    }

    public void setDocumentSummary(DocumentSummary documentSummary) {
        this.documentSummary = documentSummary;
    }

    public ProviderDetails getProviderDetails() {
        return providerDetails;
    }

    public void setProviderDetails(ProviderDetails providerDetails) {
        this.providerDetails = providerDetails;
    }

    public static class DocumentSummary {

        @SerializedName("document")
        @Expose
        private List<Document> document;

        /**
         * Gson matches the key isBuyMedication to this field through its SerializedName. It is a
         * primitive, so it reads false when the key is absent.
         */
        @SerializedName("isBuyMedication")
        @Expose
        private boolean isBuyMedication;

        /**
         * Stores the list reference as given, so later changes to that list show through
         * getDocument().
         */
        public DocumentSummary(List<Document> document, boolean isBuyMedication) {
            this.document = document;
            this.isBuyMedication = isBuyMedication;
        }

        public List<Document> getDocument() {
            return document;
        }
    }

    public static class ProviderDetails {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("type")
        @Expose
        private String type;

        @SerializedName("clinic")
        @Expose
        private String clinic;

        /**
         * Arguments go name, type, clinic, all Strings, so the compiler cannot catch a swap
         * between them.
         */
        public ProviderDetails(String name, String type, String clinic) {
            this.name = name;
            this.type = type;
            this.clinic = clinic;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getClinic() {
            return clinic;
        }
    }
}
