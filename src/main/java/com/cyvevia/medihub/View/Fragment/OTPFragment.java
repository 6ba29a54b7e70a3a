/*
 * Shows a full-screen dialog that texts a one-time code to the phone number given through
 * setOtpParams, takes the code typed or filled in from the SMS, and checks it with the server.
 * Creating the view loads the language strings, starts SMS retrieval and sends the first code
 * through sendOtpWithChecks. That method needs network, location permission, location services and
 * a non-zero location fix before it fetches a token and posts the send request. Next passes the
 * code to verifyOtp, which fetches a token again and posts it; a body containing "OTP Verified"
 * sets otpVerified, reports onOtpVerified and closes the dialog. Back, or closing the dialog any
 * other way, reports onCancelled, and the dialog field together with otpVerified keeps that report
 * from being sent twice.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SmsRetrieverReceiver;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnSmsCodeListener so the SMS receiver can hand a retrieved code straight to
 * onCodeReceived.
 */
public class OTPFragment extends DialogFragment implements SmsRetrieverReceiver.OnSmsCodeListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so no code that touches them
     * may run before that call.
     */
    @BindView(R.id.txt_title_one_time)
    TextView txt_title_one_time;
    @BindView(R.id.tv_otp_mobile)
    TextView tv_otp_mobile;
    /**
     * The mobile-entry views (tv_otp_mobile, fm_mobile, editCountryCode, editMobile, ll_bottom,
     * btnBackMobile, btnNextMobile) are hidden in onViewCreated; only their typefaces are set.
     */
    @BindView(R.id.fm_mobile)
    FrameLayout fm_mobile;
    @BindView(R.id.editCountryCode)
    EditText editCountryCode;
    @BindView(R.id.editMobile)
    EditText editMobile;
    @BindView(R.id.fm_otp)
    RelativeLayout fm_otp;
    @BindView(R.id.etOTP)
    EditText etOTP;
    @BindView(R.id.fm_forgot)
    RelativeLayout fm_forgot;
    @BindView(R.id.btnResend)
    Button btnResend;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.btnBackMobile)
    Button btnBackMobile;
    @BindView(R.id.btnNextMobile)
    Button btnNextMobile;
    @BindView(R.id.ll_bottomOTP)
    LinearLayout ll_bottomOTP;
    @BindView(R.id.btnBackOTP)
    Button btnBackOTP;
    @BindView(R.id.btnNextOTP)
    Button btnNextOTP;
    @BindView(R.id.text_input_layout_otp)
    TextView text_input_layout_otp;

    /**
     * Set in onStart to the shown Dialog and set to null before a deliberate close; onDismiss
     * reports a cancel only while the closing dialog still equals this field.
     */
    public Dialog dialog;
    private LanguageRetunObj languageStrings;
    AppThemeObj appTheme;
    /**
     * Forwards a retrieved code to onCodeReceived; onDestroy unregisters it from the activity it
     * was registered on.
     */
    private SmsRetrieverReceiver smsReceiver;
    private IntentFilter smsIntentFilter;

    // Store parameters
    public OtpCallback otpCallback;
    /**
     * Handed back unchanged to onOtpVerified; it is not part of either server request.
     */
    String otpReference;
    /**
     * countryCode, mobileNumber and userId go into both the send and the verify request, and
     * countryCode also goes into each token fetch.
     */
    String countryCode;
    String mobileNumber;
    String userId;
    String enteredOtp = "";
    /**
     * Set only after a verify response containing "OTP Verified", and set before dismiss() so that
     * onDismiss skips the cancel report.
     */
    private boolean otpVerified = false; // Flag to track if OTP was verified
    /**
     * Set when a location or app settings screen is opened; onResume clears it and reruns
     * sendOtpWithChecks once on return.
     */
    private boolean returnedFromSettings = false; // Flag to track if user returned from settings

    // Callback interface
    public interface OtpCallback {
        /**
         * Receives the otpReference given to setOtpParams, once the server has confirmed the code.
         */
        void onOtpVerified(String reference);
        /**
         * Called from Back, or when the dialog is closed before the code is verified.
         */
        void onCancelled();
    }

    /**
     * Load language strings based on user preference
     */
    private void loadLanguageStrings() {
        String selectedLanguagePref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int StringRawID;

        // Only the codes SCN, TCN, MAY and TA pick their own file; any other stored value falls
        // through to lang_en.
        if (selectedLanguagePref.equals("SCN")) {
            StringRawID = (com.cyvevia.medihub.R.raw.lang_scn);
        } else if (selectedLanguagePref.equals("TCN")) {
            StringRawID = (com.cyvevia.medihub.R.raw.lang_tcn);
        } else if (selectedLanguagePref.equals("MAY")) {
            StringRawID = (com.cyvevia.medihub.R.raw.lang_may);
        } else if (selectedLanguagePref.equals("TA")) {
            StringRawID = (com.cyvevia.medihub.R.raw.lang_ta);
        } else {
            StringRawID = (com.cyvevia.medihub.R.raw.lang_en);
        }

        // Reads the whole raw JSON file and maps it onto LanguageRetunObj; toasts, hints and error
        // dialogs take their texts from languageStrings, so this has to run before
        // sendOtpWithChecks.
        String languageString = StreamUtils.readStream(getResources().openRawResource(StringRawID));
        Gson gson = new Gson();
        languageStrings = gson.fromJson(languageString, LanguageRetunObj.class);
    }

    /**
     * Disable next button
     */
    private void disableNextButton() {
        // The button stays tinted with the theme primary colour when one is set, as it is in
        // enableNextButton; the gray drawable is used when no colour is set or when
        // Color.parseColor throws on the stored value.
        btnNextOTP.setEnabled(false);
        try {
            if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                btnNextOTP.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                btnNextOTP.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
            }
        } catch (Exception e) {
            btnNextOTP.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
        }
    }

    /**
     * Enable next button based on applied theme
     */
    private void enableNextButton() {
        // Same tinting as disableNextButton, with the blue drawable as the fallback.
        btnNextOTP.setEnabled(true);

        try {
            if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
                btnNextOTP.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                btnNextOTP.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp_new);
            }
        } catch (Exception e) {
            btnNextOTP.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp_new);
        }
    }

    private void registerSmsReceiver() {
        // Each call builds a new receiver for SMS_RETRIEVED_ACTION with this fragment as its
        // listener and registers it on the activity.
        smsIntentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        smsReceiver = new SmsRetrieverReceiver();
        smsReceiver.setListener(this);
        if (getActivity() != null) {
            getActivity().registerReceiver(smsReceiver, smsIntentFilter);
        }
    }

    /**
     * Asks Play services to listen for the code SMS; on success a receiver is registered, and on
     * failure the message is only logged.
     */
    private void startSmsRetriever() {
        if (getContext() != null) {
            SmsRetrieverClient client = SmsRetriever.getClient(getContext());
            client.startSmsRetriever();
            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    registerSmsReceiver();
                }
            });
            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.d("error %s", e.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void onCodeReceived(String code) {
        if (code != null) {
            // Filling etOTP fires its TextWatcher, which enables Next; the code is not submitted
            // until the user presses Next.
            etOTP.setText(code);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen dialog style; onStart also stretches the window to fill the screen.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one_time_password, container, false);
        // Binding comes first because every later step here or in onViewCreated uses the bound
        // views.
        ButterKnife.bind(this, rootView);
        loadLanguageStrings();
        startSmsRetriever();
        registerSmsReceiver();

        // The first code is requested as soon as the view is built, so setOtpParams must already
        // have run or the request carries null values.
        sendOtpWithChecks();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // onBackClicked clears dialog before dismissing, and this branch clears it before its own
        // dismiss(), so neither path reports onCancelled twice.
        if (dialogInterface == dialog && !otpVerified) {
            dialog = null;
            if (otpCallback != null) {
                otpCallback.onCancelled();
            }
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Set OTP parameters and callback
     */
    public void setOtpParams(OtpCallback callback, String otpRef, String countryCode,
                             String mobileNumber, String userId) {
        // Only stores the values; nothing is sent until the view is created.
        this.otpCallback = callback;
        this.otpReference = otpRef;
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
        this.userId = userId;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
            dialog.getWindow().setLayout(-1, -1);
            // Kept so that onDismiss can recognise the closing of this dialog.
            this.dialog = dialog;
        }
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // Set before leaving so that onResume retries sending when the user comes back from the
        // app details page.
        returnedFromSettings = true;
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets this app's own details page, where location permission can be granted by hand.
        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    private void openLocationSettings(DialogInterface dialog, int which) {
        // Set before leaving so that onResume retries once the user returns from location
        // settings.
        returnedFromSettings = true;
        Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        getContext().startActivity(intent);
    }

    private void showLocationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Turn On Location Services to Allow MediHub to Determine Your Location");
        // The alert cannot be dismissed by tapping outside it; Cancel only closes it and starts no
        // retry, so a new attempt then comes from Resend.
        builder.setCancelable(false);
        builder.setPositiveButton("Settings", (dialog, which) -> openLocationSettings(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    private void onNextClicked(View view) {
        // An empty field shows the required-code hint, passing false as the last argument because
        // the text is empty, and focuses the field; otherwise the text is kept in enteredOtp and
        // verified.
        if (etOTP.getText().toString().length() == 0) {
            AppUtils.showHintError(getContext(), etOTP, languageStrings.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
            requestFieldFocus(etOTP);
        } else {
            enteredOtp = etOTP.getText().toString();
            verifyOtp(enteredOtp);
        }
    }

    private void onBackClicked(View view) {
        if (otpCallback != null) {
            otpCallback.onCancelled();
        }
        // Reported already, so onDismiss does not report it again.
        dialog = null;
        dismiss();
    }

    private void onResendClicked(View view) {
        // Starts a new send, then clears the field; clearing fires the TextWatcher, which cannot
        // enable Next on empty text, and Next is then disabled explicitly.
        sendOtpWithChecks();
        etOTP.setText("");
        disableNextButton();
    }

    private void requestFieldFocus(View view) {
        if (view.requestFocus()) {
            // The keyboard is forced open only if the field actually took focus.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Light.ttf");

        // The layout also holds mobile-entry views; only the code field, the resend area and the
        // code buttons are made visible.
        applyTheme();
        tv_otp_mobile.setVisibility(View.GONE);
        fm_mobile.setVisibility(View.GONE);
        ll_bottom.setVisibility(View.GONE);
        fm_otp.setVisibility(View.VISIBLE);
        fm_forgot.setVisibility(View.VISIBLE);
        ll_bottomOTP.setVisibility(View.VISIBLE);

        // Next starts disabled and is enabled by the TextWatcher once the field has text.
        disableNextButton();

        onClick();
    }

    /**
     * Send OTP with location and permission checks
     */
    public void sendOtpWithChecks() {
        // Checks run in this order: network, permission, location services, non-zero fix. A
        // failing step ends with a toast, a permission request or a settings dialog, and the
        // permission result, onResume or Resend later call this method again.
        if (AppUtils.isNetworkAvailable(getContext())) {
            if (AppUtils.hasLocationPermission(getContext())) {
                LocationTracker locationTracker = new LocationTracker(getContext());

                if (locationTracker.isLocationAvailable()) {
                    // A latitude or longitude of exactly 0.0 counts as no fix yet; the whole check
                    // reruns every 500 ms with a new LocationTracker until a non-zero fix comes or
                    // the fragment is no longer added.
                    if (locationTracker.getLatitude() == 0.0 || locationTracker.getLongitude() == 0.0) {
                        new Handler().postDelayed(() -> { if (isAdded()) sendOtpWithChecks(); }, 500);
                    } else {
                        // Each path of the send callback dismisses this progress dialog.
                        ProgressDialog progress = AppUtils.createProgressDialog(getContext());

                        MediHubApiService myApiInterface = ApiClients.getClient()
                                .create(MediHubApiService.class);

                        // Fetch token before OTP request
                        AppUtils.fetchMobToken(getContext(), countryCode, new AppUtils.TokenCallback() {
                            @Override
                            public void onTokenReceived(String token) {
                                sendOtpRequest(locationTracker, myApiInterface, progress, token);
                            }
                        });
                    }
                } else {
                    // Show the location dialog after a short delay
                    new Handler().postDelayed(() -> showLocationDialog(), 500);
                }
            } else {
                // The answer arrives in onRequestPermissionsResult, which calls this method again
                // when the permission is granted.
                requestLocationPermission();
            }
        } else {
            Toast.makeText(getActivity(), languageStrings.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }
    private void sendOtpRequest(LocationTracker locationTracker, MediHubApiService apiInterface,
                                ProgressDialog progress, String token) {
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // The location is sent as "latitude,longitude" text; for example 3.1 and 101.6 give
        // "3.1,101.6".
        String location = locationTracker.getLatitude() + "," + locationTracker.getLongitude();
        String appid = "medihub";
        String appVersion = "9.1.1";
        String insuranceVendor = "Howden";

        OSDeviceState status = OneSignal.getDeviceState();
        // playerId stays empty when OneSignal has no device state.
        String playerId = "";
        if (status != null) {
            playerId = status.getUserId();
        }

        // The server answers with a plain-text body, which the callback below reads.
        Call<String> call = apiInterface.sendMobileOtp(token,
                countryCode, mobileNumber, userId, deviceModel, osVersion, appid, appVersion, location, playerId, insuranceVendor);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport or conversion failure: the progress dialog is closed and a generic
                // connection error is shown.
                progress.dismiss();
                String smth = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A body that contains "OTPSent" anywhere counts as sent, any other body on a
                // successful status is shown as a failure, and an HTTP error status shows a fixed
                // retry message.
                if (response.isSuccessful()) {
                    progress.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // Check for result
                        if (result.contains("OTPSent")) {
                            // OTP sent, show result
                            AppUtils.showErrorDialog(getContext(), "Success", "OTP has been sent successfully to your registered contact.",
                                    languageStrings.getCustomTranslation().getOk(), null);
                        } else {
                            // Any other successful body is read as colon-separated text, and the
                            // part between the first and second colon is shown. For example,
                            // "Error:Invalid number" shows "Invalid number"; a body without a colon
                            // is shown whole.
                            String[] words = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "OTP Failed", words.length > 1 ? words[1] : result, languageStrings.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        // A null body on a successful status is treated like a connection error.
                        AppUtils.showErrorDialog(getContext(), "",
                                "Server connection error. Please try again.",
                                languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progress.dismiss();
                    String responseErrorMessage = "Please try again later";
                    AppUtils.showErrorDialog(getContext(), "OTP Failed", responseErrorMessage, languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }


    private void onClick() {
        // The watcher runs on every change, including text set by onCodeReceived and Resend. It
        // refreshes the hint and enables Next on non-empty text but never disables it, which is
        // why onResendClicked disables Next itself.
        etOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(getContext(), etOTP, languageStrings.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
                if (!etOTP.getText().toString().isEmpty()) {
                    enableNextButton();
                }
            }
        });

        // Each button is routed through a method reference to its handler.
        btnNextOTP.setOnClickListener(this::onNextClicked);
        btnBackOTP.setOnClickListener(this::onBackClicked);
        btnResend.setOnClickListener(this::onResendClicked);
    }

    private void requestLocationPermission() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        // Coarse and fine location are requested together; 20 is the request code that
        // onRequestPermissionsResult matches.
        requestPermissions(permissions, 20);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 20) {
            // grantResults[0] is the result for ACCESS_COARSE_LOCATION, the first permission
            // requested. On grant the send flow reruns; otherwise a non-cancelable alert offers
            // only the app settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                sendOtpWithChecks();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(false);
                builder.setTitle("Location Access Disabled");
                builder.setMessage("This app needs access to your location to check nearby available service");
                builder.setPositiveButton("Enable", (dialogInterface, i2) -> openAppSettings(dialogInterface, i2));
                builder.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the process when user returns from settings
        if (returnedFromSettings) {
            // Cleared before the retry, so a later resume without a settings visit does not send
            // again.
            returnedFromSettings = false;
            // Retry the location check process
            sendOtpWithChecks();
        }
    }

    private void applyTheme() {
        // The theme comes from the Realm store; without a primary colour the buttons keep the
        // colours from the layout drawables.
        appTheme = RealmDbHelper.getInstance().getAppTheme();
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {
            // The back button background is cast to StateListDrawable so that its stroke can take
            // the theme colour at width 1.
            AppUtils.setStrokeColor(getActivity(), (StateListDrawable) btnBackOTP.getBackground(), appTheme.getPrimaryColor(), 1);
            btnBackOTP.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
            btnResend.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
            btnNextOTP.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }

        Context context = getContext();
        if (context != null) {
            // Typefaces are set only while a context is available, and this includes the hidden
            // mobile-entry views.
            btnBackOTP.setTypeface(AppUtils.loadAktivRegular(context));
            btnNextOTP.setTypeface(AppUtils.loadAktivRegular(context));
            text_input_layout_otp.setTypeface(AppUtils.loadAktivBold(context));
            etOTP.setTypeface(AppUtils.loadAktivLight(context));
            btnResend.setTypeface(AppUtils.loadAktivRegular(context));
            txt_title_one_time.setTypeface(AppUtils.loadAktivBold(context));
            tv_otp_mobile.setTypeface(AppUtils.loadAktivBold(context));
            btnBackMobile.setTypeface(AppUtils.loadAktivRegular(context));
            btnNextMobile.setTypeface(AppUtils.loadAktivRegular(context));
            editCountryCode.setTypeface(AppUtils.loadAktivLight(context));
            editMobile.setTypeface(AppUtils.loadAktivLight(context));
        }
    }

    /**
     * Verify OTP via API
     */
    public void verifyOtp(final String otp) {
        // Uses the same token-first pattern as sending, so each verify attempt fetches a fresh
        // token for countryCode.
        if (AppUtils.isNetworkAvailable(getContext())) {
            final ProgressDialog progress = AppUtils.createProgressDialog(getContext());

            MediHubApiService myApiInterface = ApiClients.getClient()
                    .create(MediHubApiService.class);

            // Fetch token before verify OTP request
            AppUtils.fetchMobToken(getContext(), countryCode, new AppUtils.TokenCallback() {
                @Override
                public void onTokenReceived(String token) {
                    verifyOtpRequest(myApiInterface, otp, progress, token);
                }
            });

        } else {
            Toast.makeText(getActivity(), languageStrings.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }


    private void verifyOtpRequest(MediHubApiService apiInterface, String otp, ProgressDialog progress, String token) {
        String insuranceVendor = "Howden";

        // Sends the code with the same country code, mobile number and user id as the send
        // request.
        Call<String> call = apiInterface.verifyMobileOtp(token,
                countryCode, mobileNumber, userId, otp, insuranceVendor);

        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progress.dismiss();
                String smth = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progress.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // Check for result
                        if (result.contains("OTP Verified")) {
                            // OTP verified
                            otpVerified = true;

                            // Stores the string "true" under "otpVerified" in preferences, in
                            // addition to the in-memory flag.
                            PrefUtils.putString(getContext().getApplicationContext(), "otpVerified", "true");

                            if (otpCallback != null) {
                                otpCallback.onOtpVerified(otpReference);
                            }
                            // otpVerified is already true here, so the onDismiss that this
                            // triggers does not report a cancel.
                            dismiss();
                        } else {
                            // The same colon rule as for the send response applies, under the
                            // title "Error": for example "Fail:Wrong code" shows "Wrong code".
                            String[] words = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", words.length > 1 ? words[1] : result, languageStrings.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "",
                                "Server connection error. Please try again.",
                                languageStrings.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progress.dismiss();
                    String responseErrorMessage = "Please try again later";
                    // An HTTP error status shows a fixed message and leaves the dialog open for
                    // another try.
                    AppUtils.showErrorDialog(getContext(), "Verify OTP Failed", responseErrorMessage, languageStrings.getCustomTranslation().getOk(), null);
                }
            }
        });
    }
}
