/*
 * Fills ImageViewFragment's six view fields from the inflated dialog layout and clears them again
 * in unbind, which throws if it is called a second time.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ImageViewFragment_ViewBinding implements Unbinder {
  private ImageViewFragment target;

  public ImageViewFragment_ViewBinding(ImageViewFragment target, View source) {
    this.target = target;

    // The field imageView takes the view with id image; each lookup throws IllegalStateException
    // if the id is missing or the view has another class.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
    target.relLayout = Utils.findRequiredViewAsType(source, R.id.relLayout, "field 'relLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog's views be collected while the fragment object persists.
    target.imageView = null;
    target.txtName = null;
    target.imgClose = null;
    target.imgDownload = null;
    target.imgCircle = null;
    target.relLayout = null;
  }
}
