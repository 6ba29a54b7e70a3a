/*
 * Shows the next questionnaire step: a vertical list of symptoms the user toggles, with Next,
 * Cancel and back controls. onCreateView binds the views, sets fonts and builds the list, then
 * reads the earlier questions and answers from the arguments. Adapter callbacks keep
 * selectedSymptoms and its comma-joined text in step, and Next is enabled only while that text is
 * non-empty. Next appends this screen's question and the joined answer, then opens
 * SymptomsSeenDoctor over this hidden fragment. Cancel and back pop the newest back-stack entry.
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

import com.cyvevia.medihub.Data.AbdominalPainAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SymptomsAndDuration extends androidx.fragment.app.Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle) TextView tvSymptomsTitle;
    @BindView(R.id.rc_sites_of_pain) RecyclerView rc_sites_of_pain;
    @BindView(R.id.tv_question_sites_of_pain) TextView tv_question_sites_of_pain;
    @BindView(R.id.txtSubTitle) TextView txtSubTitle;
    @BindView(R.id.imgBackST) ImageView img_back;

    @BindView(R.id.fm_next) Button btn_next;
    @BindView(R.id.fm_cancel) Button btn_cancel;
    /**
     * A new list is created on each loadSymptoms call and handed straight to the adapter without
     * copying.
     */
    List<String> symptomOptions;

    /**
     * Six duration labels, refilled in place by loadSymptoms.
     */
    List<String> durations = new ArrayList<>();
    /**
     * Joined selection, for example "Vomiting, Nausea". An empty value means no selection, and
     * that is what hasSelection tests.
     */
    String selectedSymptomsText =  "";
    AbdominalPainAdapter symptomAdapter;




    private String memberUuid = "";


    private String[] questions, answers;

    private String userData = "";

    private String clinicalInfoId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_symptoms_and_duration, container, false);
        ButterKnife.bind(this, view);
        loadLanguage();
        // Must run before loadSymptoms, because subtitleTypeface is passed to the adapter when it
        // is built.
        applyTypefaces();
        bindClickListeners();
        loadSymptoms();


        if (getArguments() != null) {
            Bundle bundle = getArguments();
            readArguments(bundle);
        }
        return view;
    }

    /**
     * Symptoms in the order picked; removing one drops only the first equal entry.
     */
    private List<String> selectedSymptoms = new ArrayList<>();

    Typeface titleTypeface;
    Typeface subtitleTypeface;



    private void loadSymptoms() {
        symptomOptions = new ArrayList<>();
        symptomOptions.clear();
        symptomOptions.add("Vomiting");
        symptomOptions.add("Nausea");
        symptomOptions.add("Diarrhoea");
        setupSymptomsAdapter(symptomOptions);

        String[] arr = {"<1 day", "1-3 days", "4-14 days", "2-4 weeks","> 4 weeks", " I don’t know"};
        durations.clear();
        durations.addAll(Arrays.asList(arr));
    }


    /**
     * Unlike the site grid, the caller's list is passed directly. An empty list sets no adapter at
     * all.
     */
    private void setupSymptomsAdapter(List<String> updatedOptions) {
        if (updatedOptions.size() > 0) {

            symptomAdapter = new AbdominalPainAdapter(updatedOptions, subtitleTypeface, new AbdominalPainAdapter.PainSelectionListener() {
                @Override
                public void onPainSelected(String site) {
                    selectedSymptoms.add(site);
                    // comma-separated selection without the list brackets
                    String value = selectedSymptoms.toString();
                    int start = value.indexOf('[');
                    int end = value.indexOf(']');
                    // For [Nausea] the result is "Nausea"; for [Vomiting, Nausea] it is "Vomiting,
                    // Nausea".
                    selectedSymptomsText = value.substring(start+1, end);
                    // The check uses the same text test as onClick, so the button state matches
                    // what Next will accept.
                    if (hasSelection()) {
                        btn_next.setEnabled(true);
                    }
                }

                @Override
                public void onPainDeselected(String site) {

                    selectedSymptoms.remove(site);
                    String value = selectedSymptoms.toString();
                    int start = value.indexOf('[');
                    int end = value.indexOf(']');
                    selectedSymptomsText = value.substring(start+1, end);
                    // Next stays enabled while at least one symptom remains and is disabled when
                    // the last one is removed.
                    if (!hasSelection()) {
                        btn_next.setEnabled(false);
                    }
                    else {
                        btn_next.setEnabled(true);
                    }
                }
            });

            // A single vertical column, in contrast to the three-column site grid.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rc_sites_of_pain.setAdapter(symptomAdapter);
            rc_sites_of_pain.setNestedScrollingEnabled(false);
            rc_sites_of_pain.setHasFixedSize(true);
            rc_sites_of_pain.setLayoutManager(layoutManager);
        }
    }

    /**
     * One shared test used by both callbacks and by onClick, so the button state and the Next
     * handling always agree.
     */
    private boolean hasSelection() {
        return !selectedSymptomsText.isEmpty();
    }


    private void loadLanguage() {
        int langRes;
        // A stored value of "CN" selects lang_cn; any other value selects lang_en.
        String lang = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
        if (lang.equals("CN")){
            langRes = R.raw.lang_cn;
        }else {
            langRes = R.raw.lang_en;
        }
        String jsonStr = StreamUtils.readStreamToString(getResources().openRawResource(langRes));
        Gson parser = new Gson();
        LanguageRetunObj langObj = parser.fromJson(jsonStr, LanguageRetunObj.class);
    }

    private void bindClickListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void applyTypefaces() {
        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        subtitleTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(subtitleTypeface);
        tv_question_sites_of_pain.setTypeface(titleTypeface);
        btn_next.setTypeface(subtitleTypeface);
        btn_cancel.setTypeface(subtitleTypeface);
    }

    /**
     * userData and clinicalInfoId are overwritten even when their keys are absent. questions,
     * answers and memberUuid change only when a value is present.
     */
    private void readArguments(Bundle bundle) {
        userData = bundle.getString("userData");
        clinicalInfoId = bundle.getString("clinicalInfoId");
        if (bundle.getString("pageType") != null) {
            bundle.getString("pageType");
        }
        if (bundle.getString("appointmentId") != null) {
            bundle.getString("appointmentId");
        }
        if (bundle.getStringArray("questions") != null) {
            questions = bundle.getStringArray("questions");
        }
        if (bundle.getStringArray("answers") != null) {
            answers = bundle.getStringArray("answers");
        }
        if (bundle.get("memberUUID") != null) {
            memberUuid = bundle.getString("memberUUID");
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.fm_cancel:
                popBackStack();
                break;

            case R.id.fm_next:
                // A click with nothing selected is ignored.
                if (hasSelection()) {
                    // Question and answer are appended together, so the two forwarded arrays
                    // each hold one more entry.
                    String[] nextQuestions = AppUtils.appendString(questions, tv_question_sites_of_pain.getText().toString());
                    String[] nextAnswers =  AppUtils.appendString(answers, selectedSymptomsText);
                    // The target fragment is created here and passed in, so openFragment only
                    // packs the arguments and runs the transaction.
                    openFragment(userData, clinicalInfoId, nextQuestions, nextAnswers, new SymptomsSeenDoctor());
                }

                break;

            case R.id.imgBackST:
                popBackStack();

                break;
        }
    }

    /**
     * Pops the newest back-stack entry inclusively; this needs at least one entry, because the
     * index is the count minus one.
     */
    private void popBackStack() {
        FragmentManager manager = getFragmentManager();
        manager.popBackStack(manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Unlike the site screen, no symptomType is added. The arguments are attached before the
     * transaction begins.
     */
    private void openFragment(String userData, String clinicalInfoId, String[] question, String[] answers, Fragment fragment) {
        Bundle bundle = new Bundle();
         bundle.putString("userData",userData);
         bundle.putString("clinicalInfoId",clinicalInfoId);
        bundle.putStringArray("questions", question);
        bundle.putStringArray("answers", answers);
        bundle.putString("memberUUID",memberUuid);
        fragment.setArguments(bundle);
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // This fragment is hidden rather than removed, so its selection survives. The back-stack
        // entry lets a pop bring it back into view.
        transaction.add(R.id.frame, fragment);
        transaction.hide(SymptomsAndDuration.this);
        transaction.addToBackStack(SymptomsAndDuration.class.getName());
        transaction.commit();
    }
}
