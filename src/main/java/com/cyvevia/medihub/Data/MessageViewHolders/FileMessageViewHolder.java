/*
 * Chat row for a file message: it shows the file name as a tappable link and the message time,
 * colored white for own messages and black otherwise. Tapping the name opens image files as an
 * HTML page and PDFs with a PDF opener or an online viewer. It uses the local path for own
 * messages and a URL fetched from the SDK element for others. A tap elsewhere on the content opens
 * the message's data URI in WebViewActivity when one exists.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.DateFormatter;
import com.cyvevia.medihub.View.WebViewActivity;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.io.File;
import java.util.Date;

public class FileMessageViewHolder extends ChatMessageViewHolder {
    private TextView titleText;
    private TextView bodyText;
    /**
     * Holds the URL from the last successful PDF lookup; an error resets it to an empty string.
     */
    String fileUrl = "";

    public FileMessageViewHolder(Context context, ViewGroup viewGroup, MessageListAdapter messageContext) {
        super(context, viewGroup, messageContext);
    }

    @Override
    protected void findChildViews() {
        titleText = (TextView) findView(R.id.tv_title);
        bodyText = (TextView) findView(R.id.tv_message_body);

        ImageView image = (ImageView) findView(R.id.iv_image);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_message_item_file;
    }

    /**
     * linkColor is a color string for Color.parseColor and must parse, e.g. "#FFFFFF".
     */
    private void bindFileLink(TextView textView, final TIMFileElem fileElem, String linkColor, boolean isSelf) {
        String body = fileElem.getFileName();
        SpannableString text = new SpannableString(body);

        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Extension checks are case-sensitive against six exact suffixes. For example,
                // 'scan.PNG' opens as an image, while 'scan.Png' matches neither branch and the
                // tap does nothing.
                if (body.endsWith(".jpg") || body.endsWith(".png") || body.endsWith(".jpeg") ||
                        body.endsWith(".JPG") || body.endsWith(".PNG") || body.endsWith(".JPEG")) {

                    if(isSelf){
                        String imagePath = "file://" + fileElem.getPath();
                        String htmlUrl = "<html><head></head><body><img src=\"" + TextUtils.htmlEncode(imagePath) + "\"></body></html>";
                        AppUtils.showHtml(context,htmlUrl);

                    }else {
                        // Others' files need their download URL from the SDK first; on error
                        // nothing is shown.
                        fileElem.getUrl(new TIMValueCallBack<String>() {
                            @Override
                            public void onError(int i, String s) {

                            }

                            @Override
                            public void onSuccess(String url) {
                                String htmlUrl = "<html><head></head><body><img src=\"" + TextUtils.htmlEncode(url) + "\"></body></html>";
                                AppUtils.showHtml(context, htmlUrl);
                            }
                        });
                    }

                } else if (body.endsWith(".pdf") || body.endsWith(".PDF")){
                    // Own PDFs are opened through a file Uri built from the local path.
                    if (isSelf) {
                        Uri pdfFile = Uri.fromFile(new File(fileElem.getPath()));
                        AppUtils.openPdf(context, pdfFile);

                    } else {

                    fileElem.getUrl(new TIMValueCallBack<String>() {
                        @Override
                        public void onError(int i, String s) {
                            fileUrl = "";
                        }

                        @Override
                        public void onSuccess(String url) {
                            // An empty URL is stored but not opened. A non-empty one is
                            // percent-encoded with Uri.encode and passed as the url parameter of
                            // the Google Docs viewer, so its query characters do not break the
                            // outer URL.
                            fileUrl = url;
                            if (!url.isEmpty()) {
                                String googleDoc = "https://docs.google.com/gview?embedded=true&url=" + Uri.encode(fileUrl);

                                AppUtils.openUrl(context,googleDoc);
                            }
                        }
                    });
                    }
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // set to false to remove underline
            }
        };
        // The click span, color span and underline span each cover the whole file name, from index
        // 0 to its length.
        text.setSpan(span, 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor(linkColor)), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new UnderlineSpan(), 0, body.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);

        // LinkMovementMethod routes touches to the ClickableSpan; without it the span would draw
        // but not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//Important, to make the textView clickable
        textView.setHighlightColor(Color.parseColor(linkColor));
    }

    @Override
    public void bind(MessageInfo msg, int position, String name, String avaterURI) {
        // super.bind runs first so the shared frame, status views and date header are set before
        // the file content.
        super.bind(msg, position, name, avaterURI);
        String linkColor = "#000000";
        if (msg.isSelf()) {
            titleText.setTextColor(Color.parseColor("#FFFFFF"));
            bodyText.setTextColor(Color.parseColor("#FFFFFF"));
            linkColor = "#FFFFFF";
        } else {
            titleText.setTextColor(Color.parseColor("#000000"));
            bodyText.setTextColor(Color.parseColor("#000000"));
        }
        TIMElem data = msg.getElement();
        // Non-file elements return after the text colors are set, leaving the title and body text
        // as they were.
        if (!(data instanceof TIMFileElem)) {
            // Unexpected data type.
            return;
        }
        TIMFileElem fileElem = (TIMFileElem) data;
        bindFileLink(titleText, fileElem, linkColor, msg.isSelf());
        // The body shows the formatted message time, with msgTime in seconds turned into
        // milliseconds by the long multiplication.
        bodyText.setText(DateFormatter.formatMessageTime(new Date(msg.getMsgTime() * 1000L)));

    }

    @Override
    protected void onContentClick() {
        super.onContentClick();
        // Both the message and its data URI must be non-null; otherwise the tap does nothing.
        if (message != null && message.getDataUri() != null) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", message.getDataUri().toString());
            getContext().startActivity(intent);
        }
    }
}
