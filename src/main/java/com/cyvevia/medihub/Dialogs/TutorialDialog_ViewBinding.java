/*
 * Looks up the TutorialDialog's close icon, tutorial ViewPager and page-indicator row in an
 * inflated view and assigns them to the dialog's fields, throwing if any is missing or of another
 * type. unbind nulls those fields and marks the binding as cleared. No click listeners are set
 * here; the dialog attaches the close listener itself in onClick.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TutorialDialog_ViewBinding implements Unbinder {
    private TutorialDialog target;

    public TutorialDialog_ViewBinding(TutorialDialog target, View view) {
        this.target = target;

        target.imgVTClose = Utils.findRequiredViewAsType(view, R.id.imgVTClose, "field 'imgVTClose'", ImageView.class);
        target.viewPagerTutorial = Utils.findRequiredViewAsType(view, R.id.viewPagerTutorial, "field 'viewPagerTutorial'", ViewPager.class);
        target.pager_indicator = Utils.findRequiredViewAsType(view, R.id.pager_indicator, "field 'pager_indicator'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TutorialDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a repeat call fail the null check above.
        this.target = null;

        target.imgVTClose = null;
        target.viewPagerTutorial = null;
        target.pager_indicator = null;
    }
}
