/*
 * A plain holder for an entry with a title, an integer image value, an integer access value, an
 * optional IconicsDrawable and a description string. The two constructors differ only in whether
 * the drawable is set: the shorter one leaves it null. Neither sets Des, which stays null until
 * setDes is called.
 */
package com.cyvevia.medihub.Model;

import com.mikepenz.iconics.IconicsDrawable;

import java.util.Comparator;

public class MainItem {
    public int getAccess() {
        return Access;
    }

    public void setAccess(int access) {
        Access = access;
    }

    public int Access;
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String Title;

    public int getImage() {
        return Image;
    }

    public void setImage(int image) {
        Image = image;
    }

    public int Image;
    public IconicsDrawable drawable;
    public String Des;

    public IconicsDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(IconicsDrawable drawable) {
        this.drawable = drawable;
    }

    public String getDes() {
        return Des;
    }

    public void setDes(String des) {
        Des = des;
    }

    public MainItem(String title, int image, int access,IconicsDrawable drawable) {
        Title = title;
        Image = image;
        Access = access;
        this.drawable=drawable;
    }

    /**
     * Orders items by Access from smallest to largest by subtracting the two values. For example,
     * access 1 against access 3 returns -2, so the item with 1 sorts first.
     */
    public static Comparator<MainItem> StuRollno = new Comparator<MainItem>() {

        public int compare(MainItem s1, MainItem s2) {
            return s1.getAccess()-s2.getAccess();

        }};

    public MainItem(String title, int image, int access) {
        Title = title;
        Image = image;
        Access = access;
    }
}
