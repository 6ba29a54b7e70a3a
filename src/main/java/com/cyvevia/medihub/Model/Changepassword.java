package com.cyvevia.medihub.Model;

/**
 * Texts of the changepassword section of the language file, one field per key.
 */
public class Changepassword {

    private String newverifymatch;
    private String providenewpassword;
    private String provideoldpassword;

    public String getNewverifymatch() {
        return newverifymatch;
    }

    public String getProvidenewpassword() {
        return providenewpassword;
    }

    public String getProvideoldpassword() {
        return provideoldpassword;
    }
}
