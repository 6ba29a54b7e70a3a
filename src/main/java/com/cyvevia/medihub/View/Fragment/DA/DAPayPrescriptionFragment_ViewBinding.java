/*
 * Connects the views of the payment screen to a fragment's fields, and later releases them. The
 * constructor finds sixteen views by resource id inside the given root and stores each in the
 * fragment, including a Stripe card-entry widget. unbind clears the same fields and forgets the
 * fragment. Calls must come in order: build once the layout is inflated, then unbind exactly once,
 * because a second unbind throws.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.stripe.android.view.CardMultilineWidget;

public class DAPayPrescriptionFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks this null state to reject a repeat
   * call.
   */
  private DAPayPrescriptionFragment target;

  public DAPayPrescriptionFragment_ViewBinding(DAPayPrescriptionFragment target, View source) {
    this.target = target;

    target.imgBackDAST = Utils.findRequiredViewAsType(source, R.id.imgBackDAST, "field 'imgBackDAST'", ImageView.class);
    target.tv_consult_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_title, "field 'tv_consult_title'", TextView.class);
    target.tv_consult_price_payment = Utils.findRequiredViewAsType(source, R.id.tv_consult_price_payment, "field 'tv_consult_price_payment'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", EditText.class);
    target.tv_card_information = Utils.findRequiredViewAsType(source, R.id.tv_card_information, "field 'tv_card_information'", TextView.class);
    // The field name differs from the layout id here: the view with id card_input_widget goes into
    // cardMultilineWidget, so renaming either side needs care. The type check also requires that
    // view to be a CardMultilineWidget.
    target.cardMultilineWidget = Utils.findRequiredViewAsType(source, R.id.card_input_widget, "field 'cardMultilineWidget'", CardMultilineWidget.class);
    target.tv_name_on_card = Utils.findRequiredViewAsType(source, R.id.tv_name_on_card, "field 'tv_name_on_card'", TextView.class);
    target.edit_name_on_card = Utils.findRequiredViewAsType(source, R.id.edit_name_on_card, "field 'edit_name_on_card'", EditText.class);
    target.country_region = Utils.findRequiredViewAsType(source, R.id.country_region, "field 'country_region'", TextView.class);
    target.rlt_country_region = Utils.findRequiredViewAsType(source, R.id.rlt_country_region, "field 'rlt_country_region'", RelativeLayout.class);
    target.txt_country = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txt_country'", TextView.class);
    target.rl_pay = Utils.findRequiredViewAsType(source, R.id.rl_pay, "field 'rl_pay'", RelativeLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tvPay, "field 'tvPay'", TextView.class);
    // These footer ids match those bound for the one-time-code screen. Each lookup searches only
    // within source, so an id need only be unique within this layout.
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DAPayPrescriptionFragment target = this.target;
    // Throws if bindings were already cleared, so a stray second unbind shows up at once rather
    // than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor must also be nulled here. Otherwise that view stays
    // referenced after the fragment's view is destroyed, so a newly bound view needs a matching
    // line in both methods.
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
