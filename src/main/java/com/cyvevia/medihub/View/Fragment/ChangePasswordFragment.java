/*
 * Lets a user change their password, with optional steps to capture a mobile number and verify a
 * one-time SMS code first. onCreateView reads the language JSON, the stored mobile user and the
 * arguments, then picks the first screen and wires listeners. Submitting goes either straight to
 * changePassword or through updateMobileNumber, sendOtp and verifyOtpRequest, which then calls
 * changePassword. changePassword encrypts the three passwords in a hidden WebView; the callbacks
 * fill encOldPwd, encNewPwd and encVerifyPwd, and once all three are set sendCredentials posts
 * them to updateRegPin. On success a login-driven change continues to the PDPA dialog and
 * one-touch setup, while an in-app change returns to HomeFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.CountryCodeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IdGenerator;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.ProportionalImageView;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SmsRetrieverReceiver;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ChangePasswordFragment extends Fragment {
    /**
     * The text_input_layout_* TextViews act as floating labels above their EditTexts;
     * addTextWatchers animates them through AppUtils.animateHintField as text appears or
     * disappears.
     */
    @BindView(R.id.text_input_layout_old_pwd)
    TextView text_input_layout_old_pwd;
    @BindView(R.id.text_input_layout_new_pwd)
    TextView text_input_layout_new_pwd;
    @BindView(R.id.text_input_layout_verify_new_pwd)
    TextView text_input_layout_verify_new_pwd;
    @BindView(R.id.text_input_layout_otp)
    TextView text_input_layout_otp;
    @BindView(R.id.txt_old_pwd)
    EditText txt_old_pwd;
    @BindView(R.id.txt_new_pwd)
    EditText txt_new_pwd;
    @BindView(R.id.txt_verify_new_pwd)
    EditText txt_verify_new_pwd;
    @BindView(R.id.btnNext_otp)
    Button btnNextOTP;
    /**
     * fm_Submit and ln_pw_form hold the password form and are always shown and hidden together,
     * opposite rlt_otp.
     */
    @BindView(R.id.fm_Submit)
    FrameLayout fm_Submit;
    @BindView(R.id.fm_mobile)
    FrameLayout fm_mobile;
    /**
     * fm_otp, fm_resend, txt_title_one_time and ll_bottom_otp make up the code-entry step inside
     * rlt_otp; fm_mobile, tv_otp_mobile and ll_bottom_mob make up the mobile-entry step in the
     * same container.
     */
    @BindView(R.id.fm_otp)
    RelativeLayout fm_otp;
    @BindView(R.id.fm_resend)
    RelativeLayout fm_resend;
    @BindView(R.id.ln_pw_form)
    LinearLayout ln_pw_form;
    /**
     * Hidden WebView that hosts rsa.html; encryptCredentials runs the page's script in it to
     * encrypt each password before it is sent.
     */
    @BindView(R.id.webView)
    WebView mWebview;
    @BindView(R.id.webViewMask)
    WebView mWebmask;
    /**
     * Parent container for both the mobile-number step and the OTP step; only the child groups
     * switched on with it decide which step appears.
     */
    @BindView(R.id.rltOTP)
    RelativeLayout rlt_otp;
    @BindView(R.id.btnNextCP)
    Button btnNextCP;
    @BindView(R.id.btnBackCP)
    Button btnBackCP;
    @BindView(R.id.tv_password_not_match)
    TextView tv_password_not_match;
    @BindView(R.id.rl_logo)
    FrameLayout rl_logo;
    @BindView(R.id.ll_bottom_mob)
    LinearLayout ll_bottom_mob;
    @BindView(R.id.ll_bottom_otp)
    LinearLayout ll_bottom_otp;
    @BindView(R.id.editMobile)
    EditText editMobile;
    /**
     * Holds the dialling prefix chosen in the CountryCodeAdapter dialog; onNextMobileClick joins
     * it with editMobile.
     */
    @BindView(R.id.editCountryCode)
    EditText editCountryCode;
    @BindView(R.id.etOTP)
    EditText etOTP;
    @BindView(R.id.btnNextMobile)
    Button btnNextMobile;
    @BindView(R.id.btnBackMobile)
    Button btnBackMobile;
    @BindView(R.id.btnBack_otp)
    Button btnBackOTP;
    @BindView(R.id.btnResend)
    Button btnResend;
    @BindView(R.id.txt_title_one_time)
    TextView txt_title_one_time;
    @BindView(R.id.tv_otp_mobile)
    TextView tv_otp_mobile;
    @BindView(R.id.lyMobileNumber)
    RelativeLayout lyMobileNumber;

    /**
     * Loaded in applyThemeColors and read again by showTouchLoginDialog, so the touch dialog is
     * only tinted if the theme was found at creation.
     */
    AppThemeObj themeObj;
    String language, langJson;
    /**
     * Parsed in onCreateView from a raw JSON resource; nearly every dialog, hint and toast string
     * comes from it, so it must be set before any listener can fire.
     */
    private LanguageRetunObj languageObj;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    public Dialog touchDialog;
    String touchLoginStatus;
    public Dialog pdpaDialog;
    List<MemberList> memberList = new ArrayList<>();
    /**
     * requestGuard is set to 0 by encryptCredentials and raised to 1 by the first callback that
     * finds all three encrypted values, so sendCredentials runs once per attempt on the
     * evaluateJavascript path. touchMode is compared with 1 in handleTouchSetup.
     */
    int touchMode, requestGuard = 0;
    /**
     * Plain copies of the three fields, refreshed just before each changePassword call.
     */
    private String oldPwd, newPassword, verifyNewPwd;
    View backIcon;
    Toolbar toolbar;
    int langResId;
    /**
     * True only when the arguments carry from_login equal to "yes" (any case); it selects the
     * screen flow, the back behaviour and what follows a successful change.
     */
    boolean fromLogin = false;
    private boolean otpVerified;
    /**
     * "yes" or "no" from the mobCaptured argument on the login path; stays empty otherwise, which
     * matches neither branch test.
     */
    private String mobileCaptured = "";
    String touchPrefKey = "touch";
    String firstPrefKey = "first";
    String isTouchPrefKey = "isTouch";
    String dialogPrefKey = "dialog";
    /**
     * Built by onNextMobileClick as prefix plus number, e.g. "+65" and "12345678" give
     * "+6512345678", and sent to updateMobileNumber.
     */
    private String fullMobileNumber = "";
    RealmDbHelper sessionManager;
    /**
     * Filled only on the login path without a captured mobile; CountryCodeAdapter reads it by
     * position.
     */
    private List<CountryCodeObj> countryCodes = new ArrayList<>();
    private AlertDialog countryDialog;
    private String otpCode = "";
    /**
     * Encrypted outputs with double quotes removed; each stays null until its callback arrives,
     * and the send waits until all three are non-null.
     */
    String encOldPwd, encNewPwd, encVerifyPwd;
    /**
     * Current password stored under "dobandpass"; validatePasswordFields compares the typed old
     * password with it locally, and changePasswordRequest overwrites it with the new one after a
     * successful update.
     */
    String storedDobPass = "";
    private String memberType, regTo, nric, userName, companyId;
    /**
     * Copied from the mobile user record; "yes" in any case sends the in-app change through the
     * OTP step.
     */
    private String otpEnabled = "";

    /**
     * Set just before leaving for a settings screen; onResume clears it and calls sendOtp again.
     */
    private boolean returnedFromSettings = false;

    /**
     * Created in registerSmsReceiver and registered in onResume, unregistered in onPause, through
     * LocalBroadcastManager.
     */
    private SmsRetrieverReceiver smsReceiver;
    private IntentFilter smsIntentFilter;

    // Tags that identify which password field a JS interface callback belongs to
    private String oldPwdTag = "OldPwd";
    private String newPwdTag = "NewPwd";
    private String newConfirmPwdTag = "NewConfirmPwd";

    /**
     * Access token held for the pre-API-19 interface path, because results arrive later through
     * RsaJsInterface instead of a callback that captures it.
     */
    private String pendingProvider;

    /**
     * Sets returnedFromSettings before opening the system location screen so the OTP request is
     * retried when the fragment resumes.
     */
    private void openLocationSettings(DialogInterface dialog, int which) {
        returnedFromSettings = true;
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getContext().startActivity(intent);
    }

    /**
     * Not cancelable by tapping outside, so the user has to pick Settings or Cancel.
     */
    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Turn On Location Services to Allow MediHub to Determine Your Location");
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", (dialog, which) -> openLocationSettings(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Sends device model, OS release, a "latitude,longitude" string (1.3 and 103.8 give
     * "1.3,103.8") and the OneSignal user id, or "" when OneSignal has no device state. A body
     * containing "OTPSent" counts as success; any other body is split on ':' and element 1 is
     * shown, so "Err:Bad number" shows "Bad number".
     */
    private void sendOtpRequest(LocationTracker locationTracker, MediHubApiService apiService, ProgressDialog progressDialog, String accessToken) {
        String deviceModel = android.os.Build.MODEL;
        String osVersion = android.os.Build.VERSION.RELEASE;
        String geoLocation = locationTracker.getLatitude() + "," + locationTracker.getLongitude();
        OSDeviceState userId = OneSignal.getDeviceState();
        String pushnotificationId = userId != null ? userId.getUserId() : "";
        apiService.sendMobileOtp(accessToken, regTo, companyId, memberType, deviceModel, osVersion, "medihub", "9.1.1", geoLocation, pushnotificationId, "Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // The progress dialog is dismissed on every path, including failure,
                        // before a message appears.
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String return_string = response.body();
                            if (return_string != null) {
                                if (return_string.contains("OTPSent")) {
                                    AppUtils.showErrorDialog(getContext(), "Success", "OTP has been sent successfully to your registered contact.", languageObj.getCustomTranslation().getOk(), null);
                                } else {
                                    String[] errorMessage = return_string.split(":");
                                    AppUtils.showErrorDialog(getContext(), "OTP Failed", errorMessage[1], languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "OTP Failed", "Please try again later", languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    /**
     * Registers the typed mobile number for the current member; when the body contains "Updated"
     * it swaps the password form for the OTP step and requests a code right away.
     */
    private void submitPasswordForOtp(MediHubApiService apiService, String mobileNumber, ProgressDialog progressDialog, String accessToken) {
        apiService.updateMobileNumber(accessToken, regTo, companyId, memberType, mobileNumber, "Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String return_string = response.body();
                            if (return_string != null) {
                                if (return_string.contains("Updated")) {
                                    // Same view switch as the OTP branch in btnNextCP: the
                                    // password form goes away and the code-entry group inside
                                    // rlt_otp appears.
                                    ln_pw_form.setVisibility(View.GONE);
                                    fm_Submit.setVisibility(View.GONE);
                                    rlt_otp.setVisibility(View.VISIBLE);
                                    txt_title_one_time.setVisibility(View.VISIBLE);
                                    fm_otp.setVisibility(View.VISIBLE);
                                    fm_resend.setVisibility(View.VISIBLE);
                                    ll_bottom_otp.setVisibility(View.VISIBLE);
                                    sendOtp();
                                } else {
                                    // As in sendOtpRequest, the text after the first ':' of the
                                    // body is shown as the error.
                                    String[] errorMessage = return_string.split(":");
                                    AppUtils.showErrorDialog(getContext(), "Error", errorMessage[1], languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    /**
     * Verifies the typed code; a body containing "OTP Verified" continues straight into the
     * password change with the current field values, so the user does not submit the form again.
     */
    private void verifyOtpRequest(MediHubApiService apiService, String code, ProgressDialog progressDialog, String accessToken) {
        apiService.verifyMobileOtp(accessToken, regTo, companyId, memberType, code, "Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String return_string = response.body();
                            if (return_string != null) {
                                if (return_string.contains("OTP Verified")) {
                                    otpVerified = true;
                                    // The "id" preference becomes changePassword's first argument;
                                    // it travels through encryptCredentials into sendCredentials,
                                    // which saves it as "prov".
                                    String so_access = PrefUtils.getString(getActivity(), "id");
                                    String oldPWD = txt_old_pwd.getText().toString();
                                    String newPWD = txt_new_pwd.getText().toString();
                                    String verifyPWD = txt_verify_new_pwd.getText().toString();
                                    newPassword = txt_new_pwd.getText().toString();
                                    verifyNewPwd = txt_verify_new_pwd.getText().toString();
                                    oldPwd = txt_old_pwd.getText().toString();
                                    changePassword(so_access, oldPWD, newPWD, verifyPWD, 0);
                                } else {
                                    String[] errorMessage = return_string.split(":");
                                    AppUtils.showErrorDialog(getContext(), "Error", errorMessage[1], languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Verify OTP Failed", "Please try again later", languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    /**
     * Only forces the soft keyboard visible when the view actually took focus.
     */
    private void focusAndShowKeyboard(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Request code 20 must match the check in onRequestPermissionsResult, which retries sendOtp
     * when the first result is granted.
     */
    private void requestLocationPermissions() {
        requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 20);
    }

    /**
     * Runs only when the stored theme has a non-empty primary colour, which Color.parseColor must
     * accept (e.g. "#1A73E8"). Back buttons get a stroke and text in that colour; forward buttons
     * get their fill tinted through SRC_ATOP.
     */
    private void applyThemeColors() {
        themeObj = RealmDbHelper.getInstance().getAppTheme();
        if (themeObj != null && themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty()) {
            StateListDrawable strokeDrawable = (StateListDrawable) btnBackOTP.getBackground();
            AppUtils.setStrokeColor(getActivity(), strokeDrawable, themeObj.getPrimaryColor(), 1);
            btnBackOTP.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
            btnResend.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
            btnNextOTP.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

            StateListDrawable strokeDrawableNew = (StateListDrawable) btnBackMobile.getBackground();
            AppUtils.setStrokeColor(getActivity(), strokeDrawableNew, themeObj.getPrimaryColor(), 1);
            btnBackMobile.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
            btnNextMobile.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

            StateListDrawable strokeDrawablee = (StateListDrawable) btnBackCP.getBackground();
            AppUtils.setStrokeColor(getActivity(), strokeDrawablee, themeObj.getPrimaryColor(), 1);
            btnBackCP.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
            btnNextCP.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Attaches live feedback to the five inputs. The watchers only ever enable buttons; the
     * starting disabled state comes from setupInitialViews and the resend handler.
     */
    private void addTextWatchers() {
        txt_old_pwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The label text is the upper-cased translated hint for both states; the boolean
                // says whether the field holds text.
                AppUtils.animateHintField(getContext(), !txt_old_pwd.getText().toString().isEmpty(), text_input_layout_old_pwd, txt_old_pwd, languageObj.getLogin().getOldPassword().toUpperCase(), languageObj.getLogin().getOldPassword().toUpperCase(), false);
                if (areFieldsFilled()) {
                    enableButton(btnNextCP);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        txt_new_pwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                AppUtils.animateHintField(getContext(), !txt_new_pwd.getText().toString().isEmpty(), text_input_layout_new_pwd, txt_new_pwd, languageObj.getLogin().getNewPassword().toUpperCase(), languageObj.getLogin().getNewPassword().toUpperCase(), false);
                if (areFieldsFilled()) {
                    enableButton(btnNextCP);
                }
            }

            // Clears the mismatch notice as soon as the new password starts changing; the verify
            // watcher sets it again after its own edits.
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tv_password_not_match.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        txt_verify_new_pwd.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                AppUtils.animateHintField(getContext(), !txt_verify_new_pwd.getText().toString().isEmpty(), text_input_layout_verify_new_pwd, txt_verify_new_pwd, languageObj.getLogin().getVerifyPassword().toUpperCase(), languageObj.getLogin().getVerifyPassword().toUpperCase(), false);
                if (areFieldsFilled()) {
                    enableButton(btnNextCP);
                }
                // Equal lengths show the notice only when the texts differ; any length difference
                // shows it. E.g. new "Abcdefg1" with verify "Abc" shows it, and verify "Abcdefg1"
                // hides it.
                if (s.length() == txt_new_pwd.getText().toString().length()) {
                    if (!txt_new_pwd.getText().toString().equals(s.toString())) {
                        tv_password_not_match.setVisibility(View.VISIBLE);
                    } else {
                        tv_password_not_match.setVisibility(View.GONE);
                    }
                } else if (s.length() > txt_new_pwd.getText().toString().length()) {
                    tv_password_not_match.setVisibility(View.VISIBLE);
                } else {
                    tv_password_not_match.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                tv_password_not_match.setVisibility(View.GONE);
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        editMobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The boolean tells showHintError whether the field holds text; an empty field
                // gets the required-number hint.
                AppUtils.showHintError(getContext(), editMobile, languageObj.getCustomTranslation().getRequireMobileNumber(), !editMobile.getText().toString().isEmpty());
                if (!editMobile.getText().toString().isEmpty()) {
                    enableButton(btnNextMobile);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        etOTP.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Same pattern as the mobile field, using the translated required-OTP text.
                AppUtils.showHintError(getContext(), etOTP, languageObj.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
                if (!etOTP.getText().toString().isEmpty()) {
                    enableButton(btnNextOTP);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Shows the PDPA text in a full-screen dialog. Proceed only reveals the confirmation panel
     * once the checkbox is ticked; OK on that panel records pdpaAccept as "true" and continues
     * into one-touch setup, while the close icon just dismisses.
     */
    @SuppressLint("SetTextI18n")
    private void showPdpaDialog(Context context, String htmlContent) {
        final Dialog alertDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        alertDialog.setCancelable(true);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        alertDialog.getWindow().setBackgroundDrawableResource(
                R.color.buttonTransparent);

        alertDialog.setContentView(R.layout.dialog_pdpa_after_otp);
        WebView mWebView = (WebView) alertDialog.findViewById(R.id.webView);
        ImageView imgLogo = (ImageView) alertDialog.findViewById(R.id.img_medihub_logo);
        TextView tvPdpaTitle = (TextView) alertDialog.findViewById(R.id.tv_pdpd_title);
        CheckBox cbAccept = (CheckBox) alertDialog.findViewById(R.id.cb_accept);
        ImageView imgClose = (ImageView) alertDialog.findViewById(R.id.imgClose);
        Button btnProceed = (Button) alertDialog.findViewById(R.id.btnProceed);

        RelativeLayout rl_confirm_ok = (RelativeLayout) alertDialog.findViewById(R.id.rl_confirm_ok);
        TextView tv_m_name = (TextView) alertDialog.findViewById(R.id.tv_m_name);
        TextView tv_m_id = (TextView) alertDialog.findViewById(R.id.tv_m_id);
        TextView tvOK = (TextView) alertDialog.findViewById(R.id.tvOK);
        tv_m_name.setText(userName);
        // Shows the member's nric after a fixed "User ID:" label.
        tv_m_id.setText("User ID:" + nric);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        // The HTML comes from requestPdpaStatement, either the server text or the built-in
        // fallback.
        mWebView.loadData(htmlContent, "text/html", "utf-8");
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cbAccept.isChecked()) {
                    rl_confirm_ok.setVisibility(View.VISIBLE);

                } else {
                    AppUtils.showErrorDialog(getContext(), "Alert", "Kindly accept this condition.", languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tvOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                // The preference is written before handleTouchSetup, so anything reading
                // pdpaAccept afterwards sees acceptance.
                PrefUtils.putString(getActivity(), "pdpaAccept", "true");
                handleTouchSetup(0);
            }
        });
        alertDialog.show();


    }

    /**
     * Postpones WebView setup by 1000 ms after view creation; encryptCredentials depends on
     * rsa.html having been loaded by then.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ObsoleteSdkInt"})
    private void loadRsaWebView() {
        mWebview.postDelayed(() -> setupRsaWebView(), 1000);
    }

    /**
     * Casts the host to MainActivity, so this fragment only works inside that activity. On the
     * login path both toolbar and back icon are hidden; otherwise the toolbar shows the navigation
     * icon.
     */
    private void updateToolbar() {
        ((MainActivity) getActivity()).setTitleText(languageObj.getSidemenu().getChangePassword());
        if (fromLogin) {
            toolbar.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
        } else {
            backIcon.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));
            MainActivity.instance.setupToolbar(toolbar, 0);
        }
    }

    /**
     * Chooses the first screen: from login with a captured mobile shows the password form; from
     * login without one shows mobile entry; in-app with OTP enabled shows the password form;
     * in-app without OTP keeps the layout's own visibility.
     */
    private void setupInitialViews() {
        updateToolbar();
        if (fromLogin) {
            if (mobileCaptured.equals("yes")) {
                ln_pw_form.setVisibility(View.VISIBLE);
                fm_Submit.setVisibility(View.VISIBLE);
                rlt_otp.setVisibility(View.GONE);
                disableButton(btnNextOTP);
            } else {
                rlt_otp.setVisibility(View.VISIBLE);
                tv_otp_mobile.setVisibility(View.VISIBLE);
                fm_mobile.setVisibility(View.VISIBLE);
                ll_bottom_mob.setVisibility(View.VISIBLE);
                ln_pw_form.setVisibility(View.GONE);
                fm_Submit.setVisibility(View.GONE);

                // Two dialling codes are offered, and the first ("+65") is the default prefix.
                countryCodes.add(new CountryCodeObj("+65",
                        "Singapore", "sg_flag"));
                countryCodes.add(new CountryCodeObj("+60",
                        "Malaysia", "msia_flag"));

                editCountryCode.setText(countryCodes.get(0).getCountryCode());
                // The Next button stays disabled until the mobile watcher sees text.
                disableButton(btnNextMobile);
            }



        } else {
            if (otpEnabled.equalsIgnoreCase("yes")) {
                ln_pw_form.setVisibility(View.VISIBLE);
                fm_Submit.setVisibility(View.VISIBLE);
                rlt_otp.setVisibility(View.GONE);
                disableButton(btnNextOTP);
            }
        }


        text_input_layout_old_pwd.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_old_pwd.setTypeface(AppUtils.loadMontserratLight(getContext()));
        text_input_layout_new_pwd.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_new_pwd.setTypeface(AppUtils.loadMontserratLight(getContext()));
        text_input_layout_verify_new_pwd.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_verify_new_pwd.setTypeface(AppUtils.loadMontserratLight(getContext()));
        tv_password_not_match.setTypeface(AppUtils.loadMontserratBold(getContext()));

        // Masks all three password fields regardless of input types set in the layout.
        txt_old_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        txt_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        txt_verify_new_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        txt_old_pwd.setHint(languageObj.getLogin().getOldPassword());
        txt_new_pwd.setHint(languageObj.getLogin().getNewPassword());
        txt_verify_new_pwd.setHint(languageObj.getLogin().getVerifyPassword());
        text_input_layout_old_pwd.setHint(languageObj.getLogin().getOldPassword());
        text_input_layout_new_pwd.setHint(languageObj.getLogin().getNewPassword());
        text_input_layout_verify_new_pwd.setHint(languageObj.getLogin().getVerifyPassword());

        // Submit starts disabled; the password watchers enable it once areFieldsFilled is true.
        disableButton(btnNextCP);
    }

    private void disableButton(Button btn) {
        btn.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
        btn.setEnabled(false);
    }

    /**
     * Checks in order and stops at the first failure: both fields filled, fields equal (inline
     * notice only, no dialog), pattern, then new differs from old. The pattern needs a lowercase
     * letter, an uppercase letter, a digit and at least 8 letters or digits only: "Passw0rd"
     * passes, "password1" lacks an uppercase letter, "Pass w0rd" has a space.
     */
    private boolean validateNewPassword(String newPassword, String verifyPassword) {
        if (newPassword.isEmpty() || verifyPassword.isEmpty()) {
            AppUtils.showErrorDialog(getActivity(), "Error", "New password is required", "OK", null);
            return false;
        } else if (!newPassword.equals(verifyPassword)) {
            tv_password_not_match.setVisibility(View.VISIBLE);
            return false;
        } else if (!newPassword.matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)[a-zA-Z\\d]{8,}$")) {
            AppUtils.showErrorDialog(getActivity(), "Error", "Please note that the new password does not meet the password requirement as follows:" + "\n" + "\u2022 a minimum of 8 characters" + "\n" +
                    "\u2022 contains at least 1 uppercase character, 1 lowercase character and a number value" + "\n" + "\u2022 special characters are not allowed", "OK", null);
            return false;
        } else if (txt_new_pwd.getText().toString().equals(txt_old_pwd.getText().toString())) {
            AppUtils.showErrorDialog(getActivity(), "Invalid Password", "New password cannot be the same as the old password.", "OK", null);
            return false;
        }
        return true;
    }

    private void enableButton(Button btn) {
        btn.setEnabled(true);
        btn.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp_new);
    }

    /**
     * Adds HomeFragment on top of R.id.frame instead of replacing, and first sets the "dialog"
     * preference to "false".
     */
    private void navigateToHome() {
        Fragment fr = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), dialogPrefKey, "false");
        androidx.fragment.app.FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.add(R.id.frame, fr);
        fm.commit();
    }

    /**
     * Marks the user logged out and forgets the notification-dialog flag, then starts
     * LoginActivity in a cleared new task and finishes the host so back cannot return here.
     */
    private void logoutToLogin() {
        PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
        PrefUtils.remove(getActivity().getApplicationContext(), "is_notification_dialog_shown");
        final Intent intent = new Intent(getActivity().getBaseContext(),
                LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Only builds the receiver and filter; onResume registers them, so this must run in
     * onCreateView before the first onResume. A received code is shown as a toast and is not put
     * into etOTP.
     */
    private void registerSmsReceiver() {
        smsIntentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);

        smsReceiver = new SmsRetrieverReceiver();
        smsReceiver.setListener(new SmsRetrieverReceiver.OnSmsCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                Toast.makeText(getContext(), code, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the Play services SMS Retriever so a matching message can be delivered to the
     * receiver; skipped when the fragment has no context.
     */
    private void startSmsRetriever() {
        if (getContext() != null) {
            SmsRetriever.getClient(getContext()).startSmsRetriever();
        }
    }

    /**
     * Unlike validateNewPassword, every check runs and each failure opens its own dialog, so
     * several can stack. The old password is compared with storedDobPass on the device, not by the
     * server.
     */
    private boolean validatePasswordFields() {
        boolean isValid = true;

        if (txt_old_pwd.getText().toString().equals("")) {
            AppUtils.showErrorDialog(getContext(), "", languageObj.getChangepassword().getProvideoldpassword(), languageObj.getCustomTranslation().getOk(), null);
            isValid = false;
        } else if (!txt_old_pwd.getText().toString().equals(storedDobPass)) {
            AppUtils.showErrorDialog(getContext(), "", "Current password is incorrect", languageObj.getCustomTranslation().getOk(), null);
            isValid = false;
        }
        if (txt_new_pwd.getText().toString().equals("")) {
            AppUtils.showErrorDialog(getContext(), "", languageObj.getChangepassword().getProvidenewpassword(), languageObj.getCustomTranslation().getOk(), null);
            isValid = false;
        }
        if (!txt_new_pwd.getText().toString().equals(txt_verify_new_pwd.getText().toString())) {
            AppUtils.showErrorDialog(getContext(), "", languageObj.getChangepassword().getNewverifymatch(), languageObj.getCustomTranslation().getOk(), null);
            isValid = false;
        }
        // The length message needs both fields under 6 characters; e.g. "abc" and "abcdef" trigger
        // the mismatch message but not this one.
        if (txt_new_pwd.getText().toString().length() < 6 &&
                txt_verify_new_pwd.getText().toString().length() < 6) {
            AppUtils.showErrorDialog(getContext(), "", "Password should be atleast 6 characters long", languageObj.getCustomTranslation().getOk(), null);
            isValid = false;
        }

        return isValid;
    }

    /**
     * All three password fields must hold text; used only to enable btnNextCP.
     */
    private boolean areFieldsFilled() {
        return !txt_old_pwd.getText().toString().equals("") &&
                !txt_new_pwd.getText().toString().equals("") &&
                !txt_verify_new_pwd.getText().toString().equals("");
    }

    /**
     * Posts the encrypted values to updateRegPin in the order new, verify, old. A body containing
     * "Updated" finishes the change; "MAI_ERR" bodies map to a message; other successful bodies
     * end with only the progress dialog dismissed.
     */
    private void changePasswordRequest(MediHubApiService apiService, ProgressDialog progressDialog, String accessToken, String encOld, String encNew, String encVerify) {
        apiService.updateRegPin(accessToken, regTo, companyId, memberType, encNew, encVerify, encOld, "Howden")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        String errorMessage = t.getMessage();
                        t.printStackTrace();
                        Toast.makeText(getActivity(), "Server connection error. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String return_string = response.body();
                            if (return_string != null) {
                                if (return_string.contains("Updated")) {
                                    // Records that the member's mobile is captured, so a later
                                    // login can skip the mobile step.
                                    sessionManager.markMobileNumberCaptured(regTo);
                                    // Saves the plain new password as the local reference that
                                    // validatePasswordFields checks next time.
                                    PrefUtils.putString(getActivity(), "dobandpass", txt_new_pwd.getText().toString());
                                    PrefUtils.putString(getActivity(), "change_pwd_from_login", "no");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle("Success");
                                    builder.setCancelable(false);
                                    builder.setMessage("Password Successfully Updated");
                                    // The dialog is not cancelable, so only OK continues: the
                                    // login path goes to the PDPA prompt, the in-app path back
                                    // home.
                                    builder.setPositiveButton(languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (fromLogin) {
                                                showPdpaPrompt();
                                            } else {
                                                navigateToHome();
                                            }
                                        }
                                    });
                                    builder.show();
                                } else if (return_string.contains("MAI_ERR")) {
                                    String errorMessage = "Server connection error. Please try again.";
                                    // Codes 001 to 003 share one message; an unlisted MAI_ERR code
                                    // keeps the generic connection text.
                                    if (return_string.contains("MAI_ERR001")
                                            || return_string.contains("MAI_ERR002")
                                            || return_string.contains("MAI_ERR003")) {
                                        errorMessage = "Invalid parameter";
                                    } else if (return_string.contains("MAI_ERR004")) {
                                        errorMessage = "Invalid employee";
                                    } else if (return_string.contains("MAI_ERR005")) {
                                        errorMessage = "Invalid entity";
                                    }
                                    AppUtils.showErrorDialog(getActivity(), "Error", errorMessage, languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                AppUtils.showErrorDialog(getActivity(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getActivity(), "Error", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    // The three encryption callbacks arrive separately; the request is sent once all are present
    private void onOldPwdEncrypted(String accessToken, String encOld) {
        // evaluateJavascript hands back the JS result encoded as JSON, so a string result abc
        // arrives as "abc" with quotes; removing them leaves the raw value.
        encOldPwd = encOld.replaceAll("\"", "");
        // Whichever of the three callbacks arrives last finds all values present; the guard keeps
        // a second pass from sending again.
        if (encOldPwd != null && encNewPwd != null && encVerifyPwd != null && requestGuard == 0) {
            requestGuard++;
            sendCredentials(accessToken, encOldPwd, encNewPwd, encVerifyPwd);
        }
    }

    private void onNewPwdEncrypted(String accessToken, String encNew) {
        // Same store-and-check step as onOldPwdEncrypted, for the new password.
        encNewPwd = encNew.replaceAll("\"", "");
        if (encOldPwd != null && encNewPwd != null && encVerifyPwd != null && requestGuard == 0) {
            requestGuard++;
            sendCredentials(accessToken, encOldPwd, encNewPwd, encVerifyPwd);
        }
    }

    private void onVerifyPwdEncrypted(String accessToken, String encVerify) {
        // Same store-and-check step, for the confirmation password.
        encVerifyPwd = encVerify.replaceAll("\"", "");
        if (encOldPwd != null && encNewPwd != null && encVerifyPwd != null && requestGuard == 0) {
            requestGuard++;
            sendCredentials(accessToken, encOldPwd, encNewPwd, encVerifyPwd);
        }
    }

    /**
     * Enables JavaScript and DOM storage for the asset page. The Java bridge is added only below
     * API 19, where evaluateJavascript is missing and results must come back through
     * RsaJsInterface.
     */
    private void setupRsaWebView() {
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient());
        if (Build.VERSION.SDK_INT < 19) {
            mWebview.addJavascriptInterface(new RsaJsInterface(), "RSAJsInterface");
        }
        mWebview.loadUrl("file:///android_asset/rsa.html");
    }

    /**
     * Wires every button. For btnNextCP, validateNewPassword runs first; the login and OTP flags
     * then choose between registering a mobile, going to the OTP step, or changing the password at
     * once.
     */
    private void onClick() {
        btnNextCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateNewPassword(txt_new_pwd.getText().toString(), txt_verify_new_pwd.getText().toString())) {
                    if (fromLogin) {
                        // Without a captured mobile the number from the mobile step is registered
                        // first; submitPasswordForOtp then opens the OTP step.
                        if (mobileCaptured.equals("no")) {
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                if (validatePasswordFields()) {
                                    submitPasswordChangeOtp(fullMobileNumber);
                                }
                            } else {
                                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // With a captured mobile the form switches straight to the OTP step;
                            // validatePasswordFields is not run on this path.
                            ln_pw_form.setVisibility(View.GONE);
                            fm_Submit.setVisibility(View.GONE);
                            rlt_otp.setVisibility(View.VISIBLE);
                            txt_title_one_time.setVisibility(View.VISIBLE);
                            fm_otp.setVisibility(View.VISIBLE);
                            fm_resend.setVisibility(View.VISIBLE);
                            ll_bottom_otp.setVisibility(View.VISIBLE);
                            sendOtp();
                        }
                    } else {
                        if (otpEnabled.equalsIgnoreCase("yes")) {
                            // In-app with OTP enabled: the local checks must pass before the code
                            // is requested; verifyOtpRequest later starts the change.
                            if (validatePasswordFields()) {
                                ln_pw_form.setVisibility(View.GONE);
                                fm_Submit.setVisibility(View.GONE);
                                rlt_otp.setVisibility(View.VISIBLE);
                                txt_title_one_time.setVisibility(View.VISIBLE);
                                fm_otp.setVisibility(View.VISIBLE);
                                fm_resend.setVisibility(View.VISIBLE);
                                ll_bottom_otp.setVisibility(View.VISIBLE);
                                sendOtp();
                            }
                        } else {
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                if (validatePasswordFields()) {
                                    // Without OTP the change starts at once, with the same
                                    // argument set-up as verifyOtpRequest.
                                    String so_access = PrefUtils.getString(getActivity(), "id");
                                    String oldPWD = txt_old_pwd.getText().toString();
                                    String newPWD = txt_new_pwd.getText().toString();
                                    String verifyPWD = txt_verify_new_pwd.getText().toString();
                                    newPassword = txt_new_pwd.getText().toString();
                                    verifyNewPwd = txt_verify_new_pwd.getText().toString();
                                    oldPwd = txt_old_pwd.getText().toString();
                                    changePassword(so_access, oldPWD, newPWD, verifyPWD, 0);
                                }
                            } else {
                                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        btnBackCP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In-app, back goes home; from login without a captured mobile it returns to
                // mobile entry; from login with one it logs out.
                if (!fromLogin) {
                    navigateToHome();
                } else if (mobileCaptured.equals("no")) {
                    rlt_otp.setVisibility(View.VISIBLE);
                    tv_otp_mobile.setVisibility(View.VISIBLE);
                    fm_mobile.setVisibility(View.VISIBLE);
                    ll_bottom_mob.setVisibility(View.VISIBLE);
                    ln_pw_form.setVisibility(View.GONE);
                    fm_Submit.setVisibility(View.GONE);
                } else {
                    logoutToLogin();
                }
            }
        });

        editCountryCode.setOnClickListener(view -> showCountryPicker(view));

        btnNextMobile.setOnClickListener(view -> onNextMobileClick(view));

        btnBackMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutToLogin();
            }
        });

        // Requests a new code, clears the typed one and disables Submit until the watcher sees new
        // text.
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
                etOTP.setText("");
                disableButton(btnNextOTP);
            }
        });
        // Returns from the OTP step to the password form without touching a request that may be in
        // flight.
        btnBackOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ln_pw_form.setVisibility(View.VISIBLE);
                fm_Submit.setVisibility(View.VISIBLE);
                rlt_otp.setVisibility(View.GONE);
                txt_title_one_time.setVisibility(View.GONE);
                fm_otp.setVisibility(View.GONE);
                fm_resend.setVisibility(View.GONE);
                ll_bottom_otp.setVisibility(View.GONE);
            }
        });

        btnNextOTP.setOnClickListener(view -> onNextOtpClick(view));
    }

    /**
     * Fetches the PDPA text for the member. A body containing "$$" is cut at the first one, so
     * "<p>Terms</p>$$x" gives "<p>Terms</p>"; a null body, a body without it, or an HTTP error
     * uses the built-in HTML. A network failure shows an error and opens no dialog.
     */
    private void requestPdpaStatement(MediHubApiService apiService, ProgressDialog progressDialog, String accessToken) {
        apiService.getPdpaDeclaration(accessToken, regTo, companyId, memberType, "Howden").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String errorMessage = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String return_string;
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    return_string = response.body();
                    if (return_string != null && return_string.contains("$$")) {
                        return_string = return_string.split(Pattern.quote("$$"))[0];
                    } else {
                        return_string = "Please click <u><a href='https://www.insurer.example/files/pdpa-statement.pdf' target='_self'>here</a></u> for the PDPA Statement for MediHub<br><br>I <u>confirm</u> I have read and understand the contents of the PDPA Statement for MediHub";

                    }
                } else {
                    progressDialog.dismiss();
                    return_string = "Please click <u><a href='https://www.insurer.example/files/pdpa-statement.pdf' target='_self'>here</a></u> for the PDPA Statement for MediHub<br><br>I <u>confirm</u> I have read and understand the contents of the PDPA Statement for MediHub";
                }
                showPdpaDialog(getContext(), return_string);

            }
        });
    }

    /**
     * The adapter's rows handle their own clicks, so no dialog click listener is passed; the
     * dialog is kept so a row can cancel it.
     */
    private void showCountryPicker(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new CountryCodeAdapter(), null);
        countryDialog = builder.show();
    }

    /**
     * An empty number shows the required hint and focuses the field; otherwise the full number is
     * stored and the password form is shown.
     */
    private void onNextMobileClick(View view) {
        if (editMobile.getText().toString().length() == 0) {
            AppUtils.showHintError(getContext(), editMobile, languageObj.getCustomTranslation().getRequireMobileNumber(), true);
            focusAndShowKeyboard(editMobile);
        } else {
            fullMobileNumber = editCountryCode.getText().toString() + editMobile.getText().toString();
            ln_pw_form.setVisibility(View.VISIBLE);
            fm_Submit.setVisibility(View.VISIBLE);
            rlt_otp.setVisibility(View.GONE);
            tv_otp_mobile.setVisibility(View.GONE);
            fm_mobile.setVisibility(View.GONE);
            ll_bottom_mob.setVisibility(View.GONE);
        }
    }

    /**
     * An empty code shows the required hint and focuses the field; otherwise the code is stored
     * and sent for verification.
     */
    private void onNextOtpClick(View view) {
        if (etOTP.getText().toString().length() == 0) {
            AppUtils.showHintError(getContext(), etOTP, languageObj.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
            focusAndShowKeyboard(etOTP);
        } else {
            otpCode = etOTP.getText().toString();
            verifyOtpCode(otpCode);
        }
    }

    /**
     * Opens this app's system details page so the user can grant location, flagging onResume to
     * retry the OTP request.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        returnedFromSettings = true;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);

    }

    /**
     * Bridge object registered as "RSAJsInterface" below API 19; rsa.html calls receiveRSAKey with
     * a "<tag>-<value>" string for each password. JavascriptInterface methods run on a WebView
     * background thread, not the UI thread.
     */
    class RsaJsInterface {
        public RsaJsInterface() {
            timber.log.Timber.tag("RSAJsInterface").d("Interface construct...");
        }

        @JavascriptInterface
        public void receiveRSAKey(String enc) {
            timber.log.Timber.tag("RSAJsInterface").d("Received value...%s", enc);
            onRsaKeyReceived(enc);
        }
    }

    /**
     * Lists countryCodes by position; each row shows "<code> <name>", e.g. "+60 Malaysia".
     */
    private class CountryCodeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return countryCodes.size();
        }

        @Override
        public Object getItem(int position) {
            return countryCodes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            // Inflates a row only when no recycled view is supplied; the text and click listener
            // are reset for every position.
            if (convertView == null) {

                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.custom_dialog_filter, null);

            }


            final TextView spinner_txt =
                    (TextView) convertView.findViewById(R.id.txt_filter);

            spinner_txt.setText(countryCodes.get(position).getCountryCode() + " " + countryCodes.get(position).getCountryName());

            spinner_txt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Puts the chosen prefix into editCountryCode and closes the dialog kept by
                    // showCountryPicker.
                    editCountryCode.setText(countryCodes.get(position).getCountryCode());
                    notifyDataSetChanged();
                    countryDialog.cancel();

                }

            });

            return convertView;
        }
    }

    /**
     * Full-screen offer to enable one-touch login. "Next time" switches to a promo message with
     * its own OK, which saves touch as "cancel"; the main OK saves "ok"; both go home.
     */
    private void showTouchLoginDialog() {
        touchDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        touchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window animations have to be set before show to apply to the opening.
        touchDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        touchDialog.show();
        // Content is set after show, and the views below are looked up only afterwards.
        touchDialog.setContentView(R.layout.dialog_touch_chid);
        FrameLayout fl_next = (FrameLayout) touchDialog.findViewById(R.id.fm_touch_next);
        FrameLayout fl_promo_ok = (FrameLayout) touchDialog.findViewById(R.id.fm_promo_ok);
        FrameLayout fl_touch_ok = (FrameLayout) touchDialog.findViewById(R.id.fm_touch_ok);
        ProportionalImageView img_touch_logo = (ProportionalImageView) touchDialog.findViewById(R.id.img_touch_logo);

        TextView txt_promo = (TextView) touchDialog.findViewById(R.id.txt_promo);
        TextView txt_ok = (TextView) touchDialog.findViewById(R.id.txt_next_ok);
        LinearLayout ln_touch = (LinearLayout) touchDialog.findViewById(R.id.ln_touch);
        TextView title_one_touch_login = (TextView) touchDialog.findViewById(R.id.title_one_touch_login);
        TextView about_one_touch_login = (TextView) touchDialog.findViewById(R.id.about_one_touch_login);
        TextView txt_touch_ok = (TextView) touchDialog.findViewById(R.id.txt_touch_ok);
        TextView txt_touch_next = (TextView) touchDialog.findViewById(R.id.txt_next_time);
        LinearLayout ln_touch_ok = (LinearLayout) touchDialog.findViewById(R.id.ln_touch_ok);
        LinearLayout ln_touch_next = (LinearLayout) touchDialog.findViewById(R.id.ln_touch_next);

        if (themeObj != null && themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty()) {
            ln_touch_ok.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

            StateListDrawable strokeDrawablee = (StateListDrawable) ln_touch_next.getBackground();
            AppUtils.setStrokeColor(getActivity(), strokeDrawablee, themeObj.getPrimaryColor(), 1);
            txt_touch_next.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
        }

        txt_touch_next.setText(languageObj.getCustomTranslation().getNexttime());
        txt_touch_ok.setText(languageObj.getCustomTranslation().getOk());
        title_one_touch_login.setText(languageObj.getCustomTranslation().getOneTouchLogin());
        about_one_touch_login.setText(languageObj.getCustomTranslation().getAboutOneTouchLogin());
        txt_promo.setText(languageObj.getCustomTranslation().getNotChooseOneTouchLogin());
        keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        }
        // On API 23+ the method stops here, before any button gets a listener, unless
        // USE_FINGERPRINT is granted; without fingerprint hardware it also goes home but keeps
        // wiring the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                Toast.makeText(getActivity().getApplicationContext(), "Your device doesn't support fingerprint authentication", Toast.LENGTH_SHORT).show();
                navigateToHome();

            }
        }

        fl_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the login explanation and shows the promo text with its OK button in its
                // place.
                img_touch_logo.setVisibility(View.GONE);
                title_one_touch_login.setVisibility(View.GONE);
                about_one_touch_login.setVisibility(View.GONE);
                txt_ok.setText(languageObj.getCustomTranslation().getOk());

                txt_promo.setVisibility(View.VISIBLE);
                fl_promo_ok.setVisibility(View.VISIBLE);
                ln_touch.setVisibility(View.GONE);
            }
        });

        fl_promo_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                touchDialog.dismiss();
                navigateToHome();
                PrefUtils.putString(getActivity(), touchPrefKey, "cancel");

            }
        });

        fl_touch_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                touchDialog.dismiss();
                navigateToHome();
                PrefUtils.putString(getActivity(), touchPrefKey, "ok");
            }
        });

        touchDialog.show();

    }

    // Encrypts the passwords through the RSA script loaded in the hidden WebView
    public void encryptCredentials(String accessToken, String oldPWD, String newPWD, String verifyPWD, int isExisting, String randomNumber) {
        // From API 19 each password goes through evaluateJavascript with its own callback; the
        // three callbacks fill the shared fields and whichever comes last sends. Older devices use
        // javascript: URLs and the bridge.
        if (Build.VERSION.SDK_INT >= 19) {
            requestGuard = 0;
            // The script built is "(function() { return getRsaKeyReturn('<random>','<password>');
            // })();"; the random id from changePassword is the first argument in all three calls.
            mWebview.evaluateJavascript("(function() { return " + "getRsaKeyReturn('" + randomNumber + "'" + "," + "'" + oldPWD + "'); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            onOldPwdEncrypted(accessToken, s);
                        }
                    });
            mWebview.evaluateJavascript("(function() { return" +
                            " getRsaKeyReturn('" + randomNumber + "'" + "," + "'" + newPWD + "'); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            onNewPwdEncrypted(accessToken, s);
                        }
                    });
            mWebview.evaluateJavascript("(function() { return" +
                            " getRsaKeyReturn('" + randomNumber + "'" + "," + "'" + verifyPWD + "'); })();",
                    new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                            onVerifyPwdEncrypted(accessToken, s);
                        }
                    });
        } else {
            // The token is kept in pendingProvider because the bridge callback cannot capture it;
            // each call carries a tag so onRsaKeyReceived knows which field the result belongs to.
            pendingProvider = accessToken;
            mWebview.loadUrl("javascript:getRsaKeyWithInterfaceAndKey" +
                    "(" + "'" + randomNumber + "'" + "," + "'" + oldPWD + "'" + "," + "'" + oldPwdTag +
                    "'" + ")");
            mWebview.loadUrl("javascript:getRsaKeyWithInterfaceAndKey" + "(" + "'" + randomNumber +
                    "'" + "," + "'" + newPWD + "'" + "," + "'" + newPwdTag + "'" + ")");
            mWebview.loadUrl("javascript:getRsaKeyWithInterfaceAndKey" + "(" + "'" + randomNumber +
                    "'" + "," + "'" + verifyPWD + "'" + "," + "'" + newConfirmPwdTag + "'" + ")");
        }
    }

    // Values arrive as "<tag>-<encrypted value>" through the JS interface on old devices
    public void onRsaKeyReceived(String rawEnc) {
        // The value is split on '-', so "NewPwd-XYZ" gives tag "NewPwd" and value "XYZ"; only the
        // element after the first '-' is stored.
        if (Build.VERSION.SDK_INT < 20) {
            rawEnc = rawEnc.replaceAll("\"", "");
            String[] parts = rawEnc.split("-");
            if (parts.length > 0) {
                if (parts[0].equals(oldPwdTag)) {
                    encOldPwd = parts[1];
                } else if (parts[0].equals(newPwdTag)) {
                    encNewPwd = parts[1];
                } else if (parts[0].equals(newConfirmPwdTag)) {
                    encVerifyPwd = parts[1];
                }
                // This path has no requestGuard; pendingProvider is cleared right after the send.
                if (encOldPwd != null && encNewPwd != null && encVerifyPwd != null) {
                    sendCredentials(pendingProvider, encOldPwd, encNewPwd, encVerifyPwd);
                    pendingProvider = "";
                }

            }
        }
    }

    /**
     * Each condition must hold in turn: network, location permission, location enabled, and a
     * non-zero fix, before a token is fetched and the request sent. Missing permission asks for
     * it; location off shows the settings prompt after 500 ms.
     */
    public void sendOtp() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (AppUtils.hasLocationPermission(getContext())) {
                LocationTracker locationTracker = new LocationTracker(getContext());
                if (locationTracker.isLocationAvailable()) {
                    if (locationTracker.getLatitude() != 0.0 && locationTracker.getLongitude() != 0.0) {
                        ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());
                        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
                        // fetchMobToken hands a token to the lambda, which sends the request; the
                        // progress dialog is created first so the callbacks can dismiss it.
                        AppUtils.fetchMobToken(getContext(), regTo, accessToken -> sendOtpRequest(locationTracker, apiService, progressDialog, accessToken));
                    } else {
                        // No fix yet: checks again shortly, as the OTP screens do.
                        new Handler().postDelayed(() -> { if (isAdded()) sendOtp(); }, 500);
                    }
                } else {
                    // The delay puts the prompt on a later pass of the main loop rather than
                    // during the current call.
                    new Handler().postDelayed(() -> showLocationDialog(), 500);
                }

            } else {
                requestLocationPermissions();
            }
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs API 21 and a keyguardManager already set by showTouchLoginDialog or handleTouchSetup.
     * The result goes to the host activity with request code 1, not to this fragment.
     */
    public void confirmDeviceCredential() {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= 21) {
            intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        }
        if (intent != null) {
            getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * Checks connectivity, then fetches a token and registers the mobile number through
     * submitPasswordForOtp.
     */
    public void submitPasswordChangeOtp(String mobileNumber) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());
            MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
            AppUtils.fetchMobToken(getContext(), regTo, accessToken -> submitPasswordForOtp(apiService, mobileNumber, progressDialog, accessToken));
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An argument of 1 goes straight home. Otherwise, if touch login is not already "ok" or
     * touchMode is 1, the method sets the touch preferences and shows the dialog or goes home
     * depending on API level and fingerprint hardware; a status of "ok" also goes home.
     */
    public void handleTouchSetup(int i) {
        touchLoginStatus = PrefUtils.getString(getActivity().getApplicationContext(), touchPrefKey);
        if ((!touchLoginStatus.equals("ok") || touchMode == 1) && i != 1) {
            if (touchMode == 1) {
                PrefUtils.putString(getActivity(), isTouchPrefKey, "yes");
                PrefUtils.putString(getActivity(), firstPrefKey, "YES");
                showTouchLoginDialog();
            } else {
                // On API 23+ without fingerprint hardware, touch login is marked off and cancelled
                // before going home; with hardware the offer dialog is shown.
                keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                        if (fromLogin) {
                            PrefUtils.putString(getActivity(), firstPrefKey, "YES");
                        }
                        PrefUtils.putString(getActivity(), isTouchPrefKey, "no");
                        PrefUtils.putString(getActivity(), touchPrefKey, "cancel");
                        navigateToHome();
                    } else {
                        showTouchLoginDialog();
                        PrefUtils.putString(getActivity(), firstPrefKey, "YES");
                    }
                } else {
                    // Below API 23 touch is marked "yes" and the user goes home with no dialog.
                    PrefUtils.putString(getActivity(), isTouchPrefKey, "yes");
                    navigateToHome();
                }
            }
        } else {
            navigateToHome();
        }
    }

    /**
     * Connectivity check, then token, then verifyOtpRequest, which continues into the password
     * change when the server confirms the code.
     */
    public void verifyOtpCode(String code) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());
            MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
            AppUtils.fetchMobToken(getContext(), regTo, accessToken -> verifyOtpRequest(apiService, code, progressDialog, accessToken));
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Connectivity check, then token, then requestPdpaStatement, which always ends by opening the
     * PDPA dialog when a response arrives.
     */
    public void showPdpaPrompt() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());
            MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
            AppUtils.fetchMobToken(getContext(), regTo, accessToken -> requestPdpaStatement(apiService, progressDialog, accessToken));
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes a random id with IdGenerator.generateRandomId(256) and hands it with the three
     * passwords to encryptCredentials; userId reaches sendCredentials as its accessToken.
     */
    public void changePassword(String userId, String oldPwd, String newPwd,
                               String verifyPWD, int action) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            String randomId = IdGenerator.generateRandomId(256);
            encryptCredentials(userId, oldPwd,
                    newPwd, verifyPWD, action, randomId);
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The order matters: views are bound first, language and member data are loaded before
     * anything reads them, arguments set fromLogin and mobileCaptured before setupInitialViews,
     * and the receiver is built before onResume registers it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        ButterKnife.bind(this, v);
        MainActivity.currentFragment = this;
        // Pan mode keeps the focused field visible above the keyboard without resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        storedDobPass = PrefUtils.getString(getActivity(), "dobandpass");

        language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        // Language codes pick a raw JSON file; any other value, including an unknown code, falls
        // back to English.
        if (language.equals("SCN")) {
            langResId = R.raw.lang_scn;
        } else if (language.equals("TCN")) {
            langResId = R.raw.lang_tcn;
        } else if (language.equals("MAY")) {
            langResId = R.raw.lang_may;
        } else if (language.equals("TA")) {
            langResId = R.raw.lang_ta;
        } else {
            langResId = R.raw.lang_en;
        }
        langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        languageObj = new Gson().fromJson(langJson, LanguageRetunObj.class);
        sessionManager = RealmDbHelper.getInstance();
        memberList.addAll(sessionManager.getAllMembers());
        PrefUtils.getString(getActivity(), "position");
        // Each stored mobile user overwrites the fields, so the last one returned supplies regTo,
        // companyId, memberType, name, nric and the OTP flag.
        for (MobileUser mobileUser : sessionManager.queryMobileUsers()) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            memberType = mobileUser.getMembertype();
            userName = mobileUser.getName();
            nric = mobileUser.getNric();
            otpEnabled = mobileUser.getOTPEnabled();
        }
        backIcon = MainActivity.instance.findViewById(R.id.img_back);
        toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        Bundle args = getArguments();
        // When a bundle is passed it must contain from_login, because equalsIgnoreCase is called
        // on the value read.
        if (args != null) {
            String checkFromLogin = args.getString("from_login");
            if (checkFromLogin.equalsIgnoreCase("yes")) {
                fromLogin = true;
                // Entering from login resets the PDPA and OTP flags to "false" and marks the
                // change as login-driven until changePasswordRequest sets it back to "no".
                PrefUtils.putString(getActivity(), "change_pwd_from_login", "yes");
                PrefUtils.putString(getActivity(), "pdpaAccept", "false");
                PrefUtils.putString(getActivity(), "otpVerified", "false");

                if (args.getString("mobCaptured") != null) {
                    mobileCaptured = args.getString("mobCaptured");
                }
            } else {
                PrefUtils.putString(getActivity(), "change_pwd_from_login", "no");
            }
        } else {
            fromLogin = false;
            PrefUtils.putString(getActivity(), "change_pwd_from_login", "no");
        }

        applyThemeColors();
        loadRsaWebView();
        setupInitialViews();
        addTextWatchers();
        startSmsRetriever();
        registerSmsReceiver();
        onClick();
        return v;
    }

    /**
     * Destroys both WebViews and dismisses open dialogs, so nothing here outlives the fragment's
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mWebview != null) {
            mWebview.destroy();
        }
        if (mWebmask != null) {
            mWebmask.destroy();
        }
        if (touchDialog != null && touchDialog.isShowing()) {
            touchDialog.dismiss();
            touchDialog.cancel();
        }

        if (pdpaDialog != null && pdpaDialog.isShowing()) {
            pdpaDialog.dismiss();
            pdpaDialog.cancel();
        }
    }

    @Override
    public void onPause() {
        // Unregisters the SMS receiver registered in onResume, pairing each resume with a pause.
        super.onPause();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, coarse location, is checked; a denial shows a non-cancelable
        // dialog whose button opens app settings.
        if (requestCode == 20) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendOtp();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setTitle("Location Access Disabled");
                builder.setMessage("This app needs access to your location to check nearby available service");
                builder.setPositiveButton("Enable", (dialog, which) -> openAppSettings(dialog, which));
                builder.show();
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers the receiver built in onCreateView each time the fragment resumes.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(smsReceiver, smsIntentFilter);
        }
        // Retries the OTP request once after returning from a settings screen opened by this
        // fragment.
        if (returnedFromSettings) {
            returnedFromSettings = false;
            sendOtp();
        }
    }

    /**
     * Saves the incoming value as "prov", then fetches a fresh token for the update call, so
     * accessToken1, not accessToken, authorises the request.
     */
    public void sendCredentials(String accessToken, String oldPwd, String newPwd, String verifyPwd) {
        if (AppUtils.isNetworkAvailable(getContext())) {
            ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());
            PrefUtils.putString(getActivity().getApplicationContext(), "prov", accessToken);
            MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
            AppUtils.fetchMobToken(getContext(), regTo, accessToken1 -> changePasswordRequest(apiService, progressDialog, accessToken1, oldPwd, newPwd, verifyPwd));
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

}
