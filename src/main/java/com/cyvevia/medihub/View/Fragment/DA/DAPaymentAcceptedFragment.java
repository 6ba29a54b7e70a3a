/*
 * Shows a payment-accepted screen for three seconds and then replaces itself with
 * DAVerifyIdentityFragment, forwarding the form values it received as arguments. onCreateView
 * binds the views, loads the language JSON, hides the host activity's back view and bottom
 * navigation, copies the argument strings into fields, and starts a CountDownTimer whose onFinish
 * builds the outgoing Bundle. The timer is state shared across the lifecycle: onPause and
 * onDestroyView cancel it, onResume cancels it and starts it again, and replaceFragment cancels it
 * after committing. onViewCreated reads the footer from the language object, so it depends on
 * onCreateView having run loadLanguage first.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import timber.log.Timber;

public class DAPaymentAcceptedFragment extends Fragment
{
    /**
     * Panel made VISIBLE in onCreateView, while frm_verify in the same layout is set to GONE.
     */
    @BindView(R.id.payment_accepted)
    LinearLayout payment_accepted;
    @BindView(R.id.frm_verify)
    FrameLayout frm_verify;

    @BindView(R.id.img_payment_success)
    ImageView img_payment_success;
    @BindView(R.id.tv_payment_success_title)
    TextView tv_payment_success_title;
    @BindView(R.id.tv_thank_you_title)
    TextView tv_thank_you_title;

    /**
     * The form values default to "" so that onFinish can call equals on the date and time and
     * always put non-null strings; each one is overwritten only when its argument key holds a
     * non-null value.
     */
    private String symptoms = "";
    private String allergies = "";
    private String medication = "";
    private String claimantCap = "";
    private String consultation = "";
    private String selectedDate = "";
    private String selectedTime = "";
    /**
     * Null until onCreateView creates it; onPause, onResume, onDestroyView and replaceFragment all
     * act on this one instance.
     */
    CountDownTimer countDownTimer = null;

    private MainActivity mainActivity;
    private View backView;

    private LanguageRetunObj language;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    private BottomNavigationView bottomNav;

    /**
     * Picks lang_cn when the "LanguagePrefKey" preference equals "CN" and lang_en otherwise, then
     * parses the raw JSON with Gson into language. It touches txt_copyright and txt_powered_by, so
     * it must run after ButterKnife.bind; the typeface is set only when a Context is available.
     */
    private void loadLanguage() {

        String langprefkey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int lang = R.raw.lang_en;
        if (langprefkey.equals("CN")){
            lang = R.raw.lang_cn;
        }
        String json = StreamUtils.readStreamToString(getResources().openRawResource(lang));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
        Context cntxt = getContext();
        if(cntxt != null){
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(cntxt));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(cntxt));
        }
    }

    /**
     * Swaps the content of R.id.frame for the given fragment, hides this one and records the
     * transaction on the back stack under this class name, so Back pops back to this screen.
     * Cancelling the timer after the commit stops it from starting a second navigation.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle)
    {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null)
            fragment.setArguments(bundle);

        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAPaymentAcceptedFragment.class.getName());
        transaction.commit();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }


    /**
     * Does nothing until onCreateView has set both mainActivity and bottomNav.
     */
    void hideBottomNav(){
        if(mainActivity!=null){
            if(bottomNav!=null){
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the activity into its logo state and hides the back arrow, then hides the bottom
     * navigation as well.
     */
    void hideNavigation() {
        if(mainActivity!=null){
            mainActivity.showLogoState();
            if(backView!=null){
                backView.setVisibility(View.GONE);
            }

        }
        hideBottomNav();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_da_accepted, container, false);
        ButterKnife.bind(this, view);
        // Must be assigned before hideNavigation, because both hide methods skip their work while
        // mainActivity is null.
        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();
        // The toolbar, back view and bottom navigation are looked up on the static
        // MainActivity.instance, not on getActivity().
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);
        hideNavigation();


        // Only keys with non-null values replace the "" defaults. For example, arguments holding
        // only "daSymptoms"="cough" leave the other six fields empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("daSymptoms") != null)
                symptoms = bundle.getString("daSymptoms");
            if (bundle.getString("daAllergies") != null)
                allergies = bundle.getString("daAllergies");
            if (bundle.getString("daMedication") != null)
                medication = bundle.getString("daMedication");
            if (bundle.getString("claimantCap") != null)
                claimantCap = bundle.getString("claimantCap");
            if (bundle.getString("daConsultation") != null)
                consultation = bundle.getString("daConsultation");
            if (bundle.getString("selectedDate") != null)
                selectedDate = bundle.getString("selectedDate");
            if (bundle.getString("selectedTime") != null)
                selectedTime = bundle.getString("selectedTime");
        }

        payment_accepted.setVisibility(View.VISIBLE);
        frm_verify.setVisibility(View.GONE);

        // Cancels any earlier timer, in case the view is created again while this fragment
        // instance survives on the back stack.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        // After three seconds move on to identity verification
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // The date and time are added only when non-empty, so the next screen finds those
                // keys absent rather than "". The other five values are always put, even when
                // empty.
                Bundle bundle = new Bundle();
                if (!selectedDate.equals(""))
                    bundle.putString("selectedDate", selectedDate);
                if (!selectedTime.equals(""))
                    bundle.putString("selectedTime", selectedTime);
                bundle.putString("daSymptoms", symptoms);
                bundle.putString("daAllergies", allergies);
                bundle.putString("daMedication", medication);
                bundle.putString("claimantCap", claimantCap);
                bundle.putString("daConsultation", consultation);
                replaceFragment(new DAVerifyIdentityFragment(), bundle);
            }
        }.start();

        return view;
    }
    /**
     * Cancelling here stops onFinish from running replaceFragment after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);

    }
    @Override
    public void onResume(){
        super.onResume();
        // Hides the bottom navigation again each time the fragment resumes, not only when the view
        // is created.
        hideBottomNav();
        Timber.d("onResume DAPaymentAcceptedFragment");
        // Restarts the countdown that onPause cancelled, so navigation still happens on return.
        if(countDownTimer != null){
            countDownTimer.cancel();
            // start() counts from the full 3000 ms again, not from the time left when the timer
            // was paused.
            countDownTimer.start();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Keeps onFinish from committing a transaction after the activity state is saved.
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView returns, so language has already been loaded by then.
        txt_copyright.setText(language.getFooter().getCopyright());
    }
}
