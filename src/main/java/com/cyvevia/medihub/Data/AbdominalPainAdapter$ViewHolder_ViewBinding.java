/*
 * Finds the row layout and checkbox of an AbdominalPainAdapter.ViewHolder in the given root view
 * and stores them in its fields. Unbind nulls both fields and throws if the target was already
 * cleared.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AbdominalPainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AbdominalPainAdapter.ViewHolder target;

  public AbdominalPainAdapter$ViewHolder_ViewBinding(AbdominalPainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view found is not of the requested class.
    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    target.txt_item = Utils.findRequiredViewAsType(source, R.id.txt_item, "field 'txt_item'", CheckBox.class);
  }

  @Override
  public void unbind() {
    AbdominalPainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.txt_item = null;
  }
}
