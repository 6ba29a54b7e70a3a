/*
 * Binds the view fields of PersonalDocumentFragment for ButterKnife and clears them again. The
 * constructor looks up each id in the inflated layout and assigns the matching package-private
 * field. unbind sets the same fields back to null and drops the fragment reference. toolbar and
 * backButton are not handled here, because they carry no binding annotation and come from the host
 * activity.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class PersonalDocumentFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private PersonalDocumentFragment target;

  /**
   * Reached through ButterKnife.bind in onCreateView, with source being the inflated fragment
   * view.
   */
  public PersonalDocumentFragment_ViewBinding(PersonalDocumentFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when an id is absent from the layout or
    // its view is not of the requested class; the quoted field name appears in that message.
    target.ln_documents = Utils.findRequiredViewAsType(source, R.id.ln_documents, "field 'ln_documents'", LinearLayout.class);
    target.tv_registered_to = Utils.findRequiredViewAsType(source, R.id.tv_registered_to, "field 'tv_registered_to'", TextView.class);
    target.tv_registered_name = Utils.findRequiredViewAsType(source, R.id.tv_registered_name, "field 'tv_registered_name'", TextView.class);
    target.tv_nric = Utils.findRequiredViewAsType(source, R.id.tv_nric, "field 'tv_nric'", TextView.class);
    target.tv_bank_acc = Utils.findRequiredViewAsType(source, R.id.tv_bank_acc, "field 'tv_bank_acc'", TextView.class);
    target.tv_registered_on = Utils.findRequiredViewAsType(source, R.id.tv_registered_on, "field 'tv_registered_on'", TextView.class);
    target.tv_documents = Utils.findRequiredViewAsType(source, R.id.tv_documents, "field 'tv_documents'", TextView.class);
    target.rv_document = Utils.findRequiredViewAsType(source, R.id.rv_document, "field 'rv_document'", RecyclerView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tv_header1 = Utils.findRequiredViewAsType(source, R.id.tv_header1, "field 'tv_header1'", TextView.class);
    target.tv_header2 = Utils.findRequiredViewAsType(source, R.id.tv_header2, "field 'tv_header2'", TextView.class);
    target.cl_header_icon = Utils.findRequiredViewAsType(source, R.id.cl_header_icon, "field 'cl_header_icon'", ImageView.class);
    target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalDocumentFragment target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.ln_documents = null;
    target.tv_registered_to = null;
    target.tv_registered_name = null;
    target.tv_nric = null;
    target.tv_bank_acc = null;
    target.tv_registered_on = null;
    target.tv_documents = null;
    target.rv_document = null;
    target.tvError = null;
    target.tv_header1 = null;
    target.tv_header2 = null;
    target.cl_header_icon = null;
    target.ln_copyright = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
