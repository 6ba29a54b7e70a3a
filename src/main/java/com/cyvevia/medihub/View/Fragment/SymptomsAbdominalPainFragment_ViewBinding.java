/*
 * Connects the @BindView fields of SymptomsAbdominalPainFragment to views in its layout and clears
 * them again on unbind. The constructor must fill all seven fields before the fragment's helpers
 * use them, and a second unbind throws.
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

public class SymptomsAbdominalPainFragment_ViewBinding implements Unbinder {
  private SymptomsAbdominalPainFragment target;

  public SymptomsAbdominalPainFragment_ViewBinding(SymptomsAbdominalPainFragment target,
      View source) {
    this.target = target;

    // In this binding the field name and the layout id differ: tv_question_sites_of_pain is read
    // from tv_question_abdominal_pain.
    target.tv_question_sites_of_pain = Utils.findRequiredViewAsType(source, R.id.tv_question_abdominal_pain, "field 'tv_question_sites_of_pain'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class.
    target.rc_sites_of_pain = Utils.findRequiredViewAsType(source, R.id.rc_sites_of_pain, "field 'rc_sites_of_pain'", RecyclerView.class);
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsAbdominalPainFragment target = this.target;
    // Setting the target to null marks the binding as used, so calling unbind again fails with
    // this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_question_sites_of_pain = null;
    target.txtSubTitle = null;
    target.rc_sites_of_pain = null;
    target.tvSymptomsTitle = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
