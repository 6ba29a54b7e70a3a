/*
 * Connects DAPayBenefitDialog's bound fields to the views under a given root and sends clicks on
 * close, proceed and cancel to closeCancel, onClick and onCancelClick. The constructor needs the
 * inflated layout, because each lookup requires its view to exist with the expected type. unbind
 * undoes every binding once and throws if it is called again.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPayBenefitDialog_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null target means the bindings were already released.
   */
  private DAPayBenefitDialog target;

  /**
   * The clickable views are kept so that unbind can remove their listeners after it clears the
   * dialog's fields.
   */
  private View closeView;

  private View proceedView;

  private View cancelView;

  public DAPayBenefitDialog_ViewBinding(DAPayBenefitDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "field 'imgClose' and method 'closeCancel'");
    target.imgClose = Utils.castView(view, R.id.img_dialog_close, "field 'imgClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeCancel();
      }
    });
    target.tv_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tv_dialog_title'", TextView.class);
    target.tv_dialog_desc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_desc, "field 'tv_dialog_desc'", TextView.class);
    target.tv_copay_title = Utils.findRequiredViewAsType(source, R.id.tv_copay_title, "field 'tv_copay_title'", TextView.class);
    target.tv_copay_price = Utils.findRequiredViewAsType(source, R.id.tv_copay_price, "field 'tv_copay_price'", TextView.class);
    target.tv_copay_desc = Utils.findRequiredViewAsType(source, R.id.tv_copay_desc, "field 'tv_copay_desc'", TextView.class);
    // The proceed view both fills btnProceed and receives the listener that leads to
    // deliverResult.
    view = Utils.findRequiredView(source, R.id.rl_proceed, "field 'btnProceed' and method 'onClick'");
    target.btnProceed = Utils.castView(view, R.id.rl_proceed, "field 'btnProceed'", RelativeLayout.class);
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.rl_cancel, "field 'btnCancel'", RelativeLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  /**
   * Clears the dialog's view fields first, then detaches each listener so the views no longer hold
   * the dialog.
   */
  @Override
  public void unbind() {
    DAPayBenefitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.tv_dialog_title = null;
    target.tv_dialog_desc = null;
    target.tv_copay_title = null;
    target.tv_copay_price = null;
    target.tv_copay_desc = null;
    target.btnProceed = null;
    target.btnCancel = null;

    closeView.setOnClickListener(null);
    closeView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
