/*
 * A read-only holder of alert message texts. The fields carry no annotations, so a mapper matching
 * by field name must find a key equal to each field's name. A key missing from the language file
 * leaves its field null, and the getter returns null.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the alerts section of the language file, one field per key.
 */
public class Alerts {

    /**
     * Each field name is its JSON key, so renaming a field stops it from being filled.
     */
    private String emptycardMultipleAcc;
    private String errorBooking;
    private String errorFileDownload;
    private String errorListingBenefit;
    private String errorPasswordPolicy;
    private String errorRatingVist;
    private String errorResetPassword;
    private String errorRetreveBenefit;
    private String errorRetrieveCard;
    private String errorRetrieveOTP;
    private String errorSubmitClaim;
    private String errorUpdatePassword;
    private String errorVerifyContact;
    private String failAuthorisation;
    private String fileSizeLimit;
    /**
     * Keys with underscores keep them in the field name, and the getter mirrors them.
     */
    private String invalid_credentials;
    private String invalidFileType;
    private String invalidKey;
    private String invalidParameters;
    /**
     * Shown for network failures; it is null if the language file lacks the key.
     */
    private String nointernet;
    private String norecordDocument;
    private String noserver;
    private String policy_expired;
    private String requiredMFA;

    /**
     * Each getter returns the stored text as is, with no default for a missing key.
     */
    public String getEmptycardMultipleAcc() {
        return emptycardMultipleAcc;
    }

    public String getErrorBooking() {
        return errorBooking;
    }

    public String getErrorFileDownload() {
        return errorFileDownload;
    }

    public String getErrorListingBenefit() {
        return errorListingBenefit;
    }

    public String getErrorPasswordPolicy() {
        return errorPasswordPolicy;
    }

    public String getErrorRatingVist() {
        return errorRatingVist;
    }

    public String getErrorResetPassword() {
        return errorResetPassword;
    }

    public String getErrorRetreveBenefit() {
        return errorRetreveBenefit;
    }

    public String getErrorRetrieveCard() {
        return errorRetrieveCard;
    }

    public String getErrorRetrieveOTP() {
        return errorRetrieveOTP;
    }

    public String getErrorSubmitClaim() {
        return errorSubmitClaim;
    }

    public String getErrorUpdatePassword() {
        return errorUpdatePassword;
    }

    public String getErrorVerifyContact() {
        return errorVerifyContact;
    }

    public String getFailAuthorisation() {
        return failAuthorisation;
    }

    public String getFileSizeLimit() {
        return fileSizeLimit;
    }

    /**
     * The getter keeps the field's underscore, so callers use getInvalid_credentials as written.
     */
    public String getInvalid_credentials() {
        return invalid_credentials;
    }

    public String getInvalidFileType() {
        return invalidFileType;
    }

    public String getInvalidKey() {
        return invalidKey;
    }

    public String getInvalidParameters() {
        return invalidParameters;
    }

    public String getNointernet() {
        return nointernet;
    }

    public String getNorecordDocument() {
        return norecordDocument;
    }

    public String getNoserver() {
        return noserver;
    }

    /**
     * Like getInvalid_credentials, the name follows the underscored field.
     */
    public String getPolicy_expired() {
        return policy_expired;
    }

    public String getRequiredMFA() {
        return requiredMFA;
    }
}
