package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * One themed icon: the page it belongs to, its label and its icon reference.
 */
public class IconsObj extends RealmObject {

    @SerializedName("iconCategory")
    @Expose
    private String iconCategory;

    @SerializedName("iconLabel")
    @Expose
    private String iconLabel;

    @SerializedName("iconRef")
    @Expose
    private String iconRef;

    public String getIconCategory() {
        return iconCategory;
    }

    public String getIconLabel() {
        return iconLabel;
    }

    public String getIconRef() {
        return iconRef;
    }
}
