/*
 * Connects DAPreferredProvidedFragment to its layout. The constructor looks up each of the fifteen
 * annotated views by id under source and stores it in the fragment's matching field; unbind nulls
 * the same fifteen fields. The constructor must run before the fragment reads any of these fields,
 * which ButterKnife.bind in the fragment's onCreateView does.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPreferredProvidedFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private DAPreferredProvidedFragment target;

    public DAPreferredProvidedFragment_ViewBinding(DAPreferredProvidedFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has a
        // different class, naming the field in the message. Every one of these ids must therefore
        // exist in the inflated layout.
        target.imgBackPP = Utils.findRequiredViewAsType(source, R.id.imgBackPP, "field 'imgBackPP'", ImageView.class);
        target.imgClosePP = Utils.findRequiredViewAsType(source, R.id.imgClosePP, "field 'imgClosePP'", ImageView.class);
        target.img_search_arrow = Utils.findRequiredViewAsType(source, R.id.img_search_arrow, "field 'img_search_arrow'", ImageView.class);
        target.progressbarPP = Utils.findRequiredViewAsType(source, R.id.progressbarPP, "field 'progressbarPP'", ProgressBar.class);
        target.tv_preferred_provider = Utils.findRequiredViewAsType(source, R.id.tv_preferred_provider, "field 'tv_preferred_provider'", TextView.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", TextView.class);
        target.tv_default_text = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tv_default_text'", TextView.class);
        target.tv_previous = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tv_previous'", TextView.class);
        target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
        target.rv_provider = Utils.findRequiredViewAsType(source, R.id.rv_provider, "field 'rv_provider'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
    }

    @Override
    public void unbind() {
        DAPreferredProvidedFragment target = this.target;
        // A second unbind throws rather than nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields drops this binding's reference to the fragment.
        this.target = null;

        // The same fifteen fields set in the constructor, nulled in the same order; the fragment
        // must not read them after this.
        target.imgBackPP = null;
        target.imgClosePP = null;
        target.img_search_arrow = null;
        target.progressbarPP = null;
        target.tv_preferred_provider = null;
        target.rl_search = null;
        target.img_search = null;
        target.edit_search = null;
        target.tv_default_text = null;
        target.tv_previous = null;
        target.tv_next = null;
        target.rv_provider = null;
        target.scrollView = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
