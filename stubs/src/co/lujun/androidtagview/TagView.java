/*
 * Stand-in for androidtagview's co.lujun.androidtagview.TagView: one tag of a TagContainerLayout,
 * drawn as rounded, bordered text (with the container's default image before it, if one is set).
 * A tap reports onTagClick and a long press onTagLongClick, with the tag's position.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TagView extends TextView {

    /**
     * Only onTagClick and onTagLongClick are ever called in this stub; the library also reports
     * taps on a tag's cross through onTagCrossClick.
     */
    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);

        void onSelectedTagDrag(int position, String text);

        void onTagCrossClick(int position);
    }

    private final TagContainerLayout container;

    TagView(Context context, TagContainerLayout container, String text) {
        super(context);
        this.container = container;
        setText(text);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padH = dp(10);
        int padV = dp(5);
        setPadding(padH, padV, padH, padV);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OnTagClickListener listener = TagView.this.container.getOnTagClickListener();
                if (listener != null) {
                    listener.onTagClick(position(), getText().toString());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                OnTagClickListener listener = TagView.this.container.getOnTagClickListener();
                if (listener != null) {
                    listener.onTagLongClick(position(), getText().toString());
                }
                return true;
            }
        });
    }

    void applyStyle(int backgroundColor, int borderColor, int textColor, int imageResId) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setStroke(dp(1), borderColor);
        background.setCornerRadius(dp(15));
        setBackground(background);
        setTextColor(textColor);
        setCompoundDrawablesWithIntrinsicBounds(imageResId, 0, 0, 0);
        setCompoundDrawablePadding(imageResId != 0 ? dp(4) : 0);
    }

    private int position() {
        return container.indexOfChild(this);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
