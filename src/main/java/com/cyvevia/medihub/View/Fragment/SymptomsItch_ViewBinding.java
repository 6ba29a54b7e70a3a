/*
 * Binds the SymptomsItch fields for the titles, the question label, the site list, the back image
 * and both buttons to views in its layout. It clears those fields again on unbind, which can run
 * only once per binding.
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

public class SymptomsItch_ViewBinding implements Unbinder {
  private SymptomsItch target;

  /**
   * Each required lookup stops with an error naming the field if its id is missing from the layout
   * or belongs to a view of another type.
   */
  public SymptomsItch_ViewBinding(SymptomsItch target, View source) {
    this.target = target;

    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_questions_sites_of_itch = Utils.findRequiredViewAsType(source, R.id.tv_questions_sites_of_itch, "field 'tv_questions_sites_of_itch'", TextView.class);
    target.rc_sites_of_itch = Utils.findRequiredViewAsType(source, R.id.rc_sites_of_itch, "field 'rc_sites_of_itch'", RecyclerView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsItch target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields are cleared makes any repeated unbind hit the null
    // check above.
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_questions_sites_of_itch = null;
    target.rc_sites_of_itch = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
