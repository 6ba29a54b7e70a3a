/*
 * Shows the settings screen with the language row hidden and a one-touch login toggle.
 * onCreateView reads the language, the per-user touch flags and the member ids from preferences
 * before loadLanguage, which needs them to set touchOn and the toggle image. updateTouchVisibility
 * finally decides whether the toggle row shows, based on fingerprint hardware and enrolment. Each
 * tap writes the new flag to touch_1 or touch_2, depending on whether the current member matches
 * user_1. A stored theme primary color, when present, tints the navigation icon and the toggle
 * label.
 */
package com.cyvevia.medihub.View.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import java.io.InputStream;

public class SettingFragment extends Fragment {

    @BindView(R.id.tbn_language)
    ToggleButton tbn_language;

    @BindView(R.id.txtLanguage)
    TextView txtLanguage;

    @BindView(R.id.txtOneTouchLogin)
    TextView txtOneTouchLogin;

    @BindView(R.id.layoutToogleTouch)
    RelativeLayout layoutToogleTouch;

    @BindView(R.id.rl_lg)
    RelativeLayout rl_lg;

    @BindView(R.id.view_separator_lang)
    View view_separator_lang;

    @BindView(R.id.imgSeparatorTouch)
    ImageView imgSeparatorTouch;

    @BindView(R.id.img_toggle_one_touch)
    ImageView img_toggle_one_touch;

    @BindView(R.id.rlt_toggle_one_touch)
    RelativeLayout rlt_toggle_one_touch;


    String languageCode, langJson;
    String touchKey = "touch";
    String touchEnabledKey = "isTouch";
    AppThemeObj appTheme;

    /**
     * Preferences read once in onCreateView. toggleTouch writes new flags to preferences without
     * updating touch1Value or touch2Value and tracks the live state in touchOn instead.
     */
    String touch1Value, touch2Value, memberId, user1, user2;

    int langResId;
    private LanguageRetunObj language;

    boolean touchOn = false;

    /**
     * Elapsed-realtime timestamp of the last accepted toggle tap, used for the one-second
     * debounce.
     */
    long lastClickTime = 0;

    /**
     * Shows the toggle only on API 23 and later, and only when the device reports fingerprint
     * hardware with at least one enrolled fingerprint. Every other case hides both the row and its
     * separator.
     */
    private void updateTouchVisibility() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManager fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);

            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                if (!fingerprintManager.hasEnrolledFingerprints()) {
                    layoutToogleTouch.setVisibility(View.GONE);
                    imgSeparatorTouch.setVisibility(View.GONE);
                } else {
                    layoutToogleTouch.setVisibility(View.VISIBLE);
                    imgSeparatorTouch.setVisibility(View.VISIBLE);
                }
            } else {
                layoutToogleTouch.setVisibility(View.GONE);
                imgSeparatorTouch.setVisibility(View.GONE);
            }
        } else {
            layoutToogleTouch.setVisibility(View.GONE);
            imgSeparatorTouch.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        appTheme = RealmDbHelper.getInstance().getAppTheme();

        // Hide language change options
        rl_lg.setVisibility(View.GONE);
        view_separator_lang.setVisibility(View.GONE);

        // This visibility is provisional: updateTouchVisibility, called later in this method, sets
        // it again in every branch.
        if (PrefUtils.getString(getActivity().getApplicationContext(), touchEnabledKey).equalsIgnoreCase("no")) {
            layoutToogleTouch.setVisibility(View.GONE);
            imgSeparatorTouch.setVisibility(View.GONE);
        } else {
            layoutToogleTouch.setVisibility(View.VISIBLE);
            imgSeparatorTouch.setVisibility(View.VISIBLE);
        }

        languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        if (languageCode.equals("SCN")) {
            langResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            langResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            langResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            langResId = R.raw.lang_ta;
        } else {
            langResId = R.raw.lang_en;
        }

        InputStream stream = getResources().openRawResource(langResId);
        langJson = StreamUtils.readStreamToString(stream);
        // The language must be parsed before setToolbarTitle, which reads the title from it.
        language = new Gson().fromJson(langJson, LanguageRetunObj.class);

        View v = MainActivity.instance.findViewById(R.id.img_back);
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);

        setToolbarTitle();

        PrefUtils.getString(getActivity().getApplicationContext(), touchKey);
        touch1Value = PrefUtils.getString(getActivity().getApplicationContext(), "touch_1");
        touch2Value = PrefUtils.getString(getActivity().getApplicationContext(), "touch_2");
        // loadLanguage compares memberId with user1 to choose which touch flag belongs to the
        // current user, so these reads must come before it.
        memberId = PrefUtils.getString(getContext().getApplicationContext(), "id");
        user1 = PrefUtils.getString(getContext().getApplicationContext(), "user_1");
        user2 = PrefUtils.getString(getContext().getApplicationContext(), "user_2");

        timber.log.Timber.d("mid %s", memberId);
        timber.log.Timber.d("user1 %s", user1);
        timber.log.Timber.d("user2 %s", user2);

        toolbar.setVisibility(View.VISIBLE);
        v.setVisibility(View.GONE);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));
        MainActivity.instance.setupToolbar(toolbar, 0);

        loadLanguage();
        setupListeners();
        updateTouchVisibility();
        // applyTheme runs last, so its tinted icon replaces the untinted one set above.
        applyTheme(toolbar);

        return view;
    }

    private void toggleTouch(View view) {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }

        // Only accepted taps move the reference time. With an accepted tap at 5000 ms, a tap at
        // 5600 is dropped (600 < 1000) and one at 6100 is taken.
        lastClickTime = SystemClock.elapsedRealtime();

        if (touchOn) {
            img_toggle_one_touch.setImageResource(R.drawable.ic_toggle_off_new);
            // Ids are compared ignoring case; any member other than user_1 uses the touch_2 slot.
            if (memberId.equalsIgnoreCase(user1)) {
                PrefUtils.putString(getActivity(), "touch_1", "no");
            } else {
                PrefUtils.putString(getActivity(), "touch_2", "no");
            }
            // touchKey and is_touch_shown are written along with the per-user flag: cancel and no
            // when turning off, ok and yes when turning on.
            PrefUtils.putString(getActivity(), touchKey, "cancel");
            PrefUtils.putString(getActivity(), "is_touch_shown", "no");
        } else {
            img_toggle_one_touch.setImageResource(R.drawable.ic_toggle_on_new);
            if (memberId.equalsIgnoreCase(user1)) {
                PrefUtils.putString(getActivity(), "touch_1", "yes");
            } else {
                PrefUtils.putString(getActivity(), "touch_2", "yes");
            }
            PrefUtils.putString(getActivity(), touchKey, "ok");
            PrefUtils.putString(getActivity(), "is_touch_shown", "yes");
        }

        // Flipped only after the preferences are written, so touchOn matches the image just set.
        touchOn = !touchOn;
    }

    private void applyTheme(Toolbar toolbar) {
        // Skips tinting when no theme or no primary color is stored. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
            Drawable unwrappedDrawable = AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon);
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(appTheme.getPrimaryColor()));

            toolbar.setNavigationIcon(wrappedDrawable);
            MainActivity.instance.setupToolbar(toolbar, 0);

            txtOneTouchLogin.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
        }
    }


    private void loadLanguage() {
        if (languageCode.equals("SCN")) {
            langResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            langResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            langResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            langResId = R.raw.lang_ta;
        } else {
            langResId = R.raw.lang_en;
        }

        langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        language = new Gson().fromJson(langJson, LanguageRetunObj.class);

        boolean isTouchOn = false;
        // Only a case-insensitive "yes" counts as on; any other stored value, including "no",
        // shows the off image.
        if (memberId.equalsIgnoreCase(user1)) {
            isTouchOn = touch1Value.equalsIgnoreCase("yes");
        } else {
            isTouchOn = touch2Value.equalsIgnoreCase("yes");
        }
        touchOn = isTouchOn;

        if (isTouchOn) {
            img_toggle_one_touch.setImageResource(R.drawable.ic_toggle_on_new);
        } else {
            img_toggle_one_touch.setImageResource(R.drawable.ic_toggle_off_new);
        }


        refreshTexts();
    }

    private void setToolbarTitle() {
        ((MainActivity) getActivity()).setTitleText(language.getSidemenu().getTouchId());
    }

    /**
     * Reapplies the typeface from AppUtils.loadMontserratLight and the current language's strings;
     * called from loadLanguage and after a language toggle.
     */
    private void refreshTexts() {
        setToolbarTitle();
        txtLanguage.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txtOneTouchLogin.setTypeface(AppUtils.loadMontserratLight(getContext()));

        txtLanguage.setText(language.getLanguage().getOptgroup());
        txtOneTouchLogin.setText(language.getCustomTranslation().getOneTouchLogin());
    }

    private void setupListeners() {
        rlt_toggle_one_touch.setOnClickListener(view -> {
            toggleTouch(view);
        });

        tbn_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the ToggleButton has already flipped, so unchecked
                // selects EN and checked selects CN; the setChecked calls keep that same state.
                if (!tbn_language.isChecked()) {
                    tbn_language.setChecked(false);
                    PrefUtils.putString(getActivity().getApplicationContext(), "LanguagePrefKey", "EN");
                    langResId = R.raw.lang_en;
                } else {
                    tbn_language.setChecked(true);
                    PrefUtils.putString(getActivity().getApplicationContext(), "LanguagePrefKey", "CN");
                    langResId = R.raw.lang_cn;
                }

                langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
                language = new Gson().fromJson(langJson, LanguageRetunObj.class);
                refreshTexts();
                // Notifies any receiver registered with the local broadcast manager for
                // BROADCAST_LANG_CHANGE within this app process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROADCAST_LANG_CHANGE"));
            }
        });
    }
}
