/*
 * Connects the WebView and ProgressBar fields of EMarketPlaceFragment to views in its inflated
 * layout, and nulls them on unbind. The target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class EMarketPlaceFragment_ViewBinding implements Unbinder {
  private EMarketPlaceFragment target;

  public EMarketPlaceFragment_ViewBinding(EMarketPlaceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.wv_marketplace = Utils.findRequiredViewAsType(source, R.id.wv_marketplace, "field 'wv_marketplace'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EMarketPlaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_marketplace = null;
    target.progressBar = null;
  }
}
