/*
 * Connects one open IM conversation to an on-screen message list through a single shared instance.
 * init registers it as the SDK's message listener and creates the MessageListBinder.
 * setConversation chooses the conversation and records whether it is a group, and
 * attachRecyclerView, which needs init first, lets the binder find the list's adapter. Messages
 * from the current peer are appended as they arrive, loadHistory prepends older pages with
 * duplicates dropped, and sendMessage shows a message before the SDK confirms it. release
 * unregisters the listener and clears state, after which the readiness-checked calls do nothing
 * until init and setConversation run again.
 */
package com.cyvevia.medihub.chat;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Model.MessageInfo;
import com.cyvevia.medihub.Utils.MessageBuilder;
import com.cyvevia.medihub.Utils.ResultCallback;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatManager implements TIMMessageListener{
    /**
     * Set while a history page is in flight, so a second loadHistory call returns at once instead
     * of requesting the same page again. It is cleared on success, on error and on release.
     */
    private boolean historyLoading = false;
    private TIMConversation conversation;
    private MessageListBinder listBinder;

    private boolean isGroupChat;

    private static ChatManager instance;

    private ChatManager(){
    }

    /**
     * Turns false after release, or after setConversation(null), and every entry that touches the
     * conversation checks it first.
     */
    private boolean isReady(){
        return conversation != null && listBinder != null;
    }

    public static ChatManager getInstance() {
        if(instance == null){
            instance = new ChatManager();
        }
        return instance;
    }

    /**
     * Drops any message whose conversation peer differs from the open one, so other chats never
     * reach this list. The group flag comes from the caller, taken from the incoming
     * conversation's type, not from the isGroupChat field.
     */
    private void handleIncomingMessage(TIMConversation timConversation, TIMMessage timMessage, boolean isGroupChat) {
        if(isReady()){
            if(timConversation == null || timConversation.getPeer() == null || !TextUtils.equals(conversation.getPeer(), timConversation.getPeer())){
                return;
            }

            List<MessageInfo> messageInfos = MessageBuilder.toMessageInfos(timMessage, isGroupChat);
            if (messageInfos != null && !messageInfos.isEmpty()) {
                listBinder.addMessages(messageInfos, false);
                // Reports the conversation read up to the appended message; the outcome is only
                // logged.
                conversation.setReadMessage(timMessage, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        timber.log.Timber.d("addMessage() setReadMessage failed, code = " + code + ", desc = " + desc, new Object[0]);
                    }

                    @Override
                    public void onSuccess() {
                        timber.log.Timber.d("addMessage() setReadMessage success", new Object[0]);
                    }
                });
            }
        }
    }

    /**
     * Needs init to have run: listBinder is null before init and after release.
     */
    public void attachRecyclerView(RecyclerView recyclerView) {
        listBinder.attachRecyclerView(recyclerView);
    }

    /**
     * After this, a running sendMessage callback finds listBinder null, and a loadHistory success
     * finds isReady false, so neither touches a list.
     */
    public void release(){
        TIMManager.getInstance().removeMessageListener(this);
        historyLoading = false;
        conversation = null;
        listBinder = null;
    }

    public void init(){
        TIMManager.getInstance().addMessageListener(this);
        listBinder = new MessageListBinder();
    }

    public void loadHistory(MessageInfo lastMessage, ResultCallback callback){
        if (!isReady()) {
            return;
        }

        if (historyLoading) {
            return;
        }

        historyLoading = true;

        TIMMessage last = null;
        if (lastMessage != null) {
            last = lastMessage.getTIMMessage();
        }
            // The unread count is taken before the fetch, so whether the read report runs after a
            // successful load depends on what was unread when the page was requested.
            final int unreadCount = (int) conversation.getUnreadMessageNum();
            // Asks for at most 10 messages, anchored at lastMessage's TIMMessage, or passing null
            // when no lastMessage is given.
            conversation.getMessage(10, last, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {

                    historyLoading = false;
                    if(callback != null){
                        callback.onError("", i, s);
                    }
                }

                @Override
                public void onSuccess(List<TIMMessage> timMessages) {
                    // A reply arriving after release or after the conversation was set to null is
                    // dropped here, before the binder is touched.
                    if(!isReady()){
                        return;
                    }
                    historyLoading = false;

                    if(unreadCount > 0){
                        conversation.setReadMessage(null, new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                            }

                            @Override
                            public void onSuccess() {
                            }
                        });
                    }

                    // The fetched batch is reversed in place before conversion and filtering.
                    Collections.reverse(timMessages);
                    List<MessageInfo> messages = MessageBuilder.toMessageInfoList(timMessages, isGroupChat);
                    // Drop duplicates and messages without extra content
                    List<MessageInfo> filteredList = new ArrayList<>();
                    for(MessageInfo message : messages){
                        boolean isContained = false;
                        for(MessageInfo existingMessage : filteredList){
                            // Two messages are compared only when both have extra content. From
                            // administrator (any case), a repeat is one whose extra text matches;
                            // from anyone else, one with the same id and msgTime. Two
                            // administrator messages both carrying extra "X" keep only the first
                            // even with different ids, while two user messages with one id but
                            // different times are both kept.
                            if(existingMessage.getExtra() != null && message.getExtra() != null){
                                if(message.getFromUser().equalsIgnoreCase("administrator")){
                                    if(existingMessage.getExtra().toString().equals(message.getExtra().toString())){
                                        isContained = true;
                                        break;
                                    }
                                }else{
                                    if(existingMessage.getId().equals(message.getId())
                                            && existingMessage.getMsgTime() == message.getMsgTime()){
                                        isContained = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // Kept only if no earlier kept message matched and its extra content is
                        // present with non-empty text, so messages without extra never reach the
                        // list or the callback.
                        if((!isContained) && message.getExtra() != null && (! message.getExtra().toString().isEmpty())){
                            filteredList.add(message);
                        }
                    }
                    // The page is prepended, and the callback receives the same filtered list the
                    // view shows.
                    listBinder.addMessages(filteredList, true);

                    if(callback != null){
                        callback.onSuccess(filteredList);
                    }
                }
            });

    }

    public void sendMessage(MessageInfo message, boolean isGroup){
        if(! isReady()){
            return;
        }

        // Status: 1 = sending, 2 = sent, 3 = failed
        if (message == null || message.getStatus() == 1) {
            return;
        }
        // A message already at status 1 was returned above, so one in flight is not sent again.
        // From here it is marked as the user's own, read and sending before any network call.
        message.setSelf(true);
        message.setRead(true);
        message.setStatus(1);

        // A group message is not appended here: removeMessage re-adds it only when an entry with
        // the same id is already listed. A one-to-one message is appended.
        if(isGroup){
            listBinder.removeMessage(message);
        }else{
            listBinder.addMessage(message);
        }
        conversation.sendMessage(message.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
                // On success the message takes the id the SDK assigned, so later lookups by id
                // match it. listBinder is checked because release may have run before the
                // callback.
                message.setStatus(2);
                message.setId(timMessage.getMsgId());
                if(listBinder != null){
                    listBinder.updateMessageStatus(message);
                }
            }

            @Override
            public void onError(int i, String s) {
                message.setStatus(3);
                if(listBinder != null){
                    listBinder.updateMessageStatus(message);
                }
            }
        });
    }

    /**
     * A null conversation makes isReady false but keeps the previous isGroupChat value.
     */
    public void setConversation(TIMConversation conversation){
        this.conversation = conversation;

        if(conversation != null){
            isGroupChat = conversation.getType() == TIMConversationType.Group;
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> timMessages) {
        // Each message is routed by its own conversation's type: C2C and group messages go to
        // handleIncomingMessage with the matching flag, and other types are ignored.
        if(timMessages != null && timMessages.size() > 0){
            for(TIMMessage message : timMessages){
                TIMConversation conversation = message.getConversation();
                TIMConversationType type = conversation.getType();
                if (type == TIMConversationType.C2C) {
                    handleIncomingMessage(conversation, message, false);
                } else if (type == TIMConversationType.Group) {
                    handleIncomingMessage(conversation, message, true);
                }
            }
        }
        return false;
    }
}
