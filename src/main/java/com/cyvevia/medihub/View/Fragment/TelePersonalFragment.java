/*
 * Collects a telemedicine registrant's contact, nationality, address and emergency-contact
 * details, then requests a token and an OTP from a remote service before handing off to an OTP
 * screen. onCreateView reads the member passed in the arguments, loads the language JSON that
 * fills the country-code and nationality lists, and wires click handlers. onViewCreated copies the
 * member's identity into read-only fields and attaches one text watcher that gates the Next
 * button. On Next, inputs are validated, packed into a FullerUser serialized as JSON, and sent
 * through requestToken, then requestOtp, then openOtpScreen, each step starting only after the
 * previous call returns 201.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Dialogs.AddressTeleDialog;
import com.cyvevia.medihub.Model.CreateOTPReturnObj;
import com.cyvevia.medihub.Model.CreateTokenReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.TeleCountryCodeItem;
import com.cyvevia.medihub.Model.TeleMedOTP;
import com.cyvevia.medihub.Model.TeleNationalityItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Identity fields come from the lfMember argument, contact fields from user input and the address
 * dialogs; all are assembled into one JSON payload only when Next succeeds validation and the
 * network check.
 */
public class TelePersonalFragment extends Fragment {

    @BindView(R.id.imgBackPI)
    ImageView imgBackPI;
    @BindView(R.id.emergency_number)
    EditText emergency_mobile;
    @BindView(R.id.emergency_name)
    EditText emergency_name;
    @BindView(R.id.emergency_relationship)
    EditText emergency_rel;
    @BindView(R.id.txt_nationality)
    TextView txt_nationality;
    @BindView(R.id.editCountryCode)
    EditText editCountryCode;
    @BindView(R.id.ec_countryCode)
    EditText ec_countryCode;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.txt_location)
    TextView txt_location;
    @BindView(R.id.txt_gender)
    TextView txt_gender;
    @BindView(R.id.txt_nric)
    TextView txt_nric;
    @BindView(R.id.txt_date_of_birth)
    TextView txt_date_of_birth;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.txt_full_name)
    TextView txt_full_name;
    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.tv_full_name)
    TextView tv_full_name;
    @BindView(R.id.tv_nric)
    TextView tv_nric;
    @BindView(R.id.tv_date_of_birth)
    TextView tv_date_of_birth;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_personal_info)
    TextView tv_personal_info;
    @BindView(R.id.tv_nationality)
    TextView tv_nationality;
    @BindView(R.id.tv_delivery_address)
    TextView tv_delivery_address;
    @BindView(R.id.tv_current_location)
    TextView tv_current_location;
    @BindView(R.id.tv_emergency_number)
    TextView tv_emergency_number;
    @BindView(R.id.tv_emergency_name)
    TextView tv_emergency_name;
    @BindView(R.id.tv_emergency_rel)
    TextView tv_emergency_rel;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.editEmail)
    EditText editEmail;
    @BindView(R.id.rlt_nationality)
    RelativeLayout rlt_nationality;
    @BindView(R.id.rlt_address)
    RelativeLayout rlt_address;
    @BindView(R.id.rlt_location)
    RelativeLayout rlt_location;
    @BindView(R.id.tvTelRegistration)
    TextView tvTelRegistration;
    @BindView(R.id.tvTelWarning)
    TextView tvTelWarning;

    /**
     * Created lazily by whichever request runs first and shared by the token and OTP calls;
     * onDestroyView dismisses it if still visible.
     */
    private ProgressDialog progressDialog;
    private AddressTeleDialog addressDialog;

    /**
     * Index into memberList read from the "position" preference; used to pick the company name.
     */
    private int position;
    /**
     * Set by a country-code list selection and overwritten in onNextClicked from the field's text,
     * so the text field is what gets sent.
     */
    private String countryCode = "";
    private String mobileNo = "";
    private String emailAddr = "";
    private String fullName = "";
    private String nric = "";
    /**
     * Epoch milliseconds of the member's DOB as a string; stays empty if the DOB text fails to
     * parse.
     */
    private String dobMillis = "";
    private String dob = "";
    private String gender = "";
    /**
     * "1" for Male, "2" for Female, "0" for anything else, derived in onCreateView.
     */
    private String genderCode = "";
    /**
     * JSON returned by the address dialog under request code 1 and parsed back into a delivery
     * address in onNextClicked.
     */
    private String deliveryAddressJson = "";
    /**
     * JSON returned under request code 2 and parsed into the location address in onNextClicked.
     */
    private String locationJson = "";
    private String lfMemberJson = "";
    private String nationality = "";
    private String companyId = "";
    private String companyName = "";
    private String fullerUserJson = "";
    private String emergencyName = "";
    private String emergencyRelationship = "";
    private String emergencyCountryCode = "";
    private String emergencyMobile = "";

    private FullerUser fullerUser = null;

    /**
     * Holds whichever list dialog was shown most recently; the adapters cancel it after a pick,
     * which works because only one list dialog is open at a time.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    private String deliveryAddressText = "";
    private String locationText = "";

    List<MemberList> memberList = new ArrayList<>();

    /**
     * Code values copied from the language data in the same order, so a row position here matches
     * the same position in the language country-code list.
     */
    private ArrayList<String> countryCodes = new ArrayList<>();
    MobileUser mobileUser;
    private LFFamilyMemberList lfFamilyMember = null;
    /**
     * English nationality names from the language data, shown in the nationality picker.
     */
    private List<String> nationalities = new ArrayList<>();
    /**
     * Parsed in loadLanguage; nearly every method reads it, so loadLanguage must run in
     * onCreateView before the lists are built and before onViewCreated.
     */
    LanguageRetunObj languageData;

    /**
     * Shows countryCodes as a list; the adapter handles clicks itself, so the builder is given no
     * click listener.
     */
    private void showCountryCodeDialog(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter();
        builder.setAdapter(countryCodeAdapter, null);

        dialog = builder.show();
    }

    private void showEmergencyCodeDialog(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

        EcCountryCodeAdapter ecCountryCodeAdapter = new EcCountryCodeAdapter();
        builder.setAdapter(ecCountryCodeAdapter, null);

        dialog = builder.show();
    }

    private void showNationalityDialog(View v) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

        NationalityAdapter nationalityAdapter = new NationalityAdapter();
        builder.setAdapter(nationalityAdapter, null);

        dialog = builder.show();
    }

    /**
     * Opens the address dialog in mode "0" with both current JSON strings; request code 1 routes
     * its result into the delivery-address fields in onActivityResult.
     */
    private void showDeliveryAddressDialog(View v) {
        addressDialog = AddressTeleDialog.newInstance("0", deliveryAddressJson, locationJson, false);
        addressDialog.setTargetFragment(TelePersonalFragment.this, 1);
        addressDialog.show(getFragmentManager(), AddressTeleDialog.TAG);
    }

    private void showLocationDialog(View v) {
        // The last argument is true only when a delivery address has already been chosen, so the
        // dialog receives that state when opened for the current location.
        if (txt_address.getText().toString().equals("")) {
            addressDialog = AddressTeleDialog.newInstance("1", deliveryAddressJson, locationJson, false);
        } else {
            addressDialog = AddressTeleDialog.newInstance("1", deliveryAddressJson, locationJson, true);
        }
        // Request code 2 makes onActivityResult store the result as the location rather than the
        // delivery address.
        addressDialog.setTargetFragment(TelePersonalFragment.this, 2);
        addressDialog.show(getFragmentManager().beginTransaction(), AddressTeleDialog.TAG);
    }

    /**
     * Row adapter for the mobile-number country-code picker; selecting a row sets both the visible
     * field and countryCode.
     */
    private class CountryCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryCodes.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are reused when the list scrolls, so the text and click listener are set on
            // every call to reflect the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txtfilter = (TextView) convertView.findViewById(R.id.txt_filter);
            txtfilter.setText(countryCodes.get(position));
            txtfilter.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the code from the language list rather than countryCodes; both hold
                    // the same values in the same order, so the position resolves to the displayed
                    // entry.
                    editCountryCode.setText(languageData.getTelemed().getCountryCode().get(position).getCodeValue());
                    countryCode = languageData.getTelemed().getCountryCode().get(position).getCodeValue();
                    notifyDataSetChanged();
                    // Closes the picker through the shared dialog field.
                    dialog.cancel();
                }
            });

            return convertView;
        }
    }

    /**
     * Same as CountryCodeAdapter but writes to the emergency-contact code field and
     * emergencyCountryCode.
     */
    private class EcCountryCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryCodes.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txtfilter = (TextView) convertView.findViewById(R.id.txt_filter);
            txtfilter.setText(countryCodes.get(position));
            txtfilter.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ec_countryCode.setText(languageData.getTelemed().getCountryCode().get(position).getCodeValue());
                    emergencyCountryCode = languageData.getTelemed().getCountryCode().get(position).getCodeValue();
                    notifyDataSetChanged();
                    dialog.cancel();
                }
            });

            return convertView;
        }
    }

    /**
     * Nationality picker adapter; a pick fills txt_nationality, which fires the text watcher that
     * may enable Next.
     */
    private class NationalityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nationalities.size();
        }

        @Override
        public Object getItem(int position) {
            return nationalities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txtfilter = (TextView) convertView.findViewById(R.id.txt_filter);
            txtfilter.setText(nationalities.get(position));
            txtfilter.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_nationality.setText(nationalities.get(position));
                    nationality = nationalities.get(position);
                    notifyDataSetChanged();
                    dialog.cancel();
                }
            });

            return convertView;
        }
    }

    /**
     * Builds a result intent with the same two extra keys that onActivityResult reads:
     * "addressData" for the JSON and "full_address" for display text.
     */
    public static Intent createResultIntent(String addressData, String full_address) {
        Intent intent = new Intent();
        intent.putExtra("addressData", addressData);
        intent.putExtra("full_address", full_address);
        return intent;
    }

    /**
     * Results that are not RESULT_OK are ignored, so cancelling an address dialog keeps the
     * previous address. Setting txt_address or txt_location also triggers the text watcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                deliveryAddressText = data.getStringExtra("full_address");
                txt_address.setText(deliveryAddressText);
                deliveryAddressJson = data.getStringExtra("addressData");
            } else if (requestCode == 2) {
                locationText = data.getStringExtra("full_address");
                txt_location.setText(locationText);
                locationJson = data.getStringExtra("addressData");
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bound views must exist before loadLanguage sets labels and before bindListeners attaches
        // handlers.
        View view = inflater.inflate(R.layout.fragment_tele_registration, container, false);
        ButterKnife.bind(this, view);

        // Pan mode keeps the focused field visible above the soft keyboard without resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // The loop leaves the last stored mobile user in mobileUser; with none stored it stays
        // null.
        for (MobileUser mobileUserData : realmDbHelper.queryMobileUsers()) {
            this.mobileUser = mobileUserData;
        }

        memberList.addAll(realmDbHelper.getAllMembers());
        position = PrefUtils.getInt(getActivity(), "position");
        Timber.d("userData %s", position);

        Bundle bundle = this.getArguments();
        // The "lfMember" argument is a JSON LFFamilyMemberList; it supplies name, NRIC, DOB and
        // gender, and is passed on unchanged to the OTP screen.
        if (bundle != null) {
            lfMemberJson = bundle.getString("lfMember");
            Timber.d("lfMember %s", lfMemberJson);
            com.google.gson.Gson gson = new com.google.gson.Gson();
            if (lfMemberJson != null) {
                lfFamilyMember = gson.fromJson(lfMemberJson, LFFamilyMemberList.class);
                fullName = lfFamilyMember.getFullName();
                nric = lfFamilyMember.getNRIC();
                dob = lfFamilyMember.getDOB();
                // The pattern expects text such as "05-Mar-1990"; month names are parsed in the
                // device's default locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                // Starts as the current time, so a member without a DOB gets now as dobMillis; a
                // ParseException skips the assignment and leaves dobMillis empty.
                Date date = new Date();
                try {
                    if (lfFamilyMember.getDOB() != null) {
                        date = simpleDateFormat.parse(lfFamilyMember.getDOB());
                    }
                    dobMillis = String.valueOf(date.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Mapping example: "Female" gives genderCode "2"; a value such as "Unknown" gives
                // "0".
                gender = lfFamilyMember.getGender();
                if (gender.equals("Male")) {
                    genderCode = "1";
                } else if (gender.equals("Female")) {
                    genderCode = "2";
                } else {
                    genderCode = "0";
                }
            }
        }
        // Must come before the loops below because they read languageData.
        loadLanguage();
        //Country Code
        List<TeleCountryCodeItem> langCountryCode = languageData.getTelemed().getCountryCode();
        // Only code values are kept for display; onClick handlers look up the same index in the
        // language list.
        for (int i = 0; i < langCountryCode.size(); i++) {
            countryCodes.add(langCountryCode.get(i).getCodeValue());
        }

        //Nationality
        List<TeleNationalityItem> langNationality = languageData.getTelemed().getNationality();
        for (int i = 0; i < langNationality.size(); i++) {
            nationalities.add(langNationality.get(i).getNationalityEN());
        }

        // Looks for the passed member among stored members by UUID, compared case-insensitively;
        // on a match the company comes from the mobile user and the member at the stored position.
        for(MemberList members : memberList){
            Timber.d(members.getMemberUUID() + "==" + lfFamilyMember.getMemberID());
            if(members.getMemberUUID().equalsIgnoreCase(lfFamilyMember.getMemberID())){
                companyId = mobileUser.getCompanyID();
                companyName = memberList.get(position).getCompanyName();
                companyId = mobileUser.getCompanyID();
            }
        }

        // Runs after loadLanguage and view binding, so the dialogs opened by these handlers find
        // their data ready.
        bindListeners();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Avoids leaving a progress dialog attached to a view that no longer exists if a request
        // is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume Personal");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Next starts disabled; only the text watcher can enable it once every required field has
        // text.
        disableNextButton();

        // These fields are filled before the watcher is attached below, and none of them is
        // watched, so they never affect the Next button.
        txt_full_name.setText(fullName);
        txt_nric.setText(nric);
        txt_date_of_birth.setText(dob);
        txt_gender.setText(gender);

        // Both code fields default to entry 33 of the language country-code list, so that list
        // needs at least 34 entries.
        editCountryCode.setText(languageData.getTelemed().getCountryCode().get(33).getCodeValue());
        ec_countryCode.setText(languageData.getTelemed().getCountryCode().get(33).getCodeValue());

        // All eight watched fields share one watcher, which re-checks every field after any single
        // edit.
        editMobile.addTextChangedListener(fieldTextWatcher);
        editEmail.addTextChangedListener(fieldTextWatcher);
        txt_address.addTextChangedListener(fieldTextWatcher);
        txt_location.addTextChangedListener(fieldTextWatcher);
        txt_nationality.addTextChangedListener(fieldTextWatcher);
        emergency_mobile.addTextChangedListener(fieldTextWatcher);
        emergency_name.addTextChangedListener(fieldTextWatcher);
        emergency_rel.addTextChangedListener(fieldTextWatcher);
    }

    private void bindListeners() {
        // Method references keep each handler in a named method; the View argument is unused by
        // all of them.
        editCountryCode.setOnClickListener(this::showCountryCodeDialog);
        ec_countryCode.setOnClickListener(this::showEmergencyCodeDialog);
        rlt_nationality.setOnClickListener(this::showNationalityDialog);
        rlt_address.setOnClickListener(this::showDeliveryAddressDialog);
        rlt_location.setOnClickListener(this::showLocationDialog);
        btnNext.setOnClickListener(this::onNextClicked);
        imgBackPI.setOnClickListener(this::onBackClicked);
    }

    /**
     * Picks the raw JSON for the saved language key; any value other than SCN, TCN, MAY or TA
     * falls back to English.
     */
    private void loadLanguage(){
        String languagePref = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
        int langRes;
        if(languagePref.equals("SCN")) {
            langRes = R.raw.lang_scn;
        }else if(languagePref.equals("TCN")) {
            langRes = R.raw.lang_tcn;
        }else if(languagePref.equals("MAY")) {
            langRes = R.raw.lang_may;
        }else if(languagePref.equals("TA")) {
            langRes = R.raw.lang_ta;
        }else {
            langRes = R.raw.lang_en;
        }
        // The whole resource is read into memory and parsed with Gson into LanguageRetunObj.
        String languageString = StreamUtils.readStreamToString(getResources().openRawResource(langRes));
        languageData = new com.google.gson.Gson().fromJson(languageString, LanguageRetunObj.class);

        // These labels stay English whatever the language; Html.fromHtml renders the trailing
        // asterisk in red to mark the field as required.
        tv_mobile.setText(Html.fromHtml("MOBILE NO <font color='red'>*</font>"));
        tv_email.setText(Html.fromHtml("EMAIL ADDRESS <font color='red'>*</font>"));
        tv_nationality.setText(Html.fromHtml("NATIONALITY <font color='red'>*</font>"));
        tv_delivery_address.setText(Html.fromHtml("DELIVERY ADDRESS <font color='red'>*</font>"));
        tv_current_location.setText(Html.fromHtml("CURRENT LOCATION <font color='red'>*</font>"));
        tv_emergency_name.setText(Html.fromHtml("NAME <font color='red'>*</font>"));
        tv_emergency_rel.setText(Html.fromHtml("RELATIONSHIP <font color='red'>*</font>"));
        tv_emergency_number.setText(Html.fromHtml("MOBILE NO <font color='red'>*</font>"));
        // Only the title and the Next button text come from the loaded language data.
        tvTelRegistration.setText(languageData.getTelemed().getPersonalinfo());
        btnNext.setText(languageData.getTelemed().getNext());
    }

    /**
     * Only presence is checked here; length and email-format rules are applied in validateInputs
     * when Next is pressed.
     */
    private final TextWatcher fieldTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enable the next button only when all required fields are filled
            if (editMobile.getText().toString().length() != 0 &&
                    editEmail.getText().toString().length() != 0 &&
                    txt_nationality.getText().toString().length() != 0 &&
                    txt_address.getText().toString().length() != 0 &&
                    txt_location.getText().toString().length() != 0 &&
                    emergency_mobile.getText().toString().length() != 0 &&
                    emergency_name.getText().toString().length() != 0 &&
                    emergency_rel.getText().toString().length() != 0) {
                enableNextButton();
            } else {
                disableNextButton();
            }
        }
    };

    private void disableNextButton() {
        btnNext.setEnabled(false);
    }

    private void enableNextButton() {
        btnNext.setEnabled(true);
    }

    /**
     * Writes "false" to the "dialog" preference and replaces the frame content with HomeFragment
     * without adding to the back stack, so Back does not return here.
     */
    private void goToHome() {
        HomeFragment homeFragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), "dialog", "false");
        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.replace(R.id.frame, homeFragment);
        fm.commit();
    }

    /**
     * Every check runs even after one fails, so several toasts can be queued in one press; the
     * result is false if any check fails. Example: mobile "1234" fails with "Mobile number not
     * correct" because its length 4 is under 5.
     */
    private boolean validateInputs() {
        boolean isSuccess = true;
        if (editMobile.getText().toString().isEmpty()) {
            showToast("Mobile number cannot be empty");
            isSuccess = false;
        } else if (editMobile.getText().toString().length() < 5) {
            isSuccess = false;
            showToast("Mobile number not correct");
        }

        if (txt_nationality.getText().toString().equals("")) {
            showToast("Nationality cannot be empty");
            isSuccess = false;
        }

        // An empty email passes this check, but the text watcher already keeps Next disabled while
        // the email is empty.
        if (!editEmail.getText().toString().isEmpty() && !AppUtils.isValidEmail(editEmail.getText().toString())) {
            showToast("Please enter valid email address");
            isSuccess = false;
        }

        if (txt_address.getText().toString().equals("")) {
            showToast("Delivery address cannot be empty");
            isSuccess = false;
        }
        if (txt_location.getText().toString().equals("")) {
            showToast("Current location cannot be empty");
            isSuccess = false;
        }
        // Same rule as the main mobile number: empty is reported separately, and fewer than 5
        // characters counts as incorrect.
        if (emergency_mobile.getText().toString().isEmpty()) {
            showToast("Emergency number cannot be empty");
            isSuccess = false;
        } else if (emergency_mobile.getText().toString().length() < 5) {
            isSuccess = false;
            showToast("Emergency number not correct");
        }
        if (emergency_name.getText().toString().equals("")) {
            showToast("Emergency name cannot be empty");
            isSuccess = false;
        }
        if (emergency_rel.getText().toString().equals("")) {
            showToast("Relationship cannot be empty");
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Runs validation first, then requires a network connection; without one only a localized
     * toast is shown and no request is sent.
     */
    private void onNextClicked(View v) {
        if (validateInputs()) {
            if (AppUtils.isNetworkAvailable(getContext())) {
                mobileNo = editMobile.getText().toString();
                // Fields are re-read from the views here, so manual edits to the code fields
                // override values set by the pickers.
                countryCode = editCountryCode.getText().toString();
                emailAddr = editEmail.getText().toString();

                emergencyCountryCode = ec_countryCode.getText().toString();
                emergencyMobile = emergency_mobile.getText().toString();
                emergencyName = emergency_name.getText().toString();
                emergencyRelationship = emergency_rel.getText().toString();

                com.google.gson.Gson gson = new com.google.gson.Gson();

                // The address JSON strings are set in onActivityResult together with the address
                // texts that validation requires, so both have come from the dialogs by this
                // point.
                FullerUser.Address locationAddress = gson.fromJson(locationJson, FullerUser.Address.class);
                FullerUser.DeliveryAddress deliveryAddress = gson.fromJson(deliveryAddressJson, FullerUser.DeliveryAddress.class);
                // Company id and name come from the member match in onCreateView and remain empty
                // if no stored member matched.
                FullerUser.Company company = new FullerUser.Company(companyId, companyName);

                FullerUser.EmergencyContact emergencyContact = new FullerUser.EmergencyContact
                        (
                                emergencyName,
                                emergencyRelationship,
                                emergencyCountryCode,
                                emergencyMobile
                        );

                // Identity values come from the lfMember argument, contact and address values from
                // this screen; the literals "1", "sync" and "" are sent as they are.
                fullerUser = new FullerUser(
                        fullName,
                        "1",
                        nric,
                        dobMillis,
                        genderCode,
                        countryCode,
                        mobileNo,
                        emailAddr,
                        locationAddress,
                        deliveryAddress,
                        emergencyContact,
                        company,
                        "sync",
                        "",
                        nationality
                );

                // The JSON is kept in a field so the OTP callback can pass it to openOtpScreen
                // later.
                fullerUserJson = gson.toJson(fullerUser);
                requestToken(countryCode, mobileNo, emailAddr);
            } else {
                Toast.makeText(getActivity(), languageData.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onBackClicked(View v) {
        goToHome();
    }

    /**
     * Second step of the chain, called only after a 201 from requestToken; a 201 here opens the
     * OTP screen with the same token and contact details.
     */
    private void requestOtp(String tokenId, String countryCode, String mobileNo, String emailAddr) {
        // Reuses the dialog created by requestToken, which its callback has already dismissed, and
        // shows it again for this call.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        TeleMedOTP apiParameter = new TeleMedOTP(emailAddr, mobileNo, countryCode, tokenId);

        ApiClients.getMfaClient().create(MediHubApiService.class).createOtp(apiParameter)
                .enqueue(new Callback<CreateOTPReturnObj>() {
                    @Override
                    public void onResponse(Call<CreateOTPReturnObj> call, Response<CreateOTPReturnObj> response) {
                        // Dismissed before branching so the dialog is gone whether the OTP screen
                        // opens or an error dialog appears.
                        progressDialog.dismiss();
                        // Only a 201 together with isSuccessful() counts as success. Other codes, including
                        // 200, fall into the error branch.
                        if (response.isSuccessful() && response.code() == 201) {
                            openOtpScreen(tokenId, countryCode, mobileNo, emailAddr, fullerUserJson);
                        } else {
                            String message = "";
                            int responseCode = response.code();
                            // 401 and 501 get fixed English messages; any other non-success code
                            // shows the localized no-server alert.
                            if (responseCode == 401) {
                                message = "There is a problem in parameters";
                            } else if (responseCode == 501) {
                                message = "Internal Server Error. Please Contact your Administrator";
                            } else {
                                message = languageData.getAlerts().getNoserver();
                            }
                            AppUtils.showErrorDialog(getContext(), "", message, languageData.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateOTPReturnObj> call, Throwable t) {
                        // Network or conversion failures show the same localized no-server alert
                        // as unmapped status codes.
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                        String message = t.getMessage();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * First step of the chain; shows progress, requests a token with fixed credentials, and on a
     * 201 passes the token to requestOtp.
     */
    private void requestToken(String countryCode, String mobileNo, String emailAddr) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        ApiClients.getMfaClient().create(MediHubApiService.class).createToken("YOUR_APP_ID", "YOUR_CLIENT_ID", "YOUR_SECRET_KEY")
                .enqueue(new Callback<CreateTokenReturnObj>() {
                    @Override
                    public void onResponse(Call<CreateTokenReturnObj> call, Response<CreateTokenReturnObj> response) {
                        progressDialog.dismiss();
                        if (response.isSuccessful() && response.code() == 201) {
                            // A 201 is expected to carry a body; its token id becomes the last
                            // argument of the OTP request.
                            String tokenId = response.body().getTokenId();
                            Timber.d("teleMed OTP Token received");
                            requestOtp(tokenId, countryCode, mobileNo, emailAddr);
                        } else {
                            String message = "";
                            int responseCode = response.code();
                            // Status mapping matches requestOtp except the 501 text, which differs
                            // between the two calls.
                            if (responseCode == 401) {
                                message = "There is a problem in parameters";
                            } else if (responseCode == 501) {
                                message = "An unhandled exception was thrown by service.";
                            } else {
                                message = languageData.getAlerts().getNoserver();
                            }
                            AppUtils.showErrorDialog(getContext(), "", message, languageData.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateTokenReturnObj> call, Throwable t) {
                        // Any thrown failure ends the chain here; the user must press Next again
                        // to retry from the token step.
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                        String message = t.getMessage();
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Passes the token, contact details, user JSON and the original lfMember JSON to
     * TeleOTPFragment as arguments.
     */
    private void openOtpScreen(String tokenId, String countryCode, String mobileNo, String emailAddr, String fullerUserJson) {
        Bundle data = new Bundle();
        data.putString("tokenID", tokenId);
        data.putString("countryCode", countryCode);
        data.putString("mobileNo", mobileNo);
        data.putString("emailAddr", emailAddr);
        data.putString("fullerUser", fullerUserJson);
        data.putString("lfMember", lfMemberJson);

        Fragment teleOTPFragment = new TeleOTPFragment();
        FragmentTransaction mFragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
        teleOTPFragment.setArguments(data);
        // Adding rather than replacing keeps this fragment and its entered values alive underneath
        // the OTP screen.
        mFragmentManager.add(R.id.frame,teleOTPFragment);
        // Hiding this fragment keeps its views from showing behind the new one while they stay
        // intact.
        mFragmentManager.hide(TelePersonalFragment.this);
        // The back-stack entry lets Back remove the OTP screen and show this fragment again with
        // its fields unchanged.
        mFragmentManager.addToBackStack(TelePersonalFragment.class.getName());
        mFragmentManager.commit();
    }

    /**
     * Short toast on the host activity; validateInputs uses it for each failed check.
     */
    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
