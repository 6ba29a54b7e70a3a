/*
 * Carries an account number, a bank ID, CoyID, Entity, RegTo, buildInfo and an optional v. Gson
 * serialises them under the capitalised keys given by @SerializedName. It has the same fields as
 * MemberBankListRequest plus bankID and acctNo, which both constructors take right after entity
 * and before buildInfo.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberBankUpdateRequest {
    @SerializedName("AcctNo")
    @Expose
    private String acctNo;
    @SerializedName("BankID")
    @Expose
    private String bankID;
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
     * The six-argument form leaves v null. Because Gson skips null fields by default, the v key is
     * then missing from the serialised body.
     */
    public MemberBankUpdateRequest(String regTo, String coyID, String entity, String bankID, String acctNo,String buildInfo) {
        this.regTo = regTo;
        this.coyID = coyID;
        this.entity = entity;
        this.bankID = bankID;
        this.acctNo = acctNo;
        this.buildInfo=buildInfo;
    }

    /**
     * Takes the same arguments in the same order, with v added last. All seven are strings, so
     * swapping two of them, such as bankID and acctNo, still compiles and shows up only in the
     * request data.
     */
    public MemberBankUpdateRequest(String regTo, String coyID, String entity, String bankID, String acctNo,String buildInfo, String v) {
        this.regTo = regTo;
        this.coyID = coyID;
        this.entity = entity;
        this.bankID = bankID;
        this.acctNo = acctNo;
        this.buildInfo=buildInfo;
        this.v = v;
    }


    public String getAcctNo() {
        return acctNo;
    }

    public String getBankID() {
        return bankID;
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

    public void setAcctNo(String acctNo) {
        this.acctNo = acctNo;
    }

    public void setBankID(String bankID) {
        this.bankID = bankID;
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
