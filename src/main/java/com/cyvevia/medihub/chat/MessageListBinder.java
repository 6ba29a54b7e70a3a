/*
 * Forwards list changes to the MessageListAdapter found on the attached RecyclerView and keeps
 * that view's LinearLayoutManager for scrolling. Until attachRecyclerView finds such an adapter,
 * adds, status updates and removals do nothing, and getMessages returns a new empty list.
 */
package com.cyvevia.medihub.chat;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Data.MessageListAdapter;
import com.cyvevia.medihub.Model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListBinder {
    private LinearLayoutManager layoutManager;

    private MessageListAdapter adapter;

    public void addMessage(MessageInfo message){
        if(adapter != null){
            adapter.addMessage(message, true);
        }
    }

    public void addMessages(List<MessageInfo> messages, boolean addFront){
        if(adapter != null && messages != null) {
            if (addFront) {
                adapter.prependMessages(messages);
                if (layoutManager != null && ! messages.isEmpty()) {
                    // Scrolling to index size - 1 with offset 0 puts the last prepended message at
                    // the top; after a page of 10, item 9 shows first.
                    layoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);
                }
            }else {
                adapter.addMessages(messages, true);
            }
        }
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        if(recyclerView != null){
            // The cast assumes a LinearLayoutManager. The adapter is taken only if it is a
            // MessageListAdapter; otherwise any earlier adapter stays.
            layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() instanceof MessageListAdapter) {
                this.adapter = (MessageListAdapter) recyclerView.getAdapter();
            }
        }
    }

    public List<MessageInfo> getMessages() {
        if(adapter != null) {
            return adapter.getMessages();
        }else{
            return new ArrayList<>();
        }
    }

    public void removeMessage(MessageInfo message){
        if(message == null){
            return;
        }
        List<MessageInfo> messages = getMessages();
        boolean needAdd = false;

        // Removes only the first entry with a matching id from the list getMessages returns, then
        // adds the message again through addMessage. With no match, nothing is added.
        for(int i = 0; i < messages.size(); i ++){
            MessageInfo temp = messages.get(i);
            if(TextUtils.equals(temp.getId(), message.getId())){
                messages.remove(i);
                needAdd = true;
                break;
            }
        }

        if(needAdd){
            addMessage(message);
        }
    }

    public void updateMessageStatus(MessageInfo message) {
        if(adapter != null){
            adapter.updateMessage(message);
        }
    }
}
