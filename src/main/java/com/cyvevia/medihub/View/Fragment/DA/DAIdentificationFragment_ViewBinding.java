/*
 * Connects each annotated field of DAIdentificationFragment to its view in the inflated layout,
 * looking up every id with a required, typed lookup. The constructor keeps the fragment as target
 * and fills all fourteen fields. unbind clears the same fields and drops the target, so one
 * binding can be unbound only once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAIdentificationFragment_ViewBinding implements Unbinder {
  private DAIdentificationFragment target;

  /**
   * Each lookup fails when the id is missing from the layout or the view has a different type, and
   * the quoted field name appears in that error.
   */
  public DAIdentificationFragment_ViewBinding(DAIdentificationFragment target, View source) {
    this.target = target;

    target.imgBackS3 = Utils.findRequiredViewAsType(source, R.id.imgBackS3, "field 'imgBackS3'", ImageView.class);
    target.progressbar3 = Utils.findRequiredViewAsType(source, R.id.progressbar3, "field 'progressbar3'", ProgressBar.class);
    target.tvTitleStep3 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep3, "field 'tvTitleStep3'", TextView.class);
    target.tv_da_nric = Utils.findRequiredViewAsType(source, R.id.tv_da_nric, "field 'tv_da_nric'", TextView.class);
    target.txt_da_nric = Utils.findRequiredViewAsType(source, R.id.txt_da_nric, "field 'txt_da_nric'", TextView.class);
    target.tv_first_name = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'tv_first_name'", TextView.class);
    target.txt_input_first_name = Utils.findRequiredViewAsType(source, R.id.txt_input_first_name, "field 'txt_input_first_name'", EditText.class);
    target.tv_last_name = Utils.findRequiredViewAsType(source, R.id.tv_last_name, "field 'tv_last_name'", TextView.class);
    target.txt_input_last_name = Utils.findRequiredViewAsType(source, R.id.txt_input_last_name, "field 'txt_input_last_name'", EditText.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.txt_input_email = Utils.findRequiredViewAsType(source, R.id.txt_input_email, "field 'txt_input_email'", EditText.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call because target is already null; the fields are
   * cleared so the fragment holds no references to a destroyed view hierarchy.
   */
  @Override
  public void unbind() {
    DAIdentificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackS3 = null;
    target.progressbar3 = null;
    target.tvTitleStep3 = null;
    target.tv_da_nric = null;
    target.txt_da_nric = null;
    target.tv_first_name = null;
    target.txt_input_first_name = null;
    target.tv_last_name = null;
    target.txt_input_last_name = null;
    target.tv_email = null;
    target.txt_input_email = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
