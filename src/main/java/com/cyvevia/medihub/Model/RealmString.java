package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import io.realm.RealmObject;

/**
 * A String wrapped for keeping in a RealmList.
 */
public class RealmString extends RealmObject {

    @SerializedName("value")
    @Expose
    private String value;

    public RealmString() {
    }

    public RealmString(String value) {
        this.value = value;
    }
}
