/*
 * A Realm-stored copy of the theme: colour strings, a logo, section colours and a list of icons.
 * It has no setters; values reach it from JSON, and the Gson annotations keep each field tied to
 * its key. The claim list reads primaryColor through Color.parseColor, so colour values must be
 * strings that method accepts. Realm reads fields on a managed object through its accessors, so
 * code reads them with the getters, not the fields.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * Realm model of the member's app theme (colours, logo, icons). It is filled from
 * AppThemeReturnObj through JSON, so the two keep the same keys.
 */
public class AppThemeObj extends RealmObject {

    /**
     * Colours the member header in the claim list. When null, the header keeps its default colour.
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

    /**
     * The field starts with a lower-case "s", so the getter is getsBarBGCol, with no extra
     * capital.
     */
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

    /**
     * Upper-case, underscored keys such as HOME_bodyBG are kept exactly in both the field and the
     * key.
     */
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
     * Realm cannot store a java.util.List, so the icons are held in a RealmList, and IconsObj must
     * itself be a Realm model.
     */
    @SerializedName("iconsList")
    @Expose
    private RealmList<IconsObj> iconsList;

    /**
     * Reads on a managed object must happen on the thread of the Realm instance that returned it.
     */
    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getSecondaryColor() {
        return secondaryColor;
    }

    public String getLogo() {
        return logo;
    }

    public String getFooterBG() {
        return footerBG;
    }

    public String getFooterTxt() {
        return footerTxt;
    }

    /**
     * The getter names for the sBar fields keep the lower-case "s" of their fields.
     */
    public String getsBarBGCol() {
        return sBarBGCol;
    }

    public String getsBarFontCol() {
        return sBarFontCol;
    }

    public String getsBarIconCol() {
        return sBarIconCol;
    }

    public String getsBarSepCol() {
        return sBarSepCol;
    }

    public String getHOME_bodyBG() {
        return HOME_bodyBG;
    }

    public String getHOME_bodyTopTxt() {
        return HOME_bodyTopTxt;
    }

    public String getHOME_expBG() {
        return HOME_expBG;
    }

    public String getHOME_icon() {
        return HOME_icon;
    }

    public String getHOME_iconBG() {
        return HOME_iconBG;
    }

    public String getHOME_iconOutline() {
        return HOME_iconOutline;
    }

    public String getHOME_iconTxt() {
        return HOME_iconTxt;
    }

    public String getINFO_fileBG() {
        return INFO_fileBG;
    }

    public String getINFO_txt() {
        return INFO_txt;
    }

    /**
     * On a managed object this returns the live RealmList, so later changes in the store show
     * through it.
     */
    public RealmList<IconsObj> getIconsList() {
        return iconsList;
    }
}
