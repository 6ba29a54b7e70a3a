package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain preferences, one SharedPreferences file. A string read of a key that was never
 * written answers "defaultValue", the text the screens compare against for an unset value. The
 * several getter names the screens use all read the same file.
 */
public class PrefUtils {

    public static final String API_KEY = "API_KEY";
    public static final String API_ENCRYPTION_KEY = "API_ENCRYPTION_KEY";

    private static final String PREFS_NAME = "medihub_prefs";
    private static final String DEFAULT_VALUE = "defaultValue";
    private static final String KEY_POSITION = "position";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_PREFERENCES_SET = "preferences_set";

    private static Context appContext;

    /**
     * Keeps the application context for the calls made with a null context (a fragment that is
     * no longer attached).
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : appContext;
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value as text (numbers and flags too), or "defaultValue" when the key is unset.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, DEFAULT_VALUE);
    }

    static String getString(Context context, String key, String whenUnset) {
        Object value = prefs(context).getAll().get(key);
        return value == null ? whenUnset : String.valueOf(value);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * The stored number, also when it was saved as text; 0 when the key is unset.
     */
    public static int getInt(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        Object value = prefs(context).getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return 0L;
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clearAll(Context context) {
        prefs(context).edit().clear().apply();
    }

    public static String getPreference(Context context, String key) {
        return getString(context, key);
    }

    public static String getPrefString(Context context, String key) {
        return getString(context, key);
    }

    public static String getPrefValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getKey(Context context, String key) {
        return getString(context, key);
    }

    public static String getApiKey(Context context, String key) {
        return getString(context, key);
    }

    public static String getSecret(Context context, String key) {
        return getString(context, key);
    }

    public static String getStoredKey(Context context, String key) {
        return getString(context, key);
    }

    public static String getEncryptedString(Context context, String key) {
        return getString(context, key);
    }

    public static String getConfigValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getEncryptedPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getStoredValue(Context context, String key) {
        return getString(context, key);
    }

    public static String getConstant(Context context, String key) {
        return getString(context, key);
    }

    public static void savePreference(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void savePref(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void removePreference(Context context, String key) {
        remove(context, key);
    }

    /**
     * The selected member card index as text, "" when none was saved. The same "position" entry
     * is read as a number by getInt.
     */
    public static String getPosition(Context context) {
        return getString(context, KEY_POSITION, "");
    }

    public static void savePosition(Context context, String position) {
        putString(context, KEY_POSITION, position);
    }

    public static void setSelectedCard(Context context, String position) {
        savePosition(context, position);
    }

    public static void setCardIndex(Context context, String position) {
        savePosition(context, position);
    }

    public static void setLoginState(Context context, String state) {
        putString(context, KEY_LOGIN_STATE, state);
    }

    /**
     * True until markFirstTimeDone has run once on this install.
     */
    public static boolean isFirstTime(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public static void markFirstTimeDone(Context context) {
        prefs(context).edit().putBoolean(KEY_FIRST_LAUNCH, false).apply();
    }

    public static boolean isPreferencesSet(Context context) {
        return prefs(context).getBoolean(KEY_PREFERENCES_SET, false);
    }

    public static void initPreferences(Context context) {
        prefs(context).edit().putBoolean(KEY_PREFERENCES_SET, true).apply();
    }

    /**
     * Signed out, in English, until a login says otherwise.
     */
    public static void initDefaults(Context context) {
        prefs(context).edit()
                .putString("is_user_logged_in", "false")
                .putString("LanguagePrefKey", "EN")
                .apply();
    }
}
