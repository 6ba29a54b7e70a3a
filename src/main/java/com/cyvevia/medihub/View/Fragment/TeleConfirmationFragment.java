/*
 * Shows the confirmation step of a tele-consultation booking and, depending on the "pageType"
 * argument, either forwards the booking to payment or submits a reschedule. onCreateView copies
 * the fragment arguments into fields, decodes the JSON ones with Gson into schedule, user and cost
 * objects, loads the language strings and registers a back-press callback; onViewCreated then
 * fills the labels from those fields. Next either calls reschedule() or opens
 * TelePaymentOptionsFragment with the same values, while back either returns to
 * TeleDoctorsFragment or asks the user to confirm and then cancels the appointment on the server
 * through bookAppointment(). Both network calls share one lazily created ProgressDialog, the
 * language object and the account token read in onCreateView.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.ConsultationCostItem;
import com.cyvevia.medihub.Model.ConsultationCostReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.RescheduleObj;
import com.cyvevia.medihub.Model.RescheduleReturnObj;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CustomTextView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeleConfirmationFragment extends Fragment {


    /**
     * Bound by ButterKnife in onCreateView, so these views are null until ButterKnife.bind has
     * run.
     */
    @BindView(R.id.fm_next)
    Button btnNext;
    @BindView(R.id.imgBackCF)
    ImageView imgBackCF;

    /**
     * Registered in onCreateView with this fragment as owner; it is removed before leaving through
     * cancel or the reschedule back path so that a later back press no longer reaches this
     * fragment's handler.
     */
    private OnBackPressedCallback backCallback;
    /**
     * Localised alert and button texts parsed from a raw JSON resource in loadLanguage(); every
     * error dialog reads from it, so it has to be loaded before any network call can complete.
     */
    LanguageRetunObj language;

    /**
     * Text views that onViewCreated writes the doctor, patient, schedule and price lines into.
     */
    TextView tv_service, tv_date_time, txt_date_time, txt_patient, txt_doctor_name, txt_service,
            tvTelConfirmation, tv_doctor_name, tv_patient, tvTelWarning, tv_consult_info;

    TextView tv_notes, tv_notes1, tv_notes2, tv_corporate_benefit, tv_grand_total, tv_gst, tv_csl,
            txt_corporate_benefit, txt_grand_total, txt_gst, txt_csl, tv_total_amount, txt_total_amount, tv_csl_fee;

    @BindView(R.id.tv_schedules_date)
    CustomTextView tv_schedules_date;
    @BindView(R.id.tv_time_schedule)
    CustomTextView tv_time_schedule;

    @BindView(R.id.csl_fee_layout)
    LinearLayout csl_fee_layout;

    LinearLayout art_info, consult_details;


    private ProgressDialog progressDialog;

    /**
     * Strings start as "" so the equals() checks and bundle copies work when an argument is
     * missing; onCreateView only overwrites most of them when the argument is non-null.
     */
    private String userData = "";
    private String clinicalInfoId = "";
    private String symptomsObj = "";

    private String doctorName = "";
    private String doctorId = "";
    /**
     * The raw JSON is kept so it can be forwarded unchanged to the next fragment, while the
     * decoded copies live in schedule and costReturn.
     */
    private String scheduleData = "";
    private String consultationCost = "";
    private String appointmentId = "";
    private String accountToken = "";
    private String clinicCode = "";
    /**
     * Selects the flow: "reschedule", "art", "art_fhd", "on_demand", or any other value for a
     * plain booking; it is checked in onNextClicked, onBackClicked, the back callback and
     * onViewCreated.
     */
    private String pageType = "";

    private String serviceCode = "";
    private String memberUUID = "";
    private String gst = "";

    /**
     * ART amounts read with a 0.0 default; they are shown and forwarded only when pageType is
     * "art" or "art_fhd".
     */
    private double serviceAmount = 0.0;
    private double serviceGst = 0.0;
    private double serviceGstAmount = 0.0;
    private double servicePrice = 0.0;

    List<MemberList> members = new ArrayList<>();

    /**
     * Decoded from the JSON arguments; each stays null when its argument is absent.
     */
    private TeleDoctorScheduling schedule = null;
    private LFUserInfoReturnObj.Data userInfo = null;
    private ConsultationCostReturnObj costReturn = null;
    /**
     * Each is set only when the cost item exists and carries a non-null consult price;
     * onViewCreated prefers corporateCost over privateCost.
     */
    private ConsultationCostItem corporateCost = null;
    private ConsultationCostItem privateCost = null;

    /**
     * Public no-argument constructor so the fragment can be recreated by the framework; all data
     * arrives through setArguments.
     */
    public TeleConfirmationFragment() {
    }

    /**
     * Called at the end of onCreateView, after ButterKnife.bind, because the buttons are null
     * before binding.
     */
    private void setListeners() {
        btnNext.setOnClickListener(view -> onNextClicked(view));
        imgBackCF.setOnClickListener(view -> onBackClicked(view));
    }

    // Cancels the pending appointment and goes back to the doctor list.
    private void bookAppointment() {

        // The dialog is created once and reused by reschedule(); it is dismissed in both callbacks
        // and again in onDestroyView if still showing.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        // The request carries the appointment id, a fixed client string, the stored key and the
        // account token read in onCreateView.
        MediHubApiService medihubApis = ApiClients.getApiV2Client().create(MediHubApiService.class);
        Call<AppointmentReturnObj> call = medihubApis.cancelAppointment(appointmentId,
                "CLIENT_MEDI_HUB", PrefUtils.getKey(getContext(),"LIVEFULLER_KEY"), accountToken);

        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so the views and dialogs can be touched directly.
        call.enqueue(new Callback<AppointmentReturnObj>() {
            @Override
            public void onFailure(Call<AppointmentReturnObj> call, Throwable t) {

                progressDialog.dismiss();

                AppUtils.showErrorDialog(getContext(), "",
                        language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);

                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AppointmentReturnObj> call, Response<AppointmentReturnObj> response) {

                progressDialog.dismiss();
                AppointmentReturnObj returnObj = null;

                // Two failure paths: a non-2xx HTTP response shows the generic no-server alert,
                // while a 2xx body whose code is not "SUC_200" shows the server's own message.
                if (response.isSuccessful()) {

                    returnObj = response.body();

                    if (returnObj.getCode().equals("SUC_200")) {

                        // Removing the callback stops the dispatcher from routing back presses
                        // here once the doctor list is on screen.
                        if (backCallback.isEnabled()) {
                            backCallback.remove();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("userData", userData);
                        bundle.putString("clinicalInfoId", clinicalInfoId);
                        bundle.putString("symptomsObj", symptomsObj);
                        bundle.putString("serviceCode", serviceCode);
                        bundle.putString("memberUUID", memberUUID);

                        // ART flows keep their own pageType so the doctor list opens in ART mode
                        // again; every other flow is sent back as "confirm".
                        if (pageType.equals("art") || pageType.equals("art_fhd")) {
                            bundle.putString("pageType", pageType);
                        } else {
                            bundle.putString("pageType", "confirm");
                        }

                        // The doctor list is added on top of this fragment in the same container,
                        // without a back-stack entry.
                        Fragment fragment = new TeleDoctorsFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(bundle);
                        transaction.add(R.id.frame, fragment);
                        transaction.commit();

                    } else {

                        String message = returnObj.getMessage();

                        AppUtils.showErrorDialog(getContext(), "",
                                message, language.getCustomTranslation().getOk(), null);

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "",
                            language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }
        });

    }

    /**
     * Picks the Chinese file when the stored language preference equals "CN" and the English one
     * otherwise, reads the whole resource into a string and parses it into language.
     */
    private void loadLanguage() {
        int fileRaw = R.raw.lang_en;
        String jsonString = null;
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            fileRaw = R.raw.lang_cn;
        }
        InputStream inputStream = getResources().openRawResource(fileRaw);

        jsonString = StreamUtils.readStreamToString(inputStream);

        Gson gson = new Gson();
        language = gson.fromJson(jsonString, LanguageRetunObj.class);
    }

    /**
     * OK removes the back callback and then cancels the appointment through bookAppointment();
     * Cancel only closes the dialog, leaving the fragment and its callback active.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Are you sure you want to go back?");
        builder.setMessage("This will cancel your booking");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (backCallback.isEnabled()) {
                    backCallback.remove();
                }
                bookAppointment();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();

            }
        });

        builder.show();
    }

    /**
     * In reschedule mode only the server call is made; every other flow passes its collected
     * values to the payment screen.
     */
    private void onNextClicked(View view) {

        if (pageType.equals("reschedule")) {
            reschedule();
        } else {

            Bundle bundle = new Bundle();
            bundle.putString("doctorName", doctorName);
            bundle.putString("doctorId", doctorId);
            bundle.putString("clinicCode", clinicCode);
            bundle.putString("scheduleData", scheduleData);
            bundle.putString("userData", userData);
            bundle.putString("clinicalInfoId", clinicalInfoId);
            bundle.putString("symptomsObj", symptomsObj);
            bundle.putString("consultationCost", consultationCost);
            bundle.putString("appointmentId", appointmentId);
            bundle.putString("serviceCode", serviceCode);
            bundle.putString("memberUUID", memberUUID);

            // ART amounts are forwarded only for the ART flows; "on_demand" gets just its
            // pageType, and a plain booking sends no pageType key at all.
            if (pageType.equals("art") || pageType.equals("art_fhd")) {
                bundle.putString("pageType", pageType);
                bundle.putDouble("serviceAmount", serviceAmount);
                bundle.putDouble("serviceGst", serviceGst);
                bundle.putDouble("serviceGstAmount", serviceGstAmount);
                bundle.putDouble("servicePrice", servicePrice);
            } else if (pageType.equals("on_demand")) {
                bundle.putString("pageType", pageType);
            }

            // gst is always forwarded, as "" when it was not supplied.
            bundle.putString("gst", gst);


            // This fragment is hidden rather than removed, and the back-stack entry named after
            // this class lets a pop from the payment screen show it again with its fields intact.
            Fragment fragment = new TelePaymentOptionsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            transaction.add(R.id.frame, fragment);
            transaction.hide(this);
            transaction.addToBackStack(TeleConfirmationFragment.class.getName());
            transaction.commit();
        }

    }

    /**
     * Handles the on-screen back arrow the same way handleOnBackPressed handles the system back
     * key: reschedule returns to the doctor list in reschedule mode, "on_demand" returns to the
     * list without clinical info, and anything else asks before cancelling.
     */
    private void onBackClicked(View view) {

        if (pageType.equals("reschedule")) {

            if (backCallback.isEnabled()) {
                backCallback.remove();
            }

            // The reschedule bundle carries appointmentId so the doctor list can reschedule the
            // same appointment.
            Bundle bundle = new Bundle();
            bundle.putString("userData", userData);
            bundle.putString("clinicalInfoId", clinicalInfoId);
            bundle.putString("symptomsObj", symptomsObj);
            bundle.putString("appointmentId", appointmentId);
            bundle.putString("pageType", "reschedule");
            bundle.putString("memberUUID", memberUUID);

            Fragment fragment = new TeleDoctorsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            transaction.add(R.id.frame, fragment);
            transaction.commit();

        } else if (pageType != null && pageType.equals("on_demand")) {
            // The on-demand bundle leaves out clinicalInfoId and pageType, so the doctor list
            // opens in its default mode.
            Bundle bundle = new Bundle();
            bundle.putString("userData", userData);
            bundle.putString("symptomsObj", symptomsObj);
            bundle.putString("serviceCode", serviceCode);
            bundle.putString("memberUUID", memberUUID);

            Fragment fragment = new TeleDoctorsFragment();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            transaction.add(R.id.frame, fragment);

            transaction.commit();

        } else {
            showCancelDialog();
        }
    }

    /**
     * Sends the appointment id together with the schedule id picked earlier, so schedule must have
     * been decoded from the "scheduleData" argument before Next is pressed.
     */
    private void reschedule() {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }

        progressDialog.show();

        RescheduleObj rescheduleObj = new RescheduleObj(appointmentId, schedule.getScheduleId());

        MediHubApiService medihubApis = ApiClients.getApiV2Client().create(MediHubApiService.class);
        Call<RescheduleReturnObj> call = medihubApis.rescheduleTeleAppointment(rescheduleObj,
                "CLIENT_MEDI_HUB", PrefUtils.getKey(getContext(),"LIVEFULLER_KEY"), accountToken);

        call.enqueue(new Callback<RescheduleReturnObj>() {
            @Override
            public void onFailure(Call<RescheduleReturnObj> call, Throwable t) {

                progressDialog.dismiss();

                AppUtils.showErrorDialog(getContext(), "",
                        language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);

                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<RescheduleReturnObj> call, Response<RescheduleReturnObj> response) {
                progressDialog.dismiss();
                RescheduleReturnObj returnObj = null;

                if (response.isSuccessful()) {

                    returnObj = response.body();

                    // Only the "SUC_200" code counts as success; any other code shows the server's
                    // message and leaves this screen in place.
                    if (returnObj.getCode().equals("SUC_200")) {

                        Bundle bundle = new Bundle();
                        bundle.putString("doctorName", doctorName);
                        bundle.putString("scheduleData", scheduleData);
                        bundle.putString("pageType", "reschedule");
                        bundle.putString("userData", userData);
                        bundle.putString("appointmentId", appointmentId);
                        bundle.putString("memberUUID", memberUUID);

                        // The success screen replaces whatever is in the container instead of
                        // being stacked on top.
                        Fragment fragment = new TeleCSuccessfullFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.frame, fragment);
                        transaction.commit();

                    } else {

                        String message = returnObj.getMessage();

                        AppUtils.showErrorDialog(getContext(), "",
                                message, language.getCustomTranslation().getOk(), null);

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "",
                            language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout must be inflated and bound before any view field is used below.
        View view = inflater.inflate(R.layout.fragment_tele_confirmation, container, false);
        ButterKnife.bind(this, view);

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // Appends every stored member to the list each time the view is created.
        members.addAll(realmDbHelper.getAllMembers());

        PrefUtils.getInt(getActivity(), "position");

        // Both network calls send this token, so it is read before any click can trigger them.
        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        // Loaded before arguments are parsed so the error dialogs have their texts ready.
        loadLanguage();

        Gson gson = new Gson();

        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: "" for strings, null for decoded
        // objects and 0.0 for amounts.
        if (bundle != null) {

            if (bundle.getString("doctorName") != null) {
                doctorName = bundle.getString("doctorName");
            }

            if (bundle.getString("doctorId") != null) {
                doctorId = bundle.getString("doctorId");
            }

            if (bundle.getString("clinicCode") != null) {
                clinicCode = bundle.getString("clinicCode");
            }

            if (bundle.getString("scheduleData") != null) {
                scheduleData = bundle.getString("scheduleData");
                // The schedule JSON is decoded once here; onViewCreated reads its date and begin
                // time and reschedule() reads its id.
                schedule = gson.fromJson(scheduleData, TeleDoctorScheduling.class);
            }

            if (bundle.getString("userData") != null) {
                userData = bundle.getString("userData");
                userInfo = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            }

            if (bundle.getString("clinicalInfoId") != null) {
                clinicalInfoId = bundle.getString("clinicalInfoId");
            }

            if (bundle.getString("symptomsObj") != null) {
                symptomsObj = bundle.getString("symptomsObj");
            }

            if (bundle.getString("consultationCost") != null) {
                consultationCost = bundle.getString("consultationCost");
                // Gson builds the cost object whose corporate and private items are checked below.
                costReturn = gson.fromJson(consultationCost, ConsultationCostReturnObj.class);

                if (costReturn != null) {
                    if (costReturn.getConsultationCostCorporate() != null) {
                        if (costReturn.getConsultationCostCorporate().getConsultPrice() != null) {
                            corporateCost = costReturn.getConsultationCostCorporate();
                        }
                    }

                    if (costReturn.getConsultationCostPrivate() != null) {

                        if (costReturn.getConsultationCostPrivate().getConsultPrice() != null) {
                            privateCost = costReturn.getConsultationCostPrivate();
                        }
                    }
                }
            }

            // This assignment is unconditional, so appointmentId becomes null when the argument is
            // absent; the check that follows reassigns the same value.
            appointmentId = bundle.getString("appointmentId");

            if (bundle.getString("appointmentId") != null) {
                appointmentId = bundle.getString("appointmentId");
            }

            if (bundle.getString("pageType") != null) {
                pageType = bundle.getString("pageType");
            }

            if (bundle.getString("serviceCode") != null) {
                serviceCode = bundle.getString("serviceCode");
            }

            // Missing amounts default to 0.0, which the ART branch of onViewCreated would format
            // as "0.00".
            serviceAmount = bundle.getDouble("serviceAmount", 0.0);
            serviceGst = bundle.getDouble("serviceGst", 0.0);
            serviceGstAmount = bundle.getDouble("serviceGstAmount", 0.0);
            servicePrice = bundle.getDouble("servicePrice", 0.0);

            // bundle.get accepts any stored type, so a non-string value passes the check and is
            // then read through getString.
            if (bundle.get("memberUUID") != null) {
                memberUUID = bundle.getString("memberUUID");
            }

            // An absent gst leaves "", which makes onViewCreated skip writing the GST label.
            if (bundle.getString("gst") != null) {
                gst = bundle.getString("gst");
            } else {
                gst = "";
            }
        }

        // The callback starts enabled, so it intercepts the system back key from the moment it is
        // registered.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Same three-way split as onBackClicked; the reschedule bundle here carries
                // serviceCode but not appointmentId.
                if (pageType != null && pageType.equals("reschedule")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("userData", userData);
                    bundle.putString("clinicalInfoId", clinicalInfoId);
                    bundle.putString("symptomsObj", symptomsObj);
                    bundle.putString("pageType", "reschedule");
                    bundle.putString("serviceCode", serviceCode);
                    bundle.putString("memberUUID", memberUUID);

                    Fragment fragment = new TeleDoctorsFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(bundle);
                    transaction.add(R.id.frame, fragment);
                    transaction.commit();
                } else if (pageType != null && pageType.equals("on_demand")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("userData", userData);
                    bundle.putString("symptomsObj", symptomsObj);
                    bundle.putString("serviceCode", serviceCode);
                    bundle.putString("memberUUID", memberUUID);

                    Fragment fragment = new TeleDoctorsFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragment.setArguments(bundle);
                    transaction.add(R.id.frame, fragment);
                    transaction.commit();
                } else {
                    showCancelDialog();
                }
            }
        };

        // Registered with this fragment as LifecycleOwner, so the dispatcher uses the callback
        // only while the fragment is started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissing a dialog still showing when the view goes away keeps it from outliving the
        // screen it belongs to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume confirmation");
    }

    /**
     * Fills the labels from the fields set in onCreateView, which runs first.
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        String dateStr = "";
        String timeStr = "";
        String corporatePrice = "";
        String tax = "";
        String grandTotal = "";

        // A gst of "7", for example, gives the label "GST(7%)".
        if(!gst.isEmpty()){
            tv_gst.setText("GST("+gst+'%'+")");
        }


        if (schedule != null) {

            String date = schedule.getDate();
            String time = schedule.getBeginTime();

            // The schedule date in yyyy-MM-dd is reformatted to day, short month name and year,
            // and a 24-hour begin time such as "14:30" becomes "2:30 PM" in the default locale.
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatDate = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat formatTime = new SimpleDateFormat("H:mm");

            SimpleDateFormat am_pm = new SimpleDateFormat("h:mm a");

            Date originalDate = null;
            Date time1 = null;
            String fmtDate = "";
            String fmtTime = "";


            try {
                originalDate = originalFormat.parse(date);
                time1 = formatTime.parse(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            fmtDate = formatDate.format(originalDate);
            fmtTime = am_pm.format(time1);

            // The combined date and time goes into one label; dateStr and timeStr keep the parts
            // for the ART layout below.
            txt_date_time.setText(fmtDate + " " + fmtTime);


            dateStr = fmtDate;
            timeStr = fmtTime;

        }

        txt_doctor_name.setText(doctorName);
        txt_patient.setText(userInfo.getFullName());

        // Rescheduling shows no prices: the fee layout is hidden and the button reads "Confirm";
        // the "ART" service code only changes the wording to the supervised variant.
        if (pageType != null && pageType.equals("reschedule")) {
            tv_consult_info.setText("Confirmation Reschedule");
            btnNext.setText("Confirm");
            if (serviceCode.equals("ART")) {
                tv_doctor_name.setText("Supervisor");
                txt_service.setText("Supervised ART");
                tv_date_time.setText("Time Schedule");
            }
            csl_fee_layout.setVisibility(View.GONE);
        } else {

            if (pageType != null) {
                if (pageType.equals("art") || pageType.equals("art_fhd")) {

                    // ART amounts come from the forwarded doubles with two decimals, e.g. 12.5
                    // becomes "12.50".
                    grandTotal = String.format("%.2f", serviceAmount);
                    tax = String.format("%.2f", serviceGstAmount);
                    corporatePrice = String.format("%.2f", servicePrice);

                    art_info.setVisibility(View.VISIBLE);

                    tv_schedules_date.setText(dateStr);
                    tv_time_schedule.setText(timeStr);
                    tv_doctor_name.setText("Supervisor");
                    txt_service.setText("Supervised ART");
                    tv_date_time.setText("Time Schedule");
                } else if (pageType.equals("on_demand")) {
                    // On-demand bookings hide the consultation header and details and swap in the
                    // on-demand notes text.
                    tv_consult_info.setVisibility(View.GONE);
                    consult_details.setVisibility(View.GONE);
                    tv_notes1.setText(getString(R.string.tele_ondemand_notes));
                    tv_notes2.setVisibility(View.GONE);
                }
            }

            // The corporate item wins whenever present; the private item is used only when there
            // is no corporate one, and with neither the earlier ART strings, or "" for other
            // flows, stay in place. For instance, a corporate consult price of 30 overrides an ART
            // servicePrice of 25, so "30.00" is shown.
            if (corporateCost == null) {
                if (privateCost != null) {
                    corporatePrice = String.format("%.2f", privateCost.getConsultPrice());
                    tax = String.format("%.2f", privateCost.getTax());
                    grandTotal = String.format("%.2f", privateCost.getGrandTotal());
                }
            } else {
                corporatePrice = String.format("%.2f", corporateCost.getConsultPrice());
                tax = String.format("%.2f", corporateCost.getTax());
                grandTotal = String.format("%.2f", corporateCost.getGrandTotal());
            }

            // Every non-reschedule flow shows the three amounts prefixed with "$" and labels the
            // button "Proceed".
            btnNext.setText("Proceed");
            txt_csl.setText("$" + corporatePrice);
            txt_gst.setText("$" + tax);
            txt_total_amount.setText("$" + grandTotal);
        }
    }
}
