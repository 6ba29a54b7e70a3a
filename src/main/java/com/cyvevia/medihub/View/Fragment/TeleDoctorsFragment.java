/*
 * Shows a list of tele-consult doctors for the member chosen on an earlier screen, and starts an
 * on-demand consult from the symptoms passed in. onCreateView reads the member, registration and
 * expiry details from Realm and preferences and copies the navigation arguments into fields. Each
 * onResume fetches the doctor list, sometimes after an on-demand check, and shows only available
 * doctors with their available slots; a name search filters that list. The connect button chains
 * three calls: submitting the symptoms sets clinicalInfoId and clinicCode, then a mobile token is
 * fetched, then the consultation cost request runs. The cost result opens the confirmation or
 * dashboard screen. The fields are shared state that feeds the adapter and every outgoing bundle,
 * so they must be set before those steps read them.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvevia.medihub.Data.TeleDoctorExpandableAdapter;
import com.cyvevia.medihub.Model.ConsultationCostReturnObj;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.OnDemandDoctorReturnObj;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Model.SymptomsObj;
import com.cyvevia.medihub.Model.SymptomsReturnObj;
import com.cyvevia.medihub.Model.TeleAPIData;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.Model.TeleDoctorsRecord;
import com.cyvevia.medihub.Model.TeleDoctorsResponse;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AnimatedExpandableListView;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BookingListener;
import com.cyvevia.medihub.Utils.CustomTextView;
import com.cyvevia.medihub.Utils.ErrorMessages;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.art.ArtSeenFhDoctorFragment;
import com.cyvevia.medihub.View.Fragment.art.ArtSelectBrandKitFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import timber.log.Timber;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements BookingListener so the adapter, which receives this fragment, can call
 * onVisibilityChanged to reload the list.
 */
public class TeleDoctorsFragment extends Fragment implements BookingListener {

    /**
     * Holds the full server list from the latest load. It is cleared when a load starts and
     * replaced by the response list when the load succeeds.
     */
    private List<TeleDoctorsRecord> doctorRecords = new ArrayList<>();
    /**
     * Holds copies of the available doctors only, each limited to its available slots. The search
     * watcher filters this list, and it is what the screen shows when the search box is empty.
     */
    private List<TeleDoctorsRecord> availableDoctors = new ArrayList<>();
    /**
     * Holds the search results, rebuilt from availableDoctors on every text change.
     */
    private List<TeleDoctorsRecord> matchedDoctors = new ArrayList<>();

    /**
     * One dialog shared by every request in this fragment. It is created on first use and reused
     * afterwards, so the callbacks dismiss the same instance that was shown.
     */
    private ProgressDialog progressDialog;
    /**
     * Parsed from a raw JSON resource in loadLanguage. Every error dialog reads its alert and OK
     * texts from here, so it must be loaded before any request callback runs; onCreateView loads
     * it and onResume starts the requests.
     */
    private LanguageRetunObj language;

    @BindView(R.id.elv_doctors)
    AnimatedExpandableListView elv_doctors;

    @BindView(R.id.txtDoctor)
    TextView txtDoctor;

    @BindView(R.id.txtSub_Doctor)
    TextView txtSub_Doctor;

    @BindView(R.id.search)
    AutoCompleteTextView search;

    @BindView(R.id.imgBackDT)
    ImageView imgBackDT;

    @BindView(R.id.btn_connect_now)
    Button btn_connect_now;

    @BindView(R.id.tvNoRecords)
    TextView tvNoRecords;

    @BindView(R.id.ln_on_demand_consult)
    LinearLayout ln_on_demand_consult;

    @BindView(R.id.tv_consult_doctor_now_desc)
    CustomTextView tv_consult_doctor_now_desc;

    /**
     * These start as empty strings and are overwritten only by non-null argument values, so the
     * bundles and the adapter get "" rather than null for any argument that is missing.
     */
    private String accountToken = "", memberUUID = "", userData = "", clinicalInfoId = "",
            pageType = "", encryptionKey = "", expiryDate = "",
            symptomsObj = "";
    private String companyId = "", clinicCode = "";
    /**
     * Set from the stored mobile users. It keys the patient lookup, the mobile token fetch and the
     * cost request.
     */
    private String regTo = "";

    private List<MemberList> memberList = new ArrayList<>();
    private Patient patient = new Patient();
    private List<LFFamilyMemberList> familyMemberList = new ArrayList<>();
    /**
     * Index into memberList, read from preferences, that selects the member this screen serves.
     */
    private int position;
    private String appointmentId = "";
    private String serviceCode = "";
    private String artReason = "";
    /**
     * Stays empty unless the on-demand response reports a doctor; it is then passed to the
     * confirmation screen as "gst".
     */
    private String gstRate = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tele_doctors, container, false);
        ButterKnife.bind(this, rootView);

        // Pans the window when the keyboard opens for the search box, instead of resizing the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        RealmDbHelper instance = RealmDbHelper.getInstance();

        // The member list comes from Realm and the saved position picks one entry. For example,
        // position 1 takes the second member's UUID.
        this.memberList.addAll(instance.getAllMembers());
        this.position = PrefUtils.getInt(getActivity(), "position");
        memberUUID = this.memberList.get(this.position).getMemberUUID();

        Timber.d("memberUUID: %s", memberUUID);

        // If several mobile users are stored, the loop leaves regTo and companyId holding the
        // values of the last one.
        for (MobileUser mobileUser : instance.queryMobileUsers()) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
        }

        // The patient record stores the family list as a JSON string. Gson parses it, and the
        // entry whose memberID matches the selected member supplies expiryDate. With no match,
        // expiryDate stays "".
        this.patient = instance.getPatientByMemberId(regTo);
        if (this.patient != null) {
            Gson gson = new Gson();
            if (this.familyMemberList.size() > 0) {
                this.familyMemberList.clear();
            }
            LFMemberListReturnObj lfMemberListReturnObj = gson.fromJson(this.patient.getLFFamilyMemberList(), LFMemberListReturnObj.class);
            this.familyMemberList = lfMemberListReturnObj.getLFFamilyMemberList();
            for (LFFamilyMemberList lFFamilyMemberList : this.familyMemberList) {
                if (lFFamilyMemberList.getMemberID().equals(this.memberList.get(this.position).getMemberUUID())) {
                    expiryDate = lFFamilyMemberList.getExpiryDate();
                    Timber.d("expiryDate %s", expiryDate);
                    break;
                }
            }
        }
        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        encryptionKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));

        // Each argument replaces its field only when present, so reused arguments keep the
        // empty-string defaults for missing keys.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getString("userData") != null) {
                userData = arguments.getString("userData");
            }

            if (arguments.getString("clinicalInfoId") != null) {
                clinicalInfoId = arguments.getString("clinicalInfoId");
            }

            if (arguments.getString("symptomsObj") != null) {
                symptomsObj = arguments.getString("symptomsObj");
            }

            if (arguments.getString("pageType") != null) {
                pageType = arguments.getString("pageType");
                Timber.d("pageType-- %s", pageType);
            }
            if (arguments.getString("appointmentId") != null) {
                appointmentId = arguments.getString("appointmentId");
            }

            if (arguments.getString("serviceCode") != null) {
                serviceCode = arguments.getString("serviceCode");
                Timber.d("serviceCode-- %s", serviceCode);
            }

            if (arguments.getString("artReason") != null) {
                artReason = arguments.getString("artReason");
            }

            // The argument value is used only when the member list gave no UUID.
            if (memberUUID == null) {
                if (arguments.get("memberUUID") != null) {
                    memberUUID = arguments.getString("memberUUID");
                }
            }
        }

        // Runs before any listener or request can fire, so the no-records text and the dialog
        // strings are ready.
        loadLanguage();

        // Keep only one doctor group expanded at a time
        elv_doctors.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group. Expanding a different group first collapses the
            // previous one, so at most one doctor is open.
            int lastExpandedPosition = -1;

            @Override
            public void onGroupExpand(int groupPosition) {
                if (groupPosition != lastExpandedPosition) {
                    elv_doctors.collapseGroupAnimated(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Returning true consumes the click, so the list's default toggle without animation does
        // not run and only the animated expand or collapse happens.
        elv_doctors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                        long id) {

                if (elv_doctors.isGroupExpanded(groupPosition)) {
                    elv_doctors.collapseGroupAnimated(groupPosition);
                } else {
                    elv_doctors.expandGroupAnimated(groupPosition);
                }

                return true;
            }
        });


        imgBackDT.setOnClickListener(v -> onBackClicked(v));

        btn_connect_now.setOnClickListener(v -> onConnectClicked(v));


        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing here stops a dialog that is still showing from outliving the view when a
        // request is still in flight.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.d("onResume Doctors");
        // The "art" and "art_fhd" pages, and the BHS and EHS service codes, load the doctor list
        // directly. Every other case checks for an on-demand doctor first. Both of that check's
        // callbacks end by calling loadDoctors, so each path shows the list.
        if (pageType != null && (pageType.equals("art") || pageType.equals("art_fhd"))) {
            loadDoctors();
        } else {
            if (serviceCode != null && (serviceCode.equals("BHS") || serviceCode.equals("EHS"))) {
                loadDoctors();
            } else {
                loadOnDemandDoctor();
            }
        }

    }


    /**
     * Clears the old records before the request, so the error branches below see an empty
     * doctorRecords and show the no-records message.
     */
    private void loadDoctors() {
        doctorRecords.clear();

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();
        Call<TeleDoctorsResponse> call = ApiClients.getApiV2Client().create(MediHubApiService.class)
                .getTeleDoctors(new TeleAPIData(500,
                        1,serviceCode,artReason), "CLIENT_MEDI_HUB", PrefUtils.getKey(getContext(), "LIVEFULLER_KEY"), accountToken);
        call.enqueue(new Callback<TeleDoctorsResponse>() {
                   @Override
                   public void onFailure(Call<TeleDoctorsResponse> call, Throwable t) {
                       progressDialog.dismiss();
                       AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                       t.getMessage();
                       t.printStackTrace();
                   }

                   @Override
                   public void onResponse(Call<TeleDoctorsResponse> call, Response<TeleDoctorsResponse> response) {
                       progressDialog.dismiss();
                       if (response.isSuccessful()) {
                           // Only the exact code "SUC_200" counts as success here. Any other code
                           // shows the server's message instead.
                           if (response.body().getCode().equals("SUC_200")) {
                               doctorRecords = response.body().getData().getRecords();

                               if (availableDoctors != null) {
                                   availableDoctors.clear();
                               }

                               // Keep available doctors with their available time slots only
                               for (TeleDoctorsRecord teleDoctorsRecord : doctorRecords) {
                                   if (teleDoctorsRecord.getIsAvailable()) {
                                       List<TeleDoctorScheduling> teleDoctorSchedulings = new ArrayList<>();
                                       if (teleDoctorsRecord.getScheduling().size() > 0) {
                                           for (TeleDoctorScheduling teleDoctorScheduling : teleDoctorsRecord.getScheduling()) {
                                               if (teleDoctorScheduling.getIsAvailable()) {
                                                   teleDoctorSchedulings.add(teleDoctorScheduling);
                                               }
                                           }
                                       }
                                       TeleDoctorsRecord teleDoctorsRecord1 = new TeleDoctorsRecord(teleDoctorsRecord.getDoctorId(),
                                               teleDoctorsRecord.getDoctorMcrNo(), teleDoctorsRecord.getDoctorName(), teleDoctorsRecord.getDoctorPicture(),
                                               teleDoctorsRecord.getIsAvailable(), teleDoctorSchedulings, teleDoctorsRecord.getFhn3ClinicCode()
                                       , teleDoctorsRecord.getServiceAmount(),
                                               teleDoctorsRecord.getServiceGst(),
                                               teleDoctorsRecord.getServiceGstAmount(),
                                               teleDoctorsRecord.getServicePrice());
                                       availableDoctors.add(teleDoctorsRecord1);
                                   }
                               }

                               // Visibility follows the full server list rather than
                               // availableDoctors. When records come back but none is available,
                               // the list is empty and the message stays hidden.
                               if (doctorRecords.isEmpty()) {
                                   tvNoRecords.setVisibility(View.VISIBLE);
                               } else {
                                   tvNoRecords.setVisibility(View.GONE);
                               }
                               showDoctors(availableDoctors);

                           } else {
                               // Because doctorRecords was cleared when the request started, this
                               // branch and the HTTP-error branch below always show the no-records
                               // message.
                               String msg = response.body().getMessage();
                               AppUtils.showErrorDialog(getContext(), "",
                                       msg, language.getCustomTranslation().getOk(), null);

                               if (doctorRecords.isEmpty()) {
                                   tvNoRecords.setVisibility(View.VISIBLE);
                               }
                           }

                       } else {
                           AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                           if (doctorRecords.isEmpty()) {
                               tvNoRecords.setVisibility(View.VISIBLE);
                           }
                       }
                   }
               }
        );

    }

    @SuppressLint("SetTextI18n")
    private void loadLanguage() {

        InputStream raw_rm = null;
        String lang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        // Only the exact preference value "CN" selects the Chinese resource; any other value,
        // including an empty one, loads English.
        if (lang.equals("CN")) {
            raw_rm = getResources().openRawResource(R.raw.lang_cn);
        } else {
            raw_rm = getResources().openRawResource(R.raw.lang_en);
        }

        String responseString = StreamUtils.readString(raw_rm);

        language = new Gson().fromJson(responseString, LanguageRetunObj.class);
        // This text is fixed English and does not come from the loaded language.
        tvNoRecords.setText("No doctor found.");
    }

    private final TextWatcher searchWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {

            // Matching is a case-insensitive substring test on doctor names within
            // availableDoctors. For example, typing "AN" keeps every name containing "an" in any
            // case.
            if (search.getText().toString().length() > 0) {

                if (matchedDoctors != null) {
                    matchedDoctors.clear();
                }
                for (TeleDoctorsRecord teleDoctorsRecord : availableDoctors) {
                    if (teleDoctorsRecord.getDoctorName().toLowerCase().contains(search.getText().toString().toLowerCase())) {
                        matchedDoctors.add(teleDoctorsRecord);
                    }
                }

                // The no-records message follows the match count, so a search that matches nothing
                // shows it even though doctors were loaded.
                if (matchedDoctors != null && matchedDoctors.size() > 0) {
                    tvNoRecords.setVisibility(View.GONE);
                } else {
                    tvNoRecords.setVisibility(View.VISIBLE);
                }

                showDoctors(matchedDoctors);
            } else {

                if (matchedDoctors != null) {
                    matchedDoctors.clear();
                }
                showDoctors(availableDoctors);
                tvNoRecords.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shows the progress dialog, then fetches a mobile token and passes it with the service client
     * to requestConsultationCost. The dialog stays up until the cost callback dismisses it.
     */
    @SuppressLint("SimpleDateFormat")
    private void fetchConsultationCost() {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }

        progressDialog.show();

        final MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, mobToken -> requestConsultationCost(apiService, mobToken));

    }

    /**
     * Checks whether an on-demand doctor exists. A successful answer with a doctor reveals the
     * consult-now panel and sets gstRate. Failures and negative answers leave the panel as it was,
     * and both callbacks go on to loadDoctors.
     */
    private void loadOnDemandDoctor() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }

        progressDialog.show();

        Call<OnDemandDoctorReturnObj> getOnDemandDoctor = ApiClients.getApiV2Client().create(MediHubApiService.class)
                .getOnDemandDoctor("CLIENT_MEDI_HUB", PrefUtils.getKey(getContext(), "LIVEFULLER_KEY"), accountToken);

        getOnDemandDoctor.enqueue(new Callback<OnDemandDoctorReturnObj>() {
            @Override
            public void onFailure(Call<OnDemandDoctorReturnObj> call, Throwable t) {
                t.printStackTrace();
                progressDialog.dismiss();
                loadDoctors();
            }

            @Override
            public void onResponse(Call<OnDemandDoctorReturnObj> call, Response<OnDemandDoctorReturnObj> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    OnDemandDoctorReturnObj res = response.body();

                    if (res != null) {

                        String code = res.getCode();
                        // The on-demand code is compared ignoring case, unlike the exact match
                        // used for the other responses.
                        if (code != null && code.equalsIgnoreCase("SUC_200")) {

                            if (res.getData() != null && res.getData().isHasDoctor()) {
                                ln_on_demand_consult.setVisibility(View.VISIBLE);

                                if (res.getData().getNotes() != null) {
                                    tv_consult_doctor_now_desc.setText(res.getData().getNotes());
                                }

                                // Turns the GST fraction into a percentage with one decimal. For
                                // example, 0.07 becomes "7.0". The English locale keeps the
                                // decimal separator a dot.
                                gstRate = String.format(Locale.ENGLISH, "%.1f",res.getData().getGst()*100.0);
                            }
                        }
                    }
                }
                // Runs whether or not the on-demand check succeeded, so the doctor list loads
                // either way.
                loadDoctors();
            }
        });


    }


    /**
     * Builds one group per doctor, each with a single child row holding another copy of the same
     * record. The parameter hides the field of the same name, so this works on whichever list it
     * is given: available or matched.
     */
    private void showDoctors(List<TeleDoctorsRecord> availableDoctors) {
        List<TeleDoctorsRecord> groupName = new ArrayList<>();
        HashMap<TeleDoctorsRecord, List<TeleDoctorsRecord>> groupList = new HashMap<>();

        // Each doctor is a group with a single child row holding a copy of the same record
        for (int i = 0; i < availableDoctors.size(); i++) {

            groupName.add(new TeleDoctorsRecord(availableDoctors.get(i).getDoctorId(),
                    availableDoctors.get(i).getDoctorMcrNo(), availableDoctors.get(i).getDoctorName(), availableDoctors.get(i).getDoctorPicture(),
                    availableDoctors.get(i).getIsAvailable(), availableDoctors.get(i).getScheduling(), availableDoctors.get(i).getFhn3ClinicCode()
            , availableDoctors.get(i).getServiceAmount(),
                    availableDoctors.get(i).getServiceGst(),
                    availableDoctors.get(i).getServiceGstAmount(),
                    availableDoctors.get(i).getServicePrice()));

            List<TeleDoctorsRecord> rowList = new ArrayList<>();
            rowList.add(new TeleDoctorsRecord(availableDoctors.get(i).getDoctorId(),
                    availableDoctors.get(i).getDoctorMcrNo(), availableDoctors.get(i).getDoctorName(), availableDoctors.get(i).getDoctorPicture(),
                    availableDoctors.get(i).getIsAvailable(), availableDoctors.get(i).getScheduling(), availableDoctors.get(i).getFhn3ClinicCode()
            , availableDoctors.get(i).getServiceAmount(),
                    availableDoctors.get(i).getServiceGst(),
                    availableDoctors.get(i).getServiceGstAmount(),
                    availableDoctors.get(i).getServicePrice()));
            // The map key is the same object stored in groupName, so the adapter finds each
            // group's rows by the group object it already has.
            groupList.put(groupName.get(i), rowList);
        }

        // A new adapter is built on every call and receives the fields' current values, so changes
        // to those fields reach the list only after the next showDoctors. The fragment is passed
        // as the BookingListener.
        TeleDoctorExpandableAdapter adapter = new TeleDoctorExpandableAdapter(getContext(), getActivity(), groupName, groupList, language,
                encryptionKey, memberUUID, userData, companyId, accountToken, expiryDate, symptomsObj, appointmentId
                , pageType, clinicalInfoId, serviceCode, TeleDoctorsFragment.this);


        elv_doctors.setAdapter(adapter);
    }

    /**
     * Posts the symptom JSON as clinical info. On success it stores the returned clinicalInfoId
     * and clinicCode, then calls fetchConsultationCost, which needs clinicCode for the cost
     * request. The dialog is dismissed here and shown again by fetchConsultationCost.
     */
    private void submitSymptoms(JsonObject jsonObject) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }

        progressDialog.show();
        final MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);

        Log.d("AlexJsonObject : ", "submitting clinical info");

        Call<SymptomsReturnObj> call = apiService.submitClinicalInfo(new SymptomsObj(jsonObject), "CLIENT_MEDI_HUB",
                PrefUtils.getKey(getContext(), "LIVEFULLER_KEY"), accountToken);

        call.enqueue(new Callback<SymptomsReturnObj>() {
                   @Override
                   public void onFailure(Call<SymptomsReturnObj> call, Throwable t) {
                       progressDialog.dismiss();
                       AppUtils.showErrorDialog(getActivity(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                       t.getMessage();
                       t.printStackTrace();
                   }

                   @Override
                   public void onResponse(Call<SymptomsReturnObj> call, Response<SymptomsReturnObj> response) {
                       progressDialog.dismiss();

                       if (response.isSuccessful()) {
                           if (response.body().getCode().equals("SUC_200")) {

                               // Existing values are kept when the response leaves these ids null.
                               if (response.body().getData().getClinicalInfoId() != null) {
                                   clinicalInfoId = response.body().getData().getClinicalInfoId();
                               }

                               if (response.body().getData().getClinicCode() != null) {
                                   clinicCode = response.body().getData().getClinicCode();
                               }

                               fetchConsultationCost();

                           } else {
                               String msg = response.body().getMessage();
                               AppUtils.showErrorDialog(getActivity(), "",
                                       msg, language.getCustomTranslation().getOk(), null);
                           }

                       } else {
                           AppUtils.showErrorDialog(getActivity(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                       }
                   }
               }
        );
    }

    private void requestConsultationCost(MediHubApiService apiService, final String mobToken) {

        // proDate is today's date as day, English month abbreviation and four-digit year, which
        // the cost request receives.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat formatter1 = new SimpleDateFormat("HHmm", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        String proDate = formatter.format(date);
        String procTime = formatter1.format(date);

        // Computed the same way as encryptionKey in onCreateView, but at the moment of the
        // request.
        String tag = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));

        // clinicCode comes from the symptom submission that runs before this call. memberUUID and
        // companyId come from onCreateView.
        Call<ConsultationCostReturnObj> call = apiService.calculateConsultationCost(mobToken, "004", regTo,
                memberUUID, companyId, "IHP", proDate, clinicCode,
                PrefUtils.getKey(getContext(), "API_KEY"), tag, "Harborline");


        call.enqueue(new Callback<ConsultationCostReturnObj>() {
            @Override
            public void onFailure(Call<ConsultationCostReturnObj> call, Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                AppUtils.showErrorDialog(getActivity(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ConsultationCostReturnObj> call, Response<ConsultationCostReturnObj> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (response.isSuccessful()) {
                    // Only the status "ok" continues. Any other status ends after the dialog is
                    // dismissed, with nothing shown.
                    if (response.body().getStatus().equals("ok")) {
                        Gson gson = new Gson();
                        String json = gson.toJson(response.body());

                        response.body().getActionMessages();

                        // A message containing "exceeded" is shown first. Its OK button opens the
                        // dashboard when no private grand total is present, and the confirmation
                        // otherwise. Without such a message the confirmation opens directly,
                        // carrying the whole response as JSON.
                        if (response.body().getActionMessages() != null
                                && response.body().getActionMessages().contains("exceeded")) {
                            AppUtils.showErrorDialog(getContext(), "", response.body().getActionMessages(), language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (response.body().getConsultationCostPrivate().getGrandTotal() == null) {
                                        openDashboard();
                                    } else {
                                        openConfirmation(json);
                                    }
                                }
                            });
                        } else {
                            openConfirmation(json);
                        }

                    }

                } else {
                    // The error body is read as JSON with an "actionErrors" array and an optional
                    // "expiryDate". Each error opens its own dialog, so two errors show two
                    // dialogs. A visit-per-period error's OK opens the dashboard, the token error
                    // is skipped, and any other error shows its message with expiryDate appended.
                    // A body that does not parse ends in a toast showing the exception message.
                    try {
                        JSONObject obj = new JSONObject(response.errorBody().string());

                        JSONArray messageDescription = obj.getJSONArray("actionErrors");
                        String[] msgs = new String[messageDescription.length()];

                        String expiryDate = "";
                        if (!obj.isNull("expiryDate")) {
                            expiryDate = obj.getString("expiryDate");
                        }

                        for (int i = 0; i < messageDescription.length(); i++) {
                            msgs[i] = messageDescription.getString(i);

                            if (msgs[i].equals("patient.error.exceed.visitPerPeriod")) {
                                AppUtils.showErrorDialog(getActivity(), "",
                                        ErrorMessages.getErrorMessage(msgs[i], language), language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                                openDashboard();
                                            }
                                        });
                            } else if (msgs[i].equals("mobile.error.token")) {
                                continue;
                            } else {
                                AppUtils.showErrorDialog(getActivity(), "",
                                        ErrorMessages.getErrorMessage(msgs[i], language) + expiryDate,
                                        language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                        });
                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * Pops the top back-stack entry. Flag 1 is POP_BACK_STACK_INCLUSIVE, so that entry itself is
     * removed along with anything above it.
     */
    private void popBackStack() {
        FragmentManager fm = getFragmentManager();
        int id = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId();
        fm.popBackStack(id, 1);
    }

    /**
     * The dashboard replaces the contents of R.id.frame. The other screens opened from here are
     * added on top, leaving this fragment underneath.
     */
    private void openDashboard() {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("memberUUID", memberUUID);

        Fragment fragment = new TeleDashboardFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void openConfirmation(String json) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("symptomsObj", symptomsObj);
        bundle.putString("clinicalInfoId", clinicalInfoId);
        bundle.putString("consultationCost", json);
        bundle.putString("memberUUID", memberUUID);
        // The confirmation is always told it comes from the on-demand flow, whatever pageType this
        // fragment received.
        bundle.putString("pageType", "on_demand");
        bundle.putString("gst", gstRate);

        Fragment fragment = new TeleConfirmationFragment();
        FragmentTransaction transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void openSymptoms() {

        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("symptomsObj", symptomsObj);
        bundle.putString("pageType", "doctor");

        Fragment fragment = new TeleSymptomsInteractiveFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Called through BookingListener. Becoming visible reloads the doctor list, which also
     * rebuilds the adapter.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            loadDoctors();
        }
    }

    /**
     * Back navigation depends on pageType. "confirm" opens the symptoms screen, the two art pages
     * open their own screens, and "reschedule", "on_demand" and any other value pop the top
     * back-stack entry.
     */
    private void onBackClicked(View v) {

        if (pageType.equals("confirm")) {
            openSymptoms();
        } else if (pageType.equals("reschedule")) {
            FragmentManager fm = getFragmentManager();
            int id = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId();
            fm.popBackStack(id, 1);
        } else if (pageType.equals("art")) {
            openArtFhdPageOrArt();
        } else if (pageType.equals("art_fhd")) {
            openArtFhdPage();
        } else if (pageType.equals("on_demand")) {
            popBackStack();
        } else {
            popBackStack();
        }
    }

    /**
     * Opens the art doctor screen for the "art" page, passing pageType and the symptom JSON along.
     */
    private void openArtFhdPageOrArt() {

        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("pageType", pageType);
        bundle.putString("symptomsObj", symptomsObj);

        Fragment fragment = new ArtSeenFhDoctorFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Opens the brand kit screen for the "art_fhd" page, passing the same arguments as
     * openArtFhdPageOrArt.
     */
    private void openArtFhdPage() {

        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("pageType", pageType);
        bundle.putString("symptomsObj", symptomsObj);

        Fragment fragment = new ArtSelectBrandKitFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        transaction.add(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();

    }

    /**
     * Connect does nothing unless symptomsObj holds text that parses to a JSON object. Otherwise
     * it starts the chain from submitSymptoms to the consultation cost.
     */
    private void onConnectClicked(View v) {
        if (symptomsObj != null && !symptomsObj.isEmpty()) {
            Gson gson = new Gson();
            JsonObject jsonObject = gson.fromJson(symptomsObj, JsonObject.class);
            if (jsonObject != null) {
                submitSymptoms(jsonObject);
            }
        }
    }

    /**
     * The watcher is attached once the view is bound, so typing calls showDoctors on the bound
     * list.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        search.addTextChangedListener(searchWatcher);
    }

}
