/*
 * Shows a patient's profile as three collapsible sections (personal info, contact details,
 * address), each with its own save button. onCreateView binds the views and loads the translation
 * JSON. It then fills the fields from cached patient JSON stored under "da_m_get" and requests the
 * country list. When the list arrives, setupAdapters attaches the autocomplete adapters and
 * replaces the country text with matching full names. Each save checks its section against the
 * fetched countries and posts an updatePatient request that merges the form fields with the rest
 * of patientInfo; a successful reply replaces patientInfo, and a contact save also opens
 * DAOTPFragment.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.CountryCodeAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DAProfileInfoFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView assigns these fields, so they hold null until that call.
     * Every helper below that touches a view must therefore run after the view is created.
     */
    @BindView(R.id.rlt_da_my_info_open) RelativeLayout rlt_da_my_info_open;
    @BindView(R.id.ln_da_my_info) LinearLayout ln_da_my_info;
    @BindView(R.id.rlt_down_about_me) RelativeLayout rlt_down_about_me;
    @BindView(R.id.rlt_up_about_me) RelativeLayout rlt_up_about_me;
    @BindView(R.id.img_up_about_me) ImageView img_up_about_me;
    @BindView(R.id.img_down_about_me) ImageView img_down_about_me;
    @BindView(R.id.rlt_up_contact_details) RelativeLayout rlt_up_contact_details;
    @BindView(R.id.rlt_down_contact_detail) RelativeLayout rlt_down_contact_detail;
    @BindView(R.id.img_up_contact_details) ImageView img_up_contact_details;
    @BindView(R.id.img_down_contact_detail) ImageView img_down_contact_detail;
    @BindView(R.id.rlt_da_contact_details_open) RelativeLayout rlt_da_contact_details_open;
    @BindView(R.id.ln_da_contact_details) LinearLayout ln_da_contact_details;
    @BindView(R.id.rlt_up_address) RelativeLayout rlt_up_address;
    @BindView(R.id.rlt_down_address) RelativeLayout rlt_down_address;
    @BindView(R.id.img_up_address) ImageView img_up_address;
    @BindView(R.id.img_down_address) ImageView img_down_address;
    @BindView(R.id.rlt_da_address_open) RelativeLayout rlt_da_address_open;
    @BindView(R.id.ln_da_address) LinearLayout ln_da_address;
    @BindView(R.id.rl_save) RelativeLayout rl_save;
    @BindView(R.id.rl_contact_save) RelativeLayout rl_contact_save;
    @BindView(R.id.rl_address_save) RelativeLayout rl_address_save;
    @BindView(R.id.edit_first_name) EditText edit_first_name;
    @BindView(R.id.edit_last_name) EditText edit_last_name;
    @BindView(R.id.edit_id_passport_number) TextView edit_id_passport_number;
    @BindView(R.id.edit_email) TextView edit_email;
    @BindView(R.id.edit_nationality) AutoCompleteTextView edit_nationality;
    @BindView(R.id.edit_phone_number) EditText edit_phone_number;
    @BindView(R.id.edit_code) AutoCompleteTextView edit_code;
    @BindView(R.id.ed_address_line1) EditText ed_address_line1;
    @BindView(R.id.ed_address_line2) EditText ed_address_line2;
    @BindView(R.id.ed_city) EditText ed_city;
    /**
     * onCreateView checks rc1 when the stored ID type is exactly "NRIC" and rc2 for any other
     * non-null type. No save path reads these buttons back, so the ID type is always sent from
     * patientInfo.
     */
    @BindView(R.id.rc1) RadioButton rc1;
    @BindView(R.id.rc2) RadioButton rc2;

    @BindView(R.id.edit_address_country) AutoCompleteTextView edit_address_country;
    @BindView(R.id.ed_postal_code) EditText ed_postal_code;
    @BindView(R.id.radioIDType) RadioGroup radioIDType;
    @BindView(R.id.imgBackDa) ImageView imgBackDa;
    /**
     * loadCountries and updateContactInfo create this dialog only if it is null and otherwise
     * reuse it. updateAddress and updatePersonalInfo dismiss any showing instance and replace it.
     * onDestroyView closes whichever one is still showing.
     */
    ProgressDialog progressDialog;

    private MainActivity mainActivity;
    private View backView;
    private BottomNavigationView bottomNav;
    /**
     * Holds the raw JSON read from the "da_m_get" preference in onCreateView. It is used only for
     * that one parse into patientInfo.
     */
    String patientJson = "";
    /**
     * The loadCountries response fills this list, clearing it first. Every save check and every
     * short-name lookup reads it, so while it is empty, any save that passes its blank-field check
     * ends in an "Invalid" dialog.
     */
    List<DACountryListReturnObj> countries = new ArrayList<>();
    private CountryNameAdapter countryAdapter;
    private CountryCodeAdapter countryCodeAdapter;
    /**
     * Each of the three item-click listeners sets this field, so it holds whichever suggestion was
     * picked last, whichever field it was picked in.
     */
    DACountryListReturnObj selectedCountry;
    /**
     * Parsed by loadLanguage. Every dialog takes its button label from
     * getCustomTranslation().getOk(), so this must be loaded before any dialog or network callback
     * can run.
     */
    private LanguageRetunObj language;
    /**
     * Parsed from the cached JSON in onCreateView, and replaced by the parsed reply after each
     * successful update. Later saves therefore copy the newest server values for the fields that
     * are not on their form.
     */
    DAGetPatientReturnObj patientInfo;

    /**
     * A stored value of exactly "CN" picks lang_cn, and any other value picks lang_en. equals is
     * called on the preference value, so getValue must not return null here.
     */
    private void loadLanguage() {
        String language_pref = PrefUtils.getValue(getActivity().getApplicationContext(), "LanguagePrefKey");
        int language_res = R.raw.lang_en;
        if (language_pref.equals("CN")) {
            language_res = R.raw.lang_cn;
        }
        // The whole raw resource is read into one string, which Gson maps onto LanguageRetunObj in
        // a single pass.
        String json = StreamUtils.readStreamToString(getResources().openRawResource(language_res));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
    }

    /**
     * Each section has a body layout and a collapsed header layout. Every collapse/expand pair
     * sets them to opposite visibilities, so one of the two is visible after each click. The view
     * argument is not read.
     */
    private void collapseMyInfo(View view) {
        ln_da_my_info.setVisibility(View.GONE);
        rlt_da_my_info_open.setVisibility(View.VISIBLE);
    }

    private void expandMyInfo(View view) {
        ln_da_my_info.setVisibility(View.VISIBLE);
        rlt_da_my_info_open.setVisibility(View.GONE);
    }

    private void collapseContactDetails(View view) {
        ln_da_contact_details.setVisibility(View.GONE);
        rlt_da_contact_details_open.setVisibility(View.VISIBLE);
    }

    private void expandContactDetails(View view) {
        ln_da_contact_details.setVisibility(View.VISIBLE);
        rlt_da_contact_details_open.setVisibility(View.GONE);
    }

    private void collapseAddress(View view) {
        ln_da_address.setVisibility(View.GONE);
        rlt_da_address_open.setVisibility(View.VISIBLE);
    }

    private void expandAddress(View view) {
        ln_da_address.setVisibility(View.VISIBLE);
        rlt_da_address_open.setVisibility(View.GONE);
    }

    /**
     * Runs from the loadCountries response, after countries has been refilled. It attaches the
     * adapters, writes country text derived from patientInfo and registers the pick listeners.
     * Each call builds fresh adapters and listeners, replacing the previous ones.
     */
    private void setupAdapters() {
        // Nationality and address country share one adapter over its own copy of the countries
        // list, as its filter refills the list it holds. A new adapter is built on every load.
        countryAdapter = new CountryNameAdapter(getActivity(), R.layout.item_da_country, new ArrayList<>(countries));
        edit_nationality.setThreshold(1);
        edit_nationality.setAdapter(countryAdapter);
        edit_address_country.setThreshold(1);
        edit_address_country.setAdapter(countryAdapter);
        // The dial-code field gets its own adapter over a separate copy of the list, so filtering
        // codes never changes what the name fields hold.
        countryCodeAdapter = new CountryCodeAdapter(getActivity(), R.layout.item_da_country_code, new ArrayList<>(countries));
        edit_code.setThreshold(1);
        edit_code.setAdapter(countryCodeAdapter);
        // Each drop-down is as wide as the default display in pixels. For example, a
        // 1080-pixel-wide screen gives 1080-pixel drop-downs, whatever the width of the text
        // field.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        edit_nationality.setDropDownWidth(size.x);
        edit_code.setDropDownWidth(size.x);
        edit_address_country.setDropDownWidth(size.x);
        // "65" is the dial code used when there is no cached patient, no phone record, or a record
        // with a null or empty country code.
        String country_code = "65";
        if (patientInfo != null) {
            for (int i = 0; i < countries.size(); i++) {
                // Citizenship matches an entry by its two-letter short name or its full name,
                // ignoring case. The loop does not stop, so the last matching entry sets the text.
                // The stored address country is matched the same way for the address field.
                if (patientInfo.getCountryOfCitizenship() != null
                        && (patientInfo.getCountryOfCitizenship().toLowerCase().equals(countries.get(i).getShortName2().toLowerCase())
                        || patientInfo.getCountryOfCitizenship().toLowerCase().equals(countries.get(i).getFullName().toLowerCase()))) {
                    DACountryListReturnObj country = countries.get(i);
                    edit_nationality.setText(countries.get(i).getFullName());
                }
                if (patientInfo.getAddress() != null && patientInfo.getAddress().getCountry() != null
                        && (patientInfo.getAddress().getCountry().toLowerCase().equals(countries.get(i).getShortName2().toLowerCase())
                        || patientInfo.getAddress().getCountry().toLowerCase().equals(countries.get(i).getFullName().toLowerCase()))) {
                    edit_address_country.setText(countries.get(i).getFullName());
                }
            }
            // The stored dial code replaces the default only when it is non-empty. The phone
            // number is written only when it is non-empty, so the text set in onCreateView stays
            // otherwise.
            if (patientInfo.getPhoneNumber() != null) {
                if (patientInfo.getPhoneNumber().getCountryCode() != null && !patientInfo.getPhoneNumber().getCountryCode().equals("")) {
                    country_code = patientInfo.getPhoneNumber().getCountryCode();
                }
                if (patientInfo.getPhoneNumber().getPhoneNumber() != null && !patientInfo.getPhoneNumber().getPhoneNumber().equals("")) {
                    edit_phone_number.setText(patientInfo.getPhoneNumber().getPhoneNumber());
                }
            }
            // The dial code matches an entry only by an exact string compare with getIdd. Example:
            // a stored "44" is written only if some entry's Idd is "44". If none matches,
            // edit_code keeps the text that onCreateView put there.
            for (int i = 0; i < countries.size(); i++) {
                if (country_code.equals(countries.get(i).getIdd())) {
                    DACountryListReturnObj country = countries.get(i);
                    edit_code.setText(countries.get(i).getIdd());
                }
            }
        } else {
            // With no cached patient, both country fields are cleared, and the code field is set
            // to "65" only if an entry with that Idd exists.
            edit_nationality.setText("");
            edit_address_country.setText("");
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getIdd().equals("65")) {
                    DACountryListReturnObj country = countries.get(i);
                    edit_code.setText(countries.get(i).getIdd());
                }
            }
        }
        // Picking a suggestion writes the entry's full name (the Idd for the code field) back into
        // the field. That is exactly the string the save checks compare against, so a picked value
        // always passes them.
        edit_nationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position refers to the adapter's currently filtered list. The cast relies on
                // the adapters holding DACountryListReturnObj items.
                DACountryListReturnObj selectedItem = (DACountryListReturnObj) adapterView.getItemAtPosition(position);
                edit_nationality.setText(selectedItem.getFullName());
                selectedCountry = selectedItem;
            }
        });
        edit_address_country.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DACountryListReturnObj selectedItem = (DACountryListReturnObj) adapterView.getItemAtPosition(position);
                edit_address_country.setText(selectedItem.getFullName());
                selectedCountry = selectedItem;
            }
        });
        edit_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DACountryListReturnObj selectedItem = (DACountryListReturnObj) adapterView.getItemAtPosition(position);
                edit_code.setText(selectedItem.getIdd());
                selectedCountry = selectedItem;
            }
        });
    }

    /**
     * Called once from onCreateView, after loadCountries has been started. It registers the back,
     * collapse/expand and three save handlers; all of them read shared fields at click time, not
     * at registration.
     */
    private void onClick() {
        imgBackDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pop the topmost back stack entry
                FragmentManager fragmentManager = getFragmentManager();
                // The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the topmost
                // entry itself is popped. Reading the entry at count - 1 needs at least one entry
                // on the back stack.
                fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
            }
        });
        // The "down" header collapses a section and the "up" header expands it again, one pair for
        // each of the three sections.
        rlt_down_about_me.setOnClickListener(v -> collapseMyInfo(v));
        rlt_up_about_me.setOnClickListener(v -> expandMyInfo(v));
        rlt_down_contact_detail.setOnClickListener(v -> collapseContactDetails(v));
        rlt_up_contact_details.setOnClickListener(v -> expandContactDetails(v));
        rlt_down_address.setOnClickListener(v -> collapseAddress(v));
        rlt_up_address.setOnClickListener(v -> expandAddress(v));
        rl_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Personal save requires first name, last name and nationality. The check is an
                // exact compare with "", so text made only of spaces passes it.
                if (edit_first_name.getText().toString().equals("") || edit_last_name.getText().toString().equals("")
                || edit_nationality.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(getContext(), "Alert", "Please complete all of the fields",
                            language.getCustomTranslation().getOk(), null);
                } else {
                    // Nationality must equal some entry's full name exactly, including case. A
                    // field still holding a raw short code from onCreateView, because
                    // setupAdapters found no match, fails with "Invalid Code".
                    boolean has = false;
                    for (int i = 0; i < countries.size(); i++) {
                        if (edit_nationality.getText().toString().equals(countries.get(i).getFullName())) {
                            has = true;
                        }
                    }
                    if (has) {
                        updatePersonalInfo();
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Alert", "Invalid Code",
                                language.getCustomTranslation().getOk(), null);
                    }
                }
            }
        });
        rl_contact_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contact save requires both the number and the dial code. The code must then
                // equal some entry's Idd exactly; for example, "+65" fails where "65" would pass.
                if (edit_phone_number.getText().toString().equals("") || edit_code.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(getContext(), "Alert", "Please complete all of the fields",
                            language.getCustomTranslation().getOk(), null);
                } else {
                    boolean has = false;
                    for (int i = 0; i < countries.size(); i++) {
                        if (edit_code.getText().toString().equals(countries.get(i).getIdd())) {
                            has = true;
                        }
                    }
                    if (has) {
                        updateContactInfo();
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Alert", "Invalid Code",
                                language.getCustomTranslation().getOk(), null);
                    }
                }
            }
        });

        rl_address_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Address save requires all five fields, including the second address line. The
                // country must then match an entry's full name exactly, the same way nationality
                // does.
                if (ed_address_line1.getText().toString().equals("") || ed_address_line2.getText().toString().equals("")
                || edit_address_country.getText().toString().equals("") || ed_postal_code.getText().toString().equals("")
                || ed_city.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(getContext(), "Alert", "Please complete all of the fields",
                            language.getCustomTranslation().getOk(), null);
                } else {
                    boolean has = false;
                    for (int i = 0; i < countries.size(); i++) {
                        if (edit_address_country.getText().toString().equals(countries.get(i).getFullName())) {
                            has = true;
                        }
                    }
                    if (has) {
                        updateAddress();
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Alert", "Invalid Country",
                                language.getCustomTranslation().getOk(), null);
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog and posts a request carrying "MEDIHUB" and the getCountryList path
     * to fetchCountryList. The parsed entries then drive setupAdapters.
     */
    public void loadCountries() {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();
        DACountryListObj countryListObj = new DACountryListObj(
                new DACountryListObj.Params("MEDIHUB"), true, "/patient/getCountryList");
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers both
        // callbacks on the main thread. That is why they can touch views and dialogs directly.
        ApiClients.getIhpdaClient().create(MediHubApiService.class).fetchCountryList(countryListObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String err = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A 2xx reply counts as a country list only if its body contains the substring
                // "fullName". A null body or one without that substring shows "Connection Error",
                // and the list is left unchanged.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        if (result.contains("fullName")) {
                            // The list is cleared before it is refilled, so a repeated load does
                            // not add duplicate entries.
                            if (countries != null && countries.size() > 0)
                                countries.clear();
                            try {
                                // The body is parsed as a JSON array, and each element is turned
                                // back into a string and mapped by Gson. A JSONException partway
                                // stops the loop but keeps the entries already added, and
                                // setupAdapters still runs on them.
                                JSONArray jsonArray = new JSONArray(result);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String result1 = jsonArray.getJSONObject(i).toString();
                                    DACountryListReturnObj returnObj = new Gson().fromJson(result1, DACountryListReturnObj.class);
                                    countries.add(returnObj);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            setupAdapters();
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                    language.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    // A non-2xx status also dismisses the dialog and shows "Connection Error";
                    // countries keeps its earlier contents.
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                            language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Does nothing unless mainActivity is set and the bottom navigation view was found.
     */
    void setNavVisible(boolean visible) {
        if (mainActivity != null) {
            if (visible) {
                if (bottomNav != null) bottomNav.setVisibility(View.VISIBLE);
            } else {
                if (bottomNav != null) bottomNav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts MainActivity into its logo state, hides its back view and hides the bottom navigation.
     * onCreateView calls this before any field is filled.
     */
    void resetView() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backView != null) backView.setVisibility(View.GONE);
        }
        setNavVisible(false);
    }

    /**
     * Address fields come from the form, and the country is sent as the matched entry's short
     * name. Everything else is copied from patientInfo, so it must be non-null. A missing phone
     * record is sent as null.
     */
    public void updateAddress() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();
        // Takes the two-letter short name of the last entry whose full name equals the address
        // field exactly. For example, text "X Land" matching an entry with shortName2 "XL" sends
        // "XL". "sg" is sent when no entry matches.
        String country_code = "";
        for (int i = 0; i < countries.size(); i++) {
            if (edit_address_country.getText().toString().equals(countries.get(i).getFullName())) {
                country_code = countries.get(i).getShortName2();
            }
        }
        if (country_code.equals("")) {
            country_code = "sg";
        }
        DAUpdatePatientObj.Params.Address address = new DAUpdatePatientObj.Params.Address(
                ed_address_line1.getText().toString(),
                ed_address_line2.getText().toString(),
                ed_city.getText().toString(), country_code,
                ed_postal_code.getText().toString()
        );
        // The phone record is copied unchanged from patientInfo, so an address save never alters
        // the phone number.
        DAUpdatePatientObj.Params.PhoneNumber phoneNumber = patientInfo.getPhoneNumber() == null ? null
                : new DAUpdatePatientObj.Params.PhoneNumber(
                patientInfo.getPhoneNumber().getCountryCode(),
                patientInfo.getPhoneNumber().getPhoneNumber());
        // The arguments are positional: patientId, "NO", first name, last name, email,
        // citizenship, ID type, ID number, date of birth, gender, address, phone, a flag,
        // "MEDIHUB". The flag is "NO" here and in updatePersonalInfo, and "YES" only in
        // updateContactInfo, the one save followed by DAOTPFragment.
        DAUpdatePatientObj.Params params = new DAUpdatePatientObj.Params(patientInfo.getPatientId(),
                "NO", patientInfo.getFirstName(), patientInfo.getLastName(), patientInfo.getEmailAddress(),
                patientInfo.getCountryOfCitizenship(), patientInfo.getIdType(), patientInfo.getIdNumber(),
                patientInfo.getDateOfBirth(), patientInfo.getGender(), address, phoneNumber, "NO", "MEDIHUB");
        DAUpdatePatientObj obj = new DAUpdatePatientObj(params, true, "/patient/updatePatient");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).updatePatient(obj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String err = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // A reply counts as success when its body contains the substring
                        // "patientId". patientInfo is then replaced in memory only; this fragment
                        // never writes the "da_m_get" preference it read on create.
                        if (result.contains("patientId")) {
                            AppUtils.showErrorDialog(getContext(), "Success", "Profile Updated",
                                    language.getCustomTranslation().getOk(), null);
                            patientInfo = new Gson().fromJson(result, DAGetPatientReturnObj.class);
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
        });
    }

    /**
     * Names come from the form. Nationality is sent as the matched entry's two-letter short name,
     * not the displayed full name. Address and phone are copied from patientInfo, so it and its
     * address must be non-null. A missing phone record is sent as null.
     */
    public void updatePersonalInfo() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();
        // Same lookup as in updateAddress, applied to the nationality field. It uses the last
        // exact full-name match and falls back to "sg".
        String country_code = "";
        for (int i = 0; i < countries.size(); i++) {
            if (edit_nationality.getText().toString().equals(countries.get(i).getFullName())) {
                country_code = countries.get(i).getShortName2();
            }
        }
        if (country_code.equals("")) {
            country_code = "sg";
        }
        // The address is copied field by field from the stored record, so getAddress() must not be
        // null when this runs.
        DAUpdatePatientObj.Params.Address address = new DAUpdatePatientObj.Params.Address(
                patientInfo.getAddress().getStreet1(),
                patientInfo.getAddress().getStreet2(),
                patientInfo.getAddress().getCity(),
                patientInfo.getAddress().getCountry(),
                patientInfo.getAddress().getPostalCode()
        );
        DAUpdatePatientObj.Params.PhoneNumber phoneNumber = patientInfo.getPhoneNumber() == null ? null
                : new DAUpdatePatientObj.Params.PhoneNumber(
                patientInfo.getPhoneNumber().getCountryCode(),
                patientInfo.getPhoneNumber().getPhoneNumber());
        DAUpdatePatientObj.Params params = new DAUpdatePatientObj.Params(
                patientInfo.getPatientId(),
                "NO", edit_first_name.getText().toString(),
                edit_last_name.getText().toString(),
                patientInfo.getEmailAddress(),
                country_code,
                patientInfo.getIdType(),
                patientInfo.getIdNumber(),
                patientInfo.getDateOfBirth(),
                patientInfo.getGender(),
                address, phoneNumber, "NO",
                "MEDIHUB");
        DAUpdatePatientObj obj = new DAUpdatePatientObj(params, true, "/patient/updatePatient");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).updatePatient(obj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String err = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),"Error","Error",
                        language.getCustomTranslation().getOk(),null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // On success the dialog is shown first and patientInfo is replaced
                        // afterwards. Both happen in the same callback, so no later save can see
                        // the old record.
                        if (result.contains("patientId")) {
                            AppUtils.showErrorDialog(getContext(),"Success","Profile Updated",
                                    language.getCustomTranslation().getOk(), null);
                            patientInfo = new Gson().fromJson(result, DAGetPatientReturnObj.class);
                        }
                        else {
                            AppUtils.showErrorDialog(getContext(),"Error","Connection Error",
                                    language.getCustomTranslation().getOk(), null);
                        }
                    }
                    else {
                        AppUtils.showErrorDialog(getContext(),"Error","Connection Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                }
                else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(),"Error","Connection Error",
                            language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Keeps any existing progress dialog rather than replacing it. The phone comes from the form
     * and everything else from patientInfo, so patientInfo and its address must both be non-null.
     * The flag argument is "YES" here.
     */
    public void updateContactInfo() {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();
        DAUpdatePatientObj.Params.Address address = new DAUpdatePatientObj.Params.Address(
                patientInfo.getAddress().getStreet1(),
                patientInfo.getAddress().getStreet2(),
                patientInfo.getAddress().getCity(),
                patientInfo.getAddress().getCountry(),
                patientInfo.getAddress().getPostalCode()
        );
        // The dial code and number are sent exactly as typed. The save handler has already checked
        // that the code equals some entry's Idd.
        DAUpdatePatientObj.Params.PhoneNumber phoneNumber = new DAUpdatePatientObj.Params.PhoneNumber(
                edit_code.getText().toString(),
                edit_phone_number.getText().toString()
        );
        DAUpdatePatientObj.Params params = new DAUpdatePatientObj.Params(patientInfo.getPatientId(), "NO",
                patientInfo.getFirstName(), patientInfo.getLastName(), patientInfo.getEmailAddress(),
                patientInfo.getCountryOfCitizenship(), patientInfo.getIdType(), patientInfo.getIdNumber(),
                patientInfo.getDateOfBirth(), patientInfo.getGender(), address, phoneNumber, "YES", "MEDIHUB");
        DAUpdatePatientObj obj = new DAUpdatePatientObj(params, true, "/patient/updatePatient");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).updatePatient(obj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String err = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        if (result.contains("patientId")) {
                            // patient_id falls back to "" when the stored ID is null, so the
                            // Bundle always carries all three keys.
                            String patient_id = "";
                            if (patientInfo.getPatientId() != null) patient_id = patientInfo.getPatientId();
                            Bundle params = new Bundle();
                            params.putString("phone_code", edit_code.getText().toString());
                            params.putString("phone_number", edit_phone_number.getText().toString());
                            params.putString("patient_id", patient_id);
                            Fragment fragment = new DAOTPFragment();
                            // If the fragment has been detached, the method returns here, before
                            // patientInfo is replaced by the reply.
                            if (getActivity() == null) return;
                            // DAOTPFragment is added over R.id.frame and this fragment is hidden,
                            // not removed, so its views and field values survive. The back stack
                            // entry is named after DAProfileFragment's class.
                            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragment.setArguments(params);
                            transaction.add(R.id.frame, fragment);
                            transaction.hide(DAProfileInfoFragment.this);
                            transaction.addToBackStack(DAProfileFragment.class.getName());
                            transaction.commit();
                            // patientInfo is replaced only after the transaction is committed, so
                            // the Bundle above already holds the form values, not the reply's.
                            patientInfo = new Gson().fromJson(result, DAGetPatientReturnObj.class);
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
        });
    }

    /**
     * The steps run in a required order. Binding comes first so that views exist, loadLanguage
     * runs before any callback needs button labels, and the prefill runs before loadCountries so
     * that setupAdapters can later overwrite the country text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_profile_info,container,false);
        ButterKnife.bind(this, view);
        // ADJUST_PAN makes the window pan, not resize, when the keyboard opens, which keeps the
        // focused field in view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainActivity = (MainActivity) getActivity();
        // Registers this instance as MainActivity's current fragment through a static field. The
        // back view and bottom navigation are found through the static MainActivity.instance.
        MainActivity.currentFragment = this;
        Context context = getContext();
        loadLanguage();
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);
        resetView();
        patientJson = AppUtils.getPreference(getContext(), "da_m_get");
        // A null or empty preference means no cached patient. patientInfo then stays null, and
        // setupAdapters takes its branch that clears the country fields.
        if (patientJson != null && !patientJson.equals("")) {
            patientInfo = new Gson().fromJson(patientJson, DAGetPatientReturnObj.class);
            if (patientInfo.getFirstName() != null) edit_first_name.setText(patientInfo.getFirstName());
            if (patientInfo.getLastName() != null) edit_last_name.setText(patientInfo.getLastName());
            if (patientInfo.getIdType() != null) {
                // The compare is case-sensitive, so "nric" checks rc2. A null ID type leaves both
                // buttons in their layout state.
                if (patientInfo.getIdType().equals("NRIC")) {
                    rc1.setChecked(true);
                } else {
                    rc2.setChecked(true);
                }
            }
            if (patientInfo.getIdNumber() != null) edit_id_passport_number.setText(patientInfo.getIdNumber());
            // Citizenship and address country are written raw here and may be short names.
            // setupAdapters later replaces them with the matched full name, which the save checks
            // require.
            if (patientInfo.getCountryOfCitizenship() != null) edit_nationality.setText(patientInfo.getCountryOfCitizenship());
            if (patientInfo.getEmailAddress() != null) edit_email.setText(patientInfo.getEmailAddress());
            if (patientInfo.getPhoneNumber() != null) {
                if (patientInfo.getPhoneNumber().getCountryCode() != null) edit_code.setText(patientInfo.getPhoneNumber().getCountryCode());
                if (patientInfo.getPhoneNumber().getPhoneNumber() != null) edit_phone_number.setText(patientInfo.getPhoneNumber().getPhoneNumber());
            }
            if (patientInfo.getAddress() != null) {
                if (patientInfo.getAddress().getCity() != null) ed_city.setText(patientInfo.getAddress().getCity());
                if (patientInfo.getAddress().getCountry() != null) edit_address_country.setText(patientInfo.getAddress().getCountry());
                if (patientInfo.getAddress().getPostalCode() != null) ed_postal_code.setText(patientInfo.getAddress().getPostalCode());
                if (patientInfo.getAddress().getStreet1() != null) ed_address_line1.setText(patientInfo.getAddress().getStreet1());
                if (patientInfo.getAddress().getStreet2() != null) ed_address_line2.setText(patientInfo.getAddress().getStreet2());
            }
        }
        loadCountries();
        onClick();

        return view;
    }

    /**
     * Any dialog still showing when the view is torn down is dismissed here, so it cannot outlive
     * the view it belongs to.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        setNavVisible(false);
    }
}
