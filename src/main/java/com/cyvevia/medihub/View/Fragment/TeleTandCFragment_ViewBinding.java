/*
 * Binds the fragment's views for ButterKnife. The constructor looks up each required view by id in
 * the inflated layout and assigns it to the matching fragment field. unbind later clears those
 * fields and the stored target.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleTandCFragment_ViewBinding implements Unbinder {
  private TeleTandCFragment target;

  /**
   * findRequiredViewAsType fails with the quoted field description when an id is missing or has
   * the wrong type, so the layout must contain all nine views.
   */
  public TeleTandCFragment_ViewBinding(TeleTandCFragment target, View source) {
    this.target = target;

    target.imgTC = Utils.findRequiredViewAsType(source, R.id.imgTC, "field 'imgTC'", ImageView.class);
    target.tv_tc_title = Utils.findRequiredViewAsType(source, R.id.tv_tc_title, "field 'tv_tc_title'", TextView.class);
    target.tv_tc_des = Utils.findRequiredViewAsType(source, R.id.tv_tc_des, "field 'tv_tc_des'", TextView.class);
    target.ln_button = Utils.findRequiredViewAsType(source, R.id.ln_button, "field 'ln_button'", LinearLayout.class);
    // The checkbox field is bound to the rdTC id, not to an id matching its name.
    target.cb_term_cond = Utils.findRequiredViewAsType(source, R.id.rdTC, "field 'cb_term_cond'", CheckBox.class);
    target.btnNextTC = Utils.findRequiredViewAsType(source, R.id.rl_tnc_next, "field 'btnNextTC'", RelativeLayout.class);
    target.btnBackTC =
      Utils.findRequiredViewAsType(source, R.id.rl_tnc_cancel, "field 'btnBackTC'", RelativeLayout.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tvNext, "field 'tvNext'", TextView.class);
    target.tvCancel =
      Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    TeleTandCFragment target = this.target;
    // A second unbind throws, because the first one has already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTC = null;
    target.tv_tc_title = null;
    target.tv_tc_des = null;
    target.ln_button = null;
    target.cb_term_cond = null;
    target.btnNextTC = null;
    target.btnBackTC = null;
    target.tvNext = null;
    target.tvCancel = null;
  }
}
