/*
 * Stand-in for the telemedicine call SDK's sdk.rtm.call.listener.InvitationListener (a vendor SDK
 * no registry serves): incoming call invitations, as CallEventListener passes them on.
 */
package sdk.rtm.call.listener;

import sdk.rtm.call.model.InvitationInfo;

public interface InvitationListener {
    void onInvitationReceived(InvitationInfo invitation);

    void onInvitationAccepted(InvitationInfo invitation);

    void onInvitationCanceled(InvitationInfo invitation);

    void onInvitationFailure(InvitationInfo invitation, int errorCode);
}
