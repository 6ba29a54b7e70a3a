/*
 * Asks where the itch is by showing four body sites in a list the user can tick, then passes the
 * chosen sites on to SymptomsDurationFragment as the next answer. ItchAdapter reports each select
 * and deselect back here. The fragment keeps the chosen sites in a list plus a comma-joined text
 * copy, and enables Next only while something is chosen. Next runs the received arrays, this
 * screen's question and the sites text through AppUtils.appendString, then opens the duration
 * screen with the symptom type "itches".
 */
package com.cyvevia.medihub.View.Fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.ItchAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SymptomsItch extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;

    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;

    @BindView(R.id.tv_questions_sites_of_itch)
    TextView tv_questions_sites_of_itch;

    @BindView(R.id.rc_sites_of_itch)
    RecyclerView rc_sites_of_itch;

    @BindView(R.id.imgBackST)
    ImageView img_back;

    @BindView(R.id.fm_next)
    Button btn_next;

    @BindView(R.id.fm_cancel)
    Button btn_cancel;

    /**
     * Source list for the adapter; it is cleared and refilled each time loadSiteOptions runs.
     */
    List<String> siteOptions = new ArrayList<>();
    /**
     * Chosen sites in the order they were picked; a deselected site is removed by its first match.
     */
    List<String> selectedSites = new ArrayList<>();
    /**
     * The list's text without brackets, for example "Face, Back"; an empty value means nothing is
     * chosen, and Next then does nothing.
     */
    String selectedSitesText = "";

    private String userData = "";
    private String clinicalInfoId = "";
    private String memberUUID = "";
    private String[] questions;
    private String[] answers;

    Typeface titleTypeface;
    Typeface subTitleTypeface;
    ItchAdapter itchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view =
                inflater.inflate(R.layout.fragment_symptoms_sites_of_itch, container, false);

        // Binding comes first because every setup call below touches the bound views.
        ButterKnife.bind(this, view);

        loadLanguage();
        setupListeners();
        setupTypefaces();
        // This call must follow setupTypefaces, because the adapter receives subTitleTypeface when
        // it is built and would get null if created earlier.
        loadSiteOptions();

        if (getArguments() != null) {
            readArguments(getArguments());
        }
        return view;
    }

    private void loadSiteOptions() {
        siteOptions.clear();
        siteOptions.add("Face");
        siteOptions.add("Limbs");
        siteOptions.add("Body");
        siteOptions.add("Back");

        // Builds a new adapter each time, which also drops any ticks the old one showed.
        setupRecyclerView(siteOptions);
    }

    private void loadLanguage() {

        int rawResId;

        // Picks the Chinese language file when the stored preference is exactly "CN", and the
        // English one otherwise.
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            rawResId = R.raw.lang_cn;
        } else {
            rawResId = R.raw.lang_en;
        }

        String jsonStr = StreamUtils.readStreamToString(getResources().openRawResource(rawResId));
        Gson gson = new Gson();
        LanguageRetunObj langReturn = gson.fromJson(jsonStr, LanguageRetunObj.class);


    }

    private void setupListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void setupRecyclerView(List<String> siteOptions) {

        // An empty list leaves the current adapter in place.
        if (siteOptions.size() > 0) {

            // A copy, so the adapter's list is untouched when loadSiteOptions later clears
            // siteOptions.
            List<String> modelOptions = new ArrayList<>();
            modelOptions.clear();
            modelOptions.addAll(siteOptions);

            itchAdapter = new ItchAdapter(modelOptions, subTitleTypeface, new ItchAdapter.OnItchSelectListener() {
                @Override
                public void onItchSelected(String itch) {
                    // Any selection enables Next.
                    btn_next.setEnabled(true);
                    selectedSites.add(itch);
                    String selectedString = selectedSites.toString();
                    // Takes the text between the brackets of the list's toString, so "[Face,
                    // Limbs]" becomes "Face, Limbs" and "[]" becomes "".
                    selectedSitesText = selectedString.substring(selectedString.indexOf("[") + 1, selectedString.indexOf("]"));
                }

                @Override
                public void onItchDeselected(String itch) {
                    selectedSites.remove(itch);
                    String selectedString = selectedSites.toString();
                    selectedSitesText = selectedString.substring(selectedString.indexOf("[") + 1, selectedString.indexOf("]"));
                    // Next is disabled once the last chosen site is deselected.
                    if (selectedSites.size() <= 0) {
                        btn_next.setEnabled(false);
                    }
                }
            });
            rc_sites_of_itch.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rc_sites_of_itch.setHasFixedSize(true);
            // With nested scrolling off, the list moves with its parent instead of scrolling on
            // its own.
            rc_sites_of_itch.setNestedScrollingEnabled(false);
            rc_sites_of_itch.setAdapter(itchAdapter);
        }
    }

    private void setupTypefaces() {
        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        subTitleTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(subTitleTypeface);
        tv_questions_sites_of_itch.setTypeface(titleTypeface);
        btn_next.setTypeface(subTitleTypeface);
        btn_cancel.setTypeface(subTitleTypeface);
    }

    private void readArguments(Bundle arguments) {
        // userData and clinicalInfoId are stored as given and may become null; the arrays and
        // memberUUID keep their defaults when their keys are absent.
        userData = arguments.getString("userData");
        clinicalInfoId = arguments.getString("clinicalInfoId");
        if (arguments.getString("pageType") != null) {
            String pageType = arguments.getString("pageType");
        }
        if (arguments.getString("appointmentId") != null) {
            String appointmentUUID = arguments.getString("appointmentId");
        }
        if (arguments.getStringArray("questions") != null) {
            questions = arguments.getStringArray("questions");
        }
        if (arguments.getStringArray("answers") != null) {
            answers = arguments.getStringArray("answers");
        }
        if (arguments.get("memberUUID") != null) {
            memberUUID = arguments.getString("memberUUID");
        }
    }

    /**
     * Pops the newest back stack entry together with it, revealing the screen this one was added
     * over; at least one entry must exist.
     */
    private void navigateBack() {
        FragmentManager fragmentManager = getFragmentManager();
        // Pop back to the most recent back stack entry, including it
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_cancel:
                navigateBack();
                break;
            case R.id.imgBackST:
                navigateBack();
                break;
            case R.id.fm_next:
                // Nothing happens while no site is chosen.
                if (!selectedSitesText.isEmpty()) {
                    String[] nextQuestions = AppUtils.appendString(questions, tv_questions_sites_of_itch.getText().toString());
                    String[] nextAnswers = AppUtils.appendString(answers, selectedSitesText);
                    openDurationFragment(userData, clinicalInfoId, nextQuestions, nextAnswers);
                }
                break;
            default:
                break;
        }
    }

    private void openDurationFragment(String userData, String clinicalInfoId, String[] questions, String[] answers) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("clinicalInfoId", clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        // The fixed "itches" type makes the duration screen change its question and route to the
        // complications or seen-doctor screens.
        bundle.putString("symptomType", "itches");
        bundle.putString("memberUUID", memberUUID);
        Fragment fragment = new SymptomsDurationFragment();
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        // This screen is hidden, not removed, so popping the entry brings it back.
        fragmentTransaction.hide(SymptomsItch.this);
        fragmentTransaction.addToBackStack(SymptomsItch.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets only when a selection exists: it clears the chosen sites, rebuilds the list
        // without ticks and disables Next so that a new choice is needed.
        if (!selectedSitesText.isEmpty()) {
            selectedSites.clear();
            selectedSitesText = "";
            loadSiteOptions();
            btn_next.setEnabled(false);
        }
    }
}
