/*
 * Wires SymptomsVaccinationDate's @BindView fields to views in its inflated layout and clears them
 * again. ButterKnife.bind(this, view) in the fragment locates this class by the target's name and
 * calls the constructor, which looks up each id in the given root view and assigns the matching
 * field. unbind releases those references so the fragment stops holding the views.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.cyvevia.medihub.R;

public class SymptomsVaccinationDate_ViewBinding implements Unbinder {
  private SymptomsVaccinationDate target;

  @UiThread
  public SymptomsVaccinationDate_ViewBinding(SymptomsVaccinationDate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name appears in that error message.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_vaccination_date = Utils.findRequiredViewAsType(source, R.id.tv_vaccination_date, "field 'tv_vaccination_date'", TextView.class);
    target.txt_vaccination_date = Utils.findRequiredViewAsType(source, R.id.txt_vaccination_date, "field 'txt_vaccination_date'", TextInputEditText.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
    target.rv_experience = Utils.findRequiredViewAsType(source, R.id.rv_experience, "field 'rv_experience'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SymptomsVaccinationDate target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated call fails at
    // the check above.
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_vaccination_date = null;
    target.txt_vaccination_date = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
    target.rv_experience = null;
  }
}
