/*
 * Binds and releases the eight views that TeleReviewFragment marks with @BindView. The
 * constructor, reached through ButterKnife.bind, fills each field from the inflated layout, and
 * unbind clears them again.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleReviewFragment_ViewBinding implements Unbinder {
    private TeleReviewFragment target;

    public TeleReviewFragment_ViewBinding(TeleReviewFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from the layout or the view has a
        // different type, so a layout lacking any of these ids fails at bind time.
        target.tvReviewTitle = Utils.findRequiredViewAsType(source, R.id.tvReviewTitle, "field 'tvReviewTitle'", TextView.class);
        target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
        target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
        target.txt_comments = Utils.findRequiredViewAsType(source, R.id.txt_comments, "field 'txt_comments'", EditText.class);
        target.imgBackRV = Utils.findRequiredViewAsType(source, R.id.imgBackRV, "field 'imgBackRV'", ImageView.class);
        target.imgCloseRV = Utils.findRequiredViewAsType(source, R.id.imgCloseRV, "field 'imgCloseRV'", ImageView.class);
        target.btnSubmitRV = Utils.findRequiredViewAsType(source, R.id.btnSubmitRV, "field 'btnSubmitRV'", Button.class);
        target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", RatingBar.class);
    }

    @Override
    public void unbind() {
        TeleReviewFragment target = this.target;
        // A second unbind throws, because target is set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree.
        target.tvReviewTitle = null;
        target.txtSubTitle = null;
        target.tv_comments = null;
        target.txt_comments = null;
        target.imgBackRV = null;
        target.imgCloseRV = null;
        target.btnSubmitRV = null;
        target.rating = null;
    }
}
