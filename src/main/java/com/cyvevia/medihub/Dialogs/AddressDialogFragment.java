/*
 * Shows a full-screen, non-cancelable dialog that asks for the user's current address before a
 * consultation, saves the updated profile, and then opens the appointment. newInstance stores the
 * context, access token, user JSON and notification on the instance. onCreate parses the user JSON
 * into the profile fields and reads the notification's title, content and appointment id, and
 * onViewCreated prefills the address inputs. Tapping Proceed validates the input and calls
 * updateUserDetails; on success this dialog closes and a consultation alert appears, whose OK
 * button runs startConsultation to fetch the appointment and launch MainActivity. Both requests
 * share one lazily created progress dialog.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.NotificationsObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddressDialogFragment extends BaseDialogFragment {
    /**
     * Filled in onCreate with every member stored in the Realm database; addAll appends to
     * whatever the list already holds.
     */
    List<MemberList> members = new ArrayList<>();
    @BindView(R.id.txt_address1)
    EditText txt_address1;
    @BindView(R.id.txt_address2)
    EditText txt_address2;
    @BindView(R.id.txt_address3)
    EditText txt_address3;
    @BindView(R.id.txt_postal_code)
    EditText txt_postal_code;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.imgClose)
    ImageView imgClose;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.ln_same)
    LinearLayout ln_same;
    @BindView(R.id.cb_same)
    CheckBox cb_same;
    private LanguageRetunObj language;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * The address strings start as the saved address from onCreate and are overwritten with the
     * typed text on Proceed. accessToken is sent with both requests.
     */
    private String addressLine1 = "", addressLine2 = "", addressLine3 = "", postalCode = "", accessToken = "";
    /**
     * userData is the raw user JSON: it is parsed in onCreate and forwarded unchanged to
     * MainActivity. The notification strings feed the consultation alert, and appointmentId is the
     * appointment that gets queried.
     */
    private String userData = "", notificationTitle = "", notificationContent = "", appointmentId = "";
    private String deliveryAddressLine1 = "", deliveryAddressLine2 = "", deliveryAddressLine3 = "", deliveryPostalCode = "";
    /**
     * Profile values copied from the parsed user so that the save request sends them back as they
     * were.
     */
    private String fullName = "", certificateNumber = "", birthday = "", gender = "", mobile = "", countryCode = "", email = "", drugAllergy = "", nationality = "";
    /**
     * Company and emergency-contact values stay "" whenever the server value is null, because
     * onCreate copies only the non-null values.
     */
    private String companyId = "", companyName = "", companyCode = "", emergencyContactName = "", emergencyContactRelationship = "", emergencyContactCountryCode = "", emergencyContactMobile = "";
    private LFUserInfoReturnObj.Data.DeliveryAddress deliveryAddressInfo = null;
    private LFUserInfoReturnObj.Data.Address addressInfo = null;
    private FullerUser.DeliveryAddress fullerDeliveryAddress = null;
    private FullerUser.Address fullerAddress = null;
    private LFUserInfoReturnObj.Data userInfo = null;
    private FullerUser.Company fullerCompany = null;
    private FullerUser.EmergencyContact fullerEmergencyContact = null;
    private NotificationsObj notification = null;
    private final TextWatcher addressTextWatcher = new TextWatcher() {

        @Override

        public void beforeTextChanged(CharSequence s, int start,

                                      int count, int after) {
        }


        @Override

        public void onTextChanged(CharSequence s, int start,

                                  int before, int count) {
        }


        @Override

        public void afterTextChanged(Editable s) {


            if (txt_address1.getText().toString().length() == 0 || txt_postal_code.getText().toString().length() == 0) {
                enableSaveButton();

            } else {
                enableSaveButtonWithAddress();
            }

        }

    };

    /**
     * Sends the whole profile in one request. fullerAddress holds the typed fields, while
     * everything else comes from onCreate or from the objects rebuilt in onClick. The response
     * code "SUC_200" closes this dialog and opens the consultation alert. Any other code shows the
     * server's message. A transport failure or a non-2xx status shows the localized no-server
     * alert.
     */
    private void updateUserDetails() {

        // Created on first use and then reused, so updateUserDetails and startConsultation show
        // the same spinner. context is the one passed to newInstance, or the activity when none
        // was passed.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }

        progressDialog.show();

        ApiClients.getApiV2Client().create(MediHubApiService.class)
                .saveUserInfo(new FullerUser(fullName, "1", certificateNumber, birthday, gender, countryCode, mobile,
                                email, fullerAddress, fullerDeliveryAddress, fullerEmergencyContact,
                                fullerCompany, "sync", drugAllergy, nationality), "YOUR_CLIENT_ID",
                        PrefUtils.getString(context, "LIVEFULLER_KEY"), accessToken)

                .enqueue(new Callback<FulerUserReturnObj>() {
                    @Override
                    public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {
                        // The spinner is dismissed before any error dialog appears, so the error
                        // is not shown behind it.
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            // Assumes a 2xx response always has a body with a code.
                            if (response.body().getCode().equals("SUC_200")) {
                                // This fragment is removed before the alert opens, so the alert is
                                // a separate dialog rather than part of this layout.
                                dismiss();
                                showConsultationAlert();
                            } else {
                                String message = response.body().getMessage();
                                AppUtils.showErrorDialog(context, "", message, language.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        }

                    }
                });
    }

    private void enableSaveButton() {
        btnSave.setEnabled(true);
    }

    private void enableSaveButtonWithAddress() {
        btnSave.setEnabled(true);
    }

    /**
     * Looks up the appointment named by the notification. On success it re-serializes the returned
     * data to JSON so that MainActivity receives it as a string extra, next to the untouched
     * userData.
     */
    private void startConsultation() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }

        progressDialog.show();


        ApiClients.getApiV2Client().create(MediHubApiService.class)
                .queryAppointment(appointmentId,
                        "YOUR_CLIENT_ID", PrefUtils.getString(context, "LIVEFULLER_KEY"), accessToken)

                .enqueue(new Callback<AppointmentInfoReturnObj>() {
                    @Override
                    public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable t) {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        t.getMessage();
                        t.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
                        progressDialog.dismiss();

                        if (response.isSuccessful()) {
                            if (response.body().getCode().equals("SUC_200")) {
                                Gson gson = new Gson();
                                String appointmentJson = gson.toJson(response.body().getData());

                                Intent intent = new Intent(context, MainActivity.class);
                                // MainActivity receives from_address "yes" and pageType
                                // "notification" as plain string extras.
                                intent.putExtra("from_address", "yes");
                                intent.putExtra("appointmentInfo", appointmentJson);
                                intent.putExtra("userData", userData);
                                intent.putExtra("pageType", "notification");
                                // Starting an activity from a Context that is not an Activity
                                // requires FLAG_ACTIVITY_NEW_TASK, and context may be such a
                                // non-Activity context.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else {
                                String message = response.body().getMessage();
                                AppUtils.showErrorDialog(context, "", message, language.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                        }

                    }
                });
    }

    /**
     * The values are stored in fields rather than in an arguments Bundle, so they exist only on
     * this instance. An instance recreated by the system through the no-arg constructor keeps the
     * defaults: userData "", no notification, and context taken from getActivity.
     */
    public static AddressDialogFragment newInstance(Context context, String accessToken, String userData, NotificationsObj notification) {
        AddressDialogFragment f = new AddressDialogFragment();
        f.context = context;
        f.accessToken = accessToken;
        f.userData = userData;
        f.notification = notification;
        return f;
    }

    /**
     * Checks both fields without stopping at the first failure, so both toasts can show at once.
     * Only a truly empty field fails; a value of spaces passes.
     */
    private boolean validateInput() {
        boolean validated = true;

        if (txt_address1.getText().toString().equals("")) {
            showToast("House/Block No. cannot be empty");
            validated = false;
        }

        if (txt_postal_code.getText().toString().isEmpty()) {
            showToast("Postal Code cannot be empty");
            validated = false;
        }


        return validated;
    }

    /**
     * Builds a second, independent AlertDialog from the dialog_tele_notifications layout, filled
     * with the notification's title and content. OK starts the consultation, and the close icon
     * only dismisses the alert.
     */
    @SuppressLint("InflateParams")
    private void showConsultationAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_tele_notifications, null);
        Button btnOk = (Button) dialogView.findViewById(R.id.btnOk);
        ImageView imgConsultation = (ImageView) dialogView.findViewById(R.id.imgConsultation);
        ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
        TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        TextView txtContent = (TextView) dialogView.findViewById(R.id.txtSubTitle);
        builder.setView(dialogView);

        imgConsultation.setImageResource(R.drawable.ic_consultation_alert);
        txtTitle.setText(notificationTitle);
        txtContent.setText(notificationContent);

        final AlertDialog dialog = builder.create();
        // The animation style and the transparent background are set before show() so they apply
        // to the first appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
                startConsultation();

            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialog.cancel();
            }
        });

    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the base class which layout to inflate for this dialog.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_address_location;
    }

    /**
     * Wired to btnSave by the binding class through a debouncing listener. Validation runs before
     * the network check, so an empty field is reported even when offline.
     */
    @OnClick(R.id.btnSave)
    public void onClick() {

        if (validateInput()) {
            if (AppUtils.isNetworkAvailable(getContext())) {


                // The typed values replace the address loaded in onCreate. The delivery address
                // built in onCreate is left unchanged.
                addressLine1 = txt_address1.getText().toString();
                addressLine2 = txt_address2.getText().toString();
                addressLine3 = txt_address3.getText().toString();
                postalCode = txt_postal_code.getText().toString();

                fullerAddress = new FullerUser.Address(addressLine1, addressLine2, addressLine3, postalCode);
                // Company and emergency contact are rebuilt from the strings copied in onCreate,
                // or from "" when the profile had none.
                fullerCompany = new FullerUser.Company(companyId, companyName, companyCode);
                fullerEmergencyContact = new FullerUser.EmergencyContact(emergencyContactName, emergencyContactRelationship,
                        emergencyContactCountryCode, emergencyContactMobile);

                updateUserDetails();


            } else {
                // No request is made while offline; only the localized no-internet toast is shown.
                Toast.makeText(context, language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frameless translucent style, together with the window sizing in onStart, lets the
        // layout fill the screen.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Uses the context passed to newInstance, or the activity when none was passed;
        // getActivity() also supplies the language loader's activity.
        if (context == null) context = getActivity();
        language = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(context.getApplicationContext(), "LanguagePrefKey"));

        RealmDbHelper db = RealmDbHelper.getInstance();
        members.addAll(db.getAllMembers());
        Gson gson = new Gson();

        // When userData is "", every profile field keeps its default and both address objects stay
        // null until onClick builds fullerAddress.
        if (!userData.equals("")) {
            userInfo = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            // A missing delivery address becomes four empty strings, so the request always carries
            // a delivery address object.
            if (userInfo.getDeliveryAddress() != null) {
                deliveryAddressInfo = userInfo.getDeliveryAddress();

                deliveryAddressLine1 = deliveryAddressInfo.getAddressLine1();
                deliveryAddressLine2 = deliveryAddressInfo.getAddressLine2();
                deliveryAddressLine3 = deliveryAddressInfo.getAddressLine3();
                deliveryPostalCode = deliveryAddressInfo.getAddressPostalCode();
            } else {
                deliveryAddressLine1 = "";
                deliveryAddressLine2 = "";
                deliveryAddressLine3 = "";
                deliveryPostalCode = "";
            }
            fullerDeliveryAddress = new FullerUser.DeliveryAddress(deliveryAddressLine1, deliveryAddressLine2,
                    deliveryAddressLine3, deliveryPostalCode);

            // The same rule applies to the main address. addressInfo stays null when the profile
            // has no address, and onViewCreated then prefills nothing.
            if (userInfo.getAddress() != null) {
                addressInfo = userInfo.getAddress();
                addressLine1 = addressInfo.getAddressLine1();
                addressLine2 = addressInfo.getAddressLine2();
                addressLine3 = addressInfo.getAddressLine3();
                postalCode = addressInfo.getAddressPostalCode();
            } else {
                addressLine1 = "";
                addressLine2 = "";
                addressLine3 = "";
                postalCode = "";
            }
            fullerAddress = new FullerUser.Address(addressLine1, addressLine2, addressLine3, postalCode);
            fullName = userInfo.getFullName();
            certificateNumber = userInfo.getCertificate();
            // At this point birthday holds the raw text. If that text does not parse as
            // dd-MMM-yyyy, the raw text is kept and sent as it is.
            birthday = userInfo.getBirthday();

            // Birthday is sent as epoch milliseconds; without a birthday it stays null
            String myFormat = "dd-MMM-yyyy";
            // No locale is given, so month abbreviations such as "Mar" are parsed in the device's
            // default locale. In an English locale, "05-Mar-1990" becomes the millisecond time of
            // local midnight on that day.
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
            Date convertedDate = new Date();
            try {
                if (userInfo.getBirthday() != null) {
                    convertedDate = sdf.parse(userInfo.getBirthday());
                    birthday = String.valueOf(convertedDate.getTime());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            gender = userInfo.getGender();
            countryCode = userInfo.getCountryCode();
            mobile = userInfo.getMobile();
            email = userInfo.getEmail();
            // Each company field is copied only when it is non-null, so a missing field stays ""
            // instead of becoming null.
            if (userInfo.getCompany() != null) {

                if (userInfo.getCompany().getCompanyId() != null) {
                    companyId = userInfo.getCompany().getCompanyId();
                }

                if (userInfo.getCompany().getCompanyName() != null) {
                    companyName = userInfo.getCompany().getCompanyName();
                }

                if (userInfo.getCompany().getCompanyCode() != null) {
                    companyCode = userInfo.getCompany().getCompanyCode();
                }
            }
            // Each emergency-contact field is likewise copied only when it is non-null.
            if (userInfo.getEmergencyContact() != null) {
                if (userInfo.getEmergencyContact().getCountryCode() != null) {
                    emergencyContactCountryCode = userInfo.getEmergencyContact().getCountryCode();
                }

                if (userInfo.getEmergencyContact().getMobile() != null) {
                    emergencyContactMobile = userInfo.getEmergencyContact().getMobile();
                }

                if (userInfo.getEmergencyContact().getName() != null) {
                    emergencyContactName = userInfo.getEmergencyContact().getName();
                }

                if (userInfo.getEmergencyContact().getRelationship() != null) {
                    emergencyContactRelationship = userInfo.getEmergencyContact().getRelationship();
                }
            }

            if (userInfo.getDrugAllergy() != null) {
                drugAllergy = userInfo.getDrugAllergy();
            }

            if (userInfo.getNationality() != null) {
                nationality = userInfo.getNationality();
            }
        }

        // Without a notification, the alert shows empty text and the appointment query uses "".
        if (notification != null) {
            notificationTitle = notification.getTitle();
            notificationContent = notification.getContent();
            appointmentId = notification.getAppointmentId();
        }


        // Back presses and outside taps cannot close the dialog, and onViewCreated hides the close
        // icon. Within this class, dismiss() is called only after a successful save.
        setCancelable(false);
    }

    /**
     * Dismisses a still-visible spinner so its window does not outlive this dialog's view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Runs after the dialog exists and stretches its window to full screen with a transparent
     * background, so only the layout's own drawing shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The close icon is hidden, so the user can leave only by completing the save.
        imgClose.setVisibility(View.GONE);
        txtTitle.setText("Before Consultation Start");
        txtSubTitle.setText("Please provide the address of your current location so that we can reach you in case of emergency");

        // Prefills only the lines that are non-null. With no saved address the inputs stay empty,
        // and validation then blocks Proceed.
        if (addressInfo != null) {
            if (addressInfo.getAddressLine1() != null) {
                txt_address1.setText(addressInfo.getAddressLine1());
            }

            if (addressInfo.getAddressLine2() != null) {
                txt_address2.setText(addressInfo.getAddressLine2());
            }

            if (addressInfo.getAddressLine3() != null) {
                txt_address3.setText(addressInfo.getAddressLine3());
            }

            if (addressInfo.getAddressPostalCode() != null) {
                txt_postal_code.setText(addressInfo.getAddressPostalCode());
            }
        }
        btnSave.setText("Proceed");
        txt_address1.addTextChangedListener(addressTextWatcher);
        txt_postal_code.addTextChangedListener(addressTextWatcher);


    }
}
