/*
 * An image view that fits its picture to the view and turns confirmed single taps into calls to an
 * OnViewTapListener. Each constructor builds a GestureDetector in init. onTouchEvent feeds every
 * event to that detector first, and the listener set through setOnViewTapListener receives the
 * tap's position in view coordinates.
 */
package com.cyvevia.medihub.Widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for a full-screen photo that reports single taps to an OnViewTapListener.
 */
public class PhotoView extends AppCompatImageView {

    private OnViewTapListener viewTapListener;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture, so the
                // later move and up events reach the detector.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no listener set, the tap is still consumed.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector handles an event, the image view's own touch handling is skipped.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
