/*
 * Looks up the three row views of a ClaimMemModificationAdapter.ViewHolder by resource id and
 * stores them in the holder's fields, then clears them on unbind. The constructor fills all three
 * fields at once. unbind works only once: it nulls its own target, so any later call throws
 * IllegalStateException.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimMemModificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClaimMemModificationAdapter.ViewHolder target;

    public ClaimMemModificationAdapter$ViewHolder_ViewBinding(ClaimMemModificationAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the row or the view has the
        // wrong type, so the row layout must contain all three ids with matching widget types.
        target.nric_select = Utils.findRequiredViewAsType(source, R.id.nric_select, "field 'nric_select'", RadioButton.class);
        target.tv_claim_name = Utils.findRequiredViewAsType(source, R.id.tv_claim_name, "field 'tv_claim_name'", TextView.class);
        target.tv_claim_rel = Utils.findRequiredViewAsType(source, R.id.tv_claim_rel, "field 'tv_claim_rel'", TextView.class);
    }

    @Override
    public void unbind() {
        ClaimMemModificationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nric_select = null;
        target.tv_claim_name = null;
        target.tv_claim_rel = null;
    }
}
