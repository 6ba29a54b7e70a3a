/*
 * Connects the fields of a TeleSelectMedicalFragment to the views of an already inflated layout,
 * and later releases them. The constructor looks up fourteen views by resource id and stores each
 * one, cast to its expected widget type, on the matching fragment field. unbind clears those same
 * fields so the fragment no longer holds the views. unbind may run only once for each binding,
 * because a second call throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleSelectMedicalFragment_ViewBinding implements Unbinder {
  private TeleSelectMedicalFragment target;

  /**
   * Looks up every view under source by its id and casts it to its field's type. A view that is
   * missing or of the wrong type makes the lookup throw an exception that names the field. Note
   * that tvPresFee is read from the id tv_pres_fee.
   */
  public TeleSelectMedicalFragment_ViewBinding(TeleSelectMedicalFragment target, View source) {
    this.target = target;

    target.rvDrugs = Utils.findRequiredViewAsType(source, R.id.rvDrugs, "field 'rvDrugs'", RecyclerView.class);
    target.imgBackPM = Utils.findRequiredViewAsType(source, R.id.imgBackPM, "field 'imgBackPM'", ImageView.class);
    target.fm_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'fm_next'", Button.class);
    target.txt_pres_amount_value = Utils.findRequiredViewAsType(source, R.id.txt_pres_amount_value, "field 'txt_pres_amount_value'", TextView.class);
    target.txt_prp = Utils.findRequiredViewAsType(source, R.id.txt_prp, "field 'txt_prp'", TextView.class);
    target.txt_delivery = Utils.findRequiredViewAsType(source, R.id.txt_delivery, "field 'txt_delivery'", TextView.class);
    target.tv_gst = Utils.findRequiredViewAsType(source, R.id.tv_gst, "field 'tv_gst'", TextView.class);
    target.txt_gst = Utils.findRequiredViewAsType(source, R.id.txt_gst, "field 'txt_gst'", TextView.class);
    target.txt_grand_total = Utils.findRequiredViewAsType(source, R.id.txt_grand_total, "field 'txt_grand_total'", TextView.class);
    target.txt_corporate_benefit = Utils.findRequiredViewAsType(source, R.id.txt_corporate_benefit, "field 'txt_corporate_benefit'", TextView.class);
    target.txt_total_amount = Utils.findRequiredViewAsType(source, R.id.txt_total_amount, "field 'txt_total_amount'", TextView.class);
    target.tv_consult_info = Utils.findRequiredViewAsType(source, R.id.tv_consult_info, "field 'tv_consult_info'", TextView.class);
    target.tv_prp = Utils.findRequiredViewAsType(source, R.id.tv_prp, "field 'tv_prp'", TextView.class);
    target.tvPresFee = Utils.findRequiredViewAsType(source, R.id.tv_pres_fee, "field 'tvPresFee'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target and clears the field before nulling any view, so a second unbind call
    // fails at the null check instead of touching the fragment again.
    TeleSelectMedicalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDrugs = null;
    target.imgBackPM = null;
    target.fm_next = null;
    target.txt_pres_amount_value = null;
    target.txt_prp = null;
    target.txt_delivery = null;
    target.tv_gst = null;
    target.txt_gst = null;
    target.txt_grand_total = null;
    target.txt_corporate_benefit = null;
    target.txt_total_amount = null;
    target.tv_consult_info = null;
    target.tv_prp = null;
    target.tvPresFee = null;
  }
}
