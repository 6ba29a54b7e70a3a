/*
 * Attaches the check box, price view and description view of a prescription row to the holder's
 * fields, and nulls them on unbind, which throws if it is called a second time.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DAPrescriptionAdapter.ViewHolder target;

  public DAPrescriptionAdapter$ViewHolder_ViewBinding(DAPrescriptionAdapter.ViewHolder target,
                                                      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the inflated row lacks the id.
    target.cb_items_title = Utils.findRequiredViewAsType(source, R.id.cb_items_title, "field 'cb_items_title'", CheckBox.class);
    target.tv_items_price = Utils.findRequiredViewAsType(source, R.id.tv_items_price, "field 'tv_items_price'", TextView.class);
    target.tv_items_desc = Utils.findRequiredViewAsType(source, R.id.tv_items_desc, "field 'tv_items_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    DAPrescriptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_items_title = null;
    target.tv_items_price = null;
    target.tv_items_desc = null;
  }
}
