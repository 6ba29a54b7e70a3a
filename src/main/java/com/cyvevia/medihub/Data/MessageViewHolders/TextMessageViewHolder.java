/*
 * Chat row for text: the extra value becomes the body, parsed as HTML when it appears to contain a
 * tag, plus the formatted message time. Text is black on incoming rows and white on own ones.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.DateFormatter;

import java.util.Date;
import java.util.regex.Pattern;

public class TextMessageViewHolder extends ChatMessageViewHolder {
    private TextView bodyText;
    private TextView timeText3;
    /**
     * Matches a '<', then any run of double-quoted strings, single-quoted strings or characters
     * other than quotes and '>', then a '>'. For example, 'a <b>x</b>' matches and '3 < 5' does
     * not.
     */
    private Pattern htmlPattern = Pattern.compile("<(\"[^\"]*\"|'[^']*'|[^'\">])*>");

    public TextMessageViewHolder(Context context, ViewGroup viewGroup, MessageListAdapter messageContext) {
        super(context, viewGroup, messageContext);
    }

    @Override
    protected void findChildViews() {
        bodyText = (TextView) findView(R.id.tv_message_body);
        timeText3 = (TextView) findView(R.id.tv_message_text_time);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(MessageInfo message, int position, String name, String avaterURI) {
        super.bind(message, position, name, avaterURI);
        // With a null extra neither body nor time is set, so both keep whatever text they already
        // had.
        if (message.getExtra() != null) {
            if(isHtml(message.getExtra().toString())){
                bodyText.setText(Html.fromHtml(message.getExtra().toString()));
                timeText3.setText(DateFormatter.formatMessageTime(new Date(message.getMsgTime() * 1000L)));

            }else {
                bodyText.setText(message.getExtra().toString());
                timeText3.setText(DateFormatter.formatMessageTime(new Date(message.getMsgTime() * 1000L)));

            }
        }
        // Color follows isLeftSide, which is true for others' messages and for a holder with no
        // message.
        if(isLeftSide()){
            bodyText.setTextColor(Color.parseColor("#000000"));
            timeText3.setTextColor(Color.parseColor("#000000"));
        }else {
            bodyText.setTextColor(Color.parseColor("#FFFFFF"));
            timeText3.setTextColor(Color.parseColor("#FFFFFF"));

        }
    }


    public boolean isHtml(String string) {
        // find() looks for a tag anywhere rather than requiring a full match, so one tag inside
        // plain text is enough to switch to HTML parsing.
        return htmlPattern.matcher(string).find();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_message_item_text;
    }

}
