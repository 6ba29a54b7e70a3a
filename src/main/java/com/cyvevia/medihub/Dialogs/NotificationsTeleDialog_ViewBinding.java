/*
 * Binds the notification dialog's OK button, icon and two text views from the inflated layout. It
 * routes taps on the OK button to onClick and taps on the close icon to closeNotification. Both
 * click targets are kept in fields so unbind can detach their listeners after nulling the dialog's
 * fields, and a second unbind throws.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class NotificationsTeleDialog_ViewBinding implements Unbinder {
  private NotificationsTeleDialog target;

  private View clickedView;

  /**
   * The close icon has no field in the dialog, only a click method, so this is the only reference
   * unbind has for removing its listener.
   */
  private View closeView;

  /**
   * target is final so the two anonymous listeners can capture it directly.
   */
  public NotificationsTeleDialog_ViewBinding(final NotificationsTeleDialog target, View source) {
    this.target = target;

    View view;
    // One lookup serves the typed btnOk field, the listener and clickedView, and it fails at
    // construction if btnOk is missing.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The field named imgAppointment is bound to the view with id imgConsultation.
    target.imgAppointment = Utils.findRequiredViewAsType(source, R.id.imgConsultation, "field 'imgAppointment'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'closeNotification'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeNotification();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationsTeleDialog target = this.target;
    // unbind nulls target before clearing anything, so a repeated call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.imgAppointment = null;
    target.txtTitle = null;
    target.txtSubTitle = null;

    // Both listeners are removed so neither keeps a hold on the dialog.
    clickedView.setOnClickListener(null);
    clickedView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
