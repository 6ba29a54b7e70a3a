/*
 * Connects TeleMPaymentOptionsFragment's fields to the views of its inflated layout and releases
 * them again. The constructor stores the fragment and assigns each field from the view with the
 * matching id, using findRequiredViewAsType, which fails when a view is missing or has another
 * type. unbind nulls the same fields and the stored target, so it may run only once after
 * construction; a second call throws IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleMPaymentOptionsFragment_ViewBinding implements Unbinder {
  private TeleMPaymentOptionsFragment target;

  /**
   * source must be the fragment's inflated root, since every lookup searches only below it and all
   * of the ids are required.
   */
  public TeleMPaymentOptionsFragment_ViewBinding(TeleMPaymentOptionsFragment target, View source) {
    this.target = target;

    // In id order, the fields cover the payment headings, the covered rows (total bill, grand
    // total, corporate benefit, self pay), the not-covered row, the delivery-fee row, the total
    // amount, the terms checkbox and text, the payment options and the pay button.
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
    target.tvPaymentSub = Utils.findRequiredViewAsType(source, R.id.tvPaymentSub, "field 'tvPaymentSub'", TextView.class);
    target.ln_covered = Utils.findRequiredViewAsType(source, R.id.ln_covered, "field 'ln_covered'", LinearLayout.class);
    target.tv_total_bill = Utils.findRequiredViewAsType(source, R.id.tv_total_bill, "field 'tv_total_bill'", TextView.class);
    target.tv_grand_total = Utils.findRequiredViewAsType(source, R.id.tv_grand_total, "field 'tv_grand_total'", TextView.class);
    target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
    target.tv_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.tv_corporate_benefit, "field 'tv_corporate_benefit'", TextView.class);
    target.txt_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.txt_corporate_benefit, "field 'txt_corporate_benefit'", TextView.class);
    target.tv_self_pay = Utils.findRequiredViewAsType(source, R.id.tv_self_pay, "field 'tv_self_pay'", TextView.class);
    target.txt_self_pay = Utils.findRequiredViewAsType(source, R.id.txt_self_pay, "field 'txt_self_pay'", TextView.class);
    target.ln_not_covered = Utils.findRequiredViewAsType(source, R.id.ln_not_covered, "field 'ln_not_covered'", LinearLayout.class);
    target.tv_not_covered = Utils.findRequiredViewAsType(source, R.id.tv_not_covered, "field 'tv_not_covered'", TextView.class);
    target.txt_not_covered = Utils.findRequiredViewAsType(source, R.id.txt_not_covered, "field 'txt_not_covered'", TextView.class);
    target.ln_delivery_fee = Utils.findRequiredViewAsType(source, R.id.ln_delivery_fee, "field 'ln_delivery_fee'", LinearLayout.class);
    target.tv_delivery_fee = Utils.findRequiredViewAsType(source, R.id.tv_delivery_fee, "field 'tv_delivery_fee'", TextView.class);
    target.txt_delivery_fee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txt_delivery_fee'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", TextView.class);
    // cb_term_cond must be a CheckBox and btn_pay a Button, while the other views bind as TextView
    // or LinearLayout; a type mismatch fails at bind time rather than on first use.
    target.cb_term_cond = Utils.findRequiredViewAsType(source, R.id.cb_term_cond, "field 'cb_term_cond'", CheckBox.class);
    target.txt_term_cond = Utils.findRequiredViewAsType(source, R.id.txt_term_cond, "field 'txt_term_cond'", TextView.class);
    target.ln_payment = Utils.findRequiredViewAsType(source, R.id.ln_payment, "field 'ln_payment'", LinearLayout.class);
    target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", TextView.class);
    target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", TextView.class);
    target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the nulling below still reaches the
    // fragment.
    TeleMPaymentOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same fields the constructor set, in the same order, so the fragment keeps no
    // references to these views after unbind.
    target.tvPayment = null;
    target.tvPaymentSub = null;
    target.ln_covered = null;
    target.tv_total_bill = null;
    target.tv_grand_total = null;
    target.txt_grand_total = null;
    target.tv_corporate_benefit = null;
    target.txt_corporate_benefit = null;
    target.tv_self_pay = null;
    target.txt_self_pay = null;
    target.ln_not_covered = null;
    target.tv_not_covered = null;
    target.txt_not_covered = null;
    target.ln_delivery_fee = null;
    target.tv_delivery_fee = null;
    target.txt_delivery_fee = null;
    target.tv_total_amount = null;
    target.txt_total_amount = null;
    target.cb_term_cond = null;
    target.txt_term_cond = null;
    target.ln_payment = null;
    target.tv_option1 = null;
    target.tv_option2 = null;
    target.btn_pay = null;
  }
}
