/*
 * A read-only holder of bank-details texts, with no setters. A mapper fills it by matching field
 * names to keys, so a missing key leaves its getter returning null. Some fields mix camel case and
 * underscores, and each getter follows its field's spelling.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the bank_details section of the language file, one field per key.
 */
public class BankDetails {

    private String title;
    private String personalParticular;
    private String name;
    private String bankCode;
    /**
     * accountNo and accountNumber are separate keys, so each is filled and read on its own.
     */
    private String accountNo;
    /**
     * updateBankInfo and update_bank_info_button are also separate keys, with separate getters.
     */
    private String updateBankInfo;
    private String bankId;
    private String accountNumber;
    private String update_bank_info_button;
    private String updateBankInfoDialog;
    private String updateBankMessage;
    private String success;
    private String successMessage;
    /**
     * One of this pair is shown, depending on whether bank details are already on record.
     */
    private String system_has_your_bank_info;
    private String system_do_not_have_bank_info;
    /**
     * Button labels for the bank dialog.
     */
    private String ok;
    private String cancel;

    public String getTitle() {
        return title;
    }

    public String getPersonalParticular() {
        return personalParticular;
    }

    public String getName() {
        return name;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getUpdateBankInfo() {
        return updateBankInfo;
    }

    public String getBankId() {
        return bankId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getUpdate_bank_info_button() {
        return update_bank_info_button;
    }

    public String getUpdateBankInfoDialog() {
        return updateBankInfoDialog;
    }

    public String getUpdateBankMessage() {
        return updateBankMessage;
    }

    public String getSuccess() {
        return success;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getSystem_has_your_bank_info() {
        return system_has_your_bank_info;
    }

    public String getSystem_do_not_have_bank_info() {
        return system_do_not_have_bank_info;
    }

    public String getOk() {
        return ok;
    }

    public String getCancel() {
        return cancel;
    }
}
