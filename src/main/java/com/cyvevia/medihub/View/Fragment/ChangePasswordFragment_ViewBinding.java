/*
 * Attaches the views of the change-password screen to ChangePasswordFragment. These include the
 * three password inputs with their labels, two WebViews, the mobile-number and one-time-code steps
 * with their back, next and resend buttons, and the mismatch warning. The constructor resolves
 * each id in the inflated layout and writes the view straight into the fragment's field. unbind
 * clears the same thirty-two fields and forgets the fragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
  private ChangePasswordFragment target;

  /**
   * Must run on an already inflated layout. Every lookup is required, so a missing id or a view of
   * another class stops binding with an exception at the first failing field.
   */
  public ChangePasswordFragment_ViewBinding(ChangePasswordFragment target, View source) {
    this.target = target;

    target.ln_pw_form = Utils.findRequiredViewAsType(source, R.id.ln_pw_form, "field 'ln_pw_form'", LinearLayout.class);
    // Both WebViews bind by ids that differ from their field names: mWebview from webview and
    // mWebmask from web_input.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mWebmask = Utils.findRequiredViewAsType(source, R.id.web_input, "field 'mWebmask'", WebView.class);
    // The text_input_layout_* fields are typed as TextView, so the views at these ids must be
    // TextView or a subclass, or the class check throws.
    target.text_input_layout_old_pwd = Utils.findRequiredViewAsType(source, R.id.text_input_layout_old_pwd, "field 'text_input_layout_old_pwd'", TextView.class);
    target.txt_old_pwd = Utils.findRequiredViewAsType(source, R.id.txt_old_pwd, "field 'txt_old_pwd'", EditText.class);
    target.text_input_layout_new_pwd = Utils.findRequiredViewAsType(source, R.id.text_input_layout_new_pwd, "field 'text_input_layout_new_pwd'", TextView.class);
    target.txt_new_pwd = Utils.findRequiredViewAsType(source, R.id.txt_new_pwd, "field 'txt_new_pwd'", EditText.class);
    target.text_input_layout_verify_new_pwd = Utils.findRequiredViewAsType(source, R.id.text_input_layout_verify_new_pwd, "field 'text_input_layout_verify_new_pwd'", TextView.class);
    target.txt_verify_new_pwd = Utils.findRequiredViewAsType(source, R.id.txt_verify_new_pwd, "field 'txt_verify_new_pwd'", EditText.class);
    // fm_Submit is bound as a FrameLayout, so the layout must use that class or a subclass at this
    // id.
    target.fm_Submit = Utils.findRequiredViewAsType(source, R.id.fm_Submit, "field 'fm_Submit'", FrameLayout.class);
    target.btnBackCP = Utils.findRequiredViewAsType(source, R.id.btnBackCP, "field 'btnBackCP'", Button.class);
    target.btnNextCP = Utils.findRequiredViewAsType(source, R.id.btnNextCP, "field 'btnNextCP'", Button.class);
    target.rlt_otp = Utils.findRequiredViewAsType(source, R.id.rlt_otp, "field 'rlt_otp'", RelativeLayout.class);
    // rl_logo is bound as a FrameLayout and fm_otp below as a RelativeLayout, so the class in each
    // call, not the name prefix, fixes what the layout must hold.
    target.rl_logo = Utils.findRequiredViewAsType(source, R.id.rl_logo, "field 'rl_logo'", FrameLayout.class);
    target.txt_title_one_time = Utils.findRequiredViewAsType(source, R.id.txt_title_one_time, "field 'txt_title_one_time'", TextView.class);
    target.tv_otp_mobile = Utils.findRequiredViewAsType(source, R.id.tv_otp_mobile, "field 'tv_otp_mobile'", TextView.class);
    target.fm_mobile = Utils.findRequiredViewAsType(source, R.id.fm_mobile, "field 'fm_mobile'", FrameLayout.class);
    // The country code and the mobile number are two separate EditTexts, so the fragment receives
    // them as two inputs.
    target.editCountryCode = Utils.findRequiredViewAsType(source, R.id.editCountryCode, "field 'editCountryCode'", EditText.class);
    target.lyMobileNumber = Utils.findRequiredViewAsType(source, R.id.lyMobileNumber, "field 'lyMobileNumber'", RelativeLayout.class);
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.editMobile, "field 'editMobile'", EditText.class);
    target.fm_otp = Utils.findRequiredViewAsType(source, R.id.fm_otp, "field 'fm_otp'", RelativeLayout.class);
    target.text_input_layout_otp = Utils.findRequiredViewAsType(source, R.id.text_input_layout_otp, "field 'text_input_layout_otp'", TextView.class);
    target.etOTP = Utils.findRequiredViewAsType(source, R.id.etOTP, "field 'etOTP'", EditText.class);
    target.fm_resend = Utils.findRequiredViewAsType(source, R.id.fm_resend, "field 'fm_resend'", RelativeLayout.class);
    target.btnResend = Utils.findRequiredViewAsType(source, R.id.btnResend, "field 'btnResend'", Button.class);
    // The password form (btnBackCP, btnNextCP), the mobile step and the OTP step each have their
    // own bar and back/next pair, and each pair is a distinct view field.
    target.ll_bottom_mob = Utils.findRequiredViewAsType(source, R.id.ll_bottom_mob, "field 'll_bottom_mob'", LinearLayout.class);
    target.btnBackMobile = Utils.findRequiredViewAsType(source, R.id.btnBackMobile, "field 'btnBackMobile'", Button.class);
    target.btnNextMobile = Utils.findRequiredViewAsType(source, R.id.btnNextMobile, "field 'btnNextMobile'", Button.class);
    target.ll_bottom_otp = Utils.findRequiredViewAsType(source, R.id.ll_bottom_otp, "field 'll_bottom_otp'", LinearLayout.class);
    target.btnBackOTP = Utils.findRequiredViewAsType(source, R.id.btnBackOTP, "field 'btnBackOTP'", Button.class);
    target.btnNextOTP = Utils.findRequiredViewAsType(source, R.id.btnNextOTP, "field 'btnNextOTP'", Button.class);
    // The mismatch warning is a plain TextView bound like the rest, so it must exist in the layout
    // even when hidden.
    target.tv_password_not_match = Utils.findRequiredViewAsType(source, R.id.tv_password_not_match, "field 'tv_password_not_match'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePasswordFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the same order they were bound, so adding a view means adding a line
    // in both the constructor and here.
    target.ln_pw_form = null;
    target.mWebview = null;
    target.mWebmask = null;
    target.text_input_layout_old_pwd = null;
    target.txt_old_pwd = null;
    target.text_input_layout_new_pwd = null;
    target.txt_new_pwd = null;
    target.text_input_layout_verify_new_pwd = null;
    target.txt_verify_new_pwd = null;
    target.fm_Submit = null;
    target.btnBackCP = null;
    target.btnNextCP = null;
    target.rlt_otp = null;
    target.rl_logo = null;
    target.txt_title_one_time = null;
    target.tv_otp_mobile = null;
    target.fm_mobile = null;
    target.editCountryCode = null;
    target.lyMobileNumber = null;
    target.editMobile = null;
    target.fm_otp = null;
    target.text_input_layout_otp = null;
    target.etOTP = null;
    target.fm_resend = null;
    target.btnResend = null;
    target.ll_bottom_mob = null;
    target.btnBackMobile = null;
    target.btnNextMobile = null;
    target.ll_bottom_otp = null;
    target.btnBackOTP = null;
    target.btnNextOTP = null;
    target.tv_password_not_match = null;
  }
}
