/*
 * Assigns DAFaqFragment's six view fields from the inflated layout and clears them again. The
 * constructor resolves each id with findRequiredViewAsType, which throws with the quoted field
 * description when a view is missing or of another type. unbind nulls the same fields.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAFaqFragment_ViewBinding implements Unbinder {
private DAFaqFragment target;

public DAFaqFragment_ViewBinding(DAFaqFragment target, View source) {
        this.target = target;

        target.imgBackDa = Utils.findRequiredViewAsType(source, R.id.imgBackDa, "field 'imgBackDa'", ImageView.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
        target.img_search_arrow = Utils.findRequiredViewAsType(source, R.id.img_search_arrow, "field 'img_search_arrow'", ImageView.class);
        }

@Override
public void unbind() {
        DAFaqFragment target = this.target;
        // target doubles as the bound flag: after the first unbind it is null, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackDa = null;
        target.edit_search = null;
        target.rv_search = null;
        target.txt_copyright = null;
        target.txt_powered_by = null;
        target.img_search_arrow = null;
        }
        }
