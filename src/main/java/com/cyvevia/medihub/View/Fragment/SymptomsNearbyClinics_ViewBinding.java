/*
 * Connects each view field of a SymptomsNearbyClinics to its view in a given layout, and clears
 * those fields again on unbind. The constructor looks up every view by id and expected type.
 * unbind nulls the same fields, and the target is held only between these two calls.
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

public class SymptomsNearbyClinics_ViewBinding implements Unbinder {
  private SymptomsNearbyClinics target;

  /**
   * Each lookup uses findRequiredViewAsType, and the quoted field name goes into the error raised
   * when a view is missing or of the wrong type.
   */
  public SymptomsNearbyClinics_ViewBinding(SymptomsNearbyClinics target, View source) {
    this.target = target;

    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_refer_in_consultation = Utils.findRequiredViewAsType(source, R.id.tv_refer_in_consultation, "field 'tv_refer_in_consultation'", TextView.class);
    target.tv_noclinics = Utils.findRequiredViewAsType(source, R.id.tv_noclinics, "field 'tv_noclinics'", TextView.class);
    target.rc_nearby_clinics = Utils.findRequiredViewAsType(source, R.id.rc_nearby_clinics, "field 'rc_nearby_clinics'", RecyclerView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsNearbyClinics target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_refer_in_consultation = null;
    target.tv_noclinics = null;
    target.rc_nearby_clinics = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
