/*
 * Assigns each annotated view field of FlipDialogActivity from the inflated layout and clears them
 * again on unbind. ButterKnife.bind in FlipDialogActivity.onCreate creates it before any view is
 * used.
 */
package com.cyvevia.medihub.View;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class FlipDialogActivity_ViewBinding implements Unbinder {
  private FlipDialogActivity target;

  /**
   * Each lookup searches source by id and casts to the given class. The quoted field name is only
   * used in the error raised when a required view is missing or of another type.
   */
  public FlipDialogActivity_ViewBinding(FlipDialogActivity target, View source) {
    this.target = target;

    target.txt_close = Utils.findRequiredViewAsType(source, R.id.txt_close, "field 'txt_close'", TextView.class);
    target.img_flip = Utils.findRequiredViewAsType(source, R.id.img_flip, "field 'img_flip'", ImageView.class);
    target.mCardBackLayout = Utils.findRequiredViewAsType(source, R.id.card_back, "field 'mCardBackLayout'", FrameLayout.class);
    target.mCardFrontLayout = Utils.findRequiredViewAsType(source, R.id.card_front, "field 'mCardFrontLayout'", FrameLayout.class);
    target.mImg_front = Utils.findRequiredViewAsType(source, R.id.img_front_card, "field 'mImg_front'", ImageView.class);
    target.mImg_back = Utils.findRequiredViewAsType(source, R.id.img_back_card, "field 'mImg_back'", ImageView.class);
    target.txt_company_name = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.txt_patient_name = Utils.findRequiredViewAsType(source, R.id.txt_patient_name, "field 'txt_patient_name'", TextView.class);
    target.tv_patient_id = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'tv_patient_id'", TextView.class);
    target.txt_patient_id = Utils.findRequiredViewAsType(source, R.id.txt_patient_id, "field 'txt_patient_id'", TextView.class);
    target.tx_card_remark = Utils.findRequiredViewAsType(source, R.id.tx_card_remark, "field 'tx_card_remark'", TextView.class);
    target.web_card = Utils.findRequiredViewAsType(source, R.id.web_card, "field 'web_card'", WebView.class);
    // The layout id ln_fu_card is bound to the field rl_info_detail, which showMemberCard makes
    // visible.
    target.rl_info_detail = Utils.findRequiredViewAsType(source, R.id.ln_fu_card, "field 'rl_info_detail'", LinearLayout.class);
  }

  /**
   * Clears every bound field so the activity no longer holds the views. It may run only once, and
   * a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FlipDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind is detected by the null check
    // above.
    this.target = null;

    target.txt_close = null;
    target.img_flip = null;
    target.mCardBackLayout = null;
    target.mCardFrontLayout = null;
    target.mImg_front = null;
    target.mImg_back = null;
    target.txt_company_name = null;
    target.tv_patient_name = null;
    target.txt_patient_name = null;
    target.tv_patient_id = null;
    target.txt_patient_id = null;
    target.tx_card_remark = null;
    target.web_card = null;
    target.rl_info_detail = null;
  }
}
