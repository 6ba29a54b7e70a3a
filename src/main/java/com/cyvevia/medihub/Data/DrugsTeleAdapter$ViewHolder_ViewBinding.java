/*
 * Connects the drug row holder's title, price and subtitle fields to their views when
 * ButterKnife.bind runs for that holder, and nulls them on unbind. Each lookup throws with the
 * quoted field name if the id is missing from the row or the view is not a TextView.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DrugsTeleAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DrugsTeleAdapter.ViewHolder target;

    public DrugsTeleAdapter$ViewHolder_ViewBinding(DrugsTeleAdapter.ViewHolder target, View source) {
        this.target = target;

        target.txt_drug_title = Utils.findRequiredViewAsType(source, R.id.txt_drug_title, "field 'txt_drug_title'", TextView.class);
        target.txt_drug_price = Utils.findRequiredViewAsType(source, R.id.txt_drug_price, "field 'txt_drug_price'", TextView.class);
        target.txt_drug_sub_title = Utils.findRequiredViewAsType(source, R.id.txt_drug_sub_title, "field 'txt_drug_sub_title'", TextView.class);
    }

    @Override
    public void unbind() {
        DrugsTeleAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a second unbind throws, since target is checked before anything is
        // cleared.
        this.target = null;

        target.txt_drug_title = null;
        target.txt_drug_price = null;
        target.txt_drug_sub_title = null;
    }
}
