package com.cyvevia.medihub.Model;

/**
 * An e-card as the card list reply gives it. Its fields are those of MemberListItem; the ones the
 * card list does not carry stay null.
 */
public class ECardListItem extends MemberListItem {
    public ECardListItem(String nric, String name, String cardImgUrl, String cardType, String cardRemarks, String companyName) {
        super(cardImgUrl, cardType, nric, null, name, companyName, cardRemarks, null, null, null);
    }
}
