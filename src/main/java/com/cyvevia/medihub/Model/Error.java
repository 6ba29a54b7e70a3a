/*
 * Holds the error texts of one language file section, one String per key, mostly grouped by prefix
 * into claim, document, password, reset, member, provider and visit messages. The class has only
 * getters, so its values are filled from the file and stay as read.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the error section of the language file, one field per key.
 * Inside this package the name Error means this class, not java.lang.Error.
 */
public class Error {

    /**
     * Field names are the keys themselves, so each must keep the exact spelling used in the file,
     * including the casing of PWD and the forms Exeed and Unactive; a field that no longer matches
     * stays null.
     */
    private String claimErrorAck;
    private String claimErrorFamilylist;
    private String claimErrorIcd;
    private String documentErrorDownload;
    private String documentErrorList;
    private String errorBirthDateStr;
    /**
     * errorPWD and its four variants below are separate keys; each getter returns only its own
     * text, with no fallback to errorPWD when a variant is missing.
     */
    private String errorPWD;
    private String errorPWDClock;
    private String errorPWDMatch;
    private String errorPWDRepeat;
    private String errorPWDSave;
    private String errorRequired;
    /**
     * The three reset keys are likewise separate: getErrorResetEmail returns null rather than
     * errorReset's text when its key is absent.
     */
    private String errorReset;
    private String errorResetEmail;
    private String errorResetLocate;
    private String errorUserLocked;
    private String memberErrorContactus;
    private String memberErrorRetrieve;
    private String memberErrorSessionUnactive;
    private String providerErrorList;
    /**
     * Day, month and year each have their own key; the caller picks the getter, since nothing here
     * chooses among them.
     */
    private String visitErrorExeedDay;
    private String visitErrorExeedMonth;
    private String visitErrorExeedYear;
    private String visitErrorList;
    private String visitErrorRetrieve;

    public String getClaimErrorAck() {
        return claimErrorAck;
    }

    public String getClaimErrorFamilylist() {
        return claimErrorFamilylist;
    }

    public String getClaimErrorIcd() {
        return claimErrorIcd;
    }

    public String getDocumentErrorDownload() {
        return documentErrorDownload;
    }

    public String getDocumentErrorList() {
        return documentErrorList;
    }

    public String getErrorBirthDateStr() {
        return errorBirthDateStr;
    }

    public String getErrorPWD() {
        return errorPWD;
    }

    public String getErrorPWDClock() {
        return errorPWDClock;
    }

    public String getErrorPWDMatch() {
        return errorPWDMatch;
    }

    public String getErrorPWDRepeat() {
        return errorPWDRepeat;
    }

    public String getErrorPWDSave() {
        return errorPWDSave;
    }

    public String getErrorRequired() {
        return errorRequired;
    }

    public String getErrorReset() {
        return errorReset;
    }

    public String getErrorResetEmail() {
        return errorResetEmail;
    }

    public String getErrorResetLocate() {
        return errorResetLocate;
    }

    public String getErrorUserLocked() {
        return errorUserLocked;
    }

    public String getMemberErrorContactus() {
        return memberErrorContactus;
    }

    public String getMemberErrorRetrieve() {
        return memberErrorRetrieve;
    }

    public String getMemberErrorSessionUnactive() {
        return memberErrorSessionUnactive;
    }

    public String getProviderErrorList() {
        return providerErrorList;
    }

    public String getVisitErrorExeedDay() {
        return visitErrorExeedDay;
    }

    public String getVisitErrorExeedMonth() {
        return visitErrorExeedMonth;
    }

    public String getVisitErrorExeedYear() {
        return visitErrorExeedYear;
    }

    public String getVisitErrorList() {
        return visitErrorList;
    }

    public String getVisitErrorRetrieve() {
        return visitErrorRetrieve;
    }
}
