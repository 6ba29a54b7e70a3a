/*
 * Holds the four texts of a contact verification prompt, filled by Gson from their JSON keys: a
 * title, a verify button label, and the email and mobile prompts.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class Verifycontact {
    /**
     * No field carries Expose, so a Gson instance set to exclude unexposed fields leaves them all
     * null, as does any key missing from the JSON.
     */
    @SerializedName("provideemail")
    private String provideemail;
    @SerializedName("providemobile")
    private String providemobile;
    @SerializedName("title")
    private String title;
    @SerializedName("verifyBtn")
    private String verifyBtn;


    public String getProvideemail() {
        return provideemail;
    }

    public String getProvidemobile() {
        return providemobile;
    }

    public String getTitle() {
        return title;
    }

    public String getVerifyBtn() {
        return verifyBtn;
    }

    public void setProvideemail(String provideemail) {
        this.provideemail = provideemail;
    }

    public void setProvidemobile(String providemobile) {
        this.providemobile = providemobile;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVerifyBtn(String verifyBtn) {
        this.verifyBtn = verifyBtn;
    }

    /**
     * Prints verifyBtn before providemobile and title, not in declaration order, with each value
     * in single quotes.
     */
    @Override
    public String toString() {
        return "Verifycontact{" +
                "provideemail = '" + provideemail + '\'' +
                ",verifyBtn = '" + verifyBtn + '\'' +
                ",providemobile = '" + providemobile + '\'' +
                ",title = '" + title + '\'' +
                "}";
    }
}
