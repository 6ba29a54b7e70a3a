/*
 * Shows one step of a symptom questionnaire where the user rates pain on a seek bar, then opens
 * the next step. onCreateView binds the views, sets fonts and listeners, and reads the arguments.
 * onProgressChanged keeps painLevel, the face image and the description label in step with the
 * bar. onClick on Next appends this question and the rating to the questions and answers trail and
 * picks the next fragment from the label text, so the labels set in onProgressChanged must match
 * the strings tested in onClick.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.SKBubbleSeekBar;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;

import java.io.InputStream;

public class SymptomsPainRatingScaleFragment extends Fragment implements View.OnClickListener, SKBubbleSeekBar.OnBubbleSeekBarListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_question_pain_rating)
    TextView tv_question_pain_rating;
    @BindView(R.id.imgFace)
    ImageView imgFace;
    @BindView(R.id.txt_pain_desc)
    TextView txt_pain_desc;
    @BindView(R.id.seekbar_pain)
    SKBubbleSeekBar seekbar_pain;
    @BindView(R.id.imgBackST)
    ImageView img_back;
    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;

    Typeface titleTypeface;
    Typeface bodyTypeface;


    private String userData = "";
    private String clinicalInfoId = "";
    private String memberUUID = "";
    private String symptomType = "";
    /**
     * onClick keeps the extended arrays in locals and never assigns these fields, so coming back
     * to this screen and pressing Next again starts from the same incoming trail.
     */
    private String [] questions;
    private String [] answers;
    /**
     * The 0–10 rating changes only in even steps, in onProgressChanged; it starts at 2, the same
     * value setListeners gives the bar with setProgress(2.0F).
     */
    private int painLevel = 2;

    public SymptomsPainRatingScaleFragment() {
        // Required empty public constructor
    }


    /**
     * Packs the trail into a bundle for nextFragment; memberUUID is taken from the field rather
     * than from a parameter, and symptomType is not put into the bundle.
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

        // Using add plus hide rather than replace keeps this fragment and its views alive; popping
        // the back stack undoes both, so this screen reappears with its last rating.
        ft.add(R.id.frame, nextFragment);

        ft.hide( this );
        ft.addToBackStack(SymptomsPainRatingScaleFragment.class.getName());
        ft.commit();
    }

    private void loadLanguage()
    {
        String data;
        // Only the stored value "CN" selects the Chinese file; any other value falls back to
        // English.
        String sLangPref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int rawid= sLangPref.equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
        InputStream in=this.getResources().openRawResource(rawid);
        data= StreamUtils.readStreamToString(in);
        // The parsed language object is not used on this screen
        LanguageRetunObj objLanguage = new Gson().fromJson(data,  LanguageRetunObj.class);
    }
    private void setListeners()
    {
        img_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        seekbar_pain.setOnProgressChangedListener(this);
        seekbar_pain.setProgress(2.0F);
        btn_next.setEnabled(true);
    }

    private void applyFonts()
    {
        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        bodyTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(bodyTypeface);

        tv_question_pain_rating.setTypeface(titleTypeface);
        txt_pain_desc.setTypeface(titleTypeface);

        btn_next.setTypeface(bodyTypeface);
        btn_cancel.setTypeface(bodyTypeface);
    }

    /**
     * userData and clinicalInfoId are assigned without a check, so a missing key replaces the
     * empty default with null; the guarded fields keep their defaults when their key is absent.
     */
    private void readArguments(Bundle args) {
        userData = args.getString("userData");
        clinicalInfoId = args.getString("clinicalInfoId");

        if(args.getString("symptomType")!=null)
            symptomType = args.getString("symptomType");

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
     * Pops the topmost back-stack entry and everything above it; when this screen was opened by a
     * navigateToNext transaction, that entry is the one that added it, so the hidden previous step
     * shows again. It needs at least one entry, because index count - 1 is read.
     */
    private void goBack(){
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() -1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onProgressChanged(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

        // Only the even values 0, 2, 4, 6, 8 and 10 change anything; an odd progress hits default
        // and leaves painLevel, face and label unchanged. Example: progress 6 sets painLevel 6,
        // the ic_hurt_6 face and the text "Hurts Even More".
        switch (progress) {
            case 0:
                painLevel = 0;
                imgFace.setImageResource (R.drawable.ic_hurt_0);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_0));
                txt_pain_desc.setText("No Hurt");
                break;
            case 2:
                painLevel = 2;
                imgFace.setImageResource (R.drawable.ic_hurt_2);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_2));
                txt_pain_desc.setText("Hurts Little Bit");
                break;
            case 4:
                painLevel = 4;
                imgFace.setImageResource (R.drawable.ic_hurt_4);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_4));
                txt_pain_desc.setText("Hurts Little More");
                break;
            case 6:
                painLevel = 6;
                imgFace.setImageResource (R.drawable.ic_hurt_6);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_6));
                txt_pain_desc.setText("Hurts Even More");
                break;
            // The labels for 8 and 10 are the exact strings onClick tests to route the user to
            // SymptomsNearbyClinics.
            case 8:
                painLevel = 8;
                imgFace.setImageResource (R.drawable.ic_hurt_8);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_8));
                txt_pain_desc.setText("Hurts Whole Lot");
                break;
            case 10:
                painLevel = 10;
                imgFace.setImageResource (R.drawable.ic_hurt_10);
                txt_pain_desc.setTextColor(getResources().getColor(R.color.pain_color_10));
                txt_pain_desc.setText("Hurts Worst");
                break;
            default:break;
        }

    }

    /**
     * Nothing happens when dragging starts or settles; every update is made in onProgressChanged.
     */
    @Override
    public void onProgressStartTracking(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressSettled(SKBubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imgBackST:
                goBack();
                break;
            case R.id.fm_next:{

                // Next does nothing while the description label is empty.
                String selected_pain = txt_pain_desc.getText().toString();

                if(!selected_pain.isEmpty())
                {
                    // The question text and painLevel are appended in one step each, keeping
                    // questions[i] paired with answers[i]; a rating of 4 appends the string "4".
                    String [] questions = AppUtils.appendString(this.questions, tv_question_pain_rating.getText().toString());
                    String [] answers = AppUtils.appendString(this.answers, String.valueOf(painLevel));

                    // Severe pain goes straight to the nearby clinics step
                    if(selected_pain.equalsIgnoreCase("Hurts Whole Lot") || selected_pain.equalsIgnoreCase("Hurts Worst"))
                    {
                        // The match ignores case, so progress 10, which sets "Hurts Worst", lands
                        // here whatever symptomType is.
                        navigateToNext(userData, clinicalInfoId, questions, answers, new SymptomsNearbyClinics());

                    }else{

                        // For milder pain, symptomType "abdominalPain" in any case goes to
                        // SymptomsAndDuration, and any other value, including the empty default,
                        // goes to SymptomsSeenDoctor. Example: progress 4 with "abdominalPain"
                        // leads to SymptomsAndDuration.
                        if(!symptomType.isEmpty() ) {
                            if (symptomType.equalsIgnoreCase("abdominalPain"))
                                navigateToNext(userData, clinicalInfoId, questions, answers, new SymptomsAndDuration());
                            else
                                navigateToNext(userData, clinicalInfoId, questions, answers, new SymptomsSeenDoctor());
                        }else
                            navigateToNext(userData, clinicalInfoId, questions, answers, new SymptomsSeenDoctor());

                    }
                }


            }
            break;
            // Cancel behaves exactly like the back image and only pops the top back-stack entry.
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

        // Views are bound before loadLanguage, applyFonts and setListeners because all of them use
        // the bound fields; the arguments are read last.
        View view = inflater.inflate(R.layout.fragment_symptoms_rating_scale, container, false);
        ButterKnife.bind(this, view);
        loadLanguage();
        applyFonts();
        setListeners();

        if(getArguments()!=null)
            readArguments(getArguments());

        return view;
    }
}
