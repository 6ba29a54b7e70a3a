/*
 * Connects a TeleConfirmationFragment to the views of its inflated layout and later releases them.
 * The constructor looks up each view by its resource id and stores it in the matching fragment
 * field, including the text views for doctor, service, date, patient and fee lines, the layouts
 * that group them, the back image and the next button. unbind() sets every one of those fields
 * back to null so the fragment stops referring to the old view tree. unbind() works only once: the
 * first call clears the stored target, and any later call throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomTextView;

/**
 * ButterKnife Unbinder for TeleConfirmationFragment; the fragment normally keeps the returned
 * instance and calls unbind() when its view is destroyed.
 */
public class TeleConfirmationFragment_ViewBinding implements Unbinder {
   /**
    * The fragment whose fields were filled; it stays non-null until the first unbind(), and null
    * afterwards marks the bindings as cleared.
    */
   private TeleConfirmationFragment target;

   /**
    * Looks up each view in source with ButterKnife's findRequiredViewAsType, which fails with an
    * exception naming the quoted field when the id is missing or the view has a different class,
    * so every id listed here must exist in the inflated layout.
    */
   public TeleConfirmationFragment_ViewBinding(TeleConfirmationFragment target, View source) {
      this.target = target;
      target.tvTelConfirmation = Utils.findRequiredViewAsType(source, R.id.tvTelConfirmation, "field 'tvTelConfirmation'", TextView.class);
      target.tvTelWarning = Utils.findRequiredViewAsType(source, R.id.tvTelWarning, "field 'tvTelWarning'", TextView.class);
      target.tv_consult_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_info, "field 'tv_consult_info'", TextView.class);
      target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
      target.txt_doctor_name = Utils.findRequiredViewAsType(source, R.id.txt_doctor_name, "field 'txt_doctor_name'", TextView.class);
      target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
      target.txt_service = Utils.findRequiredViewAsType(source, R.id.txt_service, "field 'txt_service'", TextView.class);
      target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", TextView.class);
      target.txt_date_time = Utils.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txt_date_time'", TextView.class);
      target.tv_patient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tv_patient'", TextView.class);
      target.txt_patient = Utils.findRequiredViewAsType(source, R.id.txt_patient, "field 'txt_patient'", TextView.class);
      // consult_details, art_info and csl_fee_layout are bound as LinearLayout containers, so
      // their layout tags must stay LinearLayout or a subclass of it.
      target.consult_details = Utils.findRequiredViewAsType(source, R.id.consult_details, "field 'consult_details'", LinearLayout.class);
      target.art_info = Utils.findRequiredViewAsType(source, R.id.art_info, "field 'art_info'", LinearLayout.class);
      // These two schedule fields must be CustomTextView instances in the layout, not plain
      // TextViews.
      target.tv_schedules_date = Utils.findRequiredViewAsType(source, R.id.tv_schedules_date, "field 'tv_schedules_date'", CustomTextView.class);
      target.tv_time_schedule = Utils.findRequiredViewAsType(source, R.id.tv_time_schedule, "field 'tv_time_schedule'", CustomTextView.class);
      target.csl_fee_layout = Utils.findRequiredViewAsType(source, R.id.csl_fee_layout, "field 'csl_fee_layout'", LinearLayout.class);
      target.tv_csl_fee = Utils.findRequiredViewAsType(source, R.id.tv_csl_fee, "field 'tv_csl_fee'", TextView.class);
      target.tv_csl = Utils.findRequiredViewAsType(source, R.id.tv_csl, "field 'tv_csl'", TextView.class);
      target.txt_csl = Utils.findRequiredViewAsType(source, R.id.txt_csl, "field 'txt_csl'", TextView.class);
      target.tv_gst = Utils.findRequiredViewAsType(source, R.id.tv_gst, "field 'tv_gst'", TextView.class);
      target.txt_gst = Utils.findRequiredViewAsType(source, R.id.txt_gst, "field 'txt_gst'", TextView.class);
      target.tv_grand_total = Utils.findRequiredViewAsType(source, R.id.tv_grand_total, "field 'tv_grand_total'", TextView.class);
      target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
      target.tv_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.tv_corporate_benefit, "field 'tv_corporate_benefit'", TextView.class);
      target.txt_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.txt_corporate_benefit, "field 'txt_corporate_benefit'", TextView.class);
      target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
      target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", TextView.class);
      target.tv_notes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'tv_notes'", TextView.class);
      target.tv_notes1 = Utils.findRequiredViewAsType(source, R.id.tv_notes1, "field 'tv_notes1'", TextView.class);
      target.tv_notes2 = Utils.findRequiredViewAsType(source, R.id.tv_notes2, "field 'tv_notes2'", TextView.class);
      target.imgBackCF = Utils.findRequiredViewAsType(source, R.id.imgBackCF, "field 'imgBackCF'", ImageView.class);
      // The field name and the resource id differ here (btnNext is looked up by fm_next), so
      // renaming the id in the layout also means changing this lookup.
      target.btnNext = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btnNext'", Button.class);
   }

   @Override
   public void unbind() {
      // Copies the target into a local variable and clears the field before nulling the views, so
      // that a second unbind() call reaches the else branch.
      TeleConfirmationFragment target = this.target;
      if (target != null) {
         this.target = null;
         target.tvTelConfirmation = null;
         target.tvTelWarning = null;
         target.tv_consult_info = null;
         target.tv_doctor_name = null;
         target.txt_doctor_name = null;
         target.tv_service = null;
         target.txt_service = null;
         target.tv_date_time = null;
         target.txt_date_time = null;
         target.tv_patient = null;
         target.txt_patient = null;
         target.consult_details = null;
         target.art_info = null;
         target.tv_schedules_date = null;
         target.tv_time_schedule = null;
         target.csl_fee_layout = null;
         target.tv_csl_fee = null;
         target.tv_csl = null;
         target.txt_csl = null;
         target.tv_gst = null;
         target.txt_gst = null;
         target.tv_grand_total = null;
         target.txt_grand_total = null;
         target.tv_corporate_benefit = null;
         target.txt_corporate_benefit = null;
         target.tv_total_amount = null;
         target.txt_total_amount = null;
         target.tv_notes = null;
         target.tv_notes1 = null;
         target.tv_notes2 = null;
         target.imgBackCF = null;
         target.btnNext = null;
      } else {
         // A repeated unbind() is treated as an error rather than ignored.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
