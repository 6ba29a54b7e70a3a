/*
 * Connects the member holder's single radio button field to the row view with id txt_name_nric,
 * and clears that reference on unbind, which may be called only once.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAMemberAdapter$VHDAMember_ViewBinding implements Unbinder {
  private DAMemberAdapter.VHDAMember target;

  public DAMemberAdapter$VHDAMember_ViewBinding(DAMemberAdapter.VHDAMember target, View source) {
    this.target = target;

    // Throws if the inflated row has no RadioButton with this id.
    target.rdNameNRIC = Utils.findRequiredViewAsType(source, R.id.txt_name_nric, "field 'rdNameNRIC'", RadioButton.class);
  }

  @Override
  public void unbind() {
    DAMemberAdapter.VHDAMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdNameNRIC = null;
  }
}
