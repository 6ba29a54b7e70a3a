/*
 * Moves focus across six one-character OTP fields. Each field gets its own watcher keyed by the
 * view's id; after a change, focus goes forward when the field holds one character and back when
 * it is emptied. otpFields must hold the fields in order, index 0 for edit_otp1 through 5 for
 * edit_otp6. Any other length, such as a pasted string, leaves focus where it is.
 */
package com.cyvevia.medihub.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.cyvevia.medihub.R;

public class OtpTextWatcher implements TextWatcher {

    /**
     * The view whose id picks the case below.
     */
    private View view;
    private final EditText[] otpFields;

    public OtpTextWatcher(View view, EditText[] otpFields) {
        this.otpFields = otpFields;
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable charSequence) {
        String text = charSequence.toString();
        // Example: typing "7" into edit_otp3 gives length 1, so focus moves to otpFields[3], the
        // fourth field. Deleting it gives length 0, so focus returns to otpFields[1].
        switch (view.getId()) {
            // The first field has no field before it, so emptying it keeps focus here.
            case R.id.edit_otp1:
                if (text.length() == 1)
                    otpFields[1].requestFocus();
                break;
            case R.id.edit_otp2:
                if (text.length() == 1)
                    otpFields[2].requestFocus();
                else if (text.length() == 0)
                    otpFields[0].requestFocus();
                break;
            case R.id.edit_otp3:
                if (text.length() == 1)
                    otpFields[3].requestFocus();
                else if (text.length() == 0)
                    otpFields[1].requestFocus();
                break;
            case R.id.edit_otp4:
                if (text.length() == 1)
                    otpFields[4].requestFocus();
                else if (text.length() == 0)
                    otpFields[2].requestFocus();
                break;
            case R.id.edit_otp5:
                if (text.length() == 1)
                    otpFields[5].requestFocus();
                else if (text.length() == 0)
                    otpFields[3].requestFocus();
                break;
            case R.id.edit_otp6:
                // The last field only moves back, since there is no seventh field to move to.
                if (text.length() == 0)
                    otpFields[4].requestFocus();
                break;
        }
    }
}
