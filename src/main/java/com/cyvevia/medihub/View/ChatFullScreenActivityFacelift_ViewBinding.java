/*
 * Fills the seven view fields of ChatFullScreenActivityFacelift with views looked up by id under
 * the given root view, and nulls them again in unbind. findRequiredViewAsType fails with an error
 * that names the field when a view is missing or has another type. ButterKnife.bind(this) in the
 * activity's onCreate builds this object from the window's root view.
 */
package com.cyvevia.medihub.View;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ChatFullScreenActivityFacelift_ViewBinding implements Unbinder {
  private ChatFullScreenActivityFacelift target;

  public ChatFullScreenActivityFacelift_ViewBinding(ChatFullScreenActivityFacelift target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.message_list = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'message_list'", RecyclerView.class);
    target.img_attach = Utils.findRequiredViewAsType(source, R.id.img_attach, "field 'img_attach'", ImageButton.class);
    target.queryEditText = Utils.findRequiredViewAsType(source, R.id.queryEditText, "field 'queryEditText'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ChatFullScreenActivityFacelift target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.refresh = null;
    target.message_list = null;
    target.img_attach = null;
    target.queryEditText = null;
    target.sendBtn = null;
  }
}
