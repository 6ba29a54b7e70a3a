/*
 * Ties the five @BindView fields of DATermsAndConditionsFragment to their views in the inflated
 * layout, and clears them on unbind. ButterKnife.bind(this, view) in the fragment's onCreateView
 * constructs it.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DATermsAndConditionsFragment_ViewBinding implements Unbinder {
  private DATermsAndConditionsFragment target;

  /**
   * Each lookup throws, naming the field, if its id is missing from the layout or has another view
   * type.
   */
  public DATermsAndConditionsFragment_ViewBinding(DATermsAndConditionsFragment target,
      View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tv_tnc = Utils.findRequiredViewAsType(source, R.id.tv_tnc, "field 'tv_tnc'", TextView.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DATermsAndConditionsFragment target = this.target;
    // Unbinding works only once; afterwards target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tv_tnc = null;
    target.rl_back = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
