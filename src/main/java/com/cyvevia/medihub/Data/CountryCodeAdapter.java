/*
 * Lists countries by dialling code and country name and filters them as the user types. The filter
 * matches the typed text, ignoring case, as a prefix of each item's getIdd value, searching
 * allItems, a copy taken at construction. publishResults then rewrites the adapter's own list
 * through clear and add. Because items is the list handed to the ArrayAdapter superclass, getItem
 * and getCount read that rewritten list, and the caller's list is emptied and refilled too.
 */
package com.cyvevia.medihub.Data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.R;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends ArrayAdapter<DACountryListReturnObj> {

    private List<DACountryListReturnObj> items,
            allItems, filteredItems;
    private Context context;
    private int resourceId;

    public CountryCodeAdapter(Context context, int resourceId, List<DACountryListReturnObj> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
        this.resourceId = resourceId;
        // Kept as a separate copy so each filter pass searches the full original set, not the
        // narrowed list.
        this.allItems = new ArrayList(items);
        this.filteredItems = new ArrayList();
    }

    public DACountryListReturnObj getItem(int position) {
        return items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public Filter getFilter() {
        return filter;
    }

    private Filter filter = new Filter() {

        public CharSequence convertResultToString(Object resultValue) {
            // A chosen suggestion is turned into its getIdd text, so that is what a bound text
            // field shows.
            return ((DACountryListReturnObj) resultValue).getIdd();
        }

        // filteredItems is a new list on every pass. A null constraint returns empty results with
        // count 0.
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {
                filteredItems = new ArrayList();
                for (DACountryListReturnObj item : allItems) {
                    // An empty constraint matches every item, since any string starts with the
                    // empty string.
                    if (item.getIdd().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        filteredItems.add(item);
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredItems;
                filterResults.count = filteredItems.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        protected void publishResults(CharSequence contraint, FilterResults results) {
            ArrayList<DACountryListReturnObj> filteredList = (ArrayList<DACountryListReturnObj>) results.values;
            // No match, or a null constraint, empties the list rather than restoring all items.
            if (results != null && results.count > 0) {
                clear();
                for (DACountryListReturnObj c : filteredList) {
                    add(c);
                }
                notifyDataSetChanged();
            } else {
                clear();
                notifyDataSetChanged();
            }
        }
    };


    public View getView(int position, View convertView, ViewGroup parent) {
        // Exceptions while binding are printed, and the view is returned as it stands.
        try {
            if (convertView == null) {
                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                convertView = layoutInflater.inflate(resourceId, parent, false);
            }
            final TextView textViewCode;
            final TextView textViewName;
            DACountryListReturnObj item = getItem(position);
            textViewCode = (TextView) convertView.findViewById(R.id.textCode);
            textViewName = (TextView) convertView.findViewById(R.id.textCountry);
            textViewCode.setText(item.getIdd());
            textViewName.setText(item.getFullName());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
