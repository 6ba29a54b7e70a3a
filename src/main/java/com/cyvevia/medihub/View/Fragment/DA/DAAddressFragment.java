/*
 * Address step of a patient registration flow: it collects two address lines, a city, a country
 * picked from a server-supplied autocomplete list, and a postal code, then hands them to
 * DAPhoneFragment. onCreateView binds views, loads the language file, reads the stored patient
 * JSON and the arguments from the previous step, and wires the listeners. onViewCreated prefills
 * the fields and countryCode from that patient. Each onResume fetches the country list, and the
 * response rebuilds the dropdown and preselects the entry matching countryCode. validateAndNext
 * needs selectedCountry, which is set either by that preselection or by a dropdown click.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.CountryNameAdapter;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAUpdatePatientObj;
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

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAAddressFragment extends Fragment {

    @BindView(R.id.imgBackS7)
    ImageView imgBackS7;
    @BindView(R.id.progressbar7)
    ProgressBar progressbar7;
    @BindView(R.id.tvTitleStep7)
    TextView tvTitleStep7;
    @BindView(R.id.tv_add1)
    TextView tv_add1;
    @BindView(R.id.txt_input_add1)
    EditText txt_input_add1;
    @BindView(R.id.tv_add2)
    TextView tv_add2;
    @BindView(R.id.txt_input_add2)
    EditText txt_input_add2;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.txt_input_city)
    EditText txt_input_city;
    @BindView(R.id.tv_country)
    TextView tv_country;
    @BindView(R.id.tv_da_country)
    AutoCompleteTextView tv_da_country;
    @BindView(R.id.tvPostal)
    TextView tvPostal;
    @BindView(R.id.tv_postal_code)
    TextView tv_postal_code;
    @BindView(R.id.txt_postal_code)
    EditText txt_postal_code;
    @BindView(R.id.btn_next)
    TextView btn_next;
    /**
     * Not bound by ButterKnife: it lives in MainActivity's layout and is looked up there in
     * onCreateView.
     */
    private View backButton;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Cached in onCreateView and read by the hint-error calls in the text watchers.
     */
    private Context context;
    /**
     * Parsed in loadLanguage; its OK label is used by every error dialog here, so loadLanguage
     * must run before any dialog can appear.
     */
    private LanguageRetunObj language;

    private String gender, dateOfBirth, patientJson;
    private DAGetPatientReturnObj patientData;
    /**
     * Start empty, are filled from the stored patient in onViewCreated, and are overwritten from
     * the fields when Next succeeds.
     */
    private String addressLine1 = "", addressLine2 = "", city = "", postalCode = "";
    /**
     * Values received from the previous step and passed on unchanged to DAPhoneFragment.
     */
    private String idData, imgType, attachItem, countryItem;
    private CountryNameAdapter countryAdapter;
    /**
     * Holds getShortName2 of a country; set from the stored patient address and used by
     * setupCountryDropdown to preselect that country.
     */
    private String countryCode = "";
    /**
     * Created lazily on the first fetch and reused by later fetches.
     */
    ProgressDialog progressDialog;
    /**
     * Shared with the adapter built in setupCountryDropdown; each successful fetch clears and
     * refills it.
     */
    List<DACountryListReturnObj> countryList = new ArrayList<>();

    /**
     * A preference value of "CN" selects the Chinese language file; any other value falls back to
     * English.
     */
    private void loadLanguage() {
        String locale = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int langRaw = R.raw.lang_en;
        if (locale.equals("CN")) {
            langRaw = R.raw.lang_cn;
        }
        InputStream is = getResources().openRawResource(langRaw);
        String inString = StreamUtils.readStreamToString(is);
        Gson gson = new Gson();
        language = gson.fromJson(inString, LanguageRetunObj.class);
        txt_copyright.setText(language.getFooter().getCopyright());

        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Pops the topmost back-stack entry inclusively, undoing the most recent transaction; it needs
     * at least one entry on the stack.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        int id = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId();
        fragmentManager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onBackClick(View view) {
        popBackStack();
    }

    /**
     * Set by a dropdown click or by the countryCode match in setupCountryDropdown; validateAndNext
     * proceeds only while it is set and its full name equals the field text.
     */
    DACountryListReturnObj selectedCountry;

    /**
     * Checks the fields top to bottom and stops at the first empty one, flagging and focusing only
     * that field; for example, a filled first line and an empty second line flags just the second
     * line.
     */
    private void validateAndNext(View view) {
        if (txt_input_add1.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_add1, "Address Line 1", true);
            focusAndShowKeyboard(txt_input_add1);
        } else if (txt_input_add2.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_add2, "Address Line 2", true);
            focusAndShowKeyboard(txt_input_add2);
        } else if (txt_input_city.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_city, "Required City", true);
            focusAndShowKeyboard(txt_input_city);
        } else if (tv_da_country.getText().toString().length() == 0) {
            AppUtils.showHintError(context, tv_da_country, "Required Country", true);
            focusAndShowKeyboard(tv_da_country);
        } else if (txt_postal_code.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_postal_code, "Required Postal Code", true);
            focusAndShowKeyboard(txt_postal_code);
        } else {
            String text = tv_da_country.getText().toString();
            // Typing a country by hand without picking it, or editing the text after picking,
            // leaves no name match and leads to the Invalid Country dialog.
            if (selectedCountry != null && (selectedCountry == null || selectedCountry.getFullName().equals(text))) {
                addressLine1 = txt_input_add1.getText().toString();
                addressLine2 = txt_input_add2.getText().toString();
                city = txt_input_city.getText().toString();
                countryCode = selectedCountry.getShortName2();
                postalCode = txt_postal_code.getText().toString();
                Gson gson = new Gson();

                // The address is serialised to JSON under "daAddress" so the next step receives it
                // as a single string.
                DAUpdatePatientObj.Params.Address daAddress = new DAUpdatePatientObj.Params.Address(addressLine1, addressLine2, city, countryCode, postalCode);

                DAPhoneFragment daPhoneFragment = new DAPhoneFragment();

                // Every value gathered by the earlier steps is relayed under the same keys,
                // together with this step's address.
                Bundle bundle = new Bundle();
                bundle.putString("imgType", imgType);
                bundle.putString("attachItem", attachItem);
                bundle.putString("idData", idData);
                bundle.putString("countryItem", countryItem);
                bundle.putString("daDOB", dateOfBirth);
                bundle.putString("daGender", gender);
                bundle.putString("daAddress", gson.toJson(daAddress));

                openFragment(daPhoneFragment, bundle);
            } else {
                AppUtils.showErrorDialog(getContext(), "Error", "Invalid Country.",
                        language.getCustomTranslation().getOk(), null);
                focusAndShowKeyboard(tv_da_country);
            }
        }
    }

    /**
     * Adds the next fragment on top and hides this one instead of replacing it, so this view and
     * its field contents survive; popping the entry shows this fragment again.
     */
    private void openFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAAddressFragment.class.getName());
        transaction.commit();
    }

    /**
     * Only switches the window's soft input mode to pan when the view actually takes focus; it
     * makes no separate call to open the keyboard.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Runs after each successful fetch and builds a new adapter over countryList; with a threshold
     * of 1, suggestions appear after the first typed character.
     */
    private void setupCountryDropdown() {
        countryAdapter = new CountryNameAdapter(getActivity(), R.layout.item_da_country, countryList);
        tv_da_country.setThreshold(1);
        tv_da_country.setAdapter(countryAdapter);
        String countryCode = this.countryCode;
        if (countryCode != null && !countryCode.equals("")) {
            // The loop does not stop at a match, so if several entries share the code the last one
            // becomes the selection.
            for (int i = 0; i < countryList.size(); i++) {
                if (countryCode.equals(countryList.get(i).getShortName2())) {
                    selectedCountry = countryList.get(i);
                    tv_da_country.setText(countryList.get(i).getFullName());
                }
            }
        }

        // Picking an item sets the text and selectedCountry together, which is what lets
        // validateAndNext pass.
        tv_da_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DACountryListReturnObj obj = (DACountryListReturnObj) parent.getItemAtPosition(position);
                tv_da_country.setText(obj.getFullName());
                selectedCountry = obj;
            }
        });

        tv_da_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluates the hint after each edit, passing whether the field now holds text.
                AppUtils.showHintError(context, tv_da_country, "Country is required", !tv_da_country.getText().toString().isEmpty());
            }
        });
    }

    /**
     * Wires the back button, the per-field hint watchers and the Next button; onCreateView calls
     * it once.
     */
    private void onClick() {
        imgBackS7.setOnClickListener(v -> onBackClick(v));

        txt_input_add1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_add1, "Required Address Line 1", !txt_input_add1.getText().toString().isEmpty());
            }
        });

        txt_input_add2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_add2, "Required Address Line 2", !txt_input_add2.getText().toString().isEmpty());
            }
        });

        txt_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_city, "Required City", !txt_input_city.getText().toString().isEmpty());
            }
        });

        txt_postal_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_postal_code, "Required Postal Code", !txt_postal_code.getText().toString().isEmpty());
            }
        });

        btn_next.setOnClickListener(v -> validateAndNext(v));
    }

    /**
     * Runs on every onResume and shows the progress dialog until the call ends; any failure path
     * ends in an error dialog.
     */
    public void fetchCountryList() {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        DACountryListObj obj = new DACountryListObj(new DACountryListObj.Params("MEDIHUB"), true, "/patient/getCountryList");

        MediHubApiService mediHubApiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        mediHubApiService.fetchCountryList(obj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // On a successful response the dialog is dismissed before the body is
                        // checked, so the error dialogs below appear with no spinner behind them.
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String body = response.body();
                            if (body != null) {
                                // The body must contain the text fullName to count as a country
                                // list; an empty array "[]" does not, so it shows Connection
                                // Error.
                                if (body.contains("fullName")) {
                                    // Clearing first keeps a refetch on a later resume from
                                    // duplicating entries.
                                    if (countryList != null && countryList.size() > 0)
                                        countryList.clear();

                                    // Each array element is turned back into a string and parsed
                                    // by Gson; a JSONException stops at the failing element, but
                                    // the entries already added still reach the dropdown.
                                    try {
                                        JSONArray array = new JSONArray(body);
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsonObject = array.getJSONObject(i);
                                            String jsonString = jsonObject.toString();
                                            Gson gson = new Gson();
                                            DACountryListReturnObj object = gson.fromJson(jsonString, DACountryListReturnObj.class);
                                            countryList.add(object);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Built only after parsing, so the countryCode preselection
                                    // can find its entry.
                                    setupCountryDropdown();
                                } else {
                                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                            language.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                        language.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                    language.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // Network or conversion failures end here with a generic error dialog.
                        progressDialog.dismiss();
                        throwable.getMessage();
                        throwable.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                });
    }

    /**
     * Switches MainActivity to its logo state and hides the activity's back button when it was
     * found, since this step shows its own back image.
     */
    void hideBackButton() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind must come before loadLanguage because loadLanguage writes to
        // txt_copyright.
        View view = inflater.inflate(R.layout.fragment_da_register_step7, container, false);
        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = getContext();
        loadLanguage();
        Gson gson = new Gson();
        if (AppUtils.getPreference(getContext(), "da_m_search") != null) {
            String uniqueId = AppUtils.getPreference(getContext(), "da_m_search");
        }
        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {

            // The stored patient JSON is parsed here so onViewCreated, which runs after this
            // method, can prefill the fields.
            patientJson = AppUtils.getPreference(getContext(), "da_m_get");

            if (patientJson != null && !patientJson.equals(""))
                patientData = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
        }

        // Only arguments that are present overwrite the fields, so missing keys leave them null.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("imgType") != null)
                imgType = args.getString("imgType");
            if (args.getString("attachItem") != null)
                attachItem = args.getString("attachItem");
            if (args.getString("idData") != null)
                idData = args.getString("idData");
            if (args.getString("countryItem") != null)
                countryItem = args.getString("countryItem");
            if (args.getString("daDOB") != null)
                dateOfBirth = args.getString("daDOB");
            if (args.getString("daGender") != null)
                gender = args.getString("daGender");
        }
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // The back button belongs to the activity layout, reached through the static
        // MainActivity.instance.
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        hideBackButton();
        // SRC_IN tints the progress drawable with the colour while keeping its shape.
        progressbar7.getProgressDrawable().setColorFilter(getResources()
                .getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);
        onClick();
        return view;
    }

    /**
     * Dismisses a progress dialog still showing when the view goes away, for example when leaving
     * before the country request returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fetching on each resume reloads the country list whenever the fragment comes back to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchCountryList();
    }

    /**
     * Prefills only when stored patient data exists; null address parts keep their empty defaults.
     * The country text is not set here, because it appears only once the fetched list lets
     * setupCountryDropdown match countryCode.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (patientData != null) {
            if (patientData.getAddress().getStreet1() != null) addressLine1 = patientData.getAddress().getStreet1();
            if (patientData.getAddress().getStreet2() != null) addressLine2 = patientData.getAddress().getStreet2();
            if (patientData.getAddress().getCity() != null) city = patientData.getAddress().getCity();
            if (patientData.getAddress().getPostalCode() != null) postalCode = patientData.getAddress().getPostalCode();
            if (patientData.getAddress().getCountry() != null) countryCode = patientData.getAddress().getCountry();

            txt_input_add1.setText(addressLine1);
            txt_input_add2.setText(addressLine2);
            txt_input_city.setText(city);
            txt_postal_code.setText(postalCode);
        }
    }
}
