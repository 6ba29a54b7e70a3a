/*
 * A full-screen dialog that checks a member's phone in two stages: stage 1 takes a country code
 * and mobile number and saves it on the server, and stage 0 takes the one-time code. initialize
 * must come first, since it supplies the stage, the pass-through values and the user whose IDs
 * every server call sends. onCreateView loads the language strings and starts the SMS Retriever;
 * once that starts, stage 0 requests a code at once. requestOtp needs network, location permission
 * and a non-zero fix, then fetches a token and sends the request, and only a confirmed send
 * registers the SMS receiver that fills the code field. A verified code ends in
 * OtpCallback.onVerified, while leaving or dismissing first ends in onCancel.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.CountryCodeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SmsRetrieverReceiver;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OneTimePasswordFragment extends DialogFragment implements SmsRetrieverReceiver.OnSmsCodeListener {

  /**
   * Request code for the location permission request, matched again in onRequestPermissionsResult.
   */
  private static final int REQUEST_CODE_OTP_COMPLETED = 20;

  /**
   * Set only by initialize. 1 shows the mobile-number panels and 0 the code panels; any other
   * value leaves the layout's own visibility. An automatic code request happens only for 0.
   */
  private int stage;
  /**
   * Filled by loadLanguage in onCreateView; the toasts and the OK labels of the error dialogs read
   * it, so none of them can run before the view is created.
   */
  private LanguageRetunObj language;

  @BindView(R.id.btn_back_mobile)
  Button btnBackMobile;
  @BindView(R.id.btn_next_mobile)
  Button btnNextMobile;
  @BindView(R.id.editCountryCode)
  EditText editCountryCode;
  @BindView(R.id.editMobile)
  EditText editMobile;
  @BindView(R.id.fm_mobile)
  FrameLayout fm_mobile;

  @BindView(R.id.et_otp)
  EditText etOTP;
  @BindView(R.id.btn_next_otp)
  Button btnNextOTP;
  @BindView(R.id.btn_back_otp)
  Button btnBackOTP;
  @BindView(R.id.fm_otp)
  RelativeLayout fm_otp;
  @BindView(R.id.fm_forgot)
  RelativeLayout fm_forgot;
  @BindView(R.id.ll_bottom)
  LinearLayout ll_bottom;
  @BindView(R.id.ll_bottom_OTP)
  LinearLayout ll_bottomOTP;
  @BindView(R.id.btn_resend)
  Button btnResend;
  @BindView(R.id.txt_title_one_time)
  TextView txt_title_one_time;
  @BindView(R.id.tv_otp_mobile)
  TextView tv_otp_mobile;
  @BindView(R.id.text_input_layout_OTP)
  TextView text_input_layout_otp;

  /**
   * Written when a picker row is tapped; the submitted number is built from editCountryCode's
   * text.
   */
  String selectedCountryCode;
  /**
   * Holds the open country picker so that a row's click handler can cancel it.
   */
  private AlertDialog alertDialog;

  /**
   * Country code and digits joined with no separator: "+65" and "91234567" give "+6591234567".
   */
  String mobileNumber = "";
  String enteredOtp = "";

  AppThemeObj theme;


  /**
   * Filled in onViewCreated for stage 1; the first entry is the default shown in the field, and
   * the picker adapter reads this list by position.
   */
  private List<CountryCodeObj> countryCodes = new ArrayList<CountryCodeObj>();

  /**
   * Otp callback
   */
  public interface OtpCallback {
    /**
     * Called when mobile number otp is verified
     */
    void onVerified(int tokenId, String regNo, String tokenValue,
        String regFrom, String companyCode, MobileUser user);

    /**
     * Called when dialog dismissed before mobile number otp is verified
     */
    void onCancel();
  }

  /**
   * May be null; every call to it is guarded.
   */
  public OtpCallback listener;
  /**
   * The dialog that is showing, saved in onStart. onDismiss reports onCancel only while this still
   * matches, so the back buttons clear it after reporting themselves.
   */
  public Dialog dialog;
  /**
   * Set before dismiss on a verified code, so onDismiss does not also report onCancel.
   */
  private boolean otpVerified = false;
  /**
   * Set when a settings screen is opened; onResume clears it and retries requestOtp once.
   */
  private boolean returnFromSettings = false;
  /**
   * These five values and user come from initialize and go back unchanged through onVerified; user
   * also supplies the registration, company and member type sent on each server call.
   */
  int tokenId;
  String regNo;
  String tokenValue;
  String regFrom;
  String companyCode;
  MobileUser user;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The full-screen style, together with the MATCH_PARENT layout in onStart, makes the dialog
    // fill the window.
    setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Views are bound, then language loaded, before initSmsClient, because its async success path
    // can reach requestOtp, which reads language for its messages.
    View view = inflater.inflate(R.layout.fragment_one_time_password, container, false);
    ButterKnife.bind(this, view);
    loadLanguage();
    initSmsClient();

    // Stored as strings, both reset to "false" each time the view is created.
    PrefUtils.putString(getContext().getApplicationContext(), "pdpaAccept", "false");
    PrefUtils.putString(getContext().getApplicationContext(), "otpVerified", "false");

    return view;
  }

  private boolean receiverRegistered = false;

  /**
   * Does nothing when detached or when the SMS Retriever never started (receiver and filter stay
   * null); the flag lets unregisterSmsReceiver skip unregistered receivers.
   */
  private void registerSmsReceiver() {
    if (getActivity() == null || smsReceiver == null || smsFilter == null) {
      return;
    }
    getActivity().registerReceiver(smsReceiver, smsFilter);
    receiverRegistered = true;
  }

  @Override
  public void onCodeReceived(String code) {
    // Only fills the field; the OTP watcher then enables Next, and the user still submits by
    // tapping it.
    if (code != null) {
      etOTP.setText(code);
    }
  }

  /**
   * The soft input mode is set on the activity's window, and only if the view accepted focus.
   */
  private void focusWithSoftInput(View editText) {
    //noinspection ConstantConditions
    if (editText.requestFocus()) {
      getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog d = getDialog();
    if (d != null) {
      // Stretches the dialog window both ways and keeps the dialog for the comparison in
      // onDismiss.
      d.getWindow()
          .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      dialog = d;
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the receiver from outliving the fragment.
    unregisterSmsReceiver();
  }

  private void requestLocationPermissions() {
    // Both permissions go in one request under one code; only the first result is checked on
    // return.
    requestPermissions(new String[]{
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    }, REQUEST_CODE_OTP_COMPLETED);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    applyTheme();

    // Stage 1: mobile panels shown and code panels hidden, with Next disabled until the number
    // field has text.
    if (stage == 1) {
      tv_otp_mobile.setVisibility(View.VISIBLE);
      fm_mobile.setVisibility(View.VISIBLE);
      ll_bottom.setVisibility(View.VISIBLE);
      fm_otp.setVisibility(View.GONE);
      fm_forgot.setVisibility(View.GONE);
      ll_bottomOTP.setVisibility(View.GONE);


      // Two fixed entries; "+65" is first and so becomes the default.
      countryCodes.add(new CountryCodeObj("+65", "Singapore", "sg_flag"));
      countryCodes.add(new CountryCodeObj("+60", "Malaysia", "msia_flag"));

      editCountryCode.setText(countryCodes.get(0).getCountryCode());

      countryCodes.get(0).getCountryCode();

      disableMobileNext();

    } else if (stage == 0) {
      tv_otp_mobile.setVisibility(View.GONE);
      fm_mobile.setVisibility(View.GONE);
      ll_bottom.setVisibility(View.GONE);
      fm_otp.setVisibility(View.VISIBLE);
      fm_forgot.setVisibility(View.VISIBLE);
      ll_bottomOTP.setVisibility(View.VISIBLE);

      disableOtpNext();
    }


    // Listeners are attached after the panels are set up, once per view creation.
    onClick();
  }

  private void applyTheme() {

    // The primary colour is used only when present and non-empty, and must be a string
    // Color.parseColor accepts, such as "#1E88E5".
    theme = RealmDbHelper.getInstance().getAppTheme();
    if (theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
      // Back buttons get a one-unit outline in the colour; Next and Resend are tinted with
      // SRC_ATOP, which keeps the drawable's shape.
      AppUtils.setStrokeColor(getActivity(), (StateListDrawable) btnBackOTP.getBackground(), theme.getPrimaryColor(), 1);
      btnBackOTP.setTextColor(Color.parseColor(theme.getPrimaryColor()));

      btnResend.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
      btnNextOTP.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

      AppUtils.setStrokeColor(getActivity(), (StateListDrawable) btnBackMobile.getBackground(), theme.getPrimaryColor(), 1);
      btnBackMobile.setTextColor(Color.parseColor(theme.getPrimaryColor()));

      btnNextMobile.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

    }


    Context context = getContext();
    // Typefaces need a context, so they are skipped when the fragment is detached.
    if (context != null) {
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

  private void unregisterSmsReceiver() {
    // Nothing to undo if the receiver never started or was never registered; a failure here is
    // only logged.
    if (getActivity() == null || smsReceiver == null || !receiverRegistered) {
      return;
    }
    try {
      getActivity().unregisterReceiver(smsReceiver);
      // The flag is cleared only after unregistering succeeds.
      receiverRegistered = false;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The flag makes the retry happen once per trip to settings, not on every resume.
    if (returnFromSettings) {
      returnFromSettings = false;
      requestOtp();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CODE_OTP_COMPLETED:
        // Only the first result, the coarse permission, decides. A denial shows a dialog that
        // cannot be cancelled and whose only button opens the app's settings, after which onResume
        // retries.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          requestOtp();
        } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
          builder.setCancelable(false);
          builder.setTitle("Location Access Disabled");
          builder.setMessage("This app needs access to your location to check nearby available service");
          builder.setPositiveButton("Enable", (dialog, which) -> openAppSettings(dialog, which));
          builder.show();
        }
        break;
    }
  }

  private void openAppSettings(DialogInterface dialog, int which) {
    // Set before leaving so onResume knows to retry.
    returnFromSettings = true;
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    //By default Uri go to current app
    Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
    intent.setData(uri);
    getContext().startActivity(intent);
  }

  /**
   * Populates class members with the given arguments.
   *
   * @param listener callback
   */
  public void initialize(OtpCallback listener, int stage,
      int tokenId, String regNo, String tokenValue,
      String regFrom, String companyCode, MobileUser user) {
    // Must be called before the dialog is shown: onViewCreated reads stage, and each server call
    // dereferences user.
    this.listener = listener;
    this.stage = stage;
    this.tokenId = tokenId;
    this.regNo = regNo;
    this.tokenValue = tokenValue;
    this.regFrom = regFrom;
    this.companyCode = companyCode;
    this.user = user;
  }

  /**
   * Any earlier receiver is unregistered first; it is registered again only after the server
   * confirms a new send. Checks run in order: network, permission, location service, non-zero fix,
   * then token and send.
   */
  public void requestOtp() {
    unregisterSmsReceiver();
    if (AppUtils.isNetworkAvailable(getContext())) {

      // Without permission the request is made here and onRequestPermissionsResult calls back into
      // this method.
      if (AppUtils.hasLocationPermission(getContext())) {
        LocationTracker locationTracker = new LocationTracker(getContext());
        if (locationTracker.isLocationAvailable()) {
          // A latitude or longitude of exactly 0 is treated as having no fix yet, and the whole
          // check runs again from the top 500 ms later, while the fragment is still added.
          if (locationTracker.getLatitude() != 0 && locationTracker.getLongitude() != 0) {
            try {
              // Created here and dismissed by sendOtp's callbacks.
              ProgressDialog dialog = AppUtils.createProgressDialog(getContext());
              MediHubApiService apiService =
                  ApiClients.getEclaimClient().create(MediHubApiService.class);
              // The token arrives asynchronously; the send continues inside the callback.
              AppUtils.fetchMobToken(getContext(), user.getRegTo(), (token) ->
              {
                sendOtp(locationTracker, apiService, dialog, token);
              });
            } catch (Exception e) {
              // Covers exceptions thrown while these calls run; the dialog's OK pops the top
              // back-stack entry.
              e.printStackTrace();
              AppUtils.showErrorDialog(getContext(), "Error",
                  "Something Wrong!! Please Try Again Later",
                  language.getCustomTranslation().getOk(),
                  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      popBackStack();
                    }
                  });
            }
          } else {
            new Handler().postDelayed(() -> { if (isAdded()) requestOtp(); }, 500);
          }
        } else {
          // Location services are off: a dialog offering the settings screen appears 500 ms later.
          new Handler().postDelayed(() -> showLocationServicesDialog(), 500);
        }
      } else {
        requestLocationPermissions();
      }

    } else {

      // No network: only a toast, with no retry.
      Toast toast = Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  /**
   * Fetches a token, then saves the number through updateMobileNumber, which moves on to the code
   * stage if the server accepts it.
   */
  public void submitMobile(String mobileNumber) {
    if (AppUtils.isNetworkAvailable(getContext())) {
      ProgressDialog dialog = AppUtils.createProgressDialog(getContext());
      MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
      AppUtils.fetchMobToken(getContext(), user.getRegTo(), (token) ->
      {
        updateMobileNumber(apiService, mobileNumber, dialog, token);
      });
    } else {
      Toast toast = Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT);
      toast.show();
    }
  }

  /**
   * Same token-then-call pattern as submitMobile, ending in verifyOtp.
   */
  public void submitOtp(String enteredOTP) {
    if (AppUtils.isNetworkAvailable(getContext())) {
      ProgressDialog dialog = AppUtils.createProgressDialog(getContext());
      MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
      AppUtils.fetchMobToken(getContext(), user.getRegTo(), (token) ->
      {
        verifyOtp(apiService, enteredOTP, dialog, token);
      });

    } else {

      Toast toast = Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT);
      toast.show();

    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Removes the fragment too when the dialog closes by itself (the Back key).
    super.onDismiss(dialog);
    // Reports onCancel only while the saved dialog still matches and no code was verified; the
    // back buttons and a verified code each prevent a second report.
    if (dialog == this.dialog && !otpVerified) {
      this.dialog = null;
      if (listener != null) listener.onCancel();
      dialog.dismiss();
    }
  }

  /**
   * Sends device details with the request; location is "lat,lon", so 1.29 and 103.85 give
   * "1.29,103.85".
   */
  private void sendOtp(LocationTracker locationTracker,
      MediHubApiService apiService, ProgressDialog dialog, String token) {

    String deviceName = android.os.Build.MODEL;
    String version = Build.VERSION.RELEASE;
    String mobileType = "medihub";
    String mobileVersion = "9.1.1";
    String location = locationTracker.getLatitude() + "," + locationTracker.getLongitude();
    // Without a OneSignal device state the ID sent is an empty string.
    OSDeviceState status = OneSignal.getDeviceState();
    String OneSignalID = "";
    if (status != null) {
      OneSignalID = status.getUserId();
    }

    apiService
        .sendMobileOtp(token, user.getRegTo(), user.getCompanyID(), user.getMembertype(),
            deviceName, version, mobileType, mobileVersion, location, OneSignalID, "Howden")
        .enqueue(new retrofit2.Callback<String>() {
          @Override
          public void onFailure(Call<String> call, Throwable t) {
            dialog.dismiss();
            t.getMessage();
            t.printStackTrace();
            AppUtils.showErrorDialog(getContext(), "",
                "Server connection error. Please try again.",
                language.getCustomTranslation().getOk(), null);
          }

          @Override
          public void onResponse(Call<String> call, Response<String> response) {
            // Every branch below dismisses the progress dialog.
            if (response.isSuccessful()) {

              dialog.dismiss();
              String data = response.body();
              if (data != null) {
                // Success is any body containing "OTPSent"; only then is the SMS receiver
                // registered to catch the code.
                if (data.contains("OTPSent")) {
                  registerSmsReceiver();
                  AppUtils.showErrorDialog(getContext(), "Success", "OTP has been sent successfully to your registered contact.",
                      language.getCustomTranslation().getOk(), null);
                } else {
                  // The message shown is the text between the first and second colon: "Failed:Number
                  // not found" shows "Number not found". A body without a colon is shown whole.
                  String[] errorText = data.split(":");
                  AppUtils.showErrorDialog(getContext(), "OTP Failed", errorText.length > 1 ? errorText[1] : data,
                      language.getCustomTranslation().getOk(), null);
                }
              } else {

                // A successful response with no body is shown as a connection error.
                AppUtils.showErrorDialog(getContext(), "",
                    "Server connection error. Please try again.",
                    language.getCustomTranslation().getOk(), null);
              }

            } else {
              // Non-2xx responses get a generic retry message.
              dialog.dismiss();
              AppUtils.showErrorDialog(getContext(), "OTP Failed", "Please try again later",
                  language.getCustomTranslation().getOk(), null);
            }
          }
        });
  }

  /**
   * Success is any body containing "OTP Verified"; otpVerified is set before the callback and
   * dismiss so onDismiss does not also report onCancel.
   */
  private void verifyOtp(MediHubApiService apiService, String enteredOTP,
      ProgressDialog dialog, String token) {

    apiService.verifyMobileOtp(token, user.getRegTo(),
        user.getCompanyID(), user.getMembertype(), enteredOTP, "Howden")
        .enqueue(new retrofit2.Callback<String>() {
          @Override
          public void onFailure(Call<String> call, Throwable t) {
            dialog.dismiss();
            t.getMessage();
            t.printStackTrace();
            AppUtils.showErrorDialog(getContext(), "",
                "Server connection error. Please try again.",
                language.getCustomTranslation().getOk(), null);
          }

          @Override
          public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {

              dialog.dismiss();
              String data = response.body();
              if (data != null) {
                if (data.contains("OTP Verified")) {
                  otpVerified = true;
                  if (listener != null) {
                    listener.onVerified(tokenId, regNo, tokenValue, regFrom, companyCode, user);
                  }
                  dismiss();
                } else {
                  // Same colon rule as in sendOtp: the text after the first colon, or the whole
                  // body.
                  String[] errorText = data.split(":");
                  AppUtils.showErrorDialog(getContext(), "Error", errorText.length > 1 ? errorText[1] : data,
                      language.getCustomTranslation().getOk(), null);
                }
              } else {
                AppUtils.showErrorDialog(getContext(), "",
                    "Server connection error. Please try again.",
                    language.getCustomTranslation().getOk(), null);
              }

            } else {
              dialog.dismiss();
              AppUtils.showErrorDialog(getContext(), "Verify OTP Failed", "Please try again later",
                  language.getCustomTranslation().getOk(), null);
            }
          }
        });
  }


  /**
   * On a body containing "Updated" the panels switch to the code stage in place (the stage field
   * stays 1) and a code is requested; other bodies show the text after the first colon.
   */
  private void updateMobileNumber(MediHubApiService apiService, String mobileNumber,
      ProgressDialog dialog, String token) {

    apiService.updateMobileNumber(token, user.getRegTo(),
        user.getCompanyID(), user.getMembertype(), mobileNumber, "Howden")
        .enqueue(new retrofit2.Callback<String>() {
          @Override
          public void onFailure(Call<String> call, Throwable t) {
            dialog.dismiss();
            t.getMessage();
            t.printStackTrace();
            AppUtils.showErrorDialog(getContext(), "",
                "Server connection error. Please try again.",
                language.getCustomTranslation().getOk(), null);
          }

          @Override
          public void onResponse(Call<String> call, Response<String> response) {
            if (response.isSuccessful()) {

              dialog.dismiss();
              String data = response.body();
              if (data != null) {
                if (data.contains("Updated")) {
                  tv_otp_mobile.setVisibility(View.GONE);
                  fm_mobile.setVisibility(View.GONE);
                  ll_bottom.setVisibility(View.GONE);
                  fm_otp.setVisibility(View.VISIBLE);
                  fm_forgot.setVisibility(View.VISIBLE);
                  ll_bottomOTP.setVisibility(View.VISIBLE);

                  // Goes through the same network, permission and location checks as any other
                  // request.
                  requestOtp();
                } else {
                  String[] errorText = data.split(":");
                  AppUtils.showErrorDialog(getContext(), "Error", errorText.length > 1 ? errorText[1] : data,
                      language.getCustomTranslation().getOk(), null);
                }
              } else {
                AppUtils.showErrorDialog(getContext(), "",
                    "Server connection error. Please try again.",
                    language.getCustomTranslation().getOk(), null);
              }

            } else {
              dialog.dismiss();
              AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.",
                  language.getCustomTranslation().getOk(), null);
            }
          }
        });
  }

  /**
   * Maps the stored language code to a raw JSON file: "SCN", "TCN", "MAY" and "TA" have their own,
   * and any other value falls back to English. Needs an attached activity.
   */
  private void loadLanguage() {
    String langPref = "LanguagePrefKey";
    String langstring = PrefUtils
        .getPreference(getActivity().getApplicationContext(), langPref);

    int lang_code = 0;
    if (langstring.equals("SCN")) {
      lang_code = R.raw.lang_scn;
    } else if (langstring.equals("TCN")) {
      lang_code = R.raw.lang_tcn;
    } else if (langstring.equals("MAY")) {
      lang_code = R.raw.lang_may;
    } else if (langstring.equals("TA")) {
      lang_code = R.raw.lang_ta;
    } else {
      lang_code = R.raw.lang_en;
    }
    InputStream is = getResources().openRawResource(lang_code);
    String jsonString = StreamUtils.readStreamToString(is);
    Gson gson = new Gson();
    // Gson fills the language object from the JSON text.
    language = gson.fromJson(jsonString, LanguageRetunObj.class);
  }

  private void onClick() {
    // The country field opens the picker instead of taking typed input.
    editCountryCode.setOnClickListener(view -> showCountryCodePicker(view));

    editMobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Shows the required-number hint while the field is empty; text enables Next, and nothing
        // here disables it again.
        AppUtils.showHintError(getContext(), editMobile, language.getCustomTranslation().getRequireMobileNumber(), !editMobile.getText().toString().isEmpty());
        if (!editMobile.getText().toString().isEmpty()) {
          enableMobileNext();
        }
      }
    });

    etOTP.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Also fires when onCodeReceived fills the field, so a received code enables Next.
        AppUtils.showHintError(getContext(), etOTP, language.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
        if (!etOTP.getText().toString().isEmpty()) {
          enableOtpNext();
        }
      }
    });

    btnNextMobile.setOnClickListener(view -> onMobileNextClicked(view));

    btnBackMobile.setOnClickListener(view -> onMobileBackClicked(view));

    btnNextOTP.setOnClickListener(view -> onOtpNextClicked(view));

    btnBackOTP.setOnClickListener(view -> onOtpBackClicked(view));

    btnResend.setOnClickListener(view -> onResendClicked(view));

  }

  private void onMobileNextClicked(View view) {
    boolean errored = false;

    // An empty number shows the hint and focuses the field; anything else is joined to the country
    // code and submitted.
    if (editMobile.getText().toString().length() == 0) {
      AppUtils.showHintError(getContext(), editMobile, language.getCustomTranslation().getRequireMobileNumber(), true);
      errored = true;
      focusWithSoftInput(editMobile);
    }

    if (!errored) {
      mobileNumber = editCountryCode.getText().toString() + editMobile.getText().toString();
      submitMobile(mobileNumber);
    }
  }

  private void onMobileBackClicked(View view) {
    // Cleared before dismiss, since onCancel is reported right here.
    dialog = null;
    if (listener != null) {
      listener.onCancel();
    }
    dismiss();
  }

  private void onOtpNextClicked(View view) {
    boolean errored = false;

    // An empty code shows the hint and focuses the field; otherwise the text is kept in enteredOtp
    // and submitted.
    if (etOTP.getText().toString().length() == 0) {
      AppUtils.showHintError(getContext(), etOTP, language.getCustomTranslation().getRequireOTP(), !etOTP.getText().toString().isEmpty());
      errored = true;
      focusWithSoftInput(etOTP);
    } else {
      enteredOtp = etOTP.getText().toString();
    }

    if (!errored) {
      submitOtp(enteredOtp);
    }
  }

  private void onOtpBackClicked(View view) {
    if (listener != null) {
      listener.onCancel();
    }
    // Reported already, so onDismiss does not report it again.
    dialog = null;
    dismiss();
  }

  /**
   * Asks for a new code, clears the field and disables Next; the cleared field fires the watcher,
   * but empty text does not enable it.
   */
  private void onResendClicked(View view) {
    requestOtp();
    etOTP.setText("");
    disableOtpNext();
  }

  /**
   * With a theme colour the button keeps its tint and only setEnabled changes; without one it
   * switches to the gray drawable.
   */
  private void disableOtpNext() {
    btnNextOTP.setEnabled(false);
    if (theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
      btnNextOTP.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
    } else {
      btnNextOTP.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
    }
  }

  /**
   * Mirrors disableOtpNext, using the blue drawable when there is no theme colour.
   */
  private void enableOtpNext() {
    btnNextOTP.setEnabled(true);

    if (theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
      btnNextOTP.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
    } else {
      btnNextOTP.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp_new);
    }



  }

  /**
   * Same pattern as disableOtpNext, for the mobile Next button.
   */
  private void disableMobileNext() {
    btnNextMobile.setEnabled(false);
    if (theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
      btnNextMobile.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
    } else {
      btnNextMobile.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
    }
  }

  /**
   * Mirrors disableMobileNext.
   */
  private void enableMobileNext() {
    btnNextMobile.setEnabled(true);

    if (theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {
      btnNextMobile.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
    } else {
      btnNextMobile.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp_new);
    }


  }

  private void showCountryCodePicker(View view) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    // No click listener is passed; each row's text view handles its own clicks.
    builder.setAdapter(new CountryCodeAdapter(), null);
    alertDialog = builder.show();
  }

  @SuppressLint("SetTextI18n")
  private class CountryCodeAdapter extends BaseAdapter {

    public CountryCodeAdapter() {
    }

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

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

      View row = view;
      if (row == null) {
        // A new row is inflated only when no recycled view is given.
        row = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
      }

      TextView title = row.findViewById(R.id.txt_filter);

      title.setText(countryCodes.get(position).getCountryCode() + " " + countryCodes.get(position).getCountryName());

      // Set again on every getView, so a recycled row always acts on its current position.
      title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          editCountryCode.setText(countryCodes.get(position).getCountryCode());
          selectedCountryCode = countryCodes.get(position).getCountryCode();
          CountryCodeAdapter.this.notifyDataSetChanged();
          alertDialog.cancel();
        }
      });

      return row;
    }
  }

  /**
   * Both stay null unless the SMS Retriever starts, which keeps register and unregister inactive.
   */
  private SmsRetrieverReceiver smsReceiver;
  private IntentFilter smsFilter;

  /**
   * Runs from the retriever's success listener; the receiver listens for the SMS_RETRIEVED action
   * and passes codes back through onCodeReceived. In stage 0 the first code is requested here.
   */
  private void startSmsRetriever() {
    smsFilter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
    smsReceiver = new SmsRetrieverReceiver();
    smsReceiver.setListener(this);

    if (stage == 0) {
      requestOtp();
    }
  }

  /**
   * Pops the top back-stack entry inclusively; this needs at least one entry on the back stack.
   */
  private void popBackStack() {
    FragmentManager fragmentManager = getFragmentManager();
    fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(),
        FragmentManager.POP_BACK_STACK_INCLUSIVE);
  }

  /**
   * Starts the Play services SMS Retriever; both outcomes arrive asynchronously through the
   * listeners below.
   */
  private void initSmsClient() {

    if (getContext() != null) {
      com.google.android.gms.auth.api.phone.SmsRetrieverClient client = SmsRetriever.getClient(getContext());

      client.startSmsRetriever();
      com.google.android.gms.tasks.Task<Void> task = client.startSmsRetriever();
      task.addOnSuccessListener(new OnSuccessListener<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
          startSmsRetriever();
        }
      });
      task.addOnFailureListener(new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
          // smsReceiver is never created, so the code must be typed in by hand. Stage 0 still
          // requests it, as on success.
          Log.d("error %s", e.getLocalizedMessage());
          if (stage == 0) {
            requestOtp();
          }
        }
      });
    }
  }

  /**
   * Cannot be cancelled by touch; Cancel only closes it and no retry follows.
   */
  private void showLocationServicesDialog() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setMessage("Turn On Location Services to Allow MediHub to Determine Your Location");
    builder.setCancelable(false);
    builder.setPositiveButton("Settings", (dialog, which) -> openLocationSettings(dialog, which));
    builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
    builder.show();
  }

  private void openLocationSettings(DialogInterface dialog, int which) {
    // Set so that onResume retries the request after the user returns from the location settings.
    returnFromSettings = true;
    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    getContext().startActivity(myIntent);
  }
}
