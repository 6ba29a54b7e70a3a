/*
 * Wraps the list of tutorial page items that Gson reads from the key tutorialPageItems; the list
 * is stored and returned as the same reference, and stays null if the key is missing.
 */
package com.cyvevia.medihub.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TutorialPage {

    @SerializedName("tutorialPageItems")
    private List<TutorialPageItem> tutorialPageItems;

    public List<TutorialPageItem> getTutorialPageItems() {
        return tutorialPageItems;
    }

    public void setTutorialPageItems(List<TutorialPageItem> tutorialPageItems) {
        this.tutorialPageItems = tutorialPageItems;
    }

    @Override
    public String toString() {
        return "TutorialPage{" +
                "tutorialPageItems=" + tutorialPageItems +
                '}';
    }
}
