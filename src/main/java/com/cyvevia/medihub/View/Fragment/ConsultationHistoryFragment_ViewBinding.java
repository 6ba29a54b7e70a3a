/*
 * Connects the eight view fields of ConsultationHistoryFragment to views in its inflated layout,
 * and disconnects them again. The constructor looks up each id in source as a required view of the
 * stated type and assigns it to the fragment's package-private field. unbind clears the stored
 * target first and then nulls every field, so calling it a second time throws
 * IllegalStateException. ButterKnife.bind in the fragment's onCreateView creates it.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ConsultationHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is the check that rejects a repeat unbind.
     */
    private ConsultationHistoryFragment target;

    public ConsultationHistoryFragment_ViewBinding(ConsultationHistoryFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is absent from source or the view isn't of the given
        // class; the quoted field name goes into that error message.
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
        target.txt_no_record = Utils.findRequiredViewAsType(source, R.id.txt_no_record, "field 'txt_no_record'", TextView.class);
        target.txt_previous = Utils.findRequiredViewAsType(source, R.id.txt_previous, "field 'txt_previous'", TextView.class);
        target.rv_history = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rv_history'", RecyclerView.class);
        target.rv_previous_history = Utils.findRequiredViewAsType(source, R.id.rv_previous_history, "field 'rv_previous_history'", RecyclerView.class);
        target.ln_previous = Utils.findRequiredViewAsType(source, R.id.ln_previous, "field 'ln_previous'", LinearLayout.class);
        target.imgBackCLTH = Utils.findRequiredViewAsType(source, R.id.imgBackCLTH, "field 'imgBackCLTH'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConsultationHistoryFragment target = this.target;
        // Clearing target before the fields means a failure partway through still counts as
        // unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_title = null;
        target.txt_desc = null;
        target.txt_no_record = null;
        target.txt_previous = null;
        target.rv_history = null;
        target.rv_previous_history = null;
        target.ln_previous = null;
        target.imgBackCLTH = null;
    }
}
