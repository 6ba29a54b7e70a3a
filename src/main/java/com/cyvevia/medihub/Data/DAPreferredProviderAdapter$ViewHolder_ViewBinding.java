/*
 * Wires the ten view fields of the preferred-provider row holder to views in an inflated row, and
 * clears them when the holder is unbound. ButterKnife.bind, called from the holder constructor,
 * finds this class by name, so the fields set here must match the holder's @BindView fields. The
 * constructor runs once per holder, and unbind may run only once after it.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPreferredProviderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DAPreferredProviderAdapter.ViewHolder target;

  public DAPreferredProviderAdapter$ViewHolder_ViewBinding(DAPreferredProviderAdapter.ViewHolder target,
                                                           View source) {
    this.target = target;

    // Each call finds the id under source, casts the view to the named class and throws an error
    // naming the field if the view is missing. A layout that lacks any of these ids therefore
    // fails when the holder is built, not when a row is bound.
    target.rlt_provided = Utils.findRequiredViewAsType(source, R.id.rlt_provided, "field 'rlt_provided'", RelativeLayout.class);
    target.ic_doctor_profile = Utils.findRequiredViewAsType(source, R.id.ic_doctor_profile, "field 'ic_doctor_profile'", ImageView.class);
    target.provided_info = Utils.findRequiredViewAsType(source, R.id.provided_info, "field 'provided_info'", LinearLayout.class);
    target.tv_items_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_items_doctor_name, "field 'tv_items_doctor_name'", TextView.class);
    target.tv_items_clinic = Utils.findRequiredViewAsType(source, R.id.tv_items_clinic, "field 'tv_items_clinic'", TextView.class);
    target.ln_profile = Utils.findRequiredViewAsType(source, R.id.ln_profile, "field 'ln_profile'", LinearLayout.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    target.tv_doctor_description = Utils.findRequiredViewAsType(source, R.id.tv_doctor_description, "field 'tv_doctor_description'", TextView.class);
    target.rlt_select = Utils.findRequiredViewAsType(source, R.id.rlt_select, "field 'rlt_select'", RelativeLayout.class);
    target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
  }

  @Override
  public void unbind() {
    DAPreferredProviderAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_provided = null;
    target.ic_doctor_profile = null;
    target.provided_info = null;
    target.tv_items_doctor_name = null;
    target.tv_items_clinic = null;
    target.ln_profile = null;
    target.tv_profile = null;
    target.tv_doctor_description = null;
    target.rlt_select = null;
    target.tvSelect = null;
  }
}
