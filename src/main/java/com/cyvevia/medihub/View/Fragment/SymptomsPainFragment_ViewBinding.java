/*
 * Connects SymptomsPainFragment to its layout: the constructor finds seven views by id and stores
 * each in the matching fragment field, and unbind sets those fields back to null.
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

public class SymptomsPainFragment_ViewBinding implements Unbinder {
  private SymptomsPainFragment target;

  public SymptomsPainFragment_ViewBinding(SymptomsPainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type, and the
    // quoted field name goes into that message.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.rc_sites_of_pain = Utils.findRequiredViewAsType(source, R.id.rc_sites_of_pain, "field 'rc_sites_of_pain'", RecyclerView.class);
    target.tv_question_sites_of_pain = Utils.findRequiredViewAsType(source, R.id.tv_question_sites_of_pain, "field 'tv_question_sites_of_pain'", TextView.class);
    // The back image is found under imgBackST and the buttons under fm_next and fm_cancel, not
    // under ids matching their field names.
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsPainFragment target = this.target;
    // A null target means unbind already ran; target is cleared before the fields, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.rc_sites_of_pain = null;
    target.tv_question_sites_of_pain = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
