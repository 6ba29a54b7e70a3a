/*
 * Collects the patient's country dialling code and phone number, then registers or updates the
 * patient before moving on to the OTP screen. onCreateView restores earlier steps' data from
 * preferences and fragment arguments, and loadCountryList runs on every resume to fill countryList
 * and preselect a code. onNextClick checks both fields and then branches. When the search found an
 * existing patient it calls getPatient and then updatePatient. Otherwise it calls createPatient,
 * then checkConsent, then getPatient, which forwards the prepared update request to the OTP
 * fragment. The creatingPatient flag and the shared progressDialog tie these asynchronous
 * callbacks together.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.cyvevia.medihub.Data.CountryCodeAdapter;
import com.cyvevia.medihub.Model.DA.DAConsRequestReturnObj;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.Model.DA.DACreatePatientObj;
import com.cyvevia.medihub.Model.DA.DACreatePatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAPhotoItem;
import com.cyvevia.medihub.Model.DA.DASearchPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAUpdatePatientObj;
import com.cyvevia.medihub.Model.DA.IdentificationObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import timber.log.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on MainActivity.instance being set before onCreateView runs, because the back image is
 * looked up through it rather than through getActivity().
 */
public class DAPhoneFragment extends Fragment {

    /**
     * Translated UI strings parsed from a raw JSON resource in loadLanguage. Every error dialog in
     * this class reads its OK label from here, so it must be loaded before any network callback
     * can fire.
     */
    private LanguageRetunObj language;

    @BindView(R.id.img_back_s8)
    ImageView imgBackS8;
    @BindView(R.id.tv_title_step8)
    TextView tvTitleStep8;
    @BindView(R.id.tv_sub8)
    TextView tv_sub8;
    @BindView(R.id.edit_code)
    AutoCompleteTextView edit_code;
    @BindView(R.id.edit_phone_number)
    EditText edit_phone_number;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.rl_code)
    RelativeLayout rlCode;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.progressbar8)
    ProgressBar progressbar8;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    private Context appContext;

    /**
     * A position in memberList parsed from the provider_code preference, not a member id. It is
     * used directly as a list index, so it has to be smaller than the number of stored members.
     */
    private int providerCodeIndex;

    /**
     * Shared by every network call here. loadCountryList, getPatient and checkConsent create it
     * only if it is null and then reuse it. createPatient and updatePatient dismiss any showing
     * instance and build a new one.
     */
    ProgressDialog progressDialog;

    List<MemberList> memberList = new ArrayList<>();

    /**
     * These identity values are sent with the consent request. They stay empty strings when no
     * mobile user or selected member is stored.
     */
    private String registeredTo = "";
    private String companyId = "";
    private String memberUuid = "";
    private String encryptedApiKey = "";

    /**
     * Raw JSON strings read from preferences and arguments. They are kept only long enough to be
     * parsed into the objects below.
     */
    private String searchResultJson;
    private String getPatientJson;
    private String attachItemJson = "";
    private String idDataJson;
    private String countryItemJson;
    private String addressJson;
    private String imgType;

    /**
     * Parsed from the da_m_search preference. onNextClick reads getPatientExist from it to choose
     * between the update flow and the create flow.
     */
    private DASearchPatientReturnObj searchPatientReturn;
    /**
     * Parsed from the da_m_get preference. setupCountryCodeField uses it to prefill the phone
     * number and code. getPatient uses its id and profile-updated value when it builds an update
     * for an existing patient.
     */
    private DAGetPatientReturnObj getPatientReturn;

    /**
     * Earlier registration steps pass these values in as arguments. Each stays null when its
     * argument key is absent or empty.
     */
    private DAPhotoItem photoItem;
    private IdentificationObj identification;
    private DACountryListReturnObj countryItem;
    private String dateOfBirth, gender;

    /**
     * Filled by loadCountryList. The same list object is passed to CountryCodeAdapter, and it is
     * cleared and refilled on each successful load.
     */
    List<DACountryListReturnObj> countryList = new ArrayList<>();
    private CountryCodeAdapter countryCodeAdapter;
    /**
     * Kept so that setupCountryCodeField can detach the previous watcher before it attaches a new
     * one. That method runs after every country-list reload, so without the removal the watchers
     * would pile up and each would raise its own dialog.
     */
    private TextWatcher countryCodeWatcher;
    /**
     * Set only by preselection in setupCountryCodeField or by a dropdown pick. onNextClick accepts
     * the typed code only when this is non-null and its idd equals the field text exactly.
     */
    DACountryListReturnObj chosenCountry;

    /**
     * onNextClick builds the create and update phone objects from the same code and number. The
     * create variant goes into createPatient, and the update variant goes into every update
     * request. The address pair comes from the daAddress argument.
     */
    private DACreatePatientObj.Params.PhoneNumber createPhoneNumber;
    private DACreatePatientObj.Params.Address createAddress;
    private DAUpdatePatientObj.Params.PhoneNumber updatePhoneNumber;
    private DAUpdatePatientObj.Params.Address updateAddress;

    /**
     * Set to true when onNextClick takes the create path, and reset to false when createPatient
     * fails. getPatient's success callback reads it: true goes straight to OTP, and false builds
     * and sends an update request first.
     */
    boolean creatingPatient = false;

    /**
     * Fallback coordinate that goes into a new patient's create request. loadLocation replaces it
     * with the device's fix when one is available and is not exactly 0,0.
     */
    LatLng location = new LatLng(1.298427, 103.782592);
    LocationTracker gpsTracker;
    double latitude;
    double longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_register_step8, container, false);
        ButterKnife.bind(this, view);
        // Pan mode shifts the window so the focused field stays visible above the soft keyboard,
        // instead of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        appContext = getContext();
        loadLanguage();

        RealmDbHelper instance = RealmDbHelper.getInstance();
        // Stored members are copied into the field list here so that the provider_code index below
        // can select one of them.
        memberList.addAll(instance.getAllMembers());
        if (AppUtils.getPreference(getContext(), "provider_code") != null) {
            // The preference holds a list position, so "2" selects the third stored member.
            // Integer.parseInt throws NumberFormatException on text that is not a plain integer.
            providerCodeIndex = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
            // This local variable shadows the field of the same name, so the field has to be
            // reached through this.memberList.
            MemberList memberList = this.memberList.get(providerCodeIndex);
            if (memberList != null && memberList.getMemberUUID() != null) {
                memberUuid = memberList.getMemberUUID();
            }
        }

        // When several mobile users are stored, the loop leaves the last user's registration and
        // company values in the fields. When none are stored, both fields stay empty.
        List<MobileUser> mobileUser = instance.queryMobileUsers();
        for (MobileUser user : mobileUser) {
            registeredTo = user.getRegTo();
            companyId = user.getCompanyID();
            user.getMembertype();
        }
        // Value that checkConsent sends with the consent request. It is built from a date-stamped
        // prefix and the stored API_ENCRYPTION_KEY, and it is computed once for each view
        // creation.
        encryptedApiKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));

        Gson gson = new Gson();
        // Empty strings are skipped so that the parsed object stays null rather than being built
        // from blank JSON. The same guard pattern repeats for every JSON value read below.
        if (AppUtils.getPreference(getContext(), "da_m_search") != null) {
            searchResultJson = AppUtils.getPreference(getContext(), "da_m_search");
            if (searchResultJson != null && !searchResultJson.equals("")) {
                searchPatientReturn = gson.fromJson(searchResultJson, DASearchPatientReturnObj.class);
            }
        }

        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {
            getPatientJson = AppUtils.getPreference(getContext(), "da_m_get");
            if (getPatientJson != null && !getPatientJson.equals("")) {
                getPatientReturn = gson.fromJson(getPatientJson, DAGetPatientReturnObj.class);
                if (getPatientReturn != null) {
                    getPatientReturn.getPatientId();
                    getPatientReturn.getProfileUpdated();
                }
            }
        }

        // Each argument key is optional. A missing key leaves the matching field null, and later
        // requests pass those nulls along as they are.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.getString("imgType") != null) {
                imgType = bundle.getString("imgType");
            }
            if (bundle.getString("attachItem") != null) {
                attachItemJson = bundle.getString("attachItem");
                if (attachItemJson != null && !attachItemJson.equals("")) {
                    photoItem = gson.fromJson(attachItemJson, DAPhotoItem.class);
                }
                Timber.d("attachItem %s", attachItemJson);
            }
            if (bundle.getString("idData") != null) {
                idDataJson = bundle.getString("idData");
                if (idDataJson != null && !idDataJson.equals("")) {
                    identification = gson.fromJson(idDataJson, IdentificationObj.class);
                }
            }
            if (bundle.getString("countryItem") != null) {
                countryItemJson = bundle.getString("countryItem");
                if (countryItemJson != null && !countryItemJson.equals("")) {
                    countryItem = gson.fromJson(countryItemJson, DACountryListReturnObj.class);
                }
            }

            if (bundle.getString("daDOB") != null) {
                dateOfBirth = bundle.getString("daDOB");
            }
            if (bundle.getString("daGender") != null) {
                gender = bundle.getString("daGender");
            }
            if (bundle.getString("daAddress") != null) {
                addressJson = bundle.getString("daAddress");
                if (addressJson != null && !addressJson.equals("")) {
                    // The same address JSON is parsed into both request shapes, so the create and
                    // update payloads carry identical address data.
                    createAddress = gson.fromJson(addressJson, DACreatePatientObj.Params.Address.class);
                    updateAddress = gson.fromJson(addressJson, DAUpdatePatientObj.Params.Address.class);
                }
            }
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // The back image belongs to the activity layout, not to this fragment's view. It is
        // captured here so that hideBackButton can hide it while the activity switches to its logo
        // state.
        backImage = MainActivity.instance.findViewById(R.id.img_back);
        hideBackButton();

        // Tints the step progress bar with the main text colour. SRC_IN keeps the drawable's shape
        // and replaces its colours.
        progressbar8.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        // Listeners and the location lookup run only after ButterKnife.bind, because both touch
        // bound views or the attached activity.
        onClick();
        loadLocation();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops a dialog that is still showing from staying attached to the window
        // after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The country list is fetched again on every resume. After each successful load,
        // setupCountryCodeField resets the code field from getPatientReturn or from the default
        // code.
        loadCountryList();
    }

    private void onClick() {
        imgBackS8.setOnClickListener(view -> onBackClick(view));
        btn_next.setOnClickListener(view -> onNextClick(view));

    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onNextClick(View v) {

        // Validation runs in a fixed order: empty code, then empty number, then a code that does
        // not match chosenCountry. Each failure moves focus back to the field at fault and stops
        // the method there.
        if (edit_code.getText().toString().length() == 0) {
            AppUtils.showErrorDialog(getContext(),
                    "Error",
                    "Please enter country code",
                    language.getCustomTranslation().getOk(),
                    null
            );
            focusAndShowKeyboard(edit_code);
        } else if (edit_phone_number.getText().toString().length() == 0) {
            AppUtils.showHintError(appContext,
                    edit_phone_number,
                    "Required Phone Number",
                    true
            );
            focusAndShowKeyboard(edit_phone_number);
        } else {
            boolean validCountry = true;
            String countryCode = edit_code.getText().toString();
            // A code is valid only when it equals the idd of the country that was preselected or
            // picked. For example, if the chosen country's idd is "65" and the user edits the
            // field to "6", validCountry becomes false and "Invalid Country Code" is shown.
            if (chosenCountry != null) {
                if (chosenCountry != null && !chosenCountry.getIdd().equals(countryCode)) {
                    validCountry = false;
                }
            } else {
                validCountry = false;
            }
            if (validCountry) {
                String phoneNumber = edit_phone_number.getText().toString();

                // Both request shapes are built now, because the branch below decides later
                // whether a create or an update will be sent.
                createPhoneNumber = new DACreatePatientObj.Params.PhoneNumber(countryCode, phoneNumber);
                updatePhoneNumber = new DAUpdatePatientObj.Params.PhoneNumber(countryCode, phoneNumber);

                // Existing patient: the record is fetched first with isNew true and no update
                // object. creatingPatient stays false, so getPatient's callback builds the update
                // request itself.
                if (searchPatientReturn.getPatientExist()) {
                    String patientId = searchPatientReturn.getPatientDetails().getPatientId();
                    DAGetPatientObj.Params getPatientObjParams = new DAGetPatientObj.Params(
                            patientId,
                            "MEDIHUB"
                    );
                    DAGetPatientObj getPatientObj = new DAGetPatientObj(
                            getPatientObjParams,
                            Boolean.TRUE,
                            "/patient/getPatient"
                    );
                    getPatient(getPatientObj, true, null);
                } else {
                    // Set before the create request so that the getPatient call reached later
                    // through checkConsent goes straight to the OTP screen instead of sending
                    // another update.
                    creatingPatient = true;

                    // When no photo was attached, an empty string is sent so the request still
                    // carries the photo field.
                    String fileContent = "";
                    if (photoItem != null) {
                        fileContent = photoItem.getFileBase64();
                        Timber.d("fileContent %s", fileContent);
                    }

                    // The arguments are positional and must follow the Params constructor order.
                    // Longitude is passed before latitude, and "YES" and "MEDIHUB" are fixed
                    // values sent with every create.
                    DACreatePatientObj.Params createPatientParams = new DACreatePatientObj.Params(
                            identification.getFirstName(),
                            identification.getLastName(),
                            countryItem.getShortName2(),
                            imgType,
                            identification.getIdNumber(),

                            dateOfBirth,
                            gender,
                            createPhoneNumber,
                            fileContent,
                            createAddress,
                            "YES",

                            identification.getEmailAddress(),
                            location.longitude,
                            location.latitude,
                            "MEDIHUB"
                    );
                    DACreatePatientObj createPatientObj = new DACreatePatientObj(
                            createPatientParams,
                            Boolean.TRUE,
                            "/patient/createPatient"
                    );

                    createPatient(createPatientObj);
                }

            } else {
                AppUtils.showErrorDialog(getContext(),
                        "Error",
                        "Invalid Country Code",
                        language.getCustomTranslation().getOk(),
                        null
                );
                focusAndShowKeyboard(edit_code);
            }
        }
    }

    private void goBack() {
        // Needs at least one back-stack entry, because it reads the entry at position count - 1.
        // The entry that replaceFragment pushed under this class's name is the one normally found
        // there.
        final FragmentManager fragmentManager = getFragmentManager();
        // 1 pops the top entry inclusively
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * An option of 0 adds the new fragment on top of this one, and any other value replaces the
     * frame's content. In both cases this fragment is hidden and the transaction goes onto the
     * back stack, so back navigation returns here. The OTP screen uses 0 and the pre-upload photo
     * screen uses 1.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle, int option) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (bundle != null) {
            // The arguments are attached only when a bundle is given, so a null bundle leaves any
            // existing arguments on the fragment untouched.
            fragment.setArguments(bundle);
        }

        if (option == 0) {
            fragmentTransaction.add(R.id.frame, fragment);
        } else {
            fragmentTransaction.replace(R.id.frame, fragment);
        }

        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(DAPhoneFragment.class.getName());
        fragmentTransaction.commit();
    }

    private void focusAndShowKeyboard(View view) {
        // Only requests focus and sets pan mode once focus is taken. It does not open the keyboard
        // itself.
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Called after every successful country-list load. It binds the adapter, sizes the dropdown,
     * preselects a country, and re-attaches the pick and empty-field listeners.
     */
    private void setupCountryCodeField() {
        countryCodeAdapter = new CountryCodeAdapter(getActivity(), R.layout.item_da_country_code, countryList);
        // A threshold of 1 shows suggestions as soon as one character has been typed.
        edit_code.setThreshold(1);
        edit_code.setAdapter(countryCodeAdapter);
        // The dropdown is widened to the full screen width, so country names are not cut off by
        // the narrow code field.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;
        edit_code.setDropDownWidth(screenWidth);

        // For a known patient, the stored code is used when it is non-empty, and otherwise "65".
        // The stored number also prefills the phone field. The loop does not break, so if several
        // entries share the idd, the last one becomes chosenCountry. If no entry matches,
        // chosenCountry and the field keep their earlier values.
        if (getPatientReturn != null) {
            String code = "65";
            if (getPatientReturn.getPhoneNumber() != null) {
                if (getPatientReturn.getPhoneNumber().getCountryCode() != null && !getPatientReturn.getPhoneNumber().getCountryCode().equals("")) {
                    code = getPatientReturn.getPhoneNumber().getCountryCode();
                }
                if (getPatientReturn.getPhoneNumber().getPhoneNumber() != null && !getPatientReturn.getPhoneNumber().getPhoneNumber().equals("")) {
                    edit_phone_number.setText(getPatientReturn.getPhoneNumber().getPhoneNumber());
                }
            }

            for (int i = 0; i < countryList.size(); i++) {
                if (code.equals(countryList.get(i).getIdd())) {
                    chosenCountry = countryList.get(i);
                    edit_code.setText(countryList.get(i).getIdd());
                }
            }
        } else {
            // With no stored patient, the entry whose idd is "65" is preselected. If no such entry
            // exists, the field stays empty and chosenCountry stays null until the user picks one.
            for (int i = 0; i < countryList.size(); i++) {
                if (countryList.get(i).getIdd().equals("65")) {
                    chosenCountry = countryList.get(i);
                    edit_code.setText(countryList.get(i).getIdd());
                }
            }
        }

        // Picking from the dropdown sets both the field text and chosenCountry. Typing alone never
        // changes chosenCountry, so a typed code passes onNextClick only if it matches the country
        // already chosen.
        edit_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                DACountryListReturnObj item = (DACountryListReturnObj) parent.getItemAtPosition(position);

                edit_code.setText(item.getIdd());
                chosenCountry = item;
            }
        });

        if (countryCodeWatcher != null) {
            edit_code.removeTextChangedListener(countryCodeWatcher);
        }
        // Only the final text is checked. The dialog appears whenever the field becomes empty, for
        // example when the last digit is deleted. Non-empty text set by a dropdown pick raises
        // nothing.
        countryCodeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edit_code.getText().toString().equals("")) {
                    AppUtils.showErrorDialog(getContext(),
                            "Error",
                            "Required Country Code",
                            language.getCustomTranslation().getOk(),
                            null
                    );
                    focusAndShowKeyboard(edit_code);
                }
            }
        };
        edit_code.addTextChangedListener(countryCodeWatcher);
    }

    /**
     * Shows the shared dialog and posts the country-list request. On a usable body it rebuilds
     * countryList and calls setupCountryCodeField. Every other outcome shows an error dialog,
     * except an error body that cannot be read.
     */
    public void loadCountryList() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        DACountryListObj.Params params = new DACountryListObj.Params("MEDIHUB");
        DACountryListObj countryListObj = new DACountryListObj(
                params,
                Boolean.TRUE,
                "/patient/getCountryList"
        );

        MediHubApiService mediHubApiService =
                ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = mediHubApiService.getCountryList(countryListObj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> configCall, Response<String> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss();

                    String responseStr = response.body();

                    if (responseStr != null) {
                        // The body is treated as a country array only when it contains the text
                        // "fullName". Any other successful body, such as an error object, is
                        // reported as a connection error.
                        if (responseStr.contains("fullName")) {

                            // The old entries are cleared before parsing so that a reload does not
                            // add duplicate countries to the adapter's list.
                            if (countryList != null && countryList.size() > 0) {
                                countryList.clear();
                            }

                            try {
                                // Each array element is turned back into a string and parsed
                                // separately with Gson. A JSONException stops the loop but keeps
                                // the countries already added, and setupCountryCodeField still
                                // runs with that partial list.
                                JSONArray jsonArray = new JSONArray(responseStr);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseStr = jsonArray.getJSONObject(i).toString();
                                    DACountryListReturnObj countryListReturn = new Gson().fromJson(responseStr, DACountryListReturnObj.class);
                                    countryList.add(countryListReturn);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            setupCountryCodeField();
                        } else {
                            AppUtils.showErrorDialog(getContext(),
                                    "Error",
                                    "Connection Error",
                                    language.getCustomTranslation().getOk(),
                                    null
                            );
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                "Connection Error",
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    }
                } else {
                    progressDialog.dismiss();
                    try {
                        // An error body that is not usable JSON falls back to a generic message. A
                        // read failure is only logged, with no dialog shown.
                        String json = response.errorBody().string();
                        DAErrorReturn errorReturn = DAErrorReturn.parse(json);
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                errorReturn != null ? errorReturn.getMessage() : "Connection Error",
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> configCall, Throwable t) {
                progressDialog.dismiss();
                String failedMessage = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),
                        "Error",
                        "Error",
                        language.getCustomTranslation().getOk(),
                        null
                );
            }
        });
    }

    /**
     * A success body counts only if it contains "patientId". When creatingPatient is true, isNew
     * and updateObj go to the OTP screen as sendOTP and daUpdateObj. When it is false, an update
     * request is built and passed to updatePatient. The create flow arrives here from checkConsent
     * with isNew false, and the existing-patient flow arrives from onNextClick with isNew true.
     */
    public void getPatient(DAGetPatientObj getPatientObj, boolean isNew, DAUpdatePatientObj updateObj) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService mediHubApiService =
                ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = mediHubApiService.getPatient(getPatientObj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> configCall, Response<String> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss();

                    String responseStr = response.body();

                    if (responseStr != null && responseStr.contains("patientId")) {

                        if (creatingPatient) {
                            Gson gson = new Gson();

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("sendOTP", isNew);
                            bundle.putString("daUpdateObj", gson.toJson(updateObj));

                            replaceFragment(new DARegOTPFragment(), bundle, 0);
                        } else {
                            // The id and profile-updated values come from getPatientReturn, which
                            // was restored from preferences, not from this response body. The
                            // other fields come from the earlier steps' arguments and the phone
                            // objects built in onNextClick.
                            DAUpdatePatientObj.Params updateParams = new DAUpdatePatientObj.Params(
                                    getPatientReturn.getPatientId(),
                                    getPatientReturn.getProfileUpdated(),

                                    identification.getFirstName(),
                                    identification.getLastName(),
                                    identification.getEmailAddress(),
                                    countryItem.getShortName2(),
                                    imgType,
                                    identification.getIdNumber(),
                                    dateOfBirth,
                                    gender,

                                    updateAddress,
                                    updatePhoneNumber,
                                    "YES",
                                    "MEDIHUB"
                            );
                            DAUpdatePatientObj updatePatientObj = new DAUpdatePatientObj(
                                    updateParams,
                                    Boolean.TRUE,
                                    "/patient/updatePatient"
                            );

                            updatePatient(updatePatientObj);
                        }
                    } else {
                        // A successful response without "patientId" is shown as a connection
                        // error, and the user stays on this screen.
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                "Connection Error",
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    }
                } else {
                    progressDialog.dismiss();
                    try {
                        String json = response.errorBody().string();
                        DAErrorReturn errorReturn = DAErrorReturn.parse(json);
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                errorReturn != null ? errorReturn.getMessage() : "Connection Error",
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> configCall, Throwable t) {
                progressDialog.dismiss();
                String failedMessage = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),
                        "Error",
                        "Error",
                        language.getCustomTranslation().getOk(),
                        null
                );
            }
        });
    }

    /**
     * Any dialog that is showing is replaced by a new one tied to the activity. The success body
     * is parsed straight into the create-return object.
     */
    public void createPatient(DACreatePatientObj createPatientObj) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        MediHubApiService mediHubApiService =
                ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = mediHubApiService.createPatient(createPatientObj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> configCall, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String responseStr = response.body();

                    Gson gson = new Gson();

                    DACreatePatientReturnObj createPatientReturn = gson.fromJson(responseStr, DACreatePatientReturnObj.class);

                    // A missing or empty patient id in a successful response sends the user to the
                    // pre-upload photo screen, replacing this one (option 1).
                    if (createPatientReturn.getPatientId() == null || createPatientReturn.getPatientId().equals("")) {
                        replaceFragment(new DAPreUploadPhotoFragment(), null, 1);
                    } else {
                        String patientId = createPatientReturn.getPatientId();
                        DAGetPatientObj.Params getPatientObjParams = new DAGetPatientObj.Params(
                                patientId,
                                "MEDIHUB"
                        );
                        DAGetPatientObj getPatientObj = new DAGetPatientObj(
                                getPatientObjParams,
                                Boolean.TRUE,
                                "/patient/getPatient"
                        );

                        // The update request is prepared now, using the new patient id and
                        // profile-updated value. It is carried through checkConsent and getPatient
                        // and then handed to the OTP screen.
                        DAUpdatePatientObj.Params updateParams = new DAUpdatePatientObj.Params(
                                patientId,
                                createPatientReturn.getProfileUpdated(),

                                identification.getFirstName(),
                                identification.getLastName(),
                                identification.getEmailAddress(),
                                countryItem.getShortName2(),
                                imgType,
                                identification.getIdNumber(),
                                dateOfBirth,
                                gender,

                                updateAddress,
                                updatePhoneNumber,
                                "YES",
                                "MEDIHUB"
                        );
                        DAUpdatePatientObj updatePatientObj = new DAUpdatePatientObj(
                                updateParams,
                                Boolean.TRUE,
                                "/patient/updatePatient"
                        );

                        // Consent is requested before the new patient is fetched. isNew is false,
                        // so the OTP screen later receives sendOTP false.
                        checkConsent(getPatientObj, false, updatePatientObj);
                    }
                } else {
                    // Reset on failure so that a later getPatient success does not take the
                    // create-flow shortcut for a create that never finished.
                    creatingPatient = false;
                    progressDialog.dismiss();
                    try {
                        String json = response.errorBody().string();
                        DAErrorReturn errorReturn = DAErrorReturn.parse(json);
                        String errorMessage = errorReturn != null ? errorReturn.getMessage() : "Connection Error";
                        // Server messages are mapped to shorter text by substring. A message
                        // containing "valid phone number" becomes a phone error, and one
                        // containing "Email Address" becomes an email error. Any other message is
                        // shown unchanged, and a body that cannot be parsed shows "Connection
                        // Error".
                        if (errorMessage.contains("valid phone number")) {
                            errorMessage = "Invalid phone number.";
                        } else if (errorMessage.contains("Email Address")) {
                            errorMessage = "Email address already been registered.";
                        }
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                errorMessage,
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> configCall, Throwable t) {
                creatingPatient = false;
                progressDialog.dismiss();
                String failedMessage = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),
                        "Error",
                        "Error",
                        language.getCustomTranslation().getOk(),
                        null
                );
            }
        });
    }

    /**
     * Any non-empty success body moves to the OTP screen with sendOTP false. The update request is
     * serialised under daUpdateObj so the next screen can reuse it.
     */
    public void updatePatient(DAUpdatePatientObj updatePatientObj) {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        MediHubApiService mediHubApiService =
                ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = mediHubApiService.updatePatient(updatePatientObj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> configCall, Response<String> response) {
                if (response.isSuccessful()) {

                    progressDialog.dismiss();

                    String responseStr = response.body();

                    if (responseStr != null && !responseStr.equals("")) {
                        Gson gson = new Gson();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("sendOTP", false);
                        bundle.putString("daUpdateObj", gson.toJson(updatePatientObj));

                        replaceFragment(new DARegOTPFragment(), bundle, 0);
                    } else {
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                "Connection Error",
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    }
                } else {
                    progressDialog.dismiss();
                    try {
                        String json = response.errorBody().string();
                        DAErrorReturn errorReturn = DAErrorReturn.parse(json);
                        String errorMessage = errorReturn != null ? errorReturn.getMessage() : "Connection Error";
                        // Unlike createPatient, every error other than a phone-number message is
                        // reduced to "Connection Error".
                        if (errorMessage.contains("valid phone number")) {
                            errorMessage = "Invalid phone number";
                        } else {
                            errorMessage = "Connection Error";
                        }

                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                errorMessage,
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> configCall, Throwable t) {
                progressDialog.dismiss();
                String failedMessage = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(),
                        "Error",
                        "Error",
                        language.getCustomTranslation().getOk(),
                        null
                );
            }
        });
    }

    /**
     * Sends the stored identity values, imgType, the stored API key and the signature to the
     * consent endpoint, which uses a different client from the patient calls. A status of "ok", in
     * any letter case, continues to getPatient with the same three arguments.
     */
    public void checkConsent(DAGetPatientObj getPatientObj, boolean isNew, DAUpdatePatientObj updatePatientObj) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        ApiClients.getMediHubClient().create(MediHubApiService.class).requestConsent(
                registeredTo,
                companyId,
                "IHP",
                memberUuid,
                imgType,
                PrefUtils.getKey(getContext(), "API_KEY"),
                encryptedApiKey
        ).enqueue(new Callback<DAConsRequestReturnObj>() {

            @Override
            public void onResponse(Call<DAConsRequestReturnObj> call, Response<DAConsRequestReturnObj> response) {
                // Dismissed before branching, because getPatient shows the same shared dialog
                // again on the "ok" path.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    DAConsRequestReturnObj returnObj = response.body();
                    if (returnObj.getStatus().equalsIgnoreCase("ok")) {
                        getPatient(getPatientObj, isNew, updatePatientObj);
                    } else {
                        String msg = "Server connection error. Please try again.";
                        // The server's own message is preferred, and the generic retry text is
                        // used only when none is given.
                        if (response.body().getMessage() != null) {
                            msg = response.body().getMessage();
                        }
                        AppUtils.showErrorDialog(getContext(),
                                "Error",
                                msg,
                                language.getCustomTranslation().getOk(),
                                null
                        );
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(),
                            "Error",
                            "Connection Error",
                            language.getCustomTranslation().getOk(),
                            null
                    );
                }
            }

            @Override
            public void onFailure(Call<DAConsRequestReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                // A network failure here shows the translated no-server alert with an empty title,
                // unlike the plain "Error" dialogs used by the other calls.
                AppUtils.showErrorDialog(getContext(),
                        "",
                        language.getAlerts().getNoserver(),
                        language.getCustomTranslation().getOk(),
                        null
                );
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    /**
     * Chinese strings are chosen only when the preference is exactly "CN", and every other value
     * falls back to English. This must run after ButterKnife.bind, because it writes to the bound
     * footer views.
     */
    private void loadLanguage() {
        int lang = R.raw.lang_en;
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) { /*if Language is Chinese*/
            lang = R.raw.lang_cn;
        }
        InputStream ins = getResources().openRawResource(lang);
        String jString = null;
        jString = StreamUtils.readStreamToString(ins);
        language = new Gson().fromJson(jString, LanguageRetunObj.class);

        txt_copyright.setText(language.getFooter().getCopyright());

        // Typefaces are applied only while a context is attached, so a detached fragment keeps the
        // default font instead of failing.
        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }

    }

    /**
     * The activity's back image, captured in onCreateView and hidden by hideBackButton.
     */
    private View backImage;

    void hideBackButton() {
        // Does nothing when the fragment is not attached to an activity, and skips hiding when the
        // back image was not found.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showLogoState();
            if (backImage != null) {
                backImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The device's fix is read only once, from onCreateView. A fix of exactly 0,0 is treated as no
     * fix, and the fallback coordinate is kept. When location is unavailable, the settings dialog
     * is shown and the fallback is used, so turning location on later does not change the
     * coordinate sent with a create request.
     */
    public void loadLocation() {
        gpsTracker = new LocationTracker(getActivity());
        if (gpsTracker.isLocationAvailable()) {
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
            if (latitude == 0 && longitude == 0) {
                location = new LatLng(1.298427, 103.782592);
            } else {
                location = new LatLng(latitude, longitude);
            }
        } else {
            gpsTracker.showLocationSettingsDialog();
            location = new LatLng(1.298427, 103.782592);
        }
    }
}
