/*
 * Chat row for an image message: each bind sizes the image view from the stored image dimensions,
 * sets bubble and time colors by sender, and loads a rounded picture. When the message has no
 * local path yet, it downloads the thumbnail into ImStorage.imageDirectory. It then records that
 * path on the message and shows the image only if the holder still displays that message. Tapping
 * the picture opens ChatFullViewActivity with the local path for own messages or with the original
 * image's URL.
 */
package com.cyvevia.medihub.Data.MessageViewHolders;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.DateFormatter;
import com.cyvevia.medihub.Utils.ImageLoader;
import com.cyvevia.medihub.View.ChatFullViewActivity;
import com.cyvevia.medihub.chat.ImStorage;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImageMessageViewHolder extends ChatMessageViewHolder {
    private ImageView imageView;
    private TextView timeText2;
    /** The message this holder currently shows; it changes when the holder is recycled. */
    private MessageInfo boundMsg;
    /**
     * UUIDs whose thumbnail download is in flight for this holder. Adds happen while synchronized
     * on the list, and both download callbacks remove the UUID.
     */
    private final List<String> loadingUuids = new ArrayList<>();

    public ImageMessageViewHolder(Context context, ViewGroup viewGroup, MessageListAdapter messageContext) {
        super(context, viewGroup, messageContext);
    }

    /**
     * Scales the longer side to 540 pixels and the other in proportion, using integer division:
     * 1080x720 gives 540x360, 600x900 gives 360x540, and a square gives 540x540. If either
     * dimension is 0 the params are returned unchanged. The params object is changed in place and
     * also returned.
     */
    private ViewGroup.LayoutParams scaleImageLayout(ViewGroup.LayoutParams params, final MessageInfo msg) {
        if (msg.getImgWidth() != 0 && msg.getImgHeight() != 0) {
            if (msg.getImgWidth() > msg.getImgHeight()) {
                params.width = 540;
                params.height = msg.getImgHeight() * 540 / msg.getImgWidth();
            } else {
                params.width = msg.getImgWidth() * 540 / msg.getImgHeight();
                params.height = 540;
            }
        }
        return params;
    }

    private void adjustPadding() {
        // Requires the image view's grandparent to be a FrameLayout. Padding is 17 px on the left
        // and 13 px on the right, with none at the top or bottom.
        FrameLayout frameLayout = (FrameLayout) this.imageView.getParent().getParent();
        frameLayout.setPadding(17, 0, 13, 0);
    }

    @Override
    public void bind(final MessageInfo msg, int position, String name, String avaterURI) {
        super.bind(msg, position, name, avaterURI);
        // Remembered so the asynchronous thumbnail callback can tell whether the holder has been
        // rebound since the request.
        this.boundMsg = msg;
        ViewGroup.LayoutParams para = this.imageView.getLayoutParams();
        this.scaleImageLayout(para, msg);
        this.imageView.setLayoutParams(para);
        this.adjustPadding();

        TIMElem data = msg.getElement();
        // Anything but an image element returns after sizing and padding, leaving the image
        // unloaded.
        if (!(data instanceof TIMImageElem)) {
            // Unexpected data type.
            return;
        }
        final TIMImageElem imageElem = (TIMImageElem) data;
        final List<TIMImage> imageList = imageElem.getImageList();

        if (msg.isSelf()) {
            this.imageView.setBackgroundResource(this.getOutgoingBubbleRes());
            timeText2.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            this.imageView.setBackgroundResource(this.getIncomingBubbleRes());
            timeText2.setTextColor(Color.parseColor("#000000"));
        }
        timeText2.setText(DateFormatter.formatMessageTime(new Date(msg.getMsgTime() * 1000L)));

        // Without a local path, download the thumbnail first.
        if (TextUtils.isEmpty(msg.getDataPath())) {
            // Find the thumbnail element.
            for (int i = 0; i < imageList.size(); ++i) {
                final TIMImage image = imageList.get(i);
                // Only the first thumbnail-type image is used. The loop breaks after starting its
                // download or after finding it already loading.
                if (image.getType() == TIMImageType.Thumb) {
                    synchronized (loadingUuids) {
                        // A UUID already in the list means a download is running, so the loop
                        // stops without a second request.
                        if (loadingUuids.contains(image.getUuid())) {
                            // It's being loaded. Avoid duplicate requests.
                            break;
                        } else {
                            loadingUuids.add(image.getUuid());
                        }
                    }
                    // The thumbnail file is named by its UUID inside the image directory.
                    final String thumbPath = ImStorage.imageDirectory + image.getUuid();
                    image.getImage(thumbPath, new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            loadingUuids.remove(image.getUuid());
                        }

                        @Override
                        public void onSuccess() {
                            loadingUuids.remove(image.getUuid());
                            // The path is stored on the message even when the holder has moved on,
                            // so a later bind of that message takes the local-path branch.
                            msg.setDataPath(thumbPath);
                            // Message ids are compared rather than objects, so a rebind to a
                            // message with the same id still shows the image.
                            if (!TextUtils.equals(boundMsg.getId(), msg.getId())) {
                                // The holder now shows another message.
                                return;
                            }
                            ImageLoader.loadRoundedImage(getContext(), imageView, msg.getDataPath(), null, 10.0F);
                        }
                    });
                    break;
                }
            }
        } else {
            // Below API level 29 the local path is loaded directly. From 29 on, only own messages
            // use it; others load the URL of the original-type image, or nothing if the list has
            // none.
            if (Build.VERSION.SDK_INT < 29) {
                ImageLoader.loadRoundedImage(getContext(), imageView, msg.getDataPath(), null, 10.0F);

            } else {
                if (msg.isSelf() && !TextUtils.isEmpty(msg.getDataPath())) {
                    ImageLoader.loadRoundedImage(getContext(), imageView, msg.getDataPath(), null, 10.0F);
                } else {
                    for (TIMImage image : imageList) {
                        if (image.getType() == TIMImageType.Original) {
                            ImageLoader.loadRoundedImage(getContext(), imageView, image.getUrl(), null, 10.0F);
                            break;
                        }
                    }
                }
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Own messages with a local path open that path. Otherwise the first original-type
                // image's URL is opened, and with none the tap is ignored.
                if (msg.isSelf() && !TextUtils.isEmpty(msg.getDataPath())) {
                    ChatFullViewActivity.launch(getContext(), msg.getDataPath());
                    return;
                }
                for (TIMImage image : imageList) {
                    if (image.getType() == TIMImageType.Original) {
                        ChatFullViewActivity.launch(getContext(), image.getUrl());
                        return;
                    }
                }
            }
        });
    }

    @Override
    protected void findChildViews() {
        imageView = (ImageView) findView(R.id.ivImage);
        timeText2 = (TextView) findView(R.id.tv_message_text_time);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.im_message_item_image;
    }

    @Override
    protected int getIncomingBubbleRes() {
        return R.drawable.speech_incoming_bubble;
    }


    @Override
    protected int getOutgoingBubbleRes() {
        return R.drawable.speech_outcoming_bubble;
    }
}
