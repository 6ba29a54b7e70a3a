/*
 * Turns a horizontal list's settle into a selection: once attached it keeps the RecyclerView, and
 * each time scrolling goes idle it reports the adapter position of the laid-out child whose
 * decorated midpoint lies nearest half the layout's width.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager that, when scrolling stops, tells its listener which item lies
 * closest to the middle of the list.
 */
public class SliderLayoutManager extends LinearLayoutManager {

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    private OnPositionSelectedListener listener;
    private RecyclerView recyclerView;

    public SliderLayoutManager(Context context) {
        super(context, RecyclerView.HORIZONTAL, false);
    }

    public void setOnPositionSelectedListener(OnPositionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept because adapter positions come from the RecyclerView; until it is attached, idle
        // scrolls report nothing.
        recyclerView = view;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || listener == null || recyclerView == null) {
            return;
        }
        int middle = getWidth() / 2;
        int closest = RecyclerView.NO_POSITION;
        int shortest = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            int childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2;
            int distance = Math.abs(childMiddle - middle);
            // Strict comparison keeps the earlier child on a tie: with middle 540, children
            // centred at 500 and 580 are both 40 away, and the first is chosen.
            if (distance < shortest) {
                shortest = distance;
                closest = recyclerView.getChildAdapterPosition(child);
            }
        }
        // Stays NO_POSITION when there are no children or the nearest child reports no adapter
        // position, and then the listener is not called.
        if (closest != RecyclerView.NO_POSITION) {
            listener.onPositionSelected(closest);
        }
    }
}
