/*
 * Looks up the row's single radio button in the inflated item view and stores it in the holder's
 * field. Unbind clears that field and throws if it was already cleared, so it can run only once.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ItchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItchAdapter.ViewHolder target;

  public ItchAdapter$ViewHolder_ViewBinding(ItchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rd_itches = Utils.findRequiredViewAsType(source, R.id.rd_itches, "field 'rd_itches'", RadioButton.class);
  }

  @Override
  public void unbind() {
    ItchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rd_itches = null;
  }
}
