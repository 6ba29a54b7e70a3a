/*
 * Looks up the distance, clinic name and address views of a ClinicListAdapter.ViewHolder by
 * resource id and assigns them to the holder. unbind clears those three fields and the target. A
 * second unbind throws IllegalStateException because the target is already null.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClinicListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClinicListAdapter.ViewHolder target;

    public ClinicListAdapter$ViewHolder_ViewBinding(ClinicListAdapter.ViewHolder target,
                                                    View source) {
        this.target = target;

        // Throws if the row lacks this id or the view is not a TextView, so the layout must define
        // all three.
        target.txt_item_distance = Utils.findRequiredViewAsType(source, R.id.txt_item_distance, "field 'txt_item_distance'", TextView.class);
        target.txt_item_clinicname = Utils.findRequiredViewAsType(source, R.id.txt_item_clinicname, "field 'txt_item_clinicname'", TextView.class);
        target.txt_item_address = Utils.findRequiredViewAsType(source, R.id.txt_item_address, "field 'txt_item_address'", TextView.class);
    }

    @Override
    public void unbind() {
        ClinicListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_item_distance = null;
        target.txt_item_clinicname = null;
        target.txt_item_address = null;
    }
}
