/*
 * Carries two things in one reply: the member's saved bank details (name, branch code, account
 * number) and the list of banks to choose from, each with an id and a name. Gson fills every field
 * from its mapped key. The class offers only getters, so the reply is read-only once parsed.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Member_BankList: the member's bank details on file and the banks to choose from.
 */
public class MemberBankListResponse {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("bankBranchCD")
    @Expose
    private String bankBranchCD;

    @SerializedName("bankAcctNo")
    @Expose
    private String bankAcctNo;

    /**
     * Entries keep the order of the JSON array, and the list is null if the key is absent.
     */
    @SerializedName("bankList")
    @Expose
    private List<Bank> bankList;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getBankBranchCD() {
        return bankBranchCD;
    }

    public String getBankAcctNo() {
        return bankAcctNo;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    /**
     * Static, so Gson can create each entry without an enclosing MemberBankListResponse. Both
     * values are plain strings, and either is null if its key is missing.
     */
    public static class Bank {

        @SerializedName("bankID")
        @Expose
        private String bankID;

        @SerializedName("bankName")
        @Expose
        private String bankName;

        public String getBankID() {
            return bankID;
        }

        public String getBankName() {
            return bankName;
        }
    }
}
