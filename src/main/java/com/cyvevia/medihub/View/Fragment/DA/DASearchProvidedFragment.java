/*
 * Runs the wait-for-a-GP screen. onCreateView gathers the stored patient, the member's
 * registration ids, the push user id and the symptom, allergy and medication arguments, then
 * startSearch posts the search. A returned consult id goes to recordConsultation, and only an "ok"
 * record there turns on searching and schedules checkSearchStatus. A status reply that carries
 * provider info ends the loop, and joinCall hands both raw replies to DAJoinCallFragment. One
 * Handler drives both the one-second wait clock and the status poll, and stopSearch clears both;
 * it runs on every error, on each button and in onDestroyView.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvevia.medihub.Model.DA.DABookAppointmentObj;
import com.cyvevia.medihub.Model.DA.DABookReturnObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsRequestReturnObj;
import com.cyvevia.medihub.Model.DA.DAForGPObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DASearchForGPObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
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
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * "See an available GP now": after the consultation is paid, a GP search is started
 * (/consult/searchForGP) and recorded for the member (DAConsRequest); the search status is then
 * polled (/consult/checkSearchStatus) until a doctor takes the consultation, and the join-call
 * screen opens (/consult/joinCall). Meanwhile the member can cancel, book an appointment
 * instead, or go back.
 */
public class DASearchProvidedFragment extends Fragment {

    @BindView(R.id.img_wait_provider) ImageView img_wait_provider;
    @BindView(R.id.tv_wait_time) TextView tv_wait_time;
    @BindView(R.id.tv_wait_provider_title) TextView tv_wait_provider_title;
    @BindView(R.id.tv_card_charged_title) TextView tv_card_charged_title;
    @BindView(R.id.rl_cancel) RelativeLayout btnCancel;
    @BindView(R.id.rl_book) RelativeLayout btnBook;
    @BindView(R.id.rl_back) RelativeLayout btnBack;
    @BindView(R.id.txt_copyright) TextView txt_copyright;
    @BindView(R.id.txt_powered_by) TextView txt_powered_by;

    /**
     * Each poll is posted 10 s after the previous reply or failure, not on a fixed clock, so slow
     * replies stretch the gap between requests.
     */
    private static final long STATUS_INTERVAL_MS = 10000;

    private LanguageRetunObj language;
    private DAGetPatientReturnObj patient;
    /**
     * These three hold JSON string arrays from the arguments. An empty value means none, and
     * startSearch then sends an empty list.
     */
    private String symptoms = "";
    private String allergies = "";
    private String medication = "";
    /**
     * These two come from the Realm mobile-user rows and stay empty when there are none. They are
     * sent unchanged with the consultation record.
     */
    private String regTo = "";
    private String companyId = "";
    /**
     * Stays empty when OneSignal has no device state yet.
     */
    private String oneSignalUserId = "";
    /**
     * Set only from a successful search reply. recordConsultation, checkSearchStatus and joinCall
     * all send it.
     */
    private String consultId = "";
    private ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that constructs the fragment, so both runnables run there
     * and may update views.
     */
    private final Handler handler = new Handler();
    /**
     * Taken from elapsedRealtime, which is monotonic, so changing the device clock does not change
     * the shown wait.
     */
    private long searchStart;
    /**
     * True only between an ok consultation record and stopSearch. It is checked before each poll
     * and again in each poll reply, so a reply that lands after a cancel is ignored.
     */
    private boolean searching = false;

    private final Runnable clockRunnable = new Runnable() {
        @Override
        public void run() {
            // Redraws first, then reposts itself every second until stopSearch removes it.
            showWaitTime();
            handler.postDelayed(this, 1000);
        }
    };

    private final Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            // One request per run. The next run is posted from that request's callback, not here,
            // so polls do not overlap.
            checkSearchStatus();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_search_provider, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        loadLanguage();

        // Hides the host's back arrow and bottom navigation so that leaving goes through this
        // screen's cancel, book and back buttons. The null checks cover layouts without these
        // views.
        View backButton = MainActivity.instance.findViewById(R.id.img_back);
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        View bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);
        if (bottomNav != null) {
            bottomNav.setVisibility(View.GONE);
        }

        // Every row overwrites both fields, so the last row returned wins.
        for (MobileUser mobileUser : RealmDbHelper.getInstance().queryMobileUsers()) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
        }
        // Patient saved by an earlier screen under da_m_get. If it is absent, patient stays null
        // and startSearch shows an error instead of searching.
        String patientJson = AppUtils.getPreference(getContext(), "da_m_get");
        if (patientJson != null && !patientJson.isEmpty()) {
            patient = new Gson().fromJson(patientJson, DAGetPatientReturnObj.class);
        }
        OSDeviceState deviceState = OneSignal.getDeviceState();
        if (deviceState != null) {
            oneSignalUserId = deviceState.getUserId();
        }

        // A missing argument keeps the empty default, which startSearch reads as no entries.
        Bundle bundle = getArguments();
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
        }

        tv_wait_provider_title.setText("Looking for an available doctor");
        tv_card_charged_title.setText("Please stay on this screen. The doctor will call you once the consultation is accepted.");
        btnCancel.setOnClickListener(v -> onCancelClicked());
        btnBook.setOnClickListener(v -> onBookClicked());
        btnBack.setOnClickListener(v -> onBackClicked());

        startSearch();
        return view;
    }

    private void loadLanguage() {
        int resId = R.raw.lang_en;
        // Only the CN value selects the Chinese file; any other value loads English.
        if (PrefUtils.getPrefValue(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            resId = R.raw.lang_cn;
        }
        String json = StreamUtils.readStreamToString(getResources().openRawResource(resId));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
        txt_copyright.setTypeface(AppUtils.loadAktivRegular(getContext()));
        txt_powered_by.setTypeface(AppUtils.loadAktivRegular(getContext()));
    }

    @SuppressLint("SetTextI18n")
    private void showWaitTime() {
        if (tv_wait_time == null) {
            return;
        }
        // Example: 125 s since searchStart gives 02:05. Past 99 minutes the minutes field just
        // grows wider, e.g. 100:00.
        long seconds = (SystemClock.elapsedRealtime() - searchStart) / 1000;
        tv_wait_time.setText("Waiting time " + String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60));
    }

    /**
     * Same patient details as a booked appointment, without a time or a doctor; the device
     * location falls back to the same default position when there is no fix.
     */
    private void startSearch() {
        // With no patient there is no id to search with. The return comes before the clock is
        // posted, so no waiting time is shown.
        if (patient == null) {
            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
            return;
        }
        Gson gson = new Gson();
        List<String> symptomList = new ArrayList<>();
        // Each non-empty argument must parse as a JSON string array, e.g. ["fever","cough"].
        if (!symptoms.isEmpty()) {
            symptomList = gson.fromJson(symptoms, new TypeToken<List<String>>() {}.getType());
        }
        List<String> medicationList = new ArrayList<>();
        // preAuth becomes true when medication or allergies were given; symptoms alone leave it
        // false.
        boolean preAuth = false;
        if (!medication.isEmpty()) {
            medicationList = gson.fromJson(medication, new TypeToken<List<String>>() {}.getType());
            preAuth = true;
        }
        List<String> allergyList = new ArrayList<>();
        if (!allergies.isEmpty()) {
            allergyList = gson.fromJson(allergies, new TypeToken<List<String>>() {}.getType());
            preAuth = true;
        }
        // Fixed default coordinates, used unless the tracker reports a location that is not
        // exactly 0,0. A 0,0 reading is treated as no fix.
        LatLng location = new LatLng(1.298427, 103.782592);
        LocationTracker locationTracker = new LocationTracker(getActivity());
        if (locationTracker.isLocationAvailable() && (locationTracker.getLatitude() != 0 || locationTracker.getLongitude() != 0)) {
            location = new LatLng(locationTracker.getLatitude(), locationTracker.getLongitude());
        }

        DABookAppointmentObj.Params.PatientDetails patientDetails = new DABookAppointmentObj.Params.PatientDetails(patient.getPatientId(), preAuth, medicationList, false, allergyList, symptomList, location.latitude, location.longitude);
        DASearchForGPObj.Params params = new DASearchForGPObj.Params("GP", patientDetails, "MEDIHUB");
        DASearchForGPObj requestObj = new DASearchForGPObj(params, true, "/consult/searchForGP");

        progressDialog = AppUtils.createProgressDialog(getContext());
        // The clock starts with the request, so the shown wait includes the search and recording
        // round trips as well as the poll time.
        searchStart = SystemClock.elapsedRealtime();
        handler.post(clockRunnable);
        ApiClients.getIhpdaClient().create(MediHubApiService.class).searchGp(requestObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                stopSearch();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                // The reply may arrive after the view is gone. onDestroyView has then already
                // stopped the clock and the poll.
                if (!isAdded()) {
                    return;
                }
                String body = response.body();
                // The body arrives as a string and is parsed here. A null body, or a reply with no
                // consultId, counts as a failed search.
                DABookReturnObj searchObj = body != null ? new Gson().fromJson(body, DABookReturnObj.class) : null;
                if (response.isSuccessful() && searchObj != null && searchObj.getConsultId() != null) {
                    consultId = searchObj.getConsultId();
                    // Polling does not start until the consultation has been recorded.
                    recordConsultation();
                } else {
                    stopSearch();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Records the consultation for the member's benefits (DAConsRequest), then starts polling.
     */
    private void recordConsultation() {
        // The stored rocno is sent with the request, and a successful reply's ROCNO replaces it.
        String rocNo = AppUtils.getPreference(getContext(), "rocno");
        String apiKey = PrefUtils.getConfigValue(getContext(), "API_KEY");
        // Signs a date-stamped prefix with the configured API_ENCRYPTION_KEY. The result goes with
        // API_KEY as the request's secret key.
        String secKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getConfigValue(getContext(), "API_ENCRYPTION_KEY"));
        ApiClients.getSvcClient().create(MediHubApiService.class)
                .requestConsultation(regTo, companyId, "IHP", patient.getIdNumber(), patient.getPatientId(), consultId, oneSignalUserId, rocNo, apiKey, secKey)
                .enqueue(new Callback<DAConsRequestReturnObj>() {
                    @Override
                    public void onFailure(Call<DAConsRequestReturnObj> call, Throwable t) {
                        t.printStackTrace();
                        stopSearch();
                        AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<DAConsRequestReturnObj> call, Response<DAConsRequestReturnObj> response) {
                        if (!isAdded()) {
                            return;
                        }
                        if (response.isSuccessful() && response.body() != null && response.body().getStatus().equalsIgnoreCase("ok")) {
                            AppUtils.savePreference(getContext(), "rocno", response.body().getROCNO());
                            // searching is set before the first poll is posted, so
                            // checkSearchStatus does not return early.
                            searching = true;
                            handler.postDelayed(statusRunnable, STATUS_INTERVAL_MS);
                        } else {
                            stopSearch();
                            // Shows the server's message when there is one, otherwise a generic
                            // connection error.
                            String message = response.body() != null && response.body().getMessage() != null ? response.body().getMessage() : "Connection Error";
                            AppUtils.showErrorDialog(getContext(), "Error", message, language.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    private void checkSearchStatus() {
        // A run that fires after stopSearch sends nothing and schedules nothing, which ends the
        // chain.
        if (!searching) {
            return;
        }
        DACheckStatusObj.Params params = new DACheckStatusObj.Params(patient.getPatientId(), consultId, "MEDIHUB");
        DACheckStatusObj statusObj = new DACheckStatusObj(params, true, "/consult/checkSearchStatus");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).checkStatus(statusObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                // A network failure does not end the search; polling retries after the interval.
                scheduleNextCheck();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // searching is checked again because a cancel may have happened while this request
                // was in flight.
                if (!isAdded() || !searching) {
                    return;
                }
                String body = response.body();
                DACheckStatusReturnObj statusReturn = response.isSuccessful() && body != null ? new Gson().fromJson(body, DACheckStatusReturnObj.class) : null;
                // Provider info means a doctor took the consultation. Any other reply keeps
                // polling, including an unsuccessful or empty one.
                if (statusReturn != null && statusReturn.getProviderInfo() != null) {
                    stopSearch();
                    // Polling stops before the join request. If the join then fails, the user
                    // stays here with no further polls but can still cancel, book or go back.
                    joinCall(body);
                } else {
                    scheduleNextCheck();
                }
            }
        });
    }

    private void scheduleNextCheck() {
        if (searching) {
            handler.postDelayed(statusRunnable, STATUS_INTERVAL_MS);
        }
    }

    private void joinCall(String checkStatus) {
        progressDialog = AppUtils.createProgressDialog(getContext());
        DAForGPObj.Params params = new DAForGPObj.Params(patient.getPatientId(), consultId, "MEDIHUB");
        DAForGPObj joinObj = new DAForGPObj(params, true, "/consult/joinCall");
        ApiClients.getIhpdaClient().create(MediHubApiService.class).requestGpInfo(joinObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    Bundle args = new Bundle();
                    args.putString("joinCall", response.body());
                    args.putString("checkStatus", checkStatus);
                    // Both raw replies go to DAJoinCallFragment as strings, under the keys
                    // joinCall and checkStatus.
                    replaceFragment(new DAJoinCallFragment(), args);
                } else {
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    private void stopSearch() {
        // The flag is cleared first so that an in-flight poll reply sees it and stops. Removing
        // the callbacks drops any queued poll and clock tick, and repeated calls change nothing
        // further.
        searching = false;
        handler.removeCallbacks(statusRunnable);
        handler.removeCallbacks(clockRunnable);
    }

    /**
     * Stops waiting and returns to the virtual-clinic services.
     */
    private void onCancelClicked() {
        stopSearch();
        replaceFragment(new DAServicesFragment(), null);
    }

    /**
     * Stops waiting; the member picks a doctor and a time instead.
     */
    private void onBookClicked() {
        stopSearch();
        replaceFragment(new DAPreferredProvidedFragment(), null);
    }

    private void onBackClicked() {
        stopSearch();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // With a back stack entry the previous screen returns; otherwise the services screen
        // replaces this one.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            replaceFragment(new DAServicesFragment(), null);
        }
    }

    private void replaceFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The replacement is not added to the back stack, so back does not return to this screen.
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the handler work as the view goes, so no tick or poll runs against unbound views.
        stopSearch();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
