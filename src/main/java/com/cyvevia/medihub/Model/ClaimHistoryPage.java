package com.cyvevia.medihub.Model;

/**
 * Texts of the claim_history section of the language file, one field per key.
 */
public class ClaimHistoryPage {

    private String claim_summary;
    private String name;
    private String relationship;
    private String submit;

    public String getClaim_summary() {
        return claim_summary;
    }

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
