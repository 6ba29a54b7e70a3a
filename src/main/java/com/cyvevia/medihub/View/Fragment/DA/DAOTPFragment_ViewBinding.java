/*
 * Connects the views of the one-time-code screen to a fragment's fields, and later releases them.
 * The constructor finds each view by resource id inside the given root view and stores it in the
 * matching field. unbind clears those fields and forgets the fragment. Build the binding only once
 * the layout is inflated, and call unbind once after the fragment's view is gone.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAOTPFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private DAOTPFragment target;

  public DAOTPFragment_ViewBinding(DAOTPFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if source has no view with that id or the view is
    // another type, so a layout missing any of these thirteen views fails here.
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    target.imgBackDa = Utils.findRequiredViewAsType(source, R.id.imgBackDa, "field 'imgBackDa'", ImageView.class);
    // The code is entered in six separate boxes, each with its own field and id.
    target.edit_otp1 = Utils.findRequiredViewAsType(source, R.id.edit_otp1, "field 'edit_otp1'", EditText.class);
    target.edit_otp2 = Utils.findRequiredViewAsType(source, R.id.edit_otp2, "field 'edit_otp2'", EditText.class);
    target.edit_otp3 = Utils.findRequiredViewAsType(source, R.id.edit_otp3, "field 'edit_otp3'", EditText.class);
    target.edit_otp4 = Utils.findRequiredViewAsType(source, R.id.edit_otp4, "field 'edit_otp4'", EditText.class);
    target.edit_otp5 = Utils.findRequiredViewAsType(source, R.id.edit_otp5, "field 'edit_otp5'", EditText.class);
    target.edit_otp6 = Utils.findRequiredViewAsType(source, R.id.edit_otp6, "field 'edit_otp6'", EditText.class);
    target.ln_otp_field = Utils.findRequiredViewAsType(source, R.id.ln_otp_field, "field 'ln_otp_field'", LinearLayout.class);
    target.rlt_otp = Utils.findRequiredViewAsType(source, R.id.rlt_otp, "field 'rlt_otp'", RelativeLayout.class);
    target.tv_resend_otp = Utils.findRequiredViewAsType(source, R.id.tv_resend_otp, "field 'tv_resend_otp'", TextView.class);
    target.rl_submit = Utils.findRequiredViewAsType(source, R.id.rl_submit, "field 'rl_submit'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DAOTPFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be collected even while the fragment object itself stays
    // alive.
    target.txt_copyright = null;
    target.txt_powered_by = null;
    target.imgBackDa = null;
    target.edit_otp1 = null;
    target.edit_otp2 = null;
    target.edit_otp3 = null;
    target.edit_otp4 = null;
    target.edit_otp5 = null;
    target.edit_otp6 = null;
    target.ln_otp_field = null;
    target.rlt_otp = null;
    target.tv_resend_otp = null;
    target.rl_submit = null;
  }
}
