/*
 * Connects DAJoinCallFragment's @BindView fields to views in an inflated layout, and later clears
 * them. The constructor looks up each id in the source view and casts the view to the field's
 * type; ButterKnife's findRequiredViewAsType throws if an id is missing. unbind sets every field
 * back to null and may run only once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAJoinCallFragment_ViewBinding implements Unbinder {
    /**
     * Stays set between binding and unbind; null marks that the bindings were cleared.
     */
    private DAJoinCallFragment target;

    /**
     * The field name in each string appears in the exception message when that view is missing or
     * has the wrong type.
     */
    public DAJoinCallFragment_ViewBinding(DAJoinCallFragment target, View source) {
        this.target = target;

        target.rl_join_call = Utils.findRequiredViewAsType(source, R.id.rl_join_call, "field 'rl_join_call'", RelativeLayout.class);
        target.tv_dialog_desc = Utils.findRequiredViewAsType(source, R.id.tv_dialog_desc, "field 'tv_dialog_desc'", TextView.class);
        target.ic_doctor_profile = Utils.findRequiredViewAsType(source, R.id.ic_doctor_profile, "field 'ic_doctor_profile'", ImageView.class);
        target.tv_doctor_title = Utils.findRequiredViewAsType(source, R.id.tv_doctor_title, "field 'tv_doctor_title'", TextView.class);
        target.tv_clinic_title = Utils.findRequiredViewAsType(source, R.id.tv_clinic_title, "field 'tv_clinic_title'", TextView.class);
        target.rl_proceed = Utils.findRequiredViewAsType(source, R.id.rl_proceed, "field 'rl_proceed'", RelativeLayout.class);
        target.tvJoinCall = Utils.findRequiredViewAsType(source, R.id.tvJoinCall, "field 'tvJoinCall'", TextView.class);
        target.rl_video_call = Utils.findRequiredViewAsType(source, R.id.rl_video_call, "field 'rl_video_call'", RelativeLayout.class);
        target.img_join_close = Utils.findRequiredViewAsType(source, R.id.img_join_close, "field 'img_join_close'", ImageView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DAJoinCallFragment target = this.target;
        // A second call to unbind fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so this binder no longer holds the
        // fragment.
        this.target = null;

        target.rl_join_call = null;
        target.tv_dialog_desc = null;
        target.ic_doctor_profile = null;
        target.tv_doctor_title = null;
        target.tv_clinic_title = null;
        target.rl_proceed = null;
        target.tvJoinCall = null;
        target.rl_video_call = null;
        target.img_join_close = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
