/*
 * Stand-in for the Tencent IM SDK 4.x com.tencent.imsdk.TIMConversation: the messages of one peer
 * or group, oldest first, in memory. sendMessage stamps and keeps the message; getMessage pages
 * back from a message, newest first; unread counts are the received messages not yet marked read.
 */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TIMConversation {
    private final TIMManager manager;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMManager manager, TIMConversationType type, String peer) {
        this.manager = manager;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        synchronized (messages) {
            long unread = 0;
            for (TIMMessage message : messages) {
                if (!message.isSelf() && !message.isRead()) {
                    unread++;
                }
            }
            return unread;
        }
    }

    /**
     * Up to count messages sent before lastMsg (or the latest ones when lastMsg is null), newest
     * first.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (messages) {
            int end = lastMsg == null ? messages.size() : indexOf(lastMsg);
            if (end < 0) {
                end = 0;
            }
            for (int i = Math.max(0, end - Math.max(0, count)); i < end; i++) {
                page.add(messages.get(i));
            }
        }
        Collections.reverse(page);
        manager.succeed(callback, page);
    }

    public void sendMessage(TIMMessage message, TIMValueCallBack<TIMMessage> callback) {
        String user = manager.getLoginUser();
        if (user == null) {
            manager.fail(callback, TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (message == null || message.getElementCount() == 0) {
            manager.fail(callback, TIMManager.ERR_INVALID_PARAMETERS, "message has no element");
            return;
        }
        message.sent(this, user, UUID.randomUUID().toString());
        synchronized (messages) {
            messages.add(message);
        }
        manager.succeed(callback, message);
        // As in the SDK, the sender's own message listeners are not told of its own message.
        manager.messageAdded(this, message, false);
    }

    /**
     * Marks lastReadMsg and every message before it read; a null message marks them all.
     */
    public void setReadMessage(TIMMessage lastReadMsg, TIMCallBack callback) {
        synchronized (messages) {
            int last = lastReadMsg == null ? messages.size() - 1 : indexOf(lastReadMsg);
            for (int i = 0; i <= last; i++) {
                messages.get(i).markRead();
            }
        }
        manager.succeed(callback);
    }

    private int indexOf(TIMMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            TIMMessage stored = messages.get(i);
            if (stored == message || (!message.getMsgId().isEmpty() && stored.getMsgId().equals(message.getMsgId()))) {
                return i;
            }
        }
        return -1;
    }
}
