/*
 * ButterKnife binding for the payment web-view fragment: it looks up R.id.webview and stores it in
 * mWebView, failing if the view is missing or not an AdvancedWebView, and unbind clears it.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

import im.delight.android.webview.AdvancedWebView;

public class TeleMEasyPay2Fragment_ViewBinding implements Unbinder {
    private TeleMEasyPay2Fragment target;

    public TeleMEasyPay2Fragment_ViewBinding(TeleMEasyPay2Fragment target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", AdvancedWebView.class);
    }

    @Override
    public void unbind() {
        TeleMEasyPay2Fragment target = this.target;
        // A second unbind throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}
