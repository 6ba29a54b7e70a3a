/*
 * Stand-in for the telemedicine call SDK's disposable handle (the app's h.f.a.b_2, held by the
 * on-demand waiting screen): dispose() ends what it stands for.
 */
package sdk.rtm.call;

public interface Disposable {
    void dispose();
}
