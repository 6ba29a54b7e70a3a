/*
 * Binds the three views of an ARTAttachmentAdapter.ViewHolder by looking up each resource id in
 * the given root view. It clears them again on unbind. A missing id, or a view of the wrong class,
 * makes the lookup throw while the binding is built, so a bad layout never leaves a null field
 * behind.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomTextView;

public class ARTAttachmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ARTAttachmentAdapter.ViewHolder target;

  public ARTAttachmentAdapter$ViewHolder_ViewBinding(ARTAttachmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_photo_name = Utils.findRequiredViewAsType(source, R.id.tv_photo_name, "field 'tv_photo_name'", CustomTextView.class);
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    ARTAttachmentAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_photo_name = null;
    target.iv_photo = null;
    target.iv_close = null;
  }
}
