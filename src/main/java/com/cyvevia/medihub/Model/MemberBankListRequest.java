/*
 * A request body that Gson serialises under the keys CoyID, Entity, RegTo, v and buildInfo. The
 * fields use lower camel case in Java, and @SerializedName maps each one to its exact key. Values
 * are set only through the two constructors or the setters.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberBankListRequest {
    @SerializedName("CoyID")
    @Expose
    private String coyID;
    @SerializedName("Entity")
    @Expose
    private String entity;
    @SerializedName("RegTo")
    @Expose
    private String regTo;
    @SerializedName("v")
    @Expose
    private String v;
    @SerializedName("buildInfo")
    @Expose
    private String buildInfo;

    /**
     * Leaves v null. Gson omits null fields by default, so the v key is then absent from the JSON
     * unless the Gson instance is set to serialise nulls.
     */
    public MemberBankListRequest(String regTo, String coyID, String entity, String buildInfo) {
        this.regTo = regTo;
        this.coyID = coyID;
        this.entity = entity;
        this.buildInfo = buildInfo;
    }

    /**
     * Matches the four-argument form, with v added as the last argument.
     */
    public MemberBankListRequest(String regTo, String coyID, String entity, String buildInfo, String v) {
        this.regTo = regTo;
        this.coyID = coyID;
        this.entity = entity;
        this.buildInfo = buildInfo;
        this.v = v;
    }

    public String getBuildInfo() {
        return buildInfo;
    }

    public String getCoyID() {
        return coyID;
    }

    public String getEntity() {
        return entity;
    }

    public String getRegTo() {
        return regTo;
    }

    public String getV() {
        return v;
    }

    public void setBuildInfo(String buildInfo) {
        this.buildInfo = buildInfo;
    }

    public void setCoyID(String coyID) {
        this.coyID = coyID;
    }

    public void setEntity(String entity) {
        this.entity = entity;
    }

    public void setRegTo(String regTo) {
        this.regTo = regTo;
    }

    public void setV(String v) {
        this.v = v;
    }
}
