/*
 * Shows an about page inside the main activity's frame. onCreateView inflates the layout and loads
 * localized strings from a raw JSON resource. It fills the text view with the about content
 * followed by a tappable "visit our website" span that opens a browser, and sets up the activity's
 * shared toolbar. The back button belongs to MainActivity rather than this layout, so the fragment
 * looks it up through MainActivity.instance and wires it to swap in HomeFragment. loadLanguage
 * must run before setupToolbar and the text setup because both read the parsed language object.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

public class AboutHowdenFragment extends Fragment {
    private View backButton;

    @BindView(R.id.txt_about_howden)
    TextView txtAboutHowden;
    String languageCode;
    String languageJson;
    int langRawRes;
    private LanguageRetunObj language;
    /**
     * Preference key that is set to "false" when the user leaves this page with the back button.
     */
    String dialogKey="dialog";

    private void onClick() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment homeFragment = new HomeFragment();
                PrefUtils.putString(getActivity().getApplicationContext(), dialogKey, "false");
                FragmentTransaction m = getActivity().getSupportFragmentManager().beginTransaction();
                m.replace(R.id.frame, homeFragment);
                m.commit();
            }
        });
    }

    private void loadLanguage() {
        // Any stored code other than "CN" selects the English resource.
        languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languageCode.equals("CN")) {
            langRawRes = R.raw.lang_cn;
        } else {
            langRawRes = R.raw.lang_en;
        }
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(langRawRes));
        Gson gson = new Gson();
        // Both the about content and the side-menu title used by setupToolbar come from this
        // parsed object.
        language = gson.fromJson(languageJson, LanguageRetunObj.class);
    }
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_howden, container, false);
        ButterKnife.bind(this, view);
        // Publishes this instance through MainActivity's static currentFragment field.
        MainActivity.currentFragment = this;
        loadLanguage();
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        setupToolbar();
        txtAboutHowden.setTypeface(AppUtils.loadMontserratLight(getContext()));
        String txtAbout = language.getAboutPage().getContent() + " ";
        // The SPANNABLE buffer type makes getText() return a Spannable, which the cast below
        // relies on.
        txtAboutHowden.setText(txtAbout + "visit our website",
                TextView.BufferType.SPANNABLE);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        txtAboutHowden.setMovementMethod(LinkMovementMethod.getInstance());
        Spannable spans = (Spannable) txtAboutHowden.getText();
        // The link starts right after the appended space. For example, content "ABC" gives "ABC "
        // of length 4, so the span covers 4 to 21, the 17 characters of "visit our website".
        int startIndexOfLink = txtAbout.length();
        spans.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://broker.example/about"));
                startActivity(i);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }, startIndexOfLink, startIndexOfLink + "visit our website".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs after backButton was fetched above; calling it earlier would dereference null.
        onClick();

        return view;
    }

    void setupToolbar() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            backButton.setVisibility(View.VISIBLE);
            mainActivity.setTitleText(language.getSidemenu().getAboutHowden());
        }
    }
}
