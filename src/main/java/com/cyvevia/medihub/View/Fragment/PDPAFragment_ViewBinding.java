/*
 * Links PDPAFragment's content text view to the layout on bind and drops it on unbind; a second
 * unbind throws because the target is cleared first.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class PDPAFragment_ViewBinding implements Unbinder {
  private PDPAFragment target;

  public PDPAFragment_ViewBinding(PDPAFragment target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no TextView with this id.
    target.txt_pdpa_content = Utils.findRequiredViewAsType(source, R.id.txt_pdpa_content, "field 'txt_pdpa_content'", TextView.class);
  }

  @Override
  public void unbind() {
    PDPAFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_pdpa_content = null;
  }
}
