/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each view by
 * resource id inside the given root view and stores it in the matching fragment field, and unbind
 * sets those same fields back to null. The constructor must run before the fragment reads any of
 * these fields, and unbind may be called only once per binding.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which is how a repeated unbind
   * call is detected.
   */
  private SettingFragment target;

  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type; the
    // quoted text names the field in that error message.
    target.rlt_toggle_one_touch = Utils.findRequiredViewAsType(source, R.id.rlt_toggle_one_touch, "field 'rlt_toggle_one_touch'", RelativeLayout.class);
    target.img_toggle_one_touch = Utils.findRequiredViewAsType(source, R.id.img_toggle_one_touch, "field 'img_toggle_one_touch'", ImageView.class);
    target.tbn_language = Utils.findRequiredViewAsType(source, R.id.tbn_language, "field 'tbn_language'", ToggleButton.class);
    target.txtLanguage = Utils.findRequiredViewAsType(source, R.id.txt_language, "field 'txtLanguage'", TextView.class);
    target.layoutToogleTouch = Utils.findRequiredViewAsType(source, R.id.layout_toogle_touch, "field 'layoutToogleTouch'", RelativeLayout.class);
    target.imgSeparatorTouch = Utils.findRequiredViewAsType(source, R.id.img_separator_touch, "field 'imgSeparatorTouch'", ImageView.class);
    target.txtOneTouchLogin = Utils.findRequiredViewAsType(source, R.id.txt_one_touch_login, "field 'txtOneTouchLogin'", TextView.class);
    target.rl_lg = Utils.findRequiredViewAsType(source, R.id.rl_lg, "field 'rl_lg'", RelativeLayout.class);
    // This lookup has no type check, so the field receives a plain View rather than a specific
    // widget class.
    target.view_separator_lang = Utils.findRequiredView(source, R.id.view_separator_lang, "field 'view_separator_lang'");
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // The reference is cleared before the fields are nulled, so any later unbind fails here
    // instead of running against a fragment whose views are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlt_toggle_one_touch = null;
    target.img_toggle_one_touch = null;
    target.tbn_language = null;
    target.txtLanguage = null;
    target.layoutToogleTouch = null;
    target.imgSeparatorTouch = null;
    target.txtOneTouchLogin = null;
    target.rl_lg = null;
    target.view_separator_lang = null;
  }
}
