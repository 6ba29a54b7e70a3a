package com.cyvevia.medihub.Model;

/**
 * Texts of the claim_modification section of the language file, one field per key.
 */
public class ClaimModificationPage {

    private String name;
    private String relationship;
    private String submit;

    public String getName() {
        return name;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getSubmit() {
        return submit;
    }
}
