package com.cyvevia.medihub.Utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that calls onTap for a short press that does not move, and leaves every touch to
 * the view as well.
 */
public abstract class TapListener implements View.OnTouchListener {

    private float downX;
    private float downY;
    private long downTime;

    public abstract void onTap();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                boolean still = Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop;
                boolean quick = event.getEventTime() - downTime <= ViewConfiguration.getLongPressTimeout();
                if (still && quick) {
                    onTap();
                }
                break;
            default:
                break;
        }
        return false;
    }
}
