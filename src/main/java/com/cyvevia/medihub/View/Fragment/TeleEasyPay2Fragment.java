/*
 * Runs the card payment step of a booking inside an in-app web view and, once the gateway's result
 * page loads, records the payment with the back end. Arguments set the prices, the schedule, the
 * user and the payment URL, and these fields hold them for the rest of the flow. A success page
 * triggers a gateway details lookup, which stores the payment id and card brand and then branches
 * on pageType. "art" and "art_fhd" save the payment record directly; "on_demand" books an
 * appointment first; anything else submits a consultation first. Each branch ends on a result
 * page. A cancel page or the back button returns to the payment options screen, and the
 * paymentRedirected flag lets only the first result page act.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.onesignal.OSDeviceState;
import com.onesignal.OneSignal;
import com.cyvevia.medihub.Model.AppointmentObj;
import com.cyvevia.medihub.Model.AppointmentPaymentObj;
import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.ConsultationCostItem;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.PaymentDetailsReturnObj;
import com.cyvevia.medihub.Model.SubmitConsultReturnObj;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.Model.TeleLoginReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.consultcall.OnDemandWaitingFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import im.delight.android.webview.AdvancedWebView;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The AdvancedWebView.Listener methods below receive page events once onCreateView registers this
 * fragment with setListener.
 */
public class TeleEasyPay2Fragment extends Fragment implements AdvancedWebView.Listener {
    /**
     * Loaded by loadLanguage before any network call starts; every error dialog takes its
     * server-error text and OK label from it.
     */
    LanguageRetunObj languageObj;
    /**
     * Shared by all API steps; each step shows it, and its callback dismisses it before the next
     * step shows it again.
     */
    private ProgressDialog progressDialog;
    /**
     * Separate from progressDialog so page loads and API calls do not close each other's spinner;
     * onDestroy closes this one and onDestroyView closes the other.
     */
    private ProgressDialog webProgressDialog;
    /**
     * Fields start as "" so equals and isEmpty work, but onCreateView copies several arguments
     * without a null check, so a missing argument can leave one of those fields null.
     */
    private String accountToken = "", xsecKey = "", regTo = "",
            scheduleData = "", consultationCost = "", paymentId = "",
            costFinal = "", paymentType = "", userData = "",
            clinicalInfoId = "", paymentUrl = "", doctorId = "",
            doctorName = "", appointmentId = "", requestId = "",
            cardBrand = "", symptomsObj = "", companyId = "", memberType = "",
            clinicCode = "", serviceCode = "", pageType = "",
            memberUUID = "";
    /**
     * Index into members read from preferences; submitConsultation uses it as the fallback member
     * when memberUUID is empty.
     */
    private int position;
    /**
     * Prices used only by the "art" and "art_fhd" page types; each stays 0.00 when its argument is
     * absent.
     */
    private double serviceAmount = 0.00, serviceGst = 0.00,
            serviceGstAmount = 0.00, servicePrice = 0.00;
    /**
     * Filled from the local Realm database in onCreateView.
     */
    private List<MemberList> members = new ArrayList<>();
    /**
     * Parsed from the scheduleData argument; submitConsultation reads its date and times when no
     * booked appointment is passed in.
     */
    private TeleDoctorScheduling schedule = null;
    /**
     * Built in submitAppointmentPayment and sent as the body of the payment record request.
     */
    private AppointmentPaymentObj appointmentPayment = null;
    private LFUserInfoReturnObj.Data userInfo = null;
    private ConsultationCostItem costItem = null;
    /**
     * Bound by ButterKnife.bind in onCreateView, so it is null before that call.
     */
    @BindView(R.id.mWebView)
    AdvancedWebView mWebView;
    /**
     * Registered in onCreateView and removed in openPaymentOptions, so back presses reach
     * openPaymentOptions only while this screen is active.
     */
    private OnBackPressedCallback backPressCallback;
    /**
     * Set the first time a success or cancel page finishes loading, so later loads of the same
     * result page cannot start a second payment lookup or dialog.
     */
    boolean paymentRedirected = false;

    /**
     * The dialog cannot be cancelled, so OK is the only way out and it always leads back to the
     * payment options screen.
     */
    private void showAlertAndGoBack(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openPaymentOptions();
            }
        });

        builder.show();
    }

    /**
     * Uses the Chinese JSON file only when the saved preference is exactly "CN"; any other value
     * keeps the English file.
     */
    private void loadLanguage() {
        int lang_id = R.raw.lang_en;
        String savedLang = PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (savedLang.equals("CN")) {
            lang_id = R.raw.lang_cn;
        }
        InputStream inputStream = getResources().openRawResource(lang_id);
        String fileContent = StreamUtils.readStreamToString(inputStream);
        languageObj = new Gson().fromJson(fileContent, LanguageRetunObj.class);
    }

    /**
     * The progress dialog is shown before the asynchronous key fetch and stays up until
     * fetchPaymentDetails gets its response.
     */
    private void requestPaymentDetails() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getActivity());
        }
        progressDialog.show();
        MediHubApiService apiService2 = ApiClients.getMastercardClient().create(MediHubApiService.class);
        // The key fetch completes asynchronously, and the lambda hands the key to
        // fetchPaymentDetails with the gateway client built above.
        AppUtils.fetchKeyValue(getContext(), "MASTERCARD_KEY", regTo, key -> fetchPaymentDetails(apiService2, key));
    }

    /**
     * Uses replace, so this fragment leaves the container and back navigation cannot return to the
     * finished payment page.
     */
    private void openOnDemandPage(Bundle bundle) {
        Fragment fragment = new OnDemandWaitingFragment();
        fragment.setArguments(bundle);

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Rebuilds the arguments the payment options screen needs so the user can pick a method again
     * with the same booking data.
     */
    private void openPaymentOptions() {
        // Unregistering the callback stops later back presses from calling this method again once
        // the options screen is on top.
        if (backPressCallback.isEnabled()) {
            backPressCallback.remove();
        }
        Bundle bundle = new Bundle();
        bundle.putString("doctorName", this.doctorName);
        bundle.putString("doctorId", this.doctorId);
        bundle.putString("clinicCode", this.clinicCode);
        bundle.putString("scheduleData", this.scheduleData);
        bundle.putString("userData", this.userData);
        bundle.putString("clinicalInfoId", this.clinicalInfoId);
        bundle.putString("symptomsObj", this.symptomsObj);
        bundle.putString("consultationCost", this.consultationCost);
        bundle.putString("appointmentId", this.appointmentId);
        bundle.putString("appointmentId", this.appointmentId);
        bundle.putString("serviceCode", this.serviceCode);
        bundle.putString("memberUUID", this.memberUUID);
        // The four price values and pageType are passed only for the "art" and "art_fhd" types;
        // "on_demand" passes pageType alone, and other types pass neither.
        if (pageType.equals("art") || pageType.equals("art_fhd")) {
            bundle.putString("pageType", this.pageType);
            bundle.putDouble("serviceAmount", this.serviceAmount);
            bundle.putDouble("serviceGst", this.serviceGst);
            bundle.putDouble("serviceGstAmount", this.serviceGstAmount);
            bundle.putDouble("servicePrice", this.servicePrice);
        } else if (pageType.equals("on_demand")) {
            bundle.putString("pageType", this.pageType);
        }

        Fragment fragment = new TelePaymentOptionsFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment.setArguments(bundle);
        // Uses add rather than replace, so this fragment and its web view stay in the container
        // beneath the options screen.
        transaction.add(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Looks up the gateway transaction by requestId; only a result of exactly "SUCCESS" moves the
     * booking forward.
     */
    private void fetchPaymentDetails(MediHubApiService apiService2, String key) {
        apiService2.getPaymentDetails("YOUR_MERCHANT_ID", requestId, key).enqueue(new Callback<PaymentDetailsReturnObj>() {
            @Override
            public void onFailure(@NonNull Call<PaymentDetailsReturnObj> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);

                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call<PaymentDetailsReturnObj> call, @NonNull Response<PaymentDetailsReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String result = response.body().getResult();
                    if (result != null && result.equals("SUCCESS")) {
                        // Both values are kept in fields because later steps read them again:
                        // paymentId for the booking and payment record, and cardBrand as the card
                        // field of the record.
                        paymentId = response.body().getId();
                        cardBrand = response.body().getSourceOfFunds().getProvided().getCard().getBrand();

                        // Routing example: pageType "art" goes straight to saving the record with
                        // an empty visit id; "on_demand" books an appointment first; any other
                        // value, including "", submits a consultation built from the schedule.
                        if (pageType.equals("art") || pageType.equals("art_fhd")) {
                            submitAppointmentPayment("");
                        } else {
                            if (pageType.equals("on_demand")) {
                                // for on demand
                                bookAppointment();
                            } else {
                                // A null booking tells submitConsultation to take its date, times
                                // and doctor from the schedule argument.
                                proceedWithSubmission(null);
                            }

                        }

                    } else {

                        // A failed gateway result shows the error cause and explanation, and the
                        // user stays on this page; paymentRedirected stays true, so the result
                        // page will not trigger another lookup.
                        String cause = response.body().getError().getCause();
                        String explaination = response.body().getError().getExplanation();
                        AppUtils.showErrorDialog(getContext(), cause, explaination, languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Builds the consultation booking request, then hands the returned visit id to
     * submitAppointmentPayment.
     */
    private void submitConsultation(AppointmentReturnObj bookingAppointment, MediHubApiService apiService, String key) {
        // This lookup runs even when memberUUID is set, so position must be a valid index into
        // members.
        String tmpMemberUUID = members.get(position).getMemberUUID();
        String selectedMemberUUID = !memberUUID.isEmpty() ? memberUUID : tmpMemberUUID;
        String bookType = "004";
        String consultPrice = String.valueOf(costItem.getTax());

        // Amounts come from the parsed cost item, so costItem must be non-null on this path.
        String totalAmt = String.valueOf(costItem.getGrandTotal());
        String insuAmt = String.valueOf(costItem.getClaim());
        String custAmount = String.valueOf(costItem.getUnclaim());

        String bookingDate = "";
        String startTime = "";
        String endTime = "";

        // The English locale keeps the month abbreviation in English whatever the device locale
        // is; times are sent as four digits with no separator.
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat outputTime = new SimpleDateFormat("HHmm", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();

        // Visit date and times arrive as strings of epoch milliseconds and are formatted in the
        // device's default time zone; a null or empty end time leaves endTime as "".
        if (bookingAppointment != null) {
            cal.setTimeInMillis(Long.parseLong(bookingAppointment.getData().getVisitDate()));
            bookingDate = outputFormat.format(cal.getTime());

            cal.setTimeInMillis(Long.parseLong(bookingAppointment.getData().getVisitStartTime()));
            startTime = outputTime.format(cal.getTime());
            if (bookingAppointment.getData().getVisitEndTime() != null) {
                if (!bookingAppointment.getData().getVisitEndTime().isEmpty()) {
                    cal.setTimeInMillis(Long.parseLong(bookingAppointment.getData().getVisitEndTime()));
                    endTime = outputTime.format(cal.getTime());
                }
            }
            // These fields are overwritten with the booked values, so the payment record and the
            // pages opened afterwards use the server's appointment id and doctor.
            doctorId = bookingAppointment.getData().getDoctorId();
            doctorName = bookingAppointment.getData().getDoctorName();
            clinicCode = bookingAppointment.getData().getClinicCode();
            appointmentId = bookingAppointment.getData().getAppointmentId();
        } else {
            // Schedule times have their colons removed, so a begin time of "14:30" is sent as
            // "1430"; the schedule date is reformatted from year-month-day order to day,
            // abbreviated month, year.
            String appointmentRawDate = schedule.getDate();
            Date appointDate = null;
            try {
                appointDate = inputFormat2.parse(appointmentRawDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            bookingDate = outputFormat.format(appointDate);
            startTime = schedule.getBeginTime().replace(":", "");
            if (schedule.getEndTime() != null) {
                endTime = schedule.getEndTime().replace(":", "");
            }
        }


        // Payment type "corporate", in any letter case, sends typeCode "1"; every other type sends
        // "2".
        String typeCode = "2";
        if (paymentType.equalsIgnoreCase("corporate")) {
            typeCode = "1";
        }
        // The device state can be null, for example before OneSignal has registered the device;
        // the device id is then sent as an empty string.
        OSDeviceState mDevice = OneSignal.getDeviceState();
        String mDevID = "";
        if (mDevice != null) {
            mDevID = mDevice.getUserId();
        }
        timber.log.Timber.d("mDevice %s", mDevID);

        // Auth comes from three places: the key passed in from fetchMobToken, the API_KEY
        // preference, and the xsecKey computed in onCreateView.
        apiService.submitAppointmentPayment(key, bookType, regTo,
                selectedMemberUUID, companyId, memberType, bookingDate, startTime, endTime,
                doctorId, doctorName, consultPrice, totalAmt, insuAmt, custAmount, appointmentId, paymentId,
                custAmount, typeCode, mDevID, clinicCode, PrefUtils.getString(getContext(), "API_KEY"), xsecKey, "Northvale").enqueue(new Callback<SubmitConsultReturnObj>() {
            @Override
            public void onFailure(@NonNull Call<SubmitConsultReturnObj> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call<SubmitConsultReturnObj> call, @NonNull Response<SubmitConsultReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // Only status "ok" continues; the returned visit id becomes part of the
                    // payment record, and any other status shows the server's action messages.
                    if (response.body().getStatus().equals("ok")) {
                        String visitId = response.body().getVisitId();
                        timber.log.Timber.d("visitId: %s", response.body().getVisitId());
                        submitAppointmentPayment(visitId);
                    } else {
                        String message = response.body().getActionMessages();
                        AppUtils.showErrorDialog(getContext(), "Error", message, languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                }


            }
        });
    }

    /**
     * Switches the window to resize mode only if the root view actually took focus, so the
     * keyboard shrinks the layout instead of covering the payment form.
     */
    private void requestInputFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * The visit id goes under the key "visitID"; replace removes this fragment from the container.
     */
    private void openSuccessPage(String visitId) {
        Bundle bundle = new Bundle();
        bundle.putString("scheduleData", this.scheduleData);
        bundle.putString("userData", this.userData);
        bundle.putString("visitID", visitId);
        bundle.putString("memberUUID", this.memberUUID);

        Fragment fragment = new TeleCSuccessfullFragment();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Creates the appointment that "on_demand" payments need, using the clinical info, the service
     * code and the gateway payment id.
     */
    private void bookAppointment() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        if (progressDialog != null) {
            progressDialog.show();
        }

        MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        AppointmentObj app = new AppointmentObj(
                "", clinicalInfoId, serviceCode, "3", paymentId
        );
        // The Medi Hub client id, the stored key and the account token authenticate this call and
        // the payment record call below.
        Call<AppointmentReturnObj> appointMentCall = apiService.submitAppointment(
                app, "CLIENT_MEDI_HUB", PrefUtils.getString(getContext(), "LIVEFULLER_KEY"), accountToken
        );
        appointMentCall.enqueue(new Callback<AppointmentReturnObj>() {
            @Override
            public void onFailure(@NonNull Call<AppointmentReturnObj> call, @NonNull Throwable t) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call<AppointmentReturnObj> call, @NonNull Response<AppointmentReturnObj> response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    // "SUC_200" passes the whole response to proceedWithSubmission so the
                    // consultation uses the booked date, times and doctor; other codes show the
                    // server message, and dismissing the dialog does nothing more.
                    if (code.equals("SUC_200")) {
                        proceedWithSubmission(response.body());
                    } else {
                        String message = response.body().getMessage();
                        if (code.equals("ERR_501")) {
                            AppUtils.showErrorDialog(getContext(), "", message, languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        } else {
                            AppUtils.showErrorDialog(getContext(), "", message, languageObj.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                        }

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);

                }

            }
        });
    }

    /**
     * Sends the final payment record; visitId is "" on the art path and the consultation's visit
     * id otherwise.
     */
    private void submitAppointmentPayment(String visitId) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        String tAmt; //Total Amount
        String taxAmt; //Tax Amount
        String iAmt; //Insurance Amount
        String cAmt; //Customer Amount
        String cPrice; // Consult Price

        if (pageType != null) {
            // Art pages take their amounts from the arguments. String.valueOf prints doubles in
            // Java form, so 53.5 is sent as "53.5", while the insurance amount is the fixed text
            // "0.00".
            if (pageType.equals("art") || pageType.equals("art_fhd")) {
                // for art payment
                taxAmt = String.valueOf(serviceGstAmount);
                tAmt = String.valueOf(serviceAmount);
                cAmt = String.valueOf(serviceAmount);
                cPrice = String.valueOf(servicePrice);
                iAmt = "0.00";
            } else {
                //other service
                taxAmt = String.valueOf(costItem.getTax());
                iAmt = String.valueOf(costItem.getClaim());
                tAmt = String.valueOf(costItem.getGrandTotal());
                cAmt = String.valueOf(costItem.getUnclaim());
                cPrice = String.valueOf(costItem.getConsultPrice());
            }
        } else {
            //other service
            taxAmt = String.valueOf(costItem.getTax());
            tAmt = String.valueOf(costItem.getGrandTotal());
            iAmt = String.valueOf(costItem.getClaim());
            cAmt = String.valueOf(costItem.getUnclaim());
            cPrice = String.valueOf(costItem.getConsultPrice());
        }
        // The card type field carries the chosen payment type, and the card number field carries
        // the brand returned by the gateway.
        String Cardtype = paymentType;
        String Cardno = this.cardBrand;
        String comName = "";
        // Company name falls back to "" when there is no user info or no company name.
        if (userInfo != null) {
            comName = userInfo.getCompany().getCompanyName() != null ? userInfo.getCompany().getCompanyName() : "";
        }

        // cAmt fills two positions of the constructor.
        appointmentPayment = new AppointmentPaymentObj(this.appointmentId,
                visitId, paymentId, taxAmt, iAmt, cAmt, tAmt, cAmt, Cardtype, Cardno, comName, cPrice);
        MediHubApiService apiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        Call<TeleLoginReturnObj> call = apiService.savePaymentRecord(
                appointmentPayment, "CLIENT_MEDI_HUB", PrefUtils.getString(getContext(), "LIVEFULLER_KEY"), accountToken);
        call.enqueue(new Callback<TeleLoginReturnObj>() {
            @Override
            public void onFailure(@NonNull Call<TeleLoginReturnObj> call, @NonNull Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }
            @Override
            public void onResponse(@NonNull Call<TeleLoginReturnObj> call, @NonNull Response<TeleLoginReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    // On "SUC_200", on-demand payments go to the waiting screen with the
                    // appointment id; every other type goes to the success page with the visit id.
                    if (response.body().getCode().equals("SUC_200")) {
                        if (pageType.equals("on_demand")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("userData", userData);
                            bundle.putString("appointmentId", appointmentId);
                            bundle.putString("memberUUID", memberUUID);
                            openOnDemandPage(bundle);
                        } else {
                            openSuccessPage(visitId);
                        }

                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(), "", message, languageObj.getCustomTranslation().getOk(), null);

                    }
                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Shows the shared progress dialog, fetches a mobile token for regTo, and then submits the
     * consultation with the booking, which may be null.
     */
    @SuppressLint({"SimpleDateFormat", "HardwareIds"})
    private void proceedWithSubmission(AppointmentReturnObj bookingAppointment) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService apiService = ApiClients.getSvcClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, key -> submitConsultation(bookingAppointment, apiService, key));
    }

    /**
     * Activity results are passed on to the web view, which needs them to complete requests it
     * started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * One progress dialog is created on first use and reused; it is shown for every page load and
     * cancelled in onPageFinished.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        if (webProgressDialog == null) {
            webProgressDialog = AppUtils.createProgressDialog(getActivity());
        }
        webProgressDialog.show();
    }

    /**
     * Downloads, external page requests and page errors are ignored; the flow reacts only to
     * finished page URLs.
     */
    @Override
    public void onDownloadRequested(String url, String userAgent, String contentDisposition, long contentLength, String mimetype, String filename) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    /**
     * Views must be bound before mWebView is configured, and the payment URL loads last, so the
     * listener and client are already installed when the first page starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tele_payment_easypay2, container, false);
        ButterKnife.bind(this, rootView);

        RealmDbHelper db = RealmDbHelper.getInstance();
        members.addAll(db.getAllMembers());
        this.position = PrefUtils.getInt(getActivity(), "position");
        List<MobileUser> mobileUserList = db.queryMobileUsers();
        // Each mobile user row overwrites the previous one, so the last row's values are used; an
        // empty list leaves the fields as "".
        for (MobileUser mobileUser : mobileUserList) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            memberType = mobileUser.getMembertype();
        }

        accountToken = PrefUtils.getPrefString(getActivity(), "accountToken");
        String encrptKey = PrefUtils.getString(getContext(), "API_ENCRYPTION_KEY");
        // Computed once per view creation and later sent with the consultation request.
        xsecKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(), encrptKey);
        loadLanguage();
        Gson gson = new Gson();
        Bundle args = getArguments();
        if (args != null) {
            // These arguments are copied as they are, so a missing key stores null; the guarded
            // assignments below keep the "" default instead.
            userData = args.getString("userData");
            consultationCost = args.getString("consultationCost");
            clinicalInfoId = args.getString("clinicalInfoId");
            symptomsObj = args.getString("symptomsObj");
            paymentUrl = args.getString("urlPayment");
            requestId = args.getString("requestID");
            paymentType = args.getString("paymentType");
            costFinal = args.getString("costFinal");
            if (args.getString("doctorId") != null) {
                doctorId = args.getString("doctorId");
            }
            if (args.getString("doctorName") != null) {
                doctorName = args.getString("doctorName");
            }
            if (args.getString("clinicCode") != null) {
                clinicCode = args.getString("clinicCode");
            }
            if (args.getString("scheduleData") != null) {
                scheduleData = args.getString("scheduleData");
            }
            if (args.getString("appointmentId") != null) {
                appointmentId = args.getString("appointmentId");
            }
            if (args.getString("serviceCode") != null) {
                serviceCode = args.getString("serviceCode");
            }
            if (args.getString("pageType") != null) {
                pageType = args.getString("pageType");
            }
            this.serviceAmount = args.getDouble("serviceAmount", 0.00);
            this.serviceGst = args.getDouble("serviceGst", 0.00);
            this.serviceGstAmount = args.getDouble("serviceGstAmount", 0.00);
            this.servicePrice = args.getDouble("servicePrice", 0.00);
            // Gson returns null for null input, so any of these three can be null when its
            // argument is missing.
            userInfo = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            schedule = gson.fromJson(scheduleData, TeleDoctorScheduling.class);
            costItem = gson.fromJson(costFinal, ConsultationCostItem.class);
            // memberUUID keeps "" unless the argument is present; submitConsultation then falls
            // back to members[position].
            if (args.get("memberUUID") != null) {
                memberUUID = args.getString("memberUUID");
            }

        }
        // Created enabled and tied to this fragment's lifecycle through addCallback, so the
        // dispatcher drops it when the fragment is destroyed.
        backPressCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                openPaymentOptions();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressCallback);
        requestInputFocus(rootView);

        mWebView.setListener(getActivity(), this);

        // Mixed content and third-party cookies are turned off, and all cookies are disabled
        // further down, before the payment page loads.
        mWebView.setMixedContentAllowed(false);

        mWebView.setThirdPartyCookiesEnabled(false);
        mWebView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // Maps the primary SSL error to a message for the user; the dialog's OK only closes
            // it, and the page stays unloaded.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Certificate errors are never bypassed; the load is cancelled and the reason shown
                handler.cancel();
                int errorCode = error.getPrimaryError();
                String errorMessage;
                switch (errorCode) {
                    case SslError.SSL_NOTYETVALID:
                        errorMessage = "The certificate is not yet valid.";
                        break;
                    case SslError.SSL_EXPIRED:
                        errorMessage = "The certificate has expired";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        errorMessage = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_UNTRUSTED:
                        errorMessage = "The certificate untrusted.";
                        break;
                    case SslError.SSL_DATE_INVALID:
                        errorMessage = "The certificate date invalid.";
                        break;
                    case SslError.SSL_INVALID:
                        errorMessage = "The certificate invalid.";
                        break;
                    default:
                        errorMessage = "The certificate invalid";
                        break;
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(errorMessage);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            // Every link loads inside this web view and true is returned, so the gateway's
            // redirect to the result page reaches onPageFinished here.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setCookiesEnabled(false);
        mWebView.loadUrl(paymentUrl);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Dismissing here avoids leaking the dialog's window when the view goes away while a request
     * is still running.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The web view is paused and resumed together with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    /**
     * The web view is destroyed before super.onDestroy, and the page-load dialog is closed if it
     * is still showing.
     */
    @Override
    public void onDestroy() {
        mWebView.onDestroy();
        if (webProgressDialog != null && webProgressDialog.isShowing()) {
            webProgressDialog.dismiss();
            webProgressDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    /**
     * The spinner closes on every finished page; only the first URL that contains the success or
     * cancel marker acts, starting the payment lookup or the cancelled alert that leads back to
     * payment options.
     */
    @Override
    public void onPageFinished(String url) {
        if (webProgressDialog != null) {
            webProgressDialog.cancel();
        }
        if (!paymentRedirected) {
            if (url.contains("https://payments.example/mpgs/success")) {
                paymentRedirected = true;
                requestPaymentDetails();
            } else if (url.contains("https://payments.example/mpgs/cancel")) {
                paymentRedirected = true;
                showAlertAndGoBack("Cancelled", "Your payment was cancelled.");
            }
        }

    }
}
