/*
 * Shows a fixed list of complication symptoms as a selectable RecyclerView, keeps the picked items
 * both as a list and as a comma-joined string, and on Next passes the accumulated question and
 * answer arrays to one of two follow-up fragments. onCreateView binds the views, applies fonts,
 * builds the list and then reads the arguments left by the previous page. The adapter callbacks
 * fill selectedSymptoms and selectedText. onClick reads them to choose the next page, and onResume
 * clears them so a revisit starts with nothing selected.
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SymptomsComplications extends Fragment implements View.OnClickListener {


    Typeface titleFont;
    Typeface bodyFont;
    ItchAdapter adapter;
    /**
     * Source list for the adapter; loadSymptoms clears and refills it on each call, so repeated
     * calls never duplicate entries.
     */
    List<String> symptoms = new ArrayList<>();
    /**
     * Items the user has picked, in the order picked; selectedText is recomputed from it after
     * every change.
     */
    List<String> selectedSymptoms = new ArrayList<>();
    /**
     * This page's answer, the picked items joined by commas; while it is empty, Next does nothing
     * in onClick.
     */
    String selectedText = "";
    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_questions_complications)
    TextView tv_questions_complications;
    @BindView(R.id.rc_complications)
    RecyclerView rc_complications;
    @BindView(R.id.imgBackST)
    ImageView img_back;
    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;
    private String userData = "";
    /**
     * Question and answer arrays carried over from earlier pages; they stay null when the
     * arguments lack them.
     */
    private String[] questions;
    private String[] answers;
    private String clinicalInfoId = "";
    private String memberUUID = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_symptoms_complications, container, false);
        // Binding comes first because every later step touches the bound views.
        ButterKnife.bind(this, fragmentView);
        loadLanguage();
        bindClickListeners();
        // Fonts are loaded before loadSymptoms because the adapter is built with bodyFont;
        // swapping these calls would hand it a null typeface.
        applyFonts();
        loadSymptoms();
        // Arguments are read last; they only set fields and do not touch the list.
        if(getArguments() != null) {
            readArguments(getArguments());
        }
        return fragmentView;
    }

    private void loadSymptoms() {
        symptoms.clear();
        symptoms.add("Breathlessness");
        symptoms.add("Difficulty Swallowing");
        symptoms.add("Giddiness");
        symptoms.add("None");
        setupSymptomList(symptoms);
    }

    private void loadLanguage() {
        // The Chinese raw resource is picked when the stored language preference is CN, and
        // English in every other case.
        int rId = R.raw.lang_en;
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN"))
            rId = R.raw.lang_cn;
        InputStream rawResource = getResources().openRawResource(rId);
        String content = StreamUtils.readStreamToString(rawResource);
        LanguageRetunObj languageReturnObj = new Gson().fromJson(content, LanguageRetunObj.class);
    }

    private void bindClickListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void setupSymptomList(List<String> symptoms) {
        // An empty list leaves the RecyclerView without any adapter.
        if (symptoms.size() > 0) {
            List<String> additionalSymptoms = new ArrayList<>();
            additionalSymptoms.clear();
            // The adapter gets its own copy, so the clear() in a later loadSymptoms call does not
            // change the list an existing adapter holds.
            additionalSymptoms.addAll(symptoms);
            adapter = new ItchAdapter(additionalSymptoms, bodyFont, new ItchAdapter.OnItchSelectListener() {
                @Override
                public void onItchSelected(String symptom) {
                    btn_next.setEnabled(true);
                    selectedSymptoms.add(symptom);
                    // the list's text without the surrounding brackets
                    String formattedString = selectedSymptoms.toString();
                    // For example, picking Giddiness and then None gives "[Giddiness, None]" and
                    // selectedText "Giddiness, None".
                    selectedText = formattedString.substring(
                            formattedString.indexOf("[") + 1,
                            formattedString.indexOf("]")
                    );
                }

                @Override
                public void onItchDeselected(String symptom) {
                    selectedSymptoms.remove(symptom);
                    String formattedString = selectedSymptoms.toString();
                    // After the last item is removed, toString gives "[]", both indexes are 1 and
                    // selectedText becomes empty, which matches Next being disabled just below.
                    selectedText = formattedString.substring(
                            formattedString.indexOf("[") + 1,
                            formattedString.indexOf("]")
                    );
                    if (selectedSymptoms.size() <= 0) {
                        btn_next.setEnabled(false);
                    }


                }
            });
            // Nested scrolling is turned off so the list scrolls together with its parent layout.
            rc_complications.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rc_complications.setHasFixedSize(true);
            rc_complications.setNestedScrollingEnabled(false);
            rc_complications.setAdapter(adapter);
        }
    }

    private void applyFonts() {
        AppUtils.loadMontserratLight(requireContext());
        titleFont = AppUtils.loadMontserratBold(requireContext());
        bodyFont = AppUtils.loadMontserratRegular(requireContext());

        tv_questions_complications.setTypeface(titleFont);
        tvSymptomsTitle.setTypeface(titleFont);
        txtSubTitle.setTypeface(bodyFont);
        btn_next.setTypeface(bodyFont);
        btn_cancel.setTypeface(bodyFont);
    }

    private void readArguments(Bundle bundle) {
        userData = bundle.getString("userData");
        clinicalInfoId = bundle.getString("clinicalInfoId");
        if (bundle.getString("pageType") != null) bundle.getString("pageType");
        if (bundle.getString("appointmentId") != null)
            bundle.getString("appointmentId");
        if (bundle.getStringArray("questions") != null) {
            questions = bundle.getStringArray("questions");
        }
        if (bundle.getStringArray("answers") != null) {
            answers = bundle.getStringArray("answers");
        }
        if (bundle.get("memberUUID") != null) {
            memberUUID = bundle.getString("memberUUID");
        }

    }

    /**
     * Pops the newest back stack entry inclusively, undoing the most recent transaction; at least
     * one entry must exist, since an empty stack asks for index -1.
     */
    private void goBack() {
        FragmentManager fm = getFragmentManager();
        FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
        fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon and Cancel behave the same.
            case R.id.imgBackST:
                goBack();
                break;
            case R.id.fm_cancel:
                goBack();
                break;
            case R.id.fm_next:
                if (!selectedText.isEmpty()) {
                    String complicationSymptoms = tv_questions_complications.getText().toString();
                    // The question label text and the joined selections are passed with the
                    // incoming arrays to AppUtils.appendString, so the next page gets questions
                    // and answers as parallel arrays.
                    String[] nextQuestions = AppUtils.appendString(questions, complicationSymptoms);
                    String[] nextAnswers = AppUtils.appendString(answers, selectedText);
                    // Any of the three named symptoms leads to SymptomsNearbyClinics, even when
                    // None is also picked. So None plus Giddiness goes to the clinics page, and
                    // only None on its own reaches SymptomsSeenDoctor.
                    if (selectedSymptoms.contains("Breathlessness") || selectedSymptoms.contains("Difficulty Swallowing") || selectedSymptoms.contains("Giddiness")) {
                        openNextPage(userData, clinicalInfoId, nextQuestions, nextAnswers, new SymptomsNearbyClinics());

                    } else {
                        openNextPage(userData, clinicalInfoId, nextQuestions, nextAnswers, new SymptomsSeenDoctor());

                    }
                }


                break;

        }

    }

    /**
     * Adds the next fragment over R.id.frame and hides this one instead of replacing it, so this
     * fragment and its fields stay alive. The transaction goes on the back stack under this class
     * name. symptomType is always "itches", and memberUUID comes from the field rather than a
     * parameter.
     */
    private void openNextPage(String userData, String clinicalInfoId, String[] questions, String[] answers, Fragment openPage) {
        Bundle args = new Bundle();
        args.putString("userData", userData);
        args.putString("clinicalInfoId", clinicalInfoId);
        args.putStringArray("questions", questions);
        args.putStringArray("answers", answers);
        args.putString("symptomType", "itches");
        args.putString("memberUUID", memberUUID);
        openPage.setArguments(args);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, openPage);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(SymptomsComplications.class.getName());
        fragmentTransaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A leftover selection is wiped and the list is rebuilt with a new adapter, so Next is
        // disabled again until something is picked.
        if (!selectedText.isEmpty()) {
            selectedText = "";
            selectedSymptoms.clear();
            loadSymptoms();
            btn_next.setEnabled(false);
        }

    }
}
