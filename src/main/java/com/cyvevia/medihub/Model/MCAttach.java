/*
 * Holds three strings describing an attachment (a file name, a file type and a type name) and lets
 * them pass between Android components as a Parcelable. writeToParcel writes FileTypeName,
 * FileName and FileType in that order, and the Parcel constructor reads them back in the same
 * order, so both must change together.
 */
package com.cyvevia.medihub.Model;

import android.os.Parcel;
import android.os.Parcelable;

public class MCAttach implements Parcelable {
    String FileTypeName;
    String FileName;

    public String getFileName() {
        return FileName;
    }

    public String getFileType() {
        return FileType;
    }

    public String getFileTypeName() {
        return FileTypeName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public void setFileTypeName(String fileTypeName) {
        FileTypeName = fileTypeName;
    }

    /**
     * FileType is declared below the accessors but is an ordinary package-private field, like the
     * two above.
     */
    String FileType;

    public MCAttach(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.FileTypeName);
        dest.writeString(this.FileName);
        dest.writeString(this.FileType);
    }

    /**
     * Each read must match the position of the matching write, because Parcel strings carry no
     * field names. A swapped read would put values into the wrong fields without any error.
     */
    protected MCAttach(Parcel in) {
        this.FileTypeName = in.readString();
        this.FileName = in.readString();
        this.FileType = in.readString();
    }

    /**
     * Android finds this creator by the static name CREATOR when rebuilding the object. newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<MCAttach> CREATOR = new Parcelable.Creator<MCAttach>() {
        @Override
        public MCAttach createFromParcel(Parcel source) {
            return new MCAttach(source);
        }

        @Override
        public MCAttach[] newArray(int size) {
            return new MCAttach[size];
        }
    };
}
