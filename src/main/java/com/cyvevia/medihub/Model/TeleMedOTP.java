/*
 * Carries an email, a mobile number, its country code and a token id as one JSON body for the
 * one-time-password step; every field is set through the constructor and can be read or replaced
 * afterwards.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeleMedOTP {

    @SerializedName("emailId")
    @Expose
    private String emailId;

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    @SerializedName("tokenId")
    @Expose
    private String tokenId;

    /**
     * All four parameters are Strings, so passing them out of order still compiles; the order is
     * email, mobile, country code, token.
     */
    public TeleMedOTP(String emailId, String mobileNo, String countryCode, String tokenId) {
        this.emailId = emailId;
        this.mobileNo = mobileNo;
        this.countryCode = countryCode;
        this.tokenId = tokenId;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public String getEmailId()
    {
        return emailId;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public void setCountryCode(String countryCode)
    {
        this.countryCode = countryCode;
    }

    public void setEmailId(String emailId)
    {
        this.emailId = emailId;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public void setTokenId(String tokenId)
    {
        this.tokenId = tokenId;
    }
}
