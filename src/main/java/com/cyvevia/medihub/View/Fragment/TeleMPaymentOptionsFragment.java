/*
 * Shows the bill for a teleconsult medicine order and lets the user either confirm a bill with
 * nothing left to pay or pay the balance by card. onCreateView reads the appointment, delivery and
 * drug-cost JSON from the fragment arguments and keeps the corporate and private cost breakdowns.
 * onViewCreated then chooses which breakdown applies, setting selectedCost and fullyCovered, and
 * the two option tabs can change both later. On pay, a covered bill goes to submitPrescription and
 * then the success screen. Any other bill opens a checkout session with the card gateway and
 * passes the session URL and chosen cost to the next payment screen. Both network calls share one
 * progress dialog, closed in their callbacks or when the view is destroyed.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Spannable;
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.CalculateDrugCostItem;
import com.cyvevia.medihub.Model.CalculateDrugCostReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.PaymentSessionObj;
import com.cyvevia.medihub.Model.PaymentSessionReturnObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionReturnObj;
import com.cyvevia.medihub.Model.TransactionUpdateObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.IdGenerator;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TeleMPaymentOptionsFragment extends Fragment {

    @BindView(R.id.btn_pay)          Button btn_pay;
    @BindView(R.id.tv_option1)       TextView tv_option1;
    @BindView(R.id.tv_option2)       TextView tv_option2;
    @BindView(R.id.txt_grand_total)     TextView txt_grand_total;
    @BindView(R.id.txt_corporate_benefit)  TextView txt_corporate_benefit;
    @BindView(R.id.txt_total_amount) TextView txt_total_amount;
    @BindView(R.id.txt_self_pay) TextView txt_self_pay;
    @BindView(R.id.cb_term_cond) CheckBox cb_term_cond;
    @BindView(R.id.txt_term_cond) TextView txt_term_cond;
    @BindView(R.id.tv_grand_total)        TextView tv_grand_total;
    @BindView(R.id.tv_corporate_benefit)  TextView tv_corporate_benefit;
    @BindView(R.id.tv_total_amount)       TextView tv_total_amount;
    @BindView(R.id.tv_self_pay)      TextView tv_self_pay;
    @BindView(R.id.tv_payment)      TextView tvPayment;
    @BindView(R.id.tv_payment_sub)      TextView tvPaymentSub;
    @BindView(R.id.tv_not_covered)  TextView tv_not_covered;
    @BindView(R.id.tv_total_bill) TextView tv_total_bill;
    @BindView(R.id.tv_delivery_fee) TextView tv_delivery_fee;
    @BindView(R.id.txt_delivery_fee) TextView txt_delivery_fee;
    @BindView(R.id.txt_not_covered) TextView txt_not_covered;
    @BindView(R.id.ln_covered) LinearLayout ln_covered;
    @BindView(R.id.ln_payment) LinearLayout ln_payment;
    @BindView(R.id.ln_delivery_fee) LinearLayout ln_delivery_fee;
    @BindView(R.id.ln_not_covered) LinearLayout ln_not_covered;

    /**
     * Sent as the last argument of submitPrescription; read from preferences in onCreateView.
     */
    private String accountToken = "";
    /**
     * Raw appointment JSON from the arguments, forwarded unchanged to the card payment screen.
     */
    private String appointmentInfo = "";
    /**
     * Raw JSON of the delivery address. It is parsed into deliveryAddress for submission and also
     * forwarded as text to the card payment screen.
     */
    private String deliveryAddressJson = "";
    /**
     * Holds a value only after a card payment was started; submitPrescription sends whatever it
     * holds, so a covered bill submits it as an empty string.
     */
    private String orderReference = "";
    /**
     * Starts as the option passed in the arguments, which may be null. "corporate" or "private"
     * there locks the choice in onViewCreated; the tabs and defaults then overwrite it, and it is
     * sent in PaymentInfo.
     */
    private String paymentOption = "";
    private String drugCostJson = "";
    private String deliveryEndTime = "";
    private String deliveryBeginTime = "";
    private String dateSelected = "";
    private String addressFull = "";
    private String notes = "";
    /**
     * Registration value of the last mobile user stored locally, passed when the gateway key is
     * fetched.
     */
    private String registeredTo = "";
    List<MemberList> memberList = new ArrayList<>();
    private SubmitPrescriptionObj.DeliveryAddress deliveryAddress = null;
    /**
     * Whole drug-cost response; besides the two breakdowns it supplies the delivery fee read in
     * openEasyPay and submitPrescription.
     */
    private CalculateDrugCostReturnObj drugCostResult = null;
    private AppointmentInfoReturnObj.Data appointmentData = null;

    private List<AppointmentInfoReturnObj.Data.Prescription> prescriptions = new ArrayList<>();
    private List<AppointmentInfoReturnObj.Data.MedicalRecord.Diagnosi> diagnoses = new ArrayList<>();

    List<TransactionUpdateObj.DiagnosisList> diagnosisList = new ArrayList<>();
    List<TransactionUpdateObj.DrugList> drugList = new ArrayList<>();

    /**
     * Set in onCreateView only when the response has this breakdown with a non-null grand total,
     * so null means the option is not offered.
     */
    private CalculateDrugCostItem corporateCost = null;
    private CalculateDrugCostItem privateCost = null;
    /**
     * The breakdown that the labels, the pay amount and the submitted PaymentInfo all read. It
     * stays null when neither breakdown exists, or when the passed option is neither "corporate"
     * nor "private".
     */
    private CalculateDrugCostItem selectedCost = null;

    private SubmitPrescriptionObj.PaymentInfo paymentInfo = null;
    /**
     * True when the selected breakdown leaves nothing unclaimed or its claim equals the grand
     * total; it decides whether pay submits directly or goes through the card gateway.
     */
    private boolean fullyCovered = false;
    /**
     * Created lazily by whichever of startPayment or submitPrescription runs first, then reused by
     * both.
     */
    private ProgressDialog progressDialog;

    private String visitId = "";
    private String appointmentId = "";
    private String deliveryCode = "";

    /**
     * Parsed from a raw JSON resource in loadLanguage; the alert texts and the terms title come
     * from here, so it must be loaded before any listener can fire.
     */
    LanguageRetunObj languageStrings;



    /**
     * Called at the end of onCreateView, before onViewCreated runs. The ln_payment visibility
     * checked here is therefore the one inflated from the layout, not the one onViewCreated sets
     * afterwards.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setupListeners(){
        // Pay is wired up here, but onResume enables it only while the terms checkbox is checked.
        btn_pay.setOnClickListener(this::onPayClicked);
        // The option tabs get click handlers only when the two-option row is visible at this
        // point.
        if(ln_payment.getVisibility() == View.VISIBLE){
            tv_option1.setOnClickListener(this::onCorporateOptionSelected);
            tv_option2.setOnClickListener(this::onPrivateOptionSelected);
        }


        // Ticking or unticking the box, directly or through the tappable sentence, turns the pay
        // button on or off.
        cb_term_cond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enablePayButton();
                } else {
                    disablePayButton();
                }
            }

        });


        txt_term_cond .setTypeface(AppUtils.getTextTypeface(getContext()));

        // The two spans below use fixed offsets into this exact text. Rewording it means
        // recounting them.
        String terms = "Terms and Conditions";
        String content = "I have read and agree to the " + " " + terms + ".";
        // SPANNABLE buffer type lets the text be cast to Spannable below so spans can be attached
        // in place.
        txt_term_cond.setText(content, TextView.BufferType.SPANNABLE);
        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        txt_term_cond.setMovementMethod(LinkMovementMethod.getInstance());


        Spannable text = (Spannable)txt_term_cond.getText();


        // Tapping "Terms and Conditions" opens a web-view dialog with the terms HTML and the title
        // from the loaded language strings.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AppUtils.showWebViewDialog(getActivity(), languageStrings.getTermsPage().getTitle(), "<div style=\"color: rgb(255,255,255);\">IMPORTANT: PLEASE READ THESE TERMS AND CONDITIONS CAREFULLY. BY ACCESSING THIS WEBSITE AND/OR USING THE ONLINE SERVICES, YOU AGREE TO BE BOUND BY THE FOLLOWING TERMS AND CONDITIONS. IF YOU DO NOT ACCEPT ANY OF THESE TERMS OR CONDITIONS, YOU MUST IMMEDIATELY DISCONTINUE YOUR ACCESS OF THIS WEBSITE AND/OR USE OF THE ONLINE SERVICES.<br/><br/><b>REFUND POLICY</b><br/>In the event a consult is deemed not suitable by the doctor, a refund for the consultation will be made to the payment method that was used to pay for the consult. Depending on the payment method used, the refund, although initiated immediately after the consult, may take up to 3-5 business days to process and be reflected in your account. No refunds will be provided for consultation appointments missed by you. Please call us at 6000 0000 if you have any questions.</div>");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the app's main text colour and link typeface instead of the
                // default underlined link style.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.lf_main_text));
                ds.setTypeface(AppUtils.getLinkTypeface(getContext()));
            }
        };

        // Covers the leading sentence so a tap on the words toggles the checkbox, which in turn
        // fires its change listener. The empty updateDrawState keeps this part looking like plain
        // text.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                if(cb_term_cond.isChecked() == false){
                    cb_term_cond.setChecked(true);
                } else {
                    cb_term_cond.setChecked(false);
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {

            }
        };
        text.setSpan(clickableSpan, 30, content.indexOf("I have read and agree to the ") + 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from 0 to 30, the prefix and both spaces, so the two spans meet without
        // overlapping.
        text.setSpan(clickableSpan2, 0, content.indexOf("I have read and agree to the ") + 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



    }

    private void loadLanguage(){
        String langId = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        // A stored id of "CN" selects lang_cn; any other value falls back to lang_en.
        int rawId = (langId.equals("CN")) ? R.raw.lang_cn : R.raw.lang_en;
        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(rawId));
        languageStrings = new Gson().fromJson(jsonString, LanguageRetunObj.class);
    }

    /**
     * Builds the order and checkout settings and creates a gateway session. The dialog shown here
     * is closed in sendPaymentRequest's callbacks.
     */
    private void startPayment(String orderRef) {

        if(progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }
        progressDialog.show();

        // The amount charged is the unclaimed part of the selected breakdown, as text. For
        // example, an unclaim of 12.5 is sent as "12.5".
        PaymentSessionObj.Order order = new PaymentSessionObj.Order(
                String.valueOf(selectedCost.getUnclaim()),
                "SGD",
                "Buy Medicine Digital Consultation Medihub",
                orderRef
        );

        // Five display flags for the hosted checkout page, passed in constructor order.
        PaymentSessionObj.Interaction.DisplayControl displayControl =
                new PaymentSessionObj.Interaction.DisplayControl("SHOW","HIDE","HIDE","HIDE","HIDE");
        PaymentSessionObj.Interaction interaction = new PaymentSessionObj.Interaction(
                "PURCHASE",
                displayControl,
                "https://payments.example/mpgs/success",
                "https://payments.example/mpgs/cancel"
        );

        // Uses the gateway's own Retrofit client, not the app API client used in
        // submitPrescription.
        MediHubApiService mediHubApiService = ApiClients
                .getMastercardClient()
                .create(MediHubApiService.class);

        // The request is sent only once the key lookup calls back, so the key is available to
        // sendPaymentRequest as its last argument.
        AppUtils.fetchKeyValue(getContext(), "MASTERCARD_KEY", registeredTo, key -> {

            sendPaymentRequest(
                    mediHubApiService, "CREATE_CHECKOUT_SESSION",
                    order, interaction, orderRef, key
            );

        });


    }

    private void disablePayButton(){

        btn_pay.setEnabled(false);

    }



    private void enablePayButton(){

        btn_pay.setEnabled(true);

    }





    /**
     * Passes the checkout URL, the order reference and everything the following screens need to
     * TeleMEasyPay2Fragment. It adds that fragment on top and hides this one, so back navigation
     * returns here with the current choice intact.
     */
    private void openEasyPay(String url, String reqId){

        // The chosen breakdown travels as JSON text, so the receiving screen must parse it back
        // into the same model.
        String costFinal = new Gson().toJson(selectedCost);
        Bundle bundle = new Bundle();
        bundle.putString("appointmentInfo", appointmentInfo);
        bundle.putString("urlPayment", url);
        bundle.putString("requestID", reqId);
        bundle.putString("costFinal", costFinal);
        bundle.putString("deliveryAddress", deliveryAddressJson);
        bundle.putString("dateSelected", dateSelected);
        bundle.putString("deliveryBeginTime", deliveryBeginTime);
        bundle.putString("deliveryEndTime", deliveryEndTime);
        bundle.putString("deliveryFee", String.valueOf(drugCostResult.getDeliveryInfo().getDeliveryFee()));
        bundle.putString("addressFull", addressFull);
        bundle.putString("notes", notes);


        Fragment fragment = new TeleMEasyPay2Fragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        // add plus hide, unlike the replace in showSuccess, keeps this fragment's view and state
        // alive underneath.
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.hide(this);
        // Tagged with this class name, so the back stack can be popped back to this screen by
        // name.
        fragmentTransaction.addToBackStack(TeleMPaymentOptionsFragment.class.getName());
        fragmentTransaction.commit();

    }

    private void onPayClicked(View view) {
        // Without a cost there is nothing to pay for or submit.
        if (selectedCost == null) {
            return;
        }
        // A covered bill skips the card step entirely and orderReference keeps its previous value.
        if(fullyCovered) {
            submitPrescription();
        }
        else {
            // A new reference is made on each paid attempt and kept in the field for the later
            // submission.
            orderReference = IdGenerator.generateRandomId(2);
            startPayment(orderReference);

        }
    }

    /**
     * Corporate tab handler. It highlights tab one, recomputes fullyCovered from the corporate
     * breakdown, and makes it the selected cost used by pay.
     */
    private void onCorporateOptionSelected(View view) {
        tv_option1.setBackgroundResource(R.color.lf_main_text);
        tv_option2.setBackgroundResource(R.color.lf_canceled_color);
        String btnText;
        String tvSub;
        // Covered when nothing is unclaimed, or when claim and grand total are equal. For example,
        // grand total 50 with claim 50 and unclaim 0 counts as covered and shows "Proceed".
        if(corporateCost.getUnclaim() == 0 || corporateCost.getClaim().equals(corporateCost.getGrandTotal())){
            fullyCovered = true;
            btnText = "Proceed";
            tvSub = "Please pay the full bill with your corporate benefits.";
        }
        else{
            tvSub = "Your corporate benefits do not cover the full bill. Please pay the balance with the your debit/credit card for this appointment.";
            fullyCovered = false;
            // Uses the raw number's string form, so an unclaim of 12.5 reads "Pay $12.5". The
            // private tab formats to two decimals and shows "Pay $12.50".
            btnText = "Pay $"+corporateCost.getUnclaim()+" with Debit/Credit Card";
        }
        btn_pay.setText(btnText);
        tvPaymentSub.setText(tvSub);
        String grandTotal = "$" +corporateCost.getGrandTotal();
        String totalAmount = "$"+corporateCost.getClaim();
        String savingAmount = "$"+corporateCost.getUnclaim();
        String userPayAmount = "$"+corporateCost.getUnclaim();
        txt_grand_total.setText(grandTotal);
        txt_corporate_benefit.setText(totalAmount);
        // Self-pay and total-to-pay both show the unclaimed amount.
        txt_self_pay.setText(savingAmount);
        txt_total_amount.setText(userPayAmount);
        // Selecting the option replaces the cost and option that onPayClicked and
        // submitPrescription read.
        selectedCost = corporateCost;
        paymentOption = "corporate";
    }

    /**
     * Private tab handler. It mirrors the corporate one but formats amounts with two decimals and
     * uses the private breakdown.
     */
    private void onPrivateOptionSelected(View view) {
        tv_option1.setBackgroundResource(R.color.lf_canceled_color);
        tv_option2.setBackgroundResource(R.color.lf_main_text);
        String btnText ;
        String tvSub ;
        // "%.2f" with the default locale turns 45.5 into "45.50".
        String grandTotal = String.format("%.2f", privateCost.getGrandTotal());
        String totalAmount = String.format("%.2f",privateCost.getClaim());
        String savingAmount = String.format("%.2f",privateCost.getUnclaim());
        String userPayAmount = String.format("%.2f",privateCost.getUnclaim());

        if(privateCost.getUnclaim()== 0 || privateCost.getClaim().equals(privateCost.getGrandTotal())) {
            fullyCovered = true;
            btnText = "Proceed";
            tvSub = "Please be informed that there are no charges. Please tap on the 'Proceed' button below to continue.";
        }
        else{
            tvSub = "Please pay your full bill with your credit/debit card for this payment.";
            fullyCovered = false;
            btnText ="Pay $"+userPayAmount+" with Debit/Credit Card";
        }
        btn_pay.setText(btnText);
        tvPaymentSub.setText(tvSub);
        String grgrandTotal = "$" +grandTotal;
        String total = "$"+totalAmount;
        String saving = "$"+savingAmount;
        String userPay = "$"+userPayAmount;
        txt_grand_total.setText(grgrandTotal);
        txt_corporate_benefit.setText(total);
        txt_self_pay.setText(saving);
        txt_total_amount.setText(userPay);
        // From here, pay uses the private breakdown and the submission records "private".
        selectedCost = privateCost;
        paymentOption = "private";
    }


    /**
     * Posts the session request with the merchant id and fetched key. On a "SUCCESS" result it
     * opens the payment screen with the session's checkout URL. A non-success result shows the
     * gateway's cause and explanation, and an HTTP failure or network error shows the generic
     * no-server alert.
     */
    private void sendPaymentRequest(MediHubApiService mediHubApiService, String apiOperation, PaymentSessionObj.Order order, PaymentSessionObj.Interaction interaction, String reference, String mKey) {

        PaymentSessionObj paymentSessionObj = new PaymentSessionObj(apiOperation, order, interaction);
        mediHubApiService.createPaymentSession("YOUR_MERCHANT_ID", paymentSessionObj, mKey).enqueue(new Callback<PaymentSessionReturnObj>() {
                    @Override
                    public void onFailure(Call<PaymentSessionReturnObj> call, Throwable t) {

                        // Each path closes the dialog that startPayment opened before doing
                        // anything else.
                        progressDialog.dismiss();
                        AppUtils.showAlert(getContext(), "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);

                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<PaymentSessionReturnObj> call, Response<PaymentSessionReturnObj> response) {

                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            String result = response.body().getResult();
                            // Only an exact "SUCCESS" result moves on; a null result falls through
                            // to the error branch.
                            if (result != null && result.equals("SUCCESS")) {

                                // The session id from the response is appended to the gateway's
                                // checkout entry path to form the page URL.
                                String url = "https://ap-gateway.mastercard.com/checkout/entry/" + response.body().getSession().getId();
                                openEasyPay(url, reference);


                            } else {
                                // The error branch reads the error object of the body for the
                                // alert's title and message.
                                String cause = response.body().getError().getCause();
                                String explanation = response.body().getError().getExplanation();

                                AppUtils.showAlert(getContext(), cause, explanation, languageStrings.getCustomTranslation().getOk(), null);

                            }
                        } else {

                            // Non-2xx responses get the generic server alert, not the gateway's
                            // error details.
                            AppUtils.showAlert(getContext(), "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);

                        }
                    }
                }
        );

    }

    /**
     * Shows the confirmation screen with the delivery code and delivery slot. replace without a
     * back stack entry means back does not return to this bill.
     */
    private void showSuccess(String docNo) {

        Bundle bundle = new Bundle();
        bundle.putString("deliveryCode", docNo);
        bundle.putString("dateSelected", dateSelected);
        bundle.putString("deliveryBeginTime", deliveryBeginTime);
        bundle.putString("deliveryEndTime", deliveryEndTime);
        bundle.putString("addressFull", addressFull);



        Fragment fragment = new TeleMSuccessfullFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();

    }



    /**
     * Sends the order with the amounts from selectedCost; it is reached from pay when fullyCovered
     * is true. The response code decides between the success screen and an alert.
     */
    private void submitPrescription(){

        if(progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // Every amount is sent as text via toString, so a null field in the selected breakdown
        // would fail here before any request is made.
        String drugCost = selectedCost.getDrugTotal().toString();
        String tax = selectedCost.getTax().toString();
        String totalAmount = selectedCost.getClaim().toString();
        String savingAmount = selectedCost.getUnclaim().toString();
        String grandTotal = selectedCost.getGrandTotal().toString();
        // userAmount and savingAmount both carry the unclaimed value.
        String userAmount = selectedCost.getUnclaim().toString();
        // The delivery fee comes from the top-level drug-cost result, not from the chosen
        // breakdown.
        String deliveryFee = drugCostResult.getDeliveryInfo().getDeliveryFee().toString();
        String overallTax = selectedCost.getOverallTax().toString();
        String overallTotalAmount = selectedCost.getOverallClaim().toString();
        String overallSavingAmount = selectedCost.getOverallUnclaim().toString();
        String overallGrandTotal = selectedCost.getOverallGrandTotal().toString();


        // Argument order follows the PaymentInfo constructor. The two empty strings fill the slots
        // between the option and the delivery fee.
        paymentInfo = new SubmitPrescriptionObj.PaymentInfo(
                visitId,
                orderReference,
                drugCost,
                tax,
                totalAmount,
                savingAmount,
                grandTotal,
                userAmount,
                paymentOption,
                "",
                "",
                deliveryFee,
                overallTax,
                overallTotalAmount,
                overallSavingAmount,
                overallGrandTotal
        );

        SubmitPrescriptionObj body = new SubmitPrescriptionObj(
                appointmentId,
                deliveryAddress,
                deliveryBeginTime,
                deliveryEndTime,
                notes,
                paymentInfo
        );

        // Goes to the v2 app API client, unlike the card session, which uses the gateway client.
        MediHubApiService mediHubApiService = ApiClients
            .getApiV2Client()
            .create(MediHubApiService.class);

            // The headers are a fixed client name, the stored key and the account token read in
            // onCreateView.
            mediHubApiService.submitPrescription(
            body,
            "CLIENT_MEDI_HUB",
            PrefUtils.getStoredKey(getContext(),
            "LIVEFULLER_KEY"),
            accountToken)
            .enqueue(new Callback<SubmitPrescriptionReturnObj>() {
                    @Override
                    public void onFailure(Call<SubmitPrescriptionReturnObj> call, Throwable t) {

                            progressDialog.dismiss();
                            AppUtils.showAlert(getContext(),"", languageStrings.getAlerts().getNoserver(),languageStrings.getCustomTranslation().getOk(), null);
                            t.getMessage();
                            t.printStackTrace();
                    }

                        @Override
                        public void onResponse(Call<SubmitPrescriptionReturnObj> call, Response<SubmitPrescriptionReturnObj> response) {

                        // Closed first on every path, matching the show in this method.
                        progressDialog.dismiss();
                        if (response.isSuccessful()) {
                            String respCode = response.body().getCode();
                            // Only the "SUC_200" code counts as success; any other code shows the
                            // server's message.
                            if(respCode.equals("SUC_200")) {
                                // On success the data field carries the delivery code that the
                                // success screen displays.
                                deliveryCode = response.body().getData();
                                showSuccess(deliveryCode);
                            }
                            else {
                                String message = response.body().getMessage();
                                AppUtils.showAlert(getContext(), "", message, languageStrings.getCustomTranslation().getOk(), null);
                            }

                        } else {

                            // A non-2xx status gets the generic no-server alert.
                            AppUtils.showAlert(getContext(), "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);

                        }
                    }
                }
        );

    }

    /**
     * Inflates and binds the views, loads local user data, the token and language strings, then
     * parses the arguments into the models. setupListeners runs last, after the views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_payment_options, container, false);

        // Binding must happen before any @BindView field is used, including in setupListeners
        // below.
        ButterKnife.bind(this, view);

        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        // registeredTo ends as the last user's value, or stays "" when none are stored.
        for(MobileUser oMobile : dbHelper.queryMobileUsers())
        {
            registeredTo = oMobile.getRegTo();
        }

        memberList.addAll(dbHelper.getAllMembers());



        PrefUtils.getInt(getActivity(), "position");
        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        // Must run before setupListeners, whose click handlers read languageStrings.
        loadLanguage();


        Bundle bundle = this.getArguments();
        // Without arguments every model stays null and both breakdowns stay unset, so
        // onViewCreated picks no cost and pay does nothing.
        if(bundle != null){
            appointmentInfo = bundle.getString("appointmentInfo");
            deliveryAddressJson = bundle.getString("deliveryAddress");
            bundle.getString("pageType");
            drugCostJson = bundle.getString("drugCost");
            paymentOption = bundle.getString("paymentOption");
            dateSelected = bundle.getString("dateSelected");
            deliveryBeginTime = bundle.getString("deliveryBeginTime");
            deliveryEndTime = bundle.getString("deliveryEndTime");
            addressFull = bundle.getString("addressFull");
            notes = bundle.getString("notes");



            timber.log.Timber.d("Payment option: %s", paymentOption);

            final Gson gson = new Gson();

            // Gson maps each JSON string from the arguments to its model.
            deliveryAddress = gson.fromJson(deliveryAddressJson, SubmitPrescriptionObj.DeliveryAddress.class);
            drugCostResult = gson.fromJson(drugCostJson, CalculateDrugCostReturnObj.class);
            appointmentData = gson.fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);

            // A breakdown without a grand total is treated as absent, which later hides its
            // option.
            if(drugCostResult.getDrugCostCorporate() != null && drugCostResult.getDrugCostCorporate().getGrandTotal() != null)
                corporateCost = drugCostResult.getDrugCostCorporate();
            if(drugCostResult.getDrugCostPrivate() != null && drugCostResult.getDrugCostPrivate().getGrandTotal() != null)
                privateCost = drugCostResult.getDrugCostPrivate();

            if(appointmentData.getAppointmentId() != null)
                appointmentId = appointmentData.getAppointmentId();
            // visitId keeps "" unless the consultation payment info carries one.
            if(appointmentData.getConsultationPaymentInfo().getVisitId() != null)
                visitId = appointmentData.getConsultationPaymentInfo().getVisitId();


            if(appointmentData.getPrescriptions() != null) {
                if(appointmentData.getPrescriptions().get(0).getDrugCode() != null) {
                    prescriptions = appointmentData.getPrescriptions();
                    for (AppointmentInfoReturnObj.Data.Prescription list : prescriptions) {
                        drugList.add(new TransactionUpdateObj.DrugList(String.valueOf(list.getDrugCode()), list.getQty()));
                   }
                }
            }

            if(appointmentData.getMedicalRecord() != null) {
                if(appointmentData.getMedicalRecord().getDiagnosis() != null) {
                    if (appointmentData.getMedicalRecord().getDiagnosis().get(0).getIcd10Code() != null) {
                        diagnoses = appointmentData.getMedicalRecord().getDiagnosis();
                        for (AppointmentInfoReturnObj.Data.MedicalRecord.Diagnosi list : diagnoses) {
                            diagnosisList.add(new TransactionUpdateObj.DiagnosisList(list.getIcd10Code()));
                        }
                    }
                }
            }

        }

        // Listeners are attached only after the arguments are parsed.
        setupListeners();

        return view;
    }

    /**
     * Closes a showing progress dialog so it does not outlive the view it was shown over.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(progressDialog!= null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The pay button follows the terms checkbox every time the fragment resumes.
        if (cb_term_cond.isChecked()) {
            enablePayButton();
        } else {
            disablePayButton();
        }
    }

    /**
     * Runs after onCreateView and chooses the breakdown. With only private, it shows a single
     * "Self Pay" label. With only corporate, or with a preset option, it shows a single label.
     * With both and no preset option, it shows both tabs with corporate preselected. It then fills
     * the amount labels and the button from selectedCost.
     */
    @SuppressLint({"SetTextI18n", "SimpleDateFormat", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String btnText ;
        String tvSub = "";
        String payment = "";

        // Checks the corporate breakdown first; a missing one leaves private as the only possible
        // choice.
        if(corporateCost == null){
            if(privateCost == null){
                // neither a corporate nor a private cost is available
            }
            else{
                // Single-option layout: the tab row is hidden and the plain label shows the option
                // name.
                ln_payment.setVisibility(View.GONE);
                tvPayment.setVisibility(View.VISIBLE);
                if(privateCost.getUnclaim()== 0 || privateCost.getClaim().equals(privateCost.getGrandTotal())){
                    fullyCovered = true;
                    tvSub = "Please be informed that there are no charges. Please tap on the 'Proceed' button below to continue.";
                }
                else{
                    fullyCovered = false;
                    tvSub = "Please pay your full bill with your credit/debit card for this payment.";
                }
                payment = "Self Pay";
                selectedCost = privateCost;
                paymentOption = "private";
            }
        }
        else{

            ln_payment.setVisibility(View.GONE);
            tvPayment.setVisibility(View.VISIBLE);
            // No option came from the arguments, so the user may choose when both breakdowns
            // exist.
            if(paymentOption == null || paymentOption.equals("")){

                // With only a corporate breakdown there is nothing to choose between.
                if(privateCost == null){
                    ln_payment.setVisibility(View.GONE);
                    tvPayment.setVisibility(View.VISIBLE);
                    payment = "Corporate Pay";

                }
                else{
                    // Both breakdowns exist, so both tabs show; corporate is the default selection
                    // below.
                    ln_payment.setVisibility(View.VISIBLE);
                    tvPayment.setVisibility(View.GONE);
                    tv_option1.setText("Corporate Pay");
                    tv_option2.setText("Self Pay");
                    payment = "";
                }

                // Same coverage rule as the corporate tab handler. For example, claim 30 and grand
                // total 50 leave 20 unclaimed, so the bill is not covered.
                if(corporateCost.getUnclaim() == 0 || corporateCost.getClaim().equals(corporateCost.getGrandTotal())){
                    fullyCovered = true;
                     tvSub = "Please pay the full bill with your corporate benefits.";

                }
                else{
                    // When corporate benefits leave a balance, the option label is hidden while
                    // the subtitle explains the remainder.
                    tvPayment.setVisibility(View.GONE);
                    tvSub = "Your corporate benefits do not cover the full bill. Please pay the balance with the your debit/credit card for this appointment.";
                    fullyCovered = false;
                }

                // Corporate is the default whenever no option was passed, even when both tabs are
                // shown.
                selectedCost = corporateCost;
                paymentOption = "corporate";

            }
            else{

                // A preset option fixes the choice, so both tabs are disabled and only the
                // highlight shows it.
                tv_option1.setEnabled(false);
                tv_option2.setEnabled(false);


                // "corporate" highlights tab one and applies the corporate coverage rule.
                if(paymentOption.equals("corporate")){
                payment = "Corporate Pay";
                tv_option1.setBackgroundResource(R.color.lf_main_text);
                tv_option2.setBackgroundResource(R.color.lf_canceled_color);

                    if(corporateCost.getUnclaim() == 0 || corporateCost.getClaim().equals(corporateCost.getGrandTotal())){
                        fullyCovered = true;
                        tvSub = "Please pay the full bill with your corporate benefits.";

                    }
                    else{
                        tvPayment.setVisibility(View.GONE);
                        tvSub = "Your corporate benefits do not cover the full bill. Please pay the balance with the your debit/credit card for this appointment.";
                        fullyCovered = false;

                    }


                selectedCost = corporateCost;

            }
                    else if(paymentOption.equals("private")){
                    // "private" highlights tab two and applies the private coverage rule.
                    payment = "Self Pay";
                    tv_option1.setBackgroundResource(R.color.lf_canceled_color);
                    tv_option2.setBackgroundResource(R.color.lf_main_text);
                    if(privateCost.getUnclaim() == 0 || privateCost.getClaim().equals(privateCost.getGrandTotal())){
                        fullyCovered = true;
                        tvSub = "Please be informed that there are no charges. Please tap on the 'Proceed' button below to continue.";

                    }
                    else{

                        tvSub = "Please pay your full bill with your credit/debit card for this payment.";
                        fullyCovered = false;
                    }

                    selectedCost = privateCost;


                }
                else{
                    // Any other preset value leaves selectedCost null, so the early return below
                    // skips the labels.
                    tvSub = "";
                }

            }
        }



        // Every label below is formatted from selectedCost. Without one (no cost from the server,
        // or an option this screen doesn't know) they keep their layout values.
        if (selectedCost == null) {
            return;
        }
        // Each amount uses two decimals. For example, grand total 45.5, claim 33 and unclaim 12.5
        // give "$45.50", "$33.00" and "$12.50".
        String grandTotal = String.format("%.2f", selectedCost.getGrandTotal());


        String totalAmount = String.format("%.2f",selectedCost.getClaim());


        String savingAmount = String.format("%.2f",selectedCost.getUnclaim());

        String userPayAmount = String.format("%.2f",selectedCost.getUnclaim());


        // Self-pay and total-to-pay both show the unclaimed amount, as in the tab handlers.
        String grgrandTotal = "$" +grandTotal;
        String total = "$"+totalAmount;
        String saving = "$"+savingAmount;
        String userPay = "$"+userPayAmount;
        txt_corporate_benefit.setText(total);
        txt_grand_total.setText(grgrandTotal);
        txt_self_pay.setText(saving);
        txt_total_amount.setText(userPay);

        // The button wording follows the same fullyCovered flag that onPayClicked uses to choose
        // between submitting and card payment.
        if(fullyCovered)
            btnText = "Proceed";
        else
            btnText ="Pay $"+userPayAmount+" with Debit/Credit Card";

        // The labels set here keep their values until a tab handler rewrites them.
        btn_pay.setText(btnText);
        tvPayment.setText(payment);
        tvPaymentSub.setText(tvSub);

    }

}
