/*
 * Binds the web view with id webview to TeleEasyPay2Fragment's mWebView when the layout is
 * inflated, and clears it on unbind(), which throws if it is called a second time.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

import im.delight.android.webview.AdvancedWebView;

public class TeleEasyPay2Fragment_ViewBinding implements Unbinder {
   private TeleEasyPay2Fragment target;

   public TeleEasyPay2Fragment_ViewBinding(TeleEasyPay2Fragment target, View source) {
      this.target = target;
      // The view must be an AdvancedWebView, or the lookup throws.
      target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
   }

   @Override
   public void unbind() {
      TeleEasyPay2Fragment target = this.target;
      if (target != null) {
         this.target = null;
         target.mWebView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
