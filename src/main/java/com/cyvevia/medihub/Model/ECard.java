package com.cyvevia.medihub.Model;

/**
 * Texts of the ecard section of the language file, one field per key.
 */
public class ECard {

    private String choose;
    private String select;
    private String taptoexit;
    private String taptoflip;
    private String taptozoom;

    public String getChoose() {
        return choose;
    }

    public String getSelect() {
        return select;
    }

    public String getTaptoexit() {
        return taptoexit;
    }

    public String getTaptoflip() {
        return taptoflip;
    }

    public String getTaptozoom() {
        return taptozoom;
    }
}
