/*
 * Binds a DAConsultDetailFragment to the views of its layout. The constructor resolves forty-three
 * views from the supplied root by resource ID, typed as ImageView, TextView, RelativeLayout or
 * RecyclerView, and writes each into a fragment field. unbind nulls the same forty-three fields in
 * the same order. Keeping both lists aligned is what lets a maintainer add or remove a view
 * safely.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAConsultDetailFragment_ViewBinding implements Unbinder {
  /**
   * This field is non-null from construction until the first unbind and null afterwards, which is
   * how a second unbind is detected.
   */
  private DAConsultDetailFragment target;

  /**
   * source is the root of the inflated layout, and each ID below must exist within it as the named
   * class. Otherwise the lookup throws IllegalStateException naming the field. Fields assigned
   * before the failing line stay set.
   */
  public DAConsultDetailFragment_ViewBinding(DAConsultDetailFragment target, View source) {
    this.target = target;

    // The doctor group comes first: the back image, doctor avatar, status text, doctor name and
    // dates.
    target.imgBackDa = Utils.findRequiredViewAsType(source, R.id.imgBackDa, "field 'imgBackDa'", ImageView.class);
    target.img_consult_doctor_avatar = Utils.findRequiredViewAsType(source, R.id.img_consult_doctor_avatar, "field 'img_consult_doctor_avatar'", ImageView.class);
    target.tv_items_status = Utils.findRequiredViewAsType(source, R.id.tv_items_status, "field 'tv_items_status'", TextView.class);
    target.tv_consult_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_doctor_name, "field 'tv_consult_doctor_name'", TextView.class);
    target.tv_consult_dates = Utils.findRequiredViewAsType(source, R.id.tv_consult_dates, "field 'tv_consult_dates'", TextView.class);
    // The clinic group follows: avatar, name, location and opening text.
    target.img_consult_clinic_avatar = Utils.findRequiredViewAsType(source, R.id.img_consult_clinic_avatar, "field 'img_consult_clinic_avatar'", ImageView.class);
    target.tv_consult_clinic_name = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_name, "field 'tv_consult_clinic_name'", TextView.class);
    target.tv_consult_clinic_location = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_location, "field 'tv_consult_clinic_location'", TextView.class);
    target.tv_consult_clinic_opening = Utils.findRequiredViewAsType(source, R.id.tv_consult_clinic_opening, "field 'tv_consult_clinic_opening'", TextView.class);
    // The consult fee group binds an up layout, a down layout and the info container as three
    // separate RelativeLayout fields, so each can be handled on its own. The same up, down and
    // container pattern repeats for the notes and prescription groups below.
    target.rlt_up_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_up_consult_fee_info, "field 'rlt_up_consult_fee_info'", RelativeLayout.class);
    target.rlt_down_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_down_consult_fee_info, "field 'rlt_down_consult_fee_info'", RelativeLayout.class);
    target.rlt_consult_fee_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_fee_info, "field 'rlt_consult_fee_info'", RelativeLayout.class);
    target.tv_consult_fee = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee, "field 'tv_consult_fee'", TextView.class);
    target.tv_consult_fee_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_pay_title, "field 'tv_consult_fee_pay_title'", TextView.class);
    target.tv_consult_fee_card_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_card_info, "field 'tv_consult_fee_card_info'", TextView.class);
    target.tv_consult_fee_invoice_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_fee_invoice_info, "field 'tv_consult_fee_invoice_info'", TextView.class);
    // The order of lookups here has no effect on the result, since each is an independent search
    // of source. It only mirrors the order in unbind.
    target.rlt_consult_payment_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_payment_info, "field 'rlt_consult_payment_info'", RelativeLayout.class);
    target.rlt_consult_prescription_open = Utils.findRequiredViewAsType(source, R.id.rlt_consult_prescription_open, "field 'rlt_consult_prescription_open'", RelativeLayout.class);
    // These are the up and down layouts for notes and for prescription, followed by the
    // prescription and notes containers.
    target.rlt_up_notes_info = Utils.findRequiredViewAsType(source, R.id.rlt_up_notes_info, "field 'rlt_up_notes_info'", RelativeLayout.class);
    target.rlt_down_notes_info = Utils.findRequiredViewAsType(source, R.id.rlt_down_notes_info, "field 'rlt_down_notes_info'", RelativeLayout.class);
    target.rlt_up_prescription_info = Utils.findRequiredViewAsType(source, R.id.rlt_up_prescription_info, "field 'rlt_up_prescription_info'", RelativeLayout.class);
    target.rlt_down_prescription_info = Utils.findRequiredViewAsType(source, R.id.rlt_down_prescription_info, "field 'rlt_down_prescription_info'", RelativeLayout.class);
    target.rlt_prescription_info = Utils.findRequiredViewAsType(source, R.id.rlt_prescription_info, "field 'rlt_prescription_info'", RelativeLayout.class);
    target.rlt_consult_notes_open = Utils.findRequiredViewAsType(source, R.id.rlt_consult_notes_open, "field 'rlt_consult_notes_open'", RelativeLayout.class);
    target.rlt_consult_notes_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_notes_info, "field 'rlt_consult_notes_info'", RelativeLayout.class);
    target.tv_consult_notes_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_notes_info, "field 'tv_consult_notes_info'", TextView.class);
    // rv_medical_doc, and rv_consult_prescription further down, are bound only as RecyclerViews;
    // this class sets no adapter or layout manager on either.
    target.rv_medical_doc = Utils.findRequiredViewAsType(source, R.id.rv_medical_doc, "field 'rv_medical_doc'", RecyclerView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    // img_card_paid and img_prescription_card_paid are distinct IDs bound to distinct fields. The
    // lookup checks only the class, so swapping the two IDs in the layout would not be caught here
    // because both are ImageViews.
    target.img_card_paid = Utils.findRequiredViewAsType(source, R.id.img_card_paid, "field 'img_card_paid'", ImageView.class);
    target.tv_prescription_fee = Utils.findRequiredViewAsType(source, R.id.tv_prescription_fee, "field 'tv_prescription_fee'", TextView.class);
    target.rv_consult_prescription = Utils.findRequiredViewAsType(source, R.id.rv_consult_prescription, "field 'rv_consult_prescription'", RecyclerView.class);
    target.tv_consult_prescription_total = Utils.findRequiredViewAsType(source, R.id.tv_consult_prescription_total, "field 'tv_consult_prescription_total'", TextView.class);
    // These bind the prescription buy and disable layouts, plus the tvPrescriptionDisable text.
    target.rlt_prescription_buy = Utils.findRequiredViewAsType(source, R.id.rlt_prescription_buy, "field 'rlt_prescription_buy'", RelativeLayout.class);
    target.rlt_prescription_disable = Utils.findRequiredViewAsType(source, R.id.rlt_prescription_disable, "field 'rlt_prescription_disable'", RelativeLayout.class);
    target.tvPrescriptionDisable = Utils.findRequiredViewAsType(source, R.id.tvPrescriptionDisable, "field 'tvPrescriptionDisable'", TextView.class);
    // The prescription payment group: container, paid image, card info, pay title and address
    // info.
    target.rlt_consult_prescription_payment_info = Utils.findRequiredViewAsType(source, R.id.rlt_consult_prescription_payment_info, "field 'rlt_consult_prescription_payment_info'", RelativeLayout.class);
    target.img_prescription_card_paid = Utils.findRequiredViewAsType(source, R.id.img_prescription_card_paid, "field 'img_prescription_card_paid'", ImageView.class);
    target.tv_consult_prescription_card_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_prescription_card_info, "field 'tv_consult_prescription_card_info'", TextView.class);
    target.tv_consult_prescription_pay_title = Utils.findRequiredViewAsType(source, R.id.tv_consult_prescription_pay_title, "field 'tv_consult_prescription_pay_title'", TextView.class);
    target.tv_consult_prescription_address_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_prescription_address_info, "field 'tv_consult_prescription_address_info'", TextView.class);
    // The verification code and delivery texts, then the prepare layout, end the list. A new view
    // must be added both here and in unbind, or the fragment will keep it after unbind or never
    // receive it.
    target.tv_consult_verify_code = Utils.findRequiredViewAsType(source, R.id.tv_consult_verify_code, "field 'tv_consult_verify_code'", TextView.class);
    target.tv_consult_delivery_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_delivery_info, "field 'tv_consult_delivery_info'", TextView.class);
    target.rlt_consult_prescription_prepare = Utils.findRequiredViewAsType(source, R.id.rlt_consult_prescription_prepare, "field 'rlt_consult_prescription_prepare'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DAConsultDetailFragment target = this.target;
    // A second call throws, since the first one already left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding is spent, and only the local reference still reaches the fragment.
    this.target = null;

    // Each field set in the constructor is nulled here, so the fragment holds no views after
    // unbind. Code that runs later and reads these fields gets null and must allow for it.
    target.imgBackDa = null;
    target.img_consult_doctor_avatar = null;
    target.tv_items_status = null;
    target.tv_consult_doctor_name = null;
    target.tv_consult_dates = null;
    target.img_consult_clinic_avatar = null;
    target.tv_consult_clinic_name = null;
    target.tv_consult_clinic_location = null;
    target.tv_consult_clinic_opening = null;
    target.rlt_up_consult_fee_info = null;
    target.rlt_down_consult_fee_info = null;
    target.rlt_consult_fee_info = null;
    target.tv_consult_fee = null;
    target.tv_consult_fee_pay_title = null;
    target.tv_consult_fee_card_info = null;
    target.tv_consult_fee_invoice_info = null;
    target.rlt_consult_payment_info = null;
    target.rlt_consult_prescription_open = null;
    target.rlt_up_notes_info = null;
    target.rlt_down_notes_info = null;
    target.rlt_up_prescription_info = null;
    target.rlt_down_prescription_info = null;
    target.rlt_prescription_info = null;
    target.rlt_consult_notes_open = null;
    target.rlt_consult_notes_info = null;
    target.tv_consult_notes_info = null;
    target.rv_medical_doc = null;
    target.tv_tips = null;
    target.img_card_paid = null;
    target.tv_prescription_fee = null;
    target.rv_consult_prescription = null;
    target.tv_consult_prescription_total = null;
    target.rlt_prescription_buy = null;
    target.rlt_prescription_disable = null;
    target.tvPrescriptionDisable = null;
    target.rlt_consult_prescription_payment_info = null;
    target.img_prescription_card_paid = null;
    target.tv_consult_prescription_card_info = null;
    target.tv_consult_prescription_pay_title = null;
    target.tv_consult_prescription_address_info = null;
    target.tv_consult_verify_code = null;
    target.tv_consult_delivery_info = null;
    target.rlt_consult_prescription_prepare = null;
  }
}
