package com.cyvevia.medihub.Model;

/**
 * One entry of telemed.countryCode in the language file.
 */
public class TeleCountryCodeItem {

    private String codeValue;

    public String getCodeValue() {
        return codeValue;
    }
}
