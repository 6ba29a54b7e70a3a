/*
 * Holds one claim row that the user may modify. The row is built from fourteen constructor values,
 * or rebuilt through CREATOR when it is passed between Android components. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor reads them back in that same order, so
 * the two lists must stay in step. Every value except position is a String.
 */
package com.cyvevia.medihub.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One modifiable claim of MobApp_CS_ClmSel.asp. The record's fields are, in order: claim no., claim
 * reference, claim date, provider, benefit, receipt no., claim amount, reason, remarks, then the
 * status and one more field. It travels to the detail screen as a Parcelable.
 */
public class ClaimModificationItem implements Parcelable {

    private String memberID;
    private String memName;
    private int position;
    private String claimNo;
    private String claimRefNo;
    private String clmDate;
    private String provider;
    private String benefits;
    private String receiptNo;
    private String claimAmt;
    private String claimReason;
    private String remarks;
    private String claimStatus;
    private String extraInfo;

    /**
     * Thirteen of the fourteen arguments are Strings, taken by position, so swapping two of them
     * compiles silently and stores each value in the wrong field.
     */
    public ClaimModificationItem(String memberID, String memName, int position, String claimNo, String claimRefNo, String clmDate, String provider, String benefits, String receiptNo, String claimAmt, String claimReason, String remarks, String claimStatus, String extraInfo) {
        this.memberID = memberID;
        this.memName = memName;
        this.position = position;
        this.claimNo = claimNo;
        this.claimRefNo = claimRefNo;
        this.clmDate = clmDate;
        this.provider = provider;
        this.benefits = benefits;
        this.receiptNo = receiptNo;
        this.claimAmt = claimAmt;
        this.claimReason = claimReason;
        this.remarks = remarks;
        this.claimStatus = claimStatus;
        this.extraInfo = extraInfo;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getMemName() {
        return memName;
    }

    public String getClaimNo() {
        return claimNo;
    }

    public String getClaimRefNo() {
        return claimRefNo;
    }

    public String getClmDate() {
        return clmDate;
    }

    public String getProvider() {
        return provider;
    }

    public String getBenefits() {
        return benefits;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getClaimAmt() {
        return claimAmt;
    }

    public String getClaimReason() {
        return claimReason;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getClaimStatus() {
        return claimStatus;
    }
    /**
     * A Parcel keeps no field names, so values must be read in exactly the order writeToParcel
     * wrote them. Adding, removing or moving a read on one side only makes every later value land
     * in the wrong field.
     */
    protected ClaimModificationItem(Parcel in) {
        memberID = in.readString();
        memName = in.readString();
        // position is the only int, so readInt here must line up with writeInt in writeToParcel.
        position = in.readInt();
        claimNo = in.readString();
        claimRefNo = in.readString();
        clmDate = in.readString();
        provider = in.readString();
        benefits = in.readString();
        receiptNo = in.readString();
        claimAmt = in.readString();
        claimReason = in.readString();
        remarks = in.readString();
        claimStatus = in.readString();
        // extraInfo has no getter, but it is still carried through the Parcel, so the value
        // survives the trip.
        extraInfo = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors; its content is only strings and an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(memberID);
        dest.writeString(memName);
        dest.writeInt(position);
        dest.writeString(claimNo);
        dest.writeString(claimRefNo);
        dest.writeString(clmDate);
        dest.writeString(provider);
        dest.writeString(benefits);
        dest.writeString(receiptNo);
        dest.writeString(claimAmt);
        dest.writeString(claimReason);
        dest.writeString(remarks);
        dest.writeString(claimStatus);
        dest.writeString(extraInfo);
    }

    /**
     * Android finds this public static field by the name CREATOR when it unparcels the object;
     * renaming it or making it non-static stops instances from being rebuilt.
     */
    public static final Parcelable.Creator<ClaimModificationItem> CREATOR = new Parcelable.Creator<ClaimModificationItem>() {
        @Override
        public ClaimModificationItem createFromParcel(Parcel source) {
            return new ClaimModificationItem(source);
        }

        @Override
        public ClaimModificationItem[] newArray(int size) {
            // Lets the framework allocate a typed array when a whole array of items is
            // unparcelled.
            return new ClaimModificationItem[size];
        }
    };
}
