/*
 * Renders one consultation, parsed from the appointmentInfo JSON argument, into ButterKnife-bound
 * views, and routes the member to chat, documents, cancel, reschedule, review and medicine
 * screens. onCreateView reads the selected member, the mobile user's registration fields and the
 * account token from local storage, applies the arguments, then showDetails fills every section
 * from the shared appointment field. Child screens are added on top of this one and receive the
 * current JSON; refreshDetails replaces appointment and its JSON together before redrawing. Unread
 * counts come from the IM SDK's group conversations, and a local broadcast receiver, live only
 * between onResume and onPause, opens a chat on reminders. Buying medicine runs three steps in
 * order: fetch a mobile token, price the drug list, open the selection screen.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.DiagnosisListAdapter;
import com.cyvevia.medihub.Data.DrugsTeleAdapter;
import com.cyvevia.medihub.Dialogs.ChatBoxDialogFragment;
import com.cyvevia.medihub.Dialogs.TeleConfirmDialog;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.CalculateDrugCostReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.CustomTextView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.Widget.UnreadCountTextView;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.squareup.picasso.Picasso;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Details of one telemedicine consultation: doctor, date and time, status, fees, prescription,
 * diagnosis, documents (receipt, medical certificate, memo), delivery code and ART result. From
 * here the member chats with the doctor or the concierge, reschedules or cancels an upcoming
 * consultation, buys the prescribed medicine and reviews a finished one.
 * Status: 0 upcoming, 1 pending, 2 pending result, 3 completed, 4 cancelled.
 */
public class ConsultationDetailFragment extends Fragment {

    /**
     * ButterKnife.bind in onCreateView fills these views, so each of them is null until then;
     * refreshDetails and showChatButtons test one of them for null before touching the views.
     */
    @BindView(R.id.txt_title) TextView txt_title;
    @BindView(R.id.txt_desc) TextView txt_desc;
    @BindView(R.id.txt_digital_title) TextView txt_digital_title;
    @BindView(R.id.txt_upcoming) TextView txt_upcoming;
    @BindView(R.id.txt_pending) TextView txt_pending;
    @BindView(R.id.txt_completed) TextView txt_completed;
    @BindView(R.id.txt_cancelled) TextView txt_cancelled;
    @BindView(R.id.txt_pending_res) TextView txt_pending_res;
    @BindView(R.id.txt_date) TextView txt_date;
    @BindView(R.id.txt_time) TextView txt_time;
    @BindView(R.id.txt_person) TextView txt_person;
    @BindView(R.id.txt_doctor) TextView txt_doctor;
    @BindView(R.id.txt_time_created_title) TextView txt_time_created_title;
    @BindView(R.id.txt_time_created) TextView txt_time_created;
    @BindView(R.id.txt_consult_no_title) TextView txt_consult_no_title;
    @BindView(R.id.txt_consult_no) TextView txt_consult_no;
    @BindView(R.id.tv_visit_id) TextView tv_visit_id;
    @BindView(R.id.txt_visit_id) TextView txt_visit_id;
    @BindView(R.id.tv_delivery_code) TextView tv_delivery_code;
    @BindView(R.id.txt_delivery_code) TextView txt_delivery_code;
    @BindView(R.id.txt_consult_fees) TextView txt_consult_fees;
    @BindView(R.id.txt_grand_total) TextView txt_grand_total;
    @BindView(R.id.txt_corporate_benefit) TextView txt_corporate_benefit;
    @BindView(R.id.txt_self_pay) TextView txt_self_pay;
    @BindView(R.id.txt_receipt) TextView txt_receipt;
    @BindView(R.id.txt_desc_receipt) TextView txt_desc_receipt;
    @BindView(R.id.txt_size_receipt) TextView txt_size_receipt;
    @BindView(R.id.txt_medical_cert) TextView txt_medical_cert;
    @BindView(R.id.txt_desc_medical_cert) TextView txt_desc_medical_cert;
    @BindView(R.id.txt_size_medical_cert) TextView txt_size_medical_cert;
    @BindView(R.id.txt_memo) TextView txt_memo;
    @BindView(R.id.txt_desc_memo) TextView txt_desc_memo;
    @BindView(R.id.txt_size_memo) TextView txt_size_memo;
    @BindView(R.id.imgBackCLTD) ImageView imgBackCLTD;
    @BindView(R.id.img_dropdown) ImageView img_dropdown;
    @BindView(R.id.img_dropdown1) ImageView img_dropdown1;
    @BindView(R.id.img_dropdown2) ImageView img_dropdown2;
    @BindView(R.id.rl_button) RelativeLayout rl_button;
    @BindView(R.id.btnReschedule) Button btnReschedule;
    @BindView(R.id.btnCancel) Button btnCancel;
    @BindView(R.id.ln_csl_fee) LinearLayout ln_csl_fee;
    @BindView(R.id.rlt_consult_details) RelativeLayout rlt_consult_details;
    @BindView(R.id.rlt_receipt) RelativeLayout rlt_receipt;
    @BindView(R.id.rlt_medical_cert) RelativeLayout rlt_medical_cert;
    @BindView(R.id.rlt_memo) RelativeLayout rlt_memo;
    @BindView(R.id.rlt_title) RelativeLayout rlt_title;
    @BindView(R.id.rlt_consult_fee) LinearLayout rlt_consult_fee;
    @BindView(R.id.rlt_prescriptions) LinearLayout rlt_prescriptions;
    @BindView(R.id.rlt_prescription) RelativeLayout rlt_prescription;
    @BindView(R.id.ln_prescript_list) LinearLayout ln_prescript_list;
    @BindView(R.id.ln_drugs_fee) LinearLayout ln_drugs_fee;
    @BindView(R.id.rvDrugs) RecyclerView rvDrugs;
    @BindView(R.id.txt_prescription) TextView txt_prescription;
    @BindView(R.id.txt_drug_total) TextView txt_drug_total;
    @BindView(R.id.txt_drug_benefit) TextView txt_drug_benefit;
    @BindView(R.id.txt_drug_self_pay) TextView txt_drug_self_pay;
    @BindView(R.id.ln_medical_record) LinearLayout ln_medical_record;
    @BindView(R.id.rlt_medical_record) RelativeLayout rlt_medical_record;
    @BindView(R.id.ln_diagnosis) LinearLayout ln_diagnosis;
    @BindView(R.id.rv_diagnosis) RecyclerView rv_diagnosis;
    @BindView(R.id.buyMedicine) Button buyMedicine;
    @BindView(R.id.rcvMedicine) Button rcvMedicine;
    @BindView(R.id.btnReview) Button btnReview;
    @BindView(R.id.scrollview) NestedScrollView scrollview;
    @BindView(R.id.layout_chatbtn) LinearLayout layout_chatbtn;
    @BindView(R.id.img_chat_head_1) RelativeLayout img_chat_head_1;
    @BindView(R.id.img_doctor) ImageView img_doctor;
    @BindView(R.id.tvUnread) UnreadCountTextView tvUnread;
    @BindView(R.id.img_chat_head_2) RelativeLayout img_chat_head_2;
    @BindView(R.id.img_concierge) ImageView img_concierge;
    @BindView(R.id.tvUnreadC) UnreadCountTextView tvUnreadC;
    @BindView(R.id.card_imageupload) CardView card_imageupload;
    @BindView(R.id.tv_mediadate_time) CustomTextView tv_mediadate_time;
    @BindView(R.id.tv_mediauplaoded) TextView tv_mediauplaoded;
    @BindView(R.id.ll_mediaupload) LinearLayout ll_mediaupload;
    @BindView(R.id.txt_art) TextView txt_art;
    @BindView(R.id.txtResult) TextView txtResult;
    @BindView(R.id.imgDot) ImageView imgDot;
    @BindView(R.id.rlt_second_third) LinearLayout rlt_second_third;
    @BindView(R.id.rtl_consultation) LinearLayout rtl_consultation;

    /**
     * JSON form of appointment, passed as-is to review, cancel and medicine screens;
     * refreshDetails re-serialises it whenever appointment is replaced, so the two always describe
     * the same consultation.
     */
    private String appointmentInfo = "";
    /**
     * Passed through unchanged to reschedule, review, medicine and dashboard screens; never read
     * here.
     */
    private String userData = "";
    /**
     * Only "History" and "Completed" make goBack pop the back stack; any other value, the empty
     * default included, sends goBack to the dashboard.
     */
    private String pageType = "";
    /**
     * Set first from the member at the stored list position, then overridden by a non-null
     * memberUUID argument; stays empty if neither applies.
     */
    private String memberUUID = "";
    /**
     * Read once in onViewCreated, together with chatTitle, to open a chat as soon as the screen
     * appears.
     */
    private boolean showChat = false;
    private String chatTitle = "";
    private AppointmentInfoReturnObj.Data appointment;
    private LanguageRetunObj language;
    private String accountToken = "";
    /**
     * regTo and companyId come from the stored mobile user and feed the mobile-token fetch and the
     * drug cost request.
     */
    private String regTo = "";
    private String companyId = "";
    /**
     * Created in fetchDrugCost and dismissed by either drug cost callback, or by onDestroyView if
     * the view goes first.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so openChat can refuse a second dialog while one is still added.
     */
    private ChatBoxDialogFragment chatDialog;
    /**
     * Non-null only between onResume and onPause; onPause uses the null check to unregister it
     * exactly once.
     */
    private BroadcastReceiver chatReminderReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultation_detail, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        // Must run before showDetails, because showPrescriptions hands the loaded language to the
        // drug adapter and the error dialogs read its alerts.
        loadLanguage();

        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        List<MemberList> members = new ArrayList<>(dbHelper.getAllMembers());
        // The position indexes the member list as returned by the database; with two members a
        // stored position of 2 fails the bounds check and memberUUID keeps its previous value.
        int position = PrefUtils.getInt(getActivity(), "position");
        if (position < members.size()) {
            memberUUID = members.get(position).getMemberUUID();
        }
        // Each mobile user overwrites the previous one, so the last row wins; with no rows regTo
        // and companyId stay empty.
        for (MobileUser user : dbHelper.queryMobileUsers()) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
        }
        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        Bundle bundle = getArguments();
        if (bundle != null) {
            appointmentInfo = bundle.getString("appointmentInfo");
            userData = bundle.getString("userData");
            // Null checks keep the field defaults when an argument is absent, so later equals
            // calls on pageType and chatTitle have a string to work with.
            if (bundle.getString("pageType") != null) {
                pageType = bundle.getString("pageType");
            }
            if (bundle.getString("memberUUID") != null) {
                memberUUID = bundle.getString("memberUUID");
            }
            showChat = bundle.getBoolean("showChat", false);
            if (bundle.getString("chatTitle") != null) {
                chatTitle = bundle.getString("chatTitle");
            }
        }
        // Gson returns null for a null or empty string, in which case showDetails is skipped and
        // the views keep their inflated content.
        appointment = new Gson().fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);

        // Layout managers are set before any adapter: showPrescriptions and showMedicalRecord
        // attach adapters later, and a RecyclerView without a layout manager lays out nothing.
        rvDrugs.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_diagnosis.setLayoutManager(new LinearLayoutManager(getContext()));
        // Listeners are set even when appointment is null; the document rows read appointment only
        // at tap time, so after refreshDetails they open the new URLs.
        setupListeners();
        if (appointment != null) {
            showDetails();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opened from a chat notification or a history row's chat icon: the chat opens at once.
        if (showChat && appointment != null) {
            // Any title other than "Concierge", compared without case, opens the doctor chat.
            openChat(chatTitle.equalsIgnoreCase("Concierge") ? "Concierge" : "Doctor");
        }
    }

    private void loadLanguage() {
        // The key is compared case-sensitively; "TCN" loads lang_tcn, while "tcn" or any unknown
        // key falls back to English.
        String languageKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int resId = R.raw.lang_en;
        if (languageKey.equals("SCN")) {
            resId = R.raw.lang_scn;
        } else if (languageKey.equals("TCN")) {
            resId = R.raw.lang_tcn;
        } else if (languageKey.equals("MAY")) {
            resId = R.raw.lang_may;
        } else if (languageKey.equals("TA")) {
            resId = R.raw.lang_ta;
        }
        // The raw JSON file is mapped whole onto LanguageRetunObj and kept in the language field
        // for adapters and dialogs.
        String json = StreamUtils.readStreamToString(getResources().openRawResource(resId));
        language = new Gson().fromJson(json, LanguageRetunObj.class);
    }

    private void setupListeners() {
        imgBackCLTD.setOnClickListener(v -> goBack());
        // Each arrow toggles its own section; sections are independent, so several can be open at
        // once.
        img_dropdown.setOnClickListener(v -> toggleSection(rtl_consultation, img_dropdown));
        img_dropdown1.setOnClickListener(v -> toggleSection(rlt_prescriptions, img_dropdown1));
        img_dropdown2.setOnClickListener(v -> toggleSection(ln_medical_record, img_dropdown2));
        img_chat_head_1.setOnClickListener(v -> openChat("Doctor"));
        img_chat_head_2.setOnClickListener(v -> openChat("Concierge"));
        btnCancel.setOnClickListener(v -> cancelConsultation());
        btnReschedule.setOnClickListener(v -> rescheduleConsultation());
        buyMedicine.setOnClickListener(v -> fetchDrugCost());
        btnReview.setOnClickListener(v -> openReview());
        // Both the review button and the received-medicine button open the same review screen with
        // the same arguments.
        rcvMedicine.setOnClickListener(v -> openReview());
        rlt_receipt.setOnClickListener(v -> openDocument(appointment.getReceipt()));
        rlt_medical_cert.setOnClickListener(v -> openDocument(appointment.getMedicalCertificate()));
        rlt_memo.setOnClickListener(v -> openDocument(appointment.getMemo()));
    }

    private void toggleSection(View section, ImageView arrow) {
        // The new state is derived from the current visibility, so GONE or INVISIBLE becomes
        // VISIBLE with the arrow turned 180 degrees, and VISIBLE becomes GONE with the arrow reset
        // to 0.
        boolean show = section.getVisibility() != View.VISIBLE;
        section.setVisibility(show ? View.VISIBLE : View.GONE);
        arrow.setRotation(show ? 180f : 0f);
    }

    @SuppressLint("SetTextI18n")
    private void showDetails() {
        txt_title.setText("Consultation Details");
        txt_digital_title.setText("Digital Consultation");
        txt_desc.setText(appointment.getServiceCode() != null ? appointment.getServiceCode() : "");
        txt_doctor.setText("Dr. " + appointment.getDoctorName());
        txt_person.setText(appointment.getPatientName());
        // With no picture URL the image view is left untouched, so after a refresh it keeps
        // whatever it showed before.
        if (appointment.getDoctorPicture() != null && !appointment.getDoctorPicture().isEmpty()) {
            Picasso.get().load(appointment.getDoctorPicture()).transform(new CircleTransformation()).into(img_doctor);
        }

        // Both times are epoch milliseconds rendered in the device's default time zone; a begin of
        // 9:00 and an end of 9:30 show as "9:00 AM - 9:30 AM".
        Date begin = parseTime(appointment.getGmtAppointmentBegin());
        Date end = parseTime(appointment.getGmtAppointmentEnd());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        // If begin cannot be parsed the raw string is shown as the date and the time is blanked,
        // even when end is valid; an unparseable end only drops the " - end" part.
        if (begin != null) {
            txt_date.setText(dateFormat.format(begin));
            txt_time.setText(timeFormat.format(begin) + (end != null ? " - " + timeFormat.format(end) : ""));
        } else {
            txt_date.setText(appointment.getGmtAppointmentBegin());
            txt_time.setText("");
        }
        Date created = parseTime(appointment.getGmtCreated());
        txt_time_created_title.setText("Booked on");
        // The booking time falls back to the raw string, which may itself be null, when it is not
        // numeric.
        txt_time_created.setText(created != null ? dateFormat.format(created) + " " + timeFormat.format(created) : appointment.getGmtCreated());
        txt_consult_no_title.setText("Consultation ID");
        txt_consult_no.setText(appointment.getAppointmentId());

        // Order matters here: showArtResult copies txt_time_created, which is set just above, and
        // the section methods all read the same appointment field.
        showStatus();
        showFees();
        showPrescriptions();
        showMedicalRecord();
        showDocuments();
        showDelivery();
        showArtResult();
        showButtons();
        updateUnreadCounts();
    }

    /**
     * Returns null for null, empty or non-numeric input such as an ISO date text, letting callers
     * show the raw value instead; a signed number like "-5" still parses.
     */
    private Date parseTime(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // The gateway gives times as epoch milliseconds.
        try {
            return new Date(Long.parseLong(value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * A missing status counts as 0, so such a consultation is shown and treated as upcoming.
     */
    private int status() {
        return appointment.getStatus() != null ? appointment.getStatus() : 0;
    }

    private void showStatus() {
        // At most one label shows; a status outside 0 to 4 hides all five.
        txt_upcoming.setVisibility(status() == 0 ? View.VISIBLE : View.GONE);
        txt_pending.setVisibility(status() == 1 ? View.VISIBLE : View.GONE);
        txt_pending_res.setVisibility(status() == 2 ? View.VISIBLE : View.GONE);
        txt_completed.setVisibility(status() == 3 ? View.VISIBLE : View.GONE);
        txt_cancelled.setVisibility(status() == 4 ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showFees() {
        AppointmentInfoReturnObj.Data.ConsultationPaymentInfo payment = appointment.getConsultationPaymentInfo();
        // Without payment info the whole fee block and the visit ID pair are hidden and nothing
        // else is written.
        if (payment == null) {
            rlt_consult_fee.setVisibility(View.GONE);
            tv_visit_id.setVisibility(View.GONE);
            txt_visit_id.setVisibility(View.GONE);
            return;
        }
        // The fee block is made visible again explicitly, because a refresh can follow an earlier
        // call that hid it.
        rlt_consult_fee.setVisibility(View.VISIBLE);
        ln_csl_fee.setVisibility(View.VISIBLE);
        txt_consult_fees.setText(money(payment.getConsultPrice()));
        txt_grand_total.setText(money(payment.getGrandTotal()));
        txt_corporate_benefit.setText(money(payment.getClaim()));
        txt_self_pay.setText(money(payment.getUnClaim()));
        tv_visit_id.setText("Visit ID");
        txt_visit_id.setText(payment.getVisitId() != null ? payment.getVisitId() : "");
    }

    private String money(Double value) {
        // Locale.ENGLISH keeps the dot as decimal separator on any device; null shows "S$0.00" and
        // 12.5 shows "S$12.50".
        return String.format(Locale.ENGLISH, "S$%.2f", value != null ? value : 0d);
    }

    private void showPrescriptions() {
        List<AppointmentInfoReturnObj.Data.Prescription> prescriptions = appointment.getPrescriptions();
        // A null or empty list hides the whole prescription and drug fee area.
        if (prescriptions == null || prescriptions.isEmpty()) {
            rlt_second_third.setVisibility(View.GONE);
            return;
        }
        rlt_second_third.setVisibility(View.VISIBLE);
        txt_prescription.setText("Prescription");
        rvDrugs.setAdapter(new DrugsTeleAdapter(getContext(), prescriptions, language));
        ln_prescript_list.setVisibility(View.VISIBLE);
        AppointmentInfoReturnObj.Data.PrescriptionPaymentInfo drugPayment = appointment.getPrescriptionPaymentInfo();
        // Drug fees show only when the server sent prescription payment info; the drug list itself
        // shows either way.
        if (drugPayment != null) {
            ln_drugs_fee.setVisibility(View.VISIBLE);
            txt_drug_total.setText(money(drugPayment.getDrugGrandTotal()));
            txt_drug_benefit.setText(money(drugPayment.getDrugClaim()));
            txt_drug_self_pay.setText(money(drugPayment.getDrugUnClaim()));
        } else {
            ln_drugs_fee.setVisibility(View.GONE);
        }
    }

    private void showMedicalRecord() {
        AppointmentInfoReturnObj.Data.MedicalRecord record = appointment.getMedicalRecord();
        // The medical record header shows only when at least one diagnosis exists; otherwise
        // header and body are both hidden.
        if (record == null || record.getDiagnosis() == null || record.getDiagnosis().isEmpty()) {
            rlt_medical_record.setVisibility(View.GONE);
            ln_medical_record.setVisibility(View.GONE);
            return;
        }
        rlt_medical_record.setVisibility(View.VISIBLE);
        List<String> diagnoses = new ArrayList<>();
        // Details are copied in server order, a null detail included, and the adapter gets only
        // these strings.
        for (AppointmentInfoReturnObj.Data.MedicalRecord.Diagnosi diagnosis : record.getDiagnosis()) {
            diagnoses.add(diagnosis.getDetail());
        }
        rv_diagnosis.setAdapter(new DiagnosisListAdapter(getContext(), diagnoses));
        // The collapsible body ln_medical_record is not touched when there is data, so it keeps
        // following the img_dropdown2 toggle.
        ln_diagnosis.setVisibility(View.VISIBLE);
    }

    /**
     * Each document row shows only when the consultation has that document; a tap opens it.
     */
    private void showDocuments() {
        showDocument(rlt_receipt, txt_receipt, txt_desc_receipt, txt_size_receipt, "Receipt", appointment.getReceipt());
        showDocument(rlt_medical_cert, txt_medical_cert, txt_desc_medical_cert, txt_size_medical_cert, "Medical Certificate", appointment.getMedicalCertificate());
        showDocument(rlt_memo, txt_memo, txt_desc_memo, txt_size_memo, "Memo", appointment.getMemo());
    }

    private void showDocument(RelativeLayout row, TextView title, TextView desc, TextView size, String name, String url) {
        // A null or empty URL hides the row, which also keeps openDocument from being reached by a
        // tap on it.
        if (url == null || url.isEmpty()) {
            row.setVisibility(View.GONE);
            return;
        }
        row.setVisibility(View.VISIBLE);
        title.setText(name);
        // The description is the last path segment: ".../files/abc.pdf" gives "abc.pdf", and a URL
        // without a slash is shown whole, since lastIndexOf returns -1.
        desc.setText(url.substring(url.lastIndexOf('/') + 1));
        // Every document is labelled PDF, matching the urlType openDocument passes to the viewer.
        size.setText("PDF");
    }

    private void showDelivery() {
        AppointmentInfoReturnObj.Data.DeliveryInfo delivery = appointment.getDeliveryInfo();
        // Label and code are hidden together, so a label never shows without its value.
        if (delivery == null || delivery.getDeliveryCode() == null || delivery.getDeliveryCode().isEmpty()) {
            tv_delivery_code.setVisibility(View.GONE);
            txt_delivery_code.setVisibility(View.GONE);
            return;
        }
        tv_delivery_code.setVisibility(View.VISIBLE);
        txt_delivery_code.setVisibility(View.VISIBLE);
        tv_delivery_code.setText("Delivery Code");
        txt_delivery_code.setText(delivery.getDeliveryCode());
    }

    private void showArtResult() {
        String result = appointment.getArtResult();
        if (result == null || result.isEmpty()) {
            card_imageupload.setVisibility(View.GONE);
            return;
        }
        // The result card shows only when the server returned a non-empty ART result text.
        card_imageupload.setVisibility(View.VISIBLE);
        ll_mediaupload.setVisibility(View.VISIBLE);
        txt_art.setText("ART Result");
        txtResult.setText(result);
        imgDot.setVisibility(View.VISIBLE);
        tv_mediauplaoded.setText(appointment.getArtReason() != null ? appointment.getArtReason() : "");
        // The card's timestamp reuses the booking date and time already formatted into
        // txt_time_created.
        tv_mediadate_time.setText(txt_time_created.getText());
    }

    /**
     * Reschedule and cancel only for an upcoming consultation the server marks cancelable; buy for
     * a prescription not yet delivered; review for a completed one not yet reviewed.
     */
    private void showButtons() {
        // A null cancelable flag counts as false; with status 0 and cancelable true both
        // reschedule and cancel show.
        boolean cancelable = appointment.getCancelable() != null && appointment.getCancelable();
        rl_button.setVisibility(status() == 0 && cancelable ? View.VISIBLE : View.GONE);
        boolean hasPrescription = appointment.getPrescriptions() != null && !appointment.getPrescriptions().isEmpty();
        boolean hasDelivery = appointment.getDeliveryInfo() != null && appointment.getDeliveryInfo().getDeliveryCode() != null
                && !appointment.getDeliveryInfo().getDeliveryCode().isEmpty();
        // Status 2 with two prescriptions and no delivery code shows the buy button; statuses 0, 1
        // and 4 never do.
        buyMedicine.setVisibility(hasPrescription && !hasDelivery && status() >= 2 && status() != 4 ? View.VISIBLE : View.GONE);
        boolean reviewed = appointment.getReview() != null;
        // Once a delivery code exists the received-medicine button takes over from the review
        // button; a review of any kind hides both.
        rcvMedicine.setVisibility(hasDelivery && !reviewed ? View.VISIBLE : View.GONE);
        btnReview.setVisibility(status() == 3 && !reviewed && !hasDelivery ? View.VISIBLE : View.GONE);
        // The chat heads stay, so the conversation can be read after the consultation too.
        layout_chatbtn.setVisibility(View.VISIBLE);
    }

    private void updateUnreadCounts() {
        // Conversation IDs are the appointment ID prefixed by role, so appointment A1 reads groups
        // "DOCTOR_A1" and "CONCIERGE_A1".
        long doctorUnread = TIMManager.getInstance().getConversation(TIMConversationType.Group, "DOCTOR_" + appointment.getAppointmentId()).getUnreadMessageNum();
        long conciergeUnread = TIMManager.getInstance().getConversation(TIMConversationType.Group, "CONCIERGE_" + appointment.getAppointmentId()).getUnreadMessageNum();
        showUnread(tvUnread, doctorUnread);
        showUnread(tvUnreadC, conciergeUnread);
    }

    private void showUnread(TextView badge, long count) {
        // Zero or a negative count hides the badge; 99 shows "99" and 150 shows "99+".
        if (count > 0) {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    private void openChat(String type) {
        // While a chat dialog is added any further request is ignored, including a request for the
        // other chat type, so a reminder cannot stack a second dialog.
        if (chatDialog != null && chatDialog.isAdded()) {
            return;
        }
        // The chat heads stay hidden until the dialog calls showChatButtons on close; this
        // fragment is passed in for that callback and for refreshDetails.
        layout_chatbtn.setVisibility(View.GONE);
        chatDialog = ChatBoxDialogFragment.newInstance(getContext(), appointment, true, type, this);
        chatDialog.show(getChildFragmentManager(), ChatBoxDialogFragment.TAG);
    }

    /**
     * Called by the chat dialog when it closes.
     */
    public void showChatButtons() {
        // The null check covers a call arriving when the views are not bound; counts are re-read
        // because messages may have been read in the dialog.
        if (layout_chatbtn != null) {
            layout_chatbtn.setVisibility(View.VISIBLE);
            updateUnreadCounts();
        }
    }

    /**
     * Reloads the consultation from the server (the chat dialog calls this when it opens, as a
     * consultation may have moved on meanwhile).
     */
    public void refreshDetails() {
        // Offline, or with no consultation loaded, nothing is requested and the screen keeps the
        // data it has.
        if (appointment == null || !AppUtils.isNetworkAvailable(getContext())) {
            return;
        }
        ApiClients.getApiV2Client().create(MediHubApiService.class)
                .queryAppointment(appointment.getAppointmentId(), "CLIENT_MEDI_HUB", PrefUtils.getEncryptedString(getContext(), "LIVEFULLER_KEY"), accountToken)
                .enqueue(new Callback<AppointmentInfoReturnObj>() {
                    @Override
                    public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable t) {
                        // A failed refresh is only logged; the member sees the previous details
                        // with no message.
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
                        // The response can arrive after the fragment left its activity; it is
                        // dropped then instead of touching views.
                        if (!isAdded() || txt_title == null) {
                            return;
                        }
                        // Only an HTTP success with a body whose code is "SUC_200" replaces the
                        // data; any other answer leaves the screen as it was.
                        if (response.isSuccessful() && response.body() != null && "SUC_200".equals(response.body().getCode())) {
                            appointment = response.body().getData();
                            // Re-serialising keeps appointmentInfo in step, so later review,
                            // cancel and medicine screens get the refreshed consultation.
                            appointmentInfo = new Gson().toJson(appointment);
                            showDetails();
                        }
                    }
                });
    }

    private void openDocument(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("urlView", url);
        bundle.putString("urlType", "PDF");
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        // The viewer is a dialog on the child fragment manager, so it closes with this fragment.
        fragment.show(getChildFragmentManager(), WebViewFragment.class.getSimpleName());
    }

    private void cancelConsultation() {
        TeleConfirmDialog dialog = TeleConfirmDialog.newInstance(appointment.getAppointmentId(), accountToken, appointmentInfo, memberUUID);
        // The cancel dialog gets the ID, token, JSON and member so it can act on its own; it is
        // shown on this fragment's own manager rather than the child one.
        dialog.show(getFragmentManager(), TeleConfirmDialog.class.getSimpleName());
    }

    private void rescheduleConsultation() {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        // The doctors screen is given "reschedule" as pageType along with the appointment and
        // service code of this consultation.
        bundle.putString("pageType", "reschedule");
        bundle.putString("appointmentId", appointment.getAppointmentId());
        bundle.putString("serviceCode", appointment.getServiceCode());
        bundle.putString("memberUUID", memberUUID);
        openOnTop(new TeleDoctorsFragment(), bundle);
    }

    private void openReview() {
        Bundle bundle = new Bundle();
        bundle.putString("appointmentInfo", appointmentInfo);
        bundle.putString("userData", userData);
        // pageType is passed on unchanged, so the review screen sees how this screen was reached.
        bundle.putString("pageType", pageType);
        bundle.putString("memberUUID", memberUUID);
        openOnTop(new TeleReviewFragment(), bundle);
    }

    /**
     * Adding and hiding instead of replacing keeps this fragment and its loaded consultation
     * alive; popping the back stack entry shows it again as it was.
     */
    private void openOnTop(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        // The entry is named after this class, on the activity's manager, so Back removes the
        // child screen and reveals this one.
        transaction.addToBackStack(ConsultationDetailFragment.class.getName());
        transaction.commit();
    }

    /**
     * Prices the prescription (m_calculateDrugCost) before the medicine screen opens. DrugList is
     * "drugCode:qty" per drug, joined with ",".
     */
    private void fetchDrugCost() {
        // Without a network an error dialog shows and no progress dialog is created.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNointernet(), language.getCustomTranslation().getOk(), null);
            return;
        }
        // Only reachable through the buy button, which needs a non-empty prescription list; codes
        // D1 with qty 2 and D2 with qty 1 give "D1:2,D2:1".
        StringBuilder drugList = new StringBuilder();
        for (AppointmentInfoReturnObj.Data.Prescription prescription : appointment.getPrescriptions()) {
            if (drugList.length() > 0) {
                drugList.append(",");
            }
            drugList.append(prescription.getDrugCode()).append(":").append(prescription.getQty());
        }
        // Without consultation payment info the visit ID is sent as an empty string.
        String visitId = appointment.getConsultationPaymentInfo() != null ? appointment.getConsultationPaymentInfo().getVisitId() : "";
        // The progress dialog is up before the token fetch starts and is dismissed by either drug
        // cost callback.
        progressDialog = AppUtils.createProgressDialog(getContext());
        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        // The drug cost request starts only in the token callback, with the token it delivers.
        AppUtils.fetchMobToken(getContext(), regTo, mobToken -> requestDrugCost(apiService, mobToken, visitId, drugList.toString()));
    }

    private void requestDrugCost(MediHubApiService apiService, String mobToken, String visitId, String drugList) {
        // The tag is recomputed for each request from SignatureUtils.dateStampedPrefix() and the
        // stored API_ENCRYPTION_KEY, then sent with the stored API_KEY.
        String tag = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getKey(getContext(), "API_ENCRYPTION_KEY"));
        apiService.calculateDrugCost(mobToken, "004", regTo, memberUUID, companyId, "IHP", visitId, drugList,
                PrefUtils.getKey(getContext(), "API_KEY"), tag, "Howden")
                .enqueue(new Callback<CalculateDrugCostReturnObj>() {
                    @Override
                    public void onFailure(Call<CalculateDrugCostReturnObj> call, Throwable t) {
                        // Dismissed before the error dialog so the two never show together.
                        progressDialog.dismiss();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<CalculateDrugCostReturnObj> call, Response<CalculateDrugCostReturnObj> response) {
                        // Dismissed before the isAdded check, so the spinner closes even when the
                        // fragment has already left.
                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // Unlike refreshDetails, no response code is checked here: any HTTP
                        // success with a body opens the medicine screen, and the body travels as
                        // JSON.
                        if (response.isSuccessful() && response.body() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("appointmentInfo", appointmentInfo);
                            bundle.putString("userData", userData);
                            bundle.putString("pageType", pageType);
                            bundle.putString("drugCost", new Gson().toJson(response.body()));
                            // The gateway gives GST as a fraction, shown as a percentage (0.09 as "9.0").
                            bundle.putString("gst", String.format(Locale.ENGLISH, "%.1f", appointment.getGst() * 100));
                            openOnTop(new TeleSelectMedicalFragment(), bundle);
                        } else {
                            // Non-success HTTP or an empty body shows the generic server error and
                            // leaves the screen as it was.
                            AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    /**
     * Opened on top of the history list it goes back there; opened in place of another screen it
     * goes to the telemedicine dashboard.
     */
    private void goBack() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // pageType is compared case-sensitively; with "History" and three entries, the entry at
        // index 2, the top one, is popped together with nothing beneath it.
        if (fm.getBackStackEntryCount() > 0 && (pageType.equals("History") || pageType.equals("Completed"))) {
            fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            // Any other case, or an empty back stack, replaces the frame with the dashboard
            // without a back stack entry, so Back from there does not return here.
            Bundle bundle = new Bundle();
            bundle.putString("userData", userData);
            bundle.putString("memberUUID", memberUUID);
            Fragment fragment = new TeleDashboardFragment();
            fragment.setArguments(bundle);
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity forwards doctor/concierge chat reminders as "PUSHNOTIF" while this screen
        // shows; the reminder opens that chat.
        chatReminderReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (appointment != null) {
                    // Counts are refreshed first, so the badges update even when openChat ignores
                    // the reminder because a dialog is open.
                    updateUnreadCounts();
                    // A missing or unknown ChatSender extra opens the doctor chat; "concierge" in
                    // any case opens the concierge chat.
                    openChat("Concierge".equalsIgnoreCase(intent.getStringExtra("ChatSender")) ? "Concierge" : "Doctor");
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(chatReminderReceiver, new IntentFilter("PUSHNOTIF"));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (chatReminderReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(chatReminderReceiver);
            chatReminderReceiver = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A drug cost request still pending when the view goes would otherwise leave its progress
        // dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
