/*
 * Finds the pain row's outer constraint layout and its check box in the item view and assigns them
 * to the holder. Unbind nulls both fields and throws an IllegalStateException if the bindings were
 * already cleared, so it must run at most once.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class PainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PainAdapter.ViewHolder target;

  public PainAdapter$ViewHolder_ViewBinding(PainAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.txt_item = Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txt_item'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.txt_item = null;
  }
}
