/*
 * Sends taps on the got-it button to ConsultGPDialogFragment.gotItButton through a debouncing
 * listener, and detaches the listener on unbind.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ConsultGPDialogFragment_ViewBinding implements Unbinder {

    private ConsultGPDialogFragment target;

    private View btn_gotit;

    public ConsultGPDialogFragment_ViewBinding(final ConsultGPDialogFragment target, View view) {
        this.target = target;

        // Throws if the layout lacks btn_gotit; the view is kept so that unbind can remove its
        // listener.
        btn_gotit = Utils.findRequiredView(view, R.id.btn_gotit, "method 'gotItButton'");
        btn_gotit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.gotItButton();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        btn_gotit.setOnClickListener(null);
        btn_gotit = null;
    }
}
