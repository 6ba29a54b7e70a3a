package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that calls onTap for a single tap, and leaves every touch to the view as well.
 */
public abstract class TapListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public TapListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap();
                return true;
            }
        });
    }

    public abstract void onTap();

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }
}
