/*
 * Its three values are set only in the constructor and read back through getters. The category
 * text is what items are grouped by.
 */
package com.cyvevia.medihub.Model;

/**
 * A benefit the member can claim under, grouped by category.
 */
public class BenefitSelectionItem {

    /**
     * The benefit's id, kept as text.
     */
    private String id;
    private String description;
    private String category;

    public BenefitSelectionItem(String id, String description, String category) {
        this.id = id;
        this.description = description;
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }
}
