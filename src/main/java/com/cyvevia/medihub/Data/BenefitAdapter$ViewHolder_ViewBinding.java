/*
 * Binds the five views of a benefit list row to the fields of a BenefitAdapter.ViewHolder, looking
 * each one up by resource id, and releases them again on unbind. The constructor fills every field
 * at once. The target is kept only so unbind can null those same fields. Unbind works once: a
 * second call finds the target already null and throws.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class BenefitAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards marks the bindings as
     * cleared.
     */
    private BenefitAdapter.ViewHolder target;

    public BenefitAdapter$ViewHolder_ViewBinding(BenefitAdapter.ViewHolder target, View view) {
        this.target = target;

        // ButterKnife's required lookup throws if the id is absent from the row view or is not of
        // the given type; the quoted field description goes into that error message.
        target.ll_benefit = Utils.findRequiredViewAsType(view, R.id.ll_benefit, "field 'll_benefit'", LinearLayout.class);
        target.tv_benefit_type = Utils.findRequiredViewAsType(view, R.id.tv_benefit_type, "field 'tv_benefit_type'", TextView.class);
        target.tv_entitlement = Utils.findRequiredViewAsType(view, R.id.tv_entitlement, "field 'tv_entitlement'", TextView.class);
        target.tv_utilisation = Utils.findRequiredViewAsType(view, R.id.tv_utilisation, "field 'tv_utilisation'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(view, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    }

    @Override
    public void unbind() {
        BenefitAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled so that any later unbind hits the check above.
        this.target = null;

        target.ll_benefit = null;
        target.tv_benefit_type = null;
        target.tv_entitlement = null;
        target.tv_utilisation = null;
        target.tv_balance = null;
    }
}
