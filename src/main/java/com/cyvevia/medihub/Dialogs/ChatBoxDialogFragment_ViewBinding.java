/*
 * Wires the views of a ChatBoxDialogFragment to its fields and later releases them, using
 * ButterKnife's lookup helpers. The constructor must run once the layout exists, because each
 * lookup searches the given source view. unbind must run when that view goes away, so the fragment
 * stops holding views of a destroyed layout. The binding keeps the fragment in its own target
 * field, and that field also records whether unbind has already run.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Widget.UnreadCountTextView;

public class ChatBoxDialogFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind treats a null here as a second call.
     */
    private ChatBoxDialogFragment target;

    public ChatBoxDialogFragment_ViewBinding(ChatBoxDialogFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is missing from
        // source or the view is not of the given class. A layout change that drops or retypes any
        // of these views therefore fails at bind time rather than on later use.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageButton.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", RecyclerView.class);

        target.img_chat_head_1 = Utils.findRequiredViewAsType(source, R.id.img_chat_head_1, "field 'img_chat_head_1'", RelativeLayout.class);
        target.img_chat_head_2 = Utils.findRequiredViewAsType(source, R.id.img_chat_head_2, "field 'img_chat_head_2'", RelativeLayout.class);
        target.ln_chat_btn = Utils.findRequiredViewAsType(source, R.id.ln_chat_btn, "field 'ln_chat_btn'", LinearLayout.class);
        target.img_concierge = Utils.findRequiredViewAsType(source, R.id.img_concierge, "field 'img_concierge'", ImageView.class);
        // Both unread badges use the app's UnreadCountTextView type, so the layout must declare
        // that class, not a plain TextView, under these ids.
        target.tvUnreadC = Utils.findRequiredViewAsType(source, R.id.tvUnreadC, "field 'tvUnreadC'", UnreadCountTextView.class);
        target.img_doctor = Utils.findRequiredViewAsType(source, R.id.img_doctor, "field 'img_doctor'", ImageView.class);
        target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tvUnread, "field 'tvUnread'", UnreadCountTextView.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, R.id.ivExpand, "field 'ivExpand'", ImageView.class);
        target.iv_arrow_down_concierge = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down_concierge, "field 'iv_arrow_down_concierge'", ImageView.class);
        target.iv_arrow_down_doctor = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down_doctor, "field 'iv_arrow_down_doctor'", ImageView.class);

        target.img_attach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'img_attach'", ImageButton.class);
        target.queryEditText = Utils.findRequiredViewAsType(source, R.id.queryEditText, "field 'queryEditText'", EditText.class);
        target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        ChatBoxDialogFragment target = this.target;
        // A second unbind fails fast instead of silently clearing an already released fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This list must match the one in the constructor; a field bound there but not nulled here
        // keeps the fragment pointing at the old view.
        target.ivBack = null;
        target.tvTitle = null;
        target.refresh = null;
        target.message_list = null;

        target.img_chat_head_1 = null;
        target.img_chat_head_2 = null;
        target.ln_chat_btn = null;
        target.img_concierge = null;
        target.tvUnreadC = null;
        target.img_doctor = null;
        target.tvUnread = null;
        target.ivExpand = null;
        target.iv_arrow_down_concierge = null;
        target.iv_arrow_down_doctor = null;
        target.img_attach = null;
        target.queryEditText = null;
        target.sendBtn = null;
    }
}
