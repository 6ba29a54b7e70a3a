/*
 * Read-only dialling-code entry built through the constructor. flag is stored but has no getter,
 * so only the code and the country name can be read back.
 */
package com.cyvevia.medihub.Model;

/**
 * A dialling code choice, for example "+65" Singapore.
 */
public class CountryCodeObj {

    private String countryCode;
    private String countryName;
    private String flag;

    public CountryCodeObj(String countryCode, String countryName, String flag) {
        this.countryCode = countryCode;
        this.countryName = countryName;
        this.flag = flag;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }
}
