/*
 * Wraps the LF_FamilyMemberList reply as a status string plus the member list, both filled by
 * Gson. The list is null when its key is absent, so callers must check it before iterating.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of LF_FamilyMemberList.
 */
public class LFMemberListReturnObj {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("LFFamilyMemberList")
    @Expose
    private List<LFFamilyMemberList> LFFamilyMemberList;

    public String getStatus() {
        return status;
    }

    public List<LFFamilyMemberList> getLFFamilyMemberList() {
        return LFFamilyMemberList;
    }
}
