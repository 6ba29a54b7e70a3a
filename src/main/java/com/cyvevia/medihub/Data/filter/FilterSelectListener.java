/*
 * Callback that receives the filter value of a tapped FilterItem row.
 */
package com.cyvevia.medihub.Data.filter;

public interface FilterSelectListener {
    void onFilterSelected(String filterCriteria);
}
