/*
 * Connects DATncDialog's annotated view fields and click handlers to a view hierarchy, and undoes
 * that on unbind. The constructor looks up each id in the given source view, assigns the result to
 * the dialog's package-visible field, and attaches debouncing click listeners that call
 * closeCancel and onClick. It keeps the target and the two clickable views so that unbind can null
 * every field and remove both listeners. unbind can succeed only once per binding.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DATncDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private DATncDialog target;

  /**
   * Held only so that unbind can detach the close icon's listener.
   */
  private View imgTermsCloseView;

  /**
   * Held only so that unbind can detach the listener on the accept row, which calls onClick.
   */
  private View acceptPayView;

  /**
   * Lookups use ButterKnife's required-view helpers, which throw if an id is missing from source
   * or the view has a different type. Every id must therefore exist in the inflated layout. The
   * description strings only appear in those error messages.
   */
  public DATncDialog_ViewBinding(final DATncDialog target, View source) {
    this.target = target;

    View view;
    target.relative_terms_conditions = Utils.findRequiredViewAsType(source, R.id.relative_terms_conditions, "field 'relative_terms_conditions'", RelativeLayout.class);
    // The untyped lookup comes first because the same view is needed both for the field cast and
    // for attaching the listener.
    view = Utils.findRequiredView(source, R.id.img_terms_close, "field 'img_terms_close' and method 'closeCancel'");
    target.img_terms_close = Utils.castView(view, R.id.img_terms_close, "field 'img_terms_close'", ImageView.class);
    imgTermsCloseView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // handled, so a rapid double tap reaches closeCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeCancel();
      }
    });
    target.tv_tnc = Utils.findRequiredViewAsType(source, R.id.tv_tnc, "field 'tv_tnc'", TextView.class);
    target.tv_tnc_desc = Utils.findRequiredViewAsType(source, R.id.tv_tnc_desc, "field 'tv_tnc_desc'", TextView.class);
    target.tv_total_bill = Utils.findRequiredViewAsType(source, R.id.tv_total_bill, "field 'tv_total_bill'", TextView.class);
    target.rl_consult_fee = Utils.findRequiredViewAsType(source, R.id.rl_consult_fee, "field 'rl_consult_fee'", RelativeLayout.class);
    target.tv_consult_fee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tv_consult_fee'", TextView.class);
    target.tv_consult_price = Utils.findRequiredViewAsType(source, R.id.tv_consult_price, "field 'tv_consult_price'", TextView.class);
    target.rl_benefit_coverage = Utils.findRequiredViewAsType(source, R.id.rl_benefit_coverage, "field 'rl_benefit_coverage'", RelativeLayout.class);
    target.tv_benefit_coverage = Utils.findRequiredViewAsType(source, R.id.tv_benefit_coverage, "field 'tv_benefit_coverage'", TextView.class);
    target.rl_current_balance = Utils.findRequiredViewAsType(source, R.id.rl_current_balance, "field 'rl_current_balance'", RelativeLayout.class);
    target.tv_current_balance = Utils.findRequiredViewAsType(source, R.id.tv_current_balance, "field 'tv_current_balance'", TextView.class);
    target.tv_balance_price = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tv_balance_price'", TextView.class);
    target.rl_amount_pay = Utils.findRequiredViewAsType(source, R.id.rl_amount_pay, "field 'rl_amount_pay'", RelativeLayout.class);
    target.tv_amount_pay = Utils.findRequiredViewAsType(source, R.id.tv_amount_pay, "field 'tv_amount_pay'", TextView.class);
    target.rl_copay = Utils.findRequiredViewAsType(source, R.id.rl_copay, "field 'rl_copay'", RelativeLayout.class);
    target.tv_copay = Utils.findRequiredViewAsType(source, R.id.tv_copay, "field 'tv_copay'", TextView.class);
    target.tv_copay_price = Utils.findRequiredViewAsType(source, R.id.tv_copay_price, "field 'tv_copay_price'", TextView.class);
    target.rl_payment_gateway = Utils.findRequiredViewAsType(source, R.id.rl_payment_gateway, "field 'rl_payment_gateway'", RelativeLayout.class);
    target.tv_payment_gateway = Utils.findRequiredViewAsType(source, R.id.tv_payment_gateway, "field 'tv_payment_gateway'", TextView.class);
    target.tv_payment_gateway_price = Utils.findRequiredViewAsType(source, R.id.tv_payment_gateway_price, "field 'tv_payment_gateway_price'", TextView.class);
    target.tv_balance_pay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tv_balance_pay'", TextView.class);
    target.tv_total_balance_to_pay = Utils.findRequiredViewAsType(source, R.id.tv_total_balance_to_pay, "field 'tv_total_balance_to_pay'", TextView.class);
    // The accept row's handler returns the result and dismisses. Debouncing keeps a fast second
    // tap from sending a second result before the first has been processed.
    view = Utils.findRequiredView(source, R.id.rl_accept_pay, "field 'rl_accept_pay' and method 'onClick'");
    target.rl_accept_pay = Utils.castView(view, R.id.rl_accept_pay, "field 'rl_accept_pay'", RelativeLayout.class);
    acceptPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.tvAcceptPay = Utils.findRequiredViewAsType(source, R.id.tvAcceptPay, "field 'tvAcceptPay'", TextView.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
  }

  @Override
  public void unbind() {
    DATncDialog target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relative_terms_conditions = null;
    target.img_terms_close = null;
    target.tv_tnc = null;
    target.tv_tnc_desc = null;
    target.tv_total_bill = null;
    target.rl_consult_fee = null;
    target.tv_consult_fee = null;
    target.tv_consult_price = null;
    target.rl_benefit_coverage = null;
    target.tv_benefit_coverage = null;
    target.rl_current_balance = null;
    target.tv_current_balance = null;
    target.tv_balance_price = null;
    target.rl_amount_pay = null;
    target.tv_amount_pay = null;
    target.rl_copay = null;
    target.tv_copay = null;
    target.tv_copay_price = null;
    target.rl_payment_gateway = null;
    target.tv_payment_gateway = null;
    target.tv_payment_gateway_price = null;
    target.tv_balance_pay = null;
    target.tv_total_balance_to_pay = null;
    target.rl_accept_pay = null;
    target.tvAcceptPay = null;
    target.tv_warning = null;

    // Listeners are removed through the saved views rather than through target's fields, because
    // those fields were cleared just above.
    imgTermsCloseView.setOnClickListener(null);
    imgTermsCloseView = null;
    acceptPayView.setOnClickListener(null);
    acceptPayView = null;
  }
}
