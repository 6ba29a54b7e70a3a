/*
 * Connects the eight view fields of DACountryCitizenFragment to their layout views and clears them
 * again. The constructor looks up each id in the inflated source view with ButterKnife's
 * findRequiredViewAsType, which fails with a message naming the field when a view is missing or
 * has another type. unbind nulls every field and drops the target.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DACountryCitizenFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value marks the bindings as cleared.
   */
  private DACountryCitizenFragment target;

  public DACountryCitizenFragment_ViewBinding(DACountryCitizenFragment target, View source) {
    this.target = target;

    target.imgBackS4 = Utils.findRequiredViewAsType(source, R.id.imgBackS4, "field 'imgBackS4'", ImageView.class);
    target.progressbar4 = Utils.findRequiredViewAsType(source, R.id.progressbar4, "field 'progressbar4'", ProgressBar.class);
    target.tvTitleStep4 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep4, "field 'tvTitleStep4'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_da_country = Utils.findRequiredViewAsType(source, R.id.tv_da_country, "field 'tv_da_country'", AutoCompleteTextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DACountryCitizenFragment target = this.target;
    // Guards against a second unbind, which would otherwise null fields on a fragment no longer
    // tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackS4 = null;
    target.progressbar4 = null;
    target.tvTitleStep4 = null;
    target.tv_country = null;
    target.tv_da_country = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
