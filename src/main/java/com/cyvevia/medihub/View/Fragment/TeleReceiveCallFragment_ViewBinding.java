/*
 * Fills the call screen's seven @BindView fields from the inflated view and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of the wrong class throws
 * IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleReceiveCallFragment_ViewBinding implements Unbinder {
  private TeleReceiveCallFragment target;

  public TeleReceiveCallFragment_ViewBinding(TeleReceiveCallFragment target, View source) {
    this.target = target;

    target.btnConnect = Utils.findRequiredViewAsType(source, R.id.btn_connect, "field 'btnConnect'", Button.class);
    target.llDoctor = Utils.findRequiredViewAsType(source, R.id.llDoctor, "field 'llDoctor'", LinearLayout.class);
    target.llLogoTime = Utils.findRequiredViewAsType(source, R.id.llLogoTime, "field 'llLogoTime'", LinearLayout.class);
    target.llConnect = Utils.findRequiredViewAsType(source, R.id.llConnect, "field 'llConnect'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
    target.tv_doctor_sub = Utils.findRequiredViewAsType(source, R.id.tv_doctor_sub, "field 'tv_doctor_sub'", TextView.class);
  }

  @Override
  public void unbind() {
    TeleReceiveCallFragment target = this.target;
    // this.target is cleared before the fields are, so a repeated unbind is caught by this null
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConnect = null;
    target.llDoctor = null;
    target.llLogoTime = null;
    target.llConnect = null;
    target.llBottom = null;
    target.tv_doctor_name = null;
    target.tv_doctor_sub = null;
  }
}
