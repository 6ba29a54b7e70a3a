/*
 * Binds DAMemberListDialog's title, Select button, member list and close icon. It routes Select
 * taps to onClick and close taps to onClickClose, and clears all of it on unbind. The two
 * clickable views are kept in this binding, so their listeners can be removed even after the
 * dialog's fields are nulled.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAMemberListDialog_ViewBinding implements Unbinder {

    private DAMemberListDialog target;

    private View btnSelectDA;

    private View ivClose;

    public DAMemberListDialog_ViewBinding(final DAMemberListDialog target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // The view is looked up once and serves both as the dialog's Button field and as the click
        // source.
        btnSelectDA = Utils.findRequiredView(source, R.id.btnSelectDA, "field 'btnSelectDA' and method 'onClick'");
        target.btnSelectDA = Utils.castView(btnSelectDA, R.id.btnSelectDA, "field 'btnSelectDA'", Button.class);

        btnSelectDA.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });

        // The list needs a RecyclerView under rvDAMember; any other type makes the bind throw.
        target.rvDAMember = Utils.findRequiredViewAsType(source, R.id.rvDAMember, "field 'rvDAMember'", RecyclerView.class);

        ivClose = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(ivClose, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });

    }

    @Override
    public void unbind() {
        DAMemberListDialog target = this.target;
        // A second call throws; the dialog's onDestroyView calls unbind once for each bound view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.btnSelectDA = null;
        target.rvDAMember = null;
        target.ivClose = null;

        btnSelectDA.setOnClickListener(null);
        btnSelectDA = null;

        ivClose.setOnClickListener(null);
        ivClose = null;
    }
}
