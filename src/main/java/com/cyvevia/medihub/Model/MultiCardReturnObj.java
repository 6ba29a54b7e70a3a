/*
 * Parses the e-card reply into a status and a list of Members, one per card holder. Gson fills
 * each Members entry, which can then be written into a Parcel. That lets an entry travel inside an
 * Intent or Bundle to the card screen, where CREATOR rebuilds it. Only single entries are
 * Parcelable; the outer reply is not.
 */
package com.cyvevia.medihub.Model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the e-card request: one card per member.
 */
public class MultiCardReturnObj {

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("members")
    @Expose
    private List<Members> members;

    public String getStatus() {
        return status;
    }

    public List<Members> getMembers() {
        return members;
    }

    /**
     * One member's e-card. It is passed to the card screen as a Parcelable.
     */
    public static class Members implements Parcelable {

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("relation")
        @Expose
        private String relation;

        @SerializedName("eCardFrontURL")
        @Expose
        private String eCardFrontURL;

        @SerializedName("eCardBackURL")
        @Expose
        private String eCardBackURL;

        /**
         * html_template, font, fontcolor and fontsize are kept as the strings sent, so any size or
         * colour parsing is up to the screen that uses them.
         */
        @SerializedName("html_template")
        @Expose
        private String html_template;

        @SerializedName("font")
        @Expose
        private String font;

        @SerializedName("fontcolor")
        @Expose
        private String fontcolor;

        @SerializedName("fontsize")
        @Expose
        private String fontsize;

        public String getName() {
            return name;
        }

        public String getRelation() {
            return relation;
        }

        public String geteCardFrontURL() {
            return eCardFrontURL;
        }

        public String geteCardBackURL() {
            return eCardBackURL;
        }

        public String getHtml_template() {
            return html_template;
        }

        public String getFont() {
            return font;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getFontsize() {
            return fontsize;
        }
        /**
         * Rebuilds an entry from a Parcel. The eight reads must run in exactly the order
         * writeToParcel writes them, or values land in the wrong fields. A null written by
         * writeString reads back as null.
         */
        protected Members(Parcel in) {
            name = in.readString();
            relation = in.readString();
            eCardFrontURL = in.readString();
            eCardBackURL = in.readString();
            html_template = in.readString();
            font = in.readString();
            fontcolor = in.readString();
            fontsize = in.readString();
        }

        @Override
        public int describeContents() {
            // 0 declares that the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the contract with the Parcel constructor above, so add or
            // reorder a field in both places together.
            dest.writeString(name);
            dest.writeString(relation);
            dest.writeString(eCardFrontURL);
            dest.writeString(eCardBackURL);
            dest.writeString(html_template);
            dest.writeString(font);
            dest.writeString(fontcolor);
            dest.writeString(fontsize);
        }

        /**
         * Android looks up this field by name to rebuild entries, so it must stay public, static
         * and named CREATOR.
         */
        public static final Parcelable.Creator<Members> CREATOR = new Parcelable.Creator<Members>() {
            @Override
            public Members createFromParcel(Parcel source) {
                return new Members(source);
            }

            @Override
            public Members[] newArray(int size) {
                // Returns an array of the given size holding nulls, which the Parcel code then
                // fills.
                return new Members[size];
            }
        };
    }
}
