/*
 * Shows the screen that follows a consultation, either as completed or, when the arguments mark it
 * as cancelled, as a cancellation notice. onCreateView loads the UI strings, reads the account
 * token and current member, and wires up two buttons. The view button chains two network calls:
 * loadUserInfo runs first and, only on success, calls loadAppointmentInfo, which opens
 * ConsultationDetailFragment with both replies as JSON strings. Both calls share one progress
 * dialog, and every error dialog takes its text from languageData, so loadLanguage must run before
 * either call.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultationCompleteFragment extends Fragment {

    @BindView(R.id.rlt_return)
    RelativeLayout rlt_return;
    @BindView(R.id.rlt_view_consultation)
    RelativeLayout rlt_view_consultation;
    @BindView(R.id.imgConsultation)
    ImageView imgConsultation;
    @BindView(R.id.txt_consult_title)
    TextView txt_consult_title;
    @BindView(R.id.txt_consult_desc)
    TextView txt_consult_desc;
    @BindView(R.id.txt_consult_desc1)
    TextView txt_consult_desc1;
    /**
     * Index into the Realm member list, read from preferences; it picks the default member.
     */
    private int position;
    /**
     * Starts empty so the equals check in onCreateView works when no arguments arrive. The value
     * Canceled switches the screen to its cancelled form.
     */
    private String channelId = "";
    /**
     * appointmentInfo and userData hold the Gson JSON of the two API replies and are set only on
     * success; details is used only when the consultation is cancelled.
     */
    private String appointmentInfo = "", accountToken = "", userData = "", memberUUID="", details="";
    List<MemberList> members = new ArrayList<>();
    private LanguageRetunObj languageData;
    /**
     * Created on first use and then reused by both requests.
     */
    private ProgressDialog progressDialog;

    /**
     * SCN, TCN, MAY and TA each select their own raw file, and any other value keeps lang_en. The
     * chosen file is read whole and parsed into languageData, which supplies the alert and button
     * texts.
     */
    private void loadLanguage() {
//        determine which language from the pref. by default it will return EN
        String language_pref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int languageId = R.raw.lang_en;
        if (language_pref.equals("SCN")) {
            languageId = R.raw.lang_scn;
        } else if (language_pref.equals("TCN")) {
            languageId = R.raw.lang_tcn;
        } else if (language_pref.equals("MAY")) {
            languageId = R.raw.lang_may;
        } else if (language_pref.equals("TA")) {
            languageId = R.raw.lang_ta;
        }
        InputStream inputStream = getResources().openRawResource(languageId);
        String jasonString = StreamUtils.readStreamToString(inputStream);
        languageData = new Gson().fromJson(jasonString, LanguageRetunObj.class);
    }

    /**
     * This is the second step of the flow, and it relies on loadUserInfo having already filled
     * userData, which it copies into the detail screen's arguments.
     */
    private void loadAppointmentInfo() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService mediHubApiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        mediHubApiService.queryAppointment(channelId,"CLIENT_MEDI_HUB",
                PrefUtils.getApiKey(getContext(), "LIVEFULLER_KEY"),
                accountToken).enqueue(new Callback<AppointmentInfoReturnObj>() {
            @Override
            public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable throwable) {
                // The dialog is dismissed before the isAdded check so it never stays up after the
                // fragment is detached.
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {
                progressDialog.dismiss();
                // A screen left meanwhile has no activity to go on in.
                if (!isAdded()) {
                    return;
                }
                if (response.isSuccessful()) {
                    // An HTTP success is not enough on its own: only code SUC_200 counts, and any
                    // other code shows the server's own message.
                    if (response.body().getCode().equals("SUC_200")) {
                        Gson gson = new Gson();
                        appointmentInfo = gson.toJson(response.body().getData());
                        /** create a new bundle and put in the appointment and user data */
                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentInfo", appointmentInfo);
                        bundle.putString("userData", userData);
                        bundle.putString("pageType","Completed");
                        bundle.putString("memberUUID", memberUUID);
                        /** initialize the DetailFragment as a Fragment */
                        Fragment appointmentDetail = new ConsultationDetailFragment();
                        /** begin a FragmentTransaction */
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        /** set the bundle to DetailFragment, so that it can receive the data */
                        appointmentDetail.setArguments(bundle);
                        /** put the detail Fragment in the frame and add the transaction to the backStack */
                        ft.add(R.id.frame, appointmentDetail);
                        // Adding the detail screen and hiding this one, instead of replacing it,
                        // keeps this fragment alive. Together with the back-stack entry, pressing
                        // back removes the detail screen and shows this one again.
                        ft.hide(ConsultationCompleteFragment.this);
                        ft.addToBackStack(ConsultationCompleteFragment.class.getName());
                        ft.commit();
                    } else {
                        String errMsg = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(), "", errMsg, languageData.getCustomTranslation().getOk(), null);
                    }
                } else {
                    // A non-success HTTP status gets the generic no-server alert instead of a
                    // message from the body.
                    AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * This is the first step, run from the view button. It fetches the user record and, only after
     * SUC_200, stores it in userData and starts the appointment request, which shows the dialog
     * again.
     */
    private void loadUserInfo() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService mediHubApiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        Call<LFUserInfoReturnObj> call = mediHubApiService.getLfUserInfo(PrefUtils.getApiKey(getContext(),"LIVEFULLER_KEY"),"CLIENT_MEDI_HUB",
                accountToken);
        call.enqueue(new Callback<LFUserInfoReturnObj>() {
            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                if (!isAdded()) {
                    return;
                }
                AppUtils.showErrorDialog(getContext(),"",languageData.getAlerts().getNoserver(),languageData.getCustomTranslation().getOk(),null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {
                progressDialog.dismiss();
                // A screen left meanwhile has no activity to go on in.
                if (!isAdded()) {
                    return;
                }
                if(response.isSuccessful()){
                    if(response.body().getCode().equals("SUC_200")){
                        Gson gson = new Gson();
                        userData = gson.toJson(response.body().getData());
                        loadAppointmentInfo();
                    }else{
                        String errMsg = response.body().getMessage();
                        AppUtils.showErrorDialog(getContext(),"",errMsg,languageData.getCustomTranslation().getOk(),null);
                    }
                }else{
                    AppUtils.showErrorDialog(getContext(),"",languageData.getAlerts().getNoserver(),languageData.getCustomTranslation().getOk(),null);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consultation_complete, container, false);
        ButterKnife.bind(this, view);
        loadLanguage();

        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        members.addAll(realmDbHelper.getAllMembers());
        position = PrefUtils.getInt(getActivity(), "position");

        // position must be a valid index into the member list, so an empty list or a stored index
        // past its end throws here. For example, position 1 with two stored members picks the
        // second member's UUID.
        memberUUID = members.get(position).getMemberUUID();

        Bundle bundle = this.getArguments();
        if (bundle != null){
            channelId = bundle.getString("channelId");
            // The argument replaces the default member only when the key is present with a
            // non-null value.
            Object checkMemberUuid = bundle.get("memberUUID");
            if ( checkMemberUuid != null)
                memberUUID = bundle.getString("memberUUID");
        }
        // Canceled acts as a marker. The view button is hidden, so the request chain cannot start,
        // and the texts change. For example, a details value of follow-up yields "Your Digital
        // Consultation for follow-up has been cancelled".
        if(channelId.equals("Canceled")){
            if(bundle !=null) {
                details = bundle.getString("details");
            }
            rlt_view_consultation.setVisibility(View.GONE);
            imgConsultation.setBackgroundResource(R.drawable.ic_booking_cancelled);
            imgConsultation.setMinimumWidth(60);
            imgConsultation.setMinimumHeight(60);
            txt_consult_desc1.setVisibility(View.GONE);
            txt_consult_title.setText("Consultation Cancelled");
            txt_consult_desc.setText("Your Digital Consultation for "+details+" has been cancelled");
        }

        rlt_view_consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUserInfo();
            }
        });

        rlt_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home screen replaces the frame's content without a back-stack entry, so
                // pressing back does not return here. The dialog preference is set to false before
                // the switch.
                Fragment homeFragment = new HomeFragment();
                PrefUtils.putString(getActivity().getApplicationContext(), "dialog", "false");
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, homeFragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This stops a dialog left open by a pending request from outliving the fragment's view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
