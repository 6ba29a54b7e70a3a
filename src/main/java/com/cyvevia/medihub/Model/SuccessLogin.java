package com.cyvevia.medihub.Model;

/**
 * Texts of the success_login section of the language file, one field per key.
 */
public class SuccessLogin {

    private String ok;
    private String success;

    public String getOk() {
        return ok;
    }

    public String getSuccess() {
        return success;
    }
}
