/*
 * Shows a full-screen translucent notice about a consultation, with an icon picked by appointment
 * type and a title and subtitle passed in as arguments. Tapping OK starts two chained requests:
 * loadUserInfo fetches the signed-in user's data, and only on success passes it as JSON to
 * loadAppointmentDetail. That method fetches the appointment, adds a ConsultationDetailFragment
 * holding both JSON strings to R.id.frame, and dismisses the dialog. onCreate must run first,
 * since it reads the arguments, translations and account token that both requests and
 * onViewCreated use. One progress dialog, created on first use, serves both requests and is
 * dismissed in onDestroyView. A wrong code, an HTTP error or a network failure shows a translated
 * alert instead.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.Fragment.ConsultationDetailFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class NotificationsTeleDialog extends BaseDialogFragment {
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.imgConsultation)
    ImageView imgAppointment;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;

    /**
     * Filled from the arguments in onCreate and sent as the first parameter of the appointment
     * query.
     */
    private String appointmentId;
    private String appointmentType;
    private String title;
    private String subTitle;
    /**
     * Read from preferences in onCreate and sent with both requests.
     */
    private String accountToken;

    /**
     * Shared by both requests. It is created lazily, shown before each call and hidden in each
     * callback.
     */
    private ProgressDialog progressDialog;
    /**
     * Loaded in onCreate. It supplies the OK button text and every alert and toast string, so it
     * must be set before onViewCreated or any callback runs.
     */
    private LanguageRetunObj translations;
    /**
     * Filled from the Realm helper in onCreate, appending to this initially empty list.
     */
    List<MemberList> memberList = new ArrayList<>();


    @OnClick(R.id.imgClose)
    public void closeNotification() {
        dismiss();
    }

    /**
     * Second step of the OK flow. userData is the user JSON from loadUserInfo and is put into the
     * bundle unchanged.
     */
    private void loadAppointmentDetail( final String userData) {

        // Reuses the dialog from the first step, so the two requests show the same spinner instead
        // of stacking two.
        if (progressDialog ==null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService service = ApiClients.getApiV2Client().create(MediHubApiService.class);
        // Parameter order is appointment id, client tag, the stored LIVEFULLER_KEY value, then the
        // account token.
        Call<AppointmentInfoReturnObj> call = service.queryAppointment(appointmentId,
                "CLIENT_MEDI_HUB", PrefUtils.getValue(getContext(), "LIVEFULLER_KEY"),
                accountToken);
        call.enqueue(new Callback<AppointmentInfoReturnObj>() {
            @Override
            public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    // Success needs both an HTTP 2xx status and a body code of exactly "SUC_200".
                    // Any other code shows the body's own message.
                    if (response.body().getCode().equals("SUC_200")) {
                        // The appointment data is turned back into a JSON string, because a Bundle
                        // carries it only as a String.
                        String data = new Gson().toJson(response.body().getData());
                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentInfo", data);
                        bundle.putString("userData", userData);
                        bundle.putString("pageType", "History");
                        Fragment fragment = new ConsultationDetailFragment();
                        FragmentTransaction manager = getActivity().getSupportFragmentManager().beginTransaction();
                        fragment.setArguments(bundle);
                        // add puts the fragment on top of whatever R.id.frame already holds, and
                        // no back-stack entry is added.
                        manager.add(R.id.frame, fragment);
                        manager.commit();
                        // Dismisses only after the commit has been queued, so the detail screen is
                        // already on its way when the notice closes.
                        closeNotification();
                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(), "", message, translations.getCustomTranslation().getOk(), null);
                    }

                } else {
                    // A non-2xx status gets the generic no-server alert, because there is no
                    // parsed body message to show.
                    AppUtils.showAlertDialog(getContext(), "", translations.getAlerts().getNoserver(), translations.getCustomTranslation().getOk(), null);

                }
            }

            @Override
            public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable t) {
                progressDialog.hide();
                // A network failure shows the same alert as an HTTP error. The throwable is only
                // printed.
                AppUtils.showAlertDialog(getContext(), "", translations.getAlerts().getNoserver(), translations.getCustomTranslation().getOk(), null);
                String error = t.getMessage();
                t.printStackTrace();

            }
        });

    }

    @OnClick(R.id.btnOk)
    public void onClick() {
        // Without a network neither request starts; only a toast is shown. The dialog closes once
        // the appointment opens.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadUserInfo();
        } else {
            Toast.makeText(getActivity(), translations.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_notifications;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame plus a translucent theme lets onStart's transparent background and full-screen
        // layout take effect.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // Arguments must be present. appointmentType must also be non-null, since switching on a
        // null String in onViewCreated throws a NullPointerException.
        appointmentId = getArguments().getString("appointmentId");
        appointmentType = getArguments().getString("appointmentType");
        title = getArguments().getString("title");
        subTitle = getArguments().getString("subTitle");
        // The language comes from the LanguagePrefKey preference, read through the application
        // context.
        translations = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(getActivity().getApplicationContext(),
                "LanguagePrefKey"));
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getMemberList());
        accountToken = (PrefUtils.getString(getActivity(), "accountToken"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The spinner is dismissed when the view goes away so it does not outlive the dialog.
        // Requests already queued are not cancelled.
        if (progressDialog!=null)
        {
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * First step of the OK flow. A success here leads to loadAppointmentDetail and never straight
     * to the detail screen.
     */
    private void loadUserInfo() {

        if (progressDialog ==null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService service = ApiClients.getApiV2Client().create(MediHubApiService.class);
        // Parameter order here is the stored key, then the client tag, then the token, which
        // differs from queryAppointment.
        Call<LFUserInfoReturnObj> call = service.getLfUserInfo(PrefUtils.getValue(getContext(), "LIVEFULLER_KEY"),
                "CLIENT_MEDI_HUB", accountToken);
        call.enqueue(new Callback<LFUserInfoReturnObj>() {
            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {
                progressDialog.hide();
                if (response.isSuccessful()) {
                    // On SUC_200 the user data becomes JSON and the second request starts. The
                    // spinner is hidden above and shown again by loadAppointmentDetail.
                    if (response.body().getCode().equals("SUC_200")) {
                        String userData = new Gson().toJson(response.body().getData());
                        loadAppointmentDetail( userData);
                    } else {
                        String message = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(), "", message, translations.getCustomTranslation().getOk(), null);
                    }

                } else {
                    AppUtils.showAlertDialog(getContext(), "", translations.getAlerts().getNoserver(), translations.getCustomTranslation().getOk(), null);

                }
            }

            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                progressDialog.hide();
                AppUtils.showAlertDialog(getContext(), "", translations.getAlerts().getNoserver(), translations.getCustomTranslation().getOk(), null);
                String error = t.getMessage();
                t.printStackTrace();

            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fills the screen in both directions with a transparent window background; skipped
            // when getDialog() returns null.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the four listed types change the icon. Any other value leaves the image set in the
        // layout.
        switch (appointmentType) {
            case "rejectMissCall":
                imgAppointment.setImageResource(R.drawable.ic_consultation_alert);
                break;

            case "rejectUnknown":
                imgAppointment.setImageResource(R.drawable.ic_inconvenience);
                break;

            case "rejectNotSuitable":
                imgAppointment.setImageResource(R.drawable.ic_not_suitable);
                break;

            case "medicalCertificate":
                imgAppointment.setImageResource(R.drawable.ic_medical_alert);
                break;
        }

        txtTitle.setText(title);
        txtSubTitle.setText(subTitle);
        // The button reads the translated OK text instead of a layout string, so it follows the
        // chosen language.
        btnOk.setText(translations.getCustomTranslation().getOk());
    }
}
