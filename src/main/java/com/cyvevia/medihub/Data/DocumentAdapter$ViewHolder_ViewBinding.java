/*
 * Binds the document row holder's layout, label and icon fields to views found by id in the row,
 * and clears them on unbind. ButterKnife.bind in the holder finds this class by name. Each lookup
 * throws, naming the field, if its view is missing or of another type.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DocumentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DocumentAdapter.ViewHolder target;

    public DocumentAdapter$ViewHolder_ViewBinding(DocumentAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rl_document = Utils.findRequiredViewAsType(source, R.id.rl_document, "field 'rl_document'", RelativeLayout.class);
        target.txt_document = Utils.findRequiredViewAsType(source, R.id.txt_document, "field 'txt_document'", TextView.class);
        target.img_doc = Utils.findRequiredViewAsType(source, R.id.img_doc, "field 'img_doc'", ImageView.class);
    }

    @Override
    public void unbind() {
        DocumentAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means a repeated unbind hits the null check and throws rather than
        // clearing twice.
        this.target = null;

        target.rl_document = null;
        target.txt_document = null;
        target.img_doc = null;

    }
}
