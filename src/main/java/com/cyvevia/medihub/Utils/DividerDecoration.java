/*
 * RecyclerView decoration that draws the given drawable as a horizontal divider under each
 * laid-out child but the last, spanning the padded width; drawing in onDrawOver places it on top
 * of the item content.
 */
package com.cyvevia.medihub.Utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers run from the left padding to the width minus the right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount =  parent.getChildCount();

        // a divider below every child except the last one
        for (int i = 0; i <= childCount - 2; i++) {
            // Children are only the currently attached views, so the one skipped is the last on
            // screen, not necessarily the last adapter item.
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as the drawable's
            // intrinsic height; this class reserves no item offsets, so it covers whatever lies in
            // that space.
            int top = child.getBottom() + layoutParams.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

}
