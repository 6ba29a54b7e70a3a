package com.cyvevia.medihub.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel under the chat input that holds the extra functions (attachments). Screens that host
 * it implement FuncLayoutListener to follow it opening and closing.
 */
public class IMFuncLayout extends LinearLayout {

    public interface FuncLayoutListener {
        /**
         * The panel opened with the given height in pixels.
         */
        void onFuncPop(int height);

        void onFuncClose();
    }

    public IMFuncLayout(Context context) {
        super(context);
    }

    public IMFuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMFuncLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
