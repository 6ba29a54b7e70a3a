/*
 * Finds the title, view and email text views of a medical-document row and stores them on the
 * holder. Unbind releases them, and it can run only once, because the holder reference is cleared
 * first and a second call throws.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAConsultMedicalDocAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DAConsultMedicalDocAdapter.ViewHolder holder;

  public DAConsultMedicalDocAdapter$ViewHolder_ViewBinding(DAConsultMedicalDocAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view is not
    // a TextView.
    target.tv_medical_doc_title = Utils.findRequiredViewAsType(source, R.id.tv_medical_doc_title, "field 'tv_medical_doc_title'", TextView.class);
    target.tv_medical_doc_view = Utils.findRequiredViewAsType(source, R.id.tv_medical_doc_view, "field 'tv_medical_doc_view'", TextView.class);
    target.tv_medical_doc_email = Utils.findRequiredViewAsType(source, R.id.tv_medical_doc_email, "field 'tv_medical_doc_email'", TextView.class);
  }

  @Override
  public void unbind() {
    DAConsultMedicalDocAdapter.ViewHolder target = this.holder;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    target.tv_medical_doc_title = null;
    target.tv_medical_doc_view = null;
    target.tv_medical_doc_email = null;
  }
}
