package com.cyvevia.medihub.Model;

/**
 * Texts of the claim_submission section of the language file, one field per key.
 */
public class ClaimSubmissionPage {

    private String attachment;
    private String choosefile;
    private String claim_info;
    private String diagnosis;
    private String submit;

    public String getAttachment() {
        return attachment;
    }

    public String getChoosefile() {
        return choosefile;
    }

    public String getClaim_info() {
        return claim_info;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getSubmit() {
        return submit;
    }
}
