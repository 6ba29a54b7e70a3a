/*
 * Builds the DA profile menu screen and sends each of its taps to another screen. On view creation
 * it loads the UI strings for the chosen language and restores a patient ID from JSON cached under
 * the "da_m_get" preference. It also turns the labelled phone and email texts into tappable links.
 * Tapping the info row calls fetchPatient, which posts that ID to the patient endpoint, caches the
 * returned JSON under the same key and then opens DAProfileInfoFragment. The FAQ row and the terms
 * text open their screens directly, each stacked over this one by showFragment, while the hide and
 * resume callbacks keep the activity's bottom navigation in step.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.io.InputStream;

public class DAProfileFragment extends Fragment {

    @BindView(R.id.ln_da_my_info)
    LinearLayout ln_profile;
    @BindView(R.id.ln_da_help_faq)
    LinearLayout ln_da_help_faq;

    /**
     * Set by loadLanguage in onCreateView; fetchPatient's callbacks read it for the OK button
     * label.
     */
    private LanguageRetunObj languageObj;
    private MainActivity mainActivity;
    /**
     * Created on the first fetchPatient and reused for later ones; onDestroyView dismisses it if
     * it is still showing.
     */
    ProgressDialog progressDialog;
    private BottomNavigationView bottomNav;
    private View imgBack;
    /**
     * Raw JSON cached under "da_m_get"; it keeps its empty default when nothing is cached.
     */
    private String patientJson ="";
    private DAGetPatientReturnObj patientReturnObj;
    /**
     * Sent by fetchPatient; it stays empty unless the cached JSON parsed to a non-null object in
     * onCreateView.
     */
    private String patientId="";
    @BindView(R.id.tv_da_contact_doctor_phone)
    TextView tv_da_contact_doctor_phone;

    @BindView(R.id.tv_terms_conditions)
    TextView tv_terms_conditions;

    @BindView(R.id.tv_da_contact_doctor_email)
    TextView tv_da_contact_doctor_email;

    private void loadLanguage()
    {
        // Any stored value other than "CN" selects the English resource.
        int langSelected=PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")?R.raw.lang_cn:R.raw.lang_en;
        InputStream ins= getResources().openRawResource(langSelected);
        String strJSON= StreamUtils.readStreamToString(ins);
        Gson gsonT=new Gson();
        // The whole file is parsed again on each onCreateView, replacing the earlier object.
        languageObj=gsonT.fromJson(strJSON, LanguageRetunObj.class);
    }


    /**
     * Adds the new screen over this one in R.id.frame instead of replacing it, so this fragment
     * keeps its view. Hiding it fires onHiddenChanged(true), and popping the back stack entry
     * unhides it.
     */
    private void showFragment(Fragment fragment, Bundle bundle) {

        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        if(bundle != null) {
            fragment.setArguments(bundle);
        }
        fm.add(R.id.frame, fragment);

        fm.hide(this);
        fm.addToBackStack(DAProfileFragment.class.getName());
        // Allowing state loss lets the commit run from a network callback even after the activity
        // has saved its state, though the transaction may then be lost on restore.
        fm.commitAllowingStateLoss();
    }
    /**
     * Shows the spinner, posts the current patientId and handles the raw string reply on the main
     * thread through Retrofit's callback.
     */
    public void fetchPatient(){
        if(progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());

        }
        progressDialog.show();
        DAGetPatientObj.Params params = new DAGetPatientObj.Params(patientId, "MEDIHUB");
        // The request body carries the ID, the fixed "MEDIHUB" value, a true flag and the endpoint
        // path.
        DAGetPatientObj getPatientObj = new DAGetPatientObj( params, true, "/patient/getPatient");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).getPatient(getPatientObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure shows a generic error with no server message.
                progressDialog.dismiss();

                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {


                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    // A screen turned or closed meanwhile has no activity to open the info screen in.
                    if (!isAdded()) {
                        return;
                    }
                    String json = response.body();
                    // A successful body counts as a patient only if its text contains "patientId".
                    // For example, a null body or a JSON object without that key leads to the
                    // Connection Error dialog.
                    if(json!=null && json.contains("patientId")){
                        // The body is stored before the info screen opens; the next onCreateView
                        // of this screen reads the patient ID back from it.
                        AppUtils.savePreference(getActivity(),"da_m_get",json);
                        showFragment(new DAProfileInfoFragment(),null);

                    }else{
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);

                    }
                } else {
                    progressDialog.dismiss();


                    try {
                        // If reading the error body throws, only the trace is printed and no
                        // dialog appears. A null parse result falls back to "Connection Error".
                        DAErrorReturn errorReturn = DAErrorReturn.parse(response.errorBody().string());
                        AppUtils.showErrorDialog(getContext(), "Error", errorReturn != null ? errorReturn.getMessage() : "Connection Error", languageObj.getCustomTranslation().getOk(), null);


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });



    }

    /**
     * Does nothing until onCreateView has stored mainActivity and found bottomNav. Showing the bar
     * also checks the menu item at index 3.
     */
    void setBottomNavVisible(boolean isShow) {
        if (mainActivity != null) {
            if (isShow) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                    bottomNav.getMenu().getItem(3).setChecked(true);
                }
            } else {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the shared activity toolbar into its logo state, hides the activity's back arrow and
     * shows the bottom bar.
     */
    void resetLayout(){
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if(imgBack != null)
                imgBack.setVisibility(View.GONE);
        }
        setBottomNavVisible(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_profile, container, false);
        ButterKnife.bind(this, view);
        // Pan mode shifts the window instead of resizing it when the keyboard opens. It is set on
        // the activity's window, so it stays in effect after this screen leaves.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity)(getActivity());


        // Registers this fragment in the activity's static field. The toolbar, back arrow and
        // bottom bar are looked up through the static instance.
        MainActivity.currentFragment = this;
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        imgBack = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        // Loaded before any click listener is attached, since fetchPatient's callbacks need
        // languageObj.
        loadLanguage();
        resetLayout();

        Gson gson = new Gson();
        // When the preference is absent or empty, patientId keeps its empty default and
        // fetchPatient sends an empty ID.
        if(AppUtils.getPreference(getContext(), "da_m_get") != null){
            patientJson = AppUtils.getPreference(getContext(), "da_m_get");
            if(patientJson != null && !patientJson.equals("")){
                patientReturnObj = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
                if(patientReturnObj != null){
                    patientId = patientReturnObj.getPatientId();
                }
            }
        }
        tv_terms_conditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new DATermsAndConditionsFragment(), null);
            }
        });

        // Spans are placed on these copies of the label texts, and the copies are set back on the
        // views below.
        SpannableString spannableStringTele = new SpannableString(tv_da_contact_doctor_phone.getText().toString());
        SpannableString spannableStringEmail = new SpannableString(tv_da_contact_doctor_email.getText().toString());

        // the number and the address follow fixed-length labels in the texts
        String phoneNumber = tv_da_contact_doctor_phone.getText().toString().substring(8, 19);
        // The phone text must be at least 19 characters and the email text at least 7, or
        // substring throws during view creation. For example, the phone number is characters 8
        // through 18, eleven in all.
        String emailAddress = tv_da_contact_doctor_email.getText().toString().substring(7);

        ClickableSpan clickableSpanDial = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialer with the number; the user still places the
                // call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:"+phoneNumber));
                getActivity().startActivity(callIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, including the underline, before the
                // color is forced to white.
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
            }
        };

        // email
        ClickableSpan clickableSpanEmail = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + emailAddress));
                // Checking for a handler first means the tap does nothing, instead of throwing,
                // when no app accepts mailto.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.WHITE);
            }
        };

        // Flag 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag as the email
        // span. Each span covers exactly the range taken by the matching substring above.
        spannableStringTele.setSpan(clickableSpanDial, 8, 19, 33);
        spannableStringEmail.setSpan(clickableSpanEmail, 7, tv_da_contact_doctor_email.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_da_contact_doctor_phone.setText(spannableStringTele);

        // Without LinkMovementMethod the TextView would not pass touches on to its clickable
        // spans.
        tv_da_contact_doctor_phone.setMovementMethod(LinkMovementMethod.getInstance());

        tv_da_contact_doctor_email.setText(spannableStringEmail);

        tv_da_contact_doctor_email.setMovementMethod(LinkMovementMethod.getInstance());
        ln_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches fresh data on every tap; the info screen opens only after a reply that
                // contains a patient.
                fetchPatient();

            }
        });

        ln_da_help_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFragment(new DAFaqFragment(),null);

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not stay on screen after its view is gone.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Handles both sides of showFragment: the bar hides when a screen is stacked on top and
        // shows again when the back stack returns here.
        if(hidden){
            setBottomNavVisible(false);
        }else{
            setBottomNavVisible(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the bottom bar again each time the fragment resumes.
        setBottomNavVisible(true);
    }
}
