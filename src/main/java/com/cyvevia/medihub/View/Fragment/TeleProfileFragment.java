/*
 * Shows a telemedicine profile form prefilled from a user-info JSON in the fragment arguments and
 * an optional family-member JSON, lets the user edit contact, nationality, address and
 * emergency-contact fields, and saves them to the server. onCreateView parses the arguments and
 * the language file into fields. onViewCreated then copies those fields into the views and
 * attaches one shared TextWatcher, which enables Save when every required field is filled and
 * something differs from the loaded values. The address pickers run as target-fragment dialogs
 * whose results come back through onActivityResult with request codes 3 and 4. On submit,
 * validateForm gates a FullerUser built from the form: an unchanged mobile number goes to
 * syncFullerUser and then fetchLfUserInfo, while a changed one goes through requestToken,
 * requestOtp and an OTP fragment that carries the serialized user.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Dialogs.AddressTeleDialog;
import com.cyvevia.medihub.Model.CreateOTPReturnObj;
import com.cyvevia.medihub.Model.CreateTokenReturnObj;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.TeleMedOTP;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TeleProfileFragment extends Fragment {

    /**
     * Index into memberList read from the "position" preference; it is used only as the fallback
     * source of the company name when the user info has none.
     */
    private int selectedPosition;
    /**
     * Last MobileUser row returned by the Realm query in onCreateView; it supplies the company id
     * when the user info's company has none.
     */
    MobileUser mobileUser;
    /**
     * mobileCountryCode, mobileNumber and email are filled from the form only at submit time;
     * accountToken comes from preferences and is sent as the token on both the save call and the
     * user-info call.
     */
    private String mobileCountryCode = "",mobileNumber = "",email = "",accountToken;
    /**
     * Address JSON strings in the shape of the server's address objects. They are seeded from the
     * loaded user info, handed to AddressTeleDialog, replaced from its results, and parsed back
     * into FullerUser addresses on submit. The location string maps to the user's Address and the
     * delivery string to DeliveryAddress.
     */
    private String deliveryAddressJson = "",locationAddressJson = "";
    @BindView(R.id.rlt_address) RelativeLayout rlt_address;
    @BindView(R.id.txt_address) TextView txt_address;
    @BindView(R.id.txt_location) TextView txt_location;
    /**
     * Display text of an address picked in this session; it stays empty until a picker returns,
     * and the TextWatcher compares it with the initial text shown.
     */
    private String locationText = "", deliveryText = "";
    @BindView(R.id.btn_next) Button btnNext;
    /**
     * Holds whichever picker dialog was shown last, so the adapters' click handlers can cancel it.
     */
    private AlertDialog dialog;

    List<MemberList> memberList = new ArrayList<>();
    /**
     * Shared spinner for syncFullerUser and fetchLfUserInfo, created lazily on first use and
     * dismissed in onDestroyView.
     */
    private ProgressDialog progressDialog;

    /**
     * Country code strings in the same order as the language file's country code list, so an
     * adapter position indexes both lists.
     */
    private ArrayList<String> countryCodeList = new ArrayList<>();
    private LFUserInfoReturnObj.Data lfUserData = null;
    /**
     * The saved values and nationality hold what was loaded and are the baseline the TextWatcher
     * compares against; initialAddressText and initialLocationText are captured after the address
     * views are first filled.
     */
    private String savedCountryCode="",savedMobile="",savedEmail="",fullName="",nric="",dateOfBirthMillis="",genderName="",genderCode="",
                   initialAddressText="",initialLocationText="",certificateType="",nationality="";
    private String addressLine1="",addressLine2="",addressLine3="",addressPostalCode="";
    private String deliveryLine1="",deliveryLine2="",deliveryLine3="",deliveryPostalCode="";
    private String dateOfBirthText = "";
    private String companyId="",companyName="";
    /**
     * fullerUserJson is the serialized FullerUser from the last submit, handed to the OTP screen;
     * the emergency fields start from the loaded contact and are overwritten from the form on
     * submit.
     */
    private String fullerUserJson = "",emergencyName="",emergencyRelationship="",emergencyCountryCode="",
                   emergencyMobile="";
    private FullerUser fullerUser = null;
    @BindView(R.id.img_back) ImageView imgBackPI;
    @BindView(R.id.txt_date_of_birth) TextView txt_date_of_birth;
    @BindView(R.id.txt_gender) TextView txt_gender;
    @BindView(R.id.txt_full_name) TextView txt_full_name;
    @BindView(R.id.txt_nric) TextView txt_nric;
    @BindView(R.id.editCountryCode) EditText editCountryCode;
    @BindView(R.id.editMobile) EditText editMobile;
    @BindView(R.id.editEmail) EditText editEmail;
    @BindView(R.id.txt_nationality) TextView txt_nationality;
    @BindView(R.id.tv_gender) TextView tv_gender;
    @BindView(R.id.tv_date_of_birth) TextView tv_date_of_birth;
    @BindView(R.id.tv_full_name) TextView tv_full_name;
    @BindView(R.id.tv_nric) TextView tv_nric;
    @BindView(R.id.tv_personal_info) TextView tv_personal_info;
    @BindView(R.id.tv_mobile) TextView tv_mobile;
    @BindView(R.id.tv_email) TextView tv_email;
    @BindView(R.id.tv_nationality) TextView tv_nationality;
    @BindView(R.id.tv_delivery_address) TextView tv_delivery_address;
    @BindView(R.id.tv_current_location) TextView tv_current_location;
    @BindView(R.id.emergency_name) EditText emergency_name;
    @BindView(R.id.emergency_mobile) EditText emergency_mobile;
    @BindView(R.id.ec_countryCode) EditText ec_countryCode;
    @BindView(R.id.emergency_rel) EditText emergency_rel;
    @BindView(R.id.tv_emergency_name) TextView tv_emergency_name;
    @BindView(R.id.tv_emergency_rel) TextView tv_emergency_rel;
    @BindView(R.id.tv_emergency_number) TextView tv_emergency_number;
    @BindView(R.id.rlt_location) RelativeLayout rlt_location;
    @BindView(R.id.rlt_nationality) RelativeLayout rlt_nationality;
    @BindView(R.id.tv_registration) TextView tvTelRegistration;
    @BindView(R.id.tv_warning) TextView tvTelWarning;

    /**
     * Parsed language file; besides labels it provides the country code list, the nationality list
     * and the alert texts, so loadLanguage must run before anything reads it.
     */
    LanguageRetunObj languageData;
    private AddressTeleDialog addressDialog;
    private String userDataJson;

    /**
     * pageType is "profile" when this fragment was recreated after a save and empty otherwise, and
     * onBackClick branches on it; lfMemberJson is forwarded unchanged to every screen opened from
     * here.
     */
    private String pageType = "",lfMemberJson = "";
    private LFFamilyMemberList lfFamilyMember = null;
    private List<String> nationalityList = new ArrayList<>();

    /**
     * Picks a raw JSON language resource from the stored language code (SCN, TCN, MAY or TA, with
     * anything else falling back to English), parses it with Gson into languageData and sets the
     * header label from it. Because it writes to bound views, it must run after ButterKnife.bind.
     */
    @SuppressLint("SetTextI18n")
    private void loadLanguage(){
        String langVal = "";
        langVal = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        int resId;
        if(langVal.equals("SCN"))
            resId = R.raw.lang_scn;
        else if(langVal.equals("TCN"))
            resId = R.raw.lang_tcn;
        else if(langVal.equals("MAY"))
            resId = R.raw.lang_may;
        else if(langVal.equals("TA"))
            resId = R.raw.lang_ta;
        else
            resId = R.raw.lang_en;

        InputStream iStream = getResources().openRawResource(resId);
        String jsonString =  StreamUtils.readString(iStream);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        languageData = gson.fromJson(jsonString, LanguageRetunObj.class);

        tvTelRegistration.setText(languageData.getTelemed().getTeleProfile());

        // The warning and button texts are fixed English strings, not values from the language
        // file.
        tvTelWarning.setText("Edit and update your profile");
        btnNext.setText("Save Profile");


    }

    private void showToast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks for storage/media and camera permissions. From API 33 (TIRAMISU) on, the entries are
     * READ_MEDIA_IMAGES and CAMERA, since WRITE_EXTERNAL_STORAGE can no longer be granted there;
     * before that they are READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE and CAMERA. Listeners are
     * bound here only when all of them are already granted.
     */
    private void verifyPermissions() {
        Timber.d("verifyPermissions: asking user for permissions");

        String[] permissions;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{android.Manifest.permission.READ_MEDIA_IMAGES
                    , Manifest.permission.CAMERA};
        } else {
            permissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE
                    , android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA};
        }

        // The check reads indexes 0, 1 and the last entry. On API 33 and later, index 1 and the
        // last entry are both CAMERA; before that, all three permissions are checked. Request code
        // 8 is the code onRequestPermissionsResult receives.
        if ((androidx.core.content.ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[0]) != PackageManager.PERMISSION_GRANTED) ||
                (androidx.core.content.ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[1]) != PackageManager.PERMISSION_GRANTED)||
                (androidx.core.content.ContextCompat.checkSelfPermission(getContext().getApplicationContext(), permissions[permissions.length - 1]) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(getActivity(), permissions, 8);
        } else bindClickListeners();


    }

    /**
     * Wires each tappable view to its handler by method reference. Setting a listener again
     * replaces the old one, so calling this from both verifyPermissions and onCreateView still
     * leaves one handler per view.
     */
    private void bindClickListeners(){
        editCountryCode.setOnClickListener(this::showMobileCountryCodePicker);
        ec_countryCode.setOnClickListener(this::showEmergencyCountryCodePicker);
        rlt_nationality.setOnClickListener(this::showNationalityPicker);
        rlt_address.setOnClickListener(this::openDeliveryAddress);
        rlt_location.setOnClickListener(this::openLocationAddress);
        btnNext.setOnClickListener(this::onSubmitClick);
        imgBackPI.setOnClickListener(this::onBackClick);
    }

    //sync user profile to the server
    private void syncFullerUser(){
        // Posts fullerUser, which onSubmitClick must have built first, together with the request
        // type, the host name stored under LIVEFULLER_KEY and accountToken. The one spinner field
        // is reused across calls.
        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService api = ApiClients.getApiV2Client().create(MediHubApiService.class);
        String hostName = PrefUtils.getString(getContext(),"LIVEFULLER_KEY");
        String appRequestType = "CLIENT_MEDI_HUB";
        String token = this.accountToken;
        Call<FulerUserReturnObj> resultCall = api.saveUserInfo(fullerUser,appRequestType,hostName,token);

        resultCall.enqueue(new retrofit2.Callback<FulerUserReturnObj>() {
            @Override
            public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {

                progressDialog.dismiss();
                AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                                languageData.getCustomTranslation().getOk(), null);

                String errMsg = t.getMessage();

                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {

                progressDialog.dismiss();

                if(response.isSuccessful()) {
                    // Only the code string inside a successful body counts as success: code
                    // SUC_200 leads to fetchLfUserInfo to reload the saved profile, while any
                    // other code shows the server's own message.
                    if (response.body().getCode().equals("SUC_200")){
                       fetchLfUserInfo();
                    }else{

                        String errMsg = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(),"",errMsg, languageData.getCustomTranslation().getOk(), null);

                    }
                }
                else {
                    // An HTTP error status shows the language file's no-server alert rather than
                    // any body text.
                    AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                            languageData.getCustomTranslation().getOk(), null);
                }

            }
        });
    }


    private void disableNext() {
        btnNext.setEnabled(false);
    }

    private void enableNext() {
        btnNext.setEnabled(true);
    }

    /**
     * Shared watcher attached in onViewCreated to nine input views; it re-evaluates the whole form
     * on every change, whichever view fired.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // First gate: if any required view is empty, Save stays disabled. For example,
            // clearing the email keeps the button off even if other fields changed.
            if (editMobile.getText().toString().length()==0 || editEmail.getText().toString().length()==0
                    || txt_nationality.getText().toString().length()==0 || txt_address.getText().toString().length()==0
                    || txt_location.getText().toString().length()==0 || emergency_mobile.getText().toString().length()==0
                    || emergency_name.getText().toString().length()==0 || emergency_rel.getText().toString().length()==0){
                disableNext();

            }else{

                // Second gate: if every field equals its loaded value, there is nothing to save.
                // Pickers set the view text before updating nationality or emergencyCountryCode,
                // so during this check those fields still hold the previous value. Address results
                // set deliveryText or locationText before the view text, so those comparisons see
                // the new pick.
                if(editCountryCode.getText().toString().equals(savedCountryCode) &&
                    editMobile.getText().toString().equals(savedMobile) &&
                    txt_nationality.getText().toString().equals(nationality) &&
                    editEmail.getText().toString().equals(savedEmail) &&
                    initialAddressText.equals(deliveryText) && initialLocationText.equals(locationText) &&
                    ec_countryCode.getText().toString().equals(emergencyCountryCode) &&
                   emergency_mobile.getText().toString().equals(emergencyMobile) &&
                   emergency_name.getText().toString().equals(emergencyName) &&
                   emergency_rel.getText().toString().equals(emergencyRelationship))
            {
                disableNext();
            }else{
                enableNext();
            }
            }
        }
    };

    //get User info----------------
    private void fetchLfUserInfo(){
        // Reloads the user info with the same host name, request type and token that the save
        // used.
        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService api = ApiClients.getApiV2Client().create(MediHubApiService.class);
        String hostName = PrefUtils.getString(getContext(),"LIVEFULLER_KEY");
        String appRequestType = "CLIENT_MEDI_HUB";
        String token = this.accountToken;
        Call<LFUserInfoReturnObj> resultCall = api.getLfUserInfo(hostName,appRequestType,token);

        resultCall.enqueue(new retrofit2.Callback<LFUserInfoReturnObj>() {
            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {

                progressDialog.dismiss();
                AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                                languageData.getCustomTranslation().getOk(), null);

                String errMsg = t.getMessage();

                t.printStackTrace();

            }

            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {


                progressDialog.dismiss();

                if(response.isSuccessful()) {
                    if (response.body().getCode().equals("SUC_200")) {

                        String str = response.body().toString();

                        // A success that carries no data is detected from the body's string form
                        // containing data=null; in that case the dashboard opens instead of the
                        // form.
                        if (str.contains("data=null")){

                            openDashboard();

                        }else {

                            // With data, a new TeleProfileFragment replaces this one and receives
                            // the reloaded info and pageType "profile". Its fields and baseline
                            // values therefore come from the saved state, and Save starts disabled
                            // again.
                            com.google.gson.Gson gson = new com.google.gson.Gson();
                            String jsonData = gson.toJson(response.body().getData());
                            Bundle args = new Bundle();
                            args.putString("userData", jsonData);
                            args.putString("pageType", "profile");
                            args.putString("lfMember", lfMemberJson);
                            Fragment fragment = new TeleProfileFragment();
                            fragment.setArguments(args);
                            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.replace(R.id.frame, fragment);
                            fragmentTransaction.commit();


                        }


                    } else {
                        String errMsg = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(),"",errMsg, languageData.getCustomTranslation().getOk(), null);
                    }
                }
                else {
                    AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                            languageData.getCustomTranslation().getOk(), null);
                }

            }
        });
    }

    //open dashboard
    private void openDashboard(){

        // Replaces this fragment in the frame container with the dashboard, passing the userData
        // JSON received in this fragment's arguments plus the member JSON.
        Fragment fragment = new TeleDashboardFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        Bundle args = new Bundle();
        args.putString("userData", userDataJson);
        args.putString("lfMember", lfMemberJson);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }


    /**
     * Runs every check instead of stopping at the first failure, shows a toast for each one, and
     * returns false if any failed. Both mobile numbers need at least five characters, so "1234"
     * gives "Mobile number not correct". The email is format-checked only when it is not empty.
     */
    private boolean validateForm() {

        boolean valid = true;

        //mobile
            if (editMobile.getText().toString().isEmpty()) {

                showToast("Mobile number cannot be empty");
                valid = false;
            }else{
                if (editMobile.getText().toString().length()<5){
                    showToast("Mobile number not correct");
                    valid = false;
                }
            }

        if (txt_nationality.getText().toString().equals("")){
            showToast("Nationality cannot be empty");
            valid = false;

        }

            if (!editEmail.getText().toString().isEmpty() && !AppUtils.isValidEmail(editEmail.getText().toString())) {
                showToast("Please enter valid email address");
                valid = false;
            }

        if (txt_address.getText().toString().equals("")){
            showToast("Delivery address cannot be empty");
            valid = false;

        }
        if (txt_location.getText().toString().equals("")){
            showToast("Current location cannot be empty");
            valid = false;

        }

        //emergency mobile number
        if (emergency_mobile.getText().toString().isEmpty()) {

            showToast("Mobile number cannot be empty");
            valid = false;
        }else{
            if(emergency_mobile.getText().toString().length()<5){
                showToast("Mobile number not correct");
                valid = false;
            }
        }

        if (emergency_name.getText().toString().equals("")){
            showToast("Emergency name cannot be empty");
            valid = false;

        }
        if (emergency_rel.getText().toString().equals("")){
            showToast("Relationship cannot be empty");
            valid = false;

        }




        return valid;
    }


    /**
     * Lists countryCodeList. No item listener is passed to setAdapter because each row handles its
     * own click, filling the mobile country code and cancelling this dialog through the dialog
     * field.
     */
    private void showMobileCountryCodePicker(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new CountryCodeAdapter(), null);
        dialog = builder.show();

    }

    /**
     * Shows the same list as the mobile picker, but a row click fills the emergency contact's
     * country code.
     */
    private void showEmergencyCountryCodePicker(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new EmergencyCountryCodeAdapter(), null);
        dialog = builder.show();

    }



    /**
     * Lists the English nationality names; a row click sets both the nationality view and the
     * nationality field.
     */
    private void showNationalityPicker(View v){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new NationalityAdapter(), null);
        dialog = builder.show();

    }

    private void openDeliveryAddress(View v) {
         // Opens the address dialog in mode "0" with both current address JSONs; request code 3
         // routes its result to the delivery branch of onActivityResult.
         addressDialog = AddressTeleDialog.newInstance("0",deliveryAddressJson,locationAddressJson, false);
        addressDialog.setTargetFragment(this, 3);
        addressDialog.show(getFragmentManager().beginTransaction(), AddressTeleDialog.TAG);
    }


    private void openLocationAddress(View v) {
        // Mode "1" opens the dialog for the current location. The last argument is true only when
        // a delivery address is already shown, and request code 4 routes the result to the
        // location branch.
        if (txt_address.getText().toString().equals("")){
            addressDialog = AddressTeleDialog.newInstance("1",deliveryAddressJson,locationAddressJson, false);
        }else{
            addressDialog = AddressTeleDialog.newInstance("1",deliveryAddressJson,locationAddressJson, true);
        }

        addressDialog.setTargetFragment(this, 4);
        addressDialog.show(getFragmentManager(), AddressTeleDialog.TAG);
    }



    private void onSubmitClick(View v) {
        // Nothing is sent unless validateForm passes and a network is available; without a
        // network, the no-internet text is toasted instead.
        if (!validateForm()) {
            return;
        }


        if (AppUtils.isNetworkAvailable(getContext())) {

            // Form values overwrite the fields, so the FullerUser and the OTP arguments use what
            // is on screen now.
            mobileNumber = editMobile.getText().toString();
            mobileCountryCode = editCountryCode.getText().toString();
            email = editEmail.getText().toString();
            emergencyCountryCode = ec_countryCode.getText().toString();
            emergencyMobile = emergency_mobile.getText().toString();
            emergencyName = emergency_name.getText().toString();
            emergencyRelationship = emergency_rel.getText().toString();

            com.google.gson.Gson gson = new com.google.gson.Gson();
            // The address JSON strings are parsed back into model objects: the location JSON
            // becomes FullerUser.Address and the delivery JSON becomes FullerUser.DeliveryAddress.
            // Name, NRIC, certificate type, date of birth, gender and company come from what
            // onCreateView loaded, not from the form.
            FullerUser.Address addressObj = gson.fromJson(locationAddressJson, FullerUser.Address.class);
            FullerUser.DeliveryAddress address = gson.fromJson(deliveryAddressJson, FullerUser.DeliveryAddress.class);
            FullerUser.Company company = new FullerUser.Company(companyId, companyName);

            FullerUser.EmergencyContact emergencyContact = new
                    FullerUser.EmergencyContact(emergencyName, emergencyRelationship, emergencyCountryCode, emergencyMobile);
            fullerUser = new FullerUser(this.fullName,certificateType, this.nric, dateOfBirthMillis, genderCode, mobileCountryCode, mobileNumber,  email,
            addressObj, address, emergencyContact, company, "sync", "", nationality);

            // Kept as a string so the OTP path can hand this exact user to the OTP fragment.
            this.fullerUserJson = gson.toJson(fullerUser);


        // The comparison is against the loaded mobile number only, so a changed email or country
        // code on its own does not start the OTP path.
        if (this.savedMobile.equals(mobileNumber)) {

            //sync directly when the mobile number is unchanged
            syncFullerUser();

        }else {
            // A different number goes through the token request, the OTP request and then the OTP
            // screen, using the values just read from the form.
            requestToken(this.mobileCountryCode, this.mobileNumber, this.email);
        }
        } else{
            Toast.makeText(getActivity(),languageData.getAlerts().getNointernet(),Toast.LENGTH_SHORT).show();
        }




    }

    private void onBackClick(View v) {
        // With no pageType, the back stack is popped down to and including its top entry (flag 1
        // is POP_BACK_STACK_INCLUSIVE), which expects at least one entry. After a save, when
        // pageType is set, the fragment replaces itself with the dashboard instead.
        if (pageType.equals("")){

            FragmentManager fm = getFragmentManager();
            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getId(),1);

        }else{


        Bundle args = new Bundle();
        args.putString("userData", userDataJson);
        args.putString("lfMember", lfMemberJson);
        Fragment fragment = new TeleDashboardFragment();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();

        }

    }



    /**
     * Rows show countryCodeList entries. The click reads the code from the language file at the
     * same position, which matches because countryCodeList was built from that list in order.
     */
    private class CountryCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled convertView is reused, and the click listener is replaced on each bind so
            // it always uses the current position.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.custom_dialog_filter, null);
            }

            TextView codetxt = view.findViewById(R.id.txt_filter);
            codetxt.setText(countryCodeList.get(position));
            codetxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editCountryCode.setText(languageData.getTelemed().getCountryCode().get(position).getCodeValue());
                    mobileCountryCode = languageData.getTelemed().getCountryCode().get(position).getCodeValue();
                    notifyDataSetChanged();
                    // Cancels the picker held in the shared dialog field, which is the one the
                    // country code picker just showed.
                    dialog.cancel();
                }
            });

            return view;
        }

    }

    /**
     * Same rows as CountryCodeAdapter, but the click writes the emergency contact's code instead
     * of the mobile code.
     */
    private class EmergencyCountryCodeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return countryCodeList.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.custom_dialog_filter, null);
            }

            TextView codetxt = view.findViewById(R.id.txt_filter);
            codetxt.setText(countryCodeList.get(position));
            codetxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view text is set before emergencyCountryCode, so any watcher comparison
                    // during setText still sees the previous code.
                    ec_countryCode.setText(languageData.getTelemed().getCountryCode().get(position).getCodeValue());
                    emergencyCountryCode = languageData.getTelemed().getCountryCode().get(position).getCodeValue();
                    notifyDataSetChanged();
                    dialog.cancel();
                }
            });

            return view;
        }

    }


    /**
     * Rows and stored values both come from nationalityList, so the nationality shown and the
     * nationality saved are the same English name.
     */
    private class NationalityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return nationalityList.size();
        }

        @Override
        public Object getItem(int position) {
            return nationalityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.custom_dialog_filter, null);
            }

            TextView codetxt = view.findViewById(R.id.txt_filter);
            codetxt.setText(nationalityList.get(position));
            codetxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view text is set before the field, so the TextWatcher compares the new
                    // text with the previous nationality.
                    txt_nationality.setText(nationalityList.get(position));
                    nationality = nationalityList.get(position);
                    notifyDataSetChanged();
                    dialog.cancel();
                }
            });

            return view;
        }

    }

    //create OTP token
    private void requestToken(String dialCode, String mobileNo, String emailAddr){

        ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());

        // Uses the MFA client, a separate client from the profile calls, to create the token that
        // the OTP request needs.
        MediHubApiService api = ApiClients.getMfaClient().create(MediHubApiService.class);

        Call<CreateTokenReturnObj> resultCall =
                api.createToken("5", "YOUR_CLIENT_ID",
                        "YOUR_SECRET_KEY");

        resultCall.enqueue(new retrofit2.Callback<CreateTokenReturnObj>() {

            @Override
            public void onFailure(Call<CreateTokenReturnObj> call, Throwable t) {

                progressDialog.dismiss();
                AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                        languageData.getCustomTranslation().getOk(), null);

                String errMsg = t.getMessage();

                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<CreateTokenReturnObj> call, Response<CreateTokenReturnObj> response) {


                progressDialog.dismiss();
                // Only a successful response with status exactly 201 counts; any other 2xx status
                // falls to the error branch and shows the no-server text.
                if(response.isSuccessful() && response.code()==201) {

                    CreateTokenReturnObj createTokenObj = response.body();

                    String tokenId = createTokenObj.getTokenId();
                    Timber.d("teleMed OTP token received");
                    // The token id ties the OTP request to this token; the dial code, number and
                    // email are passed along unchanged.
                    requestOtp(tokenId,dialCode, mobileNo, emailAddr);

                }else{
                    String errMsg;
                    // Statuses 401 and 501 have fixed English messages; every other status uses
                    // the language file's no-server alert.
                    if (response.code()==401){
                        errMsg = "There is a problem in parameters";
                    }else if(response.code()==501){
                        errMsg = "An unhandled exception was thrown by service.";
                    }else{
                        errMsg = languageData.getAlerts().getNoserver();
                    }

                    AppUtils.showAlertDialog(getContext(),"",errMsg, languageData.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    //send OTP request
    private void requestOtp(String tokenId, String dialCode, String mobileNo, String emailAddr){

        ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());

        MediHubApiService api = ApiClients.getMfaClient().create(MediHubApiService.class);

        Call<CreateOTPReturnObj> resultCall =
                api.createOtp( new TeleMedOTP(emailAddr, mobileNo, dialCode, tokenId));

        resultCall.enqueue(new retrofit2.Callback<CreateOTPReturnObj>() {

            @Override
            public void onFailure(Call<CreateOTPReturnObj> call, Throwable t) {

                progressDialog.dismiss();
                AppUtils.showAlertDialog(getContext(),"",languageData.getAlerts().getNoserver(),
                        languageData.getCustomTranslation().getOk(), null);

                String errMsg = t.getMessage();

                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<CreateOTPReturnObj> call, Response<CreateOTPReturnObj> response) {


                progressDialog.dismiss();
                // Only status 201 opens the OTP screen, passing the token, the contact values and
                // fullerUserJson from the last submit.
                if(response.isSuccessful() && response.code()==201) {
                    openOtpFragment(tokenId, dialCode, mobileNo, emailAddr, fullerUserJson);

                }else{
                    String errMsg;
                    if (response.code()==401){
                        errMsg = "There is a problem in parameters";
                    }else if(response.code()==501){
                        errMsg = "Internal Server Error. Please Contact your Administrator";
                    }else{
                        errMsg = languageData.getAlerts().getNoserver();
                    }


                    AppUtils.showAlertDialog(getContext(),"",errMsg, languageData.getCustomTranslation().getOk(), null);


                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the shared spinner if a save or reload is still running when the view goes away.
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Re-runs the check whatever the result: if the permissions are granted, the listeners are
        // bound; if any is still denied, the request is made again.
        verifyPermissions();
    }

    @Override
    public void onResume() {

        super.onResume();




    }

    /**
     * Joins the non-empty parts with ", " separators. For "10 Main St", "", "Unit 5", "123456" the
     * text is "10 Main St, Unit 5, 123456", and an empty first line followed by "Blk 2" gives ",
     * Blk 2". All four parts must be non-null, because isEmpty is called on each.
     */
    @SuppressLint("SetTextI18n")
    private void setAddressText(TextView addressField, String addressLine1, String addressLine2, String addressLine3, String addressPostalCode){
        String fullAddress = "";

        if(!addressLine1.isEmpty()){
            fullAddress = addressLine1;
        }

        if(!addressLine2.isEmpty()){
            if(!addressLine3.isEmpty()){
                if(!addressPostalCode.isEmpty()){
                    fullAddress = fullAddress + ", " + addressLine2 + ", " + addressLine3 + ", " + addressPostalCode;
                }else{
                    fullAddress = fullAddress + ", " + addressLine2 + ", " + addressLine3;
                }
            }else{
                if(!addressPostalCode.isEmpty()){
                    fullAddress = fullAddress + ", " + addressLine2 + ", " + addressPostalCode;
                }else{
                    fullAddress = fullAddress + ", " + addressLine2;
                }
            }
        }else{
            if(!addressLine3.isEmpty()){
                if(!addressPostalCode.isEmpty()){
                    fullAddress = fullAddress + ", " + addressLine3 + ", " + addressPostalCode;
                }else{
                    fullAddress = fullAddress + ", " + addressLine3;
                }
            }else{
                if(!addressPostalCode.isEmpty()){
                    fullAddress = fullAddress + ", " + addressPostalCode;
                }
            }
        }

        addressField.setText(fullAddress);
    }

    private void openOtpFragment(String tokenID, String countryCode, String mobileNo, String emailAddr, String fullerUser){

        // Adds the OTP fragment over this one and hides this one instead of replacing it, and
        // records the transaction on the back stack under this class name. Going back therefore
        // shows this form again with its entered values.
        Bundle args = new Bundle();
        args.putString("tokenID", tokenID);
        args.putString("countryCode", countryCode);
        args.putString("mobileNo", mobileNo);
        args.putString("emailAddr", emailAddr);
        args.putString("fullerUser", fullerUser);
        args.putString("lfMember", lfMemberJson);
        Fragment fragment = new TeleOTPProfileFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(TeleProfileFragment.class.getName());

        fragmentTransaction.commit();
    }

    /**
     * Packs a picked address into the Intent shape that onActivityResult reads: the JSON under
     * addressData and the display text under full_address. These keys must match the reads there.
     */
    public static Intent buildAddressResult(String addressJsonVal, String addressText){
        Intent intent = new Intent();
        intent.putExtra("addressData", addressJsonVal);
        intent.putExtra("full_address", addressText);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled picker leaves the current address untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Timber.d("requestCode %s",requestCode);

        // Codes 3 and 4 are the request codes set by openDeliveryAddress and openLocationAddress.
        switch (requestCode) {
            // delivery address picked
            case 3:
                // deliveryText is set before the view text, so the TextWatcher fired by setText
                // compares the new pick with the initial text.
                deliveryText = intent.getStringExtra("full_address");
                txt_address.setText(deliveryText);
                deliveryAddressJson = intent.getStringExtra("addressData");





                break;
            // current location picked
            case 4:
                // locationText is likewise set before the view text, so the watcher sees the new
                // location.
                locationText = intent.getStringExtra("full_address");
                txt_location.setText(locationText);
                locationAddressJson = intent.getStringExtra("addressData");


                break;
        }
    }

    /**
     * Builds all model state before onViewCreated fills the views. The order matters because
     * loadLanguage writes to bound views, and both the emergency code fallback and the picker
     * lists read languageData.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tele_registration, container,
                false);
        ButterKnife.bind(this, view);
        // Pan mode keeps the focused field visible by shifting the window instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        //load cached user data-----------------
        RealmDbHelper realmDbHelper;
        realmDbHelper = RealmDbHelper.getInstance();
        // Iterates over every cached mobile user; the field keeps the last one.
        for(MobileUser mobile : realmDbHelper.queryMobileUsers()) {

            mobileUser = mobile;
        }

        memberList.addAll(realmDbHelper.getMemberList());

        //---------------------------------------

        this.selectedPosition = PrefUtils.getInt(getActivity(), "position");
        this.accountToken = PrefUtils.getString(getActivity(), "accountToken");



        Bundle data = getArguments();
        if (data != null) {
            userDataJson = data.getString("userData");

            if (data.getString("pageType") != null){
                pageType = data.getString("pageType");
            }
            if (data.getString("lfMember") != null){
                lfMemberJson = data.getString("lfMember");
            }

            com.google.gson.Gson gson = new com.google.gson.Gson();
            lfUserData = gson.fromJson(userDataJson, LFUserInfoReturnObj.Data.class);

            // The member JSON is optional; when it is an empty string, lfFamilyMember stays null
            // and the user's own values are used below.
            if (!lfMemberJson.equalsIgnoreCase("")){
                lfFamilyMember = gson.fromJson(lfMemberJson, LFFamilyMemberList.class);
            }
        }

        loadLanguage();

        // A family member's name is used only when it is non-empty and differs from the user's
        // name; otherwise the user's name is used. When the user info has no name, the member's
        // name is used directly, which requires a member to be present.
        if (lfUserData.getFullName() != null ){
            if (lfFamilyMember != null &&  lfFamilyMember.getFullName() != null
                    && !lfFamilyMember.getFullName().isEmpty() && !lfFamilyMember.getFullName().equals(lfUserData.getFullName())){
                this.fullName = lfFamilyMember.getFullName();
            }else{
                this.fullName = lfUserData.getFullName();
            }
        }else{
            this.fullName = lfFamilyMember.getFullName();
        }
        // The NRIC follows the same rule, comparing the member's NRIC with the user's certificate
        // value.
        if (lfUserData.getCertificate() != null){
            if(lfFamilyMember != null &&  lfFamilyMember.getNRIC() != null
                    && !lfFamilyMember.getNRIC().isEmpty() && !lfFamilyMember.getNRIC().equals(lfUserData.getCertificate())){
                this.nric = lfFamilyMember.getNRIC();
            }else{
                this.nric = lfUserData.getCertificate();
            }
        }else{
            this.nric = lfFamilyMember.getNRIC();
        }

        //bind data from user info
        if (lfUserData.getEmail() != null){this.savedEmail = lfUserData.getEmail();}
        if (lfUserData.getNationality() != null){this.nationality = lfUserData.getNationality();}
        if (lfUserData.getCountryCode() != null){this.savedCountryCode = lfUserData.getCountryCode();}
        if(lfUserData.getMobile() != null){this.savedMobile = lfUserData.getMobile();}
        if(lfUserData.getCertificateType() != null){this.certificateType = lfUserData.getCertificateType();}
        // A member's date of birth is a day-month-year string such as 05-Mar-1990. It is shown as
        // is and converted to an epoch-millisecond string; if parsing fails, the millisecond field
        // keeps the raw text.
        if(lfFamilyMember != null && lfFamilyMember.getDOB() != null){
            this.dateOfBirthMillis = lfFamilyMember.getDOB();
            this.dateOfBirthText = lfFamilyMember.getDOB();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date cDate = new Date();
            try {

                if (lfFamilyMember.getDOB() != null){
                    cDate = sdf.parse(lfFamilyMember.getDOB());
                }

                this.dateOfBirthMillis = String.valueOf(cDate.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }else{
            // Without a member, the user's birthday is an epoch-millisecond string, which is
            // formatted to day-month-year for display. The later parse with the same pattern runs
            // only after the text is set, so if it throws, dateOfBirthMillis keeps the original
            // millisecond string.
            this.dateOfBirthMillis = lfUserData.getBirthday();
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
            Date cDate = new Date();
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(Long.parseLong(this.dateOfBirthMillis));
                this.dateOfBirthText = sdf.format(calendar.getTime());

                if (lfUserData.getBirthday() != null){
                    cDate = sdf.parse(lfUserData.getBirthday());
                }

                this.dateOfBirthMillis = String.valueOf(cDate.getTime());
            } catch (ParseException | NumberFormatException e) {
                // No birthday at all leaves the date of birth empty.
                e.printStackTrace();
            }
        }
        // Gender names map to codes: Male gives "1", Female gives "2" and anything else gives "0".
        // Without a member, the code comes straight from the user info and genderName stays empty,
        // so the gender view is blank.
        if(lfFamilyMember != null && lfFamilyMember.getGender() != null){
            this.genderName = lfFamilyMember.getGender();
            if (genderName.equals("Male")){
                this.genderCode = "1";
            }else if (genderName.equals("Female")){
                this.genderCode = "2";
            }else{
                this.genderCode = "0";
            }
        }else{
            this.genderCode = lfUserData.getGender();
        }



        // A missing company id is filled from the cached mobile user, and a missing company name
        // from memberList at the stored position.
        if (lfUserData.getCompany() != null){

            if (lfUserData.getCompany().getCompanyId() != null){
                this.companyId = lfUserData.getCompany().getCompanyId();
            }else{

                this.companyId = mobileUser.getCompanyID();
            }
            if (lfUserData.getCompany().getCompanyName() != null){
                this.companyName = lfUserData.getCompany().getCompanyName();
            }else{
                this.companyName = memberList.get(selectedPosition).getCompanyName();
            }

            if (lfUserData.getCompany().getCompanyCode() != null){
                lfUserData.getCompany().getCompanyCode();
            }else{
                mobileUser.getCompanyID();
            }
        }

        if (lfUserData.getEmergencyContact() != null){

                    if (lfUserData.getEmergencyContact().getCountryCode() != null){
                        this.emergencyCountryCode = lfUserData.getEmergencyContact().getCountryCode();
                    }else{
                        // Without a stored emergency country code, the entry at index 33 of the
                        // language file's country code list is used; onViewCreated also writes it
                        // to the view.
                        this.emergencyCountryCode = languageData.getTelemed().getCountryCode().get(33).getCodeValue();
                    }

                    if (lfUserData.getEmergencyContact().getMobile() != null){
                        this.emergencyMobile = lfUserData.getEmergencyContact().getMobile();
                    }

                    if (lfUserData.getEmergencyContact().getName() != null){
                        this.emergencyName = lfUserData.getEmergencyContact().getName();
                    }

                    if (lfUserData.getEmergencyContact().getRelationship() != null){
                        this.emergencyRelationship = lfUserData.getEmergencyContact().getRelationship();
                    }

        }


        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The user's Address becomes the current location and DeliveryAddress becomes the delivery
        // address. When either is absent, its lines are set to empty strings so setAddressText
        // receives non-null parts.
        if (lfUserData.getAddress() != null){

            locationAddressJson = gson.toJson(lfUserData.getAddress());

           addressLine1 = lfUserData.getAddress().getAddressLine1();
           addressLine2 = lfUserData.getAddress().getAddressLine2();
           addressLine3 = lfUserData.getAddress().getAddressLine3();
           addressPostalCode = lfUserData.getAddress().getAddressPostalCode();

        }else{
            addressPostalCode = "";
            addressLine3 = "";
            addressLine2 = "";
            addressLine1 = "";
        }

        if (lfUserData.getDeliveryAddress() != null){

            deliveryAddressJson = gson.toJson(lfUserData.getDeliveryAddress());

            deliveryLine1 = lfUserData.getDeliveryAddress().getAddressLine1();
            deliveryLine2 = lfUserData.getDeliveryAddress().getAddressLine2();
            deliveryLine3 = lfUserData.getDeliveryAddress().getAddressLine3();
            deliveryPostalCode = lfUserData.getDeliveryAddress().getAddressPostalCode();

        }else{
            deliveryPostalCode = "";
            deliveryLine3 = "";
            deliveryLine2 = "";
            deliveryLine1 = "";
        }


        //end binding---------------



        //getCountry list
        for(int i=0; i<languageData.getTelemed().getCountryCode().size(); i++) {
            // Filled once here; both country code pickers read this list.
            countryCodeList.add(languageData.getTelemed().getCountryCode().get(i).getCodeValue());
        }

        for(int i=0; i<languageData.getTelemed().getNationality().size(); i++) {
            // Only the English nationality names are used, whatever language is selected.
            nationalityList.add(languageData.getTelemed().getNationality().get(i).getNationalityEN());
        }

        // verifyPermissions binds the listeners only when the permissions are already granted, but
        // bindClickListeners runs regardless, so the pickers and buttons work while permissions
        // are pending.
        verifyPermissions();
        bindClickListeners();
        return view;
    }


    /**
     * Copies the state from onCreateView into the views and records the initial address texts.
     * Save starts disabled, and the TextWatcher is attached only at the end so that this prefill
     * does not trigger it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        disableNext();
        // Html.fromHtml renders the red asterisk that marks required fields.
        tv_mobile.setText(Html.fromHtml("MOBILE NO <font color='red'>*</font>"));
        tv_email.setText(Html.fromHtml("EMAIL ADDRESS <font color='red'>*</font>"));
        tv_nationality.setText(Html.fromHtml("NATIONALITY <font color='red'>*</font>"));
        tv_delivery_address.setText(Html.fromHtml("DELIVERY ADDRESS <font color='red'>*</font>"));
        tv_current_location.setText(Html.fromHtml("CURRENT LOCATION <font color='red'>*</font>"));

        txt_full_name.setText(this.fullName);
        txt_nric.setText(this.nric);
        txt_date_of_birth.setText(this.dateOfBirthText);
        txt_gender.setText(genderName);

        editCountryCode.setText(savedCountryCode);
        editMobile.setText(savedMobile);
        editEmail.setText(savedEmail);
        tv_emergency_name.setText(Html.fromHtml("NAME <font color='red'>*</font>"));
        tv_emergency_rel.setText(Html.fromHtml("RELATIONSHIP <font color='red'>*</font>"));
        tv_emergency_number.setText(Html.fromHtml("MOBILE NO <font color='red'>*</font>"));

        // An empty loaded value leaves the view as inflated.
        if (!nationality.equals("")){
            txt_nationality.setText(nationality);
        }
        if (!emergencyName.equals("")){
            emergency_name.setText(emergencyName);
        }

        if (!emergencyRelationship.equals("")){
            emergency_rel.setText(emergencyRelationship);
        }

        if (!emergencyMobile.equals("")){
            emergency_mobile.setText(emergencyMobile);
        }

             // The emergency code is set even when empty, unlike the other emergency fields.
             ec_countryCode.setText(emergencyCountryCode);
          setAddressText(txt_address, deliveryLine1, deliveryLine2, deliveryLine3, deliveryPostalCode);
          setAddressText(txt_location, addressLine1, addressLine2, addressLine3, addressPostalCode);
          // Captured after setAddressText runs, so the baseline matches exactly the formatted text
          // it produced.
          initialAddressText = txt_address.getText().toString();
          initialLocationText = txt_location.getText().toString();

        // The watcher is attached to nine views, all sharing one instance, and each change re-runs
        // the full check.
        editCountryCode.addTextChangedListener(textWatcher);
        editMobile.addTextChangedListener(textWatcher);
        editEmail.addTextChangedListener(textWatcher);
        txt_address.addTextChangedListener(textWatcher);
        txt_location.addTextChangedListener(textWatcher);
        txt_nationality.addTextChangedListener(textWatcher);
        emergency_mobile.addTextChangedListener(textWatcher);
        emergency_name.addTextChangedListener(textWatcher);
        emergency_rel.addTextChangedListener(textWatcher);


    }


}
