/*
 * Connects the view fields of OTPFragment to the views of an inflated layout and releases them
 * again. The constructor looks up each view by id in the source view and stores it in the matching
 * field with its expected class. unbind sets the same fields back to null and can run only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class OTPFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private OTPFragment target;

  public OTPFragment_ViewBinding(OTPFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType throws when the id is missing or the
    // view has another class, and the quoted field name identifies the failing field.
    target.txt_title_one_time = Utils.findRequiredViewAsType(source, R.id.txt_title_one_time, "field 'txt_title_one_time'", TextView.class);
    target.tv_otp_mobile = Utils.findRequiredViewAsType(source, R.id.tv_otp_mobile, "field 'tv_otp_mobile'", TextView.class);
    target.fm_mobile = Utils.findRequiredViewAsType(source, R.id.fm_mobile, "field 'fm_mobile'", FrameLayout.class);
    target.editCountryCode = Utils.findRequiredViewAsType(source, R.id.editCountryCode, "field 'editCountryCode'", EditText.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.fm_otp = Utils.findRequiredViewAsType(source, R.id.fm_otp, "field 'fm_otp'", RelativeLayout.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'etOTP'", EditText.class);
    target.fm_forgot = Utils.findRequiredViewAsType(source, R.id.fm_forgot, "field 'fm_forgot'", RelativeLayout.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", Button.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.btnBackMobile = Utils.findRequiredViewAsType(source, R.id.btnBackMobile, "field 'btnBackMobile'", Button.class);
    target.btnNextMobile = Utils.findRequiredViewAsType(source, R.id.btnNextMobile, "field 'btnNextMobile'", Button.class);
    target.ll_bottomOTP = Utils.findRequiredViewAsType(source, R.id.ll_bottomOTP, "field 'll_bottomOTP'", LinearLayout.class);
    target.btnBackOTP = Utils.findRequiredViewAsType(source, R.id.btnBackOTP, "field 'btnBackOTP'", Button.class);
    target.btnNextOTP = Utils.findRequiredViewAsType(source, R.id.btnNextOTP, "field 'btnNextOTP'", Button.class);
    target.text_input_layout_otp = Utils.findRequiredViewAsType(source, R.id.text_input_layout_otp, "field 'text_input_layout_otp'", TextView.class);
  }

  @Override
  public void unbind() {
    OTPFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view hierarchy, so those
    // views are no longer held through the fragment.
    target.txt_title_one_time = null;
    target.tv_otp_mobile = null;
    target.fm_mobile = null;
    target.editCountryCode = null;
    target.editMobile = null;
    target.fm_otp = null;
    target.etOTP = null;
    target.fm_forgot = null;
    target.btnResend = null;
    target.ll_bottom = null;
    target.btnBackMobile = null;
    target.btnNextMobile = null;
    target.ll_bottomOTP = null;
    target.btnBackOTP = null;
    target.btnNextOTP = null;
    target.text_input_layout_otp = null;
  }
}
