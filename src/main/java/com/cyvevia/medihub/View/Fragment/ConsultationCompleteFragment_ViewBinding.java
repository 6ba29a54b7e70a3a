/*
 * Binds the six views of the consultation-complete layout into the fragment's fields and releases
 * them again. The constructor finds each id under the given root and throws if a view is missing
 * or of the wrong class. unbind() nulls the same fields and then refuses a second call.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ConsultationCompleteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); that null is how a repeated unbind is detected.
   */
  private ConsultationCompleteFragment target;

  public ConsultationCompleteFragment_ViewBinding(ConsultationCompleteFragment target,
      View source) {
    this.target = target;

    target.rlt_return = Utils.findRequiredViewAsType(source, R.id.rlt_return, "field 'rlt_return'", RelativeLayout.class);
    target.rlt_view_consultation = Utils.findRequiredViewAsType(source, R.id.rlt_view_consultation, "field 'rlt_view_consultation'", RelativeLayout.class);
    target.imgConsultation = Utils.findRequiredViewAsType(source, R.id.imgConsultation, "field 'imgConsultation'", ImageView.class);
    target.txt_consult_title = Utils.findRequiredViewAsType(source, R.id.txt_consult_title, "field 'txt_consult_title'", TextView.class);
    target.txt_consult_desc = Utils.findRequiredViewAsType(source, R.id.txt_consult_desc, "field 'txt_consult_desc'", TextView.class);
    target.txt_consult_desc1 = Utils.findRequiredViewAsType(source, R.id.txt_consult_desc1, "field 'txt_consult_desc1'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsultationCompleteFragment target = this.target;
    // Throws on a second call, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are no longer in use.
    target.rlt_return = null;
    target.rlt_view_consultation = null;
    target.imgConsultation = null;
    target.txt_consult_title = null;
    target.txt_consult_desc = null;
    target.txt_consult_desc1 = null;
  }
}
