/*
 * Binds the title, description and price text views of a prescription row to the holder, and
 * clears them on unbind. A second unbind throws, because the holder reference is set to null on
 * the first one.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAConsultPrescriptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DAConsultPrescriptionAdapter.ViewHolder holder;

  public DAConsultPrescriptionAdapter$ViewHolder_ViewBinding(
      DAConsultPrescriptionAdapter.ViewHolder target, View source) {
    this.holder = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // a TextView.
    target.tv_items_title = Utils.findRequiredViewAsType(source, R.id.tv_items_title, "field 'tv_items_title'", TextView.class);
    target.tv_items_desc = Utils.findRequiredViewAsType(source, R.id.tv_items_desc, "field 'tv_items_desc'", TextView.class);
    target.tv_items_price = Utils.findRequiredViewAsType(source, R.id.tv_items_price, "field 'tv_items_price'", TextView.class);
  }

  @Override
  public void unbind() {
    DAConsultPrescriptionAdapter.ViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_items_title = null;
    target.tv_items_desc = null;
    target.tv_items_price = null;
  }
}
