/*
 * Connects the seventeen view fields of TelePaymentOptionsFragment to the views with matching ids
 * in its inflated layout, and sets them back to null in unbind. The constructor either fills the
 * fields or throws, and a second unbind throws.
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

/**
 * Fills the payment options fragment's view fields from its inflated layout and clears them again
 * in unbind.
 */
public class TelePaymentOptionsFragment_ViewBinding implements Unbinder {
   /**
    * Set in the constructor and cleared in unbind. Null means the bindings are already gone.
    */
   private TelePaymentOptionsFragment target;

   /**
    * Lookups run in field order. The first id that is missing from source, or that belongs to a
    * view of another type, throws IllegalStateException with the quoted field name and leaves the
    * later fields unset. Because the fields are assigned directly, they must be visible within
    * this package, not private.
    */
   public TelePaymentOptionsFragment_ViewBinding(TelePaymentOptionsFragment target, View source) {
      this.target = target;
      target.btn_pay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btn_pay'", Button.class);
      // ln_payment must be a LinearLayout and cb_term_cond a CheckBox. Every other lookup here
      // expects a TextView, except btn_pay, which expects a Button.
      target.ln_payment = Utils.findRequiredViewAsType(source, R.id.ln_payment, "field 'ln_payment'", LinearLayout.class);
      target.tv_total_bill = Utils.findRequiredViewAsType(source, R.id.tv_total_bill, "field 'tv_total_bill'", TextView.class);
      target.tv_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.tv_corporate_benefit, "field 'tv_corporate_benefit'", TextView.class);
      target.tv_self_pay = Utils.findRequiredViewAsType(source, R.id.tv_self_pay, "field 'tv_self_pay'", TextView.class);
      target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
      target.tv_option1 = Utils.findRequiredViewAsType(source, R.id.tv_option1, "field 'tv_option1'", TextView.class);
      target.tv_option2 = Utils.findRequiredViewAsType(source, R.id.tv_option2, "field 'tv_option2'", TextView.class);
      target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
      target.txt_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.txt_corporate_benefit, "field 'txt_corporate_benefit'", TextView.class);
      target.txt_self_pay = Utils.findRequiredViewAsType(source, R.id.txt_self_pay, "field 'txt_self_pay'", TextView.class);
      target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", TextView.class);
      target.tv_grand_total = Utils.findRequiredViewAsType(source, R.id.tv_grand_total, "field 'tv_grand_total'", TextView.class);
      target.cb_term_cond = Utils.findRequiredViewAsType(source, R.id.cb_term_cond, "field 'cb_term_cond'", CheckBox.class);
      target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tvPayment, "field 'tvPayment'", TextView.class);
      target.tvPaymentSub = Utils.findRequiredViewAsType(source, R.id.tvPaymentSub, "field 'tvPaymentSub'", TextView.class);
      target.txt_term_cond = Utils.findRequiredViewAsType(source, R.id.txt_term_cond, "field 'txt_term_cond'", TextView.class);
   }

   @Override
   public void unbind() {
      // The target is read into a local, checked, and cleared before the fields are reset, so a
      // repeated unbind throws instead of running twice.
      TelePaymentOptionsFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Every bound field is set back to null, so the fragment no longer holds the views of the
      // old layout.
      target.btn_pay = null;
      target.ln_payment = null;
      target.tv_total_bill = null;
      target.tv_corporate_benefit = null;
      target.tv_self_pay = null;
      target.tv_total_amount = null;
      target.tv_option1 = null;
      target.tv_option2 = null;
      target.txt_grand_total = null;
      target.txt_corporate_benefit = null;
      target.txt_self_pay = null;
      target.txt_total_amount = null;
      target.tv_grand_total = null;
      target.cb_term_cond = null;
      target.tvPayment = null;
      target.tvPaymentSub = null;
      target.txt_term_cond = null;
   }
}
