/*
 * Stand-in for Agora RTM 1.x io.agora.rtm.LocalInvitation: a call invitation this user sent.
 */
package io.agora.rtm;

public interface LocalInvitation {
}
