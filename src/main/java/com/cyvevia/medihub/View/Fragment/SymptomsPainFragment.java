/*
 * Asks where the pain is, offering six fixed choices in a list, and routes to the next symptom
 * step. onCreateView binds the views, sets typefaces, fills the list and reads the earlier
 * questions and answers from the arguments. PainAdapter reports each pick through onPainSelected.
 * Next then appends this question and the chosen answer and opens the matching fragment with the
 * extended arrays. Cancel and Back pop the newest back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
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

import com.cyvevia.medihub.Data.PainAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SymptomsPainFragment extends Fragment implements View.OnClickListener, PainAdapter.OnPainSelectListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_question_sites_of_pain)
    TextView tv_question_sites_of_pain;
    @BindView(R.id.imgBackST)
    ImageView img_back;
    @BindView(R.id.rc_sites_of_pain)
    RecyclerView rc_sites_of_pain;

    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;
    PainAdapter painAdapter;
    Typeface titleTypeface, bodyTypeface;
    List<String> painSites;
    /**
     * Stays empty until a site is picked, and Next does nothing while it is empty.
     */
    String selectedPain="";
    

    private String userData = "";
    private String clinicalInfoId = "";
    private String memberUUID = "";
    private String[] questions;
    private String[] answers;
    /**
     * Passes the collected data on as arguments. It adds the next fragment over the frame rather
     * than replacing this one, hides this fragment and records a back-stack entry, so going back
     * shows this fragment again with its pick intact.
     */
    private void openNextFragment(String userData, String clinicalInfoId,String[] questions,String[] answers, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("clinicalInfoId", clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        bundle.putString("memberUUID", memberUUID);

        fragment.setArguments(bundle);

        FragmentTransaction mFragmentTransaction = (getActivity()).getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.add(R.id.frame, fragment);
        mFragmentTransaction.hide(SymptomsPainFragment.this);
        mFragmentTransaction.addToBackStack(SymptomsPainFragment.class.getName());
        mFragmentTransaction.commit();
    }
    /**
     * These labels must match the names tested in onClick exactly, apart from case. A label
     * changed here but not there makes Next do nothing for it.
     */
    private void populatePainSites() {
        painSites=new ArrayList<>();
        painSites.clear();
        painSites.add("Headache");painSites.add("Backache");painSites.add("Generalised aches");painSites.add("Joint aches");painSites.add("Abdominal Pain");painSites.add("Chest Pain");
        setupAdapter(painSites);

    }

    private void loadLanguage() {
        String json;
        int langResource = R.raw.lang_en;

        String language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (language.equals("CN")) {
            langResource = R.raw.lang_cn;
        }

        InputStream is = this.getResources().openRawResource(langResource);
        json = StreamUtils.readStream(is);
        Gson gson;
        gson = new Gson();
        LanguageRetunObj languageText = gson.fromJson(json, LanguageRetunObj.class);
    }

    private void setClickListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    /**
     * An empty list leaves the RecyclerView without an adapter.
     */
    private void setupAdapter(List<String> symptoms) {
        if (symptoms.size() > 0) {
            painAdapter = new PainAdapter(symptoms,bodyTypeface,this);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            rc_sites_of_pain.setAdapter(painAdapter);
            rc_sites_of_pain.setNestedScrollingEnabled(false);
            rc_sites_of_pain.setHasFixedSize(true);
            rc_sites_of_pain.setLayoutManager(mLayoutManager);
        }
    }

    private void applyTypefaces() {
        Typeface lightTypeface = AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        bodyTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(bodyTypeface);
        tv_question_sites_of_pain.setTypeface(titleTypeface);
        btn_next.setTypeface(bodyTypeface);
        btn_cancel.setTypeface(bodyTypeface);

    }

    /**
     * Headache, backache, generalised aches and joint aches go to the duration step. Abdominal
     * pain goes to its own step, and chest pain goes straight to the nearby-clinics screen.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fm_next:
                if(!selectedPain.isEmpty()){

                    // The results go into locals and the fields are not reassigned. So after going
                    // back and picking again, the question and answer are appended to the arrays
                    // first received.
                    String[] questions=AppUtils.appendString(this.questions,tv_question_sites_of_pain.getText().toString());
                    String[] answers=AppUtils.appendString(this.answers,selectedPain);
                    if(selectedPain.equalsIgnoreCase("Headache")||
                            selectedPain.equalsIgnoreCase("Backache")||
                            selectedPain.equalsIgnoreCase("Generalised aches")||
                            selectedPain.equalsIgnoreCase("Joint aches")
                    ){
                        openNextFragment(userData,clinicalInfoId,questions,answers,new SymptomsDurationFragment());
                    }else if(selectedPain.equalsIgnoreCase("Abdominal Pain")){
                        openNextFragment(userData,clinicalInfoId,questions,answers,new SymptomsAbdominalPainFragment());
                    } else if (selectedPain.equalsIgnoreCase("Chest Pain")) {
                        openNextFragment(userData,clinicalInfoId,questions,answers,new SymptomsNearbyClinics());
                    }
                }
                break;
            case R.id.fm_cancel:
                popBackStack();
                break;
            case R.id.imgBackST:
                popBackStack();
                break;
        }

    }

    /**
     * userData and clinicalInfoId become null when absent, and questions and answers keep their
     * previous values unless present.
     */
    private void readArguments(Bundle arguments) {
        userData = arguments.getString("userData");
        clinicalInfoId = arguments.getString("clinicalInfoId");

        if (arguments.getString("pageType") != null) {
            String pageType = arguments.getString("pageType");
        }
        if (arguments.getString("appointmentId") != null) {
            String appointmentId = arguments.getString("appointmentId");
        }
        if (arguments.getStringArray("questions") != null) {
            questions = arguments.getStringArray("questions");
        }
        if (arguments.getStringArray("answers") != null) {
            answers = arguments.getStringArray("answers");
        }
        // The arguments must include an "answers" array, since Arrays.asList is handed the field
        // even when none was read.
        Arrays.asList(answers).size();

        // get checks for the key with any value type before the string is read.
        if (arguments.get("memberUUID") != null) {
            memberUUID = arguments.getString("memberUUID");
        }
    }

    /**
     * Pops the newest back-stack entry inclusively (flag 1), which requires at least one entry on
     * the stack.
     */
    private void popBackStack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);

    }
    /**
     * The last pick wins, and enabling Next here is what lets the user continue.
     */
    @Override
    public void onPainSelected(String pain) {
        selectedPain=pain;
        btn_next.setEnabled(true);
    }
    /**
     * applyTypefaces runs before populatePainSites because bodyTypeface is handed to PainAdapter.
     * Arguments are read last, and nothing before that step depends on them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_symptoms_pain, container, false);
        ButterKnife.bind(this, view);

        loadLanguage();
        applyTypefaces();
        setClickListeners();
        populatePainSites();

        if (getArguments() != null) {
            readArguments(getArguments());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
