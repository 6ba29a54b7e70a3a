/*
 * The Gson reply for the theme. It has the same keys and field types as AppThemeObj, except that
 * the icons are a plain List. It has no getters, so its values are used only by serializing it
 * back to JSON and reading that into AppThemeObj. A key added here must also be added to
 * AppThemeObj with the same SerializedName, or it is lost in the conversion.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of reSkin. It is turned into AppThemeObj through JSON, so its keys match AppThemeObj.
 */
public class AppThemeReturnObj {

    /**
     * Each key here must match its counterpart in AppThemeObj exactly, since the conversion goes
     * by key.
     */
    @SerializedName("primaryColor")
    @Expose
    private String primaryColor;

    @SerializedName("secondaryColor")
    @Expose
    private String secondaryColor;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("footerBG")
    @Expose
    private String footerBG;

    @SerializedName("footerTxt")
    @Expose
    private String footerTxt;

    @SerializedName("sBarBGCol")
    @Expose
    private String sBarBGCol;

    @SerializedName("sBarFontCol")
    @Expose
    private String sBarFontCol;

    @SerializedName("sBarIconCol")
    @Expose
    private String sBarIconCol;

    @SerializedName("sBarSepCol")
    @Expose
    private String sBarSepCol;

    @SerializedName("HOME_bodyBG")
    @Expose
    private String HOME_bodyBG;

    @SerializedName("HOME_bodyTopTxt")
    @Expose
    private String HOME_bodyTopTxt;

    @SerializedName("HOME_expBG")
    @Expose
    private String HOME_expBG;

    @SerializedName("HOME_icon")
    @Expose
    private String HOME_icon;

    @SerializedName("HOME_iconBG")
    @Expose
    private String HOME_iconBG;

    @SerializedName("HOME_iconOutline")
    @Expose
    private String HOME_iconOutline;

    @SerializedName("HOME_iconTxt")
    @Expose
    private String HOME_iconTxt;

    @SerializedName("INFO_fileBG")
    @Expose
    private String INFO_fileBG;

    @SerializedName("INFO_txt")
    @Expose
    private String INFO_txt;

    /**
     * A plain List, since this object is not stored in Realm; its entries go into a RealmList when
     * converted.
     */
    @SerializedName("iconsList")
    @Expose
    private List<IconsObj> iconsList;
}
