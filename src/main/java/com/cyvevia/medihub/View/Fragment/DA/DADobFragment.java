/*
 * Handles the date-of-birth step that follows the country step. It shows a birth date prefilled
 * from either the saved patient record or the selected member in the local Realm database, and on
 * next forwards it to DAGenderFragment. onCreateView converts the member's dd/MM/yyyy date to
 * yyyy-MM-dd in dateOfBirth, copies the incoming arguments including the country JSON, and stores
 * the saved patient JSON. onViewCreated runs afterwards and decides which date to display. Next
 * only checks that the date text is non-empty, then passes it under daDOB with the four forwarded
 * arguments.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DADobFragment extends Fragment {

    @BindView(R.id.imgBackS5)
    ImageView imgBackS5;
    @BindView(R.id.progressbar5)
    ProgressBar progressbar5;
    @BindView(R.id.tvTitleStep5)
    TextView tvTitleStep5;
    @BindView(R.id.tv_da_dob)
    TextView tv_da_dob;
    @BindView(R.id.txt_da_dob)
    TextView txt_da_dob;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Arguments received from the country step and passed on unchanged; countryItem is the
     * selected country as JSON.
     */
    private String imgType, attachItem, idData, countryItem, savedPatientJson;
    /**
     * Filled from the local database in onCreateView and indexed by the "provider_code"
     * preference.
     */
    private List<MemberList> memberList = new ArrayList<>();
    /**
     * Starts empty, so onViewCreated shows nothing when no member date could be parsed.
     */
    private String dateOfBirth = "";
    private LanguageRetunObj languageModel;
    @SuppressLint("SimpleDateFormat")


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_register_step5, container, false);
        ButterKnife.bind(this,view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        Context context = getContext();
        // Needs the bound views, so it runs after ButterKnife.bind.
        loadLanguage();

        RealmDbHelper dbInstance = RealmDbHelper.getInstance();
        // Loads every stored member into memberList before the preference index is applied.
        memberList.addAll(dbInstance.getAllMembers());

        // Convert the selected member's dd/MM/yyyy birth date to yyyy-MM-dd
        if (AppUtils.getPreference(getContext(), "provider_code") != null) {
            String member_code = AppUtils.getPreference(getContext(), "provider_code");
            // The preference holds the member's list position as decimal text, so "2" selects the
            // third member. It must parse as an int that lies within the list.
            int position = Integer.parseInt(member_code);
            MemberList selectedItem = memberList.get(position);
            if (selectedItem != null) {

                if (selectedItem.getDob() != null) {
                    // The day/month/year order is read with slashes and rewritten as
                    // year-month-day with dashes, keeping two-digit day and month.
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    SimpleDateFormat dfResult = new SimpleDateFormat("yyyy-MM-dd");
                    Date formatResultDate = null;
                    try {
                        // SimpleDateFormat is lenient by default, so out-of-range parts such as
                        // month 13 roll over into the next year instead of failing.
                        formatResultDate =
                                df.parse(selectedItem.getDob());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // A date in another form leaves the field for the member to fill in.
                    if (formatResultDate != null) {
                        dateOfBirth = dfResult.format(formatResultDate);
                    }
                }
            }
        }

        if (AppUtils.getPreference(getContext(),"da_m_search")!=null){
            String savedSearchJson = AppUtils.getPreference(getContext(),"da_m_search");
        }

        if (AppUtils.getPreference(getContext(),"da_m_get")!=null){
            // Kept for onViewCreated, where a saved record overrides the member date.
            savedPatientJson = AppUtils.getPreference(getContext(),"da_m_get");
        }

        // Each argument is copied only when present; absent keys stay null and are forwarded as
        // null.
        Bundle bundle = this.getArguments();
        if (bundle!=null){
            if (bundle.getString("imgType")!=null){
                imgType = bundle.getString("imgType");
            }
            if (bundle.getString("attachItem")!=null){
                attachItem = bundle.getString("attachItem");
            }
            if (bundle.getString("idData")!=null){
                idData = bundle.getString("idData");
            }
            if (bundle.getString("countryItem")!=null){
                countryItem = bundle.getString("countryItem");
            }
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // The activity's back image, hidden by hideBackButton because imgBackS5 is this screen's
        // back control.
        rootView = MainActivity.instance.findViewById(R.id.img_back);
        hideBackButton();
        progressbar5.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        onClick();

        return view;
    }

    /**
     * Opens the Chinese strings resource for the "CN" preference and the English one otherwise,
     * parses it with Gson and sets the footer text.
     */
    private void loadLanguage() {
        String languagePrefKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        InputStream rawResource;
        if (languagePrefKey.equals("CN")) {
            rawResource = getResources().openRawResource(R.raw.lang_cn);
        } else {
            rawResource = getResources().openRawResource(R.raw.lang_en);
        }
        String jsonString = StreamUtils.readStreamToString(rawResource);
        languageModel = new Gson().fromJson(jsonString, LanguageRetunObj.class);

        txt_copyright.setText(languageModel.getFooter().getCopyright());

        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved patient record takes precedence over the member's birth date
        if (savedPatientJson!=null && !savedPatientJson.equals("")){
            DAGetPatientReturnObj patientResponse = new Gson().fromJson(savedPatientJson,DAGetPatientReturnObj.class);
            // An empty or missing date on the record leaves the field blank even when a member
            // date was parsed, because the else branch is skipped. The record's date is shown as
            // stored, without reformatting.
            if (patientResponse.getDateOfBirth() != null && !patientResponse.getDateOfBirth().equals("")) {
                dateOfBirth = patientResponse.getDateOfBirth();
                txt_da_dob.setText(patientResponse.getDateOfBirth());
            }
        } else {
            if (dateOfBirth != null && !dateOfBirth.equals("")) {
                txt_da_dob.setText(dateOfBirth);
            }
        }
    }

    private void onBackClick(View view){
        popBackStack();
    }

    // Pops back to (and including) the top back stack entry
    private void popBackStack(){
        FragmentManager fm = getFragmentManager();
        // Pops the entry that DACountryCitizenFragment.replaceFragment added, which removes this
        // fragment and shows the hidden country step again.
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onNextClick(View view){

        // Only emptiness is checked; the text is forwarded exactly as displayed.
        if (txt_da_dob.getText().toString().length()==0){
            AppUtils.showErrorDialog(getContext(),"Error","Please select your date of birth",languageModel.getCustomTranslation().getOk(),null);
        } else {
            String daDob = txt_da_dob.getText().toString();
            Bundle b = new Bundle();
            b.putString("imgType", imgType);
            b.putString("attachItem", attachItem);
            b.putString("idData",idData);
            b.putString("countryItem",countryItem);
            b.putString("daDOB", daDob);
            replaceFragment(new DAGenderFragment(), b);
        }

    }

    /**
     * Adds the next step on top and hides this one, so back navigation from the gender step can
     * reveal this screen with its date intact.
     */
    private void replaceFragment(Fragment fragment, Bundle args){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (args!=null){
            fragment.setArguments(args);
        }

        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DADobFragment.class.getName());
        transaction.commit();
    }

    private void onClick(){
        imgBackS5.setOnClickListener(view -> onBackClick(view));
        btn_next.setOnClickListener(view -> onNextClick(view));
    }

    /**
     * Switches the activity to its logo state and hides its back image; does nothing when the
     * fragment is detached.
     */
    void hideBackButton(){
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showLogoState();
            if ( rootView != null)
                rootView.setVisibility(View.GONE);
        }
    }

    private View rootView;

    @Override
    public void onResume() {
        // Unlike the country step, nothing is reloaded on resume.
        super.onResume();
    }

}
