/*
 * A title row in the filter list that has no click handling. It reports view type 0, so the
 * adapter only gives it recycled header views, whose text it overwrites.
 */
package com.cyvevia.medihub.Data.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvevia.medihub.R;

public class HeaderItem implements ListItem {
    private String text;

    public HeaderItem(String text) {
        this.text = text;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View itemView = convertView;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.custom_dialog_header_filter, null);
        }
        ((TextView) itemView.findViewById(R.id.txt_header)).setText(text);
        return itemView;
    }
}
