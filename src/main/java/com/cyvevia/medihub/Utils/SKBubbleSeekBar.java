package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to 10 that reports its value, with the float value alongside, to one
 * OnBubbleSeekBarListener.
 */
public class SKBubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface OnBubbleSeekBarListener {
        void onProgressChanged(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressStartTracking(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onProgressSettled(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnBubbleSeekBarListener listener;

    public SKBubbleSeekBar(Context context) {
        super(context);
        init();
    }

    public SKBubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SKBubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMax(10);
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnProgressChangedListener(OnBubbleSeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        setProgress(Math.round(progress));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(this, progress, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onProgressStartTracking(this, getProgress(), getProgress());
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onProgressSettled(this, getProgress(), getProgress(), true);
        }
    }
}
