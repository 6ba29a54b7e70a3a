/*
 * Connects nine view fields of DASearchProvidedFragment to their views in an inflated layout and
 * clears them again. It works the same way as the other binding classes.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DASearchProvidedFragment_ViewBinding implements Unbinder {
    private DASearchProvidedFragment target;

    /**
     * Each lookup is required and fails with an exception naming the field if the id is missing or
     * the view has another type.
     */
    public DASearchProvidedFragment_ViewBinding(DASearchProvidedFragment target2, View source) {
        this.target = target2;
        target2.img_wait_provider = Utils.findRequiredViewAsType(source, R.id.img_wait_provider, "field 'img_wait_provider'", ImageView.class);
        target2.tv_wait_time = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tv_wait_time'", TextView.class);
        target2.tv_wait_provider_title = Utils.findRequiredViewAsType(source, R.id.tv_wait_provider_title, "field 'tv_wait_provider_title'", TextView.class);
        target2.tv_card_charged_title = Utils.findRequiredViewAsType(source, R.id.tv_card_charged_title, "field 'tv_card_charged_title'", TextView.class);
        // The three button fields hold RelativeLayouts found under the rl_cancel, rl_book and
        // rl_back ids.
        target2.btnCancel = Utils.findRequiredViewAsType(source, R.id.rl_cancel, "field 'btnCancel'", RelativeLayout.class);
        target2.btnBook = Utils.findRequiredViewAsType(source, R.id.rl_book, "field 'btnBook'", RelativeLayout.class);
        target2.btnBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'btnBack'", RelativeLayout.class);
        target2.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target2.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DASearchProvidedFragment target2 = this.target;
        if (target2 != null) {
            // The target is cleared first, so a second unbind throws instead of running twice.
            this.target = null;
            target2.img_wait_provider = null;
            target2.tv_wait_time = null;
            target2.tv_wait_provider_title = null;
            target2.tv_card_charged_title = null;
            target2.btnCancel = null;
            target2.btnBook = null;
            target2.btnBack = null;
            target2.txt_copyright = null;
            target2.txt_powered_by = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
