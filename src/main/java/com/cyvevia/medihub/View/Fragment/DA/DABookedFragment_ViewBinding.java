/*
 * Connects a DABookedFragment to views in its layout. The constructor looks up thirteen views in
 * the given root by resource ID and stores each in a field of the fragment. unbind clears those
 * same fields. The constructor must run before the fragment reads any of these fields, and unbind
 * may run only once per binding.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DABookedFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, which marks this binding
   * as spent.
   */
  private DABookedFragment target;

  /**
   * Each lookup throws IllegalStateException if no view with that ID exists under source, or if
   * the view is not of the given class. The quoted text names the field in the error, so a layout
   * mismatch shows up here rather than as a later null.
   */
  public DABookedFragment_ViewBinding(DABookedFragment target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_consult_close, "field 'imgClose'", ImageView.class);
    target.img_consult = Utils.findRequiredViewAsType(source, R.id.img_consult, "field 'img_consult'", ImageView.class);
    target.tv_consult_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tv_consult_title'", TextView.class);
    target.tv_consult_date = Utils.findRequiredViewAsType(source, R.id.tv_consult_date, "field 'tv_consult_date'", TextView.class);
    target.tv_consult_time = Utils.findRequiredViewAsType(source, R.id.tv_consult_time, "field 'tv_consult_time'", TextView.class);
    target.tv_consult_time_format = Utils.findRequiredViewAsType(source, R.id.tv_consult_time_format, "field 'tv_consult_time_format'", TextView.class);
    target.ic_doctor_profile = Utils.findRequiredViewAsType(source, R.id.ic_doctor_profile, "field 'ic_doctor_profile'", ImageView.class);
    target.tv_doctor_title = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tv_doctor_title'", TextView.class);
    target.tv_clinic_title = Utils.findRequiredViewAsType(source, R.id.tv_clinic_title, "field 'tv_clinic_title'", TextView.class);
    // The field names and IDs differ here, as with imgClose: btnAddCal reads rl_add_calendar and
    // btnGoBack reads rl_go_home, both as RelativeLayout. Renaming either ID, or changing the
    // view's type in the layout, must be matched on this line.
    target.btnAddCal = Utils.findRequiredViewAsType(source, R.id.rl_add_calendar, "field 'btnAddCal'", RelativeLayout.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.rl_go_home, "field 'btnGoBack'", RelativeLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the field to a local before clearing it lets the method detect a second call and
    // still reach the fragment to null its views.
    DABookedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to views of the torn-down layout.
    // Any of these fields read after this point is null.
    target.imgClose = null;
    target.img_consult = null;
    target.tv_consult_title = null;
    target.tv_consult_date = null;
    target.tv_consult_time = null;
    target.tv_consult_time_format = null;
    target.ic_doctor_profile = null;
    target.tv_doctor_title = null;
    target.tv_clinic_title = null;
    target.btnAddCal = null;
    target.btnGoBack = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
