/*
 * Connects a TeleSymptomsInteractiveFragment to the views of an inflated layout. The constructor
 * looks up each required view by ID in source and stores it in the matching fragment field. unbind
 * later clears those fields. The two must run in that order, and unbind works only once because it
 * drops its reference to the fragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvevia.medihub.R;

public class TeleSymptomsInteractiveFragment_ViewBinding implements Unbinder {
  private TeleSymptomsInteractiveFragment target;

  public TeleSymptomsInteractiveFragment_ViewBinding(TeleSymptomsInteractiveFragment target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is absent from source or the
    // view is not of the given class, so the layout must contain all ten views.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.tv_question_2 = Utils.findRequiredViewAsType(source, R.id.tv_question_2, "field 'tv_question_2'", TextView.class);
    target.tv_topsymptoms = Utils.findRequiredViewAsType(source, R.id.tv_topsymptoms, "field 'tv_topsymptoms'", TextView.class);
    // The field names and IDs differ here: img_back is bound to imgBackST, and btn_next below is
    // bound to fm_next.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.textinputlayout_symptoms = Utils.findRequiredViewAsType(source, R.id.textinputlayout_symptoms, "field 'textinputlayout_symptoms'", TextInputLayout.class);
    target.txt_input_symptoms = Utils.findRequiredViewAsType(source, R.id.txt_input_symptoms, "field 'txt_input_symptoms'", TextInputEditText.class);
    target.rc_top_symptoms = Utils.findRequiredViewAsType(source, R.id.rc_top_symptoms, "field 'rc_top_symptoms'", RecyclerView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.rlt_cancel = Utils.findRequiredViewAsType(source, R.id.rlt_cancel, "field 'rlt_cancel'", RelativeLayout.class);
    target.txt_cancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txt_cancel'", TextView.class);
  }

  @Override
  public void unbind() {
    TeleSymptomsInteractiveFragment target = this.target;
    // Clearing this.target before the fields means a second call hits this null check and throws
    // instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the fragment drop its references to the destroyed view
    // hierarchy.
    target.tvSymptomsTitle = null;
    target.tv_question_2 = null;
    target.tv_topsymptoms = null;
    target.img_back = null;
    target.textinputlayout_symptoms = null;
    target.txt_input_symptoms = null;
    target.rc_top_symptoms = null;
    target.btn_next = null;
    target.rlt_cancel = null;
    target.txt_cancel = null;
  }
}
