/*
 * Holds text keyed by language and option names, which Gson decodes from a JSON object with the
 * keys bahasamay, english, schinese, tamil, tchinese, opt, opt1, opt2 and optgroup. It is the
 * declared type of the language entry in LanguageRetunObj, so it arrives nested inside that
 * object.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies the no-argument one. Gson calls it first and then
 * sets each field found in the JSON; a field whose key is absent stays null.
 */
public class Language {

    @SerializedName("bahasamay")
    private String bahasamay;
    @SerializedName("english")
    private String english;
    @SerializedName("opt")
    private String opt;
    @SerializedName("opt1")
    private String opt1;
    @SerializedName("opt2")
    private String opt2;
    @SerializedName("optgroup")
    private String optgroup;
    @SerializedName("schinese")
    private String schinese;
    @SerializedName("tamil")
    private String tamil;
    @SerializedName("tchinese")
    private String tchinese;

    /**
     * Each getter returns the stored string as it is, with no fallback to another language when it
     * is null.
     */
    public String getBahasamay() {
        return bahasamay;
    }

    public String getEnglish() {
        return english;
    }

    public String getOpt() {
        return opt;
    }

    public String getOpt1() {
        return opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public String getOptgroup() {
        return optgroup;
    }

    public String getSchinese() {
        return schinese;
    }

    public String getTamil() {
        return tamil;
    }

    public String getTchinese() {
        return tchinese;
    }

    public void setBahasamay(String bahasamay) {
        this.bahasamay = bahasamay;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setOpt(String opt) {
        this.opt = opt;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public void setOptgroup(String optgroup) {
        this.optgroup = optgroup;
    }

    public void setSchinese(String schinese) {
        this.schinese = schinese;
    }

    public void setTamil(String tamil) {
        this.tamil = tamil;
    }

    public void setTchinese(String tchinese) {
        this.tchinese = tchinese;
    }


}
