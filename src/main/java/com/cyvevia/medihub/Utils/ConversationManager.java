package com.cyvevia.medihub.Utils;

import com.tencent.imsdk.TIMConversation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM conversations the SDK last reported, one per peer, kept for the whole process.
 */
public class ConversationManager {

    private static ConversationManager instance;

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * Adds the reported conversations, replacing the ones already kept for the same peer.
     */
    public synchronized void refresh(List<TIMConversation> updated) {
        if (updated == null) {
            return;
        }
        for (TIMConversation conversation : updated) {
            if (conversation != null) {
                conversations.put(conversation.getPeer(), conversation);
            }
        }
    }

    public void updateConversations(List<TIMConversation> updated) {
        refresh(updated);
    }
}
