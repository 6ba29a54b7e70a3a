/*
 * Assigns DAGenderFragment's nine view fields from the inflated layout and clears them again. The
 * constructor must run before the fragment touches any of these fields, since they stay null until
 * then. After unbind every one of them is null again. Each lookup uses findRequiredViewAsType,
 * which throws with the quoted field description when a view is missing or of another type.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAGenderFragment_ViewBinding implements Unbinder {
private DAGenderFragment target;

public DAGenderFragment_ViewBinding(DAGenderFragment target, View source) {
        this.target = target;

        // Each id is resolved against the source view passed in, which is the root of the
        // fragment's inflated layout.
        target.imgBackS6 = Utils.findRequiredViewAsType(source, R.id.imgBackS6, "field 'imgBackS6'", ImageView.class);
        target.progressbar6 = Utils.findRequiredViewAsType(source, R.id.progressbar6, "field 'progressbar6'", ProgressBar.class);
        target.tvTitleStep6 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep6, "field 'tvTitleStep6'", TextView.class);
        target.rd_da_gender = Utils.findRequiredViewAsType(source, R.id.rd_da_gender, "field 'rd_da_gender'", RadioGroup.class);
        target.rc_gender1 = Utils.findRequiredViewAsType(source, R.id.rc_gender1, "field 'rc_gender1'", RadioButton.class);
        target.rc_gender2 = Utils.findRequiredViewAsType(source, R.id.rc_gender2, "field 'rc_gender2'", RadioButton.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
        }

@Override
public void unbind() {
        DAGenderFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackS6 = null;
        target.progressbar6 = null;
        target.tvTitleStep6 = null;
        target.rd_da_gender = null;
        target.rc_gender1 = null;
        target.rc_gender2 = null;
        target.btn_next = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
        }
        }
