/*
 * Wraps a response made of a status string, an actionMessages string and a list of
 * SubClaimCategoryObj entries, each read by Gson from its key.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubClaimCategoryReturnObj {

    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("actionMessages")
    private String actionMessages;
    /**
     * Gson turns the array under SubClaimCategory into SubClaimCategoryObj items, and each item's
     * own SubClaimCategory key lands in its visitType field. If the array is missing, this list
     * stays null.
     */
    @Expose
    @SerializedName("SubClaimCategory")
    private List<SubClaimCategoryObj> subClaimCategoryObjList;


    /**
     * Stores the list it is given as is, with no copy. Gson does not go through this constructor
     * when reading JSON.
     */
    public SubClaimCategoryReturnObj(String status, String actionMessages, List<SubClaimCategoryObj> subClaimCategoryObjList) {
        this.status = status;
        this.actionMessages = actionMessages;
        this.subClaimCategoryObjList = subClaimCategoryObjList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActionMessages() {
        return actionMessages;
    }

    public void setActionMessages(String actionMessages) {
        this.actionMessages = actionMessages;
    }

    public List<SubClaimCategoryObj> getSubClaimCategoryObjList() {
        return subClaimCategoryObjList;
    }

    public void setSubClaimCategoryObjList(List<SubClaimCategoryObj> subClaimCategoryObjList) {
        this.subClaimCategoryObjList = subClaimCategoryObjList;
    }
}
