/*
 * A short member summary of four strings (memberID, nric, name and relation) that Gson can fill
 * from JSON and that can pass between Android components as a Parcelable. writeToParcel writes
 * memberID, nric, name and relation in that order, and the Parcel constructor reads them in the
 * same order. A new field must be added at the same position in both.
 */
package com.cyvevia.medihub.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MemberShortItem implements Parcelable{
    @SerializedName("name")
    private String name;
    @SerializedName("nric")
    private String nric;
    @SerializedName("memberID")
    private String memberID;
    @SerializedName("relation")
    private String relation;

    /**
     * The argument order (memberID, nric, name, relation) differs from the field declaration
     * order. All four are strings, so mixing up the order compiles without complaint.
     */
    public MemberShortItem(String memberID,String nric,String name,String relation){
        this.memberID=memberID;
        this.nric=nric;
        this.name=name;
        this.relation=relation;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getName() {
        return name;
    }

    public String getNric() {
        return nric;
    }

    public String getRelation() {
        return relation;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNric(String nric) {
        this.nric = nric;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    @Override
    public String toString() {
        return "MemberShortItem{" +
                "memberID = '" + memberID + '\'' +
                ",nric = '" + nric + '\'' +
                ",name = '" + name + '\'' +
                ",relation = '" + relation + '\'' +
                "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberID);
        dest.writeString(this.nric);
        dest.writeString(this.name);
        dest.writeString(this.relation);
    }

    /**
     * Leaves all four fields null. When a no-argument constructor exists, Gson calls it before
     * filling fields from JSON.
     */
    public MemberShortItem() {
    }

    /**
     * Reads strings in exactly the order writeToParcel wrote them. Reordering either side shifts
     * every value into the wrong field.
     */
    protected MemberShortItem(Parcel in) {
        this.memberID = in.readString();
        this.nric = in.readString();
        this.name = in.readString();
        this.relation = in.readString();
    }

    /**
     * Android looks up this creator by the static name CREATOR when unparcelling. newArray only
     * allocates an array of nulls for the given size.
     */
    public static final Parcelable.Creator<MemberShortItem> CREATOR = new Parcelable.Creator<MemberShortItem>() {
        @Override
        public MemberShortItem createFromParcel(Parcel source) {
            return new MemberShortItem(source);
        }

        @Override
        public MemberShortItem[] newArray(int size) {
            return new MemberShortItem[size];
        }
    };
}
