/*
 * Connects AddressTeleDialog's annotated fields and handlers to the views of an inflated layout.
 * The constructor looks up each view by id, assigns it to the target's field, and attaches
 * listeners that call onClick, onChecked and closeAddress. unbind reverses this by clearing the
 * target's fields and detaching those listeners. It must run at most once.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AddressTeleDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private AddressTeleDialog target;

    /**
     * The views that received listeners, kept so unbind can detach them.
     */
    private View viewSave;
    private View viewSame;

    private View viewClose;

    public AddressTeleDialog_ViewBinding(AddressTeleDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has the
        // wrong type, so layout errors fail here at bind time.
        target.txt_address1 = Utils.findRequiredViewAsType(source, R.id.txt_address1, "field 'txt_address1'", EditText.class);
        target.txt_address2 = Utils.findRequiredViewAsType(source, R.id.txt_address2, "field 'txt_address2'", EditText.class);
        target.txt_address3 = Utils.findRequiredViewAsType(source, R.id.txt_address3, "field 'txt_address3'", EditText.class);
        target.txt_postal_code = Utils.findRequiredViewAsType(source, R.id.txt_postal_code, "field 'txt_postal_code'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        viewSave = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on Save sends a single result.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
        target.ln_same = Utils.findRequiredViewAsType(source, R.id.ln_same, "field 'ln_same'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.cb_same, "field 'cb_same' and method 'onChecked'");
        target.cb_same = Utils.castView(view, R.id.cb_same, "field 'cb_same'", CheckBox.class);
        viewSame = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.onChecked(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgClose, "method 'closeAddress'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeAddress();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied and the field nulled first, so any later unbind call throws instead
        // of clearing twice.
        AddressTeleDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_address1 = null;
        target.txt_address2 = null;
        target.txt_address3 = null;
        target.txt_postal_code = null;
        target.btnSave = null;
        target.txtTitle = null;
        target.txtSubTitle = null;
        target.ln_same = null;
        target.cb_same = null;

        // Listeners are removed so the views no longer hold references to the dialog.
        viewSave.setOnClickListener(null);
        viewSave = null;
        ((CompoundButton) viewSame).setOnCheckedChangeListener(null);
        viewSame = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
