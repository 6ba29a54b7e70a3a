/*
 * Fills the six view fields of an AllClinicAdapter$ClinicViewHolder by looking up each id in the
 * given root view and checking the view's class. Unbind nulls all six fields again. Here
 * clinic_icon is looked up as a TextView.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AllClinicAdapter$ClinicViewHolder_ViewBinding implements Unbinder {
  private AllClinicAdapter$ClinicViewHolder target;

  public AllClinicAdapter$ClinicViewHolder_ViewBinding(AllClinicAdapter$ClinicViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view found is not the
    // requested class, so a layout change shows up as soon as the binding is built.
    target.clinic_icon = Utils.findRequiredViewAsType(source, R.id.clinic_icon, "field 'clinic_icon'", TextView.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_clinic_detail, "field 'rl_detail'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_clinic_name, "field 'txt_title'", TextView.class);
    target.txt_doctors = Utils.findRequiredViewAsType(source, R.id.txt_doctors, "field 'txt_doctors'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_clinic_address, "field 'txt_address'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_nearby_km, "field 'txt_km'", TextView.class);
  }

  @Override
  public void unbind() {
    AllClinicAdapter$ClinicViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clinic_icon = null;
    target.rl_detail = null;
    target.txt_title = null;
    target.txt_doctors = null;
    target.txt_address = null;
    target.txt_km = null;
  }
}
