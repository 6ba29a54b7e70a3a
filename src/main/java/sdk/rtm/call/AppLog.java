/*
 * Sends debug and error messages to Android's log under one fixed tag, unless the public static
 * switch turns logging off.
 */
package sdk.rtm.call;

import android.util.Log;

public class AppLog {
    public static boolean mIsLogEnable = true;

    public static void logDebug(String msg) {
        if (mIsLogEnable) {
            Log.d("TAG", msg);
        }
    }

    public static void logError(String msg) {
        if (mIsLogEnable) {
            Log.e("TAG", msg);
        }
    }
}
