/*
 * ButterKnife binding for DAAddressFragment: the constructor looks up each view of the inflated
 * layout by id and stores it in the matching package-private field of the fragment, and unbind
 * later sets all of those fields back to null. Only the fields annotated with @BindView are
 * touched; backButton and the fragment's other state are left alone.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAAddressFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment between binding and unbind; null marks the binding as already cleared.
     */
    private DAAddressFragment target;

    public DAAddressFragment_ViewBinding(DAAddressFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from the layout or the view has another type, so a layout change that drops one
        // of these ids fails at bind time.
        target.imgBackS7 = Utils.findRequiredViewAsType(source, R.id.imgBackS7, "field 'imgBackS7'", ImageView.class);
        target.progressbar7 = Utils.findRequiredViewAsType(source, R.id.progressbar7, "field 'progressbar7'", ProgressBar.class);
        target.tvTitleStep7 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep7, "field 'tvTitleStep7'", TextView.class);
        target.tv_add1 = Utils.findRequiredViewAsType(source, R.id.tv_add1, "field 'tv_add1'", TextView.class);
        target.txt_input_add1 = Utils.findRequiredViewAsType(source, R.id.txt_input_add1, "field 'txt_input_add1'", EditText.class);
        target.tv_add2 = Utils.findRequiredViewAsType(source, R.id.tv_add2, "field 'tv_add2'", TextView.class);
        target.txt_input_add2 = Utils.findRequiredViewAsType(source, R.id.txt_input_add2, "field 'txt_input_add2'", EditText.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.txt_input_city = Utils.findRequiredViewAsType(source, R.id.txt_input_city, "field 'txt_input_city'", EditText.class);
        target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
        target.tv_da_country = Utils.findRequiredViewAsType(source, R.id.tv_da_country, "field 'tv_da_country'", AutoCompleteTextView.class);
        target.tvPostal = Utils.findRequiredViewAsType(source, R.id.tvPostal, "field 'tvPostal'", TextView.class);
        target.tv_postal_code = Utils.findRequiredViewAsType(source, R.id.tv_postal_code, "field 'tv_postal_code'", TextView.class);
        target.txt_postal_code = Utils.findRequiredViewAsType(source, R.id.txt_postal_code, "field 'txt_postal_code'", EditText.class);
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DAAddressFragment target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy lets the fields below still be nulled after the stored reference is
        // cleared.
        this.target = null;

        // After unbind the fragment no longer holds views of the destroyed layout, and any later
        // use of these fields meets null.
        target.imgBackS7 = null;
        target.progressbar7 = null;
        target.tvTitleStep7 = null;
        target.tv_add1 = null;
        target.txt_input_add1 = null;
        target.tv_add2 = null;
        target.txt_input_add2 = null;
        target.tv_city = null;
        target.txt_input_city = null;
        target.tv_country = null;
        target.tv_da_country = null;
        target.tvPostal = null;
        target.tv_postal_code = null;
        target.txt_postal_code = null;
        target.btn_next = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
