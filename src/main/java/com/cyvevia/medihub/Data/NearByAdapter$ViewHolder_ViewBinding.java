/*
 * Looks up the six views of a clinic list row (the icon, the detail layout and four text views)
 * and assigns each to the matching holder field, failing with an exception if any is absent from
 * the layout. Some field names differ from their view ids; for example, rl_detail is bound to
 * rl_clinic_detail and txt_km to txt_nearby_km. Unbind nulls every field once and throws if called
 * again.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class NearByAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NearByAdapter.ViewHolder target;

  public NearByAdapter$ViewHolder_ViewBinding(NearByAdapter.ViewHolder target, View source) {
    this.target = target;

    target.clinic_icon = Utils.findRequiredViewAsType(source, R.id.clinic_icon, "field 'clinic_icon'", ImageView.class);
    target.rl_detail = Utils.findRequiredViewAsType(source, R.id.rl_clinic_detail, "field 'rl_detail'", RelativeLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_clinic_name, "field 'txt_title'", TextView.class);
    target.txt_doctors = Utils.findRequiredViewAsType(source, R.id.txt_doctors, "field 'txt_doctors'", TextView.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_clinic_address, "field 'txt_address'", TextView.class);
    target.txt_km = Utils.findRequiredViewAsType(source, R.id.txt_nearby_km, "field 'txt_km'", TextView.class);
  }

  @Override
  public void unbind() {
    NearByAdapter.ViewHolder target = this.target;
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
