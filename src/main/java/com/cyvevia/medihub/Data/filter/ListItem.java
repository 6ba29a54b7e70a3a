/*
 * The contract for filter-list rows: a view type and a method that builds or refills the row view.
 */
package com.cyvevia.medihub.Data.filter;

import android.view.LayoutInflater;
import android.view.View;

public interface ListItem {
    int getViewType();
    View getView(LayoutInflater inflater, View convertView);
}
