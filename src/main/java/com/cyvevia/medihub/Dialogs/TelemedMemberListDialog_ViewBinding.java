/*
 * Fills the TelemedMemberListDialog's title text, select button, member RecyclerView and close
 * icon from an inflated view. It also routes taps on the button and the icon to the dialog's
 * onClick and onClickClose through debouncing listeners. The constructor does every lookup and
 * throws if a required view is missing or has another type. unbind clears the dialog's fields and
 * removes both listeners, and it can run only once.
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

public class TelemedMemberListDialog_ViewBinding implements Unbinder {
    private TelemedMemberListDialog target;

    /**
     * Kept so that unbind can remove the listener from the exact view that got it.
     */
    private View btnSelectDAView;

    private View ivCloseView;

    public TelemedMemberListDialog_ViewBinding(final TelemedMemberListDialog target, View view) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(view, R.id.txtTitle, "field 'txtTitle'", TextView.class);
        // view2 is reused for each clickable view: it is looked up, cast onto the dialog's field,
        // stored, and then given its listener.
        View view2 = Utils.findRequiredView(view, R.id.btnSelectDA, "field 'btnSelectDA' and method 'onClick'");
        target.btnSelectDA = Utils.castView(view2, R.id.btnSelectDA, "field 'btnSelectDA'", Button.class);
        btnSelectDAView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.rvDAMember = Utils.findRequiredViewAsType(view, R.id.rvDAMember, "field 'rvDAMember'", RecyclerView.class);
        view2 = Utils.findRequiredView(view, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view2, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        TelemedMemberListDialog target = this.target;
        // A null target marks a binding that is already cleared, so a second unbind throws instead
        // of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.btnSelectDA = null;
        target.rvDAMember = null;
        target.ivClose = null;

        // Removing the listeners stops taps from reaching the dialog after it has let go of its
        // views.
        btnSelectDAView.setOnClickListener(null);
        btnSelectDAView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
