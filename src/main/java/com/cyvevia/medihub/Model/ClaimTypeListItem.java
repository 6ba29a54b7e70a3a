package com.cyvevia.medihub.Model;

/**
 * A choice of the claim history filters: typeCH is the text shown, typeEN the code sent (for example "T1").
 */
public class ClaimTypeListItem {

    private String typeCH;
    private String typeEN;

    public ClaimTypeListItem(String typeCH, String typeEN) {
        this.typeCH = typeCH;
        this.typeEN = typeEN;
    }

    public String getTypeCH() {
        return typeCH;
    }

    public String getTypeEN() {
        return typeEN;
    }
}
