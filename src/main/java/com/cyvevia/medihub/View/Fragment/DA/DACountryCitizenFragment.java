/*
 * Drives the citizenship-country step of a multi-step registration flow. On each resume it posts a
 * country-list request, parses the JSON array reply into countryList, then attaches that list to
 * an autocomplete field and preselects the country stored on a saved patient record. Next accepts
 * only a country that was picked from the suggestions or preselected, and whose full name still
 * matches the typed text. It serialises that country with Gson and hands it to DADobFragment,
 * together with the imgType, attachItem and idData arguments received from the previous step.
 * Arguments and the saved patient JSON are read in onCreateView, so they are in place before the
 * network reply calls setupCountryInput.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.cyvevia.medihub.Data.CountryNameAdapter;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DACountryCitizenFragment extends Fragment{

    @BindView(R.id.imgBackS4)
    ImageView imgBackS4;
    @BindView(R.id.progressbar4)
    ProgressBar progressbar4;
    @BindView(R.id.tvTitleStep4)
    TextView tvTitleStep4;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_da_country)
    AutoCompleteTextView tv_da_country;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    private CountryNameAdapter countryAdapter;
    /**
     * Filled in place by fetchCountryList and shared with the adapter built in setupCountryInput.
     * It is cleared before each refill, so repeated fetches do not stack duplicate entries.
     */
    List<DACountryListReturnObj> countryList = new ArrayList<>();
    /**
     * Set either by tapping a suggestion or by preselection from the saved patient record.
     * onNextClick requires it to be non-null and its full name to equal the field text.
     */
    DACountryListReturnObj selectedCountry;
    /**
     * The first three are arguments from the previous step, forwarded unchanged to the next one.
     * savedPatientJson holds the "da_m_get" preference.
     */
    private String imgType, attachItem, idData, savedPatientJson;
    /**
     * Created on the first fetch and reused after that; onDestroyView dismisses it if it is still
     * showing.
     */
    ProgressDialog progressDialog;
    private Context context;
    /**
     * Every error dialog takes its OK label from this, so loadLanguage must run before any fetch
     * or click handler.
     */
    private LanguageRetunObj languageModel;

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

        // Typefaces are applied only while the fragment still has a context.
        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_register_step4, container, false);
        // Binding must come before loadLanguage and the progress-bar tint, because both touch
        // bound views.
        ButterKnife.bind(this,view);
        // Pan mode keeps the focused country field visible above the keyboard without resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = getContext();

        loadLanguage();

        if (AppUtils.getPreference(getContext(),"da_m_search")!=null){
            String savedSearchJson = AppUtils.getPreference(getContext(),"da_m_search");
        }

        if (AppUtils.getPreference(getContext(),"da_m_get")!=null){
            // Kept for setupCountryInput, which runs later, once the country list arrives, and
            // uses it to preselect a country.
            savedPatientJson = AppUtils.getPreference(getContext(),"da_m_get");
        }

        // Each argument is copied only when present; a missing key leaves the field null, and it
        // is forwarded as null.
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
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // The activity's back image, hidden by hideBackButton because this screen has its own back
        // control, imgBackS4.
        rootView = MainActivity.instance.findViewById(R.id.img_back);
        hideBackButton();
        progressbar4.getProgressDrawable().setColorFilter(
                getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        // Listeners are attached after binding, so both bound views already exist.
        onClick();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Pops back to (and including) the top back stack entry
    private void popBackStack(){
        FragmentManager fm = getFragmentManager();
        // Requires at least one back stack entry. Popping the last entry inclusively reverses the
        // transaction that put the current screen on top.
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onBackClick(View view){
        popBackStack();
    }

    /**
     * Validation has two stages. An empty field gets an inline hint error; non-empty text that
     * does not match the chosen country gets a dialog. Example: picking "Malaysia" and then
     * editing the text to "Malays" fails the equality check, so the user must pick again.
     */
    private void onNextClick(View view){

        if (tv_da_country.getText().toString().length()==0){
            AppUtils.showHintError(context, tv_da_country, "Required Country", true);
            focusCountryInput(tv_da_country);
        } else {

            String nationality = tv_da_country.getText().toString();
            // Only proceed when the typed text matches a country picked from the list
            if (this.selectedCountry != null && this.selectedCountry.getFullName().equals(nationality)) {

                Gson gson = new Gson();
                Bundle b = new Bundle();
                b.putString("imgType", imgType);
                b.putString("attachItem", attachItem);
                b.putString("idData",idData);
                // The whole country object travels as JSON under countryItem; DADobFragment keeps
                // it as a string and forwards it unchanged.
                b.putString("countryItem",  gson.toJson(this.selectedCountry));

                replaceFragment(new DADobFragment(), b);

            } else {
                AppUtils.showErrorDialog(getContext(),"Error", "Invalid Country.", languageModel.getCustomTranslation().getOk(), null);
                focusCountryInput(tv_da_country);
            }

        }

    }

    /**
     * Adds the next step on top and hides this one instead of replacing it, so this fragment keeps
     * its view and entered text. The named back stack entry lets the next step's popBackStack undo
     * the add and reveal this screen again.
     */
    private void replaceFragment(Fragment fragment, Bundle args){
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (args!=null){
            // Arguments are set before the transaction commits, while the new fragment is not yet
            // added.
            fragment.setArguments(args);
        }

        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DACountryCitizenFragment.class.getName());
        transaction.commit();
    }

    /**
     * Pan mode is reapplied only when the view actually took focus.
     */
    private void focusCountryInput(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Runs after every successful fetch and builds a fresh adapter over the shared countryList.
     */
    private void setupCountryInput() {

        countryAdapter = new CountryNameAdapter(getActivity(), R.layout.item_da_country, countryList);
        // A threshold of 1 shows suggestions after the first typed character.
        tv_da_country.setThreshold(1);
        tv_da_country.setAdapter(countryAdapter);

        // Preselect the country saved on the patient record
        if (savedPatientJson!=null && !savedPatientJson.equals("")){
            String countryOfCitizenship = new Gson().fromJson(savedPatientJson,DAGetPatientReturnObj.class).getCountryOfCitizenship();
            // Compares the record's country code with each entry's getShortName2. The loop does
            // not stop at a match, so with duplicate codes the last match wins.
            for (int i = 0; i < countryList.size(); i++) {
                if (countryOfCitizenship != null && countryOfCitizenship.equals(countryList.get(i).getShortName2())) {
                    selectedCountry = countryList.get(i);
                    // This runs before the listeners below are attached, so setting the text here
                    // does not fire the hint-error watcher.
                    tv_da_country.setText(countryList.get(i).getFullName());
                }
            }
        }

        tv_da_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This local shadows the field; the qualified assignment below stores it for
                // onNextClick.
                DACountryListReturnObj selectedCountry = (DACountryListReturnObj) parent.getItemAtPosition(position);
                tv_da_country.setText(selectedCountry.getFullName());
                DACountryCitizenFragment.this.selectedCountry = selectedCountry;
            }
        });

        tv_da_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluates the hint error after every edit, passing whether the field now
                // contains text.
                AppUtils.showHintError(context, tv_da_country, "Country is required", !tv_da_country.getText().toString().isEmpty());
            }
        });

    }

    private void onClick(){
        // Method references are wrapped in lambdas only to forward the clicked view.
        imgBackS4.setOnClickListener(view -> onBackClick(view));
        btn_next.setOnClickListener(view -> onNextClick(view));
    }

    /**
     * Called from onResume, so the list is fetched again on every resume.
     */
    public void fetchCountryList(){
        if (progressDialog==null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // Posts a request tagged "MEDIHUB" for the /patient/getCountryList path through the Ihpda
        // client. The reply comes back as a raw string and is parsed by hand.
        DACountryListObj.Params params = new DACountryListObj.Params("MEDIHUB");
        DACountryListObj countryListRequest = new DACountryListObj(params, true, "/patient/getCountryList");
        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        Call<String> call = apiService.getCountryList(countryListRequest);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The progress dialog is dismissed before the error dialog is shown, so the two
                // never overlap.
                progressDialog.dismiss();
                String message = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),"Error","Error",languageModel.getCustomTranslation().getOk(),null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result!=null) {
                        // A body with no "fullName" text counts as a connection error rather than
                        // an empty list. For example, a reply of "[]" shows the error dialog.
                        if (result.contains("fullName")) {

                            if (countryList != null && countryList.size() > 0) {
                                countryList.clear();
                            }

                            JSONArray parametersArray;
                            try {
                                // Each array element is re-serialised and read by Gson into a
                                // DACountryListReturnObj. A JSONException stops the loop but keeps
                                // the entries parsed before it, and setupCountryInput still runs.
                                parametersArray = new JSONArray(result);
                                for (int j = 0; j < parametersArray.length(); j++) {
                                    String jsonObject = parametersArray.getJSONObject(j).toString();
                                    DACountryListReturnObj countryListObj = new Gson().fromJson(jsonObject, DACountryListReturnObj.class);
                                    countryList.add(countryListObj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            setupCountryInput();
                        } else {
                            AppUtils.showErrorDialog(getContext(),"Error","Connection Error", languageModel.getCustomTranslation().getOk(),null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(),"Error","Connection Error",languageModel.getCustomTranslation().getOk(),null);
                    }
                } else {
                    // A non-2xx reply dismisses the dialog and shows the same connection error.
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(),"Error","Connection Error",languageModel.getCustomTranslation().getOk(),null);
                }
            }
        });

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

    /**
     * Assigned in onCreateView before hideBackButton reads it.
     */
    private View rootView;

    @Override
    public void onResume() {
        super.onResume();
        fetchCountryList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog only if it is showing, so it does not stay on screen once the view
        // is gone.
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }



}
