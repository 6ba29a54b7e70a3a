/*
 * Finds a display name for an IM conversation and passes it to a StringCallback. One-to-one chats
 * use the peer's nickname, falling back to the peer id; group chats use the group name, falling
 * back to the group id. Each branch tries the SDK's local cache first and asks the server only on
 * a miss, so the callback may run synchronously or later from an SDK callback. A null
 * conversation, another conversation type, a server error or a reply without exactly one entry
 * produces no callback at all.
 */
package com.cyvevia.medihub.Utils;

import android.text.TextUtils;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

public class ConversationNameResolver {

    /**
     * Created lazily by getInstance on first use; the class keeps no other state.
     */
    private static ConversationNameResolver instance;

    private ConversationNameResolver() { }

    public static ConversationNameResolver getInstance() {
        if (instance == null) {
            instance = new ConversationNameResolver();
        }
        return instance;
    }

    public void resolveName(TIMConversation conversation, StringCallback callback) {

        if (conversation == null) return ;

         if (conversation.getType() == TIMConversationType.C2C) {
            final String defaultName = conversation.getPeer();

            // One-element id list, the form getUsersProfile takes.
            ArrayList<String> strings = new ArrayList<>();
            strings.add(conversation.getPeer());
            TIMUserProfile profile = TIMFriendshipManager.getInstance().queryUserProfile(conversation.getPeer());
            if (profile == null) {
                // not cached locally, ask the server
                TIMFriendshipManager.getInstance().getUsersProfile(strings, false, new TIMValueCallBack<List<TIMUserProfile>>() {


                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        // Only a reply with exactly one profile is used; null or any other size
                        // ends the request without calling back.
                        if (timUserProfiles!= null && timUserProfiles.size() == 1) {
                            TIMUserProfile profile = timUserProfiles.get(0);

                            String defaultName = conversation.getPeer();
                            String name = defaultName;
                            if (profile != null) {
                                // TextUtils.isEmpty covers both null and "", so a peer "u42"
                                // without a nickname resolves to "u42".
                                if (!TextUtils.isEmpty(profile.getNickName())) {
                                    name = profile.getNickName();
                                }
                            }
                            callback.onResult(name);

                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }
                });
            } else {
                // Cached profile: the callback runs at once on the caller's thread.
                callback.onResult(!TextUtils.isEmpty(profile.getNickName()) ? profile.getNickName() : defaultName);
            }

        } else if (conversation.getType() == TIMConversationType.Group) {
            // Local cache lookup; null means the group is not cached yet.
            TIMGroupDetailInfo groupDetailInfo =
                    TIMGroupManager.getInstance().queryGroupInfo(conversation.getPeer());
            if (groupDetailInfo == null) {
                // not cached locally, ask the server
                ArrayList<String> strings = new ArrayList<>();
                strings.add(conversation.getPeer());
                TIMGroupManager.getInstance().getGroupInfo(strings, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        if (timGroupDetailInfoResults!= null && timGroupDetailInfoResults.size() == 1) {
                            TIMGroupDetailInfoResult groupDetailInfo = timGroupDetailInfoResults.get(0);

                            // A group without a name is shown by its id.
                            if(TextUtils.isEmpty(groupDetailInfo.getGroupName())) {
                                callback.onResult(groupDetailInfo.getGroupId());
                            } else {
                                callback.onResult(groupDetailInfo.getGroupName());
                            }
                        }
                    }
                });
            } else {
                if(TextUtils.isEmpty(groupDetailInfo.getGroupName())) {
                    callback.onResult(groupDetailInfo.getGroupId());
                } else {
                    callback.onResult(groupDetailInfo.getGroupName());
                }
            }
        }
    }


}
