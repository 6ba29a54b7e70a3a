/*
 * Binds the about text view from the inflated layout into the fragment's field by direct
 * assignment, so that field cannot be private. unbind clears the field and the stored fragment,
 * and throws if it is called a second time.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AboutHowdenFragment_ViewBinding implements Unbinder {
  private AboutHowdenFragment target;

  public AboutHowdenFragment_ViewBinding(AboutHowdenFragment target, View source) {
    this.target = target;

    target.txtAboutHowden = Utils.findRequiredViewAsType(source, R.id.txt_about_howden, "field 'txtAboutHowden'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutHowdenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAboutHowden = null;
  }
}
