/*
 * Process-wide singleton holding the state of an incoming call: the listener for the current call,
 * the invitation being handled and an in-call flag. startCallActivity uses that state as a gate,
 * so at most one incoming invitation at a time opens MainActivity; the others are dropped.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.content.Intent;

import com.cyvevia.medihub.View.MainActivity;

public class CallManager {

    /**
     * SingletonHolder is loaded on the first execution of CallManager.getInstance()
     * or the first access to SingletonHolder.INSTANCE, not before.
     */
    private static class SingletonHolder {
        public static final CallManager INSTANCE = new CallManager();
    }

    public static CallManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CallStateListener currentCall;
    /**
     * Set by startCallActivity or setChannel; while it is non-null every further invitation is
     * ignored, so a new one is accepted only after it is set back to null.
     */
    private sdk.rtm.call.model.InvitationInfo channel;
    private boolean inCall = false;

    public CallStateListener getCurrentCall() {
        return currentCall;
    }

    public  sdk.rtm.call.model.InvitationInfo getChannel() {
        return channel;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setCurrentCall(CallStateListener currentCall) {
        this.currentCall = currentCall;
    }

    public void setChannel(sdk.rtm.call.model.InvitationInfo channel) {
        this.channel = channel;
    }

    public void startCallActivity(Context context, sdk.rtm.call.model.InvitationInfo channel) {
        // Both checks must pass: an invitation that arrives while inCall is true, or while an
        // earlier channel is still stored, is dropped without any notice to the caller.
        if (!isInCall() && this.channel == null) {
            this.channel = channel;
            timber.log.Timber.d("ChannelID: %s", this.channel.getChannelId());
            Intent intent = new Intent(context, MainActivity.class);
            // The extras mark the launch as a received call and carry the channel id taken from
            // the stored invitation.
            intent.putExtra("receivedCall", "received");
            intent.putExtra("channelID", this.channel.getChannelId());
            // NEW_TASK is required when context is not an Activity, such as a service or the
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
