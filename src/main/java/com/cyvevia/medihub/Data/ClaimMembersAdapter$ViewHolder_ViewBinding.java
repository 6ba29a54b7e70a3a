/*
 * Looks up the checkbox and two text views of a ClaimMembersAdapter.ViewHolder by resource id and
 * assigns them to the holder. unbind nulls those fields and its own target, so a second unbind
 * throws IllegalStateException.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimMembersAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClaimMembersAdapter.ViewHolder target;

    public ClaimMembersAdapter$ViewHolder_ViewBinding(ClaimMembersAdapter.ViewHolder target,
                                                      View source) {
        this.target = target;

        // Throws if the row has no view with this id or the view is not a CheckBox. The row layout
        // must match all three lookups.
        target.cb_claim_nric = Utils.findRequiredViewAsType(source, R.id.cb_claim_nric, "field 'cb_claim_nric'", CheckBox.class);
        target.tv_claim_name = Utils.findRequiredViewAsType(source, R.id.tv_claim_name, "field 'tv_claim_name'", TextView.class);
        target.tv_claim_rel = Utils.findRequiredViewAsType(source, R.id.tv_claim_rel, "field 'tv_claim_rel'", TextView.class);
    }

    @Override
    public void unbind() {
        ClaimMembersAdapter.ViewHolder target = this.target;
        // Clearing target before nulling the fields is what makes any repeat call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_claim_nric = null;
        target.tv_claim_name = null;
        target.tv_claim_rel = null;
    }
}
