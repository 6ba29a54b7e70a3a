/*
 * Stand-in for Agora RTM 1.x io.agora.rtm.RemoteInvitation: a call invitation from another user.
 */
package io.agora.rtm;

public interface RemoteInvitation {
    String getCallerId();

    String getChannelId();

    String getContent();

    String getResponse();

    int getState();
}
