/*
 * Stand-in for androidtagview's co.lujun.androidtagview.TagContainerLayout: a view group that
 * lays its tags out in rows, wrapping when a row is full. The tags are the texts of its TagViews,
 * in order; the colours set apply to every tag.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of tags are laid out here from plain TextView children; unlike the library, this stub
 * offers no dragging to reorder tags and no cross on any tag, so dragging or enabling crosses
 * changes nothing.
 */
public class TagContainerLayout extends ViewGroup {
    private TagView.OnTagClickListener onTagClickListener;
    private int tagBackgroundColor = Color.parseColor("#FFEEEEEE");
    private int tagBorderColor = Color.parseColor("#FFBDBDBD");
    private int tagTextColor = Color.parseColor("#FF424242");
    private int crossColor = Color.BLACK;
    private int defaultImageDrawableID = 0;
    private final int spacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Math.round(5 * getResources().getDisplayMetrics().density);
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            tags.add(((TagView) getChildAt(i)).getText().toString());
        }
        return tags;
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                addTag(tag);
            }
        }
    }

    public void addTag(String text) {
        addTag(text, getChildCount());
    }

    public void addTag(String text, int position) {
        if (position < 0 || position > getChildCount()) {
            throw new IndexOutOfBoundsException("No tag position " + position + " among " + getChildCount());
        }
        TagView tagView = new TagView(getContext(), this, text);
        tagView.applyStyle(tagBackgroundColor, tagBorderColor, tagTextColor, defaultImageDrawableID);
        addView(tagView, position);
    }

    public String getTagText(int position) {
        return ((TagView) getChildAt(position)).getText().toString();
    }

    public void removeTag(int position) {
        if (position < 0 || position >= getChildCount()) {
            throw new IndexOutOfBoundsException("No tag position " + position + " among " + getChildCount());
        }
        removeViewAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    TagView.OnTagClickListener getOnTagClickListener() {
        return onTagClickListener;
    }

    public void setTagBackgroundColor(int color) {
        this.tagBackgroundColor = color;
        restyle();
    }

    public void setTagBorderColor(int color) {
        this.tagBorderColor = color;
        restyle();
    }

    public void setTagTextColor(int color) {
        this.tagTextColor = color;
        restyle();
    }

    /** Kept for tags with a cross; this stand-in draws no cross. */
    public void setCrossColor(int color) {
        this.crossColor = color;
    }

    public void setDefaultImageDrawableID(int imageID) {
        this.defaultImageDrawableID = imageID;
        restyle();
    }

    private void restyle() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).applyStyle(tagBackgroundColor, tagBorderColor, tagTextColor, defaultImageDrawableID);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = widthMode != MeasureSpec.UNSPECIFIED;
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(bounded ? MeasureSpec.makeMeasureSpec(Math.max(0, available), MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int childWidth = child.getMeasuredWidth();
            int needed = rowWidth == 0 ? childWidth : rowWidth + spacing + childWidth;
            if (bounded && rowWidth > 0 && needed > available) {
                height += rowHeight + spacing;
                rowWidth = childWidth;
                rowHeight = child.getMeasuredHeight();
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            widest = Math.max(widest, rowWidth);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + childWidth > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
