/*
 * Fills the view fields of the FAQ row holder from an inflated row, and later clears them.
 * ButterKnife.bind in the holder's constructor finds this class by its name and calls the
 * two-argument constructor. That constructor must run before the adapter touches any field, and
 * unbind may run only once after it.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAFaqAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DAFaqAdapter.ViewHolder target;

  public DAFaqAdapter$ViewHolder_ViewBinding(DAFaqAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id, casts the view to the given class and throws if the
    // view is absent; the quoted text names the field in that error.
    target.rlt_faq_close = Utils.findRequiredViewAsType(source, R.id.rlt_faq_close, "field 'rlt_faq_close'", RelativeLayout.class);
    target.rlt_faq_open = Utils.findRequiredViewAsType(source, R.id.rlt_faq_open, "field 'rlt_faq_open'", RelativeLayout.class);
    target.tv_faq_title = Utils.findRequiredViewAsType(source, R.id.tv_faq_title, "field 'tv_faq_title'", TextView.class);
    target.img_down_faq = Utils.findRequiredViewAsType(source, R.id.img_down_faq, "field 'img_down_faq'", ImageView.class);
    target.img_up_faq = Utils.findRequiredViewAsType(source, R.id.img_up_faq, "field 'img_up_faq'", ImageView.class);
    target.tv_faq_content = Utils.findRequiredViewAsType(source, R.id.tv_faq_content, "field 'tv_faq_content'", TextView.class);
    target.tv_faq_title_open = Utils.findRequiredViewAsType(source, R.id.tv_faq_title_open, "field 'tv_faq_title_open'", TextView.class);
  }

  @Override
  public void unbind() {
    DAFaqAdapter.ViewHolder target = this.target;
    // A second unbind call fails here instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_faq_close = null;
    target.rlt_faq_open = null;
    target.tv_faq_title = null;
    target.img_down_faq = null;
    target.img_up_faq = null;
    target.tv_faq_content = null;
    target.tv_faq_title_open = null;
  }
}
