package h.d.a;

import android.app.Activity;

/**
 * Stand-in for a library singleton that the first commit calls only under its shortened name
 * (h.d.a.a.b().d(activity), once, from ForgotPasswordFragment, result unused). No served library
 * could be identified from that one call, so this keeps the call and does nothing with it.
 */
public class a {

    private static final a INSTANCE = new a();

    public static a b() {
        return INSTANCE;
    }

    public void d(Activity activity) {
    }
}
