/*
 * Binds PanelFragment's search box, submit button and button container from the layout, and clears
 * them on unbind. Each lookup is required and typed, so a missing id or a view of another class
 * fails when binding rather than later.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class PanelFragment_ViewBinding implements Unbinder {
  private PanelFragment target;

  public PanelFragment_ViewBinding(PanelFragment target, View source) {
    this.target = target;

    target.txt_search_box = Utils.findRequiredViewAsType(source, R.id.txt_search_box, "field 'txt_search_box'", AppCompatEditText.class);
    target.btnSubmitSP = Utils.findRequiredViewAsType(source, R.id.btnSubmitSP, "field 'btnSubmitSP'", AppCompatButton.class);
    target.cl_button = Utils.findRequiredViewAsType(source, R.id.cl_button, "field 'cl_button'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    PanelFragment target = this.target;
    // The target is nulled before the fields, so unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_search_box = null;
    target.btnSubmitSP = null;
    target.cl_button = null;
  }
}
