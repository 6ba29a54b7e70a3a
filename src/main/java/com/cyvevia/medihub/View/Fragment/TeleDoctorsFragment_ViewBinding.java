/*
 * Connects a TeleDoctorsFragment to its layout views and releases them again. The constructor
 * stores the expandable doctor list, the heading texts, the no-records label, the back image, the
 * search box and the on-demand consult controls in the fragment's fields. unbind() clears them and
 * may run only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AnimatedExpandableListView;
import com.cyvevia.medihub.Utils.CustomTextView;

public class TeleDoctorsFragment_ViewBinding implements Unbinder {
    private TeleDoctorsFragment target;

    /**
     * Each required lookup throws if the id is missing from source or the view has a different
     * class. elv_doctors must be the project's AnimatedExpandableListView, and
     * tv_consult_doctor_now_desc must be a CustomTextView.
     */
    public TeleDoctorsFragment_ViewBinding(TeleDoctorsFragment target, View source) {
        this.target = target;

        target.elv_doctors = Utils.findRequiredViewAsType(source, R.id.elv_doctors, "field 'elv_doctors'", AnimatedExpandableListView.class);
        target.txtDoctor = Utils.findRequiredViewAsType(source, R.id.txtDoctor, "field 'txtDoctor'", TextView.class);
        target.txtSub_Doctor = Utils.findRequiredViewAsType(source, R.id.txtSub_Doctor, "field 'txtSub_Doctor'", TextView.class);
        // The field and id names differ here (tvNoRecords is looked up by txt_no_record), so
        // renaming the layout id also means changing this lookup.
        target.tvNoRecords = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'tvNoRecords'", TextView.class);
        target.imgBackDT = Utils.findRequiredViewAsType(source, R.id.imgBackDT, "field 'imgBackDT'", ImageView.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", AutoCompleteTextView.class);
        target.ln_on_demand_consult = Utils.findRequiredViewAsType(source, R.id.ln_on_demand_consult, "field 'ln_on_demand_consult'", LinearLayout.class);
        target.btn_connect_now = Utils.findRequiredViewAsType(source, R.id.btn_connect_now, "field 'btn_connect_now'", Button.class);
        target.tv_consult_doctor_now_desc = Utils.findRequiredViewAsType(source, R.id.tv_consult_doctor_now_desc, "field 'tv_consult_doctor_now_desc'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        TeleDoctorsFragment target = this.target;

        // Rejects a repeated unbind() before touching any field.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clears the target so that a later call fails the guard above, then drops each view
        // reference.
        this.target = null;
        target.elv_doctors = null;
        target.txtDoctor = null;
        target.txtSub_Doctor = null;
        target.tvNoRecords = null;
        target.imgBackDT = null;
        target.search = null;
        target.ln_on_demand_consult = null;
        target.btn_connect_now = null;
        target.tv_consult_doctor_now_desc = null;
    }
}
