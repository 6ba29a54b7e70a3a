/*
 * Looks up each view that ClaimSubmissionFragment uses in an inflated layout and stores it in the
 * matching fragment field, then clears those same fields on request. The constructor does all the
 * lookups, and unbind is the single teardown step. The binding's own target reference is the only
 * state it keeps. It is non-null from construction until unbind, and unbind may run only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ClaimSubmissionFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled in. It becomes null in unbind, and that null
     * marks the bindings as cleared.
     */
    private ClaimSubmissionFragment target;

    /**
     * The source view must be the root that contains every listed id. ButterKnife's
     * findRequiredViewAsType fails with an exception that quotes the given "field '...'" text when
     * an id is missing or its view has another type. A layout that drops or retypes any of these
     * views therefore fails here, when the binding is created, not later.
     */
    public ClaimSubmissionFragment_ViewBinding(ClaimSubmissionFragment target, View source) {
        this.target = target;
        target.tv_claim_info = Utils.findRequiredViewAsType(source, R.id.tv_claim_info, "field 'tv_claim_info'", TextView.class);
        target.rlClaimName = Utils.findRequiredViewAsType(source, R.id.rlClaimName, "field 'rlClaimName'", RelativeLayout.class);
        target.tv_cl_name = Utils.findRequiredViewAsType(source, R.id.tv_cl_name, "field 'tv_cl_name'", TextView.class);
        target.edit_provider = Utils.findRequiredViewAsType(source, R.id.edit_provider, "field 'edit_provider'", EditText.class);
        target.edit_receipt_no = Utils.findRequiredViewAsType(source, R.id.edit_receipt_no, "field 'edit_receipt_no'", EditText.class);
        target.rlVisitDate = Utils.findRequiredViewAsType(source, R.id.rlVisitDate, "field 'rlVisitDate'", RelativeLayout.class);
        // This lookup is cast to EditText even though its field name starts with tv, so the layout
        // view and the fragment field must both stay EditText-compatible.
        target.tv_cl_visit_date = Utils.findRequiredViewAsType(source, R.id.tv_cl_visit_date, "field 'tv_cl_visit_date'", EditText.class);
        target.rlClaimCategory = Utils.findRequiredViewAsType(source, R.id.rlClaimCategory, "field 'rlClaimCategory'", RelativeLayout.class);
        target.tv_cl_categ = Utils.findRequiredViewAsType(source, R.id.tv_cl_categ, "field 'tv_cl_categ'", TextView.class);
        target.rlClaimType = Utils.findRequiredViewAsType(source, R.id.rlClaimType, "field 'rlClaimType'", RelativeLayout.class);
        target.tv_cl_type = Utils.findRequiredViewAsType(source, R.id.tv_cl_type, "field 'tv_cl_type'", TextView.class);
        target.tv_cl_amt_notice = Utils.findRequiredViewAsType(source, R.id.tv_cl_amt_notice, "field 'tv_cl_amt_notice'", TextView.class);
        // The field name and the layout id differ here (btnMoreInfo and txt_more_info). Renaming
        // either one means editing this line. The same holds for btnChooseFile and btnSubmit
        // below.
        target.btnMoreInfo = Utils.findRequiredViewAsType(source, R.id.txt_more_info, "field 'btnMoreInfo'", TextView.class);
        target.edit_cl_amount = Utils.findRequiredViewAsType(source, R.id.edit_cl_amount, "field 'edit_cl_amount'", EditText.class);
        target.tv_amt_type = Utils.findRequiredViewAsType(source, R.id.tv_amt_type, "field 'tv_amt_type'", TextView.class);
        target.tv_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tv_diagnosis'", TextView.class);
        // The diagnosis input must be an AutoCompleteTextView in the layout, not a plain EditText
        // or TextView.
        target.tv_cl_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_cl_diagnosis, "field 'tv_cl_diagnosis'", AutoCompleteTextView.class);
        target.edit_cl_remarks = Utils.findRequiredViewAsType(source, R.id.edit_cl_remarks, "field 'edit_cl_remarks'", EditText.class);
        target.tv_attachment = Utils.findRequiredViewAsType(source, R.id.tv_attachment, "field 'tv_attachment'", TextView.class);
        target.tv_attachment_note = Utils.findRequiredViewAsType(source, R.id.tv_attachment_note, "field 'tv_attachment_note'", TextView.class);
        target.tv_attachment_requirements = Utils.findRequiredViewAsType(source, R.id.tv_attachment_requirements, "field 'tv_attachment_requirements'", TextView.class);
        target.btnChooseFile = Utils.findRequiredViewAsType(source, R.id.txt_choose_file, "field 'btnChooseFile'", TextView.class);
        // The attachment list is bound as a RecyclerView. Only the view is looked up here, and
        // setting up its adapter or layout manager is left to the fragment.
        target.rv_attachment = Utils.findRequiredViewAsType(source, R.id.rv_attachment, "field 'rv_attachment'", RecyclerView.class);
        target.cb_term_cond = Utils.findRequiredViewAsType(source, R.id.cb_term_cond, "field 'cb_term_cond'", CheckBox.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'btnSubmit'", TextView.class);
        target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after this.target is set to
        // null.
        ClaimSubmissionFragment target = this.target;
        // A second call to unbind finds target already null and throws instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its own reference first, so any later unbind call fails the check
        // above.
        this.target = null;
        // Every field set in the constructor is nulled so the fragment stops holding views. After
        // unbind, fragment code that reads these fields gets null.
        target.tv_claim_info = null;
        target.rlClaimName = null;
        target.tv_cl_name = null;
        target.edit_provider = null;
        target.edit_receipt_no = null;
        target.rlVisitDate = null;
        target.tv_cl_visit_date = null;
        target.rlClaimCategory = null;
        target.tv_cl_categ = null;
        target.rlClaimType = null;
        target.tv_cl_type = null;
        target.tv_cl_amt_notice = null;
        target.btnMoreInfo = null;
        target.edit_cl_amount = null;
        target.tv_amt_type = null;
        target.tv_diagnosis = null;
        target.tv_cl_diagnosis = null;
        target.edit_cl_remarks = null;
        target.tv_attachment = null;
        target.tv_attachment_note = null;
        target.tv_attachment_requirements = null;
        target.btnChooseFile = null;
        target.rv_attachment = null;
        target.cb_term_cond = null;
        target.btnSubmit = null;
        target.ln_copyright = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
