/*
 * Looks up the member radio button of a family-member row by id and stores it in a
 * TelemedLFAdapter.ViewHolder. unbind nulls it and throws if called a second time.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TelemedLFAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TelemedLFAdapter.ViewHolder target;

  public TelemedLFAdapter$ViewHolder_ViewBinding(TelemedLFAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Bound from the view with id txt_name_nric, and a missing or wrongly typed view fails here.
    target.rdNameNRIC = Utils.findRequiredViewAsType(source, R.id.txt_name_nric, "field 'rdNameNRIC'", RadioButton.class);
  }

  @Override
  public void unbind() {
    TelemedLFAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdNameNRIC = null;
  }
}
