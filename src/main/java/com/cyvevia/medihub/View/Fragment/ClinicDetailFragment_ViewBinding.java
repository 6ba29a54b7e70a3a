/*
 * Binds the clinic-detail fragment's view fields to the views in its inflated layout, and later
 * clears them. The constructor looks up each view by resource id under the given root and stores
 * it directly in the matching fragment field. unbind() then nulls those same fields and the stored
 * target. The calls must come in that order, one construction and then one unbind, because a
 * second unbind throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

/**
 * Created with the fragment and its root view and returned as an Unbinder. Its only state is the
 * target reference, which unbind() uses both as the object to clear and as the sign that clearing
 * has already happened.
 */
public class ClinicDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); afterwards, null marks the binding as spent.
   */
  private ClinicDetailFragment target;

  /**
   * Every lookup is required. Utils.findRequiredViewAsType throws IllegalStateException when the
   * id is not found under source or the view is not of the stated class, and the quoted field name
   * appears in that message. So a layout missing any of these ids fails here, when binding,
   * instead of later as a null field.
   */
  public ClinicDetailFragment_ViewBinding(ClinicDetailFragment target, View source) {
    this.target = target;

    // The two touch frames map from ids fm_touch_dir and fm_touch_call to differently named
    // fields, so a rename on either side must keep this pairing.
    target.fm_dir = Utils.findRequiredViewAsType(source, R.id.fm_touch_dir, "field 'fm_dir'", FrameLayout.class);
    target.fm_call = Utils.findRequiredViewAsType(source, R.id.fm_touch_call, "field 'fm_call'", FrameLayout.class);
    target.ln_clinic_details = Utils.findRequiredViewAsType(source, R.id.ln_clinic_details, "field 'ln_clinic_details'", LinearLayout.class);
    target.txt_cl_name = Utils.findRequiredViewAsType(source, R.id.txt_cl_name, "field 'txt_cl_name'", TextView.class);
    target.txt_cl_doctors = Utils.findRequiredViewAsType(source, R.id.txt_cl_doctors, "field 'txt_cl_doctors'", TextView.class);
    target.txt_cl_address = Utils.findRequiredViewAsType(source, R.id.txt_cl_address, "field 'txt_cl_address'", TextView.class);
    target.txt_cl_hotline = Utils.findRequiredViewAsType(source, R.id.txt_cl_hotline, "field 'txt_cl_hotline'", TextView.class);
    target.txt_cl_note = Utils.findRequiredViewAsType(source, R.id.txt_cl_note, "field 'txt_cl_note'", TextView.class);
    target.txt_note_des = Utils.findRequiredViewAsType(source, R.id.txt_note_des, "field 'txt_note_des'", TextView.class);
    // Opening hours are grouped by type of day, each with a container, a label and morning,
    // afternoon and night texts. Weekdays, Saturday, Sunday and public holidays all repeat this
    // same four-view pattern.
    target.ln_clinic_hours = Utils.findRequiredViewAsType(source, R.id.ln_clinic_hours, "field 'ln_clinic_hours'", LinearLayout.class);
    target.tv_cl_hours = Utils.findRequiredViewAsType(source, R.id.tv_cl_hours, "field 'tv_cl_hours'", TextView.class);
    target.ln_weekdays = Utils.findRequiredViewAsType(source, R.id.ln_weekdays, "field 'ln_weekdays'", LinearLayout.class);
    target.txt_weekdays = Utils.findRequiredViewAsType(source, R.id.txt_weekdays, "field 'txt_weekdays'", TextView.class);
    target.txt_wd_morning = Utils.findRequiredViewAsType(source, R.id.txt_wd_morning, "field 'txt_wd_morning'", TextView.class);
    target.txt_wd_afternoon = Utils.findRequiredViewAsType(source, R.id.txt_wd_afternoon, "field 'txt_wd_afternoon'", TextView.class);
    target.txt_wd_night = Utils.findRequiredViewAsType(source, R.id.txt_wd_night, "field 'txt_wd_night'", TextView.class);
    target.ln_saturday = Utils.findRequiredViewAsType(source, R.id.ln_saturday, "field 'ln_saturday'", LinearLayout.class);
    target.txt_saturday = Utils.findRequiredViewAsType(source, R.id.txt_saturday, "field 'txt_saturday'", TextView.class);
    target.txt_st_morning = Utils.findRequiredViewAsType(source, R.id.txt_st_morning, "field 'txt_st_morning'", TextView.class);
    target.txt_st_afternoon = Utils.findRequiredViewAsType(source, R.id.txt_st_afternoon, "field 'txt_st_afternoon'", TextView.class);
    target.txt_st_night = Utils.findRequiredViewAsType(source, R.id.txt_st_night, "field 'txt_st_night'", TextView.class);
    target.ln_sunday = Utils.findRequiredViewAsType(source, R.id.ln_sunday, "field 'ln_sunday'", LinearLayout.class);
    target.txt_sunday = Utils.findRequiredViewAsType(source, R.id.txt_sunday, "field 'txt_sunday'", TextView.class);
    target.txt_sd_morning = Utils.findRequiredViewAsType(source, R.id.txt_sd_morning, "field 'txt_sd_morning'", TextView.class);
    target.txt_sd_afternoon = Utils.findRequiredViewAsType(source, R.id.txt_sd_afternoon, "field 'txt_sd_afternoon'", TextView.class);
    target.txt_sd_night = Utils.findRequiredViewAsType(source, R.id.txt_sd_night, "field 'txt_sd_night'", TextView.class);
    target.ln_public_holidays = Utils.findRequiredViewAsType(source, R.id.ln_public_holidays, "field 'ln_public_holidays'", LinearLayout.class);
    target.txt_public_holidays = Utils.findRequiredViewAsType(source, R.id.txt_public_holidays, "field 'txt_public_holidays'", TextView.class);
    target.txt_pl_morning = Utils.findRequiredViewAsType(source, R.id.txt_pl_morning, "field 'txt_pl_morning'", TextView.class);
    target.txt_pl_afternoon = Utils.findRequiredViewAsType(source, R.id.txt_pl_afternoon, "field 'txt_pl_afternoon'", TextView.class);
    target.txt_pl_night = Utils.findRequiredViewAsType(source, R.id.txt_pl_night, "field 'txt_pl_night'", TextView.class);
    target.ln_clinic_remarks = Utils.findRequiredViewAsType(source, R.id.ln_clinic_remarks, "field 'ln_clinic_remarks'", LinearLayout.class);
    target.txt_remarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'txt_remarks'", TextView.class);
    target.txt_remark_content = Utils.findRequiredViewAsType(source, R.id.txt_remark_content, "field 'txt_remark_content'", TextView.class);
    target.txt_direction = Utils.findRequiredViewAsType(source, R.id.txt_direction, "field 'txt_direction'", TextView.class);
    target.txt_call = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txt_call'", TextView.class);
    target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    // The icons are bound as ImageView, so the layout must declare them as ImageView or a
    // subclass.
    target.cl_icon = Utils.findRequiredViewAsType(source, R.id.cl_icon, "field 'cl_icon'", ImageView.class);
    target.cl_hours_icon = Utils.findRequiredViewAsType(source, R.id.cl_hours_icon, "field 'cl_hours_icon'", ImageView.class);
    target.cl_hotline_icon = Utils.findRequiredViewAsType(source, R.id.cl_hotline_icon, "field 'cl_hotline_icon'", ImageView.class);
    target.remarks_icon = Utils.findRequiredViewAsType(source, R.id.remarks_icon, "field 'remarks_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local first so the fields can still be cleared after this.target is
    // set to null.
    ClinicDetailFragment target = this.target;
    // A second call finds null here and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree. Any field
    // added to the constructor needs a matching line here, or it keeps pointing at old views.
    target.fm_dir = null;
    target.fm_call = null;
    target.ln_clinic_details = null;
    target.txt_cl_name = null;
    target.txt_cl_doctors = null;
    target.txt_cl_address = null;
    target.txt_cl_hotline = null;
    target.txt_cl_note = null;
    target.txt_note_des = null;
    target.ln_clinic_hours = null;
    target.tv_cl_hours = null;
    target.ln_weekdays = null;
    target.txt_weekdays = null;
    target.txt_wd_morning = null;
    target.txt_wd_afternoon = null;
    target.txt_wd_night = null;
    target.ln_saturday = null;
    target.txt_saturday = null;
    target.txt_st_morning = null;
    target.txt_st_afternoon = null;
    target.txt_st_night = null;
    target.ln_sunday = null;
    target.txt_sunday = null;
    target.txt_sd_morning = null;
    target.txt_sd_afternoon = null;
    target.txt_sd_night = null;
    target.ln_public_holidays = null;
    target.txt_public_holidays = null;
    target.txt_pl_morning = null;
    target.txt_pl_afternoon = null;
    target.txt_pl_night = null;
    target.ln_clinic_remarks = null;
    target.txt_remarks = null;
    target.txt_remark_content = null;
    target.txt_direction = null;
    target.txt_call = null;
    target.ln_copyright = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
    target.cl_icon = null;
    target.cl_hours_icon = null;
    target.cl_hotline_icon = null;
    target.remarks_icon = null;
  }
}
