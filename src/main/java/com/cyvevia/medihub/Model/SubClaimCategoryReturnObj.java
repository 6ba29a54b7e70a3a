package com.cyvevia.medihub.Model;

import h.c.e.x.a;
import h.c.e.x.c;

import java.util.List;

/**
 * Holds status, actionMessages and the category list. The list passed to the constructor is stored
 * as that same reference, not copied.
 */
public class SubClaimCategoryReturnObj {

    @a
    @c("status")
    private String status;
    @a
    @c("actionMessages")
    private String actionMessages;
    @a
    @c("SubClaimCategory")
    private List<SubClaimCategoryObj> subClaimCategoryObjList;


    /**
     * The only constructor takes all three values. There is no toString override, so printing
     * shows Object's default form.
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

    /**
     * Returns the stored list, so changes made by the caller show up in this object.
     */
    public List<SubClaimCategoryObj> getSubClaimCategoryObjList() {
        return subClaimCategoryObjList;
    }

    public void setSubClaimCategoryObjList(List<SubClaimCategoryObj> subClaimCategoryObjList) {
        this.subClaimCategoryObjList = subClaimCategoryObjList;
    }
}
