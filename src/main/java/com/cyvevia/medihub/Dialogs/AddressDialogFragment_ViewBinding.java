/*
 * Connects the fragment's fields to views in the inflated dialog layout by resource id, and routes
 * save-button taps to the fragment's onClick. The constructor must run after inflation, because
 * every lookup demands that its view exists. unbind reverses this once by clearing the fields and
 * removing the click listener.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AddressDialogFragment_ViewBinding implements Unbinder {
    private AddressDialogFragment target;

    private View view0;

    /**
     * Each required lookup fails with the quoted field description when the id is absent or its
     * view has a different type.
     */
    public AddressDialogFragment_ViewBinding(final AddressDialogFragment target, View source) {
        this.target = target;

        View view;
        target.txt_address1 = Utils.findRequiredViewAsType(source, R.id.txt_address1, "field 'txt_address1'", EditText.class);
        target.txt_address2 = Utils.findRequiredViewAsType(source, R.id.txt_address2, "field 'txt_address2'", EditText.class);
        target.txt_address3 = Utils.findRequiredViewAsType(source, R.id.txt_address3, "field 'txt_address3'", EditText.class);
        target.txt_postal_code = Utils.findRequiredViewAsType(source, R.id.txt_postal_code, "field 'txt_postal_code'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        // The save button is kept in view0 so that unbind can detach its listener later.
        view0 = view;
        // A debouncing listener drops rapid repeat taps, so a double tap triggers only one save
        // request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
        target.ln_same = Utils.findRequiredViewAsType(source, R.id.ln_same, "field 'ln_same'", LinearLayout.class);
        target.cb_same = Utils.findRequiredViewAsType(source, R.id.cb_same, "field 'cb_same'", CheckBox.class);
    }

    @Override
    public void unbind() {
        AddressDialogFragment target = this.target;
        // Bindings can be cleared only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop its references to the destroyed views.
        target.txt_address1 = null;
        target.txt_address2 = null;
        target.txt_address3 = null;
        target.txt_postal_code = null;
        target.btnSave = null;
        target.imgClose = null;
        target.txtTitle = null;
        target.txtSubTitle = null;
        target.ln_same = null;
        target.cb_same = null;

        view0.setOnClickListener(null);
        view0 = null;
    }
}
