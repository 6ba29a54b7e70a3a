/*
 * Lists the app's five languages, marks the current one and stores the user's choice. The current
 * language code is read from preferences, and the matching raw JSON file is parsed with Gson into
 * languageData, which supplies both the toolbar title and the names shown in the list.
 * onCreateView calls setupToolbar, which fixes the order: load the file, set the title, apply the
 * theme colour, then build the list. A selection saves the new code, broadcasts the change, and
 * repeats the load, list and title steps so the screen switches language in place.
 */
package com.cyvevia.medihub.View.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.LanguageAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.DividerDecoration;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LanguageFragment extends Fragment implements LanguageAdapter.OnLanguageSelectListener {
    /**
     * Preference code of the current language; setupLanguageList recognises "SCN", "TCN", "MAY"
     * and "TA", and treats any other value as English.
     */
    String langCode;
    List<String> languageNames = new ArrayList<>();
    /**
     * Empty means no theme has been applied; applyToolbarColor fills it in, and setupLanguageList
     * tints its drawables only when it is non-empty.
     */
    String primaryColor = "";
    @BindView(R.id.rv_langs)
    RecyclerView rv_langs;
    private RealmDbHelper themeManager;
    LanguageAdapter languageAdapter;
    String selectedLanguage = "";
    private LanguageRetunObj languageData;
    int langRawResId;
    AppThemeObj appTheme;

    /**
     * The names come from the loaded file, so they are written in the current language; the list
     * is cleared first because this method runs again after every selection.
     */
    private void setupLanguageList() {
        languageNames.clear();
        languageNames.add(languageData.getLanguage().getEnglish());
        languageNames.add(languageData.getLanguage().getTchinese());
        languageNames.add(languageData.getLanguage().getSchinese());
        languageNames.add(languageData.getLanguage().getBahasamay());
        languageNames.add(languageData.getLanguage().getTamil());

        // The selected entry is the name for the stored code taken from the same file; for
        // example, code "TA" with the Tamil file loaded gives that file's getTamil text, which is
        // passed to the adapter together with the names.
        if (langCode.equalsIgnoreCase("SCN")) {
            selectedLanguage = languageData.getLanguage().getSchinese();
        } else if (langCode.equalsIgnoreCase("TCN")) {
            selectedLanguage = languageData.getLanguage().getTchinese();
        } else if (langCode.equalsIgnoreCase("MAY")) {
            selectedLanguage = languageData.getLanguage().getBahasamay();
        } else if (langCode.equalsIgnoreCase("TA")) {
            selectedLanguage = languageData.getLanguage().getTamil();
        } else {
            selectedLanguage = languageData.getLanguage().getEnglish();
        }

        Drawable checkIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_check_language);
        Drawable functLanguageDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.language_divider, null);

        // Both drawables are tinted in place with the theme colour; requireNonNull turns a missing
        // drawable resource into an immediate NullPointerException.
        if (!primaryColor.isEmpty()) {
            Objects.requireNonNull(functLanguageDivider).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);
            Objects.requireNonNull(checkIcon).setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);
        }

        // A new adapter is built on each call, with this fragment as the listener whose
        // onLanguageSelected receives taps.
        languageAdapter = new LanguageAdapter(requireContext(), languageNames, appTheme,
                this, checkIcon, selectedLanguage);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);


        rv_langs.setAdapter(languageAdapter);
        rv_langs.setNestedScrollingEnabled(false);
        rv_langs.setHasFixedSize(true);
        rv_langs.setLayoutManager(linearLayoutManager);

        DividerDecoration itemDecoration = new DividerDecoration(functLanguageDivider);
        // Existing dividers are removed before one is added, so rebuilding after each selection
        // does not stack dividers.
        while (rv_langs.getItemDecorationCount() > 0) {
            rv_langs.removeItemDecorationAt(0);
        }
        rv_langs.addItemDecoration(itemDecoration);
    }

    /**
     * Reaches the toolbar and back button through MainActivity.instance, so that activity must be
     * live; the back button just hands off to the activity's back handling.
     */
    private void setupToolbar() {
        themeManager = RealmDbHelper.getInstance();
        appTheme = themeManager.getAppTheme();
        View img_back = MainActivity.instance.findViewById(R.id.img_back);

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        img_back.setVisibility(View.VISIBLE);

        img_back.setOnClickListener((view) -> {
            MainActivity.instance.onBackPressed();
        });

        // Load language for the first time usage, on the fragment.
        loadLanguageData();
        // Update, for the first load of the fragment.
        updateToolbarTitle();
        // Has to run before setupLanguageList because it is what sets primaryColor for the list's
        // tint.
        applyToolbarColor(toolbar);
        setupLanguageList();
    }

    private void applyToolbarColor(Toolbar toolbar) {
        if (appTheme != null) {
            Drawable backImg = DrawableCompat.wrap(AppCompatResources.getDrawable(getActivity().getApplicationContext(),
                    R.drawable.ic_nav_icon));
            DrawableCompat.setTint(backImg, Color.parseColor(appTheme.getPrimaryColor()));
            toolbar.setNavigationIcon(backImg);
            MainActivity.instance.setupToolbar(toolbar, 0);
            primaryColor = appTheme.getPrimaryColor();
        }
    }

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity, and
     * languageData must already be loaded.
     */
    private void updateToolbarTitle() {
        ((MainActivity) getActivity()).setTitleText(languageData.getLanguage().getOptgroup());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        ButterKnife.bind(this, rootView);

        MainActivity.currentFragment = this;

        setupToolbar();
        return rootView;
    }

    @Override
    public void onLanguageSelected(String selectedLanguage) {
        if (selectedLanguage.equals(languageData.getLanguage().getSchinese())) {
            PrefUtils.saveString(getActivity().getApplicationContext(), "LanguagePrefKey", "SCN");
        } else if (selectedLanguage.equals(languageData.getLanguage().getTchinese())) {
            PrefUtils.saveString(getActivity().getApplicationContext(), "LanguagePrefKey", "TCN");
        } else if (selectedLanguage.equals(languageData.getLanguage().getBahasamay())) {
            PrefUtils.saveString(getActivity().getApplicationContext(), "LanguagePrefKey", "MAY");
        } else if (selectedLanguage.equals(languageData.getLanguage().getTamil())) {
            PrefUtils.saveString(getActivity().getApplicationContext(), "LanguagePrefKey", "TA");
        } else {
            PrefUtils.saveString(getActivity().getApplicationContext(), "LanguagePrefKey", "EN");
        }
        // The local broadcast with action "BROADCAST_LANG_CHANGE" reaches only receivers
        // registered through LocalBroadcastManager in this app's process.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("BROADCAST_LANG_CHANGE"));

        // Reloads first, because both the list and the title read languageData.
        loadLanguageData();
        setupLanguageList();
        updateToolbarTitle();
    }

    /**
     * Chooses the raw resource with exact, case-sensitive matches on the code; any other value,
     * including "EN", loads lang_en. The stream is read fully into a string and parsed as a
     * LanguageRetunObj.
     */
    private void loadLanguageData() {
        langCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        if (langCode.equals("SCN")) {
            langRawResId = R.raw.lang_scn;
        } else if (langCode.equals("TCN")) {
            langRawResId = R.raw.lang_tcn;
        } else if (langCode.equals("MAY")) {
            langRawResId = R.raw.lang_may;
        } else if (langCode.equals("TA")) {
            langRawResId = R.raw.lang_ta;
        } else {
            langRawResId = R.raw.lang_en;
        }

        InputStream inputStream = requireContext().getResources().openRawResource(langRawResId);
        String inString = StreamUtils.readStreamToString(inputStream);
        languageData = new Gson().fromJson(inString, LanguageRetunObj.class);
    }
}
