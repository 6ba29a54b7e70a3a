/*
 * Pairs a member's nric and name with that member's ClaimHistoryItem rows. The list is stored as
 * passed and getItems returns that same object, so a change made through either reference shows in
 * both.
 */
package com.cyvevia.medihub.Model;

import java.util.ArrayList;

/**
 * A member of the claim history with that member's claims.
 */
public class ClaimMemberItem {

    private String nric;
    private String name;
    private ArrayList<ClaimHistoryItem> items;

    public ClaimMemberItem(String nric, String name, ArrayList<ClaimHistoryItem> items) {
        this.nric = nric;
        this.name = name;
        this.items = items;
    }

    public String getNric() {
        return nric;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ClaimHistoryItem> getItems() {
        return items;
    }
}
