/*
 * Stand-in for the telemedicine call SDK's sdk.rtm.call.model.InvitationInfo (the app's
 * h.f.a.e.a): an incoming call invitation, its channel and the RTM invitation it came from.
 */
package sdk.rtm.call.model;

import io.agora.rtm.RemoteInvitation;

public class InvitationInfo {
    private String callerId;
    private String channelId;
    private String content;
    private String response;
    private int state;
    private RemoteInvitation invitation;

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setState(int state) {
        this.state = state;
    }

    public RemoteInvitation getInvitation() {
        return invitation;
    }

    public void setInvitation(RemoteInvitation invitation) {
        this.invitation = invitation;
    }
}
