/*
 * Binds the countdown TextView txt_cdt into the waiting-room fragment and clears it on unbind. A
 * missing or non-TextView id throws, and so does a second unbind.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleWaitingRoomFragment_ViewBinding implements Unbinder {
  private TeleWaitingRoomFragment target;

  public TeleWaitingRoomFragment_ViewBinding(TeleWaitingRoomFragment target, View source) {
    this.target = target;

    target.txt_cdt = Utils.findRequiredViewAsType(source, R.id.txt_cdt, "field 'txt_cdt'", TextView.class);
  }

  @Override
  public void unbind() {
    TeleWaitingRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_cdt = null;
  }
}
