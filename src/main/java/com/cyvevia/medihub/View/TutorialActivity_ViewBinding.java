/*
 * Binds the tutorial's outer ViewPager and its dot container from the activity's view into its
 * fields. unbind clears both fields and the stored activity, and throws if it is called twice.
 */
package com.cyvevia.medihub.View;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
    this.target = target;

    // Both views are required. A missing id or a view of another class throws here, inside
    // ButterKnife.bind in onCreate, before setupPager runs.
    target.viewPagerTutorial = Utils.findRequiredViewAsType(source, R.id.viewPagerTutorial, "field 'viewPagerTutorial'", ViewPager.class);
    target.pager_indicator = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pager_indicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPagerTutorial = null;
    target.pager_indicator = null;
  }
}
