/*
 * Binds the dialog's views and handlers by id. Each required view is looked up and stored in the
 * dialog's fields, and click and checked-change listeners are attached that call closeAddress,
 * onClick and onChecked. unbind clears those fields and listeners. It may run only once, because a
 * second call throws IllegalStateException.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AddressDADialog_ViewBinding implements Unbinder {
  private AddressDADialog target;

  /**
   * The three views with listeners are kept here so unbind can detach those listeners later.
   */
  private View viewBtnSave;

  private View viewCbSame;

  private View viewImgClose;

  public AddressDADialog_ViewBinding(final AddressDADialog target, View source) {
    this.target = target;

    View view;
    target.txt_address1 = Utils.findRequiredViewAsType(source, R.id.txt_address1, "field 'txt_address1'", EditText.class);
    target.txt_address2 = Utils.findRequiredViewAsType(source, R.id.txt_address2, "field 'txt_address2'", EditText.class);
    target.txt_address3 = Utils.findRequiredViewAsType(source, R.id.txt_address3, "field 'txt_address3'", EditText.class);
    target.txt_postal_code = Utils.findRequiredViewAsType(source, R.id.txt_postal_code, "field 'txt_postal_code'", EditText.class);
    // findRequiredView throws if the layout lacks this id. The description names both the field
    // and the method that need the view.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run the save
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.ln_same = Utils.findRequiredViewAsType(source, R.id.ln_same, "field 'ln_same'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_same, "field 'cb_same' and method 'onChecked'");
    target.cb_same = Utils.castView(view, R.id.cb_same, "field 'cb_same'", CheckBox.class);
    viewCbSame = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onChecked(buttonView, isChecked);
      }
    });
    // The close icon has no dialog field. Only its view is kept here so its listener can be
    // cleared.
    view = Utils.findRequiredView(source, R.id.imgClose, "method 'closeAddress'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressDADialog target = this.target;
    // The target is nulled right after this check, which makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_address1 = null;
    target.txt_address2 = null;
    target.txt_address3 = null;
    target.txt_postal_code = null;
    target.btnSave = null;
    target.txtTitle = null;
    target.txtSubTitle = null;
    target.ln_same = null;
    target.cb_same = null;

    // Detaching the listeners keeps the views from holding the dialog through their anonymous
    // handlers.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    ((CompoundButton) viewCbSame).setOnCheckedChangeListener(null);
    viewCbSame = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;

  }
}
