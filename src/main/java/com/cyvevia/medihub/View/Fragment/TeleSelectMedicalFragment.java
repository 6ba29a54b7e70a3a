/*
 * Shows the prescribed drugs and the cost breakdown for a telemedicine appointment, then asks the
 * server for delivery times and moves on to TeleMedicalDeliveryFragment. onCreateView parses the
 * appointmentInfo and drugCost JSON from the arguments and lists the prescriptions in a
 * RecyclerView. It fills the price fields from either the corporate or the private cost block,
 * chosen by the appointment's payment option. Next calls requestDelivery, which on "SUC_200"
 * forwards the received arguments plus the delivery reply as JSON; back pops only the top
 * back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.DrugsTeleAdapter;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.CalculateDrugCostItem;
import com.cyvevia.medihub.Model.CalculateDrugCostReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MedicalDeliveryReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleSelectMedicalFragment extends Fragment {

    private ProgressDialog progressDialog;
    private LanguageRetunObj language;

    @BindView(R.id.imgBackPM)
    ImageView imgBackPM;
    @BindView(R.id.rvDrugs) RecyclerView rvDrugs;
    @BindView(R.id.tvPresFee) TextView tvPresFee;
    @BindView(R.id.tv_consult_info) TextView tv_consult_info;
    @BindView(R.id.tv_prp) TextView tv_prp;
    @BindView(R.id.fm_next)
    Button fm_next;

    @BindView(R.id.txt_pres_amount_value)
    TextView txt_pres_amount_value;
    @BindView(R.id.txt_prp) TextView txt_prp;

    @BindView(R.id.txt_delivery) TextView txt_delivery;
    @BindView(R.id.txt_grand_total) TextView txt_grand_total;
    @BindView(R.id.txt_gst) TextView txt_gst;
    @BindView(R.id.txt_corporate_benefit) TextView txt_corporate_benefit;
    @BindView(R.id.txt_total_amount) TextView txt_total_amount;
    @BindView(R.id.tv_gst)
    TextView tv_gst;

    private DrugsTeleAdapter drugsAdapter;

    /**
     * The delivery reply is serialised back to JSON so it can travel in the next fragment's
     * arguments.
     */
    private String deliveryData = "";

    private String accountToken = "";
    private String appointmentInfo = "";
    private String userData = "";

    private String pageType = "";
    private String drugCost = "";
    /**
     * Holds "corporate" or "private" from the appointment's payment info. It stays empty when none
     * is set, which lets the cost choice fall back to whichever block exists.
     */
    private String paymentOption = "";
    private String appointmentId = "";
    private String gst = "";

    /**
     * The code below reads the parsed appointment without a null check, so the arguments must
     * carry appointmentInfo.
     */
    private AppointmentInfoReturnObj.Data appointmentData = null;
    private CalculateDrugCostReturnObj drugCostReturn = null;
    /**
     * The cost block shown on screen, chosen from corporateCost and privateCost. Those two hold a
     * block only when it has a grand total.
     */
    private CalculateDrugCostItem selectedCost = null;
    private CalculateDrugCostItem corporateCost = null;
    private CalculateDrugCostItem privateCost = null;

    @Override
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_select_medicine, container, false);
        ButterKnife.bind(this, view);
        // Must come after ButterKnife.bind, because loadLanguage also writes the translated
        // headings into bound text views.
        loadLanguage();

        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        accountToken = PrefUtils.getString(getActivity(), "accountToken");

        Bundle bundle = getArguments();
        if (null != bundle) {
            appointmentInfo = bundle.getString("appointmentInfo");
            userData = bundle.getString("userData");
            pageType =  bundle.getString("pageType");
            drugCost =  bundle.getString("drugCost");
            gst =  bundle.getString("gst");
            Gson con = new Gson();
            appointmentData = con.fromJson(appointmentInfo, AppointmentInfoReturnObj.Data.class);
            drugCostReturn = con.fromJson(drugCost, CalculateDrugCostReturnObj.class);
            // The payment option is read through getConsultationPaymentInfo, which must be present
            // in the appointment JSON.
            if(appointmentData.getConsultationPaymentInfo().getPaymentOption() != null) {
                paymentOption = appointmentData.getConsultationPaymentInfo().getPaymentOption();
            }
        }

        if(appointmentData.getAppointmentId() != null) {
            appointmentId = appointmentData.getAppointmentId();
        }

        // The list is set up only when there are prescriptions; with none, rvDrugs gets no
        // adapter.
        if(appointmentData.getPrescriptions().size() > 0) {
            drugsAdapter = new DrugsTeleAdapter(getContext(), appointmentData.getPrescriptions(), language);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rvDrugs.setLayoutManager(mLayoutManager);
            rvDrugs.setNestedScrollingEnabled(false);
            rvDrugs.setHasFixedSize(true);
            rvDrugs.setAdapter(drugsAdapter);
        }



        if(drugCostReturn != null) {

            // A block counts as available only if it exists and carries a grand total, so a block
            // without one is treated like a missing block.
            if (drugCostReturn.getDrugCostCorporate() != null && drugCostReturn.getDrugCostCorporate().getGrandTotal() != null) {
                corporateCost = drugCostReturn.getDrugCostCorporate();
            }

            if (drugCostReturn.getDrugCostPrivate() != null && drugCostReturn.getDrugCostPrivate().getGrandTotal() != null) {
                privateCost = drugCostReturn.getDrugCostPrivate();
            }

            // An explicit option wins: "corporate" takes corporateCost and "private" takes
            // privateCost, even if that one is null, and any other non-empty value selects
            // nothing. With no option, corporate is preferred and private is the fallback, so a
            // reply holding both shows the corporate figures.
            if (!paymentOption.equals("")) {
                if (paymentOption.equals("corporate")) {
                    selectedCost = corporateCost;
                } else if (paymentOption.equals("private")) {
                    selectedCost = privateCost;
                }
            } else {
                if (corporateCost != null) {
                    selectedCost = corporateCost;
                } else if (privateCost != null) {
                    selectedCost = privateCost;
                }
            }

            // With no selected block, the price fields keep their layout text.
            if (selectedCost != null) {

                // Each amount is formatted to two decimals in the default locale and prefixed with
                // "$", so 12.5 becomes "$12.50". The drug total fills both the prescription amount
                // and txt_prp, and the delivery fee comes from the shared delivery info rather
                // than the selected block.
                String drugTotal = String.format("%.2f", selectedCost.getDrugTotal());
                String deliveryFee = String.format("%.2f", drugCostReturn.getDeliveryInfo().getDeliveryFee());
                String taxAmount = String.format("%.2f", selectedCost.getTax());
                String claim = String.format("%.2f", selectedCost.getClaim());
                String grandTotal = String.format("%.2f", selectedCost.getGrandTotal());

                txt_pres_amount_value.setText("$"+drugTotal);
                txt_prp.setText("$"+drugTotal);
                txt_delivery.setText("$"+deliveryFee);
                txt_gst.setText("$"+taxAmount);
                txt_corporate_benefit.setText("$"+claim);
                txt_total_amount.setText("$"+grandTotal);

            }
        }

        // Puts the GST rate from the arguments into the label, so "7" shows "GST(7%)"; an empty
        // rate leaves the layout text.
        if(!gst.isEmpty()) {
            tv_gst.setText("GST(" + gst + "%)");
        }

        //Buttons
        setClickListeners();

        return view;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a progress dialog that is still showing when the view goes away, such as
        // during a pending delivery request.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setClickListeners() {
        fm_next.setOnClickListener(this::onNextClicked);
        imgBackPM.setOnClickListener(this::onBackClicked);
    }


    private void goBack() {
        FragmentManager fm = getFragmentManager();
        // Pops inclusively from the top entry, so only the most recent back-stack entry is
        // removed. With three entries, index 2 is popped and two remain.
        int index = fm.getBackStackEntryCount()-1;
        fm.popBackStack(fm.getBackStackEntryAt(index).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    private void onNextClicked(View view){
        requestDelivery();
    };
    private void onBackClicked(View view){goBack();};

    private void loadLanguage(){
        String languagePref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int languageRes;
        // "CN" picks the Chinese strings and any other stored value picks English; tv_consult_info
        // and tv_prp both get the medication heading.
        if(languagePref.equals("CN")) {
            languageRes = R.raw.lang_cn;
        }else{
            languageRes = R.raw.lang_en;
        }

        String languageJson = StreamUtils.readStream(getResources().openRawResource(languageRes));
        Gson mGson = new Gson();
        language = mGson.fromJson(languageJson, LanguageRetunObj.class);

        tv_consult_info.setText(language.getTelemed().getMedication());
        tv_prp.setText(language.getTelemed().getMedication());
        tvPresFee.setText(language.getTelemed().getMedicationFee());

    }

    private void requestDelivery (){

        // Created on first use and reused for later taps on Next.
        if (progressDialog == null)
            progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        Call<MedicalDeliveryReturnObj>
                login = com.cyvevia.medihub.api.ApiClients.getApiV2Client().create(MediHubApiService.class)
                .queryDeliveryTime(appointmentId, "YOUR_CLIENT_ID", PrefUtils.getApiKey(getContext(), "LIVEFULLER_KEY"), accountToken);
        login.enqueue(new Callback<MedicalDeliveryReturnObj>() {

            @Override
            public void onFailure(Call<MedicalDeliveryReturnObj> call, Throwable throwable) {
                progressDialog.dismiss();
                // Failures show the generic server alert; the exception is only printed.
                AppUtils.showAlertDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                String msg = throwable.getMessage();
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(Call<MedicalDeliveryReturnObj> call, Response<MedicalDeliveryReturnObj> response) {
                progressDialog.dismiss();
                // A screen turned or closed meanwhile has no activity; the new one asks again.
                if (!isAdded()) {
                    return;
                }

                if (response.isSuccessful()) {
                    // SUCCESS
                    if (response.body().getCode().equals("SUC_200")) {

                        // The whole reply is turned back into JSON and handed on with the
                        // appointment, user data, pageType, drug cost and payment option received
                        // here.
                        Gson gson = new Gson();
                        deliveryData = gson.toJson(response.body());

                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentInfo", appointmentInfo);
                        bundle.putString("deliveryData", deliveryData);
                        bundle.putString("userData", userData);
                        bundle.putString("pageType", pageType);
                        bundle.putString("drugCost", drugCost);
                        bundle.putString("paymentOption", paymentOption);

                        Fragment medicalDeliveryFragment = new TeleMedicalDeliveryFragment();
                        FragmentTransaction mFragTrans = getActivity().getSupportFragmentManager().beginTransaction();
                        medicalDeliveryFragment.setArguments(bundle);
                        // The delivery screen is added over this one, which is hidden rather than
                        // removed, and the step is recorded on the back stack under this class
                        // name, so popping that entry shows this screen again.
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity has saved its state.
                        mFragTrans.add(R.id.frame, medicalDeliveryFragment);
                        mFragTrans.hide(TeleSelectMedicalFragment.this);
                        mFragTrans.addToBackStack(TeleSelectMedicalFragment.class.getName());
                        mFragTrans.commitAllowingStateLoss();


                    }

                    else {
                        // An HTTP success with another code shows the server's message; a
                        // non-success status, handled below, shows the generic alert.
                        String error = response.body().getMessage();
                        AppUtils.showAlertDialog(getContext(), "", error, language.getCustomTranslation().getOk(), null);
                    }

                } else {
                    // ERROR
                    AppUtils.showAlertDialog(getContext(), "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }

            }
        });

    }

}
