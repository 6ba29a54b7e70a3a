/*
 * Looks up a symptom row's container and checkbox by id and stores them in a
 * SymptomAdapter.ViewHolder. unbind nulls both fields and throws if called twice.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class SymptomAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SymptomAdapter.ViewHolder target;

  public SymptomAdapter$ViewHolder_ViewBinding(SymptomAdapter.ViewHolder target, View source) {
    this.target = target;

    target.layout_main = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layout_main'", ConstraintLayout.class);
    // The checkbox has the id txt_symptom but is stored in the field txt_item.
    target.txt_item = Utils.findRequiredViewAsType(source, R.id.txt_symptom, "field 'txt_item'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SymptomAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_main = null;
    target.txt_item = null;
  }
}
