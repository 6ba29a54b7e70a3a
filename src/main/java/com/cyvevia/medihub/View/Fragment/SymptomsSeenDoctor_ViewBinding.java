/*
 * Connects SymptomsSeenDoctor to its layout: the constructor finds seven views by id, among them
 * the RecyclerView for the yes/no options, and unbind sets those fields back to null.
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

public class SymptomsSeenDoctor_ViewBinding implements Unbinder {
  private SymptomsSeenDoctor target;

  public SymptomsSeenDoctor_ViewBinding(SymptomsSeenDoctor target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout passed as
    // source must contain all seven ids.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.rc_seen_doctor = Utils.findRequiredViewAsType(source, R.id.rc_seen_doctor, "field 'rc_seen_doctor'", RecyclerView.class);
    target.tv_question_seen_doctor = Utils.findRequiredViewAsType(source, R.id.tv_question_seen_doctor, "field 'tv_question_seen_doctor'", TextView.class);
    // img_back is bound to the same imgBackST id used by SymptomsPainFragment and
    // SymptomsPainRatingScaleFragment.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsSeenDoctor target = this.target;
    // A second unbind throws here, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.rc_seen_doctor = null;
    target.tv_question_seen_doctor = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
