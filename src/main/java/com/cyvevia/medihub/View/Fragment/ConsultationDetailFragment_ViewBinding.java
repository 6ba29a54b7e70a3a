/*
 * Looks up the views the consultation detail screen uses from an inflated view tree, stores each
 * one in a field of ConsultationDetailFragment, and later clears those fields. The constructor
 * binds every field in one pass with Butter Knife's Utils.findRequiredViewAsType, so any missing
 * ID or wrong view class stops the whole bind with an IllegalStateException. unbind reverses the
 * constructor field by field and drops the fragment reference. It may run only once per instance:
 * a second call throws. Between the two calls, the fragment's fields point into the source view
 * tree.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomTextView;
import com.cyvevia.medihub.Widget.UnreadCountTextView;

/**
 * Implementing Butter Knife's Unbinder lets a holder keep this object only as an Unbinder and
 * release the views without knowing the fragment type.
 */
public class ConsultationDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind then sets it to null, and a later call
   * treats null as the sign that the views were already released.
   */
  private ConsultationDetailFragment target;

  /**
   * source must contain every listed ID somewhere in its subtree, because each lookup searches
   * below it. The views are bound in order; a failed lookup leaves the earlier fields already set
   * on the fragment.
   */
  public ConsultationDetailFragment_ViewBinding(ConsultationDetailFragment target, View source) {
    // Assigned before any lookup. If a lookup throws, the constructor never finishes, so no caller
    // gets an Unbinder for a partly filled fragment.
    this.target = target;

    // findRequiredViewAsType finds the view by ID under source and casts it to the given class.
    // The quoted text appears in the IllegalStateException message when the ID is absent or the
    // class differs, so it should keep naming the field it fills.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_digital_title = Utils.findRequiredViewAsType(source, R.id.txt_digital_title, "field 'txt_digital_title'", TextView.class);
    target.txt_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_upcoming, "field 'txt_upcoming'", TextView.class);
    target.txt_pending = Utils.findRequiredViewAsType(source, R.id.txt_pending, "field 'txt_pending'", TextView.class);
    target.txt_completed = Utils.findRequiredViewAsType(source, R.id.txt_completed, "field 'txt_completed'", TextView.class);
    target.txt_cancelled = Utils.findRequiredViewAsType(source, R.id.txt_cancelled, "field 'txt_cancelled'", TextView.class);
    target.txt_pending_res = Utils.findRequiredViewAsType(source, R.id.txt_pending_res, "field 'txt_pending_res'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_person = Utils.findRequiredViewAsType(source, R.id.txt_person, "field 'txt_person'", TextView.class);
    target.txt_doctor = Utils.findRequiredViewAsType(source, R.id.txt_doctor, "field 'txt_doctor'", TextView.class);
    target.txt_time_created_title = Utils.findRequiredViewAsType(source, R.id.txt_time_created_title, "field 'txt_time_created_title'", TextView.class);
    target.txt_time_created = Utils.findRequiredViewAsType(source, R.id.txt_time_created, "field 'txt_time_created'", TextView.class);
    target.txt_consult_no_title = Utils.findRequiredViewAsType(source, R.id.txt_consult_no_title, "field 'txt_consult_no_title'", TextView.class);
    target.txt_consult_no = Utils.findRequiredViewAsType(source, R.id.txt_consult_no, "field 'txt_consult_no'", TextView.class);
    // tv_visit_id and txt_visit_id are separate IDs bound to separate fields, as are the tv_/txt_
    // delivery code pair below; swapping the IDs would swap which view each field controls.
    target.tv_visit_id = Utils.findRequiredViewAsType(source, R.id.tv_visit_id, "field 'tv_visit_id'", TextView.class);
    target.txt_visit_id = Utils.findRequiredViewAsType(source, R.id.txt_visit_id, "field 'txt_visit_id'", TextView.class);
    target.tv_delivery_code = Utils.findRequiredViewAsType(source, R.id.tv_delivery_code, "field 'tv_delivery_code'", TextView.class);
    target.txt_delivery_code = Utils.findRequiredViewAsType(source, R.id.txt_delivery_code, "field 'txt_delivery_code'", TextView.class);
    target.txt_consult_fees = Utils.findRequiredViewAsType(source, R.id.txt_consult_fees, "field 'txt_consult_fees'", TextView.class);
    target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
    target.txt_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.txt_corporate_benefit, "field 'txt_corporate_benefit'", TextView.class);
    target.txt_self_pay = Utils.findRequiredViewAsType(source, R.id.txt_self_pay, "field 'txt_self_pay'", TextView.class);
    target.txt_receipt = Utils.findRequiredViewAsType(source, R.id.txt_receipt, "field 'txt_receipt'", TextView.class);
    target.txt_desc_receipt = Utils.findRequiredViewAsType(source, R.id.txt_desc_receipt, "field 'txt_desc_receipt'", TextView.class);
    target.txt_size_receipt = Utils.findRequiredViewAsType(source, R.id.txt_size_receipt, "field 'txt_size_receipt'", TextView.class);
    target.txt_medical_cert = Utils.findRequiredViewAsType(source, R.id.txt_medical_cert, "field 'txt_medical_cert'", TextView.class);
    target.txt_desc_medical_cert = Utils.findRequiredViewAsType(source, R.id.txt_desc_medical_cert, "field 'txt_desc_medical_cert'", TextView.class);
    target.txt_size_medical_cert = Utils.findRequiredViewAsType(source, R.id.txt_size_medical_cert, "field 'txt_size_medical_cert'", TextView.class);
    target.txt_memo = Utils.findRequiredViewAsType(source, R.id.txt_memo, "field 'txt_memo'", TextView.class);
    target.txt_desc_memo = Utils.findRequiredViewAsType(source, R.id.txt_desc_memo, "field 'txt_desc_memo'", TextView.class);
    target.txt_size_memo = Utils.findRequiredViewAsType(source, R.id.txt_size_memo, "field 'txt_size_memo'", TextView.class);
    // Bound as ImageView, so the layout must give this ID to an ImageView or a subclass of it.
    target.imgBackCLTD = Utils.findRequiredViewAsType(source, R.id.imgBackCLTD, "field 'imgBackCLTD'", ImageView.class);
    target.img_dropdown = Utils.findRequiredViewAsType(source, R.id.img_dropdown, "field 'img_dropdown'", ImageView.class);
    target.img_dropdown1 = Utils.findRequiredViewAsType(source, R.id.img_dropdown1, "field 'img_dropdown1'", ImageView.class);
    target.img_dropdown2 = Utils.findRequiredViewAsType(source, R.id.img_dropdown2, "field 'img_dropdown2'", ImageView.class);
    // rl_button is a RelativeLayout field; the two Buttons after it are bound by their own IDs, so
    // nothing here requires them to sit inside it.
    target.rl_button = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rl_button'", RelativeLayout.class);
    target.btnReschedule = Utils.findRequiredViewAsType(source, R.id.btnReschedule, "field 'btnReschedule'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // The LinearLayout and RelativeLayout fields below are bound only by ID and class, not by how
    // they nest.
    target.ln_csl_fee = Utils.findRequiredViewAsType(source, R.id.ln_csl_fee, "field 'ln_csl_fee'", LinearLayout.class);
    target.rlt_consult_details = Utils.findRequiredViewAsType(source, R.id.rlt_consult_details, "field 'rlt_consult_details'", RelativeLayout.class);
    target.rlt_receipt = Utils.findRequiredViewAsType(source, R.id.rlt_receipt, "field 'rlt_receipt'", RelativeLayout.class);
    target.rlt_medical_cert = Utils.findRequiredViewAsType(source, R.id.rlt_medical_cert, "field 'rlt_medical_cert'", RelativeLayout.class);
    target.rlt_memo = Utils.findRequiredViewAsType(source, R.id.rlt_memo, "field 'rlt_memo'", RelativeLayout.class);
    target.rlt_title = Utils.findRequiredViewAsType(source, R.id.rlt_title, "field 'rlt_title'", RelativeLayout.class);
    // rlt_consult_fee is bound as LinearLayout even though most rlt_ fields are RelativeLayout.
    // The layout must declare this ID on a LinearLayout, or the cast fails when binding.
    target.rlt_consult_fee = Utils.findRequiredViewAsType(source, R.id.rlt_consult_fee, "field 'rlt_consult_fee'", LinearLayout.class);
    // Also a LinearLayout despite its rlt_ prefix. It is a different ID from rlt_prescription on
    // the next line, which is a RelativeLayout.
    target.rlt_prescriptions = Utils.findRequiredViewAsType(source, R.id.rlt_prescriptions, "field 'rlt_prescriptions'", LinearLayout.class);
    target.rlt_prescription = Utils.findRequiredViewAsType(source, R.id.rlt_prescription, "field 'rlt_prescription'", RelativeLayout.class);
    target.ln_prescript_list = Utils.findRequiredViewAsType(source, R.id.ln_prescript_list, "field 'ln_prescript_list'", LinearLayout.class);
    target.ln_drugs_fee = Utils.findRequiredViewAsType(source, R.id.ln_drugs_fee, "field 'ln_drugs_fee'", LinearLayout.class);
    // Only the RecyclerView instance is bound; nothing in this class attaches an adapter or a
    // layout manager.
    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rvDrugs, "field 'rvDrugs'", RecyclerView.class);
    target.txt_prescription = Utils.findRequiredViewAsType(source, R.id.txt_prescription, "field 'txt_prescription'", TextView.class);
    target.txt_drug_total = Utils.findRequiredViewAsType(source, R.id.txt_drug_total, "field 'txt_drug_total'", TextView.class);
    target.txt_drug_benefit = Utils.findRequiredViewAsType(source, R.id.txt_drug_benefit, "field 'txt_drug_benefit'", TextView.class);
    target.txt_drug_self_pay = Utils.findRequiredViewAsType(source, R.id.txt_drug_self_pay, "field 'txt_drug_self_pay'", TextView.class);
    target.ln_medical_record = Utils.findRequiredViewAsType(source, R.id.ln_medical_record, "field 'ln_medical_record'", LinearLayout.class);
    target.rlt_medical_record = Utils.findRequiredViewAsType(source, R.id.rlt_medical_record, "field 'rlt_medical_record'", RelativeLayout.class);
    target.ln_diagnosis = Utils.findRequiredViewAsType(source, R.id.ln_diagnosis, "field 'ln_diagnosis'", LinearLayout.class);
    // A second RecyclerView with its own ID; nothing here ties it to rvDrugs.
    target.rv_diagnosis = Utils.findRequiredViewAsType(source, R.id.rv_diagnosis, "field 'rv_diagnosis'", RecyclerView.class);
    target.buyMedicine = Utils.findRequiredViewAsType(source, R.id.buyMedicine, "field 'buyMedicine'", Button.class);
    target.rcvMedicine = Utils.findRequiredViewAsType(source, R.id.rcvMedicine, "field 'rcvMedicine'", Button.class);
    target.btnReview = Utils.findRequiredViewAsType(source, R.id.btnReview, "field 'btnReview'", Button.class);
    // NestedScrollView from androidx.core; a plain ScrollView with this ID would fail the cast.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.layout_chatbtn = Utils.findRequiredViewAsType(source, R.id.layout_chatbtn, "field 'layout_chatbtn'", LinearLayout.class);
    // Despite the img_ prefix this is a RelativeLayout. The ImageView img_doctor and the unread
    // badge tvUnread are bound as separate fields by their own IDs.
    target.img_chat_head_1 = Utils.findRequiredViewAsType(source, R.id.img_chat_head_1, "field 'img_chat_head_1'", RelativeLayout.class);
    target.img_doctor = Utils.findRequiredViewAsType(source, R.id.img_doctor, "field 'img_doctor'", ImageView.class);
    // Cast to the app's UnreadCountTextView, so a plain TextView with this ID fails the bind.
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", UnreadCountTextView.class);
    // Like img_chat_head_1, this is a RelativeLayout; img_concierge and tvUnreadC are bound
    // separately.
    target.img_chat_head_2 = Utils.findRequiredViewAsType(source, R.id.img_chat_head_2, "field 'img_chat_head_2'", RelativeLayout.class);
    target.img_concierge = Utils.findRequiredViewAsType(source, R.id.img_concierge, "field 'img_concierge'", ImageView.class);
    target.tvUnreadC = Utils.findRequiredViewAsType(source, R.id.tvUnreadC, "field 'tvUnreadC'", UnreadCountTextView.class);
    // CardView comes from androidx.cardview, so the layout must use that class for this ID.
    target.card_imageupload = Utils.findRequiredViewAsType(source, R.id.card_imageupload, "field 'card_imageupload'", CardView.class);
    // Requires the app's CustomTextView or a subclass; the neighbouring tv_mediauplaoded only
    // needs a TextView.
    target.tv_mediadate_time = Utils.findRequiredViewAsType(source, R.id.tv_mediadate_time, "field 'tv_mediadate_time'", CustomTextView.class);
    // The field name and R.id.tv_mediauplaoded are spelled the same way, and both must match the
    // layout's ID exactly.
    target.tv_mediauplaoded = Utils.findRequiredViewAsType(source, R.id.tv_mediauplaoded, "field 'tv_mediauplaoded'", TextView.class);
    target.ll_mediaupload = Utils.findRequiredViewAsType(source, R.id.ll_mediaupload, "field 'll_mediaupload'", LinearLayout.class);
    target.txt_art = Utils.findRequiredViewAsType(source, R.id.txt_art, "field 'txt_art'", TextView.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txtResult, "field 'txtResult'", TextView.class);
    target.imgDot = Utils.findRequiredViewAsType(source, R.id.imgDot, "field 'imgDot'", ImageView.class);
    // rlt_second_third is another rlt_ field bound as LinearLayout, so its layout element must be
    // a LinearLayout.
    target.rlt_second_third = Utils.findRequiredViewAsType(source, R.id.rlt_second_third, "field 'rlt_second_third'", LinearLayout.class);
    // The rtl_ prefix is used as spelled; the view is bound as LinearLayout, so the layout element
    // with this ID must be one.
    target.rtl_consultation = Utils.findRequiredViewAsType(source, R.id.rtl_consultation, "field 'rtl_consultation'", LinearLayout.class);
  }

  /**
   * Releases the views once the fragment no longer needs them. It must run at most once per
   * binding instance.
   */
  @Override
  public void unbind() {
    // A local copy keeps the fragment reachable for the nulling below after the field is cleared.
    ConsultationDetailFragment target = this.target;
    // A null field means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are nulled, so this object stops holding the fragment even if it is
    // kept somewhere afterwards.
    this.target = null;

    // Nulling each field removes the fragment's references into the view tree, so the views can be
    // collected while the fragment instance lives on. Fragment code that reads these fields
    // afterwards gets null.
    target.txt_title = null;
    target.txt_desc = null;
    target.txt_digital_title = null;
    target.txt_upcoming = null;
    target.txt_pending = null;
    target.txt_completed = null;
    target.txt_cancelled = null;
    target.txt_pending_res = null;
    target.txt_date = null;
    target.txt_time = null;
    target.txt_person = null;
    target.txt_doctor = null;
    target.txt_time_created_title = null;
    target.txt_time_created = null;
    target.txt_consult_no_title = null;
    target.txt_consult_no = null;
    target.tv_visit_id = null;
    target.txt_visit_id = null;
    target.tv_delivery_code = null;
    target.txt_delivery_code = null;
    target.txt_consult_fees = null;
    target.txt_grand_total = null;
    target.txt_corporate_benefit = null;
    target.txt_self_pay = null;
    target.txt_receipt = null;
    target.txt_desc_receipt = null;
    target.txt_size_receipt = null;
    target.txt_medical_cert = null;
    target.txt_desc_medical_cert = null;
    target.txt_size_medical_cert = null;
    target.txt_memo = null;
    target.txt_desc_memo = null;
    target.txt_size_memo = null;
    // The nulling follows the constructor's order, which makes it easy to check that each bound
    // field has a matching clear.
    target.imgBackCLTD = null;
    target.img_dropdown = null;
    target.img_dropdown1 = null;
    target.img_dropdown2 = null;
    target.rl_button = null;
    target.btnReschedule = null;
    target.btnCancel = null;
    target.ln_csl_fee = null;
    target.rlt_consult_details = null;
    target.rlt_receipt = null;
    target.rlt_medical_cert = null;
    target.rlt_memo = null;
    target.rlt_title = null;
    target.rlt_consult_fee = null;
    target.rlt_prescriptions = null;
    target.rlt_prescription = null;
    target.ln_prescript_list = null;
    target.ln_drugs_fee = null;
    target.rvDrugs = null;
    target.txt_prescription = null;
    target.txt_drug_total = null;
    target.txt_drug_benefit = null;
    target.txt_drug_self_pay = null;
    target.ln_medical_record = null;
    target.rlt_medical_record = null;
    target.ln_diagnosis = null;
    target.rv_diagnosis = null;
    // Button fields are cleared like the others; no click listeners are registered or removed in
    // this class.
    target.buyMedicine = null;
    target.rcvMedicine = null;
    target.btnReview = null;
    target.scrollview = null;
    target.layout_chatbtn = null;
    // Container and child fields are cleared one by one; nulling a parent field does not clear the
    // fields of its children.
    target.img_chat_head_1 = null;
    target.img_doctor = null;
    target.tvUnread = null;
    target.img_chat_head_2 = null;
    target.img_concierge = null;
    target.tvUnreadC = null;
    target.card_imageupload = null;
    target.tv_mediadate_time = null;
    target.tv_mediauplaoded = null;
    target.ll_mediaupload = null;
    target.txt_art = null;
    target.txtResult = null;
    target.imgDot = null;
    target.rlt_second_third = null;
    // The last field bound in the constructor is cleared here. A binding added to the constructor
    // needs a matching null here, or the fragment keeps that view reachable after unbind.
    target.rtl_consultation = null;
  }
}
