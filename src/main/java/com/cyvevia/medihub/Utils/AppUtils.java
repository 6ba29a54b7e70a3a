/*
 * Every method is static, and the helpers fall into groups that share a few pieces. fetchMobToken
 * signs a token request with the stored API key and an HMAC of a date-stamped prefix, then hands a
 * Bearer token or null to a StringListener; fetchKeyValue runs its own signed look-up inside that
 * callback. Fonts are created from assets once per name and kept in a synchronized static map.
 * Most dialog helpers pass through showErrorDialog or buildChoiceDialog, and the file helpers
 * share decodeBase64Payload.
 */
package com.cyvevia.medihub.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.cyvevia.medihub.Model.KeyValueResponse;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MobTokenResponse;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import timber.log.Timber;

/**
 * Shared helpers of the screens: dialogs, fonts, language files, network and file checks, and the
 * token and key look-ups that come before the server calls.
 */
public class AppUtils {

    /**
     * Passed to getKeyValue in fetchKeyValue right after the signature, ahead of the Android
     * release string.
     */
    private static final String BUILD_INFO = "Howden";
    /**
     * Matches an opening tag: "<", optional spaces, a letter, then anything up to ">". So "<b>"
     * and "< div class='x'>" match, while "</p>" does not, because "/" is not a letter, and "a <
     * b" does not either, because no ">" follows.
     */
    private static final Pattern HTML_TAG = Pattern.compile("<\\s*[a-zA-Z][^>]*>");
    /**
     * Cache of created typefaces, locked on itself inside font(); it lives as long as the process,
     * so each font name is loaded from assets at most once after a successful load.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Receives the token fetched by fetchMobToken; implementors only write onTokenReceived.
     */
    public interface TokenCallback extends StringListener {
        void onTokenReceived(String token);

        /**
         * The default onResult forwards to onTokenReceived, so a TokenCallback lambda can be
         * passed wherever a StringListener is expected.
         */
        @Override
        default void onResult(String result) {
            onTokenReceived(result);
        }
    }

    // ---------------------------------------------------------------- tokens and keys

    /**
     * Asks the svc server for a mobile-app token for requestor and hands "Bearer token" on to
     * listener. When no token comes back the listener gets null, so the request it makes fails
     * and its own error handling runs.
     */
    public static void fetchMobToken(Context context, String requestor, StringListener listener) {
        // A new service is created from the svc client on every call; nothing here keeps it
        // between calls.
        MediHubApiService service = ApiClients.getSvcClient().create(MediHubApiService.class);
        String apiKey = PrefUtils.getString(context, PrefUtils.API_KEY);
        // The signature is recomputed on each call from SignatureUtils.dateStampedPrefix(), keyed
        // by the stored encryption key, and sent next to the API key.
        String secKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
                PrefUtils.getString(context, PrefUtils.API_ENCRYPTION_KEY));
        // The stored "id" and "dobandpass" preferences go in as the two credential arguments,
        // followed by the literal "password" and the requestor.
        service.getMobAppToken(apiKey, secKey,
                PrefUtils.getString(context, "id"),
                PrefUtils.getString(context, "dobandpass"),
                "password", requestor).enqueue(new Callback<MobTokenResponse>() {
            @Override
            public void onResponse(Call<MobTokenResponse> call, Response<MobTokenResponse> response) {
                MobTokenResponse body = response.body();
                // A successful reply that has no body, or a body with no access token, is handled
                // like an error, so the listener gets null for an HTTP error, an empty reply and a
                // missing token alike.
                if (response.isSuccessful() && body != null && body.getAccessToken() != null) {
                    listener.onResult("Bearer " + body.getAccessToken());
                } else {
                    Timber.e("GetMobAppToken failed: %s", response.code());
                    listener.onResult(null);
                }
            }

            @Override
            public void onFailure(Call<MobTokenResponse> call, Throwable t) {
                // onFailure covers the cases where no HTTP reply arrived at all, such as a network
                // error; the listener gets null here too.
                Timber.e(t, "GetMobAppToken failed");
                listener.onResult(null);
            }
        });
    }

    /**
     * requestToken and getAccessToken both forward straight to fetchMobToken and behave exactly
     * like it.
     */
    public static void requestToken(Context context, String requestor, StringListener listener) {
        fetchMobToken(context, requestor, listener);
    }

    public static void getAccessToken(Context context, String requestor, StringListener listener) {
        fetchMobToken(context, requestor, listener);
    }

    /**
     * Looks up the server-held value of keyName (such as STRIPE_KEY or MASTERCARD_KEY) with a
     * token for requestor and hands it on, or null when the look-up fails.
     */
    public static void fetchKeyValue(Context context, String keyName, String requestor, StringListener listener) {
        // The key look-up is nested in the token callback, so it starts only after the token
        // request has finished; if that request failed, token is null and the look-up is still
        // sent with it.
        fetchMobToken(context, requestor, token -> {
            MediHubApiService service = ApiClients.getSvcClient().create(MediHubApiService.class);
            String apiKey = PrefUtils.getString(context, PrefUtils.API_KEY);
            String secKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
                    PrefUtils.getString(context, PrefUtils.API_ENCRYPTION_KEY));
            service.getKeyValue(token, apiKey, secKey, BUILD_INFO, "Android " + Build.VERSION.RELEASE, keyName)
                    .enqueue(new Callback<KeyValueResponse>() {
                        @Override
                        public void onResponse(Call<KeyValueResponse> call, Response<KeyValueResponse> response) {
                            KeyValueResponse body = response.body();
                            // The listener gets body.getValue() only for a successful reply with a
                            // body, and that value can itself be null; any other reply gives null.
                            listener.onResult(response.isSuccessful() && body != null ? body.getValue() : null);
                        }

                        @Override
                        public void onFailure(Call<KeyValueResponse> call, Throwable t) {
                            Timber.e(t, "GetKeyValue failed");
                            listener.onResult(null);
                        }
                    });
        });
    }

    // ---------------------------------------------------------------- preferences

    /**
     * The stored text, or "" when the key was never written.
     */
    public static String getPreference(Context context, String key) {
        return PrefUtils.getString(context, key, "");
    }

    public static void savePreference(Context context, String key, String value) {
        PrefUtils.putString(context, key, value);
    }

    // ---------------------------------------------------------------- language files

    /**
     * Reads the language file for the code (CN, SCN, TCN, MAY, TA; anything else is English).
     */
    public static LanguageRetunObj loadLanguage(Activity activity, String languageCode) {
        // Codes are matched exactly and case-sensitively, so "cn", an unknown code or null all
        // load English.
        int resId;
        if ("CN".equals(languageCode)) {
            resId = R.raw.lang_cn;
        } else if ("SCN".equals(languageCode)) {
            resId = R.raw.lang_scn;
        } else if ("TCN".equals(languageCode)) {
            resId = R.raw.lang_tcn;
        } else if ("MAY".equals(languageCode)) {
            resId = R.raw.lang_may;
        } else if ("TA".equals(languageCode)) {
            resId = R.raw.lang_ta;
        } else {
            resId = R.raw.lang_en;
        }
        // The raw resource is read whole into a String, and Gson maps it onto LanguageRetunObj,
        // ignoring JSON keys that have no matching field.
        String json = StreamUtils.readStreamToString(activity.getResources().openRawResource(resId));
        return new Gson().fromJson(json, LanguageRetunObj.class);
    }

    // ---------------------------------------------------------------- fonts

    private static Typeface font(Context context, String name) {
        // Holding the lock across the check and the creation means two threads asking for the same
        // name end up with one shared Typeface instead of two.
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(name);
            if (typeface == null) {
                // The asset must exist at fonts/<name>.ttf, so "Montserrat-Bold" loads
                // fonts/Montserrat-Bold.ttf. If it is missing, createFromAsset throws a
                // RuntimeException and nothing is put in the cache.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
                typefaces.put(name, typeface);
            }
            return typeface;
        }
    }

    public static Typeface loadAktivRegular(Context context) {
        return font(context, "AktivGrotesk-Regular");
    }

    public static Typeface loadAktivLight(Context context) {
        return font(context, "AktivGrotesk-Light");
    }

    public static Typeface loadAktivMedium(Context context) {
        return font(context, "AktivGrotesk-Medium");
    }

    public static Typeface loadAktivBold(Context context) {
        return font(context, "AktivGrotesk-Bold");
    }

    public static Typeface loadAktivSemiBold(Context context) {
        return font(context, "AktivGrotesk-SemiBold");
    }

    public static Typeface loadMontserratRegular(Context context) {
        return font(context, "Montserrat-Regular");
    }

    public static Typeface loadMontserratLight(Context context) {
        return font(context, "Montserrat-Light");
    }

    public static Typeface loadMontserratBold(Context context) {
        return font(context, "Montserrat-Bold");
    }

    public static Typeface loadMontserratMedium(Context context) {
        return font(context, "Montserrat-Medium");
    }

    /**
     * The role getters below map onto the nine loaders. Aktiv Grotesk serves titles, addresses,
     * distances, headers, text, messages, labels, languages and links; Montserrat serves dialog
     * titles, buttons, headings, fields and highlights. Changing one loader changes every role
     * that uses it.
     */
    public static Typeface getTitleTypeface(Context context) {
        return loadAktivBold(context);
    }

    public static Typeface getAddressTypeface(Context context) {
        return loadAktivRegular(context);
    }

    public static Typeface getDistanceTypeface(Context context) {
        return loadAktivSemiBold(context);
    }

    public static Typeface getHeaderTypeface(Context context) {
        return loadAktivMedium(context);
    }

    public static Typeface getTextTypeface(Context context) {
        return loadAktivRegular(context);
    }

    public static Typeface getMessageTypeface(Context context) {
        return loadAktivLight(context);
    }

    public static Typeface getLabelTypeface(Context context) {
        return loadAktivMedium(context);
    }

    public static Typeface getLanguageTypeface(Context context) {
        return loadAktivRegular(context);
    }

    public static Typeface getLinkTypeface(Context context) {
        return loadAktivMedium(context);
    }

    public static Typeface getTypeface(Context context) {
        return loadAktivRegular(context);
    }

    public static Typeface getDialogTitleTypeface(Context context) {
        return loadMontserratRegular(context);
    }

    public static Typeface getButtonTypeface(Context context) {
        return loadMontserratLight(context);
    }

    public static Typeface getHeadingTypeface(Context context) {
        return loadMontserratBold(context);
    }

    public static Typeface getFieldTypeface(Context context) {
        return loadMontserratLight(context);
    }

    public static Typeface getHighlightTypeface(Context context) {
        return loadMontserratMedium(context);
    }

    // ---------------------------------------------------------------- dialogs

    public static ProgressDialog createProgressDialog(Context context) {
        // The message is fixed English text, and back press cannot cancel the dialog, so the
        // caller must dismiss it itself.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static ProgressDialog showProgressDialog(Context context) {
        // The dialog is shown before it is returned, so the caller keeps the reference only to
        // dismiss it once its work ends.
        ProgressDialog progressDialog = createProgressDialog(context);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * A message with one button; listener (may be null) runs when the button is pressed, and the
     * dialog closes either way.
     */
    public static void showErrorDialog(Context context, String title, String message, String buttonText,
                                       DialogInterface.OnClickListener listener) {
        // A null context returns without showing anything, so a callback that arrives without a
        // context does nothing here instead of throwing.
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog with no title row, while the message is set
        // whatever it holds.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Because the dialog is not cancellable, its one button is the only way to close it.
        builder.setCancelable(false);
        builder.setPositiveButton(buttonText, listener);
        builder.show();
    }

    /**
     * showAlertDialog and showAlert simply forward to showErrorDialog; showInfoDialog and
     * showCustomNoticeDialog pass a null listener, so their button only closes the dialog.
     */
    public static void showAlertDialog(Context context, String title, String message, String buttonText,
                                       DialogInterface.OnClickListener listener) {
        showErrorDialog(context, title, message, buttonText, listener);
    }

    public static void showAlert(Context context, String title, String message, String buttonText,
                                 DialogInterface.OnClickListener listener) {
        showErrorDialog(context, title, message, buttonText, listener);
    }

    public static void showInfoDialog(Context context, String title, String message, String buttonText) {
        showErrorDialog(context, title, message, buttonText, null);
    }

    public static void showCustomNoticeDialog(Context context, String title, String message, String buttonText) {
        showErrorDialog(context, title, message, buttonText, null);
    }

    /**
     * Unlike the helpers above, this one does not check for a null context and leaves the dialog
     * cancellable, and onDismiss runs however it closes, whether through the OK button or a back
     * press.
     */
    public static void showBankUpdateSuccessDialog(Context context, String title, String message,
                                                   DialogInterface.OnDismissListener onDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
    }

    /**
     * A dialog with a title, a message, a positive and a negative button; the negative one closes
     * it, the positive one runs positiveListener. Returned unshown.
     */
    public static Dialog createNoticeDialog(Context context, String title, String message, String positiveText,
                                            String negativeText, View.OnClickListener positiveListener) {
        // All three creators build through buildChoiceDialog; createNoticeDialog is the only one
        // that passes no colour, so its positive button keeps the default text colour.
        return buildChoiceDialog(context, title, message, null, positiveText, negativeText, positiveListener);
    }

    public static Dialog createNoticeDialogWithColor(Context context, String title, String message, String color,
                                                     String positiveText, String negativeText,
                                                     View.OnClickListener positiveListener) {
        return buildChoiceDialog(context, title, message, color, positiveText, negativeText, positiveListener);
    }

    public static Dialog createConfirmDialog(Context context, String title, String message, String color,
                                             String positiveText, String negativeText,
                                             View.OnClickListener positiveListener) {
        return buildChoiceDialog(context, title, message, color, positiveText, negativeText, positiveListener);
    }

    private static Dialog buildChoiceDialog(Context context, String title, String message, String color,
                                            String positiveText, String negativeText,
                                            View.OnClickListener positiveListener) {
        // The layout is built in code: a vertical column with 16 dp padding holds the optional
        // title, the message and a right-aligned row with the negative button first and the
        // positive button second.
        Dialog dialog = new Dialog(context);
        // For example, at a density of 2.0, 16 dp becomes 32 px, and the message gets half of
        // that, 16 px, above and below it.
        int padding = dpToPx(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        if (title != null && !title.isEmpty()) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTypeface(null, Typeface.BOLD);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button negative = new Button(context);
        negative.setText(negativeText);
        // The negative button only dismisses. The positive listener receives the button, not the
        // dialog, so the caller must keep the returned Dialog and dismiss it there if it should
        // close, since the dialog is not cancellable.
        negative.setOnClickListener(v -> dialog.dismiss());
        Button positive = new Button(context);
        positive.setText(positiveText);
        positive.setOnClickListener(positiveListener);
        // A colour that does not parse, such as "blue1", is logged, and the button keeps its
        // default text colour.
        if (color != null && !color.isEmpty()) {
            try {
                positive.setTextColor(Color.parseColor(color));
            } catch (IllegalArgumentException e) {
                Timber.e(e, "Not a colour: %s", color);
            }
        }
        buttons.addView(negative);
        buttons.addView(positive);
        root.addView(buttons);

        // The dialog is handed back unshown, so the caller must call show() on it, and can also
        // keep it to dismiss later.
        dialog.setContentView(root);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows html in a dialog with a WebView under the title.
     */
    public static void showWebViewDialog(Activity activity, String title, String html) {
        WebView webView = new WebView(activity);
        // With a null base URL, relative links inside html have no base to resolve against, so
        // only absolute links or inline content load.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        webView.setBackgroundColor(Color.DKGRAY);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showHtml(Context context, String html) {
        WebView webView = new WebView(context);
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        // Unlike showWebViewDialog, this has no title and keeps the WebView's default background.
        new AlertDialog.Builder(context)
                .setView(webView)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Offers the app's notification settings when notifications are switched off.
     */
    public static void showNotificationPermissionDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Notifications")
                .setMessage("Notifications are turned off for this app. Turn them on to receive updates on your claims and consultations.")
                .setPositiveButton("Settings", (dialog, which) -> {
                    // Opens this app's own details page in the system settings, which is where the
                    // user can switch notifications back on.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    // ---------------------------------------------------------------- form fields

    /**
     * Sets message as the field's hint, shown while the field is empty; highlight turns it red.
     */
    public static void showHintError(Context context, TextView field, String message, boolean highlight) {
        field.setHint(message);
        // A call with highlight false sets the hint back to grey, so it also undoes an earlier
        // red.
        field.setHintTextColor(highlight ? Color.RED : Color.GRAY);
    }

    /**
     * With text in the field the label above it shows labelText and the field's own hint is
     * cleared; an empty field hides the label and shows hintText inside. highlight turns the label
     * red.
     */
    public static void animateHintField(Context context, boolean hasText, TextView label, EditText field,
                                        String labelText, String hintText, boolean highlight) {
        if (hasText) {
            label.setText(labelText);
            // The label fades in over 200 ms only when it was hidden before, so typing more
            // characters does not replay the fade.
            if (label.getVisibility() != View.VISIBLE) {
                label.setAlpha(0f);
                label.setVisibility(View.VISIBLE);
                label.animate().alpha(1f).setDuration(200).start();
            }
            // Clearing the hint while text is present stops the field from holding the hint while
            // the label shows above it.
            field.setHint("");
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so the field does
            // not shift when the label appears.
            label.setVisibility(View.INVISIBLE);
            field.setHint(hintText);
        }
        // With highlight false, the label keeps whatever colour it has now, so a red set earlier
        // stays until something else resets it.
        label.setTextColor(highlight ? Color.RED : label.getCurrentTextColor());
    }

    /**
     * Gives every shape of the state list a stroke of widthDp in the hex colour.
     */
    public static void setStrokeColor(Activity activity, StateListDrawable drawable, String color, int widthDp) {
        if (drawable == null || color == null) {
            return;
        }
        // parseColor throws IllegalArgumentException for a string it cannot read; only a null
        // colour is caught by the check above.
        int strokeColor = Color.parseColor(color);
        int width = dpToPx(activity, widthDp);
        // The container state holds one drawable for each state of the list. Only GradientDrawable
        // children get the stroke; any other kind of child is left as it is.
        DrawableContainer.DrawableContainerState state =
                (DrawableContainer.DrawableContainerState) drawable.getConstantState();
        if (state == null) {
            return;
        }
        for (Drawable child : state.getChildren()) {
            if (child instanceof GradientDrawable) {
                ((GradientDrawable) child).setStroke(width, strokeColor);
            }
        }
    }

    /**
     * Tints the four compound drawables of the text view.
     */
    public static void tintTextViewDrawables(TextView textView, int color) {
        // Both the relative (start/end) and the absolute (left/right) drawables are tinted, so
        // icons set either way change. mutate() gives each drawable its own state before the
        // filter is applied.
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    public static boolean isValidEmail(String email) {
        // Null or empty text is rejected before the pattern is run.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean matchesHtmlTag(String text) {
        // find() rather than matches() means a tag anywhere in the text counts, so "Hi <b>there"
        // gives true, and null gives false.
        return text != null && HTML_TAG.matcher(text).find();
    }

    // ---------------------------------------------------------------- text

    /**
     * A copy of the array with value added at the end (a null array counts as empty).
     */
    public static String[] appendString(String[] array, String value) {
        String[] base = array == null ? new String[0] : array;
        // copyOf pads the new last slot with null, and the next line fills it; for example ["a"]
        // plus "b" gives ["a", "b"], and the input array is left unchanged.
        String[] result = Arrays.copyOf(base, base.length + 1);
        result[base.length] = value;
        return result;
    }

    /**
     * Day, month (zero-based, as a date picker gives it) and year as dd/MM/yyyy.
     */
    public static String formatDate(int year, int month, int day) {
        // Month is shifted by one, so picker month 0 prints as 01 with its day and year
        // zero-padded. Locale.ENGLISH keeps the digits ASCII whatever the device language is.
        return String.format(Locale.ENGLISH, "%02d/%02d/%04d", day, month + 1, year);
    }

    /**
     * date read with fromPattern and written with toPattern; the input as given when it does not
     * parse.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        try {
            // Both formats are built with Locale.ENGLISH, so month and day names in the patterns
            // are read and written in English.
            Date parsed = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Bytes as B, KB or MB with up to two decimals, e.g. 1536 gives "1.5 KB".
     */
    public static String formatFileSize(long size) {
        // For example, 1023 gives "1023 B", and 2097152 gives 2.0, then "2.00", and after trimming
        // "2 MB".
        if (size < 1024) {
            return size + " B";
        }
        if (size < 1024 * 1024) {
            return trimDecimals(size / 1024.0) + " KB";
        }
        return trimDecimals(size / (1024.0 * 1024.0)) + " MB";
    }

    private static String trimDecimals(double value) {
        String text = String.format(Locale.ENGLISH, "%.2f", value);
        // %.2f always leaves a point, and the loop drops trailing zeros and then the point,
        // stopping as soon as the point is gone. So "100.00" becomes "100.", then "100", and the
        // zeros of the whole part stay.
        while (text.contains(".") && (text.endsWith("0") || text.endsWith("."))) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    /**
     * The extension of the file name in path, lower-cased and without the dot, or "".
     */
    public static String getFileExtension(String path) {
        if (path == null) {
            return "";
        }
        // Only the last path segment is searched, so "a.b/file" gives "" because the dot is in the
        // folder name.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // lastIndexOf takes the final dot, so "report.final.PDF" gives "pdf", and a name ending in
        // a dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * The card page: the template inside a transparent page styled with the card's font, colour
     * and size, loading index.css and bootstrap.min.css from the assets.
     */
    public static String buildHtmlCard(String font, String fontColor, String fontSize, String template) {
        // 2.2rem is the top padding used when the caller gives none.
        return buildHtmlCardWithTop(font, fontColor, fontSize, template, "2.2rem");
    }

    /**
     * As buildHtmlCard, with the details starting top (such as "40%") below the top edge.
     */
    public static String buildHtmlCardWithTop(String font, String fontColor, String fontSize, String template, String top) {
        // The arguments are pasted straight into the CSS and the markup with no escaping, so they
        // must already be valid there. The two stylesheet links are relative, so the base URL the
        // caller uses when loading the page decides where they are fetched from.
        return "<!DOCTYPE html>\n" +
                "<html lang='en'><head> <meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>\n" +
                "<link href=\"index.css\" type=\"text/css\" rel=\"stylesheet\"/>\n" +
                "<link href=\"bootstrap.min.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                " <style>\n" +
                "        *{font-family: " + font + "; font-size: " + fontSize + "}\n" +
                "        body{background-color:transparent}\n" +
                "        .row{display:-webkit-box;display:-webkit-flex;display:-ms-flexbox;display:flex;-webkit-flex-wrap:wrap;-ms-flex-wrap:wrap;flex-wrap:wrap}\n" +
                "        .label{font-size:" + fontSize + "}\n" +
                "        .value{font-size:" + fontSize + "}\n" +
                "        .card-details{position:absolute;top:0;left:0;height:100%;width:calc(100%-75px);padding:15px;touch-action:none!important;padding-top:" + top + "}\n" +
                "        .card-details .dynamic-card{height:100%;position:relative;overflow:scroll;}\n" +
                "        .card-details .dynamic-card .row{position:absolute;font-size:" + fontSize + ";line-height:1.1;}\n" +
                "        .card-details .dynamic-card .label{padding-bottom:2px;}" +
                "</style></head><body><div class='card-details row' style='width:100% !important; align-items: flex-end;color:" + fontColor + ";'>\n" +
                template +
                "</body></html>";
    }

    /**
     * Every entry of json as a string extra; fromNotification also marks the bundle with
     * from_noti = "yes", the flag the screens look for on a push.
     */
    public static Bundle jsonToBundle(JSONObject json, boolean fromNotification) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns JSONObject.NULL for a JSON null, and that is skipped along with a Java
            // null, so no "null" text enters the bundle. Other values go through String.valueOf,
            // so 5 becomes "5" and a nested object becomes its JSON text.
            Object value = json.opt(key);
            if (value != null && value != JSONObject.NULL) {
                bundle.putString(key, String.valueOf(value));
            }
        }
        if (fromNotification) {
            // The flag is added after the loop, so it replaces any "from_noti" value that came in
            // the JSON.
            bundle.putString("from_noti", "yes");
        }
        return bundle;
    }

    // ---------------------------------------------------------------- base64 and files

    public static Bitmap decodeBase64Bitmap(String base64) {
        byte[] bytes = decodeBase64Payload(base64);
        // decodeByteArray returns null when the bytes are not an image it can read, so callers
        // must handle a null Bitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bytes of a Base64 text, with any "data:...;base64," prefix removed first.
     */
    public static byte[] decodeBase64Payload(String base64) {
        // A null text is treated as empty instead of throwing.
        String payload = base64 == null ? "" : base64;
        // Everything up to and including the first "base64," is cut off, so a data URL keeps only
        // its encoded part. Malformed text then makes Base64.decode throw
        // IllegalArgumentException.
        int comma = payload.indexOf("base64,");
        if (comma >= 0) {
            payload = payload.substring(comma + "base64,".length());
        }
        return Base64.decode(payload, Base64.DEFAULT);
    }

    /**
     * Writes the decoded document to the app's Downloads folder and says where.
     */
    public static void saveBase64File(Activity activity, String base64, String extension) {
        // getExternalFilesDir returns null when external storage is not available, and the file
        // then goes to internal storage.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        String ext = extension == null ? "" : extension.replace(".", "");
        // The extensions ".pdf" and "pdf" both give Document_<millis>.pdf, while a null or empty
        // extension gives a name with no suffix.
        File file = new File(dir, "Document_" + System.currentTimeMillis() + (ext.isEmpty() ? "" : "." + ext));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(decodeBase64Payload(base64));
            Toast.makeText(activity, "File saved to " + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        } catch (IOException | IllegalArgumentException e) {
            Timber.e(e, "Saving %s failed", file);
            Toast.makeText(activity, "Unable to save the file.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True when size bytes are at most limitMb megabytes.
     */
    public static boolean isWithinSize(long size, long limitMb) {
        // For example, limitMb 5 allows up to 5,242,880 bytes. The multiplication is done in long,
        // so large limits do not overflow int.
        return size <= limitMb * 1024L * 1024L;
    }

    /**
     * True when the file at path (a file path or a file: URI) is at most limitMb megabytes.
     */
    public static boolean isFileSizeWithinLimit(String path, int limitMb) {
        File file = new File(path);
        if (!file.exists()) {
            String uriPath = Uri.parse(path).getPath();
            if (uriPath != null) {
                file = new File(uriPath);
            }
        }
        return isWithinSize(file.length(), limitMb);
    }

    // ---------------------------------------------------------------- device

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        // A null context, a missing service or no active network all give false; otherwise the
        // result is whether the active network reports itself connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location permission is enough for true.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static int getDisplayWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The width comes from the default display in the current orientation, in pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded to the nearest pixel, so 16 dp at density 2.625 gives 42 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void dialPhoneNumber(Activity activity, String phoneNumber) {
        // ACTION_DIAL only fills in the dialler and places no call, so no call permission is
        // needed. Unlike openUrl, it does not catch ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this link.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openPdf(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // The read grant lets the viewing app open a content URI that this app owns; NEW_TASK
        // allows a Context that is not an Activity, as in openUrl.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open PDF files.", Toast.LENGTH_SHORT).show();
        }
    }
}
