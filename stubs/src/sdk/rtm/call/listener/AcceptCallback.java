/*
 * Stand-in for the telemedicine call SDK's accept-call callback (the app's h.f.a.d.a).
 */
package sdk.rtm.call.listener;

public interface AcceptCallback {
    void onFailure(int errorCode);

    void onSuccess();
}
