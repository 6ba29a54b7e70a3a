/*
 * Looks up the container, thumbnail and remove button of an AttachListAdapter.ViewHolder by id in
 * a row's root view, checks each view's class, and stores the views in the holder. Unbind nulls
 * them and throws if the holder was already released.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AttachListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AttachListAdapter.ViewHolder target;

  public AttachListAdapter$ViewHolder_ViewBinding(AttachListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rl_att = Utils.findRequiredViewAsType(source, R.id.rl_att, "field 'rl_att'", RelativeLayout.class);
    target.img_attach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'img_attach'", ImageView.class);
    // The remove button is looked up as an ImageButton; AttachListAdapter shows or hides it and
    // attaches its click listener.
    target.ib_remove = Utils.findRequiredViewAsType(source, R.id.ib_remove, "field 'ib_remove'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AttachListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_att = null;
    target.img_attach = null;
    target.ib_remove = null;
  }
}
