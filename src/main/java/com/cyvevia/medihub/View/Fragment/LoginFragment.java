/*
 * Signs the member in on the login screen. A typed login, or one-touch login through
 * FingerprintAuthCallback, calls loginWithRsa. That method fetches a mobile token and then runs
 * verifyMember, fetchAppTheme, fetchECards and fetchMembers in strict order, each started from the
 * previous callback and all using the same token. A theme failure only drops the theme, while a
 * failed verification, card request or expired account stops the chain with an error. userInfo,
 * memberList and mobileUser are package fields shared across these steps. checkPdpaAndLogin and
 * openMainActivity need mobileUser set before they run. onDestroyView cancels the fingerprint
 * helper and closes every dialog still showing.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Dialogs.TutorialDialog;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.AppThemeReturnObj;
import com.cyvevia.medihub.Model.ECardListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.FingerprintAuthCallback;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Login form hosted by LoginActivity: company ID, user ID and password, or one-touch login with a
 * fingerprint. A successful verification loads the theme, the e-cards and the member list;
 * MemberListCallback stores them and LoginRedirectTask picks the next screen (OTP dialog, forced
 * password change or checkPdpaAndLogin).
 */
public class LoginFragment extends Fragment implements OneTimePasswordFragment.OtpCallback {

    @BindView(R.id.lv_login)
    LinearLayout lv_login;
    @BindView(R.id.webview)
    WebView mWebview;
    @BindView(R.id.web_input)
    WebView mWebmask;
    @BindView(R.id.text_input_layout_login_member)
    TextView text_input_layout_login_member;
    @BindView(R.id.txt_login_member)
    EditText txt_login_member;
    @BindView(R.id.ll_password)
    LinearLayout ll_password;
    @BindView(R.id.text_input_layout_password)
    TextView text_input_layout_password;
    @BindView(R.id.txt_input_password)
    EditText txt_input_password;
    @BindView(R.id.ll_companyID)
    LinearLayout ll_companyID;
    @BindView(R.id.txt_front_company)
    TextView txt_front_company;
    @BindView(R.id.txt_input_company_id)
    EditText txt_input_company_id;
    @BindView(R.id.txt_forgot_company)
    TextView txt_forgot_company;
    @BindView(R.id.txt_forgot_password)
    TextView txt_forgot_password;
    @BindView(R.id.txt_login)
    TextView txt_login;
    @BindView(R.id.ib_fingerPrint)
    ImageButton ib_fingerPrint;
    @BindView(R.id.tutorial_title)
    TextView tutorial_title;
    @BindView(R.id.tutorial_title_1)
    TextView tutorial_title_1;
    @BindView(R.id.tutorial_title_2)
    TextView tutorial_title_2;
    @BindView(R.id.tutorial_message)
    TextView tutorial_message;
    @BindView(R.id.tutorial_message_2_1)
    TextView tutorial_message_2_1;
    @BindView(R.id.tutorial_message_2_2)
    TextView tutorial_message_2_2;
    @BindView(R.id.tutorial_message_2_3)
    TextView tutorial_message_2_3;
    @BindView(R.id.tutorial_message_2_4)
    TextView tutorial_message_2_4;
    @BindView(R.id.tutorial_message_2_5)
    TextView tutorial_message_2_5;
    @BindView(R.id.tutorial_message_2_6)
    TextView tutorial_message_2_6;
    @BindView(R.id.tutorial_message_2_7)
    TextView tutorial_message_2_7;
    @BindView(R.id.tutorial_message_3)
    TextView tutorial_message_3;
    @BindView(R.id.tutorial_message_4)
    TextView tutorial_message_4;
    @BindView(R.id.txt_view_tutorial)
    TextView txt_view_tutorial;

    /**
     * Read by LoginActivity for the device-credential result (request code 1).
     */
    public FingerprintAuthCallback fingerprintHelper;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;
    private Dialog fingerprintDialog;
    /**
     * True only during onDeviceCredentialConfirmed's call to onFingerprintClick, so the rebuilt
     * dialog goes straight to the helper's success step.
     */
    private boolean credentialConfirmed;

    // Shared with MemberListCallback and LoginRedirectTask.
    Handler handler = new Handler();
    Runnable hideRunnable;
    LanguageRetunObj languageObj;
    ProgressDialog progressDialog;
    /**
     * Cleared on each verified login before the new list is fetched. It is serialised into
     * MainActivity's extras.
     */
    ArrayList<MemberList> memberList = new ArrayList<>();
    /**
     * Read by checkPdpaAndLogin, showPdpaDialog and openMainActivity for the PDPA request ids, the
     * dialog's name and the MainActivity extras, so it must be set before checkPdpaAndLogin runs.
     */
    MobileUser mobileUser;
    /**
     * Parsed from the verification reply. Its RegTo, CompanyID and Membertype key the theme,
     * e-card and member-list requests.
     */
    MobileUser userInfo;
    /**
     * User id that last accepted the PDPA statement on this device. checkPdpaAndLogin compares it
     * ignoring case.
     */
    String pdpaAccepted = "";
    /**
     * Preference key whose value must be ok for the fingerprint button to show.
     */
    String touchStatusKey = "touch";

    private String isTouchKey = "isTouch";
    private String pdpaAcceptedKey = "pdpa_accepted_by";
    /**
     * Sent as the type of a typed login and saved under usertype.
     */
    private String userType = "employee";
    /**
     * Sent as the last argument of the verification, theme, e-card, member-list and PDPA requests.
     */
    private String buildInfo = "Howden";
    private Dialog pdpaDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Pans the window instead of resizing it when the keyboard opens, so the form keeps its
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Read once per view. The PDPA dialog's OK updates both the preference and this field.
        pdpaAccepted = PrefUtils.getString(getActivity().getApplicationContext(), pdpaAcceptedKey);

        // User IDs and company IDs are typed upper-case, as on the forgot-password screen.
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = new InputFilter.AllCaps();
        // The 30-character cap applies to the user id only; the company id gets no length limit.
        filterArray[1] = new InputFilter.LengthFilter(30);
        txt_login_member.setFilters(filterArray);
        txt_input_company_id.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        txt_input_password.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // The language must load first, because applyLanguage and the click setup read
        // languageObj.
        loadLanguage();
        applyLanguage();
        setupFingerprintButton();
        onClick();
        return view;
    }

    private void loadLanguage() {
        String language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int langResId;
        // Codes match exactly and case-sensitively; any other value falls back to English.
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
        String langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        languageObj = new Gson().fromJson(langJson, LanguageRetunObj.class);
    }

    private void applyLanguage() {
        text_input_layout_login_member.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_login_member.setTypeface(AppUtils.loadMontserratLight(getContext()));
        text_input_layout_password.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_input_password.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_front_company.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_input_company_id.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_login.setTypeface(AppUtils.loadMontserratBold(getContext()));
        txt_forgot_password.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_forgot_company.setTypeface(AppUtils.loadMontserratLight(getContext()));
        txt_view_tutorial.setTypeface(AppUtils.loadMontserratBold(getContext()));

        // Lets links in the tutorial title and message be tapped.
        tutorial_title.setMovementMethod(LinkMovementMethod.getInstance());
        tutorial_message.setMovementMethod(LinkMovementMethod.getInstance());

        text_input_layout_login_member.setText(languageObj.getLogin().getUserId());
        txt_login_member.setHint(languageObj.getLogin().getUserId());
        text_input_layout_password.setText(languageObj.getLogin().getPassword());
        txt_input_password.setHint(languageObj.getLogin().getPassword());
        txt_front_company.setText(languageObj.getLogin().getCompanyId());
        txt_input_company_id.setHint(languageObj.getLogin().getCompanyId());
        txt_login.setText(languageObj.getLogin().getLogin());

        SpannableString forgotPassword = new SpannableString(languageObj.getLogin().getForgotPassword());
        // Underlines the whole text of each forgot link.
        forgotPassword.setSpan(new UnderlineSpan(), 0, forgotPassword.length(), 0);
        txt_forgot_password.setText(forgotPassword);
        SpannableString forgotCompany = new SpannableString(languageObj.getLogin().getForgotCompanyId());
        forgotCompany.setSpan(new UnderlineSpan(), 0, forgotCompany.length(), 0);
        txt_forgot_company.setText(forgotCompany);
        txt_view_tutorial.setText(languageObj.getLogin().getViewTutorial());
    }

    /**
     * The fingerprint button shows only once one-touch login was accepted on this device and a
     * user id is stored for it.
     */
    private void setupFingerprintButton() {
        String touchStatus = PrefUtils.getString(getActivity().getApplicationContext(), touchStatusKey);
        String isTouch = PrefUtils.getString(getActivity().getApplicationContext(), isTouchKey);
        String storedId = PrefUtils.getString(getActivity().getApplicationContext(), "id");
        // The placeholder defaultValue and an empty id both count as no stored user.
        if (touchStatus.equals("ok") && isTouch.equals("yes") && !storedId.equals("defaultValue") && !storedId.isEmpty()) {
            ib_fingerPrint.setVisibility(View.VISIBLE);
        } else {
            ib_fingerPrint.setVisibility(View.GONE);
        }
    }

    private void onClick() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field error follows the current text, as on the forgot-password screen.
                AppUtils.showHintError(getContext(), txt_login_member, languageObj.getCustomTranslation().getRequiredUserID(), !txt_login_member.getText().toString().isEmpty());
                // One watcher on both fields re-evaluates both hint errors on each edit of either
                // field.
                AppUtils.showHintError(getContext(), txt_input_company_id, languageObj.getCustomTranslation().getRequireCompanyID(), !txt_input_company_id.getText().toString().isEmpty());
            }
        };
        txt_login_member.addTextChangedListener(watcher);
        txt_input_company_id.addTextChangedListener(watcher);

        txt_login.setOnClickListener(this::onLoginClick);
        ib_fingerPrint.setOnClickListener(this::onFingerprintClick);
        txt_forgot_password.setOnClickListener(this::onForgotPasswordClick);
        txt_forgot_company.setOnClickListener(this::onForgotCompanyClick);
        txt_view_tutorial.setOnClickListener(this::onTutorialClick);
    }

    private void onLoginClick(View view) {
        // The two ids are trimmed. The password is sent untrimmed, so leading or trailing spaces
        // count.
        String companyId = txt_input_company_id.getText().toString().trim();
        String userId = txt_login_member.getText().toString().trim();
        String password = txt_input_password.getText().toString();
        // The first empty field gets the error and the focus; nothing is sent.
        if (companyId.isEmpty()) {
            AppUtils.showHintError(getContext(), txt_input_company_id, languageObj.getCustomTranslation().getRequireCompanyID(), true);
            txt_input_company_id.requestFocus();
        } else if (userId.isEmpty()) {
            AppUtils.showHintError(getContext(), txt_login_member, languageObj.getCustomTranslation().getRequiredUserID(), true);
            txt_login_member.requestFocus();
        } else if (password.isEmpty()) {
            AppUtils.showErrorDialog(getContext(), "", "Please enter your password", languageObj.getCustomTranslation().getOk(), null);
            txt_input_password.requestFocus();
        } else {
            // Set on every typed attempt, even one that later fails.
            PrefUtils.putString(getActivity().getApplicationContext(), "is_logged_in_instead", "no");
            // loginType 0 marks typed credentials.
            loginWithRsa(userId, password, companyId, 0, userType);
        }
    }

    private void onForgotPasswordClick(View view) {
        Fragment fragment = new ForgotPasswordFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // add plus hide keeps this fragment and its typed text alive. Popping the back stack shows
        // it again unchanged.
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(LoginFragment.class.getName());
        transaction.commit();
    }

    private void onForgotCompanyClick(View view) {
        Bundle bundle = new Bundle();
        // The forgot-company page address goes to ForgotCompanyIDFragment under urlForgot.
        bundle.putString("urlForgot", "https://eclaim.example/eclaim/ForgotCompID.asp");
        Fragment fragment = new ForgotCompanyIDFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(LoginFragment.class.getName());
        transaction.commit();
    }

    private void onTutorialClick(View view) {
        TutorialDialog dialog = TutorialDialog.newInstance(getContext());
        // Request code 22 for the tutorial dialog's result.
        dialog.setTargetFragment(this, 22);
        dialog.show(getFragmentManager(), TutorialDialog.TAG);
    }

    private void onFingerprintClick(View view) {
        keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) getActivity().getSystemService(Context.FINGERPRINT_SERVICE);
        // Permission, service and hardware are checked on each tap. If any check fails, a toast is
        // shown and no dialog opens.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED
                || fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            Toast.makeText(getActivity().getApplicationContext(), "Your device doesn't support fingerprint authentication", Toast.LENGTH_SHORT).show();
            return;
        }
        fingerprintDialog = new Dialog(getActivity());
        fingerprintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fingerprintDialog.setContentView(R.layout.dialog_login_fingerprint);
        ImageView iconView = fingerprintDialog.findViewById(R.id.img_fingerprint_icon);
        TextView statusText = fingerprintDialog.findViewById(R.id.txt_fingerprint_status);
        TextView cancelText = fingerprintDialog.findViewById(R.id.txt_fingerprint_cancel);
        cancelText.setText(languageObj.getCancel());
        fingerprintHelper = new FingerprintAuthCallback(getActivity(), fingerprintDialog, this, fingerprintManager, iconView, statusText);
        cancelText.setOnClickListener(v -> {
            fingerprintHelper.cancelAuthentication();
            fingerprintDialog.dismiss();
        });
        // Any dismissal stops the helper from listening, whether by back, an outside tap or the
        // cancel text.
        fingerprintDialog.setOnDismissListener(dialog -> fingerprintHelper.cancelAuthentication());
        fingerprintDialog.show();
        // The confirmed-credential case is checked first, so a rebuilt dialog never starts a new
        // prompt.
        if (credentialConfirmed) {
            fingerprintHelper.onAuthenticationSucceeded(null);
        } else if (fingerprintHelper.isFingerprintAvailable()) {
            fingerprintHelper.authenticateIfAvailable(null);
        } else {
            // No enrolled finger: the device credential stands in for it. The dialog stays open:
            // the helper's success step runs on its views, then closes it.
            launchDeviceCredentialPrompt();
        }
    }

    /**
     * A device credential confirmed while LoginActivity was recreated: the dialog and helper are
     * built again, without a new prompt, and the helper logs in.
     */
    public void onDeviceCredentialConfirmed() {
        credentialConfirmed = true;
        onFingerprintClick(null);
        // The flag is reset at once, so a later tap on the button goes through the normal checks.
        credentialConfirmed = false;
    }

    /**
     * The result comes back to LoginActivity.onActivityResult as request code 1.
     */
    public void launchDeviceCredentialPrompt() {
        if (keyguardManager == null) {
            keyguardManager = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        }
        Intent intent = null;
        // Below API 21 no intent is made. The intent is also null when the device has no secure
        // lock screen. In either case nothing is launched and the fingerprint dialog stays open.
        if (Build.VERSION.SDK_INT >= 21) {
            intent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        }
        if (intent != null) {
            // Launched through the activity rather than the fragment, so request code 1 reaches
            // the activity unchanged.
            getActivity().startActivityForResult(intent, 1);
        }
    }

    /**
     * Verifies the credentials (MobApp_Verification_N), then loads the theme, the e-cards and the
     * member list. loginType is 1 for a fingerprint login and 0 for typed credentials; it is
     * handed on to checkPdpaAndLogin or the OTP dialog.
     */
    public void loginWithRsa(String userId, String password, String companyId, int loginType, String type) {
        // With no network there is only a toast: no progress dialog and no request.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            return;
        }
        // This dialog stays up across the whole chain; each failure branch here dismisses it.
        progressDialog = AppUtils.createProgressDialog(getContext());
        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
        // verifyMember runs in the token callback, and the same token is passed down to every
        // later request.
        AppUtils.fetchMobToken(getContext(), userId, token -> verifyMember(apiService, token, userId, password, companyId, loginType, type));
    }

    private void verifyMember(MediHubApiService apiService, String token, String userId, String password, String companyId, int loginType, String type) {
        apiService.verifyMember(token, userId, companyId, password, type, buildInfo).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A reply arriving after the fragment left is dropped; onDestroyView has already
                // closed the progress dialog.
                if (!isAdded()) {
                    return;
                }
                String body = response.body();
                if (!response.isSuccessful() || body == null) {
                    dismissProgress();
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                } else if (body.contains("MAI_ERR")) {
                    dismissProgress();
                    String[] errorMessage = body.split(":");
                    // The shown text is the part after the first colon, up to any second colon, or
                    // the whole body if there is no colon. Example: "MAI_ERR001:Invalid password"
                    // shows "Invalid password".
                    AppUtils.showErrorDialog(getContext(), "Error", errorMessage.length > 1 ? errorMessage[1] : body, languageObj.getCustomTranslation().getOk(), null);
                } else {
                    // Only the part before the first $$ is the record. The limit of -1 keeps empty
                    // fields, so indexes stay aligned. Example: "A::::C$$x" gives fields A, "" and
                    // C.
                    String[] fields = body.split(Pattern.quote("$$"))[0].split("::", -1);
                    userInfo = parseUserInfo(fields);
                    // Credentials are saved on every successful verification, before the later
                    // requests, so they stay saved even if a later step fails.
                    saveCredentials(userId, password, companyId, type);
                    // The previous user's members, patient, theme and mobile user are dropped
                    // before this user's are stored.
                    RealmDbHelper.getInstance().clearCachedData();
                    memberList.clear();
                    // Index 8 is CompanyName, which parseUserInfo skips; it is passed down the
                    // chain as an argument instead.
                    String companyName = field(fields, 8);
                    fetchAppTheme(apiService, token, userId, companyName, companyId, loginType);
                }
            }
        });
    }

    /**
     * The verification reply is one "::"-separated record:
     * RegTo::CompanyID::Membertype::Name::Nric::OTPEnabled::DefaultPIN::MobNoCaptured::CompanyName::
     * ClinicTag::Rtime (missing trailing fields read as ""). Rtime is the previous login time.
     */
    private MobileUser parseUserInfo(String[] fields) {
        MobileUser user = new MobileUser();
        user.setRegTo(field(fields, 0));
        user.setCompanyID(field(fields, 1));
        user.setMembertype(field(fields, 2));
        user.setName(field(fields, 3));
        user.setNric(field(fields, 4));
        user.setOTPEnabled(field(fields, 5));
        user.setDefaultPIN(field(fields, 6));
        user.setMobNoCaptured(field(fields, 7));
        user.setClinicTag(field(fields, 9));
        user.setRtime(field(fields, 10));
        return user;
    }

    private String field(String[] fields, int index) {
        // Returns a trimmed field, or "" when the record is too short. Example: index 10 on a
        // 9-field array gives "".
        return fields.length > index ? fields[index].trim() : "";
    }

    /**
     * Keeps what one-touch login needs (FingerprintAuthCallback): the last credentials, and up to
     * two accounts as user_1 and user_2.
     */
    private void saveCredentials(String userId, String password, String companyId, String type) {
        Context context = getActivity().getApplicationContext();
        // The last successful credentials replace any earlier ones in these four keys.
        PrefUtils.putString(context, "id", userId);
        PrefUtils.putString(context, "dobandpass", password);
        PrefUtils.putString(context, "company_id", companyId);
        PrefUtils.putString(context, "usertype", type);
        String user1 = PrefUtils.getString(context, "user_1");
        // Slot 1 is taken when it is still defaultValue or already holds this user, and it then
        // also gets the password, company and type. Any other user goes to user_2 with the id
        // only. Example: with user_1 = A, a login as B stores user_2 = B and leaves A's slot as it
        // was.
        if (user1.equalsIgnoreCase("defaultValue") || user1.equalsIgnoreCase(userId)) {
            PrefUtils.putString(context, "user_1", userId);
            PrefUtils.putString(context, "user1_pwd", password);
            PrefUtils.putString(context, "user1_company_id", companyId);
            PrefUtils.putString(context, "user1_type", type);
        } else {
            PrefUtils.putString(context, "user_2", userId);
        }
        // One-touch login (the drawer's Touch ID entry, the fingerprint button) is offered on a
        // device with a fingerprint sensor the app may use.
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        boolean sensor = ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED
                && manager != null && manager.isHardwareDetected();
        // Recomputed on every login, so the stored yes or no follows the current permission and
        // hardware.
        PrefUtils.putString(context, isTouchKey, sensor ? "yes" : "no");
    }

    private void fetchAppTheme(MediHubApiService apiService, String token, String userId, String companyName, String companyId, int loginType) {
        String apiKey = PrefUtils.getConstant(getContext(), PrefUtils.API_KEY);
        String encKey = PrefUtils.getConstant(getContext(), PrefUtils.API_ENCRYPTION_KEY);
        // Signs a fixed label with the date appended, using the configured encryption key. The
        // result goes with API_KEY.
        String secKey = SignatureUtils.hmacSha256Base64(SignatureUtils.appendDate("Examplesoft"), encKey);
        MediHubApiService svcService = ApiClients.getSvcClient().create(MediHubApiService.class);
        svcService.getAppTheme(token, "004", userInfo.getRegTo(), userInfo.getCompanyID(), userInfo.getMembertype(), apiKey, secKey, buildInfo)
                .enqueue(new Callback<AppThemeReturnObj>() {
                    @Override
                    public void onFailure(Call<AppThemeReturnObj> call, Throwable t) {
                        // Without a theme the app keeps its default colours.
                        Timber.d("Theme not loaded: %s", t.getMessage());
                        fetchECards(apiService, token, userId, companyName, companyId, null, loginType);
                    }

                    @Override
                    public void onResponse(Call<AppThemeReturnObj> call, Response<AppThemeReturnObj> response) {
                        AppThemeObj themeObj = null;
                        if (response.isSuccessful() && response.body() != null) {
                            Gson gson = new Gson();
                            // Copies the reply into the AppThemeObj shape by writing it to JSON
                            // and reading it back; fields with matching names carry over.
                            themeObj = gson.fromJson(gson.toJson(response.body()), AppThemeObj.class);
                        }
                        // A failed or empty theme reply passes null, and the chain continues
                        // either way.
                        fetchECards(apiService, token, userId, companyName, companyId, themeObj, loginType);
                    }
                });
    }

    private void fetchECards(MediHubApiService apiService, String token, String userId, String companyName, String companyId, AppThemeObj themeObj, int loginType) {
        apiService.getECardList(token, userInfo.getRegTo(), userInfo.getCompanyID(), userInfo.getMembertype(), buildInfo).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!isAdded()) {
                    return;
                }
                ArrayList<ECardListItem> eCards = new ArrayList<>();
                String body = response.body();
                // An account without cards answers MAI_ERR005; its members are stored without a
                // card. MAI_ERR004 is an expired account.
                if (response.isSuccessful() && body != null && body.contains("MAI_ERR004")) {
                    dismissProgress();
                    AppUtils.showErrorDialog(getContext(), "Account Expired", "Please note that your MediHub account has expired. For enquiries, please contact the MediHub hotline.", languageObj.getCustomTranslation().getOk(), null);
                    return;
                }
                // Any other MAI_ERR, or an unsuccessful reply, leaves the card list empty while
                // member loading still goes on.
                if (response.isSuccessful() && body != null && !body.contains("MAI_ERR")) {
                    eCards = parseECards(body);
                }
                fetchMembers(apiService, token, userId, companyName, companyId, themeObj, loginType, eCards);
            }
        });
    }

    /**
     * Same record as the home screen reads: nric::name::..::..::cardImgUrl::cardType::cardRemarks::
     * companyName::..::totalDependents::customerId, then three fields per dependent (nric, name,
     * ..) at the end.
     */
    private ArrayList<ECardListItem> parseECards(String body) {
        ArrayList<ECardListItem> cards = new ArrayList<>();
        String[] fields = body.split("::", -1);
        // A record with fewer than 11 fields yields no cards at all.
        if (fields.length < 11) {
            return cards;
        }
        String cardImgUrl = fields[4];
        String cardType = fields[5];
        String cardRemarks = fields[6];
        String companyName = fields[7];
        cards.add(new ECardListItem(fields[0], fields[1], cardImgUrl, cardType, cardRemarks, companyName));
        int dependents = 0;
        try {
            // A missing or non-numeric count leaves dependents at 0, so only the principal's card
            // is returned.
            dependents = Integer.parseInt(fields[9].trim());
        } catch (NumberFormatException e) {
            Timber.d("No dependent count in e-card reply");
        }
        // Dependents are the last 3 × n fields. Example: 17 fields with a count of 2 start i at
        // 11, read 11/12 and then 14/15, and stop at 17. If the count claims more triples than fit
        // after index 10, i starts below 11 and no dependent is added.
        for (int i = fields.length - dependents * 3; dependents > 0 && i >= 11 && i + 1 < fields.length; i += 3) {
            // Dependents reuse the principal's card image, type, remarks and company.
            cards.add(new ECardListItem(fields[i], fields[i + 1], cardImgUrl, cardType, cardRemarks, companyName));
        }
        return cards;
    }

    private void fetchMembers(MediHubApiService apiService, String token, String userId, String companyName, String companyId, AppThemeObj themeObj, int loginType, ArrayList<ECardListItem> eCards) {
        // MemberListCallback receives everything gathered so far, plus this fragment for its next
        // steps.
        apiService.getMemberList(token, userInfo.getRegTo(), userInfo.getCompanyID(), userInfo.getMembertype(), buildInfo)
                .enqueue(new MemberListCallback(this, eCards, companyName, themeObj, userId, loginType, token, companyId));
    }

    private void dismissProgress() {
        // Does nothing once the fragment is no longer added.
        if (isAdded() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Signs the member in to the telemedicine call service with the registered-to id, so incoming
     * consult calls reach this device. The account token it returns is kept for the telemed
     * calls.
     */
    void loginWithToken(String regTo, String name) {
        // Nothing is sent without a registered-to id.
        if (regTo == null || regTo.isEmpty()) {
            return;
        }
        // The application context is captured up front, so the success callback can write the
        // token without going through the fragment.
        Context context = getActivity().getApplicationContext();
        sdk.rtm.call.LFManager.getInstance().login(regTo, new sdk.rtm.call.listener.LoginCallback() {
            @Override
            public void onLoginSuccess(sdk.rtm.call.TokenInfo result) {
                PrefUtils.putString(context, "accountToken", result.getAccountToken());
                Timber.d("Telemed login for %s", name);
            }

            @Override
            public void onLoginFailure(int code, String message) {
                Timber.d("Telemed login failed %s: %s", code, message);
            }
        });
    }

    /**
     * Last step of a login that needs no OTP (and of one whose OTP was just verified): a user
     * who accepted the PDPA statement on this device goes straight to MainActivity, anyone else
     * is shown the statement first.
     */
    void checkPdpaAndLogin(int loginType, String userId, String loginToken, String companyName, String companyId) {
        // The id match ignores case. This path also sets pdpaAccept to true before opening
        // MainActivity.
        if (pdpaAccepted.equalsIgnoreCase(userId)) {
            PrefUtils.putString(getActivity().getApplicationContext(), "pdpaAccept", "true");
            openMainActivity();
        } else if (AppUtils.isNetworkAvailable(getContext())) {
            ProgressDialog pdpaProgress = AppUtils.createProgressDialog(getContext());
            MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
            // The PDPA request is keyed by mobileUser's ids, not userInfo's.
            apiService.getPdpaDeclaration(loginToken, mobileUser.getRegTo(), mobileUser.getCompanyID(), mobileUser.getMembertype(), buildInfo)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            pdpaProgress.dismiss();
                            t.printStackTrace();
                            AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            pdpaProgress.dismiss();
                            if (!isAdded()) {
                                return;
                            }
                            String text = response.body();
                            if (response.isSuccessful() && text != null && text.contains("$$")) {
                                // The HTML is the text before the first $$. A reply without $$, or
                                // a failed one, shows the built-in statement instead.
                                text = text.split(Pattern.quote("$$"))[0];
                            } else {
                                text = "Please click <u><a href='https://www.insurer.example/files/pdpa-statement.pdf' target='_self'>here</a></u> for the PDPA Statement for MediHub<br><br>I <u>confirm</u> I have read and understand the contents of the PDPA Statement for MediHub";
                            }
                            showPdpaDialog(userId, text);
                        }
                    });
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    private void showPdpaDialog(String userId, String htmlContent) {
        pdpaDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        pdpaDialog.setCancelable(true);
        pdpaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pdpaDialog.setContentView(R.layout.dialog_pdpa_after_otp);
        WebView webView = pdpaDialog.findViewById(R.id.webView);
        CheckBox cbAccept = pdpaDialog.findViewById(R.id.cb_accept);
        ImageView imgClose = pdpaDialog.findViewById(R.id.imgClose);
        Button btnProceed = pdpaDialog.findViewById(R.id.btnProceed);
        RelativeLayout rlConfirmOk = pdpaDialog.findViewById(R.id.rl_confirm_ok);
        TextView tvName = pdpaDialog.findViewById(R.id.tv_m_name);
        TextView tvId = pdpaDialog.findViewById(R.id.tv_m_id);
        TextView tvOK = pdpaDialog.findViewById(R.id.tvOK);
        tvName.setText(mobileUser.getName());
        tvId.setText("User ID:" + userId);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The statement is loaded as HTML over a transparent background, so the dialog's own
        // background shows through.
        webView.loadData(htmlContent, "text/html", "utf-8");
        btnProceed.setOnClickListener(v -> {
            if (cbAccept.isChecked()) {
                // Proceed with the box ticked only reveals the confirmation panel; its OK is what
                // completes the login.
                rlConfirmOk.setVisibility(View.VISIBLE);
            } else {
                AppUtils.showErrorDialog(getContext(), "Alert", "Kindly accept this condition.", languageObj.getCustomTranslation().getOk(), null);
            }
        });
        // Closing without accepting leaves the user on the login screen, signed out.
        imgClose.setOnClickListener(v -> {
            PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
            pdpaDialog.dismiss();
        });
        tvOK.setOnClickListener(v -> {
            pdpaDialog.dismiss();
            // Records acceptance for this id in both the preference and the field, so the next
            // login by the same id skips the statement.
            PrefUtils.putString(getActivity().getApplicationContext(), "pdpaAccept", "true");
            PrefUtils.putString(getActivity().getApplicationContext(), pdpaAcceptedKey, userId);
            pdpaAccepted = userId;
            openMainActivity();
        });
        pdpaDialog.show();
    }

    /**
     * Same extras as LoginRedirectTask's route: member list, mobile-number flag and mobile user.
     * A launch from a notification passes its extras on.
     */
    private void openMainActivity() {
        Gson gson = new Gson();
        // Any value other than yes, null included, sends no.
        String mobCaptured = mobileUser.getMobNoCaptured() != null && mobileUser.getMobNoCaptured().equalsIgnoreCase("yes") ? "yes" : "no";
        Intent intent = new Intent(getActivity(), MainActivity.class);
        if (getArguments() != null) {
            // The fragment's arguments are copied first, so the keys set below overwrite any
            // notification extras with the same name.
            intent.putExtras(getArguments());
        }
        intent.putExtra("extraextra", gson.toJson(memberList));
        intent.putExtra("mobCaptured", mobCaptured);
        intent.putExtra("accessverify", gson.toJson(mobileUser));
        // NEW_TASK with CLEAR_TASK empties the task, so back from MainActivity does not return to
        // login. finish closes this activity as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onVerified(int tokenId, String regNo, String tokenValue, String regFrom, String companyCode, MobileUser user) {
        // Marks the OTP as done, then continues as a login without OTP. The callback's arguments
        // map in order to loginType, userId, loginToken, companyName and companyId.
        PrefUtils.putString(getActivity().getApplicationContext(), "otpVerified", "true");
        checkPdpaAndLogin(tokenId, regNo, tokenValue, regFrom, companyCode);
    }

    @Override
    public void onCancel() {
        // Leaving the OTP dialog leaves the user on the login screen, signed out.
        PrefUtils.putString(getActivity().getApplicationContext(), "is_user_logged_in", "false");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every message and runnable queued on the shared handler.
        handler.removeCallbacksAndMessages(null);
        // Stops the helper's authentication and closes each dialog this fragment may still show,
        // so none outlives the view.
        if (fingerprintHelper != null) {
            fingerprintHelper.cancelAuthentication();
        }
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        if (pdpaDialog != null && pdpaDialog.isShowing()) {
            pdpaDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
