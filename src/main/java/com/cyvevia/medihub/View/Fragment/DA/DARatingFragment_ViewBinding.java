/*
 * Fills the six annotated view fields of DARatingFragment from its inflated layout and clears them
 * again on unbind; ButterKnife.bind in the fragment's onCreateView creates it.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DARatingFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterwards marks the bindings as cleared.
     */
    private DARatingFragment target;

    public DARatingFragment_ViewBinding(DARatingFragment target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type. When the view is
        // missing or of another type, it throws an exception that names the field.
        target.img_da_rating = Utils.findRequiredViewAsType(source, R.id.img_da_rating,
                "field 'img_da_rating'", ImageView.class);
        target.tv_rating_title = Utils.findRequiredViewAsType(source, R.id.tv_rating_title,
                "field 'tv_rating_title'", TextView.class);
        target.tv_experience = Utils.findRequiredViewAsType(source, R.id.tv_experience,
                "field 'tv_experience'", TextView.class);
        target.rating_da = Utils.findRequiredViewAsType(source, R.id.rating_da,
                "field 'rating_da'", RatingBar.class);
        target.edit_notes = Utils.findRequiredViewAsType(source, R.id.edit_notes,
                "field 'edit_notes'", EditText.class);
        target.btnSubmitRV = Utils.findRequiredViewAsType(source, R.id.rl_da_submit,
                "field 'btnSubmitRV'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DARatingFragment target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target reference is dropped first, then every bound field is nulled so the views
            // can be released.
            this.target = null;
            target.img_da_rating = null;
            target.tv_rating_title = null;
            target.tv_experience = null;
            target.rating_da = null;
            target.edit_notes = null;
            target.btnSubmitRV = null;
        }
    }
}
