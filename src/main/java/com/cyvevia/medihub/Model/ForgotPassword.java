package com.cyvevia.medihub.Model;

/**
 * Texts of the forgotpassword section of the language file, one field per key.
 */
public class ForgotPassword {

    private String alert;
    private String alertError;
    private String alertErrorTitle;
    private String alertTitle;

    public String getAlert() {
        return alert;
    }

    public String getAlertError() {
        return alertError;
    }

    public String getAlertErrorTitle() {
        return alertErrorTitle;
    }

    public String getAlertTitle() {
        return alertTitle;
    }
}
