/*
 * Fills the eight annotated view fields of DARegOTPFragment from the inflated layout, including
 * the OtpView used for code entry, and clears them on unbind. ButterKnife.bind in the fragment's
 * onCreateView creates it.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.OtpView;

public class DARegOTPFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    private DARegOTPFragment target;

    public DARegOTPFragment_ViewBinding(DARegOTPFragment target, View source) {
        this.target = target;

        // Each lookup fetches the view by id and checks its type. It throws with the quoted field
        // name when the layout lacks that id or holds another view type, for example if
        // input_otp_da were not an OtpView.
        target.imgBackS9 = Utils.findRequiredViewAsType(source, R.id.imgBackS9,
                "field 'imgBackS9'", ImageView.class);
        target.progressbar9 = Utils.findRequiredViewAsType(source, R.id.progressbar9,
                "field 'progressbar9'", ProgressBar.class);
        target.tvTitleStep9 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep9,
                "field 'tvTitleStep9'", TextView.class);
        target.editInputCode = Utils.findRequiredViewAsType(source, R.id.input_otp_da,
                "field 'editInputCode'", OtpView.class);
        target.btnSubmitOTP = Utils.findRequiredViewAsType(source, R.id.nextDAOTP,
                "field 'btnSubmitOTP'", TextView.class);
        target.btnResendOTP = Utils.findRequiredViewAsType(source, R.id.resendDAOTP,
                "field 'btnResendOTP'", TextView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright,
                "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by,
                "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DARegOTPFragment target = this.target;
        if (target == null) {
            // Calling unbind a second time throws instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is nulled first, then every view field, so the views can be released
            // while the fragment object itself may still be alive.
            this.target = null;
            target.imgBackS9 = null;
            target.progressbar9 = null;
            target.tvTitleStep9 = null;
            target.editInputCode = null;
            target.btnSubmitOTP = null;
            target.btnResendOTP = null;
            target.txt_copyright = null;
            target.txt_powered_by = null;
        }
    }
}
