/*
 * Stand-in for Agora RTM 1.x io.agora.rtm.RtmCallManager. There is no RTM server or RtmClient
 * here, so the telemed SDK stand-in makes the call manager itself and no invitation arrives by
 * network. Accepting or refusing a remote invitation succeeds and is reported to the event
 * listener, as the callee's side of a call sees it.
 */
package io.agora.rtm;

public class RtmCallManager {
    private RtmCallEventListener eventListener;

    public RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.eventListener = listener;
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (eventListener != null) {
            eventListener.onRemoteInvitationAccepted(invitation);
        }
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
        if (eventListener != null) {
            eventListener.onRemoteInvitationRefused(invitation);
        }
    }
}
