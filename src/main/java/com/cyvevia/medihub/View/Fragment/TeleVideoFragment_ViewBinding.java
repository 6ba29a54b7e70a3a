/*
 * Connects the video-call fragment's fields to views in its inflated layout and releases them
 * again. The constructor looks up each id in source, checks the view against the field's type and
 * assigns it to target, so every listed field is non-null once it returns. unbind nulls the same
 * fields so the fragment no longer holds the view tree. One instance serves one binding: unbind
 * clears target first, and a second call throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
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

public class TeleVideoFragment_ViewBinding implements Unbinder {
  private TeleVideoFragment target;

  /**
   * A missing id or a view of another type makes the lookup throw with the quoted field name, so
   * the layout and the fields must change together.
   */
  public TeleVideoFragment_ViewBinding(TeleVideoFragment target, View source) {
    this.target = target;

    target.ivAudio = Utils.findRequiredViewAsType(source, R.id.ivAudio, "field 'ivAudio'", ImageView.class);
    target.ivSwitchCamera = Utils.findRequiredViewAsType(source, R.id.ivSwitchCamera, "field 'ivSwitchCamera'", ImageView.class);
    // The field tvTime reads the id spelled tVtime. Both spellings must stay as they are for the
    // lookup to match.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tVtime, "field 'tvTime'", Chronometer.class);
    target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_video_view_container, "field 'mRemoteContainer'", FrameLayout.class);
    target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_video_view_container, "field 'mLocalContainer'", FrameLayout.class);
    // layout_chat is taken as a plain View, so any view type with this id is accepted.
    target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.ivChat, "field 'ivChat'", ImageView.class);
    target.rl_chat = Utils.findRequiredViewAsType(source, R.id.rl_chat, "field 'rl_chat'", RelativeLayout.class);
    // tv_unread_doc must be the app's UnreadCountTextView, not a plain TextView.
    target.tv_unread_doc = Utils.findRequiredViewAsType(source, R.id.tv_unread_doc, "field 'tv_unread_doc'", UnreadCountTextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", RecyclerView.class);
    target.img_attach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'img_attach'", ImageButton.class);
    target.queryEditText = Utils.findRequiredViewAsType(source, R.id.queryEditText, "field 'queryEditText'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", ImageButton.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local and cleared before the fields are nulled, so a repeated call
    // hits the null check and throws instead of running twice.
    TeleVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAudio = null;
    target.ivSwitchCamera = null;
    target.tvTime = null;
    target.mRemoteContainer = null;
    target.mLocalContainer = null;
    target.layout_chat = null;
    target.ivChat = null;
    target.rl_chat = null;
    target.tv_unread_doc = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.refresh = null;
    target.message_list = null;
    target.img_attach = null;
    target.queryEditText = null;
    target.sendBtn = null;
    target.llBottom = null;
  }
}
