/*
 * Collects the payer's email, card details, cardholder name and country for a consultation
 * payment, then charges it in two asynchronous steps. First a Stripe card token is created with a
 * key fetched through AppUtils.fetchKeyValue, then the token is sent to the backend charge
 * endpoint over Retrofit. On success the fragment replaces itself with DAPaymentAcceptedFragment
 * and passes the consultation arguments on. onCreateView loads the patient, claim, claimant cap
 * and amount from preferences, Realm and the fragment arguments. onViewCreated prefills the form
 * from them, and onResume reloads the country list, defaulting the country to SG. The token
 * request, the charge and the country fetch all share one progress dialog.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DACountryListReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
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

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAPayWithStripeFragment extends Fragment {

    /**
     * These ButterKnife-bound views are null until ButterKnife.bind runs in onCreateView, so
     * nothing may touch them before that.
     */
    @BindView(R.id.imgBackDAST)
    ImageView imgBackDAST;
    @BindView(R.id.tv_consult_title)
    TextView tv_consult_title;
    @BindView(R.id.tv_consult_price_payment)
    TextView tv_consult_price_payment;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.edit_email)
    EditText edit_email;
    @BindView(R.id.tv_card_information)
    TextView tv_card_information;
    @BindView(R.id.card_input_widget)
    CardMultilineWidget cardMultilineWidget;
    @BindView(R.id.tv_name_on_card)
    TextView tv_name_on_card;
    @BindView(R.id.edit_name_on_card)
    EditText edit_name_on_card;
    @BindView(R.id.country_region)
    TextView country_region;
    @BindView(R.id.rlt_country_region)
    RelativeLayout rlt_country_region;
    @BindView(R.id.txt_country)
    TextView txt_country;
    @BindView(R.id.rl_pay)
    RelativeLayout rl_pay;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Created the first time requestStripeToken, submitPayment or fetchCountryList needs it, then
     * reused by all three. onDestroyView dismisses it if it is still showing.
     */
    ProgressDialog progressDialog;
    private LanguageRetunObj languageStrings;

    /**
     * regTo and companyId take their values from the last MobileUser returned by Realm. regTo
     * selects which STRIPE_KEY is fetched and is also sent with the charge.
     */
    private String regTo = "";
    private String companyId = "";
    /**
     * HMAC-SHA256 in Base64, computed once per onCreateView and sent with every charge request.
     */
    private String encryptionKey = "";
    /**
     * Stays empty when OneSignal reports no device state.
     */
    private String oneSignalUserId = "";

    private Context context;
    /**
     * Parsed from the "provider_code" preference and used as an index into members.
     */
    private int providerIndex;
    List<MemberList> members = new ArrayList<>();

    private String patientJson;
    /**
     * Parsed from the "da_m_get" preference. submitPayment and onViewCreated dereference it, so it
     * must be set by the time they run.
     */
    DAGetPatientReturnObj patient;
    /**
     * Parsed from the "claimantCap" argument. submitPayment reads the co-pay from it.
     */
    DAClaimantCapReturnObj claimantCapObj;

    private String daSymptoms = "";
    private String daAllergies = "";
    private String daMedication = "";
    private String daConsultationJson = "";
    private String claimantCapJson;

    /**
     * Parsed from the "daConsultation" argument. It supplies the payment method sent with the
     * charge.
     */
    DAClaimObj claimObj;
    /**
     * Keeps 0.00 unless the "amtPaid" argument is non-zero. It is sent as String.valueOf, so 35.5
     * goes to the server as "35.5", while the screen shows "$35.50".
     */
    private double amountPaid = 0.00;

    /**
     * selectedDate and selectedTime are forwarded to the next fragment only when they are
     * non-empty.
     */
    private String selectedDate = "";
    private String selectedTime = "";
    private View backButton;

    /**
     * Set either by the SG default in fetchCountryList or by a tap in the picker. onPayClicked
     * checks the text in txt_country, not this field.
     */
    DACountryListReturnObj selectedCountry;
    List<DACountryListReturnObj> countries = new ArrayList<>();
    private AlertDialog countryDialog;

    /**
     * Reads the "LanguagePrefKey" preference and parses the CN JSON resource only for "CN",
     * otherwise English. It must run before any error dialog, because every dialog's OK label
     * comes from languageStrings.
     */
    private void loadLanguage()
    {
        int langResource;
        String lang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (lang.equals("CN"))
            langResource = R.raw.lang_cn;
        else
            langResource = R.raw.lang_en;

        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(langResource));
        languageStrings = new Gson().fromJson(jsonString, LanguageRetunObj.class);
        txt_copyright.setText(languageStrings.getFooter().getCopyright());

        // This local shadows the context field, and the fonts are applied only while the fragment
        // is attached to a context.
        Context context = getContext();
        if (context != null)
        {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Shows the progress dialog, then fetches STRIPE_KEY for regTo. The callback continues in
     * createCardToken3, and the dialog stays up until Stripe answers.
     */
    private void requestStripeToken(Card card) {

        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        AppUtils.fetchKeyValue(getContext(), "STRIPE_KEY", regTo, keyValue -> createCardToken3(card, keyValue));
    }

    /**
     * Looks up the id of the top back stack entry. Flag 1 is
     * FragmentManager.POP_BACK_STACK_INCLUSIVE, so that entry itself is popped as well.
     */
    private void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        int backStackId = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId();
        fragmentManager.popBackStack(backStackId, 1);
    }

    private void createCardToken3(Card card, String stripeKey) {
        // A new Stripe client is built on each attempt with the key that was just fetched.
        Stripe stripe = new Stripe(getContext(), stripeKey);
        // asynchronous interface:
        stripe.createCardToken(
                card,
                new ApiResultCallback<Token>() {
                    @Override
                    public void onSuccess(Token token) {
                        // Send token to your own web service
                        progressDialog.dismiss();
                        // The dialog was dismissed just above, and submitPayment shows the same
                        // dialog again for the charge.
                        submitPayment(token);
                    }

                    @Override
                    public void onError(Exception error) {
                        progressDialog.dismiss();
                        // Show localized error message
                        AppUtils.showErrorDialog(getContext(), "Error", error.getLocalizedMessage(), languageStrings.getCustomTranslation().getOk(), null);
                    }
                });
    }

    private void onBackClicked(View view)
    {
        popBackStack();
    }

    /**
     * Checks run in a fixed order: email is non-empty, the card is present and valid, the name on
     * card is non-empty, then a country is shown. The first failure shows its error and stops.
     * getCard returns null when the widget's input is incomplete, which is reported as "Invalid
     * card".
     */
    private void onPayClicked(View view)
    {
        Card card = cardMultilineWidget.getCard();
        if (edit_email.getText().toString().length() == 0) {
            AppUtils.showHintError(context, edit_email, "Required Email", true);
            focusField(edit_email);
        }
        else {
            if (card != null && card.validateCard()) {
                if (edit_name_on_card.getText().toString().length() == 0) {
                    AppUtils.showHintError(context, edit_name_on_card, "Required Name on Card", true);
                    focusField(edit_name_on_card);
                } else {
                    // A country counts as chosen when txt_country has text. That text comes from
                    // the SG default or from the picker.
                    if (txt_country.getText().toString().length() == 0) {
                        AppUtils.showErrorDialog(getContext(), "Error", "Please select country first", languageStrings.getCustomTranslation().getOk(), null);
                    } else {
                        requestStripeToken(card);
                    }
                }
            } else {
                AppUtils.showErrorDialog(getContext(), "Error", "Invalid card", languageStrings.getCustomTranslation().getOk(), null);
            }
        }
    }

    /**
     * The builder gets a null click listener. Each row in CountryPickerAdapter handles its own tap
     * and closes the dialog through the countryDialog stored here.
     */
    private void showCountryDialog(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        CountryPickerAdapter countryPickerAdapter = new CountryPickerAdapter();
        builder.setAdapter(countryPickerAdapter, null);
        countryDialog = builder.show();
    }

    /**
     * Swaps this fragment out of R.id.frame and hides it. The back stack entry is named after this
     * class, so back returns here.
     */
    private void replaceFragment(Fragment fragment, Bundle args) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (args != null) fragment.setArguments(args);
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAPayWithStripeFragment.class.getName());
        transaction.commit();
    }

    /**
     * Pan mode is set only when the view actually takes focus, so the soft keyboard does not cover
     * the field.
     */
    private void focusField(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Builds the charge from the fields set in onCreateView: regTo, companyId, the patient's ID
     * number, the OneSignal id, the amount as text, currency SGD, the token id with the card brand
     * and last four digits, the claim's payment method, the claimant cap's co-pay, the stored API
     * key and encryptionKey. patient, claimObj and claimantCapObj must all be set.
     */
    private void submitPayment(Token token)
    {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        Class<MediHubApiService> mService = MediHubApiService.class;

        // Charges go through getSvcClient, while the country list uses getIhpdaClient.
        MediHubApiService mediHubApiService = ApiClients.getSvcClient().create(mService);
        final Call<DAClaimPaymentReturnObj> call = mediHubApiService.chargeStripePayment(regTo, companyId, "IHP", patient.getIdNumber(), oneSignalUserId, "", String.valueOf(amountPaid), "SGD",
                token.getId(), token.getCard().getBrand().getDisplayName(), token.getCard().getLast4(), claimObj.getConsultPaymentMethod(), claimantCapObj.getCapVisit().getCoPay(),
                PrefUtils.getValue(getContext(), "API_KEY"), encryptionKey);
        call.enqueue(new retrofit2.Callback<DAClaimPaymentReturnObj>() {
            @Override
            public void onFailure(Call<DAClaimPaymentReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageStrings.getAlerts().getNoserver(), languageStrings.getCustomTranslation().getOk(), null);

                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DAClaimPaymentReturnObj> call, final Response<DAClaimPaymentReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equalsIgnoreCase("ok")) {

                        // Navigation waits until the user taps OK. Only then is ROCNO saved under
                        // "rocno" and the next fragment opened.
                        AppUtils.showErrorDialog(getContext(), "Notification", "Payment done", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.savePreference(getContext(), "rocno", response.body().getROCNO());
                                // Forwards the same consultation arguments this fragment received,
                                // minus amtPaid and daBalance.
                                Bundle arguments = new Bundle();
                                arguments.putString("daSymptoms", daSymptoms);
                                arguments.putString("daAllergies", daAllergies);
                                arguments.putString("daMedication", daMedication);
                                arguments.putString("claimantCap", claimantCapJson);
                                arguments.putString("daConsultation", daConsultationJson);

                                if (!selectedDate.equals(""))
                                    arguments.putString("selectedDate", selectedDate);
                                if (!selectedTime.equals(""))
                                    arguments.putString("selectedTime", selectedTime);

                                replaceFragment(new DAPaymentAcceptedFragment(), arguments);
                            }
                        });

                    } else {
                        String msg;
                        if (response.body().getMessage() != null)
                            msg = response.body().getMessage();
                        else
                            msg = "Server connection error. Please try again.";
                        AppUtils.showErrorDialog(getContext(), "Error", msg, languageStrings.getCustomTranslation().getOk(), null);
                    }

                } else {
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Wires the back, pay and country-row taps. It is called at the end of onCreateView, after
     * binding.
     */
    private void onClick()
    {
        imgBackDAST.setOnClickListener(view -> onBackClicked(view));
        rl_pay.setOnClickListener(view -> onPayClicked(view));
        rlt_country_region.setOnClickListener(view -> showCountryDialog(view));
    }

    /**
     * Runs on every onResume. It posts the params object and reads the reply as a raw String. Only
     * a body containing "fullName" is treated as a country list, and any other body shows
     * "Connection Error".
     */
    public void fetchCountryList() {
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        DACountryListObj paramObj = new DACountryListObj(new DACountryListObj.Params("MEDIHUB"), true, "/patient/getCountryList");

        Class<MediHubApiService> mService = MediHubApiService.class;

        MediHubApiService mediHubApiService = ApiClients.getIhpdaClient().create(mService);
        final Call<String> call = mediHubApiService.fetchCountryList(paramObj);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageStrings.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, final Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String responseBody = response.body();
                    if (responseBody != null) {
                        if (responseBody.contains("fullName")) {
                            // The list is cleared first, so repeated resumes do not add duplicate
                            // countries.
                            if (countries != null && countries.size() > 0) {
                                countries.clear();
                            }

                            // Each array element is re-serialised and parsed with Gson. A
                            // JSONException stops the loop and keeps the countries parsed before
                            // it.
                            try {
                                JSONArray jArray = new JSONArray(responseBody);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jObject = jArray.getJSONObject(i);
                                    String jsonString = jObject.toString();

                                    Gson gson = new Gson();
                                    DACountryListReturnObj obj = gson.fromJson(jsonString, DACountryListReturnObj.class);
                                    countries.add(obj);
                                }
                            } catch (JSONException err) {
                                err.printStackTrace();
                            }

                            // The loop does not break, so the last entry whose shortName2 is "SG"
                            // becomes the shown and selected country, even if the user picked
                            // another one before this resume.
                            if (countries != null && countries.size() > 0) {
                                for (int i = 0; i < countries.size(); i++) {
                                    if (countries.get(i).getShortName2().equals("SG")) {
                                        txt_country.setText(countries.get(i).getFullName());
                                        selectedCountry = countries.get(i);
                                    }
                                }
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Switches MainActivity to its logo state and hides the toolbar back arrow. This screen uses
     * imgBackDAST for back instead.
     */
    void hideBackButton() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.showLogoState();
            if (backButton != null)
                backButton.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_da_consultation_payment, container, false);
        ButterKnife.bind(this, view);

        // Pan mode keeps the focused field visible above the soft keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = getContext();
        // Runs after bind because it writes to txt_copyright and txt_powered_by.
        loadLanguage();

        // The HMAC key is the stored API_ENCRYPTION_KEY and the message is a date-stamped prefix.
        encryptionKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), PrefUtils.getValue(getContext(), "API_ENCRYPTION_KEY"));
        /***LOAD DATA FROM PREF*/
        OSDeviceState idsAvailable = OneSignal.getDeviceState();
        if (idsAvailable != null)
            oneSignalUserId = idsAvailable.getUserId();

        Gson gson = new Gson();
        RealmDbHelper mRealmDbHelper = RealmDbHelper.getInstance();
        members.addAll(mRealmDbHelper.getAllMembers());
        if (AppUtils.getPreference(getContext(), "provider_code") != null) {
            // The preference is stored as text and parsed as an int index into the members just
            // loaded from Realm.
            providerIndex = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));

            MemberList memberObj = members.get(providerIndex);
            if (memberObj != null && memberObj.getMemberUUID() != null) {
                memberObj.getMemberUUID();
            }
        }

        // Each MobileUser overwrites regTo and companyId, so the last one returned wins.
        for (MobileUser mobileUserObj : mRealmDbHelper.queryMobileUsers()) {
            regTo = mobileUserObj.getRegTo();
            companyId = mobileUserObj.getCompanyID();
            mobileUserObj.getMembertype();
        }

        if (AppUtils.getPreference(getContext(), "da_m_search") != null) {
            AppUtils.getPreference(getContext(), "da_m_search");
        }

        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {
            patientJson = AppUtils.getPreference(getContext(), "da_m_get");
            if (patientJson != null && !patientJson.equals(""))
                patient = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
        }

        Bundle b = this.getArguments();
        if (b != null) {
            if (b.getString("daSymptoms") != null) {
                daSymptoms = b.getString("daSymptoms");
            }

            if (b.getString("daAllergies") != null) {
                daAllergies = b.getString("daAllergies");
            }

            if (b.getString("daMedication") != null) {
                daMedication = b.getString("daMedication");
            }

            if (b.getString("daConsultation") != null) {
                daConsultationJson = b.getString("daConsultation");
                if (daConsultationJson != null && (!daConsultationJson.equals("")))
                    claimObj = gson.fromJson(daConsultationJson, DAClaimObj.class);
            }

            // getDouble returns 0.0 for a missing key, so an absent amount and a zero amount both
            // keep the default 0.00.
            if (b.getDouble("amtPaid") != 0) {
                amountPaid = b.getDouble("amtPaid");
            }

            if (b.getDouble("daBalance") != 0) {
                b.getDouble("daBalance");
            }

            if (b.getString("claimantCap") != null) {
                claimantCapJson = b.getString("claimantCap");
                if (claimantCapJson != null && (!claimantCapJson.equals("")))
                    claimantCapObj = gson.fromJson(claimantCapJson, DAClaimantCapReturnObj.class);
            }

            if (b.getString("selectedDate") != null) {
                selectedDate = b.getString("selectedDate");
            }

            if (b.getString("selectedTime") != null) {
                selectedTime = b.getString("selectedTime");
            }

            Timber.d("selectedDate1111 %s", selectedDate);

        }

        /***INITIALIZE VIEW*/
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // The activity's toolbar back arrow, which hideBackButton hides.
        backButton = MainActivity.instance.findViewById(R.id.img_back);

        hideBackButton();
        onClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCountryList();
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cardMultilineWidget.setShouldShowPostalCode(false);

        if (patient.getEmailAddress() != null)
            edit_email.setText(patient.getEmailAddress());

        if (patient.getFirstName() != null)
            edit_name_on_card.setText(patient.getFirstName() + " " + patient.getLastName());

        tv_consult_price_payment.setText("$" + String.format("%.2f", amountPaid));
        tvPay.setText("Pay $" + String.format("%.2f", amountPaid));
    }

    /**
     * Reads the fragment's countries list live, so it always reflects the latest fetch. Each
     * item's id is its position.
     */
    private class CountryPickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int i) {
            return countries.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, but text and listener are reset on every call, so a reused row
            // always maps to its current position.
            if (convertView == null) {
                LayoutInflater vi = LayoutInflater.from(getContext());
                convertView = vi.inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txt_filter = (TextView) convertView.findViewById(R.id.txt_filter);

            txt_filter.setText(countries.get(position).getFullName());

            txt_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updates both the shown name and selectedCountry, then refreshes the list and
                    // closes the dialog through countryDialog.
                    txt_country.setText(countries.get(position).getFullName());
                    selectedCountry = countries.get(position);

                    notifyDataSetChanged();
                    countryDialog.cancel();
                }
            });
            return convertView;
        }
    }
}
