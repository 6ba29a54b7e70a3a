/*
 * Connects TeleOTPProfileFragment's view fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each required id in the source view and casts it to
 * the field's type; unbind sets the same fields to null and may be called only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.OtpView;

public class TeleOTPProfileFragment_ViewBinding implements Unbinder
{
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private TeleOTPProfileFragment target;

    /**
     * source must be the root of the fragment's inflated layout; a missing id or a view of the
     * wrong type makes the lookup throw, naming the quoted field in the message.
     */
    public TeleOTPProfileFragment_ViewBinding(TeleOTPProfileFragment target, View source)
    {
        this.target = target;

        target.editInputCode = Utils.findRequiredViewAsType(source, R.id.edit_input_code, "field 'editInputCode'", OtpView.class);
        target.lnOTPField = Utils.findRequiredViewAsType(source, R.id.ln_otp_field, "field 'lnOTPField'", LinearLayout.class);
        target.lnOTPIncorrect = Utils.findRequiredViewAsType(source, R.id.ln_otp_incorrect, "field 'lnOTPIncorrect'", LinearLayout.class);
        target.txtOTPTitle = Utils.findRequiredViewAsType(source, R.id.txt_otp_title, "field 'txtOTPTitle'", TextView.class);
        target.txtOTPSub = Utils.findRequiredViewAsType(source, R.id.txt_otp_sub, "field 'txtOTPSub'", TextView.class);
        target.txtIncorrectTitle = Utils.findRequiredViewAsType(source, R.id.txt_incorrect_title, "field 'txtIncorrectTitle'", TextView.class);
        target.txtIncorrectSub = Utils.findRequiredViewAsType(source, R.id.txt_incorrect_sub, "field 'txtIncorrectSub'", TextView.class);
        target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
        target.txtCountdown = Utils.findRequiredViewAsType(source, R.id.txt_countdown, "field 'txtCountdown'", TextView.class);
        target.txtResend = Utils.findRequiredViewAsType(source, R.id.txt_resend, "field 'txtResend'", TextView.class);
        target.txtOTPNum = Utils.findRequiredViewAsType(source, R.id.txt_otp_num, "field 'txtOTPNum'", TextView.class);
        target.fmSubmitOTP = Utils.findRequiredViewAsType(source, R.id.fm_submit_otp, "field 'fmSubmitOTP'", Button.class);
        target.fmTryAgain = Utils.findRequiredViewAsType(source, R.id.fm_try_again_otp, "field 'fmTryAgain'", Button.class);
        target.fmResendOTP = Utils.findRequiredViewAsType(source, R.id.fm_resend_otp, "field 'fmResendOTP'", Button.class);
    }

    /**
     * Because target is cleared before the fields, a second call finds it null and throws instead
     * of repeating the work.
     */
    @Override
    public void unbind()
    {
        TeleOTPProfileFragment target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this every bound view field in the fragment is null, so fragment code that touches
        // those views must not run after unbinding.
        target.editInputCode = null;
        target.lnOTPField = null;
        target.lnOTPIncorrect = null;
        target.txtOTPTitle = null;
        target.txtOTPSub = null;
        target.txtIncorrectTitle = null;
        target.txtIncorrectSub = null;
        target.txtCancel = null;
        target.txtCountdown = null;
        target.txtResend = null;
        target.txtOTPNum = null;
        target.fmSubmitOTP = null;
        target.fmTryAgain = null;
        target.fmResendOTP = null;
    }
}
