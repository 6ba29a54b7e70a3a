/*
 * Holds one question and its description as Gson reads them. It also has an open flag that callers
 * can flip through the setters, so the same object carries both server data and display state.
 */
package com.cyvevia.medihub.Model.DA;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry; open tells whether its answer is shown.
 */
public class DAFaqListItem {

    @SerializedName("question")
    @Expose
    private String question;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("faqType")
    @Expose
    private String faqType;

    /**
     * Primitive boolean, so it reads false when the reply has no open key. setOpen changes only
     * this object, not anything on the server.
     */
    @SerializedName("open")
    @Expose
    private boolean open;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFaqType(String faqType) {
        this.faqType = faqType;
    }

    public boolean getOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
