/*
 * Wires each view field of a ClaimDetailsFragment to its widget in an inflated layout, and later
 * clears those fields. The constructor looks up every listed id in the source view and stores the
 * widget, cast to the declared class, directly into the fragment's fields. The fragment and its
 * layout must therefore exist before this binding is built. unbind releases the fragment and nulls
 * the same fields, and it can succeed only once per binding.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it, and unbind nulls it, which also
   * marks this binding as used up.
   */
  private ClaimDetailsFragment target;

  /**
   * Every lookup is required. If an id is absent from source, or its widget is not of the stated
   * class, the ButterKnife helper throws IllegalStateException and puts the quoted field
   * description in the message. Fields after the failing line stay unset, so the layout must hold
   * all twenty-three ids below.
   */
  public ClaimDetailsFragment_ViewBinding(ClaimDetailsFragment target, View source) {
    this.target = target;

    target.tv_claim_no = Utils.findRequiredViewAsType(source, R.id.tv_claim_no, "field 'tv_claim_no'", TextView.class);
    target.tv_cl_name = Utils.findRequiredViewAsType(source, R.id.tv_cl_name, "field 'tv_cl_name'", TextView.class);
    target.tv_cl_provider = Utils.findRequiredViewAsType(source, R.id.tv_cl_provider, "field 'tv_cl_provider'", TextView.class);
    target.tv_cl_visit_date = Utils.findRequiredViewAsType(source, R.id.tv_cl_visit_date, "field 'tv_cl_visit_date'", TextView.class);
    target.tv_cl_type = Utils.findRequiredViewAsType(source, R.id.tv_cl_type, "field 'tv_cl_type'", TextView.class);
    target.tv_amt_type = Utils.findRequiredViewAsType(source, R.id.tv_amt_type, "field 'tv_amt_type'", TextView.class);
    target.rlReceiptNo = Utils.findRequiredViewAsType(source, R.id.rlReceiptNo, "field 'rlReceiptNo'", RelativeLayout.class);
    target.edit_receipt_no = Utils.findRequiredViewAsType(source, R.id.edit_receipt_no, "field 'edit_receipt_no'", EditText.class);
    target.rlClaimAmount = Utils.findRequiredViewAsType(source, R.id.rlClaimAmount, "field 'rlClaimAmount'", RelativeLayout.class);
    target.edit_cl_amount = Utils.findRequiredViewAsType(source, R.id.edit_cl_amount, "field 'edit_cl_amount'", EditText.class);
    target.rlDiagnosis = Utils.findRequiredViewAsType(source, R.id.rlDiagnosis, "field 'rlDiagnosis'", RelativeLayout.class);
    target.tv_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tv_diagnosis'", TextView.class);
    // The diagnosis field is typed as AutoCompleteTextView, so the widget with this id in the
    // layout must be that class or a subclass, or the cast check fails.
    target.tv_cl_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_cl_diagnosis, "field 'tv_cl_diagnosis'", AutoCompleteTextView.class);
    target.edit_cl_remarks = Utils.findRequiredViewAsType(source, R.id.edit_cl_remarks, "field 'edit_cl_remarks'", EditText.class);
    target.tv_attachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tv_attachment'", TextView.class);
    target.tv_attachment_note = Utils.findRequiredViewAsType(source, R.id.tv_attachment_note, "field 'tv_attachment_note'", TextView.class);
    // The field and id names differ here and on the submit and delete lines. btnChooseFile takes
    // the txt_choose_file widget, typed as a TextView rather than a Button.
    target.btnChooseFile = Utils.findRequiredViewAsType(source, R.id.txt_choose_file, "field 'btnChooseFile'", TextView.class);
    target.rv_attachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rv_attachment'", RecyclerView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'btnSubmit'", TextView.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.txt_delete, "field 'btnDelete'", TextView.class);
    target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    ClaimDetailsFragment target = this.target;
    // The stored reference doubles as the bound flag, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding stops holding the
    // fragment even though it keeps the local copy for the lines below.
    this.target = null;

    // Nulling each field drops the fragment's references to the view tree. Fragment code that
    // reads these fields after unbind gets null.
    target.tv_claim_no = null;
    target.tv_cl_name = null;
    target.tv_cl_provider = null;
    target.tv_cl_visit_date = null;
    target.tv_cl_type = null;
    target.tv_amt_type = null;
    target.rlReceiptNo = null;
    target.edit_receipt_no = null;
    target.rlClaimAmount = null;
    target.edit_cl_amount = null;
    target.rlDiagnosis = null;
    target.tv_diagnosis = null;
    target.tv_cl_diagnosis = null;
    target.edit_cl_remarks = null;
    target.tv_attachment = null;
    target.tv_attachment_note = null;
    target.btnChooseFile = null;
    target.rv_attachment = null;
    target.btnSubmit = null;
    target.btnDelete = null;
    target.ln_copyright = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
