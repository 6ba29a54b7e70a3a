/*
 * Carries a response of three strings, status, visitId and actionMessages, read by Gson from the
 * keys of the same names. visitId is kept as a string and is never parsed.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubmitConsultReturnObj {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("visitId")
    private String visitId;
    @Expose
    @SerializedName("actionMessages")
    private String actionMessages;

    /**
     * Gson fills the fields directly, so this constructor runs only when code builds an instance
     * itself.
     */
    public SubmitConsultReturnObj(String status, String visitId, String actionMessages) {
        this.status = status;
        this.visitId = visitId;
        this.actionMessages = actionMessages;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getActionMessages() {
        return actionMessages;
    }

    public void setActionMessages(String actionMessages) {
        this.actionMessages = actionMessages;
    }

    @Override
    public String toString() {
        // The output puts no separator between status and visitId and leaves actionMessages
        // unquoted, for example status='ok'visitId='7', actionMessages=done.
        return "SubmitConsultReturnObj{" +
                "status='" + status + '\'' +
                "visitId='" + visitId + '\'' +
                ", actionMessages=" + actionMessages +
                '}';
    }
}
