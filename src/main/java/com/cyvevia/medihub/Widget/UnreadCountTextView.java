/*
 * A text view that styles itself as a count badge. Each constructor calls init, which sets a red
 * oval background, white text and centred gravity, so the count sits inside the shape whatever the
 * layout supplies.
 */
package com.cyvevia.medihub.Widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The unread-message badge: white count on a red circle.
 */
public class UnreadCountTextView extends AppCompatTextView {

    public UnreadCountTextView(Context context) {
        super(context);
        init();
    }

    public UnreadCountTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnreadCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        GradientDrawable badge = new GradientDrawable();
        // The oval is a circle only when the view's width equals its height; a wider text such as
        // "99+" stretches it into an ellipse.
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(Color.RED);
        setBackground(badge);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }
}
