/*
 * Runs the allergies step of a booking flow, where the user picks one of two radio options and,
 * when the list panel is shown, turns typed text into removable tags. Tags are added from the
 * keyboard's search action or by tapping the field's right-hand drawable, and removed by tapping
 * them. Next packs the symptoms, date and time received in the arguments, plus the allergies, into
 * a bundle for DATakeMedicationFragment. That fragment is added on top while this one is hidden
 * and kept on the back stack. onCreateView must bind the views and call loadLanguage before
 * onViewCreated and the click handlers read the bound views and languageData.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import java.util.List;

public class DAAllergiesFragment extends Fragment {
    @BindView(R.id.imgBackS2) ImageView imgBackS2;
    @BindView(R.id.imgCloseS2) ImageView imgCloseS2;
    @BindView(R.id.progressbar2) ProgressBar progressbar2;
    @BindView(R.id.tvTitleStep2) TextView tvTitleStep2;
    @BindView(R.id.rdgAllergies) RadioGroup rdgAllergies;
    @BindView(R.id.rcA1) RadioButton rcA1;
    @BindView(R.id.rcA2) RadioButton rcA2;
    @BindView(R.id.ln_allergies_info) LinearLayout ln_allergies_info;
    @BindView(R.id.tvTitleDescriptionStep2) TextView tvTitleDescriptionStep2;
    @BindView(R.id.editAllergies) EditText editAllergies;
    @BindView(R.id.tag_allergies) TagContainerLayout tag_allergies;
    @BindView(R.id.btn_next) TextView btn_next;
    @BindView(R.id.txt_copyright) TextView txt_copyright;
    @BindView(R.id.txt_powered_by) TextView txt_powered_by;


    /**
     * Set from getActivity() in onCreateView; hideNavBar needs it non-null before it touches
     * navBar.
     */
    private MainActivity mainActivity;
    private View backButton;
    private BottomNavigationView navBar;
    private LanguageRetunObj languageData;


    /**
     * These start empty and are overwritten only by non-null argument values; onNextClick forwards
     * date and time only when non-empty, so the next step sees a missing key rather than an empty
     * string.
     */
    private String daSymptoms = "";
    private String selectedDate = "";
    private String selectedTime = "";

    private void onBackClick(View v) {
        goBack();
    }

    /**
     * Type 1 makes openFragment replace the content of R.id.frame instead of stacking the new
     * fragment over this one.
     */
    private void onCloseClick(View v) {
        openFragment(new DAGeneralPractitionerFragment(), null, 1);
    }

    /**
     * A checked rcA2 takes priority over any tags and sends daAllergies as an empty string.
     * Otherwise at least one tag is required, and the list is sent as a JSON array, e.g. tags
     * Penicillin and Peanuts become ["Penicillin","Peanuts"].
     */
    private void onNextClick(View v) {

        Gson gson_s = new Gson();

        if (rcA2.isChecked()) {

            Bundle bundle_a = new Bundle();

            if (!selectedDate.equals("")) bundle_a.putString("selectedDate", selectedDate);
            if (!selectedTime.equals("")) bundle_a.putString("selectedTime", selectedTime);
            bundle_a.putString("daSymptoms", daSymptoms);
            bundle_a.putString("daAllergies", "");

            openFragment(new DATakeMedicationFragment(), bundle_a, 0);

        } else {
            List<String> tagList = tag_allergies.getTags();

            if (tagList.size() > 0) {

                Bundle bundle_a = new Bundle();

                if (!selectedDate.equals("")) bundle_a.putString("selectedDate", selectedDate);
                if (!selectedTime.equals("")) bundle_a.putString("selectedTime", selectedTime);
                bundle_a.putString("daSymptoms", daSymptoms);
                bundle_a.putString("daAllergies", gson_s.toJson(tagList));

                openFragment(new DATakeMedicationFragment(), bundle_a, 0);

            } else {
                // Reached when rcA2 is unchecked and no tags exist, including when neither option
                // is checked; the user stays on this step.
                AppUtils.showErrorDialog(getContext(),
                        "Error", "Please add at least one allergy", languageData.getCustomTranslation().getOk(), null);
            }
        }
    }

    /**
     * type_a 0 adds the new fragment above this one, so this view survives hidden; any other value
     * replaces. In both cases this fragment is hidden and the entry is named after this class, so
     * back returns here.
     */
    private void openFragment(Fragment fragment, Bundle bundle, int type_a) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (bundle != null) fragment.setArguments(bundle);

        if (type_a == 0) {
            transaction.add(R.id.frame, fragment);
        } else {
            transaction.replace(R.id.frame, fragment);
        }

        transaction.hide(DAAllergiesFragment.this);
        transaction.addToBackStack(DAAllergiesFragment.class.getName());
        transaction.commit();

    }


    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        imgBackS2.setOnClickListener(v -> onBackClick(v));
        imgCloseS2.setOnClickListener(v -> onCloseClick(v));

        tag_allergies.setOnTagClickListener(new TagView.OnTagClickListener() {

            @Override
            public void onSelectedTagDrag(int position, String text) {
            }

            @Override
            public void onTagCrossClick(int position) {
                // Both the cross icon and a plain tap remove the tag at that position, so there is
                // no separate select action.
                tag_allergies.removeTag(position);
            }

            @Override
            public void onTagClick(int position, String text) {
                tag_allergies.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {
            }

        });

        editAllergies.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the search action is consumed (true); other editor actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // Empty input is ignored, but any non-empty text becomes a tag, including
                    // whitespace and duplicates of existing tags.
                    if (editAllergies.getText().toString().length() > 0) {
                        tag_allergies.addTag(editAllergies.getText().toString());
                        editAllergies.setText("");
                    }

                    handled = true;
                }

                return handled;
            }
        });

        // A tap on the right-hand drawable adds the typed text as a tag
        editAllergies.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right drawable (left, top, right,
                    // bottom order). With width 600 and a 48-wide drawable, any release at x 552
                    // or more counts. Only those touches are consumed; others return false so
                    // normal editing continues.
                    if (event.getX() >= (editAllergies.getWidth() - editAllergies.getCompoundDrawables()[2].getBounds().width())) {

                        if (editAllergies.getText().toString().length() > 0) {
                            tag_allergies.addTag(editAllergies.getText().toString());
                            editAllergies.setText("");
                        }

                        return true;
                    }
                }
                return false;
            }
        });

        btn_next.setOnClickListener(v -> onNextClick(v));
    }

    private void loadLanguage() {
        // Preference value "CN" selects the Chinese raw resource and any other value selects
        // English; the whole file is read and parsed into languageData.
        int langResId = 0;
        String langJson;

        String languagePref = PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languagePref.equals("CN")) {
            langResId = R.raw.lang_cn;
        } else {
            langResId = R.raw.lang_en;
        }

        langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        languageData = new Gson().fromJson(langJson, LanguageRetunObj.class);

        Context context = getContext();
        // Typefaces are applied only while a context is attached.
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Called from both setupScreen and onResume, so the bottom bar stays hidden when the user
     * returns to this step.
     */
    void hideNavBar() {
        if (mainActivity != null && navBar != null)
            navBar.setVisibility(View.GONE);
    }

    void setupScreen() {

        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }

        // SRC_IN keeps the progress drawable's shape and replaces its colour with lf_main_text.
        progressbar2.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        tag_allergies.setBackgroundColor(Color.TRANSPARENT);
        tag_allergies.setTagBackgroundColor(Color.WHITE);
        tag_allergies.setTagBorderColor(Color.WHITE);

        hideNavBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding must come first because loadLanguage and setupScreen use the bound views.
        View view = inflater.inflate(R.layout.fragment_da_gp_step2, container, false);
        ButterKnife.bind(this, view);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();
        // The shared views are looked up through the static MainActivity.instance rather than this
        // fragment's own view.
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        navBar = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        /*
         * Get bundle's value
         */
        Bundle bundle = this.getArguments();

        // Each key is copied only when present, so absent keys leave the empty-string defaults
        // that onNextClick tests.
        if (bundle != null) {

            if (bundle.getString("daSymptoms") != null) {
                daSymptoms = bundle.getString("daSymptoms");
            }

            if (bundle.getString("selectedDate") != null) {
                selectedDate = bundle.getString("selectedDate");
            }

            if (bundle.getString("selectedTime") != null) {
                selectedTime = bundle.getString("selectedTime");
            }

        }


        setupScreen();
        onClick();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideNavBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // languageData is already set here because onCreateView, which calls loadLanguage, runs
        // before onViewCreated.
        txt_copyright.setText(languageData.getFooter().getCopyright());

        rcA1.setOnCheckedChangeListener(new RadioToggleListener());
        rcA2.setOnCheckedChangeListener(new RadioToggleListener());
    }

    class RadioToggleListener implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton radioButton, boolean b) {
            // The listener ignores its arguments and reads both buttons. rcA1 checked shows the
            // entry panel and rcA2 checked hides it; with neither checked the visibility is left
            // as laid out.
            if (rcA1.isChecked()) {
                ln_allergies_info.setVisibility(View.VISIBLE);
            } else if (rcA2.isChecked()) {
                ln_allergies_info.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requires at least one back stack entry, since a count of 0 gives index -1. The flag value 1
     * is FragmentManager.POP_BACK_STACK_INCLUSIVE.
     */
    public void goBack() {
        FragmentManager fm = getFragmentManager();
        // Pops the topmost back stack entry, inclusive
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
    }

}
