/*
 * The view and its adapter share one int, animatedGroup. expandGroupAnimated stores the group
 * position before expanding, and getChildView fades in each child of that group as the list builds
 * it, clearing the mark once the last child is built. Collapsing is not animated:
 * collapseGroupAnimated collapses the group directly. The adapter must be set through this class's
 * typed setAdapter, or the view keeps no reference to it and expandGroupAnimated expands the group
 * without any fade.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An expandable list whose groups open with their children fading in.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 250;

    private AnimatedExpandableListAdapter adapter;

    /**
     * Adapter of an AnimatedExpandableListView: subclasses give the child rows through
     * getChildItemView and getChildItemCount.
     */
    public abstract static class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is marked; group positions start at 0, so -1 never matches a real
         * group.
         */
        private int animatedGroup = -1;

        public abstract View getChildItemView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getChildItemCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getChildItemView(groupPosition, childPosition, isLastChild, convertView, parent);
            // view is checked for null because a subclass's getChildItemView may return null, and
            // startAnimation would then fail.
            if (groupPosition == animatedGroup && view != null) {
                Animation fadeIn = new AlphaAnimation(0f, 1f);
                fadeIn.setDuration(ANIMATION_DURATION);
                view.startAnimation(fadeIn);
                // Clearing the mark on the last child stops later rebinds of the same group, for
                // example while scrolling, from fading again. If the last child is not built
                // because it lies off screen, the mark stays, and children of that group keep
                // fading until the last one is built.
                if (isLastChild) {
                    animatedGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getChildItemCount(groupPosition);
        }
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(AnimatedExpandableListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    public boolean expandGroupAnimated(int groupPosition) {
        // Without an adapter set through the typed setAdapter, the mark is skipped, and the group
        // still expands without a fade.
        if (adapter != null) {
            adapter.animatedGroup = groupPosition;
        }
        return expandGroup(groupPosition, true);
    }

    public boolean collapseGroupAnimated(int groupPosition) {
        return collapseGroup(groupPosition);
    }
}
