/*
 * Connects the four DAServicesFragment view fields to the views with matching ids in the inflated
 * layout, and clears them again. The constructor performs every lookup at once. unbind() detaches
 * the target before nulling the fields, so the binding can be used only once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAServicesFragment_ViewBinding implements Unbinder {
  private DAServicesFragment target;

  public DAServicesFragment_ViewBinding(DAServicesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // or the view is not of the given class.
    target.tv_service_title = Utils.findRequiredViewAsType(source,
        R.id.tv_service_title, "field 'tv_service_title'", TextView.class);
    target.tv_service = Utils.findRequiredViewAsType(source,
        R.id.tv_service, "field 'tv_service'", TextView.class);
    target.ln_da_gp = Utils.findRequiredViewAsType(source,
        R.id.ln_da_gp, "field 'ln_da_gp'", LinearLayout.class);
    target.tv_da_gp = Utils.findRequiredViewAsType(source,
        R.id.tv_da_gp, "field 'tv_da_gp'", TextView.class);
  }

  @Override
  public void unbind() {
    DAServicesFragment target = this.target;
    // A second unbind() throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service_title = null;
    target.tv_service = null;
    target.ln_da_gp = null;
    target.tv_da_gp = null;
  }
}
