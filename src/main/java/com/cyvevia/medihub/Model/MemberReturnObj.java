/*
 * The Gson target for a response that carries a status string, a list of action-error strings, a
 * list of MemberList records and a MobileUser. Both lists start as null and stay null when the
 * JSON lacks their key, so callers must check for null before iterating.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MemberReturnObj {
    @SerializedName("actionErrors")
    private List<String> actionErrors = null;
    @SerializedName("memberList")
    @Expose
    private ArrayList<MemberList> memberList = null;
    @SerializedName("mobileUser")
    @Expose
    private MobileUser mobileUser;
    @SerializedName("status")
    @Expose
    private String status;

    public List<String> getActionErrors() {
        return actionErrors;
    }

    public ArrayList<MemberList> getMemberList() {
        return memberList;
    }

    public MobileUser getMobileUser() {
        return mobileUser;
    }

    public String getStatus() {
        return status;
    }

    public void setActionErrors(List<String> actionErrors) {
        this.actionErrors = actionErrors;
    }

    public void setMemberList(ArrayList<MemberList> memberList) {
        this.memberList = memberList;
    }

    public void setMobileUser(MobileUser mobileUser) {
        this.mobileUser = mobileUser;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
