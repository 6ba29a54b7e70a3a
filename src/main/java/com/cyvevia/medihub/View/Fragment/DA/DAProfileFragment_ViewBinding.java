/*
 * Binds DAProfileFragment's annotated fields to the views of its inflated layout, the way
 * ButterKnife's generated bindings work. The constructor looks up each ID within the given root
 * view, and unbind sets the same fields back to null. ButterKnife.bind in onCreateView creates
 * this binding.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAProfileFragment_ViewBinding implements Unbinder {
    private DAProfileFragment target;

    public DAProfileFragment_ViewBinding(DAProfileFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the ID is missing from the
        // layout or has the wrong type.
        target.ln_profile = Utils.findRequiredViewAsType(source, R.id.ln_da_my_info, "field 'ln_profile'", LinearLayout.class);
        target.ln_da_help_faq = Utils.findRequiredViewAsType(source, R.id.ln_da_help_faq, "field 'ln_da_help_faq'", LinearLayout.class);
        target.tv_da_contact_doctor_phone = Utils.findRequiredViewAsType(source, R.id.tv_da_contact_doctor_phone, "field 'tv_da_contact_doctor_phone'", TextView.class);
        target.tv_da_contact_doctor_email = Utils.findRequiredViewAsType(source, R.id.tv_da_contact_doctor_email, "field 'tv_da_contact_doctor_email'", TextView.class);
        target.tv_terms_conditions = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions, "field 'tv_terms_conditions'", TextView.class);
    }

    @Override
    public void unbind() {
        DAProfileFragment target = this.target;
        // A second unbind throws, because target is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ln_profile = null;
        target.ln_da_help_faq = null;
        target.tv_da_contact_doctor_phone = null;
        target.tv_da_contact_doctor_email = null;
        target.tv_terms_conditions = null;
    }
}
