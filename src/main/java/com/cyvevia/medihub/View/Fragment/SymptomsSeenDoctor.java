/*
 * Shows a yes/no step of the symptom questionnaire about having seen a doctor, then opens
 * SymptomsDrugAllergies. onCreateView binds the views, sets fonts and listeners, builds the
 * two-option list, and then reads the arguments. A non-empty pick in the adapter is stored in
 * selectedAnswer and moves on at once, and the Next button moves on with the same stored answer.
 * Both paths append this question and the answer to the incoming questions and answers arrays.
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

import com.cyvevia.medihub.Data.PainAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SymptomsSeenDoctor extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.rc_seen_doctor)
    RecyclerView rc_seen_doctor;
    @BindView(R.id.tv_question_seen_doctor)
    TextView tv_question_seen_doctor;
    @BindView(R.id.imgBackST)
    ImageView img_back;
    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;

    Typeface titleTypeface;
    Typeface bodyTypeface;
    PainAdapter adapter;
    List<String> options;
    /**
     * This stays empty until an option is picked and is never reset, so after returning to this
     * screen Next reuses the earlier choice.
     */
    String selectedAnswer = "";

    private String userData = "";
    private String clinicalInfoId = "";
    private String memberUUID = "";
    private String [] questions;
    private String [] answers;

    public SymptomsSeenDoctor() {
        // Required empty public constructor
    }

    /**
     * userData and clinicalInfoId become null when their keys are absent; the guarded fields keep
     * their defaults.
     */
    private void readArguments(Bundle args) {
        userData = args.getString("userData");
        clinicalInfoId = args.getString("clinicalInfoId");


        if(args.getString("pageType")!=null)
            args.getString("pageType");

        if(args.getString("appointmentId")!=null)
            args.getString("appointmentId");

        if(args.getStringArray("questions")!=null)
            questions = args.getStringArray("questions");

        if(args.getStringArray("answers")!=null)
            answers = args.getStringArray("answers");

        if(args.get("memberUUID")!=null)
            memberUUID = args.getString("memberUUID");

    }

    /**
     * Pops the top back-stack entry inclusively; it needs a non-empty back stack, or index -1 is
     * requested.
     */
    private void goBack(){
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() -1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Builds the argument bundle for nextFragment and adds it over this fragment, which is hidden
     * rather than removed, so popping the back stack shows this screen again in its last state.
     */
    private void navigateToNext(String userDataString, String clinicalInfoId, String [] questions, String [] answers, Fragment nextFragment){
        Bundle bundle=new Bundle();
        bundle.putString("userData",userDataString);
        bundle.putString("clinicalInfoId",clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        bundle.putString("memberUUID", memberUUID);


        nextFragment.setArguments(bundle);

        // Show the next step in R.id.frame and record this step on the back stack
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        ft.add(R.id.frame, nextFragment);

        ft.hide( this );
        ft.addToBackStack(SymptomsSeenDoctor.class.getName());
        ft.commit();
    }

    private void setupRecyclerView()
    {
        // These two strings are the rows the adapter shows; the string it reports back through
        // onPainSelected becomes the answer.
        options = new ArrayList<>();
        options.clear();

        options.add("Yes");
        options.add("No");


        // bodyTypeface must already be set by applyFonts, which is why onCreateView calls
        // applyFonts before this method.
        adapter = new PainAdapter(options, bodyTypeface, new PainAdapter.OnPainSelectListener() {
            @Override
            public void onPainSelected(String painType) {

                selectedAnswer = painType;

                // An empty selection is stored but does not navigate; any other value navigates
                // right away without waiting for Next.
                if(!painType.isEmpty()) {

                    // The extended arrays go into locals, so the questions and answers fields keep
                    // the incoming trail if the user comes back and picks again.
                    String [] nextQuestions = AppUtils.appendString(questions, tv_question_seen_doctor.getText().toString());
                    String [] nextAnswers = AppUtils.appendString(answers, selectedAnswer);

                    navigateToNext(userData, clinicalInfoId, nextQuestions, nextAnswers, new SymptomsDrugAllergies());
                }


            }
        });

        rc_seen_doctor.setAdapter(adapter);
        rc_seen_doctor.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rc_seen_doctor.setHasFixedSize(true);
        rc_seen_doctor.setNestedScrollingEnabled(false);


    }

    private void loadLanguage()
    {
        String data;
        String sLangPref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        // Only the stored value "CN" selects the Chinese file; every other value falls back to
        // English.
        int rawid= sLangPref.equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
        InputStream in=this.getResources().openRawResource(rawid);
        data= StreamUtils.readStreamToString(in);
        // The parsed language object is not used on this screen
        LanguageRetunObj objLanguage = new Gson().fromJson(data,  LanguageRetunObj.class);
    }
    private void setListeners()
    {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void applyFonts()
    {
        AppUtils.loadMontserratLight(getContext());
        titleTypeface = AppUtils.loadMontserratBold(getContext());
        bodyTypeface = AppUtils.loadMontserratRegular(getContext());

        tv_question_seen_doctor.setTypeface(titleTypeface);
        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(bodyTypeface);
        btn_next.setTypeface(bodyTypeface);
        btn_cancel.setTypeface(bodyTypeface);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgBackST:
                goBack();
                break;
            case R.id.fm_next:{

                // Next is ignored until an option has been picked.
                if(!selectedAnswer.isEmpty())
                {
                    String [] nextQuestions = AppUtils.appendString(questions, tv_question_seen_doctor.getText().toString());
                    String [] nextAnswers = AppUtils.appendString(answers, selectedAnswer);
                    navigateToNext(userData, clinicalInfoId, nextQuestions, nextAnswers, new SymptomsDrugAllergies());

                }


            }
            break;
            // Cancel only pops the top back-stack entry, the same as the back image.
            case R.id.fm_cancel:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_symptoms_seen_doctor, container, false);
        ButterKnife.bind(this, view);

        // Binding comes first because every later step uses the bound views; the arguments can be
        // read after the list is built because questions and answers are only read later, when an
        // option is chosen or Next is pressed.
        loadLanguage();
        applyFonts();
        setListeners();
        setupRecyclerView();

        if(getArguments()!=null)
            readArguments(getArguments());

        return view;
    }

}
