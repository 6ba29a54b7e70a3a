/*
 * Assigns DAPhoneFragment's view fields from its inflated layout by resource id, and releases them
 * on unbind. It binds a back image, a progress bar, a title and subtitle, a code container holding
 * an AutoCompleteTextView, a number container holding an EditText, a next control typed as
 * TextView, and the two footer texts. Each lookup uses findRequiredViewAsType, which throws when
 * the id is missing or the view type does not match, naming the field in the message. unbind
 * clears its own target first, so a second call throws IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPhoneFragment_ViewBinding implements Unbinder {
    private DAPhoneFragment target;

    /**
     * Construction stops at the first view that cannot be found or cast.
     */
    public DAPhoneFragment_ViewBinding(DAPhoneFragment target, View source) {
        this.target = target;

        target.imgBackS8 = Utils.findRequiredViewAsType(source, R.id.imgBackS8, "field 'imgBackS8'", ImageView.class);
        target.progressbar8 = Utils.findRequiredViewAsType(source, R.id.progressbar8, "field 'progressbar8'", ProgressBar.class);
        target.tvTitleStep8 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep8, "field 'tvTitleStep8'", TextView.class);
        target.tv_sub8 = Utils.findRequiredViewAsType(source, R.id.tv_sub8, "field 'tv_sub8'", TextView.class);

        target.rlCode = Utils.findRequiredViewAsType(source, R.id.rlCode, "field 'rlCode'", RelativeLayout.class);
        // The code field is bound as an AutoCompleteTextView, so the layout view under edit_code
        // must be of that type.
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", AutoCompleteTextView.class);

        target.rlNumber = Utils.findRequiredViewAsType(source, R.id.rlNumber, "field 'rlNumber'", RelativeLayout.class);
        target.edit_phone_number = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'edit_phone_number'", EditText.class);

        // The next control is bound as a TextView, not a Button.
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);

        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);

    }

    @Override
    public void unbind() {
        DAPhoneFragment target = this.target;
        // Unbinding a second time throws, because the target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackS8 = null;
        target.progressbar8 = null;
        target.tvTitleStep8 = null;
        target.tv_sub8 = null;

        target.rlCode = null;
        target.edit_code = null;

        target.rlNumber = null;
        target.edit_phone_number = null;

        target.btn_next = null;

        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
