/*
 * Connects each view field of DARescheduleDetailFragment to its view in an inflated layout, and
 * clears those fields again. The constructor does all lookups at once, and unbind reverses them.
 * Each field is assigned in the constructor and set back to null in unbind. The tvSelect view is
 * stored in the field named btnSelect.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DARescheduleDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment while bindings are live; null after unbind, which is how a second unbind
     * is detected.
     */
    private DARescheduleDetailFragment target;

    /**
     * Every lookup is required. A missing id or a view of the wrong type fails with an exception
     * whose message names the field given in the quoted description. No field is left quietly
     * null.
     */
    public DARescheduleDetailFragment_ViewBinding(DARescheduleDetailFragment target2, View source) {
        this.target = target2;
        target2.imgBackRS = Utils.findRequiredViewAsType(source, R.id.imgBackRS, "field 'imgBackRS'", ImageView.class);
        target2.rlt_consult_doctor_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_doctor_info, "field 'rlt_consult_doctor_info'", RelativeLayout.class);
        target2.img_consult_doctor_avatar = Utils.findRequiredViewAsType(source, R.id.img_consult_doctor_avatar, "field 'img_consult_doctor_avatar'", ImageView.class);
        target2.tv_consult_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_doctor_name, "field 'tv_consult_doctor_name'", TextView.class);
        target2.tv_consult_dates = Utils.findRequiredViewAsType(source, R.id.tv_consult_dates, "field 'tv_consult_dates'", TextView.class);
        target2.rlt_consult_clinic_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_clinic_info, "field 'rlt_consult_clinic_info'", RelativeLayout.class);
        target2.img_consult_clinic_avatar = Utils.findRequiredViewAsType(source, R.id.img_consult_clinic_avatar, "field 'img_consult_clinic_avatar'", ImageView.class);
        target2.tv_consult_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_name, "field 'tv_consult_clinic_name'", TextView.class);
        target2.tv_consult_clinic_location = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_location, "field 'tv_consult_clinic_location'", TextView.class);
        target2.tv_consult_clinic_opening_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_opening_title, "field 'tv_consult_clinic_opening_title'", TextView.class);
        target2.tv_consult_clinic_opening = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_opening, "field 'tv_consult_clinic_opening'", TextView.class);
        target2.rlt_consult_fee_info_open = Utils.findRequiredViewAsType(source, R.id.rlt_consult_fee_info_open, "field 'rlt_consult_fee_info_open'", RelativeLayout.class);
        target2.tv_consult_fee_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_title, "field 'tv_consult_fee_title'", TextView.class);
        target2.tv_consult_fee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tv_consult_fee'", TextView.class);
        target2.img_card_paid = Utils.findRequiredViewAsType(source, R.id.img_card_paid, "field 'img_card_paid'", ImageView.class);
        target2.rlt_up_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_up_consult_fee_info, "field 'rlt_up_consult_fee_info'", RelativeLayout.class);
        target2.rlt_down_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_down_consult_fee_info, "field 'rlt_down_consult_fee_info'", RelativeLayout.class);
        target2.rlt_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_fee_info, "field 'rlt_consult_fee_info'", RelativeLayout.class);
        target2.tv_consult_fee_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_pay_title, "field 'tv_consult_fee_pay_title'", TextView.class);
        target2.tv_consult_fee_card_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_card_info, "field 'tv_consult_fee_card_info'", TextView.class);
        target2.tv_consult_fee_invoice_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_invoice_title, "field 'tv_consult_fee_invoice_title'", TextView.class);
        target2.tv_consult_fee_invoice_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_invoice_info, "field 'tv_consult_fee_invoice_info'", TextView.class);
        // The layout id tvSelect and the field name btnSelect differ, so this line is the only
        // link between them.
        target2.btnSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'btnSelect'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so calling unbind twice reaches the exception
        // at the end instead of nulling the fields again.
        DARescheduleDetailFragment target2 = this.target;
        if (target2 != null) {
            this.target = null;
            // Nulling the fields drops the fragment's references to the old view hierarchy; using
            // any of them after unbind finds null.
            target2.imgBackRS = null;
            target2.rlt_consult_doctor_info = null;
            target2.img_consult_doctor_avatar = null;
            target2.tv_consult_doctor_name = null;
            target2.tv_consult_dates = null;
            target2.rlt_consult_clinic_info = null;
            target2.img_consult_clinic_avatar = null;
            target2.tv_consult_clinic_name = null;
            target2.tv_consult_clinic_location = null;
            target2.tv_consult_clinic_opening_title = null;
            target2.tv_consult_clinic_opening = null;
            target2.rlt_consult_fee_info_open = null;
            target2.tv_consult_fee_title = null;
            target2.tv_consult_fee = null;
            target2.img_card_paid = null;
            target2.rlt_up_consult_fee_info = null;
            target2.rlt_down_consult_fee_info = null;
            target2.rlt_consult_fee_info = null;
            target2.tv_consult_fee_pay_title = null;
            target2.tv_consult_fee_card_info = null;
            target2.tv_consult_fee_invoice_title = null;
            target2.tv_consult_fee_invoice_info = null;
            target2.btnSelect = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
