/*
 * Connects the fragment's view fields to views in its inflated layout. The constructor, reached
 * through ButterKnife.bind(this, view), looks up each id in source and assigns the view to the
 * matching field of target; unbind sets those fields back to null. Some fields are named
 * differently from their ids, such as btnPayCop for rl_pay_company_benefit.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAConsultationFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so null afterwards marks the bindings as released.
   */
  private DAConsultationFragment target;

  public DAConsultationFragment_ViewBinding(DAConsultationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted field name appears in that error.
    target.imgBackS4 = Utils.findRequiredViewAsType(source, R.id.imgBackS4, "field 'imgBackS4'", ImageView.class);
    target.imgCloseS4 = Utils.findRequiredViewAsType(source, R.id.imgCloseS4, "field 'imgCloseS4'", ImageView.class);
    target.progressbar4 = Utils.findRequiredViewAsType(source, R.id.progressbar4, "field 'progressbar4'", ProgressBar.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_price_consultation = Utils.findRequiredViewAsType(source, R.id.tv_price_consultation, "field 'tv_price_consultation'", TextView.class);
    target.tv_what = Utils.findRequiredViewAsType(source, R.id.tv_what, "field 'tv_what'", TextView.class);
    target.tv_what_content = Utils.findRequiredViewAsType(source, R.id.tv_what_content, "field 'tv_what_content'", TextView.class);
    target.tv_does = Utils.findRequiredViewAsType(source, R.id.tv_does, "field 'tv_does'", TextView.class);
    target.tv_does_content = Utils.findRequiredViewAsType(source, R.id.tv_does_content, "field 'tv_does_content'", TextView.class);
    target.tv_do = Utils.findRequiredViewAsType(source, R.id.tv_do, "field 'tv_do'", TextView.class);
    target.tv_do_content = Utils.findRequiredViewAsType(source, R.id.tv_do_content, "field 'tv_do_content'", TextView.class);
    // The company-benefit RelativeLayout becomes btnPayCop, which the fragment uses as its benefit
    // payment button.
    target.btnPayCop = Utils.findRequiredViewAsType(source, R.id.rl_pay_company_benefit, "field 'btnPayCop'", RelativeLayout.class);
    target.tvCompanyBenefit = Utils.findRequiredViewAsType(source, R.id.tvCompanyBenefit, "field 'tvCompanyBenefit'", TextView.class);
    target.tv_pay_with_card1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_with_card1, "field 'tv_pay_with_card1'", TextView.class);
    // The text view tv_pay_with_card_here becomes btnPayCard, which starts card payment.
    target.btnPayCard = Utils.findRequiredViewAsType(source, R.id.tv_pay_with_card_here, "field 'btnPayCard'", TextView.class);
    target.tv_pay_with_card2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_with_card2, "field 'tv_pay_with_card2'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DAConsultationFragment target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment holds no references to the old views, and any code that touches
    // these fields finds null.
    target.imgBackS4 = null;
    target.imgCloseS4 = null;
    target.progressbar4 = null;
    target.tv_price = null;
    target.tv_price_consultation = null;
    target.tv_what = null;
    target.tv_what_content = null;
    target.tv_does = null;
    target.tv_does_content = null;
    target.tv_do = null;
    target.tv_do_content = null;
    target.btnPayCop = null;
    target.tvCompanyBenefit = null;
    target.tv_pay_with_card1 = null;
    target.btnPayCard = null;
    target.tv_pay_with_card2 = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
