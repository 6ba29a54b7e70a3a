/*
 * Asks the user to confirm cancelling a teleconsultation and, once confirmed, calls the
 * cancel-appointment API. newInstance puts the appointment id, session id, details and member uuid
 * into the arguments, and onCreate reads them back along with the language translation. Pressing
 * confirm checks connectivity, then cancelAppointment shows a progress dialog and sends the
 * request asynchronously. A response with code SUC_200 dismisses this dialog and adds
 * ConsultationCompleteFragment marked as cancelled. Other codes, HTTP errors and failures show an
 * error dialog instead.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.Fragment.ConsultationCompleteFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TeleConfirmDialog extends BaseDialogFragment {

    private String appointmentId;
    private String sessionId;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.btnConfirm)
    Button btnConfirm;
    private LanguageRetunObj languageObj;
    /**
     * Created lazily on the first request and reused for later ones; onDestroyView hides it if it
     * is still showing.
     */
    ProgressDialog progressDialog;
    private String details;
    private String memberUuid;
    /**
     * Filled in onCreate with db.getAllMembers() from the local Realm database.
     */
    List<MemberList> members = new ArrayList<>();

    /**
     * The request goes through Retrofit's enqueue, so the callbacks arrive later, possibly after
     * the dialog is gone. It carries the appointment and session ids from the arguments and a key
     * read from preferences under LIVEFULLER_KEY.
     */
    private void cancelAppointment(){
        if (progressDialog==null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService mediHubApiService = ApiClients.getApiV2Client().create(MediHubApiService.class);
        mediHubApiService.cancelAppointment(appointmentId, "YOUR_CLIENT_ID",
                PrefUtils.getString(getContext(),"LIVEFULLER_KEY"), sessionId)
                .enqueue(new Callback<AppointmentReturnObj>() {
                    @Override
                    public void onResponse(Call<AppointmentReturnObj> call, Response<AppointmentReturnObj> response) {
                        // The progress dialog is dismissed before the isAdded check, so it never
                        // stays on screen when this dialog has already been removed.
                        progressDialog.dismiss();
                        // A dialog closed meanwhile has no activity to go on in.
                        if (!isAdded()) {
                            return;
                        }
                        // There are two levels of failure: a non-2xx HTTP status shows the generic
                        // no-server alert, while a 2xx body whose code is not SUC_200 shows the
                        // server's own message.
                        if (response.isSuccessful()) {

                            if (response.body().getCode().equals("SUC_200")){
                                dismiss();
                                // The completion screen receives channelId "Canceled" plus the
                                // details and member uuid passed to newInstance; the Bundle key
                                // here is memberUUID, unlike the memberUuid argument key.
                                Bundle bundle = new Bundle();
                                bundle.putString("channelId","Canceled");
                                bundle.putString("details", details);
                                bundle.putString("memberUUID",memberUuid);
                                Fragment fragment = new ConsultationCompleteFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                fragment.setArguments(bundle);
                                // The completion fragment is added into R.id.frame on top of the
                                // current content, and this dialog is hidden in the same
                                // transaction; addToBackStack lets Back reverse both.
                                fragmentTransaction.add(R.id.frame, fragment);
                                fragmentTransaction.hide(TeleConfirmDialog.this);
                                fragmentTransaction.addToBackStack(null);
                                fragmentTransaction.commit();

                            }else {
                                String msg = response.body().getMessage();
                                AppUtils.showErrorDialog(getContext(),"",msg , languageObj.getCustomTranslation().getOk(), null);
                            }

                        } else {
                            AppUtils.showErrorDialog(getContext(),"",languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<AppointmentReturnObj> call, Throwable t) {
                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        AppUtils.showErrorDialog(getContext(),"",languageObj.getAlerts().getNoserver() , languageObj.getCustomTranslation().getOk(), null);
                        t.getMessage();
                        t.printStackTrace();
                    }
                });

    }


    /**
     * Values are kept in the arguments Bundle, so a dialog the framework recreates keeps them.
     */
    public static TeleConfirmDialog newInstance(String appointmentId,String sessionId,String details,String memberUuid) {
        TeleConfirmDialog fragment = new TeleConfirmDialog();
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        args.putString("sessionId", sessionId);
        args.putString("details", details);
        args.putString("memberUuid", memberUuid);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Closing clears appointmentId and dismisses without calling the API.
     */
    @OnClick(R.id.imgClose)
    public void closeCancel() {
        appointmentId = "";
        TeleConfirmDialog.this.dismiss();
    }
    @OnClick(R.id.btnConfirm)
    public void onClick() {
        // Connectivity is checked before any request; without it only a toast is shown and the
        // dialog stays open.
        if (AppUtils.isNetworkAvailable(getContext())) {
            cancelAppointment();

        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_cancel;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // Relies on the arguments Bundle from newInstance; because arguments survive recreation,
        // the ids are restored here every time the fragment is created.
        appointmentId = getArguments().getString("appointmentId");
        sessionId = getArguments().getString("sessionId");
        details = getArguments().getString("details");
        memberUuid = getArguments().getString("memberUuid");
        languageObj = AppUtils.loadLanguage(getActivity(), PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey"));


        RealmDbHelper db = RealmDbHelper.getInstance();
        members.addAll(db.getAllMembers());
        PrefUtils.getPreference(getActivity(),"prov");

        setCancelable(false);

    }

    @Override
    public void onDestroyView() {
        // A progress dialog still showing when the view goes away is dismissed, so it does not
        // remain on screen after this dialog's view is gone.
        super.onDestroyView();
        if(progressDialog!=null) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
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
        // The subtitle text is fixed English; only the button label comes from the loaded
        // translation.
        txtSubTitle.setText("You will cancel this consultation. Please note that refund for the consultation will be made to the payment method that was used to pay for the consult. Depending on the payment method used, the refund, although initiated immediately after the consult, may take up to 3-5 business days to process and be reflected in your account.");
        btnConfirm.setText(languageObj.getCustomTranslation().getOk());

    }



}
