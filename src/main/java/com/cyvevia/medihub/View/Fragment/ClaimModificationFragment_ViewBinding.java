/*
 * Connects each @BindView field of ClaimModificationFragment to its view by id when
 * ButterKnife.bind runs, and clears those fields in unbind. The constructor finds each id in the
 * inflated source view and throws if a view is missing or has another type. Calling unbind a
 * second time throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimModificationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null check to reject a repeated call.
   */
  private ClaimModificationFragment target;

  /**
   * All eleven fields are assigned here. A field added to the fragment needs a matching line here
   * and in unbind().
   */
  public ClaimModificationFragment_ViewBinding(ClaimModificationFragment target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the view is missing or
    // has a different type.
    target.nc_claim_modification = Utils.findRequiredViewAsType(source, R.id.nc_claim_modification, "field 'nc_claim_modification'", NestedScrollView.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.btnSubmitCLM = Utils.findRequiredViewAsType(source, R.id.btnSubmitCLM, "field 'btnSubmitCLM'", Button.class);
    target.rv_claims_list = Utils.findRequiredViewAsType(source, R.id.rv_claims_list, "field 'rv_claims_list'", RecyclerView.class);
    target.txt_no_record = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txt_no_record'", TextView.class);
    target.ln_header_1 = Utils.findRequiredViewAsType(source, R.id.ln_header_1, "field 'ln_header_1'", LinearLayout.class);
    target.ln_button_bg = Utils.findRequiredViewAsType(source, R.id.ln_button_bg, "field 'ln_button_bg'", LinearLayout.class);
    target.tv_claim_col1 = Utils.findRequiredViewAsType(source, R.id.tv_claim_col1, "field 'tv_claim_col1'", TextView.class);
    target.tv_claim_col2 = Utils.findRequiredViewAsType(source, R.id.tv_claim_col2, "field 'tv_claim_col2'", TextView.class);
    target.tv_claim_col3 = Utils.findRequiredViewAsType(source, R.id.tv_claim_col3, "field 'tv_claim_col3'", TextView.class);
    target.tv_claim_summary = Utils.findRequiredViewAsType(source, R.id.tv_claim_summary, "field 'tv_claim_summary'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimModificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each bound view field on the fragment reads as null until it is bound again.
    target.nc_claim_modification = null;
    target.rv_member_list = null;
    target.btnSubmitCLM = null;
    target.rv_claims_list = null;
    target.txt_no_record = null;
    target.ln_header_1 = null;
    target.ln_button_bg = null;
    target.tv_claim_col1 = null;
    target.tv_claim_col2 = null;
    target.tv_claim_col3 = null;
    target.tv_claim_summary = null;
  }
}
