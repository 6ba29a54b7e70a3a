/*
 * Looks up the radio layout and label of a pain-site row by id and stores them in a
 * SitesOfPainAdapter.ViewHolder. unbind clears both fields, and a second unbind throws.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaouan.compoundlayout.RadioLayout;
import com.cyvevia.medihub.R;

public class SitesOfPainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SitesOfPainAdapter.ViewHolder target;

  public SitesOfPainAdapter$ViewHolder_ViewBinding(SitesOfPainAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails immediately if the id is missing or the view is not a RadioLayout, naming the field in
    // the error.
    target.compound_sites = Utils.findRequiredViewAsType(source, R.id.compound_sites, "field 'compound_sites'", RadioLayout.class);
    target.txt_site = Utils.findRequiredViewAsType(source, R.id.txt_site, "field 'txt_site'", TextView.class);
  }

  @Override
  public void unbind() {
    SitesOfPainAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.compound_sites = null;
    target.txt_site = null;
  }
}
