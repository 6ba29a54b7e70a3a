/*
 * Butter Knife binding for DAUploadPhotoFragment: the constructor looks up each view by its id in
 * the inflated layout and stores it in the fragment's matching field, and unbind later clears
 * those same fields. Create it only after the layout is inflated, and call unbind at most once.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAUploadPhotoFragment_ViewBinding implements Unbinder {
  private DAUploadPhotoFragment target;

  /**
   * Utils.findRequiredViewAsType throws IllegalStateException if an id is absent from the layout
   * or its view is not of the given class, so a renamed or retyped layout element fails here at
   * bind time.
   */
  public DAUploadPhotoFragment_ViewBinding(DAUploadPhotoFragment target, View source) {
    this.target = target;

    target.imgBackS2 = Utils.findRequiredViewAsType(source, R.id.imgBackS2, "field 'imgBackS2'", ImageView.class);
    target.progressbar2 = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'progressbar2'", ProgressBar.class);
    target.tvTitleStep2 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep2, "field 'tvTitleStep2'", TextView.class);
    target.radioImgType = Utils.findRequiredViewAsType(source, R.id.radioImgType, "field 'radioImgType'", RadioGroup.class);
    target.rIC = Utils.findRequiredViewAsType(source, R.id.rIC, "field 'rIC'", RadioButton.class);
    target.rPassport = Utils.findRequiredViewAsType(source, R.id.rPassport, "field 'rPassport'", RadioButton.class);
    target.rl_upload_photo = Utils.findRequiredViewAsType(source, R.id.rl_upload_photo, "field 'rl_upload_photo'", RelativeLayout.class);
    target.rl_take_photo = Utils.findRequiredViewAsType(source, R.id.rl_take_photo, "field 'rl_take_photo'", RelativeLayout.class);
    target.rv_uploaded = Utils.findRequiredViewAsType(source, R.id.rv_uploaded, "field 'rv_uploaded'", RelativeLayout.class);
    target.post_delete = Utils.findRequiredViewAsType(source, R.id.post_delete, "field 'post_delete'", ImageView.class);
    target.post_image = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'post_image'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  /**
   * Nulling the fields lets the fragment drop its references to the destroyed view hierarchy,
   * while the fragment object itself lives on.
   */
  @Override
  public void unbind() {
    DAUploadPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call reach the check above and throw, instead of
    // nulling the fields again.
    this.target = null;

    target.imgBackS2 = null;
    target.progressbar2 = null;
    target.tvTitleStep2 = null;
    target.radioImgType = null;
    target.rIC = null;
    target.rPassport = null;
    target.rl_upload_photo = null;
    target.rl_take_photo = null;
    target.rv_uploaded = null;
    target.post_delete = null;
    target.post_image = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
