/*
 * Centered chat row that renders the message's extra value as HTML into a single text view; a null
 * extra leaves the text unchanged.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.content.Context;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;

public class SystemMessageViewHolder extends ChatMessageViewHolder {
    protected TextView systemText;

    public SystemMessageViewHolder(Context context, ViewGroup viewGroup, MessageListAdapter messageContext) {
        super(context, viewGroup, messageContext);
    }

    @Override
    public void bind(MessageInfo message, int position, String name, String avaterURI) {
        super.bind(message, position, name, avaterURI);
        if (message.getExtra() != null) {

            // The extra object's toString is parsed with Html.fromHtml, so tags in it are rendered
            // rather than shown as text.
            systemText.setText(Html.fromHtml(message.getExtra().toString()));
        }
    }

    @Override
    protected boolean isCentered() {
        return true;
    }

    @Override
    protected void findChildViews() {
        systemText = (TextView) findView(R.id.tv_message_system);
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.im_message_item_system;
    }
}
