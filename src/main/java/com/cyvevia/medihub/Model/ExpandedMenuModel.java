package com.cyvevia.medihub.Model;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * A side menu entry: its text, whether it is shown (image 1), an optional themed icon and the
 * icon resource used without a theme.
 */
public class ExpandedMenuModel {

    private String menuName;
    private int image;
    public IconicsDrawable drawable;
    private int menuIcon;

    public ExpandedMenuModel(String menuName, int image, int menuIcon) {
        this.menuName = menuName;
        this.image = image;
        this.menuIcon = menuIcon;
    }

    public ExpandedMenuModel(String menuName, int image, IconicsDrawable drawable, int menuIcon) {
        this.menuName = menuName;
        this.image = image;
        this.drawable = drawable;
        this.menuIcon = menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public int getImage() {
        return image;
    }

    public IconicsDrawable getDrawable() {
        return drawable;
    }

    public int getMenuIcon() {
        return menuIcon;
    }
}
