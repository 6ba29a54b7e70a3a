/*
 * Stand-in for the telemedicine call SDK's logout callback (the app's h.f.a.d.d_2).
 */
package sdk.rtm.call.listener;

public interface LogoutCallback {
    void onFailure(int code);

    void onSuccess();
}
