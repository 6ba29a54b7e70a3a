/*
 * Shows one teleconsultation's details (doctor, clinic, consult fee payment, prescription with
 * delivery, notes and medical documents) and lets the user go on to buy the prescribed medication.
 * onCreateView reads the stored patient, member and mobile-user data and the arguments. Every
 * onResume then calls fetchConsultDetail, whose success handler fills the views and chains into
 * fetchClaimPayment. The claim payment result is kept in a field so that the buy button's
 * fetchClaimantCap can pass it, with the cap response, to the explanation screen. One progress
 * dialog is shared by all three requests, and each callback checks isAdded before touching views.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cyvevia.medihub.Data.DAConsultMedicalDocAdapter;
import com.cyvevia.medihub.Data.DAConsultPrescriptionAdapter;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.FontSpan;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.HomeFragment;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The annotated view fields are filled by ButterKnife.bind in onCreateView, so none of them may be
 * touched before that call runs.
 */
public class DAConsultDetailFragment extends Fragment {
    /**
     * Created lazily by whichever of fetchConsultDetail or fetchClaimantCap runs first, and shared
     * by all three requests; fetchClaimPayment calls show on it without a null check, so it relies
     * on fetchConsultDetail having created it first.
     */
    ProgressDialog progressDialog;
    @BindView(R.id.img_back_da)
    ImageView imgBackDa;
    /**
     * Preference key under which goHome stores "false" before leaving for the home screen.
     */
    String dialogKey = "dialog";
    @BindView(R.id.img_consult_doctor_avatar)
    ImageView img_consult_doctor_avatar;
    @BindView(R.id.tv_consult_doctor_name)

    TextView tv_consult_doctor_name;
    @BindView(R.id.tv_consult_dates)

    TextView tv_consult_dates;
    @BindView(R.id.tv_items_status)
    TextView tv_items_status;
    @BindView(R.id.img_consult_clinic_avatar)
    ImageView img_consult_clinic_avatar;
    @BindView(R.id.tv_consult_clinic_name)

    TextView tv_consult_clinic_name;
    @BindView(R.id.tv_consult_clinic_location)

    TextView tv_consult_clinic_location;
    @BindView(R.id.tv_consult_clinic_opening)

    TextView tv_consult_clinic_opening;
    @BindView(R.id.tv_tips)

    TextView tv_tips;
    /**
     * Each collapsible section uses a down view, an up view and a content view, switched in
     * bindClickListeners; this trio is the consult fee section, and the prescription and notes
     * sections below follow the same pattern.
     */
    @BindView(R.id.rlt_down_consult_fee_info)
    RelativeLayout rlt_down_consult_fee_info;
    @BindView(R.id.rlt_up_consult_fee_info)
    RelativeLayout rlt_up_consult_fee_info;
    @BindView(R.id.rlt_consult_fee_info)
    RelativeLayout rlt_consult_fee_info;
    @BindView(R.id.tv_consult_fee_pay_title)

    TextView tv_consult_fee_pay_title;
    @BindView(R.id.img_card_paid)
    ImageView img_card_paid;
    @BindView(R.id.tv_consult_fee_card_info)

    TextView tv_consult_fee_card_info;
    @BindView(R.id.tv_consult_fee)

    TextView tv_consult_fee;
    @BindView(R.id.tv_consult_fee_invoice_info)

    TextView tv_consult_fee_invoice_info;
    @BindView(R.id.rlt_consult_payment_info)
    RelativeLayout rlt_consult_payment_info;
    @BindView(R.id.rv_consult_prescription)
    RecyclerView rv_consult_prescription;
    @BindView(R.id.rlt_down_prescription_info)
    RelativeLayout rlt_down_prescription_info;
    @BindView(R.id.rlt_up_prescription_info)
    RelativeLayout rlt_up_prescription_info;
    @BindView(R.id.tv_prescription_fee)

    TextView tv_prescription_fee;
    @BindView(R.id.rlt_prescription_info)
    RelativeLayout rlt_prescription_info;
    @BindView(R.id.tv_consult_prescription_total)

    TextView tv_consult_prescription_total;
    @BindView(R.id.rlt_prescription_disable)
    RelativeLayout rlt_prescription_disable;
    @BindView(R.id.rlt_prescription_buy)
    RelativeLayout rlt_prescription_buy;
    @BindView(R.id.tvPrescriptionDisable)

    TextView tvPrescriptionDisable;
    @BindView(R.id.rlt_consult_prescription_payment_info)
    RelativeLayout rlt_consult_prescription_payment_info;
    @BindView(R.id.img_prescription_card_paid)
    ImageView img_prescription_card_paid;
    @BindView(R.id.tv_consult_prescription_pay_title)

    TextView tv_consult_prescription_pay_title;
    @BindView(R.id.tv_consult_prescription_card_info)

    TextView tv_consult_prescription_card_info;
    @BindView(R.id.tv_consult_delivery_info)

    TextView tv_consult_delivery_info;
    @BindView(R.id.tv_consult_prescription_address_info)

    TextView tv_consult_prescription_address_info;
    @BindView(R.id.tv_consult_verify_code)

    TextView tv_consult_verify_code;
    @BindView(R.id.rlt_consult_prescription_open)
    RelativeLayout rlt_consult_prescription_open;
    @BindView(R.id.rlt_consult_prescription_prepare)
    RelativeLayout rlt_consult_prescription_prepare;
    @BindView(R.id.rlt_down_notes_info)
    RelativeLayout rlt_down_notes_info;
    @BindView(R.id.rlt_up_notes_info)
    RelativeLayout rlt_up_notes_info;
    @BindView(R.id.rlt_consult_notes_info)
    RelativeLayout rlt_consult_notes_info;
    @BindView(R.id.tv_consult_notes_info)

    TextView tv_consult_notes_info;
    @BindView(R.id.rlt_consult_notes_open)
    RelativeLayout rlt_consult_notes_open;
    @BindView(R.id.rv_medical_doc)
    RecyclerView rv_medical_doc;

    /**
     * Set in onCreateView from the host activity; while it is null, setBottomNavVisible does
     * nothing and hideChrome leaves the host toolbar and back button alone.
     */
    private MainActivity mainActivity;
    private BottomNavigationView bottomNav;
    private View backButton;

    /**
     * Language strings used for dialog buttons and alerts; loaded once in onCreateView before any
     * request starts, because every callback's error path reads it.
     */
    private LanguageRetunObj translation;
    /**
     * Picks the Chinese raw resource when the stored language preference is exactly "CN" and the
     * English one for any other value, then parses the whole JSON into translation; the preference
     * is compared with equals, so it must be non-null.
     */
    private void loadTranslation() {
        String languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int id = languageCode.equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
        Gson gson = new Gson();
        String json = StreamUtils.readStreamToString(getResources().openRawResource(id));
        translation = gson.fromJson(json, LanguageRetunObj.class);
    }
    DAConsultPrescriptionAdapter prescriptionAdapter;
    DAConsultMedicalDocAdapter medicalDocAdapter;
    /**
     * Filled in onCreateView from the stored mobile users and member list and sent with the
     * claimant cap request; each stays an empty string when nothing is stored.
     */
    private String regTo = "", companyId = "", memberType = "", memberUuid = "";
    /**
     * Signature computed once in onCreateView and reused by fetchClaimantCap, whereas
     * fetchClaimPayment computes a new one on each call.
     */
    private String encryptedKey = "";
    /**
     * All stored members; the stored provider_code is used as an index into this list to pick the
     * current member's UUID.
     */
    List<MemberList> memberList = new ArrayList<>();
    /**
     * Parsed from the da_m_get preference in onCreateView; fetchConsultDetail reads its patient
     * id, so that preference must be stored before this screen resumes.
     */
    DAGetPatientReturnObj patient;
    /**
     * consultId comes from the arguments; patientId is replaced by the stored patient's id on each
     * detail fetch when that id is non-null. Both ids identify the consult in the detail, claim
     * payment and medical document requests.
     */
    String consultId = "", patientId = "";
    /**
     * Latest consult detail response; fetchClaimPayment's callback reads its prescription, so it
     * is assigned before that request starts.
     */
    DAGetConsultDetailReturnObj consultDetail;
    /**
     * Latest claim payment response; it stays null until fetchClaimPayment succeeds and is
     * serialized into the explanation screen's arguments when buying.
     */
    DAGetClaimPaymentReturnObj claimPayment;
    /**
     * Backing lists owned by this fragment and handed to the adapters; fetchConsultDetail clears
     * both before refilling, so repeated resumes do not duplicate rows.
     */
    private ArrayList<DAGetConsultDetailReturnObj.Prescription.PrescriptionDetails> prescriptionDetails = new ArrayList<>();
    private ArrayList<DAGetConsultDetailReturnObj.MedicalDocs> medicalDocs = new ArrayList<>();

    /**
     * Asks the service for the member's claimant cap as of today. On a case-insensitive "ok"
     * status it opens the prescription explanation screen, passing the consult id, the stored
     * claim payment and the cap response as JSON strings. Any other status shows the server's
     * message, or a fixed text when there is none.
     */
    private void fetchClaimantCap() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // English month abbreviations, whatever the device's language, as the server reads them.
        DateFormat df = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        // Today's date in the device's time zone, as a four-digit year, three-letter month and
        // two-digit day joined by hyphens.
        Calendar calendar = Calendar.getInstance();
        String currentDate = df.format(calendar.getTime());

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAClaimantCapReturnObj> call = apiService.getClaimantCap(regTo, companyId, memberType,
                memberUuid, currentDate, PrefUtils.getKey(getContext(), "API_KEY"),
                encryptedKey);

        call.enqueue(new Callback<DAClaimantCapReturnObj>() {
            @Override
            public void onResponse(Call<DAClaimantCapReturnObj> call, Response<DAClaimantCapReturnObj> response) {
                // Dismissed before the isAdded check, so the dialog goes away whether or not the
                // screen is still attached.
                progressDialog.dismiss();
                // A screen left meanwhile has no activity to go on in.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {
                        Bundle bundle = new Bundle();
                        Gson gson = new Gson();
                        String daClaimantCap = gson.toJson(response.body());
                        // If the claim payment request has not succeeded, claimPayment is null and
                        // Gson writes the JSON literal null here.
                        String daGetClaim = gson.toJson(claimPayment);
                        bundle.putString("consultId", consultId);
                        bundle.putString("daGetClaim", daGetClaim);
                        bundle.putString("claimantCap", daClaimantCap);

                        DAPrescriptionExplanationFragment daPrescriptionExplanationFragment = new DAPrescriptionExplanationFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        daPrescriptionExplanationFragment.setArguments(bundle);
                        // The frame is replaced, this fragment is also hidden and the entry is
                        // named after this class, so going back returns to the consult details.
                        transaction.replace(R.id.frame, daPrescriptionExplanationFragment);
                        transaction.hide(DAConsultDetailFragment.this);
                        transaction.addToBackStack(DAConsultDetailFragment.class.getName());
                        transaction.commit();
                    } else {
                        // The dialog title is the fixed word "Error"; only the message comes from
                        // the server.
                        String errorMessage = response.body().getMessage() != null ? response.body().getMessage() : "Server connection error. Please try again.";
                        AppUtils.showErrorDialog(getContext(), "Error",
                                errorMessage, translation.getCustomTranslation().getOk(),null);
                    }
                } else {
                    Gson gson = new Gson();
                    // Fallback text, kept when the error body cannot be read or parsed, has no
                    // message, or has a message without a colon.
                    String errorMessage = "Connection Error";
                    DAClaimantCapReturnObj claimantCapReturnObj = new DAClaimantCapReturnObj();
                    try {
                        claimantCapReturnObj = gson.fromJson(response.errorBody().string(), DAClaimantCapReturnObj.class);
                        if (claimantCapReturnObj != null && claimantCapReturnObj.getMessage() != null
                                && claimantCapReturnObj.getMessage().contains(":")) {
                            // Shows the part after the first colon, up to any second one; a
                            // message "E1:Over limit" shows "Over limit".
                            errorMessage = claimantCapReturnObj.getMessage().split(":")[1];
                        }
                    } catch (IOException | JsonParseException ignored) {

                    }

                    AppUtils.showErrorDialog(getContext(), "Error",
                            errorMessage, translation.getCustomTranslation().getOk(),null);
                }
            }

            @Override
            public void onFailure(Call<DAClaimantCapReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                AppUtils.showErrorDialog(getContext(), "", translation.getAlerts().getNoserver(),
                        translation.getCustomTranslation().getOk(),null);
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    /**
     * Clears the adapter lists, shows the shared dialog and posts the patient and consult ids to
     * the consult details endpoint. The body comes back as a raw string that Gson parses. On
     * success the handler fills the status, doctor, clinic, prescription, notes and document views
     * in that order and starts fetchClaimPayment partway through. A null body or a non-success
     * code shows a "Connection Error" dialog.
     */
    private void fetchConsultDetail() {
        prescriptionDetails.clear();
        medicalDocs.clear();
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // Keeps the previous patientId, possibly empty, when the stored patient has no id.
        if (patient.getPatientId() != null) {
            patientId = patient.getPatientId();
        }

        String sha1 = "/consult/getConsultDetails";

        // The request object bundles the params (with the fixed source value "MEDIHUB") with a
        // true flag and the endpoint path held in sha1.
        DAGetConsultDetailObj.Params params = new DAGetConsultDetailObj.Params(
                patientId, consultId, "MEDIHUB");
        DAGetConsultDetailObj getConsultDetailObj = new DAGetConsultDetailObj(params, true, sha1);

        // Goes through the Ihpda client, while the claim payment and claimant cap requests use the
        // Svc client.
        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        Call<String> call = apiService.getConsultDetail(getConsultDetailObj);

        call.enqueue(new Callback<String>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A screen left meanwhile has no views to fill.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String jsonResult = response.body();
                    if (jsonResult != null) {
                        Gson gson = new Gson();
                        consultDetail = gson.fromJson(jsonResult, DAGetConsultDetailReturnObj.class);

                        // Only the exact status "Not Suitable" shows the status label here and,
                        // further down, the consult fee payment panel.
                        if (consultDetail.getConsultStatus().equals("Not Suitable")) {
                            tv_items_status.setVisibility(View.VISIBLE);
                        } else {
                            tv_items_status.setVisibility(View.GONE);
                        }

                        // Avatar and logo are loaded only for non-empty URLs, so an empty or null
                        // value leaves the image view as it was; only the doctor avatar is cropped
                        // to a circle.
                        if (consultDetail.getDoctor().getDoctorProfilePic() != null
                                && !consultDetail.getDoctor().getDoctorProfilePic().equals("")) {
                            Picasso.get()
                                    .load(consultDetail.getDoctor()
                                            .getDoctorProfilePic())
                                    .transform(new CircleTransformation())
                                    .into(img_consult_doctor_avatar);
                        }
                        tv_consult_doctor_name.setText(consultDetail.getDoctor()
                                .getName());
                        // The server sends UTC time with a literal Z. It is shown in the device's
                        // zone as 12-hour time with an English am/pm marker, then the day and full
                        // month name; a null value sets the text view to null.
                        String consult_date = consultDetail.getDoctor().getConsultTime();
                        if (consult_date != null) {
                            SimpleDateFormat dateFormatFromServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                            dateFormatFromServer.setTimeZone(TimeZone.getTimeZone("UTC"));
                            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("hh:mma, dd MMMM", Locale.ENGLISH);
                            dateFormatLocal.setTimeZone(TimeZone.getDefault());
                            Date myDate = null;
                            try {
                                myDate = dateFormatFromServer.parse(consult_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            String dateToDisplay = dateFormatLocal.format(myDate);
                            consult_date = dateToDisplay;
                        }
                        tv_consult_dates.setText(consult_date);

                        if (consultDetail.getClinic().getClinicLogo() != null
                                && !consultDetail.getClinic().getClinicLogo().equals("")) {
                            Picasso.get()
                                    .load(consultDetail.getClinic().getClinicLogo())
                                    .into(img_consult_clinic_avatar);
                        }
                        tv_consult_clinic_name.setText(consultDetail.getClinic().getName());
                        tv_consult_clinic_location.setText(consultDetail.getClinic().getAddress());
                        tv_consult_clinic_opening.setText(consultDetail.getClinic().getOpeningHrs());

                        // Started only after consultDetail is assigned, because its callback reads
                        // consultDetail's prescription. Retrofit delivers that callback on the
                        // main thread, so it runs after this handler has finished.
                        fetchClaimPayment();
                        if (consultDetail.getConsultStatus().equals("Not Suitable")) {
                            rlt_consult_payment_info.setVisibility(View.VISIBLE);
                        } else {
                            rlt_consult_payment_info.setVisibility(View.GONE);
                        }

                        // The whole prescription block sits in a try that catches
                        // NullPointerException, so a null anywhere in the prescription data ends
                        // the block at that point and leaves the views filled so far.
                        if (consultDetail.getPrescription() != null) {
                            rlt_consult_prescription_open.setVisibility(View.VISIBLE);
                            try {
                                // A null amount counts as zero. The currency string is joined to
                                // the double's default text, so a currency of "$" with 12.5 gives
                                // "$12.5" and a null amount gives "$0.0".
                                double amount = consultDetail.getPrescription().getAmount() == null ? 0 : consultDetail.getPrescription().getAmount();
                                tv_prescription_fee.setText(consultDetail.getPrescription().getCurrency()+ amount);
                                prescriptionDetails.addAll(consultDetail.getPrescription().getPrescriptionDetails());
                                prescriptionAdapter = new DAConsultPrescriptionAdapter(getContext(), prescriptionDetails, consultDetail.getPrescription().getPrescriptionStatus());
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                rv_consult_prescription.setLayoutManager(layoutManager);
                                rv_consult_prescription.setNestedScrollingEnabled(false);
                                rv_consult_prescription.setHasFixedSize(true);
                                rv_consult_prescription.setAdapter(prescriptionAdapter);
                                tv_consult_prescription_total.setText(consultDetail.getPrescription().getCurrency()+amount);
                                // Buy is offered while purchase is allowed and the prescription
                                // has not expired. Otherwise an expired prescription still pending
                                // purchase shows "Expired" and a completed one shows "Purchased".
                                // Any other combination leaves both panels as they were.
                                if(consultDetail.getPrescription().getBuyMedication() && !consultDetail.getPrescription().getExpired()){
                                    rlt_prescription_buy.setVisibility(View.VISIBLE);
                                    rlt_prescription_disable.setVisibility(View.GONE);
                                }
                                else if(consultDetail.getPrescription().getExpired() && consultDetail.getPrescription().getPrescriptionStatus().equals("Pending Purchase")){
                                    rlt_prescription_buy.setVisibility(View.GONE);
                                    rlt_prescription_disable.setVisibility(View.VISIBLE);
                                    tvPrescriptionDisable.setText("Expired");
                                }
                                else if(consultDetail.getPrescription().getPrescriptionStatus().equals("Completed")){
                                    rlt_prescription_buy.setVisibility(View.GONE);
                                    rlt_prescription_disable.setVisibility(View.VISIBLE);
                                    tvPrescriptionDisable.setText("Purchased");
                                }

                                if (consultDetail.getPrescription().getDeliveryDetails() != null) {
                                    rlt_consult_prescription_payment_info.setVisibility(View.VISIBLE);
                                } else {
                                    rlt_consult_prescription_payment_info.setVisibility(View.GONE);
                                }
                                tv_consult_prescription_address_info.setText(consultDetail.getPrescription().getDeliveryDetails().getStreet1()
                                         + "\n" + consultDetail.getPrescription().getDeliveryDetails().getStreet2() + "\n" +
                                        consultDetail.getPrescription().getDeliveryDetails().getCity() + " " +
                                        consultDetail.getPrescription().getDeliveryDetails().getPostalCode());
                                tv_consult_verify_code.setText(consultDetail.getPrescription().getDeliveryDetails().getVerificationCode());

                                // Regular font for the lead-in text and bold for the time window,
                                // applied as spans below.
                                Typeface tf = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Montserrat-Regular.ttf");
                                Typeface tf_medium = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/Montserrat-Bold.ttf");
                                FontSpan customFont = new FontSpan("", tf);
                                FontSpan customFont_medium = new FontSpan("", tf_medium);

                                // Delivery time arrives as UTC, like the consult time. The day is
                                // shown in the device's zone as two-digit day, short English month
                                // and year, and the hour in that zone sets the delivery window.
                                String delivery_date = consultDetail.getPrescription().getDeliveryDetails().getDeliveryTime();
                                SimpleDateFormat dateFormatFromServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
                                dateFormatFromServer.setTimeZone(TimeZone.getTimeZone("UTC"));
                                SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                                dateFormatLocal.setTimeZone(TimeZone.getDefault());
                                SimpleDateFormat hourFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
                                hourFormat.setTimeZone(TimeZone.getDefault());
                                Date myDate = null;
                                try {
                                    myDate = dateFormatFromServer.parse(delivery_date);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                String dateToDisplay = dateFormatLocal.format(myDate);

                                // Delivery window runs three hours from the start hour, shown in 12-hour time
                                int hour_start = Integer.parseInt(hourFormat.format(myDate));
                                String dateStr = "";
                                // From hour 21 on, the window crosses midnight, so the end hour is
                                // reduced by 24: a start of 22 gives "10pm - 1am".
                                if(hour_start >= 21){
                                    int hour_end = hour_start + 3;
                                    dateStr = (hour_start - 12) + "pm" + " - " + (hour_end-24) + "am";
                                }
                                else {
                                    // Below 21, the start drops 12 from hour 13 on, and once
                                    // hour_end reaches 13 the end is hour_start minus 9, which
                                    // equals hour_end minus 12. A start of 10 gives "10am - 1pm",
                                    // 12 gives "12pm - 3pm" and 14 gives "2pm - 5pm".
                                    int hour_end = hour_start+3;
                                    dateStr = (hour_start >= 13 ? hour_start - 12 : hour_start) + (hour_start >= 12 ? "pm" : "am") + " - " +
                                            (hour_end >= 13 ? hour_start - 9 : hour_end) + (hour_end >= 12 ? "pm" : "am");
                                }
                                Spannable biologyText = new SpannableString("Your delivery will arrive " + dateToDisplay + " between " + dateStr);
                                // The span boundary is the text length minus the window's length,
                                // so the regular font covers everything through " between " and
                                // the bold font covers only the window at the end.
                                int length = biologyText.length() - dateStr.length();
                                biologyText.setSpan(customFont, 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                biologyText.setSpan(customFont_medium, biologyText.length() - dateStr.length(), biologyText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                tv_consult_delivery_info.setText(biologyText);
                            }
                            catch (NullPointerException e) {
                                System.err.println("Null pointer exception");
                            }
                        } else {
                            rlt_consult_prescription_open.setVisibility(View.GONE);
                        }
                        // Shown only for the exact status "Call Completed", whether or not a
                        // prescription exists.
                        if (consultDetail.getConsultStatus().equals("Call Completed")) {
                            rlt_consult_prescription_prepare.setVisibility(View.VISIBLE);
                        } else {
                            rlt_consult_prescription_prepare.setVisibility(View.GONE);
                        }

                        // The notes section appears only when the notes are non-null and
                        // non-empty.
                        if (consultDetail.getNotesToPatient() != null && !consultDetail.getNotesToPatient().equals("")) {
                            rlt_consult_notes_open.setVisibility(View.VISIBLE);
                            tv_consult_notes_info.setText(consultDetail.getNotesToPatient());
                        } else {
                            rlt_consult_notes_open.setVisibility(View.GONE);
                        }

                        // A non-null document list always shows the list view, while the tip text
                        // appears only when the list holds at least one document; the adapter also
                        // receives translation and both ids.
                        if (consultDetail.getMedicalDocs() != null) {
                            rv_medical_doc.setVisibility(View.VISIBLE);
                            if(consultDetail.getMedicalDocs().size() > 0){
                                tv_tips.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_tips.setVisibility(View.GONE);
                            }
                            medicalDocs.addAll(consultDetail.getMedicalDocs());
                            medicalDocAdapter = new DAConsultMedicalDocAdapter(getContext(), medicalDocs,
                                    translation, patientId, consultId);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_medical_doc.setLayoutManager(layoutManager);
                            rv_medical_doc.setNestedScrollingEnabled(false);
                            rv_medical_doc.setHasFixedSize(true);
                            rv_medical_doc.setAdapter(medicalDocAdapter);
                        } else {
                            rv_medical_doc.setVisibility(View.GONE);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                translation.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translation.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        translation.getCustomTranslation().getOk(), null);
            }
        });

    }

    /**
     * Fetches how the consult fee and medication were paid, saves the receipt number under "rocno"
     * and fills the fee and payment panels. It is started from fetchConsultDetail's success
     * handler, so progressDialog already exists and consultDetail is set. The dialog is shown
     * again because that handler has just dismissed it.
     */
    private void fetchClaimPayment() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog.show();
        // A new signature per call, made by SignatureUtils from its prefix and the stored
        // API_ENCRYPTION_KEY, sent alongside the API key.
        String sha1 = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
                PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));
        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAGetClaimPaymentReturnObj> call = apiService.getClaimPayment(patientId, consultId,
                PrefUtils.getKey(getContext(), "API_KEY"), sha1);

        call.enqueue(new Callback<DAGetClaimPaymentReturnObj>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<DAGetClaimPaymentReturnObj> call, Response<DAGetClaimPaymentReturnObj> response) {
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    claimPayment = response.body();
                    if (claimPayment != null) {
                        AppUtils.savePreference(getContext(), "rocno", claimPayment.getROCNO());

                        // The fee arrives as a string and is rounded to cents: "35.456" becomes
                        // 3545.6, rounds to 3546 and shows as "$35.46", with the decimal separator
                        // of the device locale.
                        double money = Double.parseDouble(claimPayment.getConsultFee());
                        double total = (double) Math.round(money * 100) / 100;

                        tv_consult_fee.setText("$" + String.format(Locale.getDefault(), "%.2f", total));
                        // Method "C" shows the card ending and a logo picked by the first listed
                        // brand name that the card type contains. "B" shows benefits and hides the
                        // logo, and any other code leaves the panel untouched. A card type
                        // matching no listed brand keeps the logo visible with its previous
                        // background.
                        if (claimPayment.getClaimPayments().getConsultPaymentMethod().equals("C")) {
                            tv_consult_fee_pay_title.setText("Paid with Card");
                            if (claimPayment.getClaimPayments().getConsultCardType() != null) {
                                String card_type = claimPayment.getClaimPayments().getConsultCardType();
                                tv_consult_fee_card_info.setText("Ending with: " + claimPayment.getClaimPayments().getConsultCardNumber());
                                img_card_paid.setVisibility(View.VISIBLE);
                                if (card_type.contains("Visa")) {
                                    img_card_paid.setBackgroundResource(R.drawable.my_visa);
                                } else if (card_type.contains("MasterCard")) {
                                    img_card_paid.setBackgroundResource(R.drawable.mastercard);
                                } else if (card_type.contains("American Express")) {
                                    img_card_paid.setBackgroundResource(R.drawable.american_express);
                                } else if (card_type.contains("JCB")) {
                                    img_card_paid.setBackgroundResource(R.drawable.jcb);
                                } else if (card_type.contains("Diners Club")) {
                                    img_card_paid.setBackgroundResource(R.drawable.diners_club);
                                } else if (card_type.contains("Discover")) {
                                    img_card_paid.setBackgroundResource(R.drawable.discover);
                                }
                            }
                        } else if (claimPayment.getClaimPayments().getConsultPaymentMethod().equals("B")) {
                            tv_consult_fee_pay_title.setText("Paid with Benefits");
                            img_card_paid.setVisibility(View.GONE);
                            tv_consult_fee_card_info.setText("Benefit Claims");
                        }
                        // The receipt number shown here is the same value saved under "rocno"
                        // above.
                        tv_consult_fee_invoice_info.setText(claimPayment.getROCNO());

                        // The medication payment panel mirrors the consult one using the med
                        // fields, and only when the consult has a prescription; a null med payment
                        // method is caught below and leaves the panel unset.
                        if (consultDetail.getPrescription() != null) {
                            try {
                                if (claimPayment.getClaimPayments().getMedPaymentMethod().equals("C")) {
                                    tv_consult_prescription_pay_title.setText("Paid with Card");
                                    if (claimPayment.getClaimPayments().getMedCardType() != null) {
                                        String card_type = claimPayment.getClaimPayments().getMedCardType();
                                        tv_consult_prescription_card_info.setText("Ending with: " + claimPayment.getClaimPayments().getMedCardNumber());
                                        img_prescription_card_paid.setVisibility(View.VISIBLE);
                                        if (card_type.contains("Visa")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.my_visa);
                                        } else if (card_type.contains("MasterCard")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.mastercard);
                                        } else if (card_type.contains("American Express")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.american_express);
                                        } else if (card_type.contains("JCB")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.jcb);
                                        } else if (card_type.contains("Diners Club")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.diners_club);
                                        } else if (card_type.contains("Discover")) {
                                            img_prescription_card_paid.setBackgroundResource(R.drawable.discover);
                                        }
                                    }
                                } else if (claimPayment.getClaimPayments().getMedPaymentMethod().equals("B")) {
                                    tv_consult_prescription_pay_title.setText("Paid with Benefits");
                                    img_prescription_card_paid.setVisibility(View.GONE);
                                    tv_consult_prescription_card_info.setText("Benefit Claims");
                                }
                            }
                            catch (NullPointerException e) {
                                System.err.println("Null pointer exception");
                            }
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translation.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translation.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<DAGetClaimPaymentReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", translation.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Pops the topmost back-stack entry inclusively, returning to the screen that added this one;
     * it needs at least one entry, because it reads the entry at count minus one.
     */
    private void popBackStack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    /**
     * Replaces the frame with a new home screen without adding a back-stack entry, after storing
     * "false" under dialogKey.
     */
    private void goHome() {

        HomeFragment homeFragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), dialogKey, "false");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, homeFragment);
        transaction.commit();

    }

    /**
     * Wires the back arrow, the three expand and collapse toggles and the buy button; it runs at
     * the end of onCreateView, once the views are bound and page has been read.
     */
    private void bindClickListeners() {
        imgBackDa.setOnClickListener(view -> {
            // With no page argument the back arrow goes back one step; any page value replaces the
            // screen with home instead.
            if (page == null || page.equals("")) {
                popBackStack();
            } else {
                goHome();
            }
        });

        // Down expands the content and swaps itself for up; up collapses it and swaps back, so
        // exactly one of the two arrows shows after each click.
        rlt_down_consult_fee_info.setOnClickListener(v -> {
            rlt_consult_fee_info.setVisibility(View.VISIBLE);
            rlt_up_consult_fee_info.setVisibility(View.VISIBLE);
            rlt_down_consult_fee_info.setVisibility(View.GONE);
        });
        rlt_up_consult_fee_info.setOnClickListener(v -> {
            rlt_consult_fee_info.setVisibility(View.GONE);
            rlt_up_consult_fee_info.setVisibility(View.GONE);
            rlt_down_consult_fee_info.setVisibility(View.VISIBLE);
        });

        rlt_down_notes_info.setOnClickListener(v -> {
            rlt_consult_notes_info.setVisibility(View.VISIBLE);
            rlt_up_notes_info.setVisibility(View.VISIBLE);
            rlt_down_notes_info.setVisibility(View.GONE);
        });
        rlt_up_notes_info.setOnClickListener(v -> {
            rlt_consult_notes_info.setVisibility(View.GONE);
            rlt_up_notes_info.setVisibility(View.GONE);
            rlt_down_notes_info.setVisibility(View.VISIBLE);
        });

        rlt_down_prescription_info.setOnClickListener(v -> {
            rlt_prescription_info.setVisibility(View.VISIBLE);
            rlt_up_prescription_info.setVisibility(View.VISIBLE);
            rlt_down_prescription_info.setVisibility(View.GONE);
        });
        rlt_up_prescription_info.setOnClickListener(v -> {
            rlt_prescription_info.setVisibility(View.GONE);
            rlt_up_prescription_info.setVisibility(View.GONE);
            rlt_down_prescription_info.setVisibility(View.VISIBLE);
        });

        // Buying first checks the claimant cap; the explanation screen opens only when that
        // request returns an ok status.
        rlt_prescription_buy.setOnClickListener(v -> {
            fetchClaimantCap();
        });
    }

    /**
     * Set from the "page" argument and read by the back arrow to choose between going back and
     * going home.
     */
    String page = "";

    /**
     * Does nothing without the host activity and skips a missing bottom bar.
     */
    private void setBottomNavVisible(boolean visible) {
        if (mainActivity == null) return;
        if (visible) {
            if (bottomNav != null) bottomNav.setVisibility(View.VISIBLE);
        } else {
            if (bottomNav != null) bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the host toolbar in its logo state and hides the host back button and the bottom bar.
     */
    private void hideChrome() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) backButton.setVisibility(View.GONE);
        }
        setBottomNavVisible(false);
    }
    /**
     * Binds the views, hides the host chrome and collects what the requests need: the stored
     * patient, the signature, the current member UUID, the registration fields and the consult id
     * and page arguments. No request starts here; onResume starts the detail fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_consultation_details, container, false);
        ButterKnife.bind(this, view);
        // Pan mode moves the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            mainActivity = (MainActivity) getActivity();
            // Registers this fragment as the host's current screen through a static field on
            // MainActivity.
            MainActivity.currentFragment = this;
            loadTranslation();
            Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
            backButton = MainActivity.instance.findViewById(R.id.img_back);
            bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);
        hideChrome();

        // patient stays null when the preference is missing or empty.
        String patientString = AppUtils.getPreference(getContext(), "da_m_get");
        if (patientString != null && !patientString.equals("")) {
            Gson gson = new Gson();
            patient = gson.fromJson(patientString, DAGetPatientReturnObj.class);
        }

        encryptedKey = SignatureUtils.hmacSha256Base64(
                    SignatureUtils.dateStampedPrefix(),
                    PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));

            RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
            memberList.addAll(realmDbHelper.getAllMembers());
            // provider_code is parsed as an integer and used as a list index, so it must be a
            // position within the stored members.
            if (AppUtils.getPreference(getContext(), "provider_code") != null) {
                int providerCode = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
                MemberList currentMember = memberList.get(providerCode);
                if (currentMember != null && currentMember.getMemberUUID() != null) {
                    memberUuid = currentMember.getMemberUUID();
                }
            }

            List<MobileUser> mobileUsers = realmDbHelper.queryMobileUsers();
        // When several mobile users are stored, the last one's values win; an empty result keeps
        // the empty-string defaults.
        for (MobileUser user : mobileUsers) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
        }
        // Without arguments, or without either key, consultId and page keep their empty defaults.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.getString("consultId") != null) {
                consultId = bundle.getString("consultId");
            }
            if (bundle.getString("page") != null) {
                page = bundle.getString("page");
            }
        }
        bindClickListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the shared dialog from staying on screen after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override public void onHiddenChanged(boolean hidden) { super.onHiddenChanged(hidden);
    }
    /**
     * Every resume reloads the details from the server and hides the bottom bar again.
     */
    @Override public void onResume() {
        super.onResume();
        fetchConsultDetail();
        setBottomNavVisible(false); }
}
