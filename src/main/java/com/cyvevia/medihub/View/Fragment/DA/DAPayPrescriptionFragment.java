/*
 * Charges a card for a prescription purchase, records the purchase, and asks the server to refund
 * the charge if recording fails. onCreateView gathers the patient, claim, purchase list and amount
 * from preferences, Realm and the fragment arguments, and onResume loads the country list. A pay
 * tap validates the form, gets a Stripe card token, charges it, posts the prescription purchase
 * and then updates the consultation, each step started from the previous step's callback. A
 * failure after the charge goes to refundPayment, which looks up the charge and then sends the
 * refund request. Every step shares one progress dialog and the language strings loaded at
 * creation.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.DA.DAClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsultUpdateObj;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAPurchaseItem;
import com.cyvevia.medihub.Model.DA.DAPurchasePresReturnObj;
import com.cyvevia.medihub.Model.DA.DAPurchasePrescriptionObj;
import com.cyvevia.medihub.Model.DA.DAPurchaseReturn;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardMultilineWidget;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DAPayPrescriptionFragment extends Fragment {

    /**
     * Toolbar back arrow owned by MainActivity, looked up in onCreateView; hideBackButton hides it
     * while this screen is shown.
     */
    View backView;

    @BindView(R.id.img_back_daps)
    ImageView imgBackDAST;
    @BindView(R.id.card_multiline_widget)
    CardMultilineWidget cardMultilineWidget;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.edit_name_on_card)
    EditText edit_name_on_card;
    @BindView(R.id.edit_email)
    EditText edit_email;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.tv_name_on_card)
    TextView tv_name_on_card;
    @BindView(R.id.tv_card_information)
    TextView tv_card_information;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.rlt_country_region)
    RelativeLayout rlt_country_region;
    @BindView(R.id.txt_country)
    TextView txt_country;
    @BindView(R.id.country_region)
    TextView country_region;
    @BindView(R.id.tv_consult_price_payment)
    TextView tv_consult_price_payment;
    @BindView(R.id.tv_consult_title)
    TextView tv_consult_title;

    /**
     * Parsed language strings; every error dialog reads its OK label from here, so loadLanguage
     * must run before any request is sent.
     */
    private LanguageRetunObj language;
    private Context appContext;

    /**
     * One progress dialog shared by all requests; most steps create it lazily, and
     * submitPurchasePrescription replaces it with a new one.
     */
    ProgressDialog progressDialog;

    /**
     * Dialog from showCountryPicker, kept so a tap on a row in CountryListAdapter can cancel it.
     */
    private AlertDialog filterDialog;
    /**
     * Claim payment parsed from the "daGetClaim" argument; chargeCard reads its ROCNO, so that
     * argument must be present before paying.
     */
    DAGetClaimPaymentReturnObj claimPayment;
    /**
     * Patient parsed from the "da_m_get" preference; onViewCreated and every request read it
     * directly, so the preference must hold a patient JSON before this fragment opens.
     */
    DAGetPatientReturnObj patient;
    /**
     * Country picked in the dialog, or the "SG" entry chosen by default after the list loads.
     */
    DACountryListReturnObj selectedCountry;
    /**
     * Request body for purchasePrescription, parsed from the "daPurchaseObj" argument.
     */
    DAPurchasePrescriptionObj purchaseObj;


    /**
     * regTo and companyId come from the Realm mobile users in onCreateView and are sent with the
     * charge, update and refund calls; they stay "" if Realm holds no user.
     */
    private String regTo = "";
    private String companyId = "";
    /**
     * Signature sent with every service-client call, derived once in onCreateView.
     */
    private String encryptionKey = "";
    /**
     * OneSignal user id, sent with the charge and the refund; stays "" when OneSignal has no
     * device state.
     */
    private String playerId = "";
    /**
     * Index into members, parsed from the "provider_code" preference.
     */
    private int providerIndex;

    List<MemberList> members = new ArrayList<>();
    private String consultId = "";
    /**
     * JSON list of purchase items from the "daPurchaseList" argument, parsed again in
     * submitPurchase.
     */
    private String purchaseListJson = "";
    /**
     * Amount charged and shown on screen; it stays 0 when the "amtPaid" argument is missing or 0.
     */
    private double amountPaid = 0;

    private void loadLanguage() {
        String languagePref = PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int langRawId;
        if(languagePref.equals("CN")){
            langRawId = R.raw.lang_cn;
        } else {
            langRawId = R.raw.lang_en;
        }
        String languageString = StreamUtils.readStreamToString(
                getResources().openRawResource(langRawId));
        language = new Gson().fromJson(languageString, LanguageRetunObj.class);
        txt_copyright.setText(language.getFooter().getCopyright());
        Context context = getContext();
        // Fonts are applied only when a context is available.
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Starts the refund path after a charge has gone through but recording the purchase failed. It
     * asks the service for the claim payment status of this patient and consult. On "ok" it passes
     * the Stripe charge id and ROCNO from that reply to submitClaimRecord, along with message,
     * which becomes the refund reason. Any other status shows the server's message, or a fixed
     * text when the server sent none.
     */
    private void refundPayment(String message){
        /*---------loading indicator----------*/
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        MediHubApiService svc = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAClaimPaymentReturnObj> call = svc.getClaimPaymentStatus(patient.getPatientId(),
                consultId,
                PrefUtils.getPrefValue(getContext(), "API_KEY"),
                encryptionKey);

        call.enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call,
                          Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, Response<DAClaimPaymentReturnObj> response) {
                // The spinner is dismissed before the next step; submitClaimRecord shows it again.
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String responseStatus = response.body().getStatus();
                    if (responseStatus.equalsIgnoreCase("ok")) {
                        String ref = response.body().getClaimPayments().getMedStripeChargeid();
                        String rocno = response.body().getROCNO();
                        submitClaimRecord(ref, rocno, message);
                    } else {
                        String messageVal;
                        if(response.body().getMessage() != null){
                            messageVal = response.body().getMessage();
                        } else {
                            messageVal = "Server connection error. Please try again.";
                        }
                        AppUtils.showErrorDialog(getContext(), "Error", messageVal, language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Shows the spinner, then fetches the Stripe publishable key stored under "STRIPE_KEY" for
     * regTo. The callback passes it to createCardToken2, whose callbacks dismiss the spinner.
     */
    private void createStripeToken(Card cardToSave) {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        AppUtils.fetchKeyValue(getContext(), "STRIPE_KEY", regTo, publishableKey -> createCardToken2(cardToSave, publishableKey));
    }

    /**
     * Pops the top back-stack entry; flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so that
     * entry itself is removed, returning to the screen below it.
     */
    private void popBackStack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * Last step of the purchase path: sends the consultation update with the purchased items and
     * itemRefId, the purchase list id from submitPurchasePrescription. An "OK" status opens the
     * confirmation screen. A missing status, any other status, or an HTTP error shows "Connection
     * Error" and starts refundPayment, because the card has already been charged by then.
     */
    private void submitPurchase(String itemRefId) {
        /*---------loading indicator----------*/
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();
        Gson gson = new Gson();
        List<DAPurchaseItem> purchaseItemList = new ArrayList<>();
        Type type = new TypeToken<List<DAPurchaseItem>>() {}.getType();
        // The list passed to the update comes wholly from purchaseListJson; the empty list made
        // above is replaced.
        purchaseItemList = gson.fromJson(purchaseListJson, type);
        // "IHP" is sent as the fixed source code, as in chargeCard and submitClaimRecord.
        DAConsultUpdateObj updateObj = new DAConsultUpdateObj(regTo, companyId, "IHP", patient.getPatientId(),
                consultId, itemRefId, purchaseItemList);
        MediHubApiService svc = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAPurchaseReturn> call = svc.updateConsultation(updateObj, PrefUtils.getPrefValue(getContext(), "API_KEY"),
                encryptionKey);
        call.enqueue(new retrofit2.Callback<DAPurchaseReturn>() {
            @Override
            public void onFailure(Call<DAPurchaseReturn> call,
                          Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", language.getCustomTranslation().getOk(), null);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<DAPurchaseReturn> call, Response<DAPurchaseReturn> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String status = response.body().getStatus();
                    if (status != null) {
                        if (status.equalsIgnoreCase("OK")) {
                            replaceFragment(new DAPaymentConfirmedFragment(), null);
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                            refundPayment("Refund for purchase prescription");
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                        refundPayment("Refund for purchase prescription");
                    }
                } else {
                    // The spinner is dismissed here but shown again at once by refundPayment.
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                    refundPayment("Refund for purchase prescription");
                }
            }
        });
    }

    /**
     * Builds a Stripe client with the fetched publishable key and turns the card into a token. On
     * success chargeCard receives the token. On error the Stripe message is shown and nothing is
     * charged.
     */
    private void createCardToken2(Card cardToSave, String publishableKey) {
        Stripe stripe = new Stripe(getContext(),publishableKey);
        stripe.createCardToken(cardToSave,new ApiResultCallback<Token>() {
            @Override
            public void onSuccess(Token result) {
                // Dismissed here because chargeCard shows the same dialog again for its own
                // request.
                progressDialog.dismiss();
                chargeCard(result);
            }

            @Override
            public void onError(Exception e) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "Error", e.getLocalizedMessage(), language.getCustomTranslation().getOk(), null);
            }
        });
    }

    private void onBackClick(View view) {
        popBackStack();
    }

    /**
     * Checks the form in order: email, card, name on card, country. Only the first failure is
     * reported. Empty email or name shows a hint on that field and focuses it. A card that is null
     * or fails validateCard shows an error dialog. The country check reads the text in
     * txt_country, not selectedCountry. Only when all checks pass does tokenising start.
     */
    private void onPayClick(View view) {
        Card cardToSave = cardMultilineWidget.getCard();
        if (edit_email.getText().toString().length() == 0) {
            AppUtils.showHintError(appContext, edit_email, "Required Email", true);
            focusAndShowKeyboard(edit_email);
        } else if (cardToSave == null || !cardToSave.validateCard()) {
            AppUtils.showErrorDialog(getContext(), "Error", "Invalid card", language.getCustomTranslation().getOk(), null);
        } else if (edit_name_on_card.getText().toString().length() == 0) {
            AppUtils.showHintError(appContext, edit_name_on_card, "Required Name on Card", true);
            focusAndShowKeyboard(edit_name_on_card);
        } else if (txt_country.getText().toString().length() == 0) {
            AppUtils.showErrorDialog(getContext(), "Error", "Please select country first", language.getCustomTranslation().getOk(), null);
        } else {
            createStripeToken(cardToSave);
        }
    }

    /**
     * Lists countryList in a dialog; the click listener is null because each row's text view
     * handles its own tap in CountryListAdapter.getView.
     */
    private void showCountryPicker(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new CountryListAdapter(), null);
        filterDialog = builder.show();
    }

    /**
     * Posts purchaseObj to the IHPDA client after the card charge. It dismisses any shown spinner
     * and makes a new one on the activity, which then becomes the shared dialog. The reply is a
     * raw string, and a body containing "purchaseListId" is parsed and its id passed to
     * submitPurchase. Any other body, or a null body, shows "Connection Error" and starts
     * refundPayment.
     */
    private void submitPurchasePrescription() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        MediHubApiService service = ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = service.purchasePrescription(purchaseObj);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call,
                          Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", language.getCustomTranslation().getOk(), null);
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String jsonString = response.body();
                    if (jsonString != null) {
                        if (jsonString.contains("purchaseListId")) {
                            DAPurchasePresReturnObj purchasePresReturnObj = new Gson().fromJson(jsonString, DAPurchasePresReturnObj.class);
                            submitPurchase(purchasePresReturnObj.getPurchaseListId());
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                            refundPayment("Refund for purchase prescription");
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                        refundPayment("Refund for purchase prescription");
                    }
                } else {
                    // On an HTTP error, the error body is parsed into DAErrorReturn, and its
                    // message, when present, is both shown and used as the refund reason. If
                    // reading the body throws IOException, only the stack trace is printed and
                    // neither a dialog nor a refund follows.
                    progressDialog.dismiss();
                    String error = "";
                    DAErrorReturn err = null;
                    try {
                        error = response.errorBody().string();
                        err = DAErrorReturn.parse(error);
                        AppUtils.showErrorDialog(getContext(), "Error", err != null ? err.getMessage() : "Connection Error", language.getCustomTranslation().getOk(), null);
                        refundPayment(err != null ? err.getMessage() : "Refund for purchase prescription");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Swaps the next screen into R.id.frame, hides this one and records the step on the back stack
     * under this class name, so back returns here.
     */
    private void replaceFragment(Fragment fragment, Bundle data) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().
                beginTransaction();
        if (data != null) {
            fragment.setArguments(data);
        }
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAPayPrescriptionFragment.class.getName());
        transaction.commit();
    }

    /**
     * Sends the refund request with the charge ref and ROCNO taken from the status lookup and the
     * reason passed in. On "ok" it opens DAHistoryFragment. Any other status shows the server
     * message or a fixed fallback, and an HTTP error shows "Connection Error".
     */
    private void submitClaimRecord(String ref, String rocno, String message) {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        MediHubApiService svc = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAClaimPaymentReturnObj> call = svc.refundClaimPayment(regTo,
                companyId,
                "IHP",
                patient.getIdNumber(),
                playerId,
                rocno,
                ref,
                message,
                PrefUtils.getPrefValue(getContext(), "API_KEY"),
                encryptionKey);

        call.enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call,
                          Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, Response<DAClaimPaymentReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {

                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("ok")) {
                        replaceFragment(new DAHistoryFragment(), null);
                    } else {
                        String messageVal;
                        if(response.body().getMessage() != null){
                            messageVal = response.body().getMessage();
                        } else {
                            messageVal = "Server connection error. Please try again.";
                        }
                        AppUtils.showErrorDialog(getContext(), "Error", messageVal, language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Sets the window to pan for the keyboard only if the view took focus; no keyboard call is
     * made here.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Charges the card by sending the Stripe token id, card brand name and last four digits. The
     * amount is sent as String.valueOf(amountPaid), so 25.0 goes out as "25.0", in "SGD", against
     * the claim's ROCNO. On "ok" the purchase is posted with submitPurchasePrescription. Any other
     * outcome only shows an error, and no refund is started at this step.
     */
    private void chargeCard(Token token) {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        MediHubApiService svc = ApiClients.getSvcClient().create(MediHubApiService.class);
        Call<DAClaimPaymentReturnObj> call = svc.chargeStripePayment(regTo,
                companyId,
                "IHP",
                patient.getIdNumber(),
                playerId,
                claimPayment.getROCNO(),
                String.valueOf(amountPaid),
                "SGD",
                token.getId(),
                token.getCard().getBrand().getDisplayName(),
                token.getCard().getLast4(),
                "",
                "",
                PrefUtils.getPrefValue(getContext(), "API_KEY"),
                encryptionKey);

        call.enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call,
                          Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, Response<DAClaimPaymentReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String status = response.body().getStatus();
                    if (status.equalsIgnoreCase("ok")) {
                        submitPurchasePrescription();
                    } else {
                        String messageVal;
                        if(response.body().getMessage() != null){
                            messageVal = response.body().getMessage();
                        } else {
                            messageVal = "Server connection error. Please try again.";
                        }
                        AppUtils.showErrorDialog(getContext(), "Error", messageVal, language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Wires the back arrow, pay row and country row; called once from onCreateView after
     * ButterKnife has bound the views.
     */
    private void onClick() {
        imgBackDAST.setOnClickListener(view -> onBackClick(view));
        rl_pay.setOnClickListener(view -> onPayClick(view));
        rlt_country_region.setOnClickListener(view -> showCountryPicker(view));
    }


    /**
     * Adapter over the outer countryList field, so it reflects whatever loadCountryList last
     * stored.
     */
    private class CountryListAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return countryList.size();
        }

        @Override
        public Object getItem(int position) {
            return countryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given and rebinds the row text and its click listener each time,
         * so a recycled row selects the country at its current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.custom_dialog_filter, null);
            }

            TextView txt_filter = (TextView) convertView.findViewById(R.id.txt_filter);
            txt_filter.setText(countryList.get(position).getFullName());

            txt_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_country.setText(countryList.get(position).getFullName());
                    selectedCountry = countryList.get(position);
                    notifyDataSetChanged();
                    filterDialog.cancel();
                }
            });
            return convertView;
        }
    }

    List<DACountryListReturnObj> countryList = new ArrayList<>();

    /**
     * Fetches the country list for "MEDIHUB" from the IHPDA client as a raw JSON array string. A
     * body without "fullName" is treated as an error. Runs on every onResume.
     */
    public void loadCountryList() {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        DACountryListObj.Params params = new DACountryListObj.Params("MEDIHUB");
        DACountryListObj requestObj = new DACountryListObj(params, true, "/patient/getCountryList");

        MediHubApiService service = ApiClients.getIhpdaClient().create(MediHubApiService.class);

        Call<String> call = service.fetchCountryList(requestObj);

        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", language.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String jsonString = response.body();
                    if(jsonString != null){
                        if (jsonString.contains("fullName")) {
                            // The old list is cleared only once a usable reply has arrived, so a
                            // failed reload keeps the previous entries.
                            if (countryList != null && countryList.size() > 0)
                                countryList.clear();
                            try {
                                // Each array element is turned back into a string and parsed by
                                // Gson. A JSONException stops the loop and keeps the entries
                                // already added.
                                JSONArray jsonArray = new JSONArray(jsonString);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String countryString = jsonArray.getJSONObject(i).toString();
                                    DACountryListReturnObj country = new Gson().fromJson(countryString,
                                            DACountryListReturnObj.class);
                                    countryList.add(country);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Defaults the choice to the entry whose shortName2 is "SG"; with
                            // several matches the last one wins. Because this runs on each resume,
                            // returning to the screen resets the choice to that entry.
                            if (countryList != null && countryList.size() > 0) {
                                for (int i = 0; i < countryList.size(); i++) {
                                    if (countryList.get(i).getShortName2().equals("SG")) {
                                        txt_country.setText(countryList.get(i).getFullName());
                                        selectedCountry = countryList.get(i);
                                    }
                                }
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Switches MainActivity's toolbar to its logo state and hides the back arrow; does nothing if
     * the fragment is not attached to a MainActivity.
     */
    void hideBackButton() {
        MainActivity mainActivity = ((MainActivity) getActivity());
        if (mainActivity == null)
            return;
        mainActivity.showLogoState();
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_da_consultation_payment, container, false);
        ButterKnife.bind(this, layout);
        // Panning keeps the focused field visible above the keyboard on this long form.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        appContext = getContext();
        loadLanguage();

        // The signature is computed once here and reused by every service-client request made from
        // this view.
        encryptionKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
                        PrefUtils.getPrefValue(getContext(), "API_ENCRYPTION_KEY"));

        OSDeviceState playerStatus = OneSignal.getDeviceState();
        if (playerStatus != null) {
            playerId = playerStatus.getUserId();
        }
        String rocno = AppUtils.getPreference(getContext(), "rocno");
        Gson gson = new Gson();
        RealmDbHelper dbHelper = RealmDbHelper.getInstance();

        // Members come from Realm; provider_code is read as an index into them, so it must be
        // below the member count.
        members.addAll(dbHelper.getAllMembers());
        if(AppUtils.getPreference(getContext(), "provider_code") != null){
            providerIndex = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
            MemberList selectedMember = members.get(providerIndex);
            String memberUUID = "";
            if(selectedMember != null && selectedMember.getMemberUUID() != null){
                memberUUID = selectedMember.getMemberUUID();
            }
        }
        // Each mobile user overwrites regTo and companyId, so the last user returned by the query
        // supplies both.
        for (MobileUser User : dbHelper.queryMobileUsers()) {
            regTo = User.getRegTo();
            companyId = User.getCompanyID();
            User.getMembertype();
        }

        if(AppUtils.getPreference(getContext(), "da_m_get") != null){
            String DAmGet = AppUtils.getPreference(getContext(), "da_m_get");
            if (DAmGet != null && !DAmGet.equals("")) {
                patient = gson.fromJson(DAmGet, DAGetPatientReturnObj.class);
            }
        }

        // Arguments passed by the screen that opened this one; a missing key leaves the field's
        // default ("" or null).
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.getString("consultId") != null){
                consultId = bundle.getString("consultId");
            }
            if(bundle.getString("daGetClaim") != null){
                String daGetClaim = bundle.getString("daGetClaim");
                if (daGetClaim != null && !daGetClaim.equals("")) {
                    claimPayment = gson.fromJson(daGetClaim, DAGetClaimPaymentReturnObj.class);
                }
            }
            if(bundle.getString("claimantCap") != null){
                String claimantCap = bundle.getString("claimantCap");
                if (claimantCap != null && !claimantCap.equals("")) {
                    DAClaimantCapReturnObj claimantCapObj = gson.fromJson(claimantCap, DAClaimantCapReturnObj.class);
                }
            }
            if(bundle.getString("daPurchaseObj") != null){
                String daPurchaseObj = bundle.getString("daPurchaseObj");
                if(daPurchaseObj != null && !daPurchaseObj.equals("")){
                    purchaseObj = gson.fromJson(daPurchaseObj, DAPurchasePrescriptionObj.class);
                }
            }
            if(bundle.getString("daPurchaseList") != null){
                purchaseListJson = bundle.getString("daPurchaseList");
            }
            // getDouble returns 0 for a missing key, so both cases leave amountPaid at 0.
            if(bundle.getDouble("amtPaid") != 0){
                amountPaid = bundle.getDouble("amtPaid");
            }
            if(bundle.getDouble("daBalance") != 0){
                double daBalance = bundle.getDouble("daBalance");
            }
        }

        // Toolbar views belong to the activity, reached through the static MainActivity.instance.
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        hideBackButton();
        onClick();
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Dismisses any spinner still showing when the view goes away; callbacks that arrive later
        // call dismiss on the same dialog.
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The country list is fetched on every resume, not only on first creation.
        loadCountryList();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The postal code field of the card widget is turned off, so only card number, expiry and
        // CVC are collected.
        cardMultilineWidget.setShouldShowPostalCode(false);

        // Prefills email and name on card from the patient; the name joins first and last name
        // with a space.
        if(patient.getEmailAddress() != null){
            edit_email.setText(patient.getEmailAddress());
        }
        if(patient.getFirstName() != null){
            edit_name_on_card.setText(patient.getFirstName()+" "+ patient.getLastName());
        }
        // The amount is shown with two decimals, so 12.5 becomes "$12.50" and "Pay $12.50";
        // String.format uses the default locale for the decimal mark.
        tv_consult_price_payment.setText("$"+String.format("%.2f",amountPaid));
        tvPay.setText("Pay $"+ String.format("%.2f",amountPaid));

    }

}
