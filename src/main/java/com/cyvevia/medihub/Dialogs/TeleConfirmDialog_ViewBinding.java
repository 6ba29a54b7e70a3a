/*
 * Binds TeleConfirmDialog's title, subtitle and confirm button by id, and routes clicks on the
 * confirm button to onClick() and on the close image to closeCancel(). Both listeners are
 * DebouncingOnClickListener, so a second tap in quick succession is dropped rather than running
 * the handler again. unbind nulls the fields, detaches both listeners and throws if called a
 * second time.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleConfirmDialog_ViewBinding implements Unbinder {
  private TeleConfirmDialog target;

  private View btnConfirmView;

  /**
   * The close image has no field in the dialog, so this reference is the only handle unbind has
   * for removing its listener.
   */
  private View imgCloseView;

  public TeleConfirmDialog_ViewBinding(final TeleConfirmDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'closeCancel'");
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeCancel();
      }
    });
  }

  @Override
  public void unbind() {
    TeleConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.txtTitle = null;
    target.txtSubTitle = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
