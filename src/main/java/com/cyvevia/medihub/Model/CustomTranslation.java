/*
 * Fields have no annotations and no setters, so they can only be filled by a mapper that matches
 * JSON keys to field names by reflection. Each name must equal its key exactly: a renamed field,
 * or a key missing from the file, leaves that text null.
 */
package com.cyvevia.medihub.Model;

/**
 * Texts of the customTranslation section of the language file, one field per key.
 */
public class CustomTranslation {

    private String aboutOneTouchLogin;
    private String cancelLogout;
    private String confirmLogout;
    private String errorVerifyOTP;
    private String nexttime;
    private String noClinics;
    private String notChooseOneTouchLogin;
    private String noVisitsData;
    private String ok;
    private String oneTouchLogin;
    private String pointtocamera;
    private String requireCompanyID;
    /**
     * Spelled requiredUserID, unlike requireCompanyID and requireMobileNumber beside it; it must
     * keep the spelling of its key.
     */
    private String requiredUserID;
    private String requireMobileNumber;
    private String requireOTP;
    private String titleLogout;

    public String getAboutOneTouchLogin() {
        return aboutOneTouchLogin;
    }

    public String getCancelLogout() {
        return cancelLogout;
    }

    public String getConfirmLogout() {
        return confirmLogout;
    }

    public String getErrorVerifyOTP() {
        return errorVerifyOTP;
    }

    public String getNexttime() {
        return nexttime;
    }

    public String getNoClinics() {
        return noClinics;
    }

    public String getNotChooseOneTouchLogin() {
        return notChooseOneTouchLogin;
    }

    public String getNoVisitsData() {
        return noVisitsData;
    }

    public String getOk() {
        return ok;
    }

    public String getOneTouchLogin() {
        return oneTouchLogin;
    }

    public String getPointtocamera() {
        return pointtocamera;
    }

    public String getRequireCompanyID() {
        return requireCompanyID;
    }

    public String getRequiredUserID() {
        return requiredUserID;
    }

    public String getRequireMobileNumber() {
        return requireMobileNumber;
    }

    public String getRequireOTP() {
        return requireOTP;
    }

    public String getTitleLogout() {
        return titleLogout;
    }
}
