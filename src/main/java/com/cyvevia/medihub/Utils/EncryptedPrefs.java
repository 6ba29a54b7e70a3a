/*
 * Keeps app values in an encrypted SharedPreferences file, which each call opens again with a
 * master key from the androidx security library. setContext must run before putValue or clearAll,
 * because both read the static appContext. Edits go through ApplyCompat, which calls Editor.apply
 * when reflection finds it and otherwise calls commit.
 */
package com.cyvevia.medihub.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;

public class EncryptedPrefs {

    /**
     * Shared by every static method; it stays null until setContext assigns it.
     */
    private static Context appContext;


    private static class ApplyCompat {
        /**
         * Looked up once, when ApplyCompat is first used, and reused for every later write.
         */
        private static final Method applyMethod = findApplyMethod();

        private ApplyCompat() {
        }

        /**
         * A successful apply returns at once. Any reflection failure is swallowed and falls
         * through to commit, so the edit is still written.
         */
        public static void applyOrCommit(Editor editor) {
            if (applyMethod != null) {
                try {
                    applyMethod.invoke(editor);
                    return;
                } catch (IllegalArgumentException ex) {
                } catch (IllegalAccessException ex2) {
                } catch (InvocationTargetException ex3) {
                }
            }

            editor.commit();
        }

        /**
         * Returns null when Editor has no public apply method, which sends every write to commit.
         */
        private static Method findApplyMethod() {
            try {
                return Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }
    }

    public EncryptedPrefs() {}

    public static void setContext(Context context) {
        appContext = context;
    }


    /**
     * Removes the two tokens from PrefUtils' store first, then wipes every key in the
     * encrypted file.
     */
    public static void clearAll() {

        PrefUtils.remove(appContext, "accountToken");
        PrefUtils.remove(appContext, "oauthToken");


        SharedPreferences prefs = openPrefs(appContext, "lf-video-demo");
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();
        editor.clear();
        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * Picks the typed putter from the runtime class of value. Other non-null objects are stored as
     * their toString text, so a Double 1.5 is stored as the string "1.5". A null value writes
     * nothing, but the empty edit is still applied.
     */
    public static void putValue(String prefsKey, Object value) {
        SharedPreferences prefs = openPrefs(appContext, "lf-video-demo");
        if (prefs == null) {
            return;
        }
        Editor editor = prefs.edit();

        if (value instanceof String) {
            editor.putString(prefsKey, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(prefsKey, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(prefsKey, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(prefsKey, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(prefsKey, (Long) value);
        } else {
            if (value != null) {
                editor.putString(prefsKey, value.toString());
            }
        }

        ApplyCompat.applyOrCommit(editor);
    }

    /**
     * The key and the file are built or loaded again on every call. On a GeneralSecurityException
     * or IOException the trace is printed and null is returned, and both callers then return
     * without writing.
     */
    private static SharedPreferences openPrefs(Context context, String prefsName) {
        SharedPreferences sp = null;
        try {
            MasterKey.Builder keyGenParameterSpec = new MasterKey.Builder(context);
            keyGenParameterSpec.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
            MasterKey masterKeyAlias = keyGenParameterSpec.build();
            // Key names are encrypted with deterministic AES-256-SIV so a name always maps to the
            // same stored entry, while values use AES-256-GCM.
            sp = EncryptedSharedPreferences.create(context, prefsName, masterKeyAlias, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (GeneralSecurityException | IOException e) {
            e.printStackTrace();
        }
        return sp;

    }
}
