/*
 * Connects DADeleteConfirmDialog's fields and click handlers to its layout and undoes this on
 * unbind. Confirm and Cancel are both fields and click targets, so each is looked up once, kept in
 * this binding and cast into the dialog's field. The close icon has only a handler. Keeping these
 * three views here lets unbind remove their listeners after the dialog's fields are nulled.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DADeleteConfirmDialog_ViewBinding implements Unbinder {

    private DADeleteConfirmDialog target;

    private View btnConfirm;

    private View btnCancel;

    private View closeCancel;

    public DADeleteConfirmDialog_ViewBinding(final DADeleteConfirmDialog target, View source) {
        this.target = target;

        // The layout id imgConsultation fills the field imgDelete; renaming either side makes this
        // lookup throw at bind time.
        target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgConsultation, "field 'imgDelete'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);


        // The description names both uses, so an error for a missing view says which field and
        // which method needed it.
        btnConfirm = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = Utils.castView(btnConfirm, R.id.btnConfirm, "field 'btnConfirm'", Button.class);

        // The debouncing listener drops rapid repeat taps, which lowers the chance of one double
        // tap sending the result twice.
        btnConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        btnCancel = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClick'");
        target.btnCancel = Utils.castView(btnCancel, R.id.btnCancel, "field 'btnCancel'", Button.class);
        btnCancel.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClick();
            }
        });

        // imgClose has no field in the dialog, only the closeCancel handler.
        closeCancel = Utils.findRequiredView(source, R.id.imgClose, "method 'closeCancel'");
        closeCancel.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeCancel();
            }
        });

    }

    @Override
    public void unbind() {
        DADeleteConfirmDialog target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgDelete = null;
        target.txtTitle = null;
        target.txtSubTitle = null;
        target.btnConfirm = null;
        target.btnCancel = null;

        // Removing the listeners stops these views from holding the anonymous listeners, which
        // reference the dialog.
        btnConfirm.setOnClickListener(null);
        btnConfirm = null;

        btnCancel.setOnClickListener(null);
        btnCancel = null;

        closeCancel.setOnClickListener(null);
        closeCancel = null;
    }
}
