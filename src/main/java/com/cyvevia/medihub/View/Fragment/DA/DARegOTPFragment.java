/*
 * Lets a patient enter a six-digit OTP sent to their phone and, once the code is verified, loads
 * the patient's record and moves on to the services screen. onCreateView parses a JSON
 * patient-update object from the "daUpdateObj" argument to get the patient id, country code and
 * phone number. It sends an OTP at once when the "sendOTP" argument is true. Submitting a code
 * calls verifyOtp; a successful reply triggers fetchPatient, which saves the returned record under
 * "da_m_get" and replaces the screen with DAServicesFragment. One ProgressDialog field is shared
 * by the send, verify and fetch calls.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DASendOTPListObj;
import com.cyvevia.medihub.Model.DA.DAUpdatePatientObj;
import com.cyvevia.medihub.Model.DA.DAVerifyOTPObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.OtpView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

public class DARegOTPFragment extends Fragment {
    @BindView(R.id.imgBackS9)
    ImageView imgBackS9;
    @BindView(R.id.progressbar9)
    ProgressBar progressbar9;
    @BindView(R.id.tvTitleStep9)
    TextView tvTitleStep9;
    @BindView(R.id.input_otp_da)
    OtpView editInputCode;
    @BindView(R.id.nextDAOTP)
    TextView btnSubmitOTP;
    @BindView(R.id.resendDAOTP)
    TextView btnResendOTP;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * Shared by sendOtp, verifyOtp and fetchPatient. sendOtp and fetchPatient create it only when
     * it is null, while verifyOtp always replaces it with a new one.
     */
    private ProgressDialog progressDialog;
    /**
     * Raw JSON from the arguments; stays empty when none was passed.
     */
    String daUpdateJson = "";
    /**
     * Copy of the "sendOTP" argument, read once in onCreateView.
     */
    boolean sendOtpOnStart = false;
    /**
     * Patient and phone values used by both OTP requests; they stay empty strings when the
     * arguments carry no update object.
     */
    String patientId = "";
    String countryCode = "";
    String phoneNumber = "";
    /**
     * verifyOtp reads the patient id from this object again after a successful reply, so it must
     * be parsed before a code is verified.
     */
    DAUpdatePatientObj daUpdateObj;
    LanguageRetunObj languageObj;
    String languageJson;
    String languageCode;
    int languageResId;

    /**
     * A stored value of "CN" selects the Chinese JSON and any other value selects the English one.
     * This method also applies the Aktiv regular typeface to both footer texts, so it must run
     * after ButterKnife.bind has filled them.
     */
    @SuppressLint("SetTextI18n")
    private void loadLanguage() {
        this.languageCode = PrefUtils.getPrefValue(getActivity().getApplicationContext(),
                "LanguagePrefKey");
        if (this.languageCode.equals("CN")) {
            this.languageResId = R.raw.lang_cn;
        } else {
            this.languageResId = R.raw.lang_en;
        }
        this.languageJson = StreamUtils.readStreamToString(
                this.getResources().openRawResource(this.languageResId));
        this.languageObj = (LanguageRetunObj) new Gson().fromJson(this.languageJson,
                LanguageRetunObj.class);
        Context context = this.getContext();
        if (context != null) {
            this.txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            this.txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    // Pops the back stack down to and including the topmost entry
    private void navigateBack() {
        // getBackStackEntryAt fails when the back stack is empty, so this requires at least one
        // back-stack entry when the back image is tapped.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * Accepts only a code of exactly six characters; for example "12345" shows the "Please enter
     * valid code" toast. A six-character code with no network shows the no-internet toast and
     * sends nothing.
     */
    private void submitOtp(View v) {
        String otp = editInputCode.getText().toString();
        if (otp.length() == 6) {
            if (AppUtils.isNetworkAvailable(getContext())) {
                DAVerifyOTPObj.Params.PhoneNumber phoneNumber = new DAVerifyOTPObj
                        .Params.PhoneNumber(countryCode, this.phoneNumber);
                // The request carries the patient id, the typed code, the phone number taken from
                // the arguments and the fixed "MEDIHUB" tag.
                DAVerifyOTPObj.Params params = new DAVerifyOTPObj
                        .Params(patientId, otp, phoneNumber, "MEDIHUB");
                DAVerifyOTPObj daSendVerifyListObj = new DAVerifyOTPObj(params, Boolean.TRUE,
                        "/patient/verifyOTP");
                this.verifyOtp(daSendVerifyListObj);
            } else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(),
                    "Please enter valid code", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resending repeats sendOtp with the same patient and phone values.
     */
    private void resendOtp(View v) {
        sendOtp();
    }

    /**
     * Swaps in the given screen, hides this one and records the transaction on the back stack
     * under this class name. commitAllowingStateLoss lets the switch go through even when the
     * reply arrives after the activity has saved its state.
     */
    private void replaceFragment(Fragment daUpdatesFragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if(bundle!=null){
            daUpdatesFragment.setArguments(bundle);
        }
        transaction.replace(R.id.frame, daUpdatesFragment);
        transaction.hide(this);
        transaction.addToBackStack(DARegOTPFragment.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Wires the back image to navigateBack and the two text buttons to submit and resend; called
     * once from onCreateView after binding.
     */
    private void onClick() {
        imgBackS9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigateBack();
            }
        });

        btnSubmitOTP.setOnClickListener(v -> submitOtp(v));
        btnResendOTP.setOnClickListener(v -> resendOtp(v));
    }

    /**
     * The window is asked to keep the soft keyboard visible only when the OTP view actually takes
     * focus.
     */
    private void focusOtpInput(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Requests an OTP for the current patient and phone number, and a 2xx reply shows an "OTP
     * SENT" dialog. An error whose server message mentions "not a valid phone number" shows
     * "Invalid phone number."; any other error reply shows "Connection Error".
     */
    private void sendOtp() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        DASendOTPListObj.Params.PhoneNumber phoneNumber =
                new DASendOTPListObj.Params.PhoneNumber(countryCode, this.phoneNumber);
        DASendOTPListObj.Params  params =
                new DASendOTPListObj.Params(patientId,  "MEDIHUB", phoneNumber);
        DASendOTPListObj daSendOTPListObj = new DASendOTPListObj(params, Boolean.TRUE,
                "/patient/sendOTP");
        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                .sendOtpList(daSendOTPListObj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj
                                .getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "", "OTP SENT",
                                    languageObj.getCustomTranslation().getOk(), null);
                        } else {
                            progressDialog.dismiss();
                            try {
                                DAErrorReturn daErrorReturn = DAErrorReturn.parse(response.errorBody().string());
                                String errorContent = "Connection Error";
                                if (daErrorReturn != null && daErrorReturn.getMessage().contains("not a valid phone number")) {
                                    errorContent = "Invalid phone number.";
                                }
                                AppUtils.showErrorDialog(getContext(), "Error", errorContent,
                                        languageObj.getCustomTranslation().getOk(), null);
                            } catch (IOException e) {
                                // If the error body cannot be read, only a stack trace is logged
                                // and no dialog is shown.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Dismisses any dialog still showing, such as one left by sendOtp, then always creates a fresh
     * one. The field then points at the new dialog, which fetchPatient shows again.
     */
    private void verifyOtp(DAVerifyOTPObj daSendVerifyListObj) {
        if(this.progressDialog != null && this.progressDialog.isShowing()){
            this.progressDialog.dismiss();
        }

        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();
        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                .verifyOtp(daSendVerifyListObj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj
                                .getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String responseStr = response.body();
                            // A 2xx reply with a null or empty body counts as a connection error,
                            // and no patient fetch is made.
                            if (responseStr == null || responseStr.equals("")) {
                                AppUtils.showErrorDialog(getContext(), "Error",
                                        "Connection Error",
                                        languageObj.getCustomTranslation().getOk(), null);
                                return;
                            }
                            // The patient id is read again from daUpdateObj; the patientId field
                            // was set from the same object in onCreateView.
                            String patientId = daUpdateObj.getParams().getPatientId();
                            DAGetPatientObj.Params param = new DAGetPatientObj
                                    .Params(patientId, "MEDIHUB");
                            DAGetPatientObj getPatientObj = new DAGetPatientObj(param, Boolean.TRUE,
                                    "/patient/getPatient");
                            fetchPatient(getPatientObj);
                        } else {
                            progressDialog.dismiss();
                            try {
                                DAErrorReturn daErrorReturn = DAErrorReturn.parse(response.errorBody().string());
                                String errorMessage = "Connection Error";
                                // Server messages containing "expired" or "not tally" map to one
                                // OTP-invalid message; any other error reply shows "Connection
                                // Error".
                                if (daErrorReturn != null && (daErrorReturn.getMessage().contains("expired")
                                        || daErrorReturn.getMessage().contains("not tally"))) {
                                    errorMessage = "OTP has expired or invalid.";
                                }
                                AppUtils.showErrorDialog(getContext(), "Error", errorMessage,
                                        languageObj.getCustomTranslation().getOk(), null);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Loads the patient record. On a non-empty 2xx body it saves the raw JSON under "da_m_get"
     * only when the record holds a phone number, then moves to DAServicesFragment whether or not
     * the record was saved. When called from verifyOtp the dialog is already non-null and is
     * simply shown again.
     */
    public void fetchPatient(DAGetPatientObj daGetPatientObj) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        ApiClients.getIhpdaClient().create(MediHubApiService.class)
                .getPatient(daGetPatientObj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj
                                .getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            // A screen turned or closed meanwhile has no activity to move on in.
                            if (!isAdded()) {
                                return;
                            }
                            String responseStr = response.body();
                            if (responseStr == null || responseStr.equals("")) {
                                AppUtils.showErrorDialog(getContext(), "Error",
                                        "Connection Error",
                                        languageObj.getCustomTranslation().getOk(), null);
                                return;
                            }
                            DAGetPatientReturnObj daGetPatientReturnObj =
                                    new Gson().fromJson(responseStr, DAGetPatientReturnObj.class);
                            DAGetPatientReturnObj.PhoneNumber phoneNumber = daGetPatientReturnObj.getPhoneNumber();
                            if (phoneNumber != null) {
                                AppUtils.savePreference(getActivity(), "da_m_get",
                                        responseStr);
                            }
                            // A null bundle leaves the new screen without arguments.
                            replaceFragment(new DAServicesFragment(), null);
                        } else {
                            // Error replies here are not parsed; they always show "Connection
                            // Error".
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                    languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_da_register_step9, container,
                false);
        ButterKnife.bind(this, rootView);
        loadLanguage();
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        Gson gson = new Gson();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without "daUpdateObj" the patient and phone fields stay empty, and any OTP request
            // goes out with empty values.
            if (bundle.getString("daUpdateObj") != null) {
                daUpdateJson = bundle.getString("daUpdateObj");
                if(daUpdateJson != null && !daUpdateJson.equals("")) {
                    daUpdateObj = gson.fromJson(daUpdateJson, DAUpdatePatientObj.class);
                    // The parsed object must contain params and a phone number, because both are
                    // dereferenced directly.
                    patientId = daUpdateObj.getParams().getPatientId();
                    countryCode = daUpdateObj.getParams().getPhoneNumber().getCountryCode();
                    phoneNumber = daUpdateObj.getParams().getPhoneNumber().getPhoneNumber();
                }
            }

            // getBoolean yields false when the key is absent, so an OTP is sent only on request;
            // the send relies on the fields parsed just above.
            sendOtpOnStart = bundle.getBoolean("sendOTP");
            if (sendOtpOnStart) {
                sendOtp();
            }
        }
        // SRC_IN keeps the progress drawable's shape and replaces its colour with the main text
        // colour.
        progressbar9.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.lf_main_text),
                        PorterDuff.Mode.SRC_IN);
        onClick();
        focusOtpInput(editInputCode);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a dialog still showing so it does not outlive the view; callbacks that arrive
        // later still call dismiss on it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The resend label keeps its layout text but is underlined along its whole length.
        SpannableString content = new SpannableString(btnResendOTP.getText().toString());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        btnResendOTP.setText(content);
        // languageObj is already loaded here because onViewCreated runs after onCreateView.
        txt_copyright.setText(languageObj.getFooter().getCopyright());
    }
}
