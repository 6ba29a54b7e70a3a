/*
 * Binds DAReasonDialog's confirm button, title and reason field from a root view and sends Confirm
 * and close clicks to onClick and closeCancel. The close image has a click handler but no field,
 * so only its view is kept, for unbind. unbind may run once; a second call throws.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAReasonDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which marks the bindings as released.
   */
  private DAReasonDialog target;

  private View confirmView;

  private View closeView;

  public DAReasonDialog_ViewBinding(DAReasonDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // The debouncing listener ignores a click that follows another too quickly, so one fast double
    // tap cannot confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.edit_reason = Utils.findRequiredViewAsType(source, R.id.edit_reason, "field 'edit_reason'", EditText.class);
    // The view is looked up only to attach the listener, yet the lookup still fails if the layout
    // lacks the view.
    view = Utils.findRequiredView(source, R.id.imgCloseDAR, "method 'closeCancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCancel();
      }
    });
  }

  /**
   * Clears the three fields, then removes both listeners so the views no longer refer to the
   * dialog.
   */
  @Override
  public void unbind() {
    DAReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.txtTitle = null;
    target.edit_reason = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
