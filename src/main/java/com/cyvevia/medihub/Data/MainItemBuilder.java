/*
 * Turns a list of MainItem entries into HexagonItemView children of a LinearLayout, one per item
 * in list order, each with the item's background image, optional drawable and title. Clicks go to
 * the OnItemClickListener given to the constructor, which receives the tapped index and its
 * MainItem. The constructor's isLanguageChanged flag and theme are passed unchanged to every
 * HexagonItemView.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.MainItem;
import com.cyvevia.medihub.Utils.HexagonItemView;

import java.util.ArrayList;

public class MainItemBuilder {
    private ArrayList<MainItem> items;
    private LinearLayout container;
    private Context context;
    private AppThemeObj theme;
    public interface OnItemClickListener {
        void onItemSelected(int position, Object object);
    }

    private OnItemClickListener listener = null;
    private boolean enabled = false;

    public MainItemBuilder(Context context, ArrayList<MainItem> items, LinearLayout container, boolean isLanguageChanged, OnItemClickListener listener, AppThemeObj data) {
        this.items = items;
        this.container = container;
        this.context = context;
        this.listener = listener;
        this.enabled = isLanguageChanged;
        this.theme = data;
    }

    private void onItemClick(int position, View v) {
        listener.onItemSelected(position, items.get(position));
    }

    /**
     * Appends views without removing existing children of the container, so a second call adds a
     * second copy of every item. A null or empty list adds nothing.
     */
    public void addItemViews() {
        if (items == null || items.size() <= 0)
            return;
        for (int i = 0; i < items.size(); i++) {
            MainItem item = items.get(i);
            HexagonItemView itemView = new HexagonItemView(context, null, enabled, theme);
            itemView.setImageBg(item.getImage());
            if (item.getDrawable() != null)
                itemView.setImageFAW(item.getDrawable());
            itemView.setTitle(item.getTitle());

            // Zero width with weight 1 gives every item an equal share of the row. Three items
            // each take a third of the container width.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            // A final copy of the loop index, so each click lambda reports its own position.
            final int k = i;
            if (listener != null)
                itemView.setOnClickListener(v -> {
                    onItemClick(k, v);
                });
            container.addView(itemView, ll);
        }
    }


}
