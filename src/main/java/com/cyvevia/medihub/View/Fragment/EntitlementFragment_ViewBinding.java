/*
 * Looks up each view field of EntitlementFragment by id in an inflated layout and later releases
 * the same fields, following the Butterknife Unbinder pattern. The constructor fills all 32 fields
 * from the source view. unbind clears the same 32 fields and the stored target, so it can succeed
 * only once. Any field added to the fragment has to be assigned in the constructor and nulled in
 * unbind, or the fragment keeps stale views or sees null.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class EntitlementFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment; once unbind has set it to null, that null marks the
   * bindings as cleared.
   */
  private EntitlementFragment target;

  /**
   * source is the root of the inflated layout. Utils.findRequiredViewAsType throws
   * IllegalStateException when an id is absent or the view has another type, so every id below
   * must exist in the layout with the stated widget class.
   */
  public EntitlementFragment_ViewBinding(EntitlementFragment target, View source) {
    this.target = target;

    // The quoted third argument is used only in the exception message, naming the field that
    // failed to bind.
    target.tv_the_period = Utils.findRequiredViewAsType(source, R.id.tv_the_period, "field 'tv_the_period'", TextView.class);
    target.rl_period = Utils.findRequiredViewAsType(source, R.id.rl_period, "field 'rl_period'", RelativeLayout.class);
    target.tv_period = Utils.findRequiredViewAsType(source, R.id.tv_period, "field 'tv_period'", TextView.class);
    target.tv_select_member = Utils.findRequiredViewAsType(source, R.id.tv_select_member, "field 'tv_select_member'", TextView.class);
    target.rl_member = Utils.findRequiredViewAsType(source, R.id.rl_member, "field 'rl_member'", RelativeLayout.class);
    target.tv_member = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tv_member'", TextView.class);
    target.btnSubmitBNF = Utils.findRequiredViewAsType(source, R.id.btnSubmitBNF, "field 'btnSubmitBNF'", Button.class);
    target.tv_benefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit, "field 'tv_benefit'", TextView.class);
    target.tv_benefit_sum = Utils.findRequiredViewAsType(source, R.id.tv_benefit_sum, "field 'tv_benefit_sum'", TextView.class);
    target.tv_member_benefit = Utils.findRequiredViewAsType(source, R.id.tv_member_benefit, "field 'tv_member_benefit'", TextView.class);
    // Only the RecyclerView is bound here; the fragment still has to give it a layout manager and
    // an adapter before it shows rows.
    target.rv_benefit = Utils.findRequiredViewAsType(source, R.id.rv_benefit, "field 'rv_benefit'", RecyclerView.class);
    target.rl_member_benefit = Utils.findRequiredViewAsType(source, R.id.rl_member_benefit, "field 'rl_member_benefit'", RelativeLayout.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.ln_header_1 = Utils.findRequiredViewAsType(source, R.id.ln_header_1, "field 'ln_header_1'", LinearLayout.class);
    target.ln_header_2 = Utils.findRequiredViewAsType(source, R.id.ln_header_2, "field 'ln_header_2'", LinearLayout.class);
    target.tv_benefit_col1 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col1, "field 'tv_benefit_col1'", TextView.class);
    target.tv_benefit_col2 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col2, "field 'tv_benefit_col2'", TextView.class);
    target.tv_benefit_col3 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col3, "field 'tv_benefit_col3'", TextView.class);
    target.tv_benefit_col4 = Utils.findRequiredViewAsType(source, R.id.tv_benefit_col4, "field 'tv_benefit_col4'", TextView.class);
    target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    // From here on the field names are camelCase while the ids stay snake_case, for example
    // lnEmpBenefitInfo is read from ln_emp_benefit_info, so renaming either side means editing the
    // matching line.
    target.lnEmpBenefitInfo = Utils.findRequiredViewAsType(source, R.id.ln_emp_benefit_info, "field 'lnEmpBenefitInfo'", LinearLayout.class);
    target.tvEmployeeBenefit = Utils.findRequiredViewAsType(source, R.id.tv_employee_benefit, "field 'tvEmployeeBenefit'", TextView.class);
    target.tvEmpBenefitSum = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_sum, "field 'tvEmpBenefitSum'", TextView.class);
    target.lnHeader3 = Utils.findRequiredViewAsType(source, R.id.ln_header_3, "field 'lnHeader3'", LinearLayout.class);
    target.tvEmpBenefitCol1 = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_col1, "field 'tvEmpBenefitCol1'", TextView.class);
    target.tvEmpBenefitCol2 = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_col2, "field 'tvEmpBenefitCol2'", TextView.class);
    target.tvEmpBenefitCol3 = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_col3, "field 'tvEmpBenefitCol3'", TextView.class);
    target.tvEmpBenefitCol4 = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_col4, "field 'tvEmpBenefitCol4'", TextView.class);
    target.tvEmpBenefitError = Utils.findRequiredViewAsType(source, R.id.tv_emp_benefit_error, "field 'tvEmpBenefitError'", TextView.class);
    target.rvEmpBenefit = Utils.findRequiredViewAsType(source, R.id.rv_emp_benefit, "field 'rvEmpBenefit'", RecyclerView.class);
  }

  /**
   * Meant to be called when the fragment's view is destroyed, so the fragment holds no reference
   * to the old view hierarchy afterwards.
   */
  @Override
  public void unbind() {
    EntitlementFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared before the fields, so the guard above trips on any later
    // call.
    this.target = null;

    // Each field set in the constructor is nulled here, in the same order; the fragment must not
    // touch these views until the next binding.
    target.tv_the_period = null;
    target.rl_period = null;
    target.tv_period = null;
    target.tv_select_member = null;
    target.rl_member = null;
    target.tv_member = null;
    target.btnSubmitBNF = null;
    target.tv_benefit = null;
    target.tv_benefit_sum = null;
    target.tv_member_benefit = null;
    target.rv_benefit = null;
    target.rl_member_benefit = null;
    target.tv_error = null;
    target.ln_header_1 = null;
    target.ln_header_2 = null;
    target.tv_benefit_col1 = null;
    target.tv_benefit_col2 = null;
    target.tv_benefit_col3 = null;
    target.tv_benefit_col4 = null;
    target.ln_copyright = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
    target.lnEmpBenefitInfo = null;
    target.tvEmployeeBenefit = null;
    target.tvEmpBenefitSum = null;
    target.lnHeader3 = null;
    target.tvEmpBenefitCol1 = null;
    target.tvEmpBenefitCol2 = null;
    target.tvEmpBenefitCol3 = null;
    target.tvEmpBenefitCol4 = null;
    target.tvEmpBenefitError = null;
    target.rvEmpBenefit = null;
  }
}
