/*
 * Binds ForgotCompanyIDFragment's WebView and close TextView from the source view, and sends
 * clicks on the close view to closeForgot through a DebouncingOnClickListener, which drops rapid
 * repeat clicks. The clicked view is kept so unbind can remove its listener; a second unbind
 * throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ForgotCompanyIDFragment_ViewBinding implements Unbinder {
  private ForgotCompanyIDFragment target;

  private View clickedView;

  public ForgotCompanyIDFragment_ViewBinding(final ForgotCompanyIDFragment target, View source) {
    this.target = target;

    View view;
    target.webViewFG = Utils.findRequiredViewAsType(source, R.id.webViewFG, "field 'webViewFG'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iconCloseT, "field 'iconCloseT' and method 'closeForgot'");
    target.iconCloseT = Utils.castView(view, R.id.iconCloseT, "field 'iconCloseT'", TextView.class);
    clickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeForgot();
      }
    });
  }

  @Override
  public void unbind() {
    ForgotCompanyIDFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewFG = null;
    target.iconCloseT = null;

    // Removing the listener stops the view from calling back into the fragment after its fields
    // are cleared.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
