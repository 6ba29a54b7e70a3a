/*
 * Generated ButterKnife binder that assigns the seven view fields of SymptomsComplications from
 * the inflated layout and clears them again on unbind.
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

public class SymptomsComplications_ViewBinding implements Unbinder {
  private SymptomsComplications target;

  /**
   * Each lookup finds the view by id inside source and casts it to the field's type; a missing id
   * makes binding fail with an exception that names the field.
   */
  public SymptomsComplications_ViewBinding(SymptomsComplications target, View source) {
    this.target = target;

    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_questions_complications = Utils.findRequiredViewAsType(source, R.id.tv_questions_complications, "field 'tv_questions_complications'", TextView.class);
    target.rc_complications = Utils.findRequiredViewAsType(source, R.id.rc_complications, "field 'rc_complications'", RecyclerView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  /**
   * Works only once: the target reference is dropped first, so a second call sees null and throws.
   * The fragment's view fields are nulled so they stop pointing at the old layout.
   */
  @Override
  public void unbind() {
    SymptomsComplications target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_questions_complications = null;
    target.rc_complications = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
