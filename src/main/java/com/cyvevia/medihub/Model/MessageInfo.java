/*
 * Mutable holder for one chat message. The chat code fills it through setters and reads it back to
 * show the message. It keeps the app-side values (sender, time, status, display text, local file
 * path or Uri, image size) next to the Tencent IM TIMElem and TIMMessage the message relates to.
 * Nothing here serializes it, and no setter checks its input.
 */
package com.cyvevia.medihub.Model;

import android.net.Uri;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;

/**
 * One chat message as the chat screens show it. msgTime is in seconds; status is 1 while sending,
 * 2 when sent and 3 when sending failed; extra holds the text (or HTML) to show.
 */
public class MessageInfo {

    private String id;
    private String fromUser;
    private long msgTime;
    private int msgType;
    private int status;
    /**
     * self and read are primitives, so both are false until set.
     */
    private boolean self;
    private boolean read;
    /**
     * extra is typed Object, so callers must cast it back to whatever they stored in it.
     */
    private Object extra;
    /**
     * dataPath and dataUri are set independently. Nothing here keeps one in step with the other,
     * and either may be null.
     */
    private String dataPath;
    private Uri dataUri;
    private TIMElem element;
    private TIMMessage timMessage;
    /**
     * Image width and height are 0 until set, so any code that scales or divides by them must
     * handle zero.
     */
    private int imgWidth;
    private int imgHeight;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public Uri getDataUri() {
        return dataUri;
    }

    public void setDataUri(Uri dataUri) {
        this.dataUri = dataUri;
    }

    public TIMElem getElement() {
        return element;
    }

    public void setElement(TIMElem element) {
        this.element = element;
    }

    /**
     * The accessor names spell TIMMessage in capitals, while the field is named timMessage.
     */
    public TIMMessage getTIMMessage() {
        return timMessage;
    }

    public void setTIMMessage(TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
