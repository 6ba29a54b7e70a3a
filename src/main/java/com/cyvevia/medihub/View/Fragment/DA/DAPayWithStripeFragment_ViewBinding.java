package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c;

import com.cyvevia.medihub.R;
import com.stripe.android.view.CardMultilineWidget;

/**
 * Binds each field of DAPayWithStripeFragment to the view in source with the matching id. The
 * quoted names match the field names.
 */
public class DAPayWithStripeFragment_ViewBinding implements Unbinder {
    private DAPayWithStripeFragment target;

    public DAPayWithStripeFragment_ViewBinding(DAPayWithStripeFragment target, View source) {
        this.target = target;

        target.imgBackDAST = c.c(source, R.id.imgBackDAST, "field 'imgBackDAST'", ImageView.class);
        target.tv_consult_title = c.c(source, R.id.tv_consult_title, "field 'tv_consult_title'", TextView.class);
        target.tv_consult_price_payment = c.c(source, R.id.tv_consult_price_payment, "field 'tv_consult_price_payment'", TextView.class);
        target.tv_email = c.c(source, R.id.tv_email, "field 'tv_email'", TextView.class);
        target.edit_email = c.c(source, R.id.edit_email, "field 'edit_email'", EditText.class);
        target.tv_card_information = c.c(source, R.id.tv_card_information, "field 'tv_card_information'", TextView.class);
        target.cardMultilineWidget = c.c(source, R.id.card_input_widget, "field 'cardMultilineWidget'", CardMultilineWidget.class);
        target.tv_name_on_card = c.c(source, R.id.tv_name_on_card, "field 'tv_name_on_card'", TextView.class);
        target.edit_name_on_card = c.c(source, R.id.edit_name_on_card, "field 'edit_name_on_card'", EditText.class);
        target.country_region = c.c(source, R.id.country_region, "field 'country_region'", TextView.class);
        target.rlt_country_region = c.c(source, R.id.rlt_country_region, "field 'rlt_country_region'", RelativeLayout.class);
        target.txt_country = c.c(source, R.id.txt_country, "field 'txt_country'", TextView.class);
        target.rl_pay = c.c(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
        target.tvPay = c.c(source, R.id.tvPay, "field 'tvPay'", TextView.class);
        target.txt_copyright = c.c(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = c.c(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    /**
     * This clears the binding. It can run only once: a second call throws IllegalStateException.
     */
    @Override
    public void a() {
        DAPayWithStripeFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // target is cleared before the fields, so a repeated call reaches the exception above.
        this.target = null;
        target.imgBackDAST = null;
        target.tv_consult_title = null;
        target.tv_consult_price_payment = null;
        target.tv_email = null;
        target.edit_email = null;
        target.tv_card_information = null;
        target.cardMultilineWidget = null;
        target.tv_name_on_card = null;
        target.edit_name_on_card = null;
        target.country_region = null;
        target.rlt_country_region = null;
        target.txt_country = null;
        target.rl_pay = null;
        target.tvPay = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;

    }
}
