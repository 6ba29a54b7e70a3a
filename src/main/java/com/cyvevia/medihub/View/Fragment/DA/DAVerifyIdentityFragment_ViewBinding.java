/*
 * Butter Knife binding for DAVerifyIdentityFragment: it copies each bound view from the inflated
 * layout into the fragment's fields, and unbind nulls them again. The fragment calls
 * ButterKnife.bind right after inflating, before reading any of these fields.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAVerifyIdentityFragment_ViewBinding implements Unbinder {
  private DAVerifyIdentityFragment target;

  /**
   * A missing id or wrong view class throws at bind time, before the fragment's setup code runs.
   */
  public DAVerifyIdentityFragment_ViewBinding(DAVerifyIdentityFragment target, View source) {
    this.target = target;

    target.payment_accepted = Utils.findRequiredViewAsType(source, R.id.payment_accepted, "field 'payment_accepted'", LinearLayout.class);
    target.frm_verify = Utils.findRequiredViewAsType(source, R.id.frm_verify, "field 'frm_verify'", FrameLayout.class);
    target.imgVerify = Utils.findRequiredViewAsType(source, R.id.imgVerify, "field 'imgVerify'", ImageView.class);
    target.txtVerify = Utils.findRequiredViewAsType(source, R.id.txtVerify, "field 'txtVerify'", TextView.class);
    target.btnGotIt = Utils.findRequiredViewAsType(source, R.id.btnGotIt, "field 'btnGotIt'", Button.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DAVerifyIdentityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of silently running twice.
    this.target = null;

    target.payment_accepted = null;
    target.frm_verify = null;
    target.imgVerify = null;
    target.txtVerify = null;
    target.btnGotIt = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
