package com.cyvevia.medihub.Utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.cyvevia.medihub.Model.MessageInfo;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Builds the chat's MessageInfo rows: new outgoing text, image and file messages, and rows for
 * the IM messages received or loaded from history. Message types follow MessageListAdapter: 0
 * text, 32 image, 80 file.
 */
public class MessageBuilder {

    private static final int MSG_TYPE_TEXT = 0;
    private static final int MSG_TYPE_IMAGE = 32;
    private static final int MSG_TYPE_FILE = 80;

    /**
     * The patient the open chat is with; outgoing messages are sent under this name.
     */
    public static String patientName;

    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        MessageInfo info = outgoing(elem, MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    /**
     * An image message for the picture behind uri, with its size for the chat bubble.
     */
    public static MessageInfo buildImageMessage(Context context, Uri uri, boolean compressed) {
        String path = FileUtils.getPath(context, uri);
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        MessageInfo info = outgoing(elem, MSG_TYPE_IMAGE);
        info.setDataUri(uri);
        info.setDataPath(path);
        info.setExtra("[image]");
        if (path != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            info.setImgWidth(options.outWidth);
            info.setImgHeight(options.outHeight);
        }
        return info;
    }

    public static MessageInfo buildFileMessage(Context context, String path) {
        File file = new File(path);
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        elem.setFileName(file.getName());
        MessageInfo info = outgoing(elem, MSG_TYPE_FILE);
        info.setDataPath(path);
        info.setDataUri(Uri.fromFile(file));
        info.setExtra("[file]");
        return info;
    }

    public static MessageInfo createTextMessage(String text) {
        return buildTextMessage(text);
    }

    /**
     * A picked picture (see buildImageMessage).
     */
    public static MessageInfo createFileMessage(Activity activity, Uri uri, boolean compressed) {
        return buildImageMessage(activity, uri, compressed);
    }

    /**
     * A picked document, from its cached path (see buildFileMessage).
     */
    public static MessageInfo createImageMessage(Activity activity, String path) {
        return buildFileMessage(activity, path);
    }

    /**
     * One row per element of the IM message.
     */
    public static List<MessageInfo> toMessageInfos(TIMMessage message, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (message == null) {
            return infos;
        }
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            MessageInfo info = new MessageInfo();
            info.setId(message.getMsgId());
            info.setFromUser(message.getSender());
            info.setMsgTime(message.timestamp());
            info.setSelf(message.isSelf());
            info.setRead(message.isRead());
            info.setStatus(2);
            info.setTIMMessage(message);
            info.setElement(elem);
            if (elem.getType() == TIMElemType.Text) {
                info.setMsgType(MSG_TYPE_TEXT);
                info.setExtra(((TIMTextElem) elem).getText());
            } else if (elem.getType() == TIMElemType.Image) {
                TIMImageElem imageElem = (TIMImageElem) elem;
                info.setMsgType(MSG_TYPE_IMAGE);
                info.setExtra("[image]");
                if (message.isSelf()) {
                    info.setDataPath(imageElem.getPath());
                }
                for (TIMImage image : imageElem.getImageList()) {
                    if (image.getType() == TIMImageType.Original) {
                        info.setImgWidth((int) image.getWidth());
                        info.setImgHeight((int) image.getHeight());
                    }
                }
            } else if (elem.getType() == TIMElemType.File) {
                TIMFileElem fileElem = (TIMFileElem) elem;
                info.setMsgType(MSG_TYPE_FILE);
                info.setExtra(fileElem.getFileName());
                info.setDataPath(fileElem.getPath());
                if (fileElem.getPath() != null) {
                    info.setDataUri(Uri.fromFile(new File(fileElem.getPath())));
                }
            } else {
                continue;
            }
            infos.add(info);
        }
        return infos;
    }

    public static List<MessageInfo> toMessageInfoList(List<TIMMessage> messages, boolean isGroup) {
        List<MessageInfo> infos = new ArrayList<>();
        if (messages != null) {
            for (TIMMessage message : messages) {
                infos.addAll(toMessageInfos(message, isGroup));
            }
        }
        return infos;
    }

    private static MessageInfo outgoing(TIMElem elem, int type) {
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.setId(UUID.randomUUID().toString());
        info.setFromUser(patientName);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setMsgType(type);
        info.setSelf(true);
        info.setRead(true);
        info.setTIMMessage(message);
        info.setElement(elem);
        return info;
    }
}
