/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMMessage: a list of elements, stamped
 * with an id, sender and time (seconds) when its conversation sends it.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId = "";
    private long timestamp = System.currentTimeMillis() / 1000;
    private String sender = "";
    private boolean self;
    private boolean read;
    private TIMConversation conversation;

    public TIMMessage() {
    }

    /** Returns 0 when the element was added. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return TIMManager.ERR_INVALID_PARAMETERS;
        }
        elements.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elements.size();
    }

    /** The element at i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public String getMsgId() {
        return msgId;
    }

    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    void sent(TIMConversation conversation, String sender, String msgId) {
        this.conversation = conversation;
        this.sender = sender;
        this.msgId = msgId;
        this.timestamp = System.currentTimeMillis() / 1000;
        this.self = true;
        this.read = true;
        for (TIMElem elem : elements) {
            elem.sent(msgId);
        }
    }

    void markRead() {
        read = true;
    }
}
