/*
 * Binds DAGeneralPractitionerFragment's seven annotated view fields for ButterKnife and releases
 * them later. The constructor, created by ButterKnife.bind in the fragment's onCreateView, looks
 * up each id in the inflated view and assigns it with the expected type. unbind nulls every field
 * and the stored target.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAGeneralPractitionerFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private DAGeneralPractitionerFragment target;

    public DAGeneralPractitionerFragment_ViewBinding(DAGeneralPractitionerFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when an id is missing from the inflated
        // layout or the view has another type, so each id must exist in fragment_da_gp.
        target.imgBackDa = Utils.findRequiredViewAsType(source, R.id.imgBackDa, "field 'imgBackDa'", ImageView.class);
        target.tv_service_title = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
        target.tv_gp = Utils.findRequiredViewAsType(source, R.id.tv_gp, "field 'tv_gp'", TextView.class);
        target.ln_da_available_gp = Utils.findRequiredViewAsType(source, R.id.ln_da_available_gp, "field 'ln_da_available_gp'", LinearLayout.class);
        target.tv_da_available_gp = Utils.findRequiredViewAsType(source, R.id.tv_da_available_gp, "field 'tv_da_available_gp'", TextView.class);
        target.ln_da_search_gp = Utils.findRequiredViewAsType(source, R.id.ln_da_search_gp, "field 'ln_da_search_gp'", LinearLayout.class);
        target.tv_da_search_gp = Utils.findRequiredViewAsType(source, R.id.tv_da_search_gp, "field 'tv_da_search_gp'", TextView.class);
    }

    @Override
    public void unbind() {
        DAGeneralPractitionerFragment target = this.target;
        // unbind may run only once; a second call throws instead of quietly clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackDa = null;
        target.tv_service_title = null;
        target.tv_gp = null;
        target.ln_da_available_gp = null;
        target.tv_da_available_gp = null;
        target.ln_da_search_gp = null;
        target.tv_da_search_gp = null;
    }
}
