package com.cyvevia.medihub.View;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c;

import com.cyvevia.medihub.R;

/**
 * Assigns MainActivity's header and container views by id. Unbinding nulls them and is allowed
 * once only; a second call throws IllegalStateException.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.img_back = c.c(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_filter = c.c(source, R.id.img_filter, "field 'img_filter'", ImageView.class);
    target.img_quite = c.c(source, R.id.img_quite, "field 'img_quite'", ImageView.class);
    target.frame = c.c(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.txt_reset = c.c(source, R.id.txt_reset, "field 'txt_reset'", TextView.class);
    target.tv_language = c.c(source, R.id.tv_language, "field 'tv_language'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_back = null;
    target.img_filter = null;
    target.img_quite = null;
    target.frame = null;
    target.txt_reset = null;
    target.tv_language = null;
  }
}
