/*
 * Assigns DAPaymentConfirmedFragment's view fields from its inflated layout by resource id, and
 * clears them on unbind. It finds the same ids as the payment-accepted binding, plus btnGoBack as
 * a Button. Each lookup goes through findRequiredViewAsType, which throws when an id is absent or
 * the view has a different type, and names the field in the message. unbind nulls its target
 * reference before the fields, so a second call throws IllegalStateException instead of clearing
 * again.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPaymentConfirmedFragment_ViewBinding implements Unbinder {
    private DAPaymentConfirmedFragment target;

    public DAPaymentConfirmedFragment_ViewBinding(DAPaymentConfirmedFragment target, View source) {
        this.target = target;

        target.payment_accepted = Utils.findRequiredViewAsType(source, R.id.payment_accepted, "field 'payment_accepted'", LinearLayout.class);
        target.frm_verify = Utils.findRequiredViewAsType(source, R.id.frm_verify, "field 'frm_verify'", FrameLayout.class);

        target.img_payment_success = Utils.findRequiredViewAsType(source, R.id.img_payment_success, "field 'img_payment_success'", ImageView.class);
        target.tv_payment_success_title = Utils.findRequiredViewAsType(source, R.id.tv_payment_success_title, "field 'tv_payment_success_title'", TextView.class);
        target.tv_thank_you_title = Utils.findRequiredViewAsType(source, R.id.tv_thank_you_title, "field 'tv_thank_you_title'", TextView.class);
        // The layout must hold a Button under btnGoBack, or binding fails with a type error.
        target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.btnGoBack, "field 'btnGoBack'", Button.class);

        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);

    }

    @Override
    public void unbind() {
        DAPaymentConfirmedFragment target = this.target;
        // A null target shows that unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.payment_accepted = null;
        target.frm_verify = null;

        target.img_payment_success = null;
        target.tv_payment_success_title = null;
        target.tv_thank_you_title = null;
        target.btnGoBack = null;

        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
