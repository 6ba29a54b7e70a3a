/*
 * Connects the fragment's annotated view fields to views in its inflated layout and later releases
 * them. The constructor fills every field from the source view. unbind empties those fields and
 * detaches from the fragment, and it can run only once per binding.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.cyvevia.medihub.R;

public class SymptomsDurationFragment_ViewBinding implements Unbinder {
  private SymptomsDurationFragment target;

  /**
   * Each lookup finds the view by id and checks its type; the quoted field name appears in the
   * error raised when the layout lacks that view or the view has another type.
   */
  public SymptomsDurationFragment_ViewBinding(SymptomsDurationFragment target, View source) {
    this.target = target;

    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_duration_question = Utils.findRequiredViewAsType(source, R.id.tv_duration_question, "field 'tv_duration_question'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextInputEditText.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
    target.rv_experience = Utils.findRequiredViewAsType(source, R.id.rv_experience, "field 'rv_experience'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SymptomsDurationFragment target = this.target;
    // A cleared target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_duration_question = null;
    target.txt_duration = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
    target.rv_experience = null;
  }
}
