/*
 * Carries four text values that Gson reads from or writes to JSON under the keys clinic_type_e,
 * ecard_e, claim_submit_e and hotline. The constructor sets all four at once, the setters change
 * them one at a time, and the getters return them unchanged.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

public class LandPgParam {

    @SerializedName("clinic_type_e")
    private String clinicTypeE;
    @SerializedName("ecard_e")
    private String ecardE;
    @SerializedName("claim_submit_e")
    private String claimSubmitE;
    @SerializedName("hotline")
    private String hotline;

    /**
     * This is the only constructor. Gson never calls a constructor that takes arguments and sets
     * the fields by reflection instead, so a key absent from the JSON leaves its field null.
     */
    public LandPgParam(String clinicTypeE, String ecardE, String claimSubmitE, String hotline) {
        this.clinicTypeE = clinicTypeE;
        this.ecardE = ecardE;
        this.claimSubmitE = claimSubmitE;
        this.hotline = hotline;
    }

    public String getClaimSubmitE() {
        return claimSubmitE;
    }

    public String getClinicTypeE() {
        return clinicTypeE;
    }

    public String getEcardE() {
        return ecardE;
    }

    public String getHotline() {
        return hotline;
    }

    public void setClaimSubmitE(String claimSubmitE) {
        this.claimSubmitE = claimSubmitE;
    }

    public void setClinicTypeE(String clinicTypeE) {
        this.clinicTypeE = clinicTypeE;
    }

    public void setEcardE(String ecardE) {
        this.ecardE = ecardE;
    }

    public void setHotline(String hotline) {
        this.hotline = hotline;
    }

    @Override
    public String toString() {
        // Builds one line of text with each field in single quotes in declaration order; a null
        // field prints as the word null, for example hotline = 'null'.
        return
                "LandPgParam{" +
                        "clinicTypeE = '" + clinicTypeE + '\'' +
                        ",ecardE = '" + ecardE + '\'' +
                        ",claimSubmitE = '" + claimSubmitE + '\'' +
                        ",hotline = '" + hotline + '\'' +
                        "}";
    }
}
