/*
 * Turns the Agora RTM call callbacks about invitations received from peers into InvitationListener
 * calls, wrapping each remote invitation in an InvitationInfo. Callbacks about invitations this
 * client sent do nothing, and so does the remote-refused callback. Each incoming invitation is
 * checked against the shared ChannelList singleton. It reaches the listener only when that list is
 * empty; otherwise it is refused through the RtmCallManager given to the constructor.
 */
package sdk.rtm.call;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmCallManager;

import sdk.rtm.call.listener.InvitationListener;
import sdk.rtm.call.model.InvitationInfo;

public class CallEventListener implements RtmCallEventListener {
    /**
     * Dereferenced in three remote handlers and, when ChannelList is empty, in the received
     * handler, with no null check, so it must be non-null whenever those callbacks can fire.
     */
    public InvitationListener mCallback;
    /**
     * Used only to refuse invitations while a channel is active; it may be null, in which case
     * such invitations are just dropped.
     */
    public RtmCallManager mRtmCallManager;

    public CallEventListener(RtmCallManager manager, InvitationListener callback) {
        this.mRtmCallManager = manager;
        this.mCallback = callback;
    }

    /**
     * Copies caller, channel, content, response and state from the invitation. For null input it
     * still returns an InvitationInfo with those fields unset. The raw invitation, or null, is
     * attached either way.
     */
    public final InvitationInfo convertInvitation(RemoteInvitation invitation) {
        InvitationInfo info = new InvitationInfo();
        if (invitation != null) {
            info.setCallerId(invitation.getCallerId());
            info.setChannelId(invitation.getChannelId());
            info.setContent(invitation.getContent());
            info.setResponse(invitation.getResponse());
            info.setState(invitation.getState());
        }
        info.setInvitation(invitation);
        return info;
    }

    /**
     * Events for invitations sent by this client are ignored; only the remote-invitation callbacks
     * below are forwarded.
     */
    @Override // io.agora.rtm.RtmCallEventListener
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        AppLog.logDebug("接受呼叫邀请成功");
        this.mCallback.onInvitationAccepted(convertInvitation(invitation));
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
        AppLog.logDebug("主叫已取消呼叫邀请");
        this.mCallback.onInvitationCanceled(convertInvitation(invitation));
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        AppLog.logDebug("主叫呼叫邀请失败>>>>>>>" + errorCode);
        // The SDK error code is passed through unchanged, along with the wrapped invitation.
        this.mCallback.onInvitationFailure(convertInvitation(invitation), errorCode);
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onRemoteInvitationReceived(RemoteInvitation invitation) {
        AppLog.logDebug("收到呼叫邀请了");
        // Only accept a new call while no channel is active; otherwise refuse it right away.
        if (ChannelList.getInstance().isChannelListEmpty()) {
            this.mCallback.onInvitationReceived(convertInvitation(invitation));
        } else if (this.mRtmCallManager != null) {
            AppLog.logDebug("当前频道列表不为空 直接发送拒绝");
            // No result callback is passed, so whether the refusal itself succeeded is not
            // observed here.
            this.mRtmCallManager.refuseRemoteInvitation(invitation, null);
        }
    }

    @Override // io.agora.rtm.RtmCallEventListener
    public void onRemoteInvitationRefused(RemoteInvitation invitation) {
    }
}
