/*
 * Shows a six-digit code entry screen for the phone number passed in the fragment arguments, runs
 * a 90-second expiry countdown, and on a correct code saves the parsed FullerUser and opens
 * TeleProfileFragment with the returned user data. Control runs from the submit button through
 * validateInput and verifyOtp, then submitFullerUser, then loadLfUserInfo, and each step starts
 * the next only from its success callback. Resending goes through requestOtp, whose success
 * restarts the countdown via startCountdown. The timer, one lazily created progress dialog and the
 * countdown label's text are shared state: the label reading "OTP Expired" is how the try-again
 * handler knows the code has lapsed.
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
import com.cyvevia.medihub.Utils.OtpView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TeleOTPProfileFragment extends Fragment
{
    /**
     * Bound by ButterKnife.bind in onCreateView; every view field below is null before that call
     * and again after the binding's unbind.
     */
    @BindView(R.id.edit_input_code)
    OtpView editInputCode;
    @BindView(R.id.ln_otp_field)
    LinearLayout lnOTPField;
    @BindView(R.id.ln_otp_incorrect)
    LinearLayout lnOTPIncorrect;
    @BindView(R.id.txt_otp_title)
    TextView txtOTPTitle;
    @BindView(R.id.txt_otp_sub)
    TextView txtOTPSub;
    @BindView(R.id.txt_incorrect_title)
    TextView txtIncorrectTitle;
    @BindView(R.id.txt_incorrect_sub)
    TextView txtIncorrectSub;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_countdown)
    TextView txtCountdown;
    @BindView(R.id.txt_resend)
    TextView txtResend;
    @BindView(R.id.txt_otp_num)
    TextView txtOTPNum;
    @BindView(R.id.fm_submit_otp)
    Button fmSubmitOTP;
    @BindView(R.id.fm_try_again_otp)
    Button fmTryAgain;
    @BindView(R.id.fm_resend_otp)
    Button fmResendOTP;
    /**
     * Text bundle for the chosen language, parsed in loadLanguage and read by every toast and
     * error dialog afterwards, so it must be loaded before any click or network callback can run.
     */
    LanguageRetunObj language;
    String languageJson;
    String languageKey;
    int languageRes;
    /**
     * Created by the first network call that needs it and then reused by requestOtp, verifyOtp,
     * submitFullerUser and loadLfUserInfo; each of their callbacks dismisses this one instance.
     */
    ProgressDialog progressDialog;
    List<MemberList> members = new ArrayList<>();
    /**
     * Read from preferences when the view is created and sent with both profile calls after the
     * code is verified.
     */
    String accountToken = "";
    /**
     * Only one countdown should run at a time: onCreateView and startCountdown both cancel the
     * current timer before replacing it.
     */
    CountDownTimer timer = null;

    /**
     * Filled from the fragment arguments; these empty defaults remain only when no arguments were
     * set.
     */
    private String tokenId = "";
    private String countryCode = "";
    private String mobileNumber = "";
    private String emailAddress = "";
    private String fullerUserJson = "";
    private String lfMemberInfo = "";

    /**
     * Parsed from the fullerUser argument JSON and sent unchanged by submitFullerUser.
     */
    private FullerUser fullerUser = null;

    /**
     * Attached to the code field in onViewCreated; it enables submit as soon as any character is
     * present and disables it when the field empties, leaving the six-digit check to
     * onSubmitClicked.
     */
    private final TextWatcher textWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            if(editInputCode.getText().toString().length() == 0)
            {
                disableSubmit();
            }else
            {
                enableSubmit();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without attaching to the container, as a fragment's view must be.
        View view = inflater.inflate(R.layout.fragment_tele_otp,container,false);

        // Binding must come before loadLanguage, which writes translated text into the bound
        // views.
        ButterKnife.bind(this,view);
        loadLanguage();

        // Pan mode shifts the window so the code field stays visible above the keyboard instead of
        // resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        members.addAll(realmDbHelper.getAllMembers());

        accountToken = PrefUtils.getPreference(getActivity(),"accountToken");

        // The keys must match the ones the caller puts in the bundle; mobileNo must hold at least
        // three characters because onViewCreated masks it.
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            tokenId = bundle.getString("tokenID");
            countryCode = bundle.getString("countryCode");
            mobileNumber = bundle.getString("mobileNo");
            emailAddress = bundle.getString("emailAddr");
            fullerUserJson = bundle.getString("fullerUser");
            lfMemberInfo = bundle.getString("lfMember");

            // Gson gives null for a null JSON string, which would leave fullerUser null for
            // submitFullerUser.
            fullerUser = new Gson().fromJson(fullerUserJson,FullerUser.class);
        }

        fmSubmitOTP.setOnClickListener(view1 -> onSubmitClicked(view1));
        fmTryAgain.setOnClickListener(view1 -> onTryAgainClicked(view1));
        fmResendOTP.setOnClickListener(view1 -> onResendClicked(view1));
        txtCancel.setOnClickListener(view1 -> onCancelClicked(view1));
        txtResend.setOnClickListener(view1 -> onResendTextClicked(view1));

        // Start countdown timer
        if(timer != null)
        {
            timer.cancel();
        }
        // 90,000 ms in total with 1,000 ms ticks. The label shows whole minutes and the seconds
        // left within the minute without zero padding, so 65,000 ms reads 1:5.
        timer = new CountDownTimer(90000,1000)
        {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onTick(long millisUntilFinished)
            {
                txtCountdown.setText("OTP Expires in " + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                // Resend appears whenever the seconds within the minute equal 30: a tick with
                // 90,000 ms left gives 90 - 60 = 30, and one with 30,500 ms left gives 30 - 0 =
                // 30, so it can show at the first tick as well as at 0:30.
                if(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 30)
                {
                    showResend();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish()
            {
                // This exact text also serves as the expired flag checked in onTryAgainClicked, so
                // a change here must be matched there.
                txtCountdown.setText("OTP Expired");
                txtCountdown.setVisibility(View.VISIBLE);
                hideResend();
                txtResend.setVisibility(View.GONE);
                // After expiry the resend button is the only way to a new code; startCountdown
                // reverses these visibilities.
                fmSubmitOTP.setVisibility(View.GONE);
                fmResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling stops ticks or finish from writing to views that are being torn down, and
        // dismissing avoids leaving a dialog attached to the departing window.
        if(timer != null)
        {
            timer.cancel();
        }
        if(progressDialog != null)
        {
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
        }
    }


    @SuppressLint("SetTextI18n")
    private void loadLanguage()
    {
        // Any key other than SCN, TCN, MAY or TA, including an unset one, falls back to English.
        languageKey = PrefUtils.getPreference(getActivity().getApplicationContext(),"LanguagePrefKey");
        if(languageKey.equals("SCN"))
        {
            languageRes = R.raw.lang_scn;
        }else
        if(languageKey.equals("TCN"))
        {
            languageRes = R.raw.lang_tcn;
        }else
        if(languageKey.equals("MAY"))
        {
            languageRes = R.raw.lang_may;
        }else
        if(languageKey.equals("TA"))
        {
            languageRes = R.raw.lang_ta;
        }else
        {
            languageRes = R.raw.lang_en;
        }

        // Reads the whole raw JSON resource into a string and maps it onto LanguageRetunObj; every
        // label set below comes from its telemed section.
        languageJson = StreamUtils.readStreamToString(
                getResources().openRawResource(languageRes));
        language = new Gson().fromJson(languageJson,
                LanguageRetunObj.class);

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
        fmSubmitOTP.setText(language.getTelemed().getSubmit());
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view,savedInstanceState);
        // Runs after onCreateView, so txtResend already holds the translated label written by
        // loadLanguage, and the underline covers its whole length.
        SpannableString spanString = new SpannableString(txtResend.getText().toString());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);

        txtResend.setText(spanString);
        // Keeps the last three characters and replaces every digit before them with an asterisk;
        // with country code 65 and number 91234567 the label reads +65*****567. A number shorter
        // than three characters makes substring throw.
        String mobileNumSub = mobileNumber.substring(mobileNumber.length() - 3);
        String mobileNumFill = mobileNumber.substring(0, mobileNumber.length() - 3).replaceAll("[0-9]", "*");

        txtOTPNum.setText("+" + countryCode + mobileNumFill + mobileNumSub);

        // Submit starts disabled and the resend link hidden; the text watcher and the timer turn
        // them on later.
        disableSubmit();
        hideResend();

        editInputCode.addTextChangedListener(textWatcher);
    }

    /**
     * Grey, disabled and gone; showResend is its exact reverse with the blue colour.
     */
    private void hideResend()
    {
        txtResend.setVisibility(View.GONE);
        txtResend.setTextColor(Color.parseColor("#858585"));
        txtResend.setEnabled(false);
    }

    private void showResend()
    {
        txtResend.setVisibility(View.VISIBLE);
        txtResend.setEnabled(true);
        txtResend.setTextColor(Color.parseColor("#0857C3"));
    }

    private void disableSubmit()
    {
        fmSubmitOTP.setEnabled(false);
    }

    private void enableSubmit()
    {
        fmSubmitOTP.setEnabled(true);
    }

    private void goBack()
    {
        // The timer is cancelled first so no tick writes to a view that is being removed.
        if(timer != null)
        {
            timer.cancel();
        }
        FragmentManager fragmentManager = getFragmentManager();
        // Pops the most recent back stack entry inclusively, returning to the screen underneath.
        // With an empty stack the index is -1 and the lookup throws, so this screen relies on
        // having been added to the back stack.
        int firstBackEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId();
        fragmentManager.popBackStack(firstBackEntry, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onSubmitClicked(View view)
    {
        // validateInput catches an empty field with an inline error; the length check then rejects
        // anything other than exactly six characters with a toast, and verifyOtp runs only when a
        // network connection is available.
        if(validateInput())
        {
            if (editInputCode.getText().length() == 6)
            {
                if (AppUtils.isNetworkAvailable(getContext()))
                {
                    verifyOtp(tokenId,editInputCode.getText().toString());

                } else
                {
                    Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Toast.makeText(getContext(), "Please enter valid code", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onTryAgainClicked(View view)
    {
        // Restores the entry panel after a rejected code. The typed code is kept, and submit stays
        // hidden once the countdown label reads OTP Expired, leaving the resend button as the only
        // action.
        lnOTPField.setVisibility(View.VISIBLE);
        lnOTPIncorrect.setVisibility(View.GONE);
        fmSubmitOTP.setVisibility(txtCountdown.getText().toString().equals("OTP Expired") ? View.GONE : View.VISIBLE);
        fmTryAgain.setVisibility(View.GONE);
    }

    private void onResendClicked(View view)
    {
        // Sends the same request as the resend link, using the contact details stored from the
        // arguments.
        requestOtp(tokenId, countryCode, mobileNumber, emailAddress);
    }

    private void onCancelClicked(View view)
    {
        goBack();
    }

    private void onResendTextClicked(View view)
    {
        requestOtp(tokenId,countryCode,mobileNumber,emailAddress);
    }

    /**
     * Restarts a full 90-second countdown with the same tick and finish behaviour as the one in
     * onCreateView, then resets the screen for the new code.
     */
    private void startCountdown()
    {
        // Start countdown timer
        if(timer != null)
        {
            timer.cancel();
        }
        timer = new CountDownTimer(90000,1000)
        {
            @SuppressLint({"SetTextI18n", "DefaultLocale"})
            @Override
            public void onTick(long millisUntilFinished)
            {
                txtCountdown.setText("OTP Expires in " + String.format("%d:%d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));

                if(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)) == 30)
                {
                    showResend();
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onFinish()
            {
                txtCountdown.setText("OTP Expired");
                txtCountdown.setVisibility(View.VISIBLE);
                hideResend();
                txtResend.setVisibility(View.GONE);
                fmSubmitOTP.setVisibility(View.GONE);
                fmResendOTP.setVisibility(View.VISIBLE);
            }
        }.start();

        // Clearing the field also fires the text watcher, which disables submit; the explicit
        // disableSubmit below covers the case where the field was already empty.
        if(!editInputCode.getText().toString().isEmpty())
        {
            editInputCode.setText("");
        }
        disableSubmit();
        hideResend();
        // Undoes what onFinish hides and shows, so after an expired code the submit button returns
        // and the resend button goes away.
        fmSubmitOTP.setVisibility(View.VISIBLE);
        fmResendOTP.setVisibility(View.GONE);
    }

    /**
     * Sends email, mobile number, country code and token id to the MFA client. Only HTTP 201
     * counts as success; any other result shows an error dialog, with specific text for 401 and
     * 501 and the localized no-server text otherwise.
     */
    private void requestOtp(String tokenId, String countryCode, String mobileNo, String emailAddr)
    {
        if(progressDialog == null)
        {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        // Shown before the request and dismissed in both callbacks, so the user cannot act while
        // the request is pending.
        progressDialog.show();

        TeleMedOTP otp = new TeleMedOTP(emailAddr,mobileNo,countryCode,tokenId);


        ApiClients.getMfaClient().create(MediHubApiService.class)
                .createOtp(otp)
                .enqueue(new Callback<CreateOTPReturnObj>() {
                    @Override
                    public void onFailure(Call<CreateOTPReturnObj> call, Throwable t)
                    {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(),"",language.getAlerts().getNoserver(),language.getCustomTranslation().getOk(),null);
                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<CreateOTPReturnObj> call, Response<CreateOTPReturnObj> response) {
                        progressDialog.dismiss();
                        // A 200 response is handled as a failure here, because only 201 is
                        // accepted.
                        if(!response.isSuccessful() || response.code() != 201)
                        {
                            String message = language.getAlerts().getNoserver();
                            if(response.code() == 401)
                            {
                                message = "There is a problem in parameters";
                            }else
                            if(response.code() == 501)
                            {
                                message = "Internal Server Error. Please Contact your Administrator";
                            }
                            AppUtils.showErrorDialog(getContext(),"",message,language.getCustomTranslation().getOk(),null);
                        }else
                        {
                            // A new code was issued, so the countdown restarts from 90 seconds and
                            // the entry field is reset.
                            startCountdown();
                        }
                    }
                });
    }

    /**
     * Checks the typed code against the token id. A transport failure, any status other than 200,
     * and a body whose message is not exactly Active OTP all show the incorrect-code panel with
     * the try-again button; only Active OTP goes on to submitFullerUser.
     */
    private void verifyOtp(String tokenId, String otpCode)
    {
        if(progressDialog == null)
        {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        ApiClients.getMfaClient().create(MediHubApiService.class)
                    .verifyTeleOtp(tokenId,otpCode)
                    .enqueue(new Callback<TeleVerifyOTPReturnObj>() {
                        @Override
                        public void onFailure(Call<TeleVerifyOTPReturnObj> call, Throwable t)
                        {
                            progressDialog.dismiss();
                            lnOTPField.setVisibility(View.GONE);
                            lnOTPIncorrect.setVisibility(View.VISIBLE);
                            fmSubmitOTP.setVisibility(View.GONE);
                            fmTryAgain.setVisibility(View.VISIBLE);
                            t.getMessage();
                            t.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call<TeleVerifyOTPReturnObj> call, Response<TeleVerifyOTPReturnObj> response) {
                            if(!response.isSuccessful() || response.code() != 200)
                            {
                                progressDialog.dismiss();
                                lnOTPField.setVisibility(View.GONE);
                                lnOTPIncorrect.setVisibility(View.VISIBLE);
                                fmSubmitOTP.setVisibility(View.GONE);
                                fmTryAgain.setVisibility(View.VISIBLE);
                            }else
                            {
                                progressDialog.dismiss();
                                // An exact, case-sensitive match on the server message decides
                                // success, not the status code alone.
                                if(response.body().getMessage().equals("Active OTP"))
                                {
                                    submitFullerUser();
                                }else
                                {
                                    lnOTPField.setVisibility(View.GONE);
                                    lnOTPIncorrect.setVisibility(View.VISIBLE);
                                    fmSubmitOTP.setVisibility(View.GONE);
                                    fmTryAgain.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
    }

    /**
     * Only checks for an empty field and sets or clears the inline error; the six-character rule
     * is applied by the caller.
     */
    private boolean validateInput()
    {
        boolean isValid = true;
        if (editInputCode.getText().toString().isEmpty())
        {
            editInputCode.setError(language.getError().getErrorRequired());
            isValid = false;
        } else
        {
            editInputCode.setError(null);
        }
        return isValid;
    }

    /**
     * Saves the FullerUser with the client id, the stored key secret and the account token. A
     * successful HTTP status is not enough: the body code must be SUC_200 to go on to
     * loadLfUserInfo, otherwise the server's own message is shown.
     */
    private void submitFullerUser()
    {
        if(progressDialog == null)
        {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        ApiClients.getApiV2Client().create(MediHubApiService.class)
                .saveUserInfo(fullerUser,"CLIENT_MEDI_HUB",PrefUtils.getSecret(getContext(),"LIVEFULLER_KEY"),accountToken)
                .enqueue(new Callback<FulerUserReturnObj>() {
                    @Override
                    public void onFailure(Call<FulerUserReturnObj> call, Throwable t)
                    {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(),"",language.getAlerts().getNoserver(),language.getCustomTranslation().getOk(),null);
                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response)
                    {
                        progressDialog.dismiss();
                        if (response.isSuccessful())
                        {
                            if(response.body().getCode().equals("SUC_200"))
                            {
                                loadLfUserInfo();
                            }else
                            {
                                String message = response.body().getMessage();
                                AppUtils.showErrorDialog(getContext(),"",message,language.getCustomTranslation().getOk(),null);
                            }
                        }else
                        {
                            // A non-success status has no parsed body to read a message from, so
                            // the localized no-server text is shown instead.
                            AppUtils.showErrorDialog(getContext(),"",language.getAlerts().getNoserver(),language.getCustomTranslation().getOk(),null);
                        }
                    }
                });
    }

    /**
     * Fetches the saved user's info with the same key, client id and account token and, on
     * SUC_200, replaces the fragment in R.id.frame with TeleProfileFragment.
     */
    private void loadLfUserInfo()
    {
        if(progressDialog == null)
        {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        ApiClients.getApiV2Client().create(MediHubApiService.class)
                .getLfUserInfo(PrefUtils.getSecret(getContext(),"LIVEFULLER_KEY"),"CLIENT_MEDI_HUB",accountToken)
                .enqueue(new Callback<LFUserInfoReturnObj>() {
                    @Override
                    public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t)
                    {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(),"",language.getAlerts().getNoserver(),language.getCustomTranslation().getOk(),null);
                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response)
                    {
                        progressDialog.dismiss();
                        if(response.isSuccessful())
                        {
                            if(response.body().getCode().equals("SUC_200"))
                            {
                                // The data object is turned back into JSON so it can travel in the
                                // arguments bundle as a string, beside pageType otp and the
                                // lfMember string passed through unchanged.
                                String dataJson = new Gson().toJson(response.body().getData());

                                Bundle bundle = new Bundle();
                                bundle.putString("userData",dataJson);
                                bundle.putString("pageType","otp");
                                bundle.putString("lfMember",lfMemberInfo);

                                TeleProfileFragment fragment2 = new TeleProfileFragment();
                                fragment2.setArguments(bundle);
                                FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
                                ft2.replace(R.id.frame, fragment2);
                                // The transaction is not added to the back stack, so pressing back
                                // does not return to this code screen.
                                ft2.commit();
                            }else
                            {
                                String message = response.body().getMessage();
                                AppUtils.showErrorDialog(getContext(),"",message,language.getCustomTranslation().getOk(),null);
                            }
                        }else
                        {
                            AppUtils.showErrorDialog(getContext(),"",language.getAlerts().getNoserver(),language.getCustomTranslation().getOk(),null);
                        }
                    }
                });
    }
}
