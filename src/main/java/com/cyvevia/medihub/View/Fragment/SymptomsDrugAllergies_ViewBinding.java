/*
 * Generated ButterKnife binder that assigns the seven view fields of SymptomsDrugAllergies,
 * including the allergy text input, from the inflated layout and clears them on unbind.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.cyvevia.medihub.R;

public class SymptomsDrugAllergies_ViewBinding implements Unbinder {
  private SymptomsDrugAllergies target;

  /**
   * Each lookup finds the view by id inside source and casts it to the field's type; a missing id
   * makes binding fail with an exception that names the field.
   */
  public SymptomsDrugAllergies_ViewBinding(SymptomsDrugAllergies target, View source) {
    this.target = target;

    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_question_allergy = Utils.findRequiredViewAsType(source, R.id.tv_question_allergy, "field 'tv_question_allergy'", TextView.class);
    target.txt_drug_allergies = Utils.findRequiredViewAsType(source, R.id.txt_drug_allergies, "field 'txt_drug_allergies'", TextInputEditText.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  /**
   * Works only once: the target reference is dropped first, so a second call sees null and throws.
   * The view fields are then nulled so the fragment stops pointing at the old layout.
   */
  @Override
  public void unbind() {
    SymptomsDrugAllergies target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_question_allergy = null;
    target.txt_drug_allergies = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
