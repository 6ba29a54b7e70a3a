/*
 * Connects the eight view fields of DADobFragment to their layout views and clears them again. The
 * constructor looks up each id in the inflated source view with ButterKnife's
 * findRequiredViewAsType, which fails with a message naming the field when a view is missing or
 * has another type. unbind nulls every field and drops the target.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DADobFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private DADobFragment target;

  public DADobFragment_ViewBinding(DADobFragment target, View source) {
    this.target = target;

    target.imgBackS5 = Utils.findRequiredViewAsType(source, R.id.imgBackS5, "field 'imgBackS5'", ImageView.class);
    target.progressbar5 = Utils.findRequiredViewAsType(source, R.id.progressbar5, "field 'progressbar5'", ProgressBar.class);
    target.tvTitleStep5 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep5, "field 'tvTitleStep5'", TextView.class);
    target.tv_da_dob = Utils.findRequiredViewAsType(source, R.id.tv_da_dob, "field 'tv_da_dob'", TextView.class);
    target.txt_da_dob = Utils.findRequiredViewAsType(source, R.id.txt_da_dob, "field 'txt_da_dob'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DADobFragment target = this.target;
    // A second unbind throws here instead of touching a fragment that is no longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackS5 = null;
    target.progressbar5 = null;
    target.tvTitleStep5 = null;
    target.tv_da_dob = null;
    target.txt_da_dob = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
