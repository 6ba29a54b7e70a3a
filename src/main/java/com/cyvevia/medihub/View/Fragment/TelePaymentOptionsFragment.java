/*
 * Shows the bill for a teleconsultation or ART service, lets the user choose corporate or self
 * pay, and then runs the booking and payment calls. onCreateView reads member and user records
 * from Realm and preferences and parses the bundle's JSON into a schedule and the corporate and
 * private cost items. onViewCreated and the two option taps then set the shared state that Pay
 * reads: selectedCost, paymentType and fullyCovered. When the bill is fully covered, Pay runs
 * bookAppointment (on-demand only), then processPayment, submitConsultation and savePaymentRecord,
 * ending on the success or on-demand waiting screen. Otherwise it creates a hosted checkout
 * session and hands off to TeleEasyPay2Fragment, and Back goes to TeleConfirmationFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.AppointmentObj;
import com.cyvevia.medihub.Model.AppointmentPaymentObj;
import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.ConsultationCostItem;
import com.cyvevia.medihub.Model.ConsultationCostReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.PaymentSessionObj;
import com.cyvevia.medihub.Model.PaymentSessionReturnObj;
import com.cyvevia.medihub.Model.SubmitConsultReturnObj;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.Model.TeleLoginReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IdGenerator;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.consultcall.OnDemandWaitingFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TelePaymentOptionsFragment extends Fragment {

    /**
     * ButterKnife binds these views in onCreateView, so no view field may be touched before
     * ButterKnife.bind has run there.
     */
    @BindView(R.id.btn_pay)
    Button btn_pay;

    @BindView(R.id.ln_payment)
    LinearLayout ln_payment;

    @BindView(R.id.tv_total_bill)
    TextView tv_total_bill;

    @BindView(R.id.tv_corporate_benefit)
    TextView tv_corporate_benefit;

    @BindView(R.id.tv_self_pay)
    TextView tv_self_pay;

    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;

    @BindView(R.id.tv_option1)
    TextView tv_option1;

    @BindView(R.id.tv_option2)
    TextView tv_option2;

    @BindView(R.id.txt_grand_total)
    TextView txt_grand_total;

    @BindView(R.id.txt_corporate_benefit)
    TextView txt_corporate_benefit;

    @BindView(R.id.txt_self_pay)
    TextView txt_self_pay;

    @BindView(R.id.txt_total_amount)
    TextView txt_total_amount;

    @BindView(R.id.tv_grand_total)
    TextView tv_grand_total;

    @BindView(R.id.cb_term_cond)
    CheckBox cb_term_cond;

    @BindView(R.id.tvPayment)
    TextView tvPayment;

    @BindView(R.id.tvPaymentSub)
    TextView tvPaymentSub;

    @BindView(R.id.txt_term_cond)
    TextView txt_term_cond;

    /**
     * Parsed from a raw JSON resource in loadLanguage; every error dialog takes its OK label and
     * no-server text from here, so it must be loaded before any network callback can fire.
     */
    LanguageRetunObj languageData;

    /**
     * Created lazily by whichever request first needs it and shared by all of them; each request
     * shows it and its callback dismisses it, so two chained requests show and hide the same
     * dialog in turn.
     */
    private ProgressDialog progressDialog;
    /**
     * Read from preferences in onCreateView and sent with the booking and payment-record calls.
     */
    private String accountToken = "";
    private String userData = "";
    /**
     * HMAC-SHA256, Base64 encoded, of a date-stamped prefix with the stored encryption key;
     * computed once in onCreateView and passed only to submitAppointmentPayment.
     */
    private String apiEncryptionKey = "";
    /**
     * The following strings come from the bundle arguments; scheduleData, userData and
     * consultationCost hold JSON that is parsed here and also passed unchanged to the next
     * fragment.
     */
    private String clinicalInfoId = "";
    private String doctorName = "";
    private String doctorId = "";
    private String scheduleData = "";
    private String consultationCost = "";
    private String remarks = "";
    /**
     * Either "corporate" or "private" once an option is chosen; submitConsultation turns
     * "corporate" into payer code "1" and any other value into "2".
     */
    private String paymentType = "";
    private String appointmentId = "";
    private String symptomsObj = "";
    /**
     * regTo, companyId and memberType are filled from the last MobileUser in Realm, and regTo is
     * also the key used to fetch the checkout key and the mobile token.
     */
    private String regTo = "";
    private String companyId = "";
    private String memberType = "";
    private String clinicCode = "";
    private String serviceCode = "";
    /**
     * One of "art", "art_fhd", "on_demand", or the empty default; it chooses where the amounts
     * come from and which screen follows. Keeping the default "" lets the unguarded equals calls
     * below work when the argument is missing.
     */
    private String pageType = "";
    /**
     * When empty, submitConsultation falls back to the UUID of the member at memberIndex.
     */
    private String memberUUID = "";
    private String gst = "";

    /**
     * ART amounts passed in the bundle; for "art" and "art_fhd" these replace the cost item in the
     * checkout amount, submitConsultation and the payment record. They default to 0 when absent.
     */
    private double serviceAmount = 0;
    private double serviceGst = 0;
    private double serviceGstAmount = 0;
    private double servicePrice = 0;

    /**
     * Filled from Realm in onCreateView; memberIndex, read from the "position" preference, picks
     * the entry used for the member UUID fallback and the company name.
     */
    List<MemberList> members = new ArrayList<>();

    private TeleDoctorScheduling schedule = null;
    /**
     * corporateCost and privateCost are set only when their item has a consultPrice, so null means
     * that option is not offered; selectedCost points at whichever item the user picked.
     */
    private ConsultationCostReturnObj costReturn = null;
    private AppointmentPaymentObj paymentObj  = null;
    private ConsultationCostItem corporateCost = null;
    private ConsultationCostItem privateCost = null;
    private ConsultationCostItem selectedCost = null;
    private int memberIndex;
    /**
     * True when the chosen item's unclaim is 0 or its claim equals its grand total; Pay then skips
     * card checkout and goes straight to submission.
     */
    private boolean fullyCovered = false;
    /**
     * Registered in onCreateView so that Back opens the confirmation screen;
     * navigateToConfirmation removes it first so a later Back press is not caught here again.
     */
    private OnBackPressedCallback backCallback;


    /**
     * Wires Pay, the two option tabs and the terms checkbox, and builds the terms sentence with
     * two tappable regions. It must run after binding and after loadLanguage, because the terms
     * span reads languageData.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setupListeners() {
        btn_pay.setOnClickListener(this::onPayClicked);

        // This runs from onCreateView, before onViewCreated may hide the option row, so the check
        // sees the row's visibility as inflated from the layout.
        if (ln_payment.getVisibility() == View.VISIBLE) {
            tv_option1.setOnClickListener(this::onCorporateOptionSelected);
            tv_option2.setOnClickListener(this::onSelfPayOptionSelected);
        }

        // The checkbox enables Pay while ticked and disables it while unticked.
        cb_term_cond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    enablePayButton();

                } else {
                    disablePayButton();

                }
            }
        });

        // The sentence is set as SPANNABLE so getText returns a Spannable that spans can be
        // attached to, and LinkMovementMethod is what passes taps on to ClickableSpan.onClick.
        txt_term_cond.setTypeface(AppUtils.loadMontserratLight(getContext()));

        final String tag =  "I have read and agree to the  ";
        String tag2 = "Terms and Conditions";
        String punct = ".";

        txt_term_cond.setText(tag + tag2 + punct, TextView.BufferType.SPANNABLE);
        txt_term_cond.setMovementMethod(LinkMovementMethod.getInstance());

        Spannable spans = (Spannable) txt_term_cond.getText();
        // Opens the terms in a web-view dialog built from inline HTML, with the title taken from
        // the language data.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public void onClick(View view) {
                String content = "<div style=\"color: rgb(255,255,255);\">IMPORTANT: PLEASE READ THESE TERMS AND CONDITIONS CAREFULLY. BY ACCESSING THIS WEBSITE AND/OR USING THE ONLINE SERVICES, YOU AGREE TO BE BOUND BY THE FOLLOWING TERMS AND CONDITIONS. IF YOU DO NOT ACCEPT ANY OF THESE TERMS OR CONDITIONS, YOU MUST IMMEDIATELY DISCONTINUE YOUR ACCESS OF THIS WEBSITE AND/OR USE OF THE ONLINE SERVICES.<br/><br/>" +
                        "<b>REFUND POLICY</b><br/>" +
                        "In the event a consult is deemed not suitable by the doctor, a refund for the consultation will be made to the payment method that was used to pay for the consult. Depending on the payment method used, the refund, although initiated immediately after the consult, may take up to 3-5 business days to process and be reflected in your account. " +
                        "No refunds will be provided for consultation appointments missed by you. Please call us at 6000 0000 if you have any questions." +
                        "</div>";

                AppUtils.showWebViewDialog(getActivity(), languageData.getTermsPage().getTitle(), content);
            }

            // Draws the link in the main text colour and the bold font instead of the default link
            // styling.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.lf_main_text));
                ds.setTypeface(AppUtils.loadMontserratBold(getContext()));
            }
        };

        // Tapping the leading text toggles the checkbox
        spans.setSpan(new ClickableSpan() {
            public void onClick(View view) {
                // Flips the checkbox, which fires the checked-change listener above and so also
                // enables or disables Pay.
                if (!cb_term_cond.isChecked()) {
                    cb_term_cond.setChecked(true);
                }else{
                    cb_term_cond.setChecked(false);
                }

            }
            // Empty override, so the leading text gets no link colour or underline.
            @Override
            public void updateDrawState(TextPaint ds) {}
        }, 0, (tag + tag2 + punct).indexOf(tag) + tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Worked ranges: tag is 30 characters and tag2 is 20. The first span ends at indexOf(tag)
        // + tag.length() = 0 + 30 = 30, and this one covers 30 to 50, so the two regions meet
        // without overlap and the final period at index 50 is in neither.
        spans.setSpan(clickableSpan2, tag.length(), (tag + tag2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Chooses the Chinese file only when the stored preference is exactly "CN"; any other value
     * loads English. The whole JSON file is then parsed with Gson into languageData.
     */
    private void loadLanguage() {
        String selectedLanguage = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        int languageRes;

        if (selectedLanguage.equals("CN")) {
            languageRes = R.raw.lang_cn;
        } else {
            languageRes = R.raw.lang_en;
        }

        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(languageRes));
        languageData = new Gson().fromJson(jsonString, LanguageRetunObj.class);
    }

    /**
     * Builds the checkout order with the amount as a string, the SGD currency, a description
     * chosen by page type, and orderId. It then waits for the gateway key from
     * AppUtils.fetchKeyValue and continues in sendCheckoutRequest. The progress dialog shown here
     * is dismissed only in that request's callbacks.
     */
    private void createPaymentSession(String orderId, String Amount) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }

        progressDialog.show();

        String orderDescription;

        // ART page types are labelled as the ART service; every other page type, including empty,
        // is labelled as a telemedicine payment.
        if (pageType != null && (pageType.equals("art") || pageType.equals("art_fhd"))) {
            orderDescription = "Supervised ART";
        } else {
            orderDescription = "Telemedicine Payment";
        }

        PaymentSessionObj.Order order = new PaymentSessionObj.Order(
                Amount, "SGD", orderDescription, orderId
        );

        PaymentSessionObj.Interaction.DisplayControl displayControl = new PaymentSessionObj.Interaction.DisplayControl(
                "SHOW", "HIDE", "HIDE", "HIDE", "HIDE"
        );

        PaymentSessionObj.Interaction interaction = new PaymentSessionObj.Interaction(
                "PURCHASE", displayControl, "https://payments.example/mpgs/success", "https://payments.example/mpgs/cancel"
        );

        MediHubApiService apiService = ApiClients.getMastercardClient().create(MediHubApiService.class);

        // The lambda runs once the key for regTo has been fetched, so the session request is sent
        // only after the key is known.
        AppUtils.fetchKeyValue(getContext(), "MASTERCARD_KEY", regTo,
                key -> sendCheckoutRequest(apiService, "CREATE_CHECKOUT_SESSION", order, interaction, orderId, key));

    }

    private void disablePayButton() {
        btn_pay.setEnabled(false);
    }

    private void enablePayButton() {
        btn_pay.setEnabled(true);
    }

    /**
     * Forwards the arguments this screen received to the confirmation screen. The doctor and
     * clinic fields may already have been overwritten by submitConsultation from a booking
     * response. The fragment is added over this one rather than replacing it.
     */
    private void navigateToConfirmation() {
        if (this.backCallback.isEnabled()) {
            this.backCallback.remove();
        }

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

        // ART page types also carry their service amounts; "on_demand" carries only its page type;
        // other page types send no pageType key.
        if (pageType.equals("art") || pageType.equals("art_fhd")) {
            bundle.putString("pageType", pageType);
            bundle.putDouble("serviceAmount", serviceAmount);
            bundle.putDouble("serviceGst", serviceGst);
            bundle.putDouble("serviceGstAmount", serviceGstAmount);
            bundle.putDouble("servicePrice", servicePrice);
        } else if (pageType.equals("on_demand")) {
            bundle.putString("pageType", "on_demand");
        }

        bundle.putString("gst", gst);

        TeleConfirmationFragment fragment = new TeleConfirmationFragment();
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        t.add(R.id.frame, fragment);
        t.commit();
    }

    /**
     * Replaces the frame's contents with the waiting screen, so this fragment does not stay under
     * it.
     */
    private void openOnDemandFragment(Bundle bundle) {
        OnDemandWaitingFragment nextFrag = new OnDemandWaitingFragment();
        nextFrag.setArguments(bundle);

        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        nextFrag.setArguments(bundle);
        t.replace(R.id.frame, nextFrag);
        t.commit();
    }

    /**
     * Hands off to the card payment screen with everything needed to finish the visit after
     * payment, including selectedCost serialised to JSON as costFinal. This fragment is hidden and
     * the step goes on the back stack, so Back returns here with its state intact. requestId is
     * the checkout order id.
     */
    private void openEasyPayPage(String urlPayment, String requestId) {

        Gson gson = new Gson();
        String costFinal = gson.toJson(selectedCost);

        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("scheduleData", scheduleData);
        bundle.putString("consultationCost", consultationCost);
        bundle.putString("clinicalInfoId", clinicalInfoId);
        bundle.putString("symptomsObj", symptomsObj);
        bundle.putString("appointmentId", appointmentId);
        bundle.putString("doctorId", doctorId);
        bundle.putString("doctorName", doctorName);
        bundle.putString("clinicCode", clinicCode);
        bundle.putString("urlPayment", urlPayment);
        bundle.putString("requestID", requestId);
        bundle.putString("paymentType", paymentType);
        bundle.putString("costFinal", costFinal);
        bundle.putString("serviceCode", serviceCode);
        bundle.putString("memberUUID", memberUUID);

        if (pageType.equals("art") || pageType.equals("art_fhd")) {
            bundle.putString("pageType", pageType);
            bundle.putDouble("serviceAmount", serviceAmount);
            bundle.putDouble("serviceGst", serviceGst);
            bundle.putDouble("serviceGstAmount", serviceGstAmount);
            bundle.putDouble("servicePrice", servicePrice);
        } else if (pageType.equals("on_demand")) {
            bundle.putString("pageType", pageType);
        }


        TeleEasyPay2Fragment nextFrag2 = new TeleEasyPay2Fragment();
        FragmentTransaction t2 = getActivity().getSupportFragmentManager().beginTransaction();
        nextFrag2.setArguments(bundle);
        t2.add(R.id.frame, nextFrag2);
        t2.hide(this);
        t2.addToBackStack(TelePaymentOptionsFragment.class.getName());
        t2.commit();
    }

    /**
     * Chooses the route from fullyCovered and pageType. Fully covered and on-demand books a new
     * appointment first; fully covered otherwise submits against the existing appointmentId. Not
     * covered opens card checkout for selectedCost's unclaim or, for ART, serviceAmount. For
     * example, an unclaim of 12.5 is sent as "12.5".
     */
    private void onPayClicked(View view) {
        String txtRequestID = IdGenerator.generateRandomId(2);

        if (fullyCovered) {
            if (pageType != null && pageType.equals("on_demand")) {
                bookAppointment("", clinicalInfoId, serviceCode, "");
            } else {
                processPayment(appointmentId, "", selectedCost.getUnclaim(), paymentType, null);
            }
        } else {
            String ID = IdGenerator.generateRandomId(2);
            String Amount = "0";

            // The two conditions split every case: null or non-ART goes to the first branch and
            // ART to the second, so exactly one session is created and the initial "0" is always
            // replaced.
            if (pageType == null || !(pageType.equals("art") || pageType.equals("art_fhd"))) {
                Amount = String.valueOf(selectedCost.getUnclaim());
                createPaymentSession(ID, Amount);
            } else if (pageType.equals("art") || pageType.equals("art_fhd")) {
                Amount = String.valueOf(serviceAmount);
                createPaymentSession(ID, Amount);
            }
        }
    }

    /**
     * Highlights the corporate tab and shows the corporate item's totals to two decimals. It then
     * decides coverage, stores the item as selectedCost and sets paymentType to "corporate".
     * Example: grand total 50, claim 30, unclaim 20 leaves a balance, so the button reads "Pay
     * $20.00 with Debit/Credit Card". With claim 50 and unclaim 0 it reads "Proceed".
     */
    private void onCorporateOptionSelected(View view) {
        tv_option1.setBackgroundResource(R.color.lf_payment_option1);
        tv_option2.setBackgroundResource(R.color.lf_payment_option2);

        Double total = corporateCost.getGrandTotal();
        Double benefit = corporateCost.getClaim();
        Double self = corporateCost.getUnclaim();

        String totalString = String.format("%.2f", total);
        String totalString2 = String.format("%.2f", benefit);
        String totalString3 = String.format("%.2f", self);

        String message2;

        // There is a balance only when unclaim is non-zero and claim differs from the grand total;
        // Double.equals compares the two boxed values.
        if (corporateCost.getUnclaim() != 0 && !corporateCost.getClaim().equals(corporateCost.getGrandTotal())) {
            // The single-option heading is hidden while there is a balance, leaving the
            // sub-message as the explanation.
            tvPayment.setVisibility(View.GONE);
            fullyCovered = false;
            btn_pay.setText("Pay $" + totalString3 + " with Debit/Credit Card");
            message2 = "Your corporate benefits do not cover the full bill. Please pay the balance with the your debit/credit card for this appointment.";
        } else {
            fullyCovered = true;
            btn_pay.setText("Proceed");
            message2 = "Please pay the full bill with your corporate benefits.";
        }

        tvPaymentSub.setText(message2);

        txt_grand_total.setText("$" + totalString);
        txt_corporate_benefit.setText("$" + totalString2);
        txt_self_pay.setText("$" + totalString3);
        // Both the self-pay line and the total-amount line show unclaim, because that is the
        // amount charged to the card.
        txt_total_amount.setText("$" + totalString3);

        selectedCost = corporateCost;
        paymentType = "corporate";
    }

    /**
     * Mirror of the corporate handler for the private item: it swaps the tab highlight, applies
     * the same coverage rule, stores privateCost as selectedCost and sets paymentType to
     * "private". A fully covered private bill shows the no-charges message with "Proceed".
     */
    private void onSelfPayOptionSelected(View view) {
        tv_option1.setBackgroundResource(R.color.lf_payment_option2);
        tv_option2.setBackgroundResource(R.color.lf_payment_option1);

        Double total = privateCost.getGrandTotal();
        Double benefit = privateCost.getClaim();
        Double self = privateCost.getUnclaim();

        String totalString = String.format("%.2f", total);
        String totalString2 = String.format("%.2f", benefit);
        String totalString3 = String.format("%.2f", self);

        String message2;

        if (privateCost.getUnclaim() != 0 && !privateCost.getClaim().equals(privateCost.getGrandTotal())) {
            fullyCovered = false;
            btn_pay.setText("Pay $" + totalString3 + " with Debit/Credit Card");
            message2 = "Please pay your full bill with your credit/debit card for this payment.";
        } else {
            fullyCovered = true;
            btn_pay.setText("Proceed");
            message2 = "Please be informed that there are no charges. Please tap on the 'Proceed' button below to continue.";
        }

        tvPaymentSub.setText(message2);

        txt_grand_total.setText("$" + totalString);
        txt_corporate_benefit.setText("$" + totalString2);
        txt_self_pay.setText("$" + totalString3);
        txt_total_amount.setText("$" + totalString3);

        selectedCost = privateCost;
        paymentType = "private";
    }

    /**
     * Posts the create-checkout-session request with the merchant id, the session body and the
     * fetched key. On a SUCCESS result it appends the returned session id to the gateway's
     * checkout entry address and opens the payment screen with orderId as the request id. Any
     * other result shows the gateway's error cause and explanation; an HTTP error or a network
     * failure shows the generic no-server alert.
     */
    private void sendCheckoutRequest(MediHubApiService apiService, String operation, PaymentSessionObj.Order order, PaymentSessionObj.Interaction interaction, String orderId, String key) {

        String MERCHANT_ID = "YOUR_MERCHANT_ID";
        PaymentSessionObj createSessionRequest = new PaymentSessionObj(operation, order, interaction);

        Call<PaymentSessionReturnObj> responseCall = apiService.createPaymentSession(MERCHANT_ID, createSessionRequest, key);

        responseCall.enqueue(new Callback<PaymentSessionReturnObj>() {
            @Override
            public void onResponse(Call<PaymentSessionReturnObj> call, Response<PaymentSessionReturnObj> response) {
                // Dismissed first on every outcome, so the dialog shown in createPaymentSession
                // never stays up after a response.
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String result = response.body().getResult();

                    if (result != null && result.equals("SUCCESS")) {
                        String urlPayment = "https://ap-gateway.mastercard.com/checkout/entry/" + response.body().getSession().getId();
                        openEasyPayPage(urlPayment, orderId);
                    } else {
                        String errorTitle = response.body().getError().getCause();
                        String errorMessage = response.body().getError().getExplanation();

                        AppUtils.showErrorDialog(getContext(), errorTitle, errorMessage,
                                languageData.getCustomTranslation().getOk(), null);
                    }

                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                            languageData.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<PaymentSessionReturnObj> call, Throwable throwable) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                        languageData.getCustomTranslation().getOk(), null);

                throwable.getMessage();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Builds and posts the appointment-payment submission. The visit date and times come from the
     * booking response when objectReturn is given, and otherwise from the selected schedule.
     * Amounts come from the ART fields or from selectedCost. It also adds the payer code, company
     * data and the OneSignal player id. On an "ok" status it goes on to savePaymentRecord through
     * navigateToVisit.
     */
    private void submitConsultation(
            String appointmentId,
            AppointmentReturnObj objectReturn,
            Double unclaim,
            String paymentType,
            MediHubApiService apiService,
            String txtRequestID,
            String mobToken
    ) {

        String memberId = members.get(memberIndex).getMemberUUID();
        // An explicit member UUID from the arguments wins; otherwise the member selected by the
        // stored position is used.
        String memberUUID = this.memberUUID.isEmpty() ? memberId : this.memberUUID;
        String pattern = "yyyy-MM-dd";
        String pattern2 = "dd-MMM-yyyy";
        String pattern3 = "HHmm";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(pattern2, Locale.ENGLISH);
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat(pattern3, Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();

        String visitProvisionalDateStr = "";
        String visitBeginTimeStr = "";
        String visitEndTimeStr = "";
        String txtAppointmentID = appointmentId;

        // objectReturn is non-null only on the on-demand path from bookAppointment. Its visit
        // fields are millisecond timestamps formatted in the device's default time zone, and its
        // doctor, clinic and appointment id overwrite the fields, so later navigation forwards the
        // booked values.
        if (objectReturn != null) {
            if (objectReturn.getData().getVisitDate() != null) {
                calendar.setTimeInMillis(Long.parseLong(objectReturn.getData().getVisitDate()));
                visitProvisionalDateStr = simpleDateFormat2.format(calendar.getTime());
            }

            if (objectReturn.getData().getVisitStartTime() != null) {
                calendar.setTimeInMillis(Long.parseLong(objectReturn.getData().getVisitStartTime()));
                visitBeginTimeStr = simpleDateFormat3.format(calendar.getTime());
            }

            if (objectReturn.getData().getVisitEndTime() != null) {
                calendar.setTimeInMillis(Long.parseLong(objectReturn.getData().getVisitEndTime()));
                visitEndTimeStr = simpleDateFormat3.format(calendar.getTime());
            }

            doctorId = objectReturn.getData().getDoctorId();
            doctorName = objectReturn.getData().getDoctorName();
            clinicCode = objectReturn.getData().getClinicCode();
            txtAppointmentID = objectReturn.getData().getAppointmentId();

        } else {
            // Reformats the schedule's yyyy-MM-dd date to dd-MMM-yyyy with English month names,
            // and strips colons from the times, so "09:30" becomes "0930".
            String date = schedule.getDate();
            Date parseDate = null;

            try {
                parseDate = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            visitProvisionalDateStr = simpleDateFormat2.format(parseDate);

            if (schedule.getBeginTime() != null) {
                visitBeginTimeStr = schedule.getBeginTime().replace(":", "");
            }

            if (schedule.getEndTime() != null) {
                visitEndTimeStr = schedule.getEndTime().replace(":", "");
            }
        }

        String cost = "";
        String consultPriceStr = "";
        String taxStr = "";
        String claimStr = "";
        String grandTotalStr = "";
        String payerStr = "";

        // For ART the claim is fixed at "0.00" and the charged cost is the whole service amount.
        // Otherwise the cost is the unclaim argument, which callers take from selectedCost.
        if (pageType != null && (pageType.equals("art") || pageType.equals("art_fhd"))) {
            taxStr = String.valueOf(serviceGstAmount);
            claimStr = "0.00";
            grandTotalStr = String.valueOf(serviceAmount);
            cost = String.valueOf(serviceAmount);
            consultPriceStr = String.valueOf(servicePrice);
        } else {
            taxStr = String.valueOf(selectedCost.getTax());
            claimStr = String.valueOf(selectedCost.getClaim());
            grandTotalStr = String.valueOf(selectedCost.getGrandTotal());
            cost = String.valueOf(unclaim);
            consultPriceStr = String.valueOf(selectedCost.getConsultPrice());
        }

        // Matched without regard to case; any value other than "corporate", including empty,
        // counts as self pay.
        if (paymentType.equalsIgnoreCase("corporate")) {
            payerStr = "1";
        } else {
            payerStr = "2";
        }

        String companyNameStr = regTo;
        String cBenefitIDStr = companyId;
        String cBenefitTypeStr = memberType;

        // The device state can be null, for example before OneSignal has registered the device;
        // the player id is then sent as an empty string.
        OSDeviceState osUser = OneSignal.getDeviceState();
        String playerIDStr = "";

        if (osUser != null) {
            playerIDStr = osUser.getUserId();
        }

        String apiKey = PrefUtils.getEncryptedString(getContext(), "API_KEY");


        // Every argument is a positional string, so this order must match the parameter order
        // declared in MediHubApiService.submitAppointmentPayment.
        Call<SubmitConsultReturnObj> responseCall = apiService.submitAppointmentPayment(
                mobToken,
                "004",
                companyNameStr,
                memberUUID,
                cBenefitIDStr,
                cBenefitTypeStr,
                visitProvisionalDateStr,
                visitBeginTimeStr,
                visitEndTimeStr,
                doctorId,
                doctorName,
                taxStr,
                grandTotalStr,
                claimStr,
                cost,
                txtAppointmentID,
                remarks,
                cost,
                payerStr,
                playerIDStr,
                clinicCode,
                apiKey,
                apiEncryptionKey,
                "ExampleVendor"
        );

        responseCall.enqueue(new Callback<SubmitConsultReturnObj>() {
            @Override
            public void onResponse(Call<SubmitConsultReturnObj> call, Response<SubmitConsultReturnObj> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                    String status = response.body().getStatus();

                    if (status != null && status.equals("ok")) {
                        // A missing visit id becomes an empty string so later steps never receive
                        // null.
                        String visitId = response.body().getVisitId() != null ? response.body().getVisitId() : "";

                        // Posted to the main looper because the next step shows a dialog and may
                        // change fragments.
                        new Handler(Looper.getMainLooper()).post(() -> {
                            navigateToVisit(visitId, appointmentId, txtRequestID);
                        });
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", response.body().getActionMessages(),
                                languageData.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                            languageData.getCustomTranslation().getOk(), null);

                }
            }

            @Override
            public void onFailure(Call<SubmitConsultReturnObj> call, Throwable throwable) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                        languageData.getCustomTranslation().getOk(), null);

                throwable.getMessage();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Does not navigate by itself: it saves the payment record, and savePaymentRecord's success
     * callback chooses the next screen.
     */
    private void navigateToVisit(String visitId, String appointmentId, String txtRequestID) {
        savePaymentRecord(visitId, appointmentId, txtRequestID);
    }

    /**
     * Replaces the frame's contents with the success screen, passing the visit id and the data it
     * needs to show the booking.
     */
    private void navigateToSuccess(String visitId) {
        Bundle bundle = new Bundle();
        bundle.putString("scheduleData", scheduleData);
        bundle.putString("userData", userData);
        bundle.putString("visitID", visitId);
        bundle.putString("memberUUID", memberUUID);

        TeleCSuccessfullFragment nextFrag = new TeleCSuccessfullFragment();
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        nextFrag.setArguments(bundle);
        t.replace(R.id.frame, nextFrag);
        t.commit();
    }

    /**
     * Used only on the fully covered on-demand path: it creates the appointment and then hands the
     * new id and the full response to processPayment. The response lets submitConsultation take
     * the visit date, times and doctor from the booking. ERR_501 and any other error code both
     * show the server's message with a do-nothing listener.
     */
    private void bookAppointment(String appointmentId, String clinicalInfo, String serviceCode, String remark) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        // Checked again because createProgressDialog's result is not guaranteed here; the dialog
        // is shown only if one exists.
        if (progressDialog != null) {
            progressDialog.show();
        }

        MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        AppointmentObj appointmentObj = new AppointmentObj(appointmentId, clinicalInfo, serviceCode, "3", remark);

        String lfMemberID = "CLIENT_MEDI_HUB";
        String apiKey = PrefUtils.getEncryptedString(getContext(), "LIVEFULLER_KEY");

        Call<AppointmentReturnObj> responseCall = apiService.submitAppointment(appointmentObj, lfMemberID, apiKey, accountToken);

        responseCall.enqueue(new Callback<AppointmentReturnObj>() {
            @Override
            public void onResponse(Call<AppointmentReturnObj> call, Response<AppointmentReturnObj> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (response.isSuccessful()) {
                    String code = response.body().getCode();

                    // On SUC_200 the returned appointment id replaces the empty id the booking was
                    // sent with, and submission continues for the selected cost's unclaim.
                    if (code.equals("SUC_200")) {
                        String timeslotID = response.body().getData().getAppointmentId();
                        processPayment(timeslotID, "", selectedCost.getUnclaim(), paymentType, response.body());
                    } else {
                        String message = response.body().getMessage();

                        if (code.equals("ERR_501")) {
                            AppUtils.showErrorDialog(getContext(), "", message, languageData.getCustomTranslation().getOk(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        } else {
                            AppUtils.showErrorDialog(getContext(), "", message, languageData.getCustomTranslation().getOk(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                        }
                    }

                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                            languageData.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<AppointmentReturnObj> call, Throwable throwable) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(),
                        languageData.getCustomTranslation().getOk(), null);

                throwable.getMessage();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Records the payment against the appointment and visit, then routes to the next screen.
     * Example for a non-ART bill with grand total 50, claim 30 and unclaim 20: amount "50.0",
     * claim "30.0", and "20.0" as the rate in both rate positions. ART uses the service amount,
     * its GST amount, the service price and a claim of "0.00".
     */
    private void savePaymentRecord(String visitId, String appointmentId, String txtRequestID) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();
        String tax = "";
        String claim = "";
        String amount = "";
        String subTotal = "";
        String rate = "";

        if (pageType != null && (pageType.equals("art") || pageType.equals("art_fhd"))) {
            tax = String.valueOf(serviceGstAmount);
            claim = "0.00";
            amount = String.valueOf(serviceAmount);
            rate = String.valueOf(serviceAmount);
            subTotal = String.valueOf(servicePrice);
        } else {
            tax = String.valueOf(selectedCost.getTax());
            claim = String.valueOf(selectedCost.getClaim());
            amount = String.valueOf(selectedCost.getGrandTotal());
            rate = String.valueOf(selectedCost.getUnclaim());
            subTotal = String.valueOf(selectedCost.getConsultPrice());
        }

        // The company name comes from the member at the stored position, not from regTo.
        String companyName = members.get(memberIndex).getCompanyName();

        AppointmentPaymentObj appointmentPaymentObj = new AppointmentPaymentObj(appointmentId, visitId, txtRequestID, tax, claim,
                rate, amount, rate, paymentType, "", companyName, subTotal);

        // Kept in a field so the last record sent stays available after the request.
        paymentObj = appointmentPaymentObj;

        MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);

        String lfMemberID = "CLIENT_MEDI_HUB";
        String apiKey = PrefUtils.getEncryptedString(getContext(), "LIVEFULLER_KEY");

        Call<TeleLoginReturnObj> responseCall = apiService.savePaymentRecord(appointmentPaymentObj, lfMemberID, apiKey, accountToken);

        responseCall.enqueue(new Callback<TeleLoginReturnObj>() {
            @Override
            public void onResponse(Call<TeleLoginReturnObj> call, Response<TeleLoginReturnObj> response) {
                // Moves all handling to the main looper, because it dismisses the dialog and may
                // change fragments or show dialogs.
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();

                    if (response.isSuccessful()) {
                        String code = "";

                        // A null body or code leaves code empty, which falls into the error branch
                        // with an empty message.
                        if (response.body() != null && response.body().getCode() != null) {
                            code = response.body().getCode();
                        }

                        if (code != null && code.equals("SUC_200")) {

                            // On-demand visits go to the waiting screen with the appointment id;
                            // every other page type goes to the success screen with the visit id.
                            if (pageType.equals("on_demand")) {
                                Bundle bundle = new Bundle();
                                bundle.putString("userData", userData);
                                bundle.putString("appointmentId", appointmentId);
                                bundle.putString("memberUUID", memberUUID);

                                openOnDemandFragment(bundle);
                            } else {
                                navigateToSuccess(visitId);
                            }

                        } else {
                            String message = "";

                            if (response.body() != null && response.body().getMessage() != null) {
                                message = response.body().getMessage();
                            }

                            AppUtils.showErrorDialog(getContext(), "", message, languageData.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                    }
                });
            }

            @Override
            public void onFailure(Call<TeleLoginReturnObj> call, Throwable throwable) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);

                throwable.getMessage();
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Shows the progress dialog, creates the service client, then fetches a mobile token for regTo
     * and continues in submitConsultation with it. The dialog stays up across the token fetch and
     * is dismissed by the submission callback. On the on-demand path bookAppointment has just
     * dismissed it, so it is shown again here.
     */
    @SuppressLint("SimpleDateFormat")
    private void processPayment(
            String appointmentId,
            String txtRequestID,
            Double unclaim,
            String paymentType,
            AppointmentReturnObj objectReturn
    ) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, mobToken ->
                submitConsultation(
                        appointmentId,
                        objectReturn,
                        unclaim,
                        paymentType,
                        apiService,
                        txtRequestID,
                        mobToken
                )
        );
    }

    /**
     * Setup order matters: bind the views, load members and the stored position, take the user
     * fields, derive the HMAC key, load the language and parse the arguments. Then it registers
     * the back handler and wires the listeners last, since they need bound views and languageData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tele_payment_options, container, false);
        ButterKnife.bind(this, rootView);

        RealmDbHelper dbRealm = RealmDbHelper.getInstance();
        MobileUser mobileUser;
        List<MobileUser> user;
        List<MemberList> items = dbRealm.getAllMembers();

        members.addAll(items);

        memberIndex = PrefUtils.getInt(getActivity(), "position");
        user = dbRealm.queryMobileUsers();

        // Each pass overwrites the three fields, so the last MobileUser wins; an empty list leaves
        // them as empty strings.
        for (int x = 0; x < user.size(); x++) {
            mobileUser = user.get(x);
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            memberType = mobileUser.getMembertype();
        }

        accountToken = PrefUtils.getString(getActivity(), "accountToken");
        String dateStamp = SignatureUtils.dateStampedPrefix();

        String payloadString = PrefUtils.getEncryptedString(getContext(), "API_ENCRYPTION_KEY");
        apiEncryptionKey = SignatureUtils.hmacSha256Base64(dateStamp, payloadString);

        loadLanguage();

        Bundle bundle = getArguments();

        if (bundle != null) {
            doctorName = bundle.getString("doctorName");
            doctorId = bundle.getString("doctorId");
            clinicCode = bundle.getString("clinicCode");
            scheduleData = bundle.getString("scheduleData");
            userData = bundle.getString("userData");
            clinicalInfoId = bundle.getString("clinicalInfoId");
            symptomsObj = bundle.getString("symptomsObj");
            consultationCost = bundle.getString("consultationCost");
            appointmentId = bundle.getString("appointmentId");
            gst = bundle.getString("gst");

            // Parse objects
            Gson gson = new Gson();

            // Gson returns null for a null JSON string, so missing arguments leave schedule and
            // costReturn null instead of failing here.
            schedule = gson.fromJson(scheduleData, TeleDoctorScheduling.class);

            LFUserInfoReturnObj.Data dataObject = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            costReturn = gson.fromJson(consultationCost, ConsultationCostReturnObj.class);

            // An item without a consultPrice is treated as not offered; onViewCreated lays out the
            // screen from which of the two items are non-null.
            if (costReturn != null) {
                if (costReturn.getConsultationCostCorporate() != null && costReturn.getConsultationCostCorporate().getConsultPrice() != null) {
                    corporateCost = costReturn.getConsultationCostCorporate();
                }

                if (costReturn.getConsultationCostPrivate() != null && costReturn.getConsultationCostPrivate().getConsultPrice() != null) {
                    privateCost = costReturn.getConsultationCostPrivate();
                }
            }

            if (bundle.getString("serviceCode") != null) {
                serviceCode = bundle.getString("serviceCode");
            }

            if (bundle.getString("pageType") != null) {
                pageType = bundle.getString("pageType");
            }

            // Missing amounts default to 0, and for ART page types that value becomes the checkout
            // amount.
            serviceAmount = bundle.getDouble("serviceAmount", 0);
            serviceGst = bundle.getDouble("serviceGst", 0);
            serviceGstAmount = bundle.getDouble("serviceGstAmount", 0);
            servicePrice = bundle.getDouble("servicePrice", 0);


            if(bundle.get("memberUUID") != null) {
                memberUUID = bundle.getString("memberUUID");
            }
        }

        this.backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateToConfirmation();
            }
        };

        // Registered with this fragment as the lifecycle owner, so the dispatcher calls it only
        // while this fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, this.backCallback);

        setupListeners();
        return rootView;
    }


    /**
     * Dismisses a dialog that is still showing so it does not outlive the fragment's views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On every resume Pay follows the terms checkbox; it is enabled only while the box is
     * ticked.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (cb_term_cond.isChecked()) {
            enablePayButton();
        } else {
            disablePayButton();
        }
    }

    /**
     * Picks the starting layout from the available cost items. With only a private item, it shows
     * a single self-pay heading. With only a corporate item, a single corporate heading; with
     * both, two tabs starting on corporate. With neither, ART shows serviceAmount as a self-pay
     * bill, and any other page type sets nothing so the layout defaults remain.
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (corporateCost == null) {
            if (privateCost != null) {

                ln_payment.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);

                Double total = privateCost.getGrandTotal();
                Double benefit = privateCost.getClaim();
                Double self = privateCost.getUnclaim();

                String txtTotal = String.format("%.2f", total);
                String txtBenefit = String.format("%.2f", benefit);
                String txtSelf = String.format("%.2f", self);

                String message2 = "Please pay your full bill with your credit/debit card for this payment.";

                // Same coverage rule as the option handlers: for example grand total 0, claim 0
                // and unclaim 0 counts as covered and shows "Proceed" with the no-charges message.
                if (privateCost.getUnclaim() != 0 && !privateCost.getClaim().equals(privateCost.getGrandTotal())) {
                    fullyCovered = false;
                    btn_pay.setText("Pay $" + txtSelf + " with Debit/Credit Card");

                } else {
                    fullyCovered = true;
                    btn_pay.setText("Proceed");

                    message2 = "Please be informed that there are no charges. Please tap on the 'Proceed' button below to continue.";

                }

                tvPayment.setText("Self Pay");
                tvPaymentSub.setText(message2);

                txt_grand_total.setText("$" + txtTotal);
                txt_corporate_benefit.setText("$" + txtBenefit);
                txt_self_pay.setText("$" + txtSelf);
                txt_total_amount.setText("$" + txtSelf);

                selectedCost = privateCost;
                paymentType = "private";
            } else {
                // Runs only when neither cost item exists. selectedCost stays null, which is safe
                // on this path because Pay uses serviceAmount for ART, and fullyCovered is always
                // false here.
                if (pageType.equals("art") || pageType.equals("art_fhd")) {
                    ln_payment.setVisibility(View.GONE);
                    tvPayment.setVisibility(View.VISIBLE);

                    // Formatted with two decimals in the device's default locale, so a
                    // serviceAmount of 25 is shown as "25.00".
                    String total = String.format("%.2f", serviceAmount);
                    fullyCovered = false;
                    tvPayment.setText("Self Pay");
                    tvPaymentSub.setText("Please pay your full bill with your credit/debit card for this payment.");
                    btn_pay.setText("Pay $" + total + " with Debit/Credit Card");

                    txt_grand_total.setText("$" + total);
                    txt_corporate_benefit.setText("$0.00");
                    txt_self_pay.setText("$" + total);
                    txt_total_amount.setText("$" + total);

                    paymentType = "private";
                }
            }
        } else {
            // Both items present gives two labelled tabs; corporate alone hides the tab row and
            // shows a single corporate heading.
            if (this.privateCost != null) {
                tv_option1.setText("Corporate Pay");
                tv_option2.setText("Self Pay");
            } else {
                ln_payment.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                tvPayment.setText("Corporate Pay");
            }

            Double total = corporateCost.getGrandTotal();
            Double benefit = corporateCost.getClaim();
            Double self = corporateCost.getUnclaim();

            String txtTotal = String.format("%.2f", total);
            String txtBenefit = String.format("%.2f", benefit);
            String txtSelf = String.format("%.2f", self);

            String message2;

            // When a balance remains, the heading is hidden even if the previous branch has just
            // made it visible.
            if (corporateCost.getUnclaim() != 0 && !corporateCost.getClaim().equals(corporateCost.getGrandTotal())) {
                tvPayment.setVisibility(View.GONE);
                fullyCovered = false;
                btn_pay.setText("Pay $" + txtSelf + " with Debit/Credit Card");
                message2 = "Your corporate benefits do not cover the full bill. Please pay the balance with the your debit/credit card for this appointment.";
            } else {
                fullyCovered = true;
                btn_pay.setText("Proceed");
                message2 = "Please pay the full bill with your corporate benefits.";
            }

            tvPaymentSub.setText(message2);
            txt_grand_total.setText("$" + txtTotal);
            txt_corporate_benefit.setText("$" + txtBenefit);
            txt_self_pay.setText("$" + txtSelf);
            txt_total_amount.setText("$" + txtSelf);

            selectedCost = corporateCost;
            paymentType = "corporate";
        }
    }
}
