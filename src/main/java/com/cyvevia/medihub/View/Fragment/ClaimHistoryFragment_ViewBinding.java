/*
 * Binds the widgets of a ClaimHistoryFragment layout (a scroll container, two lists, date and
 * status selectors, header rows and labels) into the fragment's fields, and clears them again. The
 * constructor resolves each id against the source view and assigns the cast widget straight into
 * the matching field. unbind hands the fragment back by nulling those same fields, and it must
 * follow a successful construction, because calling it twice throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding. A null value here means unbind has already
   * run.
   */
  private ClaimHistoryFragment target;

  /**
   * Every id is looked up as required. A missing id, or a widget of another class, raises
   * IllegalStateException naming the quoted field. Any field after that line is then left unset,
   * so the layout has to supply all twenty-three ids.
   */
  public ClaimHistoryFragment_ViewBinding(ClaimHistoryFragment target, View source) {
    this.target = target;

    // The scroll container is bound as androidx NestedScrollView, so a plain ScrollView under this
    // id would fail the type check.
    target.nc_claim = Utils.findRequiredViewAsType(source, R.id.nc_claim, "field 'nc_claim'", NestedScrollView.class);
    target.rv_member_list = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'rv_member_list'", RecyclerView.class);
    target.rl_search_by = Utils.findRequiredViewAsType(source, R.id.rl_search_by, "field 'rl_search_by'", RelativeLayout.class);
    target.txt_search_by = Utils.findRequiredViewAsType(source, R.id.txt_search_by, "field 'txt_search_by'", TextView.class);
    target.rl_from_date = Utils.findRequiredViewAsType(source, R.id.rl_from_date, "field 'rl_from_date'", RelativeLayout.class);
    target.txt_from_date = Utils.findRequiredViewAsType(source, R.id.txt_from_date, "field 'txt_from_date'", TextView.class);
    target.rl_to_date = Utils.findRequiredViewAsType(source, R.id.rl_to_date, "field 'rl_to_date'", RelativeLayout.class);
    target.txt_to_date = Utils.findRequiredViewAsType(source, R.id.txt_to_date, "field 'txt_to_date'", TextView.class);
    target.rl_claim_status = Utils.findRequiredViewAsType(source, R.id.rl_claim_status, "field 'rl_claim_status'", RelativeLayout.class);
    target.txt_claim_status = Utils.findRequiredViewAsType(source, R.id.txt_claim_status, "field 'txt_claim_status'", TextView.class);
    // This is the only field in the set typed as Button, so the widget with id btnSubmitCL must be
    // a Button or subclass, unlike the TextView-based actions elsewhere.
    target.btnSubmitCL = Utils.findRequiredViewAsType(source, R.id.btnSubmitCL, "field 'btnSubmitCL'", Button.class);
    // The member list and the claims list are two separate RecyclerView fields with distinct ids.
    // Each needs its own adapter in the fragment.
    target.rv_claims_mem = Utils.findRequiredViewAsType(source, R.id.rv_claims_mem, "field 'rv_claims_mem'", RecyclerView.class);
    target.txt_no_record = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txt_no_record'", TextView.class);
    target.ln_header_1 = Utils.findRequiredViewAsType(source, R.id.ln_header_1, "field 'ln_header_1'", LinearLayout.class);
    target.ln_header_2 = Utils.findRequiredViewAsType(source, R.id.ln_header_2, "field 'ln_header_2'", LinearLayout.class);
    target.tv_benefit_col1 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col1, "field 'tv_benefit_col1'", TextView.class);
    target.tv_benefit_col2 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col2, "field 'tv_benefit_col2'", TextView.class);
    target.tv_benefit_col3 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col3, "field 'tv_benefit_col3'", TextView.class);
    target.tv_benefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit, "field 'tv_benefit'", TextView.class);
    target.tv_search_by = Utils.findRequiredViewAsType(source, R.id.tv_search_by, "field 'tv_search_by'", TextView.class);
    target.tv_from_date = Utils.findRequiredViewAsType(source, R.id.tv_from_date, "field 'tv_from_date'", TextView.class);
    target.tv_to_date = Utils.findRequiredViewAsType(source, R.id.tv_to_date, "field 'tv_to_date'", TextView.class);
    target.tv_claim_status = Utils.findRequiredViewAsType(source, R.id.tv_claim_status, "field 'tv_claim_status'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimHistoryFragment target = this.target;
    // Reading the saved reference first lets a repeated unbind fail loudly rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views held by the fragment. Any fragment code that runs
    // after this and reads them will see null.
    target.nc_claim = null;
    target.rv_member_list = null;
    target.rl_search_by = null;
    target.txt_search_by = null;
    target.rl_from_date = null;
    target.txt_from_date = null;
    target.rl_to_date = null;
    target.txt_to_date = null;
    target.rl_claim_status = null;
    target.txt_claim_status = null;
    target.btnSubmitCL = null;
    target.rv_claims_mem = null;
    target.txt_no_record = null;
    target.ln_header_1 = null;
    target.ln_header_2 = null;
    target.tv_benefit_col1 = null;
    target.tv_benefit_col2 = null;
    target.tv_benefit_col3 = null;
    target.tv_benefit = null;
    target.tv_search_by = null;
    target.tv_from_date = null;
    target.tv_to_date = null;
    target.tv_claim_status = null;
  }
}
