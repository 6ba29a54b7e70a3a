/*
 * A booking-flow screen that confirms the user's identity and then either goes on to provider
 * search or books a doctor appointment and requests a consultation. onCreateView gathers the state
 * it needs from preferences, the local Realm store, the OneSignal device state and the fragment
 * arguments. The Got it button uses that state to choose the next step. Booking is a chain of two
 * requests. bookAppointment posts the appointment and passes the raw JSON reply to
 * requestConsultation, and a reply with status ok stores the ROC number and opens
 * DABookedFragment. Both requests share a single progress dialog and the loaded language strings.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.DA.DABookAppointmentObj;
import com.cyvevia.medihub.Model.DA.DABookReturnObj;
import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAConsRequestReturnObj;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DAVerifyIdentityFragment extends Fragment {

    /**
     * Parsed from the "provider_code" preference, which holds an index into the stored member
     * list.
     */
    private int providerIndex;
    /**
     * Loaded in onCreateView by loadLanguage. onViewCreated and every error dialog in the network
     * callbacks read from it, so it must be set before either runs.
     */
    private LanguageRetunObj language;
    /**
     * Created lazily and shared by both network steps. Each callback path dismisses it, and
     * requestConsultation shows it again after bookAppointment has dismissed it.
     */
    private ProgressDialog progressDialog;
    @BindView(R.id.btnGotIt)
    Button btnGotIt;
    /**
     * Parsed from the "da_m_get" preference. It stays null when that preference is missing or
     * empty, yet both network steps read its ids, so it must be set before the button is pressed.
     */
    DAGetPatientReturnObj patient;

    LocationTracker locationHelper;
    double latitude;
    double longitude;
    @BindView(R.id.frm_verify)
    FrameLayout frm_verify;
    @BindView(R.id.imgVerify)
    ImageView imgVerify;
    @BindView(R.id.txtVerify)
    TextView txtVerify;
    private View backButton;
    private BottomNavigationView bottomNav;
    private MainActivity mainActivity;
    @BindView(R.id.payment_accepted)
    LinearLayout payment_accepted;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * symptoms, allergies and medication hold JSON arrays of strings taken from the arguments. An
     * empty string means the value was not given.
     */
    private String symptoms = "";
    private String allergies = "";
    private String medication = "";
    private String claimantCap = "";
    private String consultation = "";
    /**
     * An empty selectedDate means no slot was chosen, and that is one of the two inputs to the
     * button's branch choice.
     */
    private String selectedDate = "";
    private String selectedTime = "";
    /**
     * Parsed from the consultation argument only when that argument is non-empty. booked is copied
     * from it.
     */
    DAClaimObj claim;
    List<MemberList> members = new ArrayList<>();
    /**
     * regTo and companyId are taken from the mobile user records in onCreateView and sent with the
     * consultation request.
     */
    private String regTo = "";
    private String companyId = "";
    private String encryptedApiKey = "";
    private String oneSignalUserId = "";
    /**
     * Replaced by loadLocation just before each booking.
     */
    LatLng location = new LatLng(1.298427, 103.782592);
    boolean booked = false;

    /**
     * Converts the stored arguments into a booking request. medication becomes chronicDisease and
     * allergies becomes pmhText, and preAuth is true when either is non-empty. For example,
     * medication "" with allergies ["Penicillin"] gives preAuth true and an empty chronicDisease.
     * On a successful reply the raw body goes to requestConsultation.
     */
    @SuppressLint("SimpleDateFormat")
    private void bookAppointment() {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // Refreshing the location here means the coordinates in patientDetails reflect the fix at
        // booking time, or the fixed default when there is none.
        loadLocation();

        boolean preAuth;

        Gson gson = new Gson();
        List<String> chronicDisease = new ArrayList<>();
        List<String> pmhText = new ArrayList<>();

       // preAuth is decided by medication first, and the allergies check below can only raise it
       // to true, never lower it.
       if (medication != null && !medication.equals("")) {

           chronicDisease = gson.fromJson(medication, new TypeToken<List<String>>(){}.getType());
           preAuth = true;
        } else {

           preAuth = false;
        }

       if (allergies != null && !allergies.equals("")) {

            pmhText = gson.fromJson(allergies, new TypeToken<List<String>>(){}.getType());
            preAuth = true;
        }

        List<String> symptomsList;
        // symptoms is parsed on every call, unlike the other two lists, which keep their empty
        // defaults when their string is empty.
        symptomsList = gson.fromJson(symptoms, new TypeToken<List<String>>(){}.getType());

        String appointmentTime = "";
        // appointmentTime is built only when both a date and a time were chosen. Otherwise the
        // request carries an empty appointment time.
        if (!selectedTime.equals("") && !selectedDate.equals("")) {
            // The result of replace() is unused, so the AM/PM marker stays for the "a" in the input pattern
            if (selectedTime.contains("AM")){
                selectedTime.replace(" AM", "");
            } else if (selectedTime.contains("PM")){
                selectedTime.replace(" PM", "");
            }

            String combined_date_time = selectedDate + " " + selectedTime;

            // The date must be yyyy-MM-dd and the time HH:mm plus an English AM/PM marker, read in
            // the device zone. The output is UTC with a literal Z appended. For example, 09:30 AM
            // on a device at UTC+8 is sent as 01:30:00Z.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm a", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getDefault());

            SimpleDateFormat sdfout = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            sdfout.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = sdf.parse(combined_date_time);
            } catch (ParseException e) {
                e.printStackTrace();
                // No time to book: nothing is sent.
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                return;
            }

            appointmentTime = sdfout.format(date) + "Z";
        }

        String doctorId = AppUtils.getPreference(getActivity(), "doctorID");
        DABookAppointmentObj.Params.PatientDetails patientDetails = new DABookAppointmentObj.Params.PatientDetails(patient.getPatientId(), preAuth, chronicDisease, false, pmhText, symptomsList, location.latitude , location.longitude);
        // Fixed strings set the consultation type and the booking source, and the third
        // constructor argument of requestObj sets the request path.
        DABookAppointmentObj.Params params = new DABookAppointmentObj.Params("GP", appointmentTime, doctorId, patientDetails, "MEDIHUB");
        DABookAppointmentObj requestObj = new DABookAppointmentObj(params, true, "/appointment/bookAppointment");

        // The reply is read as a plain String, not a model, because requestConsultation needs the
        // raw JSON both to parse the consult id and to pass on unchanged to the booked screen.
        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                .bookAppointment(
                        requestObj
                )
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The dialog is dismissed before the isAdded check so that it is closed
                        // even when the screen is gone.
                        progressDialog.dismiss();
                        // A screen left meanwhile has no activity to go on in.
                        if (!isAdded()) {
                            return;
                        }

                        if (response.isSuccessful()) {
                            String bookingInfo = response.body();

                            if (bookingInfo != null) {
                                // This ROC number comes from an earlier consultation request and
                                // may be absent. It is sent as is.
                                String rocNo = AppUtils.getPreference(getContext(), "rocno");

                                timber.log.Timber.d("rocNO 111 %s", rocNo);

                                requestConsultation(bookingInfo, rocNo);

                            } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                            }
                        } else {

                            // For a non-2xx reply, the error body is parsed for a message, and a
                            // null parse falls back to the generic text. If reading the body
                            // throws, the error is only printed and no dialog appears.
                            try {

                                DAErrorReturn returnObj = DAErrorReturn.parse(response.errorBody().string());
                                AppUtils.showErrorDialog(getContext(), "Error", returnObj != null ? returnObj.getMessage() : "Connection Error", language.getCustomTranslation().getOk(), null);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {

                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // A transport failure, where no HTTP reply arrives, shows the localized
                        // no-server alert.
                        AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        throwable.getMessage();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Picks the raw JSON strings file from the "LanguagePrefKey" preference: "CN" selects lang_cn,
     * and any other value, such as "EN", keeps lang_en. It also sets the footer typefaces, so the
     * views must already be bound.
     */
    private void loadLanguage() {

        int REF_STATUS = R.raw.lang_en;

        String selectedLang = PrefUtils.getPrefValue(getActivity().getApplicationContext(), "LanguagePrefKey");

        if (selectedLang.equals("CN")) {
            REF_STATUS = R.raw.lang_cn;
        }

        String languageJson = StreamUtils.readStreamToString(getResources().openRawResource(REF_STATUS));
        language = new Gson().fromJson(languageJson, LanguageRetunObj.class);
        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Parses the booking reply as DABookReturnObj for its consult id, then calls the service with
     * the member, patient and device ids, rocNo and both API keys. A reply whose status equals
     * "ok" in any letter case, such as "OK", saves the returned ROC number and opens
     * DABookedFragment. Any other status shows the reply's message, or the generic text when the
     * message is null.
     */
    private void requestConsultation(final String consultJson, final String rocNo) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        DABookReturnObj consultObj = new Gson().fromJson(consultJson, DABookReturnObj.class);

        ApiClients.getSvcClient().create(MediHubApiService.class)
                .requestConsultation(regTo, companyId, "IHP", patient.getIdNumber(), patient.getPatientId(), consultObj.getConsultId(), oneSignalUserId, rocNo, PrefUtils.getConfigValue(getContext(), "API_KEY"), encryptedApiKey)
                .enqueue(new Callback<DAConsRequestReturnObj>() {

                    @Override
                    public void onResponse(Call<DAConsRequestReturnObj> call, Response<DAConsRequestReturnObj> response) {
                        // A screen left meanwhile has no activity to go on in.
                        if (!isAdded()) {
                            progressDialog.dismiss();
                            return;
                        }

                        if (response.isSuccessful()) {

                            progressDialog.dismiss();

                            if (response.body().getStatus().equalsIgnoreCase("ok")) {

                                // Overwrites "rocno", so the next booking sends this new value.
                                AppUtils.savePreference(getContext(), "rocno", response.body().getROCNO());

                                Bundle bundle = new Bundle();

                                // The booked screen receives the raw booking JSON unchanged,
                                // together with a page marker.
                                bundle.putString("consultInfo", consultJson);
                                bundle.putString("page", "booked");

                                replaceFragment(new DABookedFragment(), bundle);

                            } else {

                                String message = "Connection Error";
                                if (response.body().getMessage() != null) {
                                    message = response.body().getMessage();
                                }
                                AppUtils.showErrorDialog(getContext(), "Error", message, language.getCustomTranslation().getOk(), null);
                            }

                        } else {

                            progressDialog.dismiss();

                            try {

                                DAErrorReturn returnObj = DAErrorReturn.parse(response.errorBody().string());
                                AppUtils.showErrorDialog(getContext(), "Error", returnObj != null ? returnObj.getMessage() : "Connection Error", language.getCustomTranslation().getOk(), null);

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<DAConsRequestReturnObj> call, Throwable throwable) {

                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        throwable.getMessage();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Chooses the next step from booked and selectedDate. With booked false and selectedDate "",
     * it opens provider search and forwards every argument so that screen can come back with a
     * choice. With booked true, or with any date set, it books straight away.
     */
    private void onGotItClicked(View view) {

        if (!booked && selectedDate.equals("")) {
            Bundle bundle = new Bundle();
            if (!selectedDate.equals("")) {
                bundle.putString("selectedDate", selectedDate);
            }
            if (!selectedTime.equals("")) {
                bundle.putString("selectedTime", selectedTime);
            }
            bundle.putString("daSymptoms", symptoms);
            bundle.putString("daAllergies", allergies);
            bundle.putString("daMedication", medication);
            bundle.putString("claimantCap", claimantCap);
            bundle.putString("daConsultation", consultation);

            replaceFragment(new DASearchProvidedFragment(), bundle);

        } else {
            Bundle bundle = new Bundle();
            if (!selectedDate.equals("")) {
                bundle.putString("selectedDate", selectedDate);
            }
            if (!selectedTime.equals("")) {
                bundle.putString("selectedTime", selectedTime);
            }
            bundle.putString("daSymptoms", symptoms);
            bundle.putString("daAllergies", allergies);
            bundle.putString("daMedication", medication);
            bundle.putString("claimantCap", claimantCap);
            bundle.putString("daConsultation", consultation);

            timber.log.Timber.d("AppointmentBookedPage");
            // The booking path takes its data from the fields, not from the bundle built above.
            bookAppointment();
        }
    }

    /**
     * Swaps the given fragment into R.id.frame and hides this one, adding the transaction to the
     * back stack under this class name so that Back returns here. Arguments are attached only when
     * a bundle is given.
     */
    private void replaceFragment(Fragment fr, Bundle bundle) {

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fr.setArguments(bundle);
        }
        ft.replace(R.id.frame, fr);
        ft.hide(this);
        ft.addToBackStack(DAVerifyIdentityFragment.class.getName());
        ft.commit();
    }

    private void onClick() {
        btnGotIt.setOnClickListener(view -> {
            onGotItClicked(view);
        });
    }

    void hideBottomNav() {
        if ((mainActivity != null) && (bottomNav != null)) {
            bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the device location into location, the field that bookAppointment sends with the
     * patient details.
     */
    public void loadLocation() {

        locationHelper = new LocationTracker(getActivity());
        boolean lh = locationHelper.isLocationAvailable();

        // Falls back to a fixed default position when no location fix is available
        if (lh) {
            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();

            // A reported position of exactly (0, 0) is treated like a missing fix and replaced by
            // the default.
            if (latitude == 0 && longitude == 0) {
                location = new LatLng(1.298427, 103.782592);
            } else {
                location = new LatLng(latitude, longitude);
            }
        } else {
            // With no location available, the user is prompted with the settings dialog, and this
            // booking still goes ahead with the default position.
            locationHelper.showLocationSettingsDialog();
            location = new LatLng(1.298427, 103.782592);
        }
    }

    /**
     * Switches the host activity to its logo state and hides the back button and the bottom
     * navigation, each only when it is present.
     */
    void hideToolbarAndBack() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) backButton.setVisibility(View.GONE);
        }
        hideBottomNav();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_da_accepted, container, false);
        // Views must be bound before loadLanguage, which sets typefaces on the footer views.
        ButterKnife.bind(this, view);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();

        // These views belong to the host activity's layout and are reached through the static
        // MainActivity.instance, not through this fragment's view.
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        hideToolbarAndBack();

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // The stored members are appended to the list that the "provider_code" index below refers
        // to.
        members.addAll(realmDbHelper.getAllMembers());

        if (AppUtils.getPreference(getContext(), "provider_code") != null) {
            providerIndex = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));

            MemberList selectedMember = members.get(providerIndex);
            if (selectedMember != null) {
                String memberUUID = "";
                if (selectedMember.getMemberUUID() != null) {
                    memberUUID = selectedMember.getMemberUUID();
                }
            }
        }

        List<MobileUser> mobileUserList = realmDbHelper.queryMobileUsers();

        // Each pass overwrites regTo and companyId, so with several records the last one wins.
        for (MobileUser mobileUser : mobileUserList) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            String idNumber = mobileUser.getMembertype();
        }

        Gson gson = new Gson();

        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {
            String get_patient_details = AppUtils.getPreference(getContext(), "da_m_get");
            if (get_patient_details != null && !get_patient_details.equals("")) {
                patient = gson.fromJson(get_patient_details, DAGetPatientReturnObj.class);
            }
        }

        // Computed once per view creation from a date-stamped prefix and the API_ENCRYPTION_KEY
        // config value, and sent with the consultation request together with the plain API_KEY.
        encryptedApiKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getConfigValue(getContext(), "API_ENCRYPTION_KEY"));

        OSDeviceState status = OneSignal.getDeviceState();
        // When OneSignal has no device state, the user id stays "" and is sent that way.
        if (status != null) {
            oneSignalUserId = status.getUserId();
        }

        final Bundle bundle = getArguments();

        // Each argument is copied only when present, so the empty-string defaults stand for
        // anything missing.
        if (bundle != null) {
            if (bundle.getString("daSymptoms") != null) {
                symptoms = bundle.getString("daSymptoms");
            }
            if (bundle.getString("daAllergies") != null) {
                allergies = bundle.getString("daAllergies");
            }
            if (bundle.getString("daMedication") != null) {
                medication = bundle.getString("daMedication");
            }
            if (bundle.getString("claimantCap") != null) {
                claimantCap = bundle.getString("claimantCap");
            }
            if (bundle.getString("daConsultation") != null) {
                consultation = bundle.getString("daConsultation");

                // Only a non-empty consultation is parsed, and booked takes the claim's flag,
                // which feeds the branch choice in onGotItClicked.
                if (consultation != null && !consultation.equals("")) {
                    claim = gson.fromJson(consultation, DAClaimObj.class);
                    booked = claim.getBooked();
                }
            }
            if (bundle.getString("selectedDate") != null) {
                selectedDate = bundle.getString("selectedDate");
            }
            if (bundle.getString("selectedTime") != null) {
                selectedTime = bundle.getString("selectedTime");
            }
        }

        // The listener is attached last, after all the state the click path reads has been loaded.
        onClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view. Callbacks that arrive later
        // still call dismiss on the same object.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom navigation again on every resume, for example on returning from a
        // screen that showed it.
        hideBottomNav();
        timber.log.Timber.d("onResume DAVerifyIdentityFragment");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is shared with a payment-accepted state, so this screen hides that panel and
        // shows the verify frame.
        payment_accepted.setVisibility(View.GONE);
        frm_verify.setVisibility(View.VISIBLE);
        txt_copyright.setText(language.getFooter().getCopyright());
    }
}
