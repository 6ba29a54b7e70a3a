/*
 * Collects a vaccination date as one step of a symptoms questionnaire. The user picks a date from
 * a dialog capped at today, and the Next button is enabled only while the date field is non-empty.
 * On Next, the date label's text and the lower-cased date are appended to the question and answer
 * arrays received in the arguments. Those arrays, with userData, clinicalInfoId, memberUUID and an
 * optional symptomType, are passed in a new Bundle to a SymptomsDrugAllergies fragment added over
 * this hidden one. Cancel and the back image both pop the top back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.DatePickerDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SymptomsVaccinationDate extends Fragment implements View.OnClickListener {

    @BindView(R.id.imgBackST)ImageView img_back;
    @BindView(R.id.fm_cancel)Button btn_cancel;
    @BindView(R.id.fm_next)Button btn_next;
    @BindView(R.id.tvSymptomsTitle)TextView tvSymptomsTitle;
    @BindView(R.id.tv_vaccination_date)TextView tv_vaccination_date;
    @BindView(R.id.txtSubTitle)TextView txtSubTitle;
    @BindView(R.id.txt_vaccination_date)TextInputEditText txt_vaccination_date;
    @BindView(R.id.rv_experience)RelativeLayout rv_experience;

    Typeface bodyTypeface,titleTypeface;
    private List<MemberList> list = new ArrayList<>();
    private String userData = "";
    private  String clinicalInfoId = "";
    /**
     * Questionnaire history carried between steps; both stay null when the incoming Bundle lacks
     * them, and null is then what AppUtils.appendString receives.
     */
    private String questions[];
    private String answers[];
    /**
     * Keeps its "" default unless the arguments carry a memberUUID.
     */
    private String memberUUID =  "";
    private String symptomType = "";

    public SymptomsVaccinationDate() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_symptoms_vaccination_date, container, false);
        ButterKnife.bind(this,view);

        loadLanguage();
        setTypeface();
        setListener();
        
        // Listeners are already wired at this point, and the fields keep their empty-string
        // defaults when the fragment was created without arguments.
        if (getArguments() != null) {
            readBundle(getArguments());
        }

        return view;
    }

    private void goBack() {
        FragmentManager manager = getFragmentManager();
        // Index count - 1 is the newest entry, and POP_BACK_STACK_INCLUSIVE removes it together
        // with anything above it; with an empty back stack the index is -1 and getBackStackEntryAt
        // throws.
        FragmentManager.BackStackEntry  last = manager.getBackStackEntryAt((manager.getBackStackEntryCount()-1));
        manager.popBackStack(last.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private boolean hasVaccinationDate(){
        // Only emptiness is checked, so any text, including spaces typed by hand, counts as a
        // date.
        return !(txt_vaccination_date.getText().toString().isEmpty());
    }

    private void showNextFragment(String userData,String clinicalInfoId,String [] questions,String [] answers, Fragment destinationFragment ) {
        Bundle bundle = new Bundle();
        bundle.putString("userData",userData);
        bundle.putString("clinicalInfoId",clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        // The key is set only when a symptom type arrived, so the next fragment reads null for it
        // otherwise.
        if(!symptomType.isEmpty()){
            bundle.putString("symptomType", symptomType);
        }
        bundle.putString("memberUUID", memberUUID);
        destinationFragment.setArguments(bundle);

        // add plus hide keeps this fragment and its entered date alive, so popping the transaction
        // shows it again unchanged.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frame,destinationFragment);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(SymptomsDurationFragment.class.getName());
        fragmentTransaction.commit();
    }

    private  void loadLanguage(){
        int langRawId = R.raw.lang_en;
        Gson gson = new Gson();
        // Any stored value other than "CN" falls back to the English language file.
        if(PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")){
            langRawId = R.raw.lang_cn;
        }
        InputStream languageFile = getResources().openRawResource(langRawId);
        String jsonTxt = StreamUtils.readStreamToString(languageFile);
        LanguageRetunObj languageData = gson.fromJson(jsonTxt, LanguageRetunObj.class);

    }

    private void setListener(){
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rv_experience.setOnClickListener(this);

        // Next's enabled state follows the field after every change, whether the text came from
        // the date picker or from typing.
        txt_vaccination_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(hasVaccinationDate()){
                    btn_next.setEnabled(true);

                }else{
                    btn_next.setEnabled(false);

                }
            }
        });

    }
    private void setTypeface(){
        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        bodyTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(bodyTypeface);
        tv_vaccination_date.setTypeface(titleTypeface);

        btn_next.setTypeface(bodyTypeface);
        btn_cancel.setTypeface(bodyTypeface);
    }

    private void readBundle(Bundle bundle){
        this.userData = bundle.getString("userData");
        this.clinicalInfoId = bundle.getString("clinicalInfoId");
        // getString returns null for a missing key, so this guard keeps symptomType at "" rather
        // than null.
        if(bundle.getString("symptomType") != null){
            this.symptomType =  bundle.getString("symptomType");
        }
        int priority = bundle.getInt("priority",0);

        if(bundle.getString("pageType") != null){
            String pageType = bundle.getString("pageType");
        }
        if(bundle.getString("appointmentId") != null){
            String appointmentId =  bundle.getString("appointmentId");
        }
        if(bundle.getStringArray("questions") != null ){
            this.questions = bundle.getStringArray("questions");
        }
        if(bundle.getStringArray("answers") != null ){
            this.answers = bundle.getStringArray("answers");
        }
        if(bundle.get("memberUUID") != null ){
            this.memberUUID = bundle.getString("memberUUID");
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fm_cancel:
               goBack();
                break;

            case R.id.fm_next:
                // Lower-casing applies to the stored answer only; any letters in the formatted
                // date are recorded in lower case.
                String ansVaccinationDate = txt_vaccination_date.getText().toString().toLowerCase();
                // Repeats the emptiness test, so a click with an empty field does nothing even if
                // the button were enabled.
                if(!ansVaccinationDate.isEmpty()) {
                   // The recorded question is whatever the label currently displays, so the
                   // questions and answers arrays each grow by one entry.
                   String[] questions = AppUtils.appendString(this.questions,tv_vaccination_date.getText().toString());
                   String[] answers = AppUtils.appendString(this.answers,ansVaccinationDate);
                    showNextFragment(this.userData,this.clinicalInfoId,questions,answers,new SymptomsDrugAllergies());
                }break;

            case R.id.imgBackST :
                goBack();
                break;

            case R.id.rv_experience:
                // The dialog always opens on today's date, not on a date picked earlier.
                final Calendar c = Calendar.getInstance();
                int mYearDOB = c.get(Calendar.YEAR);
                int mMonthDOB = c.get(Calendar.MONTH);
                int mDayDOB = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear arrives zero-based from DatePicker (0 is January)
                                // and is passed to AppUtils.formatDate unchanged.
                                String dob =  AppUtils.formatDate(year,monthOfYear,dayOfMonth);
                                txt_vaccination_date.setText(dob);
                            }
                        }, mYearDOB, mMonthDOB, mDayDOB);
                // Capping the picker at the current instant rules out choosing a future
                // vaccination date.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
                break;

        }
    }


}
