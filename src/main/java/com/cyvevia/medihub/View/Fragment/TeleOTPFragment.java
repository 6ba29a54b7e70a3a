/*
 * Drives the telemedicine one-time-code screen: it shows a masked phone number and a 90-second
 * countdown, checks the typed code against the MFA service, and on success saves the user and
 * routes to either a personal-details screen or the dashboard. Its inputs come from the fragment
 * arguments (token id, country code, mobile number, email, a FullerUser JSON and an lfMember
 * string) and from the stored account token. Submitting runs verifyOtp, then proceedWithUser,
 * registerUser and loadLfUserInfo, and each step starts only from the previous call's success
 * callback. Resending runs requestOtp, whose success restarts the countdown. These paths share the
 * timer and one progress dialog, and each toggles the visibility of the submit, try-again and
 * resend controls.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.CreateOTPReturnObj;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.TeleMedOTP;
import com.cyvevia.medihub.Model.TeleVerifyOTPReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.OtpView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TeleOTPFragment extends Fragment {

    /**
     * Holds the typed code; otpTextWatcher enables submit as soon as it has any text, while
     * onSubmitClick separately demands exactly six characters.
     */
    @BindView(R.id.edit_input_code)
    OtpView editInputCode;
    /**
     * accountToken is read from preferences in onCreateView and sent to both saveUserInfo and
     * getLfUserInfo.
     */
    String languageCode, accountToken;
    /**
     * Raw resource id of the language JSON chosen in applyLanguage.
     */
    int languageRawRes;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_resend)
    TextView txtResend;
    @BindView(R.id.fm_resend_otp)
    Button fmResendOTP;
    @BindView(R.id.ln_otp_incorrect)
    LinearLayout lnOTPIncorrect;
    @BindView(R.id.txt_incorrect_sub)
    TextView txtIncorrectSub;
    @BindView(R.id.txt_incorrect_title)
    TextView txtIncorrectTitle;
    @BindView(R.id.ln_otp_field)
    LinearLayout lnOTPField;
    @BindView(R.id.txt_countdown)
    TextView txtCountdown;
    @BindView(R.id.fm_submit_otp)
    Button fmSubmitOTP;
    @BindView(R.id.txt_otp_sub)
    TextView txtOTPSub;
    @BindView(R.id.txt_otp_title)
    TextView txtOTPTitle;
    @BindView(R.id.txt_otp_num)
    TextView txtOTPNum;
    String languageJson;
    @BindView(R.id.fm_try_again_otp)
    Button fmTryAgain;
    /**
     * Parsed translations; every error dialog and most toasts in the callbacks read from it, so
     * applyLanguage must run before any network call can finish.
     */
    LanguageRetunObj language;

    List<MemberList> memberList = new ArrayList<>();

    /**
     * One dialog shared by all four network calls, created on first use and then reused, so
     * overlapping calls show and dismiss the same instance.
     */
    private ProgressDialog progressDialog;

    /**
     * The running 90-second expiry timer; onCreateView and startOtpCountdown cancel any old one
     * before replacing it, and it is also cancelled on cancel, on verified code and in
     * onDestroyView.
     */
    CountDownTimer otpTimer = null;

    /**
     * These stay empty strings until onCreateView copies them from the arguments; tokenId
     * identifies the code request for both createOtp and verifyTeleOtp.
     */
    private String tokenId = "";
    private String countryCode = "";
    private String mobileNo = "";
    private String emailAddress = "";
    private String fullerUserJson = "";
    private String lfMember = "";
    /**
     * Deserialised from the fullerUser argument; stays null when no arguments are given, and is
     * the object registerUser sends after a verified code.
     */
    private FullerUser fullerUser = null;

    /**
     * Keeps the submit button enabled only while the code field is non-empty; the other two
     * callbacks are left empty.
     */
    private final TextWatcher otpTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (editInputCode.getText().toString().length() == 0) {
                disableSubmit();
            } else {
                enableSubmit();
            }
        }
    };

    /**
     * Saves the user with the stored LIVEFULLER_KEY, a fixed client name and the account token; a
     * SUC_200 body code continues to loadLfUserInfo, any other code shows the server's message,
     * and an HTTP error or failure shows the translated no-server alert.
     */
    private void registerUser(FullerUser user) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        MediHubApiService df = ApiClients.getApiV2Client().create(MediHubApiService.class);
        String livefullerkey = PrefUtils.getStoredKey(getContext(), "LIVEFULLER_KEY");
        Call<FulerUserReturnObj> responseObj = df.saveUserInfo(user, "CLIENT_MEDI_HUB", livefullerkey, accountToken);
        responseObj.enqueue(new Callback<FulerUserReturnObj>() {
            @Override
            public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {
                // Dismissed before the checks so the spinner closes on every path, including the
                // hand-off to loadLfUserInfo, which shows it again.
                progressDialog.dismiss();

                if (response.isSuccessful()) {

                    // Success is decided by the body's code string, not by the HTTP status alone.
                    if (response.body().getCode().equals("SUC_200")) {

                        // Call LF UserInfo API
                        loadLfUserInfo(accountToken);

                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(), "", message, language.getCustomTranslation().getOk(), null);
                    }


                } else {
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void applyLanguage() {
        languageCode = PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey");
        // equals is called on languageCode, so the preference must hold a non-null value here.
        if (languageCode.equals("SCN")) {
            languageRawRes = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageRawRes = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageRawRes = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageRawRes = R.raw.lang_ta;
        } else {
            languageRawRes = R.raw.lang_en;
        }

        // The whole raw resource is read into one string before Gson turns it into the translation
        // tree.
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRawRes));
        language = new Gson().fromJson(languageJson, LanguageRetunObj.class);

        editInputCode.setHint(language.getTelemed().getEnterOTP());
        txtOTPTitle.setText(language.getTelemed().getTeleRegistration());
        txtOTPSub.setText(language.getTelemed().getTeleOTPMessage());
        txtIncorrectTitle.setText(language.getTelemed().getIncorrectOTP());
        txtIncorrectSub.setText(language.getTelemed().getTeleOTPInvalid());
        txtResend.setText(language.getTelemed().getResendOTP());
        txtCancel.setText(language.getTelemed().getCancelButton());
        fmSubmitOTP.setText(language.getTelemed().getSubmit());
        fmTryAgain.setText(language.getTelemed().getTryAgain());
        fmResendOTP.setText(language.getTelemed().getResendOTP());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tele_otp, container, false);
        // Binding must come before applyLanguage, which writes into the bound views.
        ButterKnife.bind(this, view);

        applyLanguage();

        // Pans the window instead of resizing it when the keyboard opens, so the layout keeps its
        // size.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Retrieve member from local DB
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getAllMembers());

        accountToken = PrefUtils.getPreference(getActivity(), "accountToken");

        // Without arguments the contact fields stay empty and fullerUser stays null; onViewCreated
        // then reads mobileNo, which needs at least three characters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tokenId = bundle.getString("tokenID");
            countryCode = bundle.getString("countryCode");
            mobileNo = bundle.getString("mobileNo");
            emailAddress = bundle.getString("emailAddr");
            fullerUserJson = bundle.getString("fullerUser");
            lfMember = bundle.getString("lfMember");

            fullerUser = new Gson().fromJson(fullerUserJson, FullerUser.class);
        }

        fmSubmitOTP.setOnClickListener(v -> {
            onSubmitClick(v);
        });

        fmTryAgain.setOnClickListener(v -> {
            retryOtpEntry(v);
        });

        fmResendOTP.setOnClickListener(v -> {
            onResendButtonClick(v);
        });

        txtCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });

        txtResend.setOnClickListener(v -> {
            onResendTextClick(v);

        });

        // The cancel guards against a timer left over if the view is created again on the same
        // fragment instance.
        if (otpTimer != null) {
            otpTimer.cancel();
        }

        // Same 90-second, one-second-tick countdown as startOtpCountdown, but without its input
        // clearing and button reset; onViewCreated does the initial disableSubmit and hideResend
        // instead.
        otpTimer = new CountDownTimer(90000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                // Minutes and leftover seconds are not zero-padded: with 65000 ms left, toMinutes
                // gives 1 and 65 - 60 gives 5, so the text reads OTP Expires in 1:5.
                txtCountdown.setText("OTP Expires in " + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                // Only the seconds part is compared, so the resend link is shown whenever it
                // equals 30, that is at 1:30 or at 0:30 left, whichever tick lands on it.
                if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 30) {
                    showResend();
                }
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                // retryOtpEntry compares against this exact text to decide whether submit may come
                // back.
                txtCountdown.setText("OTP Expired");
                txtCountdown.setVisibility(View.VISIBLE);
                hideResend();

                // After expiry submit is hidden, so the resend button is the only way forward.
                txtResend.setVisibility(View.GONE);
                fmSubmitOTP.setVisibility(View.GONE);
                fmResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        focusAndShowKeyboard(editInputCode);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further ticks from writing into views of the destroyed layout, and the
        // dialog is closed so it does not outlive the view.
        super.onDestroyView();
        if (otpTimer != null) {
            otpTimer.cancel();
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides, disables and recolours the resend link; showResend reverses all three.
     */
    private void hideResend() {
        txtResend.setVisibility(View.GONE);
        txtResend.setTextColor(Color.parseColor("#858585"));
        txtResend.setEnabled(false);
    }

    private void disableSubmit() {
        fmSubmitOTP.setEnabled(false);
    }

    private void showResend() {
        txtResend.setVisibility(View.VISIBLE);
        txtResend.setEnabled(true);
        txtResend.setTextColor(Color.parseColor("#0857C3"));
    }

    private void enableSubmit() {
        fmSubmitOTP.setEnabled(true);
    }

    /**
     * Fetches the LF user info for the token; a SUC_200 body whose text shows no data sends the
     * user to TelePersonalFragment, otherwise the data is serialised back to JSON and passed to
     * TeleDashboardFragment, both with lfMember.
     */
    private void loadLfUserInfo(String token) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        MediHubApiService df = ApiClients.getApiV2Client().create(MediHubApiService.class);

        String livefullerkey = PrefUtils.getStoredKey(getContext(), "LIVEFULLER_KEY");
        Call<LFUserInfoReturnObj> responseObj = df.getLfUserInfo(livefullerkey, "CLIENT_MEDI_HUB", token);
        responseObj.enqueue(new Callback<LFUserInfoReturnObj>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call,
                                   Response<LFUserInfoReturnObj> response) {

                progressDialog.dismiss();
                // A screen left meanwhile has no activity to go on in.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {

                    if (response.body().getCode().equals("SUC_200")) {

                        // An empty data field is detected from the body's toString text, so this
                        // branch depends on the model's toString printing data=null.
                        if (response.body().toString().contains("data=null")) {
                            // pass lfMember to TelePersonalFragment
                            Bundle dataBundle = new Bundle();
                            dataBundle.putString("lfMember", lfMember);
                            navigateTo(new TelePersonalFragment(), dataBundle);

                        } else {

                            // Load Tele Dashboard
                            String userData = new Gson()
                                    .toJson(response.body().getData());

                            // The dashboard receives the user data as a JSON string under
                            // userData, next to lfMember.
                            Bundle bundle = new Bundle();
                            bundle.putString("userData", userData);
                            bundle.putString("lfMember", lfMember);
                            navigateTo(new TeleDashboardFragment(), bundle);

                        }

                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(), "", message, language.getCustomTranslation().getOk(), null);
                    }


                } else {
                    AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    /**
     * Cancels the timer, then pops the top back-stack entry and everything above it; the back
     * stack must hold at least one entry, since index count - 1 is read.
     */
    private void goBack() {

        if (otpTimer != null) {
            otpTimer.cancel();
        }

        // Pops back to the top back stack entry, inclusive
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Three gates in order: a non-empty field, exactly six characters, a network connection; only
     * when all pass is the code sent with tokenId.
     */
    private void onSubmitClick(View view) {
        if (validateOtpInput()) {
            if (editInputCode.getText().length() == 6) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    verifyOtp(tokenId, editInputCode.getText().toString());
                } else {
                    Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Unlike the other alerts, this message is fixed English text.
                Toast.makeText(getContext(), "Please enter valid code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns from the incorrect-code panel to the entry field; submit comes back only if the
     * countdown has not yet reached its expired text.
     */
    private void retryOtpEntry(View view) {
        lnOTPField.setVisibility(View.VISIBLE);
        lnOTPIncorrect.setVisibility(View.GONE);
        fmSubmitOTP.setVisibility(txtCountdown.getText().toString().equals("OTP Expired") ? View.GONE : View.VISIBLE);
        fmTryAgain.setVisibility(View.GONE);
    }

    /**
     * Both resend controls send the same request with the contact details taken from the
     * arguments.
     */
    private void onResendButtonClick(View view) {
        // On Resend OTP
        requestOtp(tokenId, countryCode, mobileNo, emailAddress);
    }

    private void onCancelClick(View view) {

        // Go back
        goBack();
    }

    private void onResendTextClick(View view) {

        // On Resend Text clicked
        requestOtp(tokenId, countryCode, mobileNo, emailAddress);
    }

    /**
     * Restarts expiry after a new code is sent: cancels the old timer, starts a fresh 90-second
     * one, clears any typed code, shows but disables submit, and hides both resend controls.
     */
    private void startOtpCountdown() {

        if (otpTimer != null) {
            otpTimer.cancel();
        }

        otpTimer = new CountDownTimer(90000, 1000) {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            public void onTick(long millisUntilFinished) {
                txtCountdown.setText("OTP Expires in " + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                if (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 30) {
                    showResend();
                }
            }

            @SuppressLint("SetTextI18n")
            public void onFinish() {
                txtCountdown.setText("OTP Expired");
                txtCountdown.setVisibility(View.VISIBLE);
                hideResend();
                txtResend.setVisibility(View.GONE);
                fmSubmitOTP.setVisibility(View.GONE);
                fmResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        // Clearing fires otpTextWatcher, which also disables submit; the explicit disableSubmit
        // below covers a field that was already empty.
        if (!editInputCode.getText().toString().isEmpty()) {
            editInputCode.setText("");
        }

        disableSubmit();
        hideResend();
        fmSubmitOTP.setVisibility(View.VISIBLE);
        fmResendOTP.setVisibility(View.GONE);
    }

    /**
     * Swaps whatever sits in R.id.frame of the activity's manager for the given screen, without
     * adding this replacement to the back stack.
     */
    private void navigateTo(Fragment fragment, Bundle bundle) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commit();
    }

    private void focusAndShowKeyboard(View view) {
        /**
         * This is to focus on view so the keyboard will show,
         * Needs to focus before the keyboard will show
         */
        if (view.requestFocus()) {
            // The keyboard is asked to stay visible only when focus was granted.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Asks the MFA client to create a new code for the contact details; only HTTP 201 counts as
     * success and restarts the countdown, while 401 and 501 get fixed English messages and any
     * other status the no-server alert.
     */
    private void requestOtp(String tokenId, String countryCode, String mobileNo,
                            String emailAddr) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        MediHubApiService df = ApiClients.getMfaClient().create(MediHubApiService.class);

        Call<CreateOTPReturnObj> responseObj
                = df.createOtp(new TeleMedOTP(emailAddr, mobileNo,
                countryCode, tokenId));
        responseObj.enqueue(new Callback<CreateOTPReturnObj>() {
            @Override
            public void onResponse(Call<CreateOTPReturnObj> call,
                                   Response<CreateOTPReturnObj> response) {
                progressDialog.dismiss();

                if (response.isSuccessful() && response.code() == 201) {

                    // Response valid

                    startOtpCountdown();

                } else {

                    // Response invalid

                    String errorMessage;
                    if (response.code() == 401) {
                        errorMessage = "There is a problem in parameters";
                    } else if (response.code() == 501) {
                        errorMessage = "Internal Server Error. Please Contact your Administrator";
                    } else {
                        errorMessage = language.getAlerts().getNoserver();
                    }

                    AppUtils.showErrorDialog(getContext(), "", errorMessage,
                            language.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<CreateOTPReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(),
                        language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    /**
     * Stops the countdown before registration, so expiry cannot switch the screen to its expired
     * state while the user is being saved.
     */
    private void proceedWithUser(FullerUser user) {
        if (otpTimer != null) {
            otpTimer.cancel();
        }

        registerUser(user);
    }

    /**
     * Checks the code against tokenId; only HTTP 200 with the message Active OTP proceeds, and
     * every other outcome, a network failure included, swaps the entry field for the
     * incorrect-code panel with a try-again button.
     */
    private void verifyOtp(String tokenId, String otp) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        MediHubApiService df = ApiClients.getMfaClient().create(MediHubApiService.class);

        Call<TeleVerifyOTPReturnObj> responseObj
                = df.verifyTeleOtp(tokenId, otp);

        responseObj.enqueue(new Callback<TeleVerifyOTPReturnObj>() {
            @Override
            public void onResponse(Call<TeleVerifyOTPReturnObj> call,
                                   Response<TeleVerifyOTPReturnObj> response) {


                if (response.isSuccessful() && response.code() == 200) {

                    // Dismissed before proceedWithUser, since registerUser shows the same dialog
                    // again.
                    progressDialog.dismiss();

                    if (response.body().getMessage().equals("Active OTP")) {
                        proceedWithUser(fullerUser);

                    } else {
                        lnOTPField.setVisibility(View.GONE);
                        lnOTPIncorrect.setVisibility(View.VISIBLE);
                        fmSubmitOTP.setVisibility(View.GONE);
                        fmTryAgain.setVisibility(View.VISIBLE);
                    }
                } else {
                    progressDialog.dismiss();
                    lnOTPField.setVisibility(View.GONE);
                    lnOTPIncorrect.setVisibility(View.VISIBLE);
                    fmSubmitOTP.setVisibility(View.GONE);
                    fmTryAgain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TeleVerifyOTPReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                lnOTPField.setVisibility(View.GONE);
                lnOTPIncorrect.setVisibility(View.VISIBLE);
                fmSubmitOTP.setVisibility(View.GONE);
                fmTryAgain.setVisibility(View.VISIBLE);
                t.getMessage();
                t.printStackTrace();
            }
        });
    }

    /**
     * Rejects only an empty field, setting the translated required error; a non-empty field has
     * any earlier error cleared, and length is checked by the caller.
     */
    private boolean validateOtpInput() {
        boolean valid = true;

        String otpCode = editInputCode.getText().toString();

        if (otpCode.isEmpty()) {
            editInputCode.setError(language.getError().getErrorRequired());
            valid = false;
        } else {
            editInputCode.setError(null);
        }

        return valid;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Underlines the whole translated resend label set earlier in applyLanguage.
        SpannableString redSpannableString = new SpannableString(txtResend.getText().toString());
        redSpannableString.setSpan(new UnderlineSpan(), 0, redSpannableString.length(), 0);
        txtResend.setText(redSpannableString);

        // Keeps the last three characters and stars every digit before them: mobileNo 91234567
        // with country code 65 gives +65*****567; fewer than three characters makes substring
        // throw.
        String last3Digits = mobileNo.substring(mobileNo.length() - 3);
        String first3Digits = mobileNo.substring(0, mobileNo.length() - 3).replaceAll("[0-9]", "*");
        txtOTPNum.setText("+" + countryCode + first3Digits + last3Digits);

        // Starts with submit disabled and resend hidden until text is typed or the timer reaches a
        // seconds value of 30.
        disableSubmit();
        hideResend();

        // The watcher is added after the initial disable, so only later edits change the submit
        // state.
        editInputCode.addTextChangedListener(otpTextWatcher);
    }
}
