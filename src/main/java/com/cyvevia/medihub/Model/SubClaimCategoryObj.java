/*
 * Holds one sub-claim category entry: a category string and a slab ID string, both bound by Gson,
 * plus the SubClaimCategory value stored as visitType. Two entries count as equal when their
 * visitType values match, whatever their category or slabID.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubClaimCategoryObj {

    /**
     * The JSON key SubClaimCategory is stored in a field named visitType, so Java code uses
     * getVisitType while the payload uses SubClaimCategory.
     */
    @Expose
    @SerializedName("SubClaimCategory")
    private String visitType;
    @Expose
    @SerializedName("Category")
    private String category;
    @Expose
    @SerializedName("SlabID")
    private String slabID;


    /**
     * The class has no no-argument constructor, so Gson does not call this one when reading JSON;
     * it fills the fields directly instead.
     */
    public SubClaimCategoryObj(String visitType, String category, String slabID) {
        this.visitType = visitType;
        this.category = category;
        this.slabID = slabID;
    }


    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {

        this.visitType = visitType;

    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSlabID() {
        return slabID;
    }

    public void setSlabID(String slabID) {
        this.slabID = slabID;
    }

    @Override
    public int hashCode() {
        // Calls hashCode on visitType directly, so hashing needs a non-null visitType. The result
        // agrees with equals, which also looks only at visitType.
        return getVisitType().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SubClaimCategoryObj)) {
            return false;
        }

        SubClaimCategoryObj d = (SubClaimCategoryObj) obj;
        // Compares only visitType, and a null visitType matches only another null. For example,
        // two entries with visitType "A" but slabIDs "1" and "2" are equal, so a HashSet keeps
        // only the one added first.
        return d.getVisitType() == null ? this.getVisitType() == null
                : d.getVisitType().equals(this.getVisitType());

    }
}
