/*
 * Holds chat messages for a RecyclerView and creates one holder per message type, binding each
 * with the chat partner's id and name. Messages are appended with addMessage or addMessages,
 * placed in front with prependMessages, or replaced by id with updateMessage, and each path
 * notifies the RecyclerView. Refresh can also scroll to the last item once setRecyclerView has
 * been called. ShouldShowDateHeader tells whether a row should carry a time header.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Data.MessageViewHolders.FileMessageViewHolder;
import com.cyvevia.medihub.Data.MessageViewHolders.ImageMessageViewHolder;
import com.cyvevia.medihub.Data.MessageViewHolders.ChatMessageViewHolder;
import com.cyvevia.medihub.Data.MessageViewHolders.SystemMessageViewHolder;
import com.cyvevia.medihub.Data.MessageViewHolders.TextMessageViewHolder;
import com.cyvevia.medihub.Model.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MessageInfo> messages = new ArrayList<>();
    private RecyclerView recyclerView;
    String userId;
    String userName;
    /**
     * The context argument is not stored. UserId and userName are passed to every bind and can be
     * replaced later with setUserInfo.
     */
    public MessageListAdapter(Context context, String toChatId, String toChatName) {
        this.userId = toChatId;
        this.userName = toChatName;
    }


    public void addMessage(MessageInfo message, boolean isScrollToBottom) {
        if (message != null) {
            messages.add(message);
            // The new message is the last element, so its index is size - 1. Refresh then redraws
            // the whole list and may scroll.
            notifyItemRangeInserted(messages.size()-1, 1);
            refresh(isScrollToBottom);
        }
    }

    public void addMessages(List<MessageInfo> message, boolean isScrollToBottom) {
        if (message != null) {
            messages.addAll(message);
            refresh(isScrollToBottom);
        }
    }

    public void setUserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    /**
     * Returns the adapter's own list, not a copy. Changes made through it are not reported to the
     * RecyclerView.
     */
    public List<MessageInfo> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The message type doubles as the view type, so onCreateViewHolder receives it directly.
        int type = getMessage(position).getMsgType();
        return type;
    }


    /**
     * Returns null instead of throwing for an empty list, for RecyclerView.NO_POSITION (-1), and
     * for positions at or past the end.
     */
    public MessageInfo getMessage(int position) {
        if (isEmpty() || (position == RecyclerView.NO_POSITION) || position >= getItemCount())
            return null;

        return messages.get(position);
    }

    /**
     * Older messages go in front, so existing rows shift down by the inserted count. Prepending 20
     * messages to 50 makes the old first message position 20.
     */
    public void prependMessages(List<MessageInfo> newMessages) {
        if (newMessages != null && !newMessages.isEmpty()) {
            int size = newMessages.size();
            messages.addAll(0, newMessages);

            if (size == 0) {
                notifyItemChanged(0);
            } else {
                notifyItemRangeInserted(0, size);
            }
        }
    }

    public boolean isEmpty() {
        return getItemCount() <= 0;
    }

    public void refresh(boolean isScrollToBottom) {
        notifyDataSetChanged();
        if (isScrollToBottom) {
            scrollToBottom();
        }
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setRecyclerView has supplied a view. The scroll is posted so it runs
     * after the pending update, and the item count is read at that time.
     */
    public void scrollToBottom() {
        if (recyclerView == null)
            return;

        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(getItemCount() - 1);
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Position 0 always gets a header. Otherwise the gap between this message's getMsgTime and the
     * previous one must reach 86400, which is one day only if those times are in seconds. For
     * times 1,000,000 and 1,090,000 the gap is 90,000, so the header is shown.
     */
    public boolean shouldShowDateHeader(int position) {
        if (position == 0) {
            return true;
        }

        MessageInfo lastMessage = getMessage(position - 1);
        MessageInfo currentMessage = getMessage(position);
        if (lastMessage == null || currentMessage == null) {
            return false;
        }
        // 与上一条消息间隔超过一天时展示时间
        return currentMessage.getMsgTime() - lastMessage.getMsgTime() >= 60 * 60 * 24;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made in onCreateViewHolder is cast to ChatMessageViewHolder here, so each
        // holder type must extend it or binding throws ClassCastException.
        ChatMessageViewHolder chatHolder = (ChatMessageViewHolder) holder;
        chatHolder.bind(getMessage(position), position, userId, userName);
    }

    /**
     * Replaces the first message whose id matches, keeping its position, and redraws only that
     * row. TextUtils.equals treats two null ids as equal. With no match the list is left
     * unchanged.
     */
    public void updateMessage(MessageInfo messageInfo) {
        for (int i = 0; i < messages.size(); i++) {
            MessageInfo info = messages.get(i);
            if (TextUtils.equals(info.getId(), messageInfo.getId())) {
                messages.remove(i);
                messages.add(i, messageInfo);
                notifyItemChanged(i);
                break;
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Maps message types to holders: 0 is text, 256 is system, 32 is image and 80 is file. Any
        // other type falls back to the text holder.
        switch (viewType) {
            case 0:
                holder = new TextMessageViewHolder(parent.getContext(), parent, this);
                break;
            case 256:
                holder = new SystemMessageViewHolder(parent.getContext(), parent, this);
                break;
            case 32:
                holder = new ImageMessageViewHolder(parent.getContext(), parent, this);
                break;
            case 80:
                holder = new FileMessageViewHolder(parent.getContext(), parent, this);
                break;
            default:
                holder = new TextMessageViewHolder(parent.getContext(), parent, this);
        }
        return holder;
    }



}
