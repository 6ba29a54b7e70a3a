/*
 * Hosts a card-payment page in a web view and, once the page reaches the gateway's success URL,
 * confirms the payment and submits the prescription order. onCreateView reads the stored user,
 * account token and language plus the order details from the arguments, decodes the JSON ones with
 * Gson, and loads the payment URL. onPageFinished checks each finished URL. The success URL leads
 * to startCardPayment, which fetches a key and asks the gateway for the payment details; a SUCCESS
 * reply calls submitPrescriptionOrder, and a SUC_200 reply to that replaces this fragment with the
 * success screen. The cancel URL shows a dialog and pops the back stack, paymentHandled lets only
 * one of these branches run, and progressDialog is shared by both network steps.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.CalculateDrugCostItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.PaymentDetailsReturnObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionObj;
import com.cyvevia.medihub.Model.SubmitPrescriptionReturnObj;
import com.cyvevia.medihub.Model.TransactionUpdateObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements AdvancedWebView.Listener so the web view reports page start and finish, errors and
 * downloads back here; only the start and finish callbacks do any work.
 */
public class TeleMEasyPay2Fragment extends Fragment implements AdvancedWebView.Listener {

    /**
     * Filled by the generated _ViewBinding class during ButterKnife.bind in onCreateView and null
     * until then.
     */
    @BindView(R.id.webview)
    AdvancedWebView mWebView;

    /**
     * Shared by the key fetch, the payment-details request and the order submission; whichever
     * step runs first creates it, and each callback and onDestroyView dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept apart from progressDialog because onPageFinished cancels only this one, so a page
     * finishing while a network call runs leaves the network spinner up.
     */
    private ProgressDialog pageLoadDialog;

    private String accountToken = ""; //pref
    private String paymentId = ""; //from card payment
    /**
     * These strings are set from the fragment arguments in onCreateView, and a key missing from
     * the arguments leaves its field null rather than empty; costFinal, appointmentInfo and
     * deliveryAddressText hold JSON that is decoded into drugCost, appointmentData and
     * deliveryAddressInfo.
     */
    private String costFinal = "";
    private String appointmentInfo = "";
    private String dateSelected = "";
    private String deliveryBeginTime = "";
    private String deliveryEndTime = "";
    private String addressFull = "";
    private String deliveryAddressText = "";
    private String paymentOption = "";
    private String urlPayment = "";
    /**
     * Sent to the gateway in sendPaymentRequest to look up the payment that the page completed.
     */
    private String requestId = "";
    private String cardBrand = "";
    private String deliveryFee = "";
    private String notes = "";
    /**
     * Taken from the stored mobile users and passed to fetchKeyValue when the gateway key is
     * looked up.
     */
    private String regTo = "";

    private List<MemberList> memberList = new ArrayList<>();

    private AppointmentInfoReturnObj.Data appointmentData = null;
    private SubmitPrescriptionObj.PaymentInfo paymentInfo = null;
    private CalculateDrugCostItem drugCost = null;
    /**
     * Copied from appointmentData when present and sent with the order; they stay empty when the
     * appointment JSON or the matching field is null.
     */
    private String visitId = "";
    private String appointmentId = "";
    /**
     * Set from the data of a SUC_200 submit response and handed to the success screen.
     */
    private String deliveryCode = "";

    private List<AppointmentInfoReturnObj.Data.Prescription> prescriptions = new ArrayList<>();
    private List<AppointmentInfoReturnObj.Data.MedicalRecord.Diagnosi> diagnoses = new ArrayList<>();

    private List<TransactionUpdateObj.DiagnosisList> diagnosisList = new ArrayList<>();
    private List<TransactionUpdateObj.DrugList> drugList = new ArrayList<>();
    private SubmitPrescriptionObj.DeliveryAddress deliveryAddressInfo = null;

    LanguageRetunObj language;
    /**
     * Set once the success or cancel URL has finished loading, so later page-finished events for
     * the same URL don't start a second payment lookup or a second dialog.
     */
    boolean paymentHandled = false;


    /**
     * The dialog can't be cancelled, so OK is the only way out; it dismisses the dialog and then
     * removes this fragment through goBack.
     */
    private void showDialogAndGoBack(String title, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton("OK", (dialog, id) -> {
            dialog.dismiss();
            goBack();
        });

        alertDialogBuilder.show(); // Create and show the dialog
    }

    /**
     * Load Preference and Language
     */

    private void loadLanguage() {
        // English is the default, and only a stored value of exactly CN switches to the Chinese
        // strings file; every error dialog in this class reads its text from the parsed language
        // object.
        int langId = R.raw.lang_en;
        String langPrefs = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (langPrefs.equals("CN")) {
            langId = R.raw.lang_cn;
        }
        InputStream inputStream = getResources().openRawResource(langId);
        String jsonString = StreamUtils.readStreamToString(inputStream);
        Gson gson = new Gson();
        language = gson.fromJson(jsonString, LanguageRetunObj.class);

    }


    /**
     * start card payment to get payment id
     */
    private void startCardPayment() {
        // The key lookup is asynchronous, so the payment-details request is sent only from its
        // callback, carrying the fetched value; this client comes from the card-gateway factory,
        // not the API v2 client used for the order.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }
        progressDialog.show();

        MediHubApiService apiService = ApiClients.getMastercardClient().create(MediHubApiService.class);
        String keyName = "MASTERCARD_KEY";
        AppUtils.fetchKeyValue(getContext(), keyName, regTo, value -> {
            sendPaymentRequest(apiService, value);
        });


    }
    /**
     * Pops by the id of the top back-stack entry with POP_BACK_STACK_INCLUSIVE, so that entry
     * itself is removed too; for example, with 3 entries it removes the one at index 2 and leaves
     * indices 0 and 1.
     */
    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(
                fragmentManager.getBackStackEntryAt(
                        fragmentManager.getBackStackEntryCount() - 1
                ).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE
        );
    }

    /**
     * Asks the gateway for the payment identified by requestId. A transport failure or a non-2xx
     * response shows the no-server alert; a successful response continues only when its result is
     * exactly SUCCESS and otherwise shows the gateway's error cause and explanation.
     */
    private void sendPaymentRequest(MediHubApiService apiService, String Key) {
        Call<PaymentDetailsReturnObj> paymentDetailsCall = apiService.getPaymentDetails("YOUR_MERCHANT_ID", requestId, Key);

        paymentDetailsCall.enqueue(new Callback<PaymentDetailsReturnObj>() {
            @Override
            public void onFailure(Call<PaymentDetailsReturnObj> t, Throwable e) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                e.getMessage();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call<PaymentDetailsReturnObj> call, Response<PaymentDetailsReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // A null result takes the error branch, the same as any value other than
                    // SUCCESS.
                    String result = response.body().getResult();
                    if (result != null && result.equals("SUCCESS")) {

                        // Both values must be set before submitPrescriptionOrder runs, because it
                        // copies them into the PaymentInfo it sends.
                        paymentId = response.body().getId();
                        cardBrand = response.body().getSourceOfFunds().getProvided().getCard().getBrand();
                        submitPrescriptionOrder();
                        return;
                    } else {
                        String error = response.body().getError().getCause();
                        String errMsg = response.body().getError().getExplanation();
                        AppUtils.showErrorDialog(getContext(), error, errMsg, language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                    return;
                }


            }
        });


    }

    /**
     * Switches the window to adjust-resize only when the view accepts focus, so the layout is
     * resized instead of being covered when the keyboard opens over the web page.
     */
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Passes the delivery code, date, time window and full address to the success fragment and
     * shows it in R.id.frame in place of this one; the transaction is not added to the back stack.
     */
    private void openSuccessScreen(String deliveryCode) {

        Bundle b = new Bundle();
        b.putString("deliveryCode", deliveryCode);
        b.putString("dateSelected", dateSelected);
        b.putString("deliveryBeginTime", deliveryBeginTime);
        b.putString("deliveryEndTime", deliveryEndTime);
        b.putString("addressFull", addressFull);

        Fragment fragment = new TeleMSuccessfullFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        fragment.setArguments(b);


        transaction.replace(R.id.frame, fragment);
        transaction.commit();

    }

    /**
     * Builds the order from state filled earlier: amounts from drugCost, paymentId and cardBrand
     * from sendPaymentRequest, and appointment, delivery and notes data from the arguments.
     * drugCost must be non-null here, which means the costFinal argument must have parsed.
     */
    private void submitPrescriptionOrder() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        //drug cost
        String drugTotal = drugCost.getDrugTotal().toString();
        String tax = drugCost.getTax().toString();
        String claim = drugCost.getClaim().toString();
        String unclaim = drugCost.getUnclaim().toString();
        String grandTotal = drugCost.getGrandTotal().toString();

        String overallDpRate = drugCost.getUnclaim().toString();
        String overallTax = drugCost.getOverallTax().toString();
        String overallClaim = drugCost.getOverallClaim().toString();
        String overallUnclaim = drugCost.getOverallUnclaim().toString();
        String overallGrandTotal = drugCost.getOverallGrandTotal().toString();

        // Every amount travels as the toString of its cost getter; the constructor takes its
        // values by position, with an empty string between cardBrand and deliveryFee.
        paymentInfo = new SubmitPrescriptionObj.PaymentInfo(visitId, paymentId, drugTotal, tax, claim, unclaim, grandTotal, overallDpRate, paymentOption, cardBrand, "", deliveryFee, overallTax, overallClaim, overallUnclaim, overallGrandTotal);

        SubmitPrescriptionObj submitPrescriptionObj = new SubmitPrescriptionObj(
                appointmentId, deliveryAddressInfo, deliveryBeginTime, deliveryEndTime, notes, paymentInfo
        );

        // Goes through the API v2 client with the client id, a stored key and the account token
        // read in onCreateView.
        MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        Call<SubmitPrescriptionReturnObj> callSubmitPrescription = apiService.submitPrescription(
                submitPrescriptionObj, "YOUR_CLIENT_ID", PrefUtils.getStoredKey(getContext(), "LIVEFULLER_KEY"), accountToken
        );

        callSubmitPrescription.enqueue(new Callback<SubmitPrescriptionReturnObj>() {
            @Override
            public void onFailure(Call<SubmitPrescriptionReturnObj> t, Throwable e) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                e.getMessage();
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call<SubmitPrescriptionReturnObj> call, Response<SubmitPrescriptionReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Only code SUC_200 counts as success, and its data is the delivery code; any
                    // other code shows the server's message and keeps the user on this page.
                    if (response.body().getCode().equals("SUC_200")) {
                        deliveryCode = response.body().getData();
                        openSuccessScreen(deliveryCode);
                    } else {
                        String errMsg = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(), "", errMsg, language.getCustomTranslation().getOk(), null);

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);

                }

            }
        });


    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // One dialog is reused for every page load, and onPageFinished cancels it.
        if (pageLoadDialog == null) {
            pageLoadDialog = AppUtils.createProgressDialog(getActivity());
        }
        pageLoadDialog.show();
    }

    /**
     * Forwards activity results to the web view so it receives the results of intents it started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Reads local data and arguments before configuring the web view, because loading starts at
     * the end of this method and the flow it triggers relies on those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tele_payment_easypay2, container, false);
        ButterKnife.bind(this, v);

        RealmDbHelper realmHelper = RealmDbHelper.getInstance();
        List<MobileUser> userList = realmHelper.queryMobileUsers();

        // Each pass overwrites regTo, so the last stored user wins; with no stored users it keeps
        // its empty default.
        Iterator<MobileUser> iterator = userList.iterator();
        while (iterator.hasNext()) {
            MobileUser user = iterator.next();
            regTo = user.getRegTo();
        }

        // memberList
        List<MemberList> memberListData = realmHelper.getAllMembers();

        memberList.addAll(memberListData);

        PrefUtils.remove(getActivity(), "position");
        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        // Must run before any network call, since every error dialog takes its text from language.
        loadLanguage();
        Gson gson = new Gson();

        Bundle b = getArguments();
        if (b != null) {


            appointmentInfo = b.getString("appointmentInfo");
            urlPayment = b.getString("urlPayment");
            requestId = b.getString("requestID");
            costFinal = b.getString("costFinal");

            deliveryAddressText = b.getString("deliveryAddress");
            dateSelected = b.getString("dateSelected");
            deliveryBeginTime = b.getString("deliveryBeginTime");
            deliveryEndTime = b.getString("deliveryEndTime");
            deliveryFee = b.getString("deliveryFee");
            addressFull = b.getString("addressFull");
            notes = b.getString("notes");

            urlPayment = b.getString("urlPayment");
            requestId = b.getString("requestID");

            Timber.d("urlPayment %s", urlPayment);
            Timber.d("requestID %s", requestId);

            // Gson returns null for a null JSON string, so a missing argument leaves the matching
            // object null.
            appointmentData = gson.fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);
            drugCost = gson.fromJson(costFinal, CalculateDrugCostItem.class);
            deliveryAddressInfo = gson.fromJson(deliveryAddressText, SubmitPrescriptionObj.DeliveryAddress.class);

            // Each value is copied only when it is non-null, so an absent one keeps its empty
            // default.
            if (appointmentData != null) {
                if (appointmentData.getAppointmentId() != null)
                    appointmentId = appointmentData.getAppointmentId();
                if (appointmentData.getConsultationPaymentInfo().getVisitId() != null)
                    visitId = appointmentData.getConsultationPaymentInfo().getVisitId();
                if (appointmentData.getConsultationPaymentInfo().getPaymentOption() != null)
                    paymentOption = appointmentData.getConsultationPaymentInfo().getPaymentOption();

                // The first prescription's drug code decides for the whole list; for example, [A
                // with a null code, B with code 5] copies nothing.
                if (appointmentData.getPrescriptions() != null) {
                    if (appointmentData.getPrescriptions().get(0).getDrugCode() != null) {
                        prescriptions = appointmentData.getPrescriptions();
                        for (AppointmentInfoReturnObj.Data.Prescription prescription : prescriptions) {

                            // Adds one DrugList per prescription, with the drug code turned into
                            // text by String.valueOf and paired with its quantity; code 123
                            // becomes "123".
                            drugList.add(
                                    new TransactionUpdateObj.DrugList(String.valueOf(prescription.getDrugCode()), prescription.getQty())
                            );
                        }
                    }
                }
                // Diagnoses follow the same rule: the first entry's ICD-10 code decides whether
                // the list is copied, and each diagnosis then adds one DiagnosisList.
                if (appointmentData.getMedicalRecord() != null) {
                    if (appointmentData.getMedicalRecord().getDiagnosis() != null) {
                        if (appointmentData.getMedicalRecord().getDiagnosis().get(0).getIcd10Code() != null) {
                            diagnoses = appointmentData.getMedicalRecord().getDiagnosis();
                            for (AppointmentInfoReturnObj.Data.MedicalRecord.Diagnosi diagnose : diagnoses) {
                                diagnosisList.add(new TransactionUpdateObj.DiagnosisList(diagnose.getIcd10Code()));
                            }
                        }
                    }
                }
            }

        }


        focusAndShowKeyboard(v);
        // Registers this fragment for the page start and finish callbacks that drive the payment
        // flow.
        mWebView.setListener(getActivity(), this);
        // Mixed content and third-party cookies are turned off before the page is loaded.
        mWebView.setMixedContentAllowed(false);
        mWebView.setThirdPartyCookiesEnabled(false);


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                String message;
                // The primary error only selects the message text; every case, including the
                // default, is cancelled and shown the same way.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate untrusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        message = "The certificate date invalid.";
                        break;
                    case SslError.SSL_INVALID:
                        message = "The certificate invalid.";
                        break;
                    default:
                        message = "The certificate invalid";
                        break;
                }
                // Never load the payment page over an invalid certificate
                handler.cancel();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle("SSL Certificate Error");
                alertDialogBuilder.setMessage(message).setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = alertDialogBuilder.create();
                alert.show();
            }

            // Loads every link in this same web view and returns true, so gateway redirects stay
            // here and reach onPageFinished, which is where the success and cancel URLs are
            // detected.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Cookies are turned off before the first load of urlPayment, which comes from the
        // arguments.
        mWebView.setCookiesEnabled(false);
        mWebView.loadUrl(urlPayment);


        return v;
    }

    /**
     * Releases the web view and closes a page-load spinner that is still showing before the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        if (pageLoadDialog != null && pageLoadDialog.isShowing()) {
            pageLoadDialog.dismiss();
            pageLoadDialog.cancel();

        }
        super.onDestroy();
    }

    /**
     * Closes the network spinner when the view is destroyed, because the callbacks that would
     * dismiss it may still be pending.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }


    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }


    /**
     * Forwards the lifecycle so the web view pauses and resumes along with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);




    }

    /**
     * Cancels the page spinner first, then checks the finished URL against the success and cancel
     * URLs; other URLs, such as the payment form itself, do nothing.
     */
    @Override
    public void onPageFinished(String url) {

        if (pageLoadDialog != null) {
            pageLoadDialog.cancel();
        }
        if (!paymentHandled) {
            // Uses a substring match rather than equality, so a success URL with query parameters
            // added still matches.
            if (url.contains("https://payments.example/mpgs/success")) {
                paymentHandled = true;
                startCardPayment();
            } else if (url.contains("https://payments.example/mpgs/cancel")) {
                paymentHandled = true; // Prevent further alerts
                // Show cancellation dialog, then navigate back
                showDialogAndGoBack("Cancelled", "Your payment was cancelled.");
            }
        }
    }


}
