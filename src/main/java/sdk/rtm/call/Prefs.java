/*
 * Wraps one private SharedPreferences file, reached through the Context stored by init, which must
 * run before put, get or clear. put chooses the editor method from the value's runtime type, and
 * get chooses the getter from the default value's type. Every write ends in EditorCompat.
 */
package sdk.rtm.call;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Prefs {
    public static Context context;

    // Uses apply() when it can be found, otherwise falls back to commit().
    public static class EditorCompat {
        /**
         * Resolved once when EditorCompat is first loaded; null makes every later write use
         * commit.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                Method method = applyMethod;
                if (method != null) {
                    // A reflective failure is swallowed by the catch blocks below, so control
                    // falls through to commit.
                    method.invoke(editor);
                    return;
                }
            } catch (IllegalAccessException e) {
            } catch (IllegalArgumentException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply was not found or invoking it threw; commit writes synchronously
            // on the calling thread.
            editor.commit();
        }
    }

    public static void init(Context mContext) {
        context = mContext;
    }

    public static void put(String key, Object value) {
        Context appContext = context;
        // Mode 0 is MODE_PRIVATE, and the same file name is used by get and clear.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("lf_rt_sdk", 0).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value != null) {
            editor.putString(key, value.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * Returns null for a null default or any type outside the five handled. Reading a key stored
     * under another type makes the getter throw ClassCastException. For example, after put("n",
     * 5), get("n", 0) returns 5 but get("n", "x") throws.
     */
    public static Object get(String key, Object defaultValue) {
        Context appContext = context;
        SharedPreferences preferences = appContext.getSharedPreferences("lf_rt_sdk", 0);
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        }
        if (defaultValue instanceof Integer) {
            return Integer.valueOf(preferences.getInt(key, ((Integer) defaultValue).intValue()));
        }
        if (defaultValue instanceof Boolean) {
            return Boolean.valueOf(preferences.getBoolean(key, ((Boolean) defaultValue).booleanValue()));
        }
        if (defaultValue instanceof Float) {
            return Float.valueOf(preferences.getFloat(key, ((Float) defaultValue).floatValue()));
        }
        if (defaultValue instanceof Long) {
            return Long.valueOf(preferences.getLong(key, ((Long) defaultValue).longValue()));
        }
        return null;
    }

    public static void clear() {
        Context appContext = context;
        SharedPreferences preferences = appContext.getSharedPreferences("lf_rt_sdk", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in this file, not just those written through put.
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }
}
