/*
 * Connects DAPrescriptionExplanationFragment to its layout. The constructor resolves forty-three
 * ids under source and stores each view in the matching fragment field, checked against the
 * field's type, and unbind releases them all. Ids are searched only inside source, so ids also
 * used by other layouts, such as tv_next, txt_copyright and txt_powered_by, resolve to this
 * layout's views. Every id must exist in the inflated layout or construction fails, so removing a
 * view from the layout means dropping its line here as well.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPrescriptionExplanationFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private DAPrescriptionExplanationFragment target;

    /**
     * Each lookup below throws if its id is absent from source or the view has a different class,
     * with the field name in the message. One missing view stops the whole binding.
     */
    public DAPrescriptionExplanationFragment_ViewBinding(DAPrescriptionExplanationFragment target, View source) {
        this.target = target;

        target.imgBackP = Utils.findRequiredViewAsType(source, R.id.imgBackP, "field 'imgBackP'", ImageView.class);
        target.imgCloseP = Utils.findRequiredViewAsType(source, R.id.imgCloseP, "field 'imgCloseP'", ImageView.class);
        target.tv_prescription = Utils.findRequiredViewAsType(source, R.id.tv_prescription, "field 'tv_prescription'", TextView.class);
        target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tv_delivery'", TextView.class);
        target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
        // Ids beginning with ln_ are bound as LinearLayouts, and those beginning with rl_ or rlt_
        // as RelativeLayouts. The class passed must match the layout's element, or the lookup
        // fails.
        target.ln_prescription = Utils.findRequiredViewAsType(source, R.id.ln_prescription, "field 'ln_prescription'", LinearLayout.class);
        target.tvPTitle = Utils.findRequiredViewAsType(source, R.id.tvPTitle, "field 'tvPTitle'", TextView.class);
        // rv_prescription here and rv_da_time further down are the two RecyclerViews. This binding
        // only stores them and sets no adapter or layout manager.
        target.rv_prescription = Utils.findRequiredViewAsType(source, R.id.rv_prescription, "field 'rv_prescription'", RecyclerView.class);
        target.ln_p_amount = Utils.findRequiredViewAsType(source, R.id.ln_p_amount, "field 'ln_p_amount'", LinearLayout.class);
        target.tv_p_amount_title = Utils.findRequiredViewAsType(source, R.id.tv_p_amount_title, "field 'tv_p_amount_title'", TextView.class);
        target.tv_p_amount = Utils.findRequiredViewAsType(source, R.id.tv_p_amount, "field 'tv_p_amount'", TextView.class);
        target.rl_p_next = Utils.findRequiredViewAsType(source, R.id.rl_p_next, "field 'rl_p_next'", RelativeLayout.class);
        target.ln_delivery = Utils.findRequiredViewAsType(source, R.id.ln_delivery, "field 'ln_delivery'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.img_delivery = Utils.findRequiredViewAsType(source, R.id.img_delivery, "field 'img_delivery'", ImageView.class);
        target.tv_delivery_title = Utils.findRequiredViewAsType(source, R.id.tv_delivery_title, "field 'tv_delivery_title'", TextView.class);
        target.tv_estimate_time = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time, "field 'tv_estimate_time'", TextView.class);
        target.tv_delivery_price = Utils.findRequiredViewAsType(source, R.id.tv_delivery_price, "field 'tv_delivery_price'", TextView.class);
        target.ln_address = Utils.findRequiredViewAsType(source, R.id.ln_address, "field 'ln_address'", LinearLayout.class);
        target.tv_address_title = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'tv_address_title'", TextView.class);
        target.rlt_address_info = Utils.findRequiredViewAsType(source, R.id.rlt_address_info, "field 'rlt_address_info'", RelativeLayout.class);
        target.img_location = Utils.findRequiredViewAsType(source, R.id.img_location, "field 'img_location'", ImageView.class);
        target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
        target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
        // editNotes is the only EditText bound; every other text view here is a plain TextView.
        target.editNotes = Utils.findRequiredViewAsType(source, R.id.editNotes, "field 'editNotes'", EditText.class);
        target.ln_delivery_time = Utils.findRequiredViewAsType(source, R.id.ln_delivery_time, "field 'ln_delivery_time'", LinearLayout.class);
        target.tv_time_title = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tv_time_title'", TextView.class);
        target.tv_time_desc = Utils.findRequiredViewAsType(source, R.id.tv_time_desc, "field 'tv_time_desc'", TextView.class);
        target.ln_date_time_picker = Utils.findRequiredViewAsType(source, R.id.ln_date_time_picker, "field 'ln_date_time_picker'", LinearLayout.class);
        target.tv_current_date = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tv_current_date'", TextView.class);
        target.tv_tomorrow = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow, "field 'tv_tomorrow'", TextView.class);
        target.rv_da_time = Utils.findRequiredViewAsType(source, R.id.rv_da_time, "field 'rv_da_time'", RecyclerView.class);
        target.ln_delivery_info = Utils.findRequiredViewAsType(source, R.id.ln_delivery_info, "field 'ln_delivery_info'", LinearLayout.class);
        target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
        target.rl_add_notes = Utils.findRequiredViewAsType(source, R.id.rl_add_notes, "field 'rl_add_notes'", RelativeLayout.class);
        target.imgPlus = Utils.findRequiredViewAsType(source, R.id.imgPlus, "field 'imgPlus'", ImageView.class);
        target.tvAddNotes = Utils.findRequiredViewAsType(source, R.id.tvAddNotes, "field 'tvAddNotes'", TextView.class);
        target.tv_total_amount_title = Utils.findRequiredViewAsType(source, R.id.tv_total_amount_title, "field 'tv_total_amount_title'", TextView.class);
        target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
        // rl_next and tv_next are separate views, a RelativeLayout and a TextView, each needing
        // its own id in the layout.
        target.rl_next = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'rl_next'", RelativeLayout.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DAPrescriptionExplanationFragment target = this.target;
        // Calling unbind twice throws IllegalStateException instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, dropping this binding's reference to the fragment.
        this.target = null;

        // Each of the forty-three fields set in the constructor is nulled, in the same order. The
        // fragment must not read any of them after this.
        target.imgBackP = null;
        target.imgCloseP = null;
        target.tv_prescription = null;
        target.tv_delivery = null;
        target.tv_payment = null;
        target.ln_prescription = null;
        target.tvPTitle = null;
        target.rv_prescription = null;
        target.ln_p_amount = null;
        target.tv_p_amount_title = null;
        target.tv_p_amount = null;
        target.rl_p_next = null;
        target.ln_delivery = null;
        target.tvTitle = null;
        target.img_delivery = null;
        target.tv_delivery_title = null;
        target.tv_estimate_time = null;
        target.tv_delivery_price = null;
        target.ln_address = null;
        target.tv_address_title = null;
        target.rlt_address_info = null;
        target.img_location = null;
        target.tv_location = null;
        target.tv_edit = null;
        target.editNotes = null;
        target.ln_delivery_time = null;
        target.tv_time_title = null;
        target.tv_time_desc = null;
        target.ln_date_time_picker = null;
        target.tv_current_date = null;
        target.tv_tomorrow = null;
        target.rv_da_time = null;
        target.ln_delivery_info = null;
        target.tv_delivery_time = null;
        target.rl_add_notes = null;
        target.imgPlus = null;
        target.tvAddNotes = null;
        target.tv_total_amount_title = null;
        target.tv_total_amount = null;
        target.rl_next = null;
        target.tv_next = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
