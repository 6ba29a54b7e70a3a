/*
 * A tappable row in the filter list that shows a label and hands its stored filter value to a
 * FilterSelectListener when the text is tapped. Its view type of 1 keeps its recycled views apart
 * from the header rows, which use type 0.
 */
package com.cyvevia.medihub.Data.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvevia.medihub.R;

public class FilterItem implements ListItem {
    private String filterValue;
    private String label;
    private FilterSelectListener listener;

    public FilterItem(String filterCriteria, String filterText, FilterSelectListener listener) {
        this.filterValue = filterCriteria;
        this.label = filterText;
        this.listener = listener;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        View itemView = convertView;
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.custom_dialog_filter, null);
        }
        TextView filterTextView = (TextView) itemView.findViewById(R.id.txt_filter);
        filterTextView.setText(label);
        // The listener is set again on every bind because a recycled view may still carry another
        // item's click handler.
        filterTextView.setOnClickListener(v -> onClick(v));
        return itemView;
    }

    private void onClick(View v){
        listener.onFilterSelected(filterValue);
    }
}
