/*
 * Finds the eight text views of a ClaimModificationListAdapter.ViewHolder in the inflated row by
 * resource id and stores them on the holder. The constructor sets every field before the adapter
 * binds any data. unbind nulls all eight fields and the stored target, so it can run only once; a
 * second call throws IllegalStateException.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimModificationListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClaimModificationListAdapter.ViewHolder target;

    public ClaimModificationListAdapter$ViewHolder_ViewBinding(ClaimModificationListAdapter.ViewHolder target,
                                                               View source) {
        this.target = target;

        // Each lookup throws if its id is absent from the row or the view is not a TextView. The
        // row layout must therefore declare all eight ids.
        target.tv_claim_benefit = Utils.findRequiredViewAsType(source, R.id.tv_claim_benefit, "field 'tv_claim_benefit'", TextView.class);
        target.tv_benefits = Utils.findRequiredViewAsType(source, R.id.tv_benefits, "field 'tv_benefits'", TextView.class);
        target.tv_claim_title = Utils.findRequiredViewAsType(source, R.id.tv_claim_title, "field 'tv_claim_title'", TextView.class);
        target.tv_claim_no = Utils.findRequiredViewAsType(source, R.id.tv_claim_no, "field 'tv_claim_no'", TextView.class);
        target.tv_claim_service = Utils.findRequiredViewAsType(source, R.id.tv_claim_service, "field 'tv_claim_service'", TextView.class);
        target.tv_claim_payable = Utils.findRequiredViewAsType(source, R.id.tv_claim_payable, "field 'tv_claim_payable'", TextView.class);
        target.tv_claim_remarks = Utils.findRequiredViewAsType(source, R.id.tv_claim_remarks, "field 'tv_claim_remarks'", TextView.class);
        target.tv_amend_delete = Utils.findRequiredViewAsType(source, R.id.tv_amend_delete, "field 'tv_amend_delete'", TextView.class);
    }

    @Override
    public void unbind() {
        ClaimModificationListAdapter.ViewHolder target = this.target;
        // The target is nulled before the views are cleared, so after the first unbind this check
        // rejects every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_claim_benefit = null;
        target.tv_benefits = null;
        target.tv_claim_title = null;
        target.tv_claim_no = null;
        target.tv_claim_service = null;
        target.tv_claim_payable = null;
        target.tv_claim_remarks = null;
        target.tv_amend_delete = null;
    }
}
