/*
 * Binds the web-view fragment's WebView and close icon, and routes clicks on the icon to
 * closeForgot. The icon view is kept in iconCloseView so unbind can remove its listener after
 * clearing the fields. A second unbind throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  private View iconCloseView;

  public WebViewFragment_ViewBinding(final WebViewFragment target, View source) {
    this.target = target;

    target.webViewFG = Utils.findRequiredViewAsType(source, R.id.webViewFG, "field 'webViewFG'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iconCloseT, "field 'iconCloseT' and method 'closeForgot'");
    target.iconCloseT = Utils.castView(view, R.id.iconCloseT, "field 'iconCloseT'", TextView.class);
    iconCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a burst of taps
    // calls closeForgot once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeForgot();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewFG = null;
    target.iconCloseT = null;

    iconCloseView.setOnClickListener(null);
    iconCloseView = null;
  }
}
