/*
 * Feeds a mixed list of header and filter rows to a list view. Each ListItem reports its own view
 * type and builds or refills its own row view.
 */
package com.cyvevia.medihub.Data.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

public class FilterListAdapter extends ArrayAdapter<ListItem> {
    private LayoutInflater inflater;

    public FilterListAdapter(Context context, List<ListItem> items) {
        // Resource id 0 is never inflated, because getView below is overridden and hands row
        // building to the item.
        super(context, 0, items);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Row view types must stay within 0 and 1, which headers and filter rows use.
        return 2;
    }

    @Override
    public int getItemViewType(int position){
        return getItem(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = getItem(position);
        return item.getView(inflater, convertView);
    }
}
