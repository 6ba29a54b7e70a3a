/*
 * ButterKnife binding for DAHistoryFragment: the constructor finds the five required views in the
 * inflated fragment_da_history view and assigns them to the fragment's package-visible fields.
 * unbind nulls those fields and the stored target, and may run only once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a repeated unbind is detected.
     */
    private DAHistoryFragment target;

    public DAHistoryFragment_ViewBinding(DAHistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from the layout or the view
        // has a different type.
        target.tv_default_text = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tv_default_text'", TextView.class);
        target.tv_previous = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tv_previous'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.rv_da_history = Utils.findRequiredViewAsType(source, R.id.rv_da_history, "field 'rv_da_history'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        DAHistoryFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_default_text = null;
        target.tv_previous = null;
        target.tv_next = null;
        target.rv_da_history = null;
        target.scrollView = null;
    }
}
