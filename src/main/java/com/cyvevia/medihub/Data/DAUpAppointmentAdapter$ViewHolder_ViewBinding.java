/*
 * Connects each field of the upcoming-appointment row holder to its view in the inflated row, and
 * later disconnects them. ButterKnife.bind in the holder's constructor finds this class by name
 * and calls its constructor, which looks up every view by id and casts it to the field's type.
 * unbind is then the only way to clear those references, and it can succeed once per binding.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAUpAppointmentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the holder; unbind sets it to null to mark the binding as
     * cleared.
     */
    private DAUpAppointmentAdapter.ViewHolder target;

    public DAUpAppointmentAdapter$ViewHolder_ViewBinding(DAUpAppointmentAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is missing
        // from the row layout or the view has another type, so every id here must exist in
        // item_da_upcoming with the matching widget class.
        target.rlt_info = Utils.findRequiredViewAsType(source, R.id.rlt_info, "field 'rlt_info'", RelativeLayout.class);
        target.ic_profile = Utils.findRequiredViewAsType(source, R.id.ic_profile, "field 'ic_profile'", ImageView.class);
        target.appointment_info = Utils.findRequiredViewAsType(source, R.id.appointment_info, "field 'appointment_info'", LinearLayout.class);
        target.tv_items_dates = Utils.findRequiredViewAsType(source, R.id.tv_items_dates, "field 'tv_items_dates'", TextView.class);
        target.tv_items_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_items_doctor_name, "field 'tv_items_doctor_name'", TextView.class);
        target.tv_items_clinic = Utils.findRequiredViewAsType(source, R.id.tv_items_clinic, "field 'tv_items_clinic'", TextView.class);
        target.rlt_reschedule = Utils.findRequiredViewAsType(source, R.id.rlt_reschedule, "field 'rlt_reschedule'", RelativeLayout.class);
        target.tvReschedule = Utils.findRequiredViewAsType(source, R.id.tvReschedule, "field 'tvReschedule'", TextView.class);
        target.rlt_join_call = Utils.findRequiredViewAsType(source, R.id.rlt_join_call, "field 'rlt_join_call'", RelativeLayout.class);
        target.tv_join_call = Utils.findRequiredViewAsType(source, R.id.tv_join_call, "field 'tv_join_call'", TextView.class);
        target.ln_btn_upcoming = Utils.findRequiredViewAsType(source, R.id.ln_btn_upcoming, "field 'ln_btn_upcoming'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DAUpAppointmentAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so the holder is released even
        // though its views are cleared one by one below.
        this.target = null;

        target.rlt_info = null;
        target.ic_profile = null;
        target.appointment_info = null;
        target.tv_items_dates = null;
        target.tv_items_doctor_name = null;
        target.tv_items_clinic = null;
        target.rlt_reschedule = null;
        target.tvReschedule = null;
        target.rlt_join_call = null;
        target.tv_join_call = null;
        target.ln_btn_upcoming = null;
    }
}
