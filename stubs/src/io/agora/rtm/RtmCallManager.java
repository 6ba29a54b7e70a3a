/*
 * Stand-in for Agora RTM 1.x io.agora.rtm.RtmCallManager. There is no RTM server or RtmClient
 * here, so the telemed SDK stand-in makes the call manager itself and no invitation arrives by
 * network. Accepting or refusing a remote invitation succeeds and is reported to the event
 * listener, as the callee's side of a call sees it. receive stands in for the network delivering a
 * caller's invitation to the call manager in use.
 */
package io.agora.rtm;

public class RtmCallManager {
    private static RtmCallManager inUse;

    private RtmCallEventListener eventListener;

    public RtmCallManager() {
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.eventListener = listener;
        synchronized (RtmCallManager.class) {
            inUse = this;
        }
    }

    /** A caller's invitation arriving for this client: the event listener in use hears of it. */
    public static void receive(RemoteInvitation invitation) {
        RtmCallManager manager;
        synchronized (RtmCallManager.class) {
            manager = inUse;
        }
        if (manager != null && manager.eventListener != null) {
            manager.eventListener.onRemoteInvitationReceived(invitation);
        }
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
