/*
 * Ties the profile fragment's view fields to its inflated layout and releases them again. The
 * constructor resolves each resource id under the supplied root view, checks the view's class and
 * writes it into the field of the same name on the fragment. unbind nulls each of those fields.
 * Build the binding once per inflated layout and unbind it once; a second unbind throws
 * IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is held only until unbind, which sets it to null so that a
   * repeated unbind can be detected.
   */
  private TeleProfileFragment target;

  /**
   * target receives the views and source is the root every id is searched under. Each lookup is
   * mandatory: a missing id, or a view whose class does not match the field, makes ButterKnife's
   * Utils throw IllegalStateException naming the quoted field. Because assignments run top to
   * bottom, a failure leaves the earlier fields set and the later ones untouched.
   */
  public TeleProfileFragment_ViewBinding(TeleProfileFragment target, View source) {
    this.target = target;

    target.tvTelRegistration = Utils.findRequiredViewAsType(source, R.id.tvTelRegistration, "field 'tvTelRegistration'", TextView.class);
    target.tvTelWarning = Utils.findRequiredViewAsType(source, R.id.tvTelWarning, "field 'tvTelWarning'", TextView.class);
    target.tv_personal_info = Utils.findRequiredViewAsType(source, R.id.tv_personal_info, "field 'tv_personal_info'", TextView.class);
    target.tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tv_full_name'", TextView.class);
    target.txt_full_name = Utils.findRequiredViewAsType(source, R.id.txt_full_name, "field 'txt_full_name'", TextView.class);
    target.tv_nric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tv_nric'", TextView.class);
    target.txt_nric = Utils.findRequiredViewAsType(source, R.id.txt_nric, "field 'txt_nric'", TextView.class);
    target.tv_date_of_birth = Utils.findRequiredViewAsType(source, R.id.tv_date_of_birth, "field 'tv_date_of_birth'", TextView.class);
    target.txt_date_of_birth = Utils.findRequiredViewAsType(source, R.id.txt_date_of_birth, "field 'txt_date_of_birth'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.txt_gender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txt_gender'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_delivery_address = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
    target.tv_current_location = Utils.findRequiredViewAsType(source, R.id.tv_current_location, "field 'tv_current_location'", TextView.class);
    target.tv_nationality = Utils.findRequiredViewAsType(source, R.id.tv_nationality, "field 'tv_nationality'", TextView.class);
    // The contact and emergency inputs are bound as EditText. The views at these ids must be
    // EditText or a subclass of it, or construction fails.
    target.editCountryCode = Utils.findRequiredViewAsType(source, R.id.editCountryCode, "field 'editCountryCode'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.editEmail, "field 'editEmail'", EditText.class);
    target.txt_address = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txt_address'", TextView.class);
    target.txt_location = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txt_location'", TextView.class);
    target.txt_nationality = Utils.findRequiredViewAsType(source, R.id.txt_nationality, "field 'txt_nationality'", TextView.class);
    target.imgBackPI = Utils.findRequiredViewAsType(source, R.id.imgBackPI, "field 'imgBackPI'", ImageView.class);
    // btnNext takes its view from R.id.fm_next, not from an id of the same name. A rename on
    // either side has to keep this link.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btnNext'", Button.class);
    target.tv_emergency_name = Utils.findRequiredViewAsType(source, R.id.tv_emergency_name, "field 'tv_emergency_name'", TextView.class);
    target.emergency_name = Utils.findRequiredViewAsType(source, R.id.emergency_name, "field 'emergency_name'", EditText.class);
    target.tv_emergency_rel = Utils.findRequiredViewAsType(source, R.id.tv_emergency_rel, "field 'tv_emergency_rel'", TextView.class);
    target.emergency_rel = Utils.findRequiredViewAsType(source, R.id.emergency_rel, "field 'emergency_rel'", EditText.class);
    target.tv_emergency_number = Utils.findRequiredViewAsType(source, R.id.tv_emergency_number, "field 'tv_emergency_number'", TextView.class);
    target.ec_countryCode = Utils.findRequiredViewAsType(source, R.id.ec_countryCode, "field 'ec_countryCode'", EditText.class);
    target.emergency_mobile = Utils.findRequiredViewAsType(source, R.id.emergency_mobile, "field 'emergency_mobile'", EditText.class);
    // The three row containers are bound last and must be RelativeLayout in the layout. If an
    // earlier lookup fails, these fields are never assigned.
    target.rlt_address = Utils.findRequiredViewAsType(source, R.id.rlt_address, "field 'rlt_address'", RelativeLayout.class);
    target.rlt_location = Utils.findRequiredViewAsType(source, R.id.rlt_location, "field 'rlt_location'", RelativeLayout.class);
    target.rlt_nationality = Utils.findRequiredViewAsType(source, R.id.rlt_nationality, "field 'rlt_nationality'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // this.target is read into a local and cleared first. A second unbind then hits the null check
    // and throws, rather than clearing the fields again.
    TeleProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled so the views can be released while the fragment
    // object survives. Until the fragment is bound again, these fields must not be dereferenced.
    target.tvTelRegistration = null;
    target.tvTelWarning = null;
    target.tv_personal_info = null;
    target.tv_full_name = null;
    target.txt_full_name = null;
    target.tv_nric = null;
    target.txt_nric = null;
    target.tv_date_of_birth = null;
    target.txt_date_of_birth = null;
    target.tv_gender = null;
    target.txt_gender = null;
    target.tv_mobile = null;
    target.tv_email = null;
    target.tv_delivery_address = null;
    target.tv_current_location = null;
    target.tv_nationality = null;
    target.editCountryCode = null;
    target.editMobile = null;
    target.editEmail = null;
    target.txt_address = null;
    target.txt_location = null;
    target.txt_nationality = null;
    target.imgBackPI = null;
    target.btnNext = null;
    target.tv_emergency_name = null;
    target.emergency_name = null;
    target.tv_emergency_rel = null;
    target.emergency_rel = null;
    target.tv_emergency_number = null;
    target.ec_countryCode = null;
    target.emergency_mobile = null;
    target.rlt_address = null;
    target.rlt_location = null;
    target.rlt_nationality = null;
  }
}
