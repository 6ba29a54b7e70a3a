/*
 * Assigns DAPreUploadPhotoFragment's view fields from its inflated layout by resource id, and
 * clears them on unbind. It binds the back image, the progress bar, the step title, two heading
 * and content text pairs, a next control typed as TextView, and the two footer texts. Each lookup
 * goes through findRequiredViewAsType, which throws if the id is absent or the view has a
 * different type, naming the field in the message. unbind nulls the target reference before the
 * fields, so calling it twice throws IllegalStateException.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAPreUploadPhotoFragment_ViewBinding implements Unbinder {
    private DAPreUploadPhotoFragment target;

    /**
     * Every field the fragment reads in onCreateView and loadLanguage is filled here, so binding
     * has to finish before those run.
     */
    public DAPreUploadPhotoFragment_ViewBinding(DAPreUploadPhotoFragment target, View source) {
        this.target = target;

        target.imgBackS1 = Utils.findRequiredViewAsType(source, R.id.imgBackS1, "field 'imgBackS1'", ImageView.class);
        target.progressbar1 = Utils.findRequiredViewAsType(source, R.id.progressbar1, "field 'progressbar1'", ProgressBar.class);
        target.tvTitleStep1 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep1, "field 'tvTitleStep1'", TextView.class);
        target.tv_why = Utils.findRequiredViewAsType(source, R.id.tv_why, "field 'tv_why'", TextView.class);
        target.tv_why_content = Utils.findRequiredViewAsType(source, R.id.tv_why_content, "field 'tv_why_content'", TextView.class);
        target.tv_secure = Utils.findRequiredViewAsType(source, R.id.tv_secure, "field 'tv_secure'", TextView.class);
        target.tv_secure_content = Utils.findRequiredViewAsType(source, R.id.tv_secure_content, "field 'tv_secure_content'", TextView.class);
        // The next control is bound as a TextView, matching the field's declared type.
        target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);

        target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
        target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);

    }

    @Override
    public void unbind() {
        DAPreUploadPhotoFragment target = this.target;
        // The second call fails here, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBackS1 = null;
        target.progressbar1 = null;
        target.tvTitleStep1 = null;
        target.tv_why = null;
        target.tv_why_content = null;
        target.tv_secure = null;
        target.tv_secure_content = null;
        target.btn_next = null;

        target.txt_copyright = null;
        target.txt_powered_by = null;
    }
}
