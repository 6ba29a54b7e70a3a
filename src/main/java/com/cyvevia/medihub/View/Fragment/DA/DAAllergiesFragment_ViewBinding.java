/*
 * Connects DAAllergiesFragment's annotated view fields to views in an inflated layout and releases
 * them again. The constructor looks up each id in source and stores the typed view in the matching
 * field. unbind nulls those same fields and drops the target, so bindings can be cleared only
 * once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.cyvevia.medihub.R;

public class DAAllergiesFragment_ViewBinding implements Unbinder {
    private DAAllergiesFragment target;

    /**
     * findRequiredViewAsType fails with an error that quotes the given field description when the
     * id is absent or the view has another type, so the layout must contain all fourteen ids.
     */
    public DAAllergiesFragment_ViewBinding(DAAllergiesFragment target, View source) {
        this.target = target;

        target.imgBackS2 = Utils.findRequiredViewAsType(source, R.id.imgBackS2, "field 'imgBackS2'", ImageView.class);
        target.imgCloseS2 = Utils.findRequiredViewAsType(source, R.id.imgCloseS2, "field 'imgCloseS2'", ImageView.class);
        target.progressbar2 = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'progressbar2'", ProgressBar.class);
        target.tvTitleStep2 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep2, "field 'tvTitleStep2'", TextView.class);
        target.rdgAllergies = Utils.findRequiredViewAsType(source, R.id.rdgAllergies, "field 'rdgAllergies'", RadioGroup.class);
        target.rcA1 = Utils.findRequiredViewAsType(source, R.id.rcA1, "field 'rcA1'", RadioButton.class);
        target.rcA2 = Utils.findRequiredViewAsType(source, R.id.rcA2, "field 'rcA2'", RadioButton.class);
        target.ln_allergies_info = Utils.findRequiredViewAsType(source, R.id.ln_allergies_info, "field 'ln_allergies_info'", LinearLayout.class);
        target.tvTitleDescriptionStep2 = Utils.findRequiredViewAsType(source, R.id.tvTitleDescriptionStep2, "field 'tvTitleDescriptionStep2'", TextView.class);
        target.editAllergies = Utils.findRequiredViewAsType(source, R.id.editAllergies, "field 'editAllergies'", EditText.class);
        target.tag_allergies = Utils.findRequiredViewAsType(source, R.id.tag_allergies, "field 'tag_allergies'", TagContainerLayout.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DAAllergiesFragment target = this.target;
        // A second unbind call finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is detached before the fields are cleared, so the guard above trips on any later
        // call.
        this.target = null;

        target.imgBackS2 = null;
        target.imgCloseS2 = null;
        target.progressbar2 = null;
        target.tvTitleStep2 = null;
        target.rdgAllergies = null;
        target.rcA1 = null;
        target.rcA2 = null;
        target.ln_allergies_info = null;
        target.tvTitleDescriptionStep2 = null;
        target.editAllergies = null;
        target.tag_allergies = null;
        target.btn_next = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
