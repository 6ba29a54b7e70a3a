/*
 * Runs a three-step screen for buying a prescription: pick items, pick a delivery day and hourly
 * slot, then pay. onCreateView reads the patient, the claim payment and the claimant cap. onResume
 * fetches the prescription list, which selects every item, sums totalAmount and runs
 * calculateClaim to build claimObj. Delivery options then set today and tomorrow dates and twelve
 * slots, and the chosen slot is kept in selectedDateTime. Benefit payers go through dialogs whose
 * results return in onActivityResult and may end in two chained purchase requests. Other payers
 * get a serialized purchase request handed to a payment fragment.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.DAPrescriptionAdapter;
import com.cyvevia.medihub.Data.DateTimeAdapter;
import com.cyvevia.medihub.Dialogs.DAPayBenefitDialog;
import com.cyvevia.medihub.Dialogs.DATncDialog;
import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.DA.DAConsultUpdateObj;
import com.cyvevia.medihub.Model.DA.DAGetClaimPaymentReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetConsultDetailObj;
import com.cyvevia.medihub.Model.DA.DAGetDeliveryReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPrescriptionReturnObj;
import com.cyvevia.medihub.Model.DA.DAPrescriptionItem;
import com.cyvevia.medihub.Model.DA.DAPurchaseItem;
import com.cyvevia.medihub.Model.DA.DAPurchasePresReturnObj;
import com.cyvevia.medihub.Model.DA.DAPurchasePrescriptionObj;
import com.cyvevia.medihub.Model.DA.DAPurchaseReturn;
import com.cyvevia.medihub.Model.DateTimeItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.SliderLayoutManager;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Also the target fragment of the pay-benefit and terms dialogs, whose results come back through
 * onActivityResult under request codes 10 and 11.
 */
public class DAPrescriptionExplanationFragment extends Fragment implements DateTimeAdapter.OnItemClickListener{

    /**
     * The keys "isProceed", "amtPaid" and "balance" written here are the ones onActivityResult
     * reads for request code 11, so renaming one side breaks the hand-off. An isProceed of "yes"
     * leads to submitDeliveryPurchase. Any other value forwards amountPaid and balance to the
     * payment fragment.
     */
    public static Intent buildResultIntent(String isProceed, double amountPaid, double balance) {
        Intent intent = new Intent();
        intent.putExtra("isProceed", isProceed);
        intent.putExtra("amtPaid", amountPaid);
        intent.putExtra("balance", balance);

        return intent;
    }

    /**
     * Only given the regular typeface in loadLanguage; its text comes from the layout.
     */
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    /**
     * One dialog is shared by every request. requestDeliveryOptions and submitPurchase close and
     * replace it, while requestPrescription and submitDeliveryPurchase reuse it if it already
     * exists. onDestroyView dismisses whatever is still showing.
     */
    private ProgressDialog progressDialog;
    private View backView;
    private BottomNavigationView bottomNav;
    private MainActivity mainActivity;
    private LanguageRetunObj language;

    /**
     * regTo and companyId are filled from the stored mobile users in onCreateView and are sent
     * only in the consultation update built by submitPurchase.
     */
    private String regTo = "";
    private String companyId = "";
    /**
     * Recomputed in every onResume and passed, together with the stored API key, to the
     * consultation update in submitPurchase.
     */
    private String encryptionKey = "";


    /**
     * Parsed from the "da_m_get" preference. Its address fills the delivery tab and its id goes
     * into the consultation update, so both paths need it to be present.
     */
    private DAGetPatientReturnObj patient;
    List<MemberList> members = new ArrayList<>();
    private String consultId = "";
    /**
     * The raw JSON is kept next to the parsed objects so it can be put unchanged into the bundles
     * for the payment fragment.
     */
    private String daGetClaimJson = "";
    private String claimantCapJson = "";
    private String patientId = "";
    /**
     * Read from editNotes when the user continues past the delivery tab, then sent with the
     * purchase request. Hiding the notes box resets it to empty.
     */
    private String notes = "";

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPTitle)
    TextView tvPTitle;
    @BindView(R.id.tv_tomorrow)
    TextView tv_tomorrow;
    @BindView(R.id.ln_delivery_time)
    LinearLayout ln_delivery_time;
    @BindView(R.id.tv_delivery_time)
    TextView tv_delivery_time;
    @BindView(R.id.tv_time_title)
    TextView tv_time_title;
    @BindView(R.id.tv_time_desc)
    TextView tv_time_desc;
    @BindView(R.id.img_delivery)
    ImageView img_delivery;
    @BindView(R.id.tv_delivery_price)
    TextView tv_delivery_price;
    @BindView(R.id.tv_delivery)
    TextView tv_delivery;
    @BindView(R.id.tv_delivery_title)
    TextView tv_delivery_title;
    @BindView(R.id.ln_delivery)
    LinearLayout ln_delivery;
    @BindView(R.id.rv_da_time)
    RecyclerView rv_da_time;
    @BindView(R.id.ln_delivery_info)
    LinearLayout ln_delivery_info;
    @BindView(R.id.img_location)
    ImageView img_location;
    @BindView(R.id.tv_address_title)
    TextView tv_address_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.rv_prescription)
    RecyclerView rv_prescription;
    @BindView(R.id.ln_p_amount)
    LinearLayout ln_p_amount;
    @BindView(R.id.tv_p_amount)
    TextView tv_p_amount;
    @BindView(R.id.tv_p_amount_title)
    TextView tv_p_amount_title;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_total_amount_title)
    TextView tv_total_amount_title;
    @BindView(R.id.rlt_address_info)
    RelativeLayout rlt_address_info;
    @BindView(R.id.ln_address)
    LinearLayout ln_address;
    @BindView(R.id.ln_date_time_picker)
    LinearLayout ln_date_time_picker;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.tv_current_date)
    TextView tv_current_date;
    @BindView(R.id.tv_estimate_time)
    TextView tv_estimate_time;
    @BindView(R.id.rl_add_notes)
    RelativeLayout rl_add_notes;
    @BindView(R.id.img_plus)
    ImageView imgPlus;
    @BindView(R.id.editNotes)
    EditText editNotes;
    @BindView(R.id.ln_prescription)
    LinearLayout ln_prescription;
    @BindView(R.id.rl_p_next)
    RelativeLayout rl_p_next;
    @BindView(R.id.tv_prescription)
    TextView tv_prescription;
    @BindView(R.id.tvAddNotes)
    TextView tvAddNotes;
    @BindView(R.id.rl_next)
    RelativeLayout rl_next;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.imgBackP)
    ImageView imgBackP;
    @BindView(R.id.imgCloseP)
    ImageView imgCloseP;
    @BindView(R.id.tv_payment)
    TextView tv_payment;

    /**
     * Recreated by every loadDeliveryTimes call. The slider's selection listener pushes updated
     * slot states into it through setItems.
     */
    DateTimeAdapter deliveryTimeAdapter;
    DAPrescriptionAdapter prescriptionAdapter;
    private LinearLayoutManager timeLayoutManager;

    /**
     * Rebuilt by calculateClaim whenever the selection or the total changes. The continue handlers
     * and the dialogs read it, and it stays null until the first prescription response has
     * arrived.
     */
    DAClaimObj claimObj;
    DAGetClaimPaymentReturnObj claimPayment;
    DAClaimantCapReturnObj claimantCap;

    /**
     * Holds exactly twelve hourly slots after loadDeliveryTimes. selectedDateTime points at one of
     * them. It is reset to null whenever the delivery day changes, so a slot must then be picked
     * again.
     */
    private ArrayList<DateTimeItem> dateTimeItems = new ArrayList<>();
    private DateTimeItem selectedDateTime = null;

    List<String> availableDays;
    /**
     * prescriptionItems is replaced wholesale by each prescription response. selectedItems holds
     * the checked entries and is the source of every purchase request. It starts with all items
     * because showPrescriptionView adds each one.
     */
    List<DAPrescriptionItem> prescriptionItems = new ArrayList<>();
    List<DAPrescriptionItem> selectedItems = new ArrayList<>();
    List<DAPurchaseItem> purchaseItems = new ArrayList<>();

    /**
     * Both hold the sum of the selected items' amounts after each check or uncheck. calculateClaim
     * can raise totalAmount further when a fixed copay exceeds the consult fee. amountPaid keeps
     * the plain sum and is what the purchase requests carry.
     */
    double totalAmount = 0;
    double amountPaid = 0;

    /**
     * Either "prescription" or "delivery". The tab handlers and onResume compare against it to
     * avoid re-requesting the tab that is already shown.
     */
    String selectedOption = "";
    String paymentLabel = "";
    String todayDate = "";
    String tomorrowDate = "";
    String todayLabel = "";
    String currentDayName = "";
    String selectedDate = "";
    /**
     * True only while the chosen day is the current weekday before the evening cutoff. It decides
     * whether slots that already started turn gray and whether the message says Today or a date.
     */
    boolean isTodayAvailable = false;
    private boolean notesVisible = false;

    /**
     * Derives the benefit claim for the selected items. It uses the consult fee from claimPayment
     * and four visit limits from claimantCap. It needs claimPayment, claimantCap and an up-to-date
     * totalAmount, and it writes its outcome to claimObj and paymentLabel. Each limit block below
     * may overwrite the claim and claimIndex set by an earlier block, so the order of the blocks
     * decides the result.
     */
    private void calculateClaim() {
        // calculate claim
        double copay = Math.round(Double.parseDouble(claimPayment.getConsultFee()) * 100) / 100.0;
        // The local copay above is the consult fee rounded to cents by scaling by 100, rounding
        // and dividing back, so "10.006" becomes 10.01. The four strings read here are the limits,
        // each "No Limit" or "0.00" or a number, optionally ending in "%". coPay is the copay
        // limit and is separate from copay.
        String benefitBalance = claimantCap.getCapVisit().getBenefitBalance();
        String coPay = claimantCap.getCapVisit().getCoPay();
        String capPerVisit = claimantCap.getCapVisit().getCapPerVisit();
        String visitBalance = claimantCap.getCapVisit().getVisitBalance();

        double capClaim = 0;
        double coClaim = 0;
        double benefitClaim = 0;
        String balanceLabel = "";
        String balanceIndex = "";

        String claimIndex = "0";
        String balIndex = "";
        double claim = 0;

        String statement = "";
        boolean balancePercent = false;
        boolean onlyCopay = false;
        double copayToClaim = 0;
        double mCopay = 0;
        boolean asCharge = false;

        // With all four limits open nothing is claimed. balanceLabel "No Limit" set here is what
        // later makes asClaim true for a benefit payer.
        if (benefitBalance.equals("No Limit") && coPay.equals("0.00") &&
                capPerVisit.equals("No Limit") && visitBalance.equals("No Limit")) {
            // No Limit benefit and copay
            asCharge = false;
            claimIndex = "0";
            claim = 0;
            balanceLabel = "No Limit";
        } else {
            // check if coPay only
            if (benefitBalance.equals("No Limit") && capPerVisit.equals("No Limit") &&
                    visitBalance.equals("No Limit") && !coPay.equals("0.00")) {
                // Only the copay is limited. The flag is passed into claimObj and changes which
                // condition the continue handlers test.
                onlyCopay = true;
            }

            // copay
            if (!coPay.equals("0.00")) {
                // Percentage copay: "20%" gives mCopay 20. With a total of 50, coClaim is 10.00,
                // and with a consult fee of 30, copayToClaim is 6.00.
                if (coPay.contains("%")) {
                    mCopay = Math.round(Double.parseDouble(coPay.split("%")[0]) * 100) / 100.0;
                    coClaim = Math.round(((totalAmount * mCopay) / 100) * 100) / 100.0;
                    copayToClaim = Math.round(((copay * mCopay) / 100) * 100) / 100.0;
                } else {
                    // fixed copay
                    mCopay = Math.round(Double.parseDouble(coPay) * 100) / 100.0;
                    // Fixed copay, example one: with a copay of 15 and a fee of 10, copayToClaim
                    // is 10, coClaim is the uncovered 5, and totalAmount is raised to at least 5.
                    // Example two: with a fee of 20 the copay fits inside the fee, coClaim is 0
                    // and totalAmount stays.
                    copayToClaim = Math.min(mCopay, copay);
                    coClaim = mCopay > copay ? mCopay - copay : 0;
                    totalAmount = Math.max(coClaim, totalAmount);
                }
                // A copay line is added to the statement only when something is charged as copay.
                // The percentage form repeats the limit text, and the fixed form prints coClaim
                // with two decimals.
                if (coClaim != 0) {
                    statement = coPay.contains("%") ? "Copay: " + coPay + ".\n" : "Copay: " + String.format("%.2f", coClaim) + ".\n";
                }
            }

            // Visit Balance
            if (!visitBalance.equals("No Limit") && benefitBalance.equals("No Limit") &&
                    capPerVisit.equals("No Limit") && coPay.equals("0.00")) {
                // Visit-count limit alone. coPay is "0.00" on this path, so coClaim is 0 and the
                // whole total is claimed. The count is printed as a double, so "3" reads "3.0
                // visit(s) remaining.", and claimIndex holds text such as "50.0".
                statement += Double.parseDouble(visitBalance) + " visit(s) remaining.\n";
                claim = Math.round((totalAmount - coClaim) * 100) / 100.0;
                claimIndex = String.valueOf(claim);
                balIndex = visitBalance + " visit(s)";
            }

            // Claim Per visit available
            if (!capPerVisit.equals("No Limit")) {
                // Percentage cap per visit: "50%" with a total of 40 gives capClaim 20.00.
                // claimIndex keeps the text "50%", which later sets balancePercent.
                if (capPerVisit.contains("%")) {
                    double mCvClaim = Math.round(Double.parseDouble(capPerVisit.split("%")[0]) * 100) / 100.0;
                    capClaim = Math.round(((totalAmount * mCvClaim) / 100) * 100) / 100.0;
                    claimIndex = capPerVisit;
                } else {
                    // Fixed cap per visit: the share of the fee not taken by copay is subtracted
                    // from the cap. A cap of 30, a fee of 25 and copayToClaim 5 give claimable 20
                    // and capClaim 10. A cap at or below claimable gives 0.
                    double mCvClaim = Math.round(Double.parseDouble(capPerVisit) * 100) / 100.0;
                    double claimable = copay - copayToClaim;
                    capClaim = mCvClaim > claimable ? mCvClaim - claimable : 0;
                    claimIndex = String.valueOf(capClaim);
                }

                // The statement line appears only for a nonzero cap. The percentage form quotes
                // the limit and the fixed form the remaining dollars.
                if (capClaim != 0) {
                    statement += capPerVisit.contains("%") ? "Enable claim up to " + capPerVisit + ".\n" : "$" + String.format("%.2f", capClaim) + " remaining for this visit.\n";
                }

                claim = capClaim;
                // balanceIndex records the cap amount before the copay clamp below. It is reused
                // as text in the combined claimIndex when a benefit balance also applies.
                balanceIndex = String.format("%.2f", claim);

                if (coClaim != 0) {
                    // With a copay charge, the claim cannot exceed what is left of the total after
                    // the copay, and it drops to 0 when the copay alone is more than the total.
                    // Cap 20, total 40 and coClaim 30 give a claim of 10.
                    claim = coClaim <= totalAmount ? Math.min(claim, totalAmount - coClaim) : 0;
                }
            }

            // Benefit Balance available
            if (!benefitBalance.equals("No Limit")) {
                // The statement shows the balance exactly as received, and benefitClaim starts at
                // the full rounded balance.
                statement += "$" + benefitBalance + " remaining.";
                double mBenefit = Math.round(Double.parseDouble(benefitBalance) * 100) / 100.0;

                benefitClaim = mBenefit;

                if (coClaim != 0) {
                    // With a copay charge the benefit is clamped to the total less the copay. If
                    // the copay exceeds the total, it falls back to the claim reached so far,
                    // which is 0 unless a per-visit cap set it.
                    benefitClaim = coClaim <= totalAmount ? Math.min(benefitClaim, totalAmount - coClaim) : claim;
                }

                // With both a benefit balance and a per-visit cap, the smaller amount wins.
                // claimIndex becomes descriptive text such as "$100, cap at 50%" or "$100, cap at
                // 20.00", which the parse below cannot read as a number.
                if (!capPerVisit.equals("No Limit")) {
                    // check for minimum
                    if (capPerVisit.contains("%")) {
                        claimIndex = "$" + benefitBalance + ", cap at " + capPerVisit;
                        claim = Math.min(benefitClaim, claim);
                    } else {
                        claimIndex = "$" + benefitBalance + ", cap at " + balanceIndex;
                        claim = Math.min(benefitClaim, claim);
                    }
                } else {
                    // Benefit balance alone: the clamped benefit becomes the claim, and claimIndex
                    // is the balance text.
                    claimIndex = benefitBalance;
                    claim = benefitClaim;
                }
            }
        }

        double ced;
        try {
            // When claimIndex is numeric, ced is taken from it rather than from claim, so the two
            // can differ. A fixed cap of 20 with coClaim 30 and a total of 40 leaves claim at 10
            // but claimIndex "20.0", so ced is 20.
            ced = Math.round(Double.parseDouble(claimIndex) * 100) / 100.0;
        } catch (NumberFormatException e) {
            // claimIndex holds "%" or combined text here, so the numeric claim stands in for it.
            ced = Math.round(claim * 100) / 100.0;
        }
        // asClaim is true only for a benefit payer in the all-limits-open case, because only that
        // branch fills balanceLabel.
        boolean asClaim = claimPayment.getPreferredPayment().equals("B") && balanceLabel.equals("No Limit");
        balancePercent = claimIndex.contains("%");

        // Any preferred payment other than "B" is treated as credit. paymentLabel feeds the "Pay
        // with ..." text that showDeliveryView puts on the next button.
        String payment = claimPayment.getPreferredPayment().equals("B") ? "B" : "C";
        paymentLabel = claimPayment.getPreferredPayment().equals("B") ? "Benefit" : "Credit";

        // claimObj is recomputed when the prescription list loads and after each check or
        // uncheck event.
        claimObj = new DAClaimObj(totalAmount, "prescription", claim, 0.0, balanceLabel, asClaim,
                coClaim, balIndex, claimIndex,
                ced, balancePercent, onlyCopay, statement, asCharge, payment);
    }

    /**
     * Reads the language JSON bundled as a raw resource: Chinese when the "LanguagePrefKey"
     * preference is "CN", English otherwise. Every error dialog and onViewCreated read labels from
     * language, so onCreateView calls this before anything else uses it.
     */
    private void loadLanguage() {
        int langId;
        String localLang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (localLang.equals("CN")) {
            langId = R.raw.lang_cn;
        } else {
            langId = R.raw.lang_en;
        }
        // The whole resource is read into a string and mapped by Gson onto LanguageRetunObj.
        String langresponse = StreamUtils.readStreamToString(getResources().openRawResource(langId));
        Gson gsonn = new Gson();

        language = gsonn.fromJson(langresponse, LanguageRetunObj.class);

        Context context = getContext();
        // Typefaces are applied only while a context is available.
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Asks for this consult's delivery options. The shared progress dialog is replaced, closing
     * one that is still showing from an earlier request. Retrofit delivers these callbacks on the
     * Android main thread, so they update views directly.
     */
    private void requestDeliveryOptions() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        // The same getConsultDetail call serves several endpoints. The path string inside the
        // request object selects which one, here the delivery options.
        DAGetConsultDetailObj.Params params = new    DAGetConsultDetailObj.Params(patientId, consultId, "MEDIHUB");
        DAGetConsultDetailObj daGetConsultDetailObj = new    DAGetConsultDetailObj(params, true, "/consult/getDeliveryOptions");

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).getConsultDetail(daGetConsultDetailObj);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure shows a generic error and leaves the current tab as it was.
                progressDialog.dismiss();
                String errMsg = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(),
                        null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful reply with a body switches to the delivery tab. Every other
                // outcome shows a connection error and stays on the prescription tab.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String getClaimResult = response.body();
                    if (getClaimResult != null) {
                        Gson gsonn = new Gson();
                        // The body arrives as a plain string and is mapped by Gson. The delivery
                        // price and available days read here come from its delivery section.
                        DAGetDeliveryReturnObj deliveryReturnObj = gsonn.fromJson(getClaimResult, DAGetDeliveryReturnObj.class);
                        availableDays = deliveryReturnObj.getDelivery().getAvailableDays();
                        showDeliveryView(deliveryReturnObj);
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(),
                                null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(),
                            null);
                }
            }
        });
    }

    /**
     * Reloads the prescription list. Selection and total are cleared before the call, so coming
     * back to this tab always starts from a fresh, fully selected list and earlier unchecks are
     * lost. If the call fails, the lists stay empty.
     */
    private void requestPrescription() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // Clearing here is what lets showPrescriptionView add every returned item without doubling
        // earlier entries.
        prescriptionItems.clear();
        selectedItems.clear();
        totalAmount = 0;

        DAGetConsultDetailObj.Params params = new    DAGetConsultDetailObj.Params(patientId, consultId, "MEDIHUB");
        DAGetConsultDetailObj daGetConsultDetailObj = new    DAGetConsultDetailObj(params, true, "/consult/getPrescription");

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).getConsultDetail(daGetConsultDetailObj);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String errMsg = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(),
                        null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String getClaimResult = response.body();
                    if (getClaimResult != null) {
                        Gson gsonn = new Gson();
                        // The response replaces prescriptionItems. showPrescriptionView must run
                        // before calculateClaim, because it refills selectedItems and totalAmount,
                        // which the claim is computed from.
                        DAGetPrescriptionReturnObj prescriptionReturnObj = gsonn.fromJson(getClaimResult, DAGetPrescriptionReturnObj.class);

                        prescriptionItems = prescriptionReturnObj.getPrescriptionDetails();
                        showPrescriptionView();

                        // calculate claim
                        calculateClaim();
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(),
                                null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(),
                            null);
                }
            }
        });
    }

    /**
     * Second step of the benefit purchase. It reports the selected items and the purchase list id
     * returned by submitDeliveryPurchase to the consultation through the service client. The
     * request carries the stored API key and encryptionKey. A status of "OK", in any letter case,
     * opens the payment-confirmed fragment; anything else shows a connection error.
     */
    private void submitPurchase(String purchaseListId) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        Gson gsonn = new Gson();
        List<DAPurchaseItem> purchaseItems = new ArrayList<>();

        // process purchase items
        for (DAPrescriptionItem item : selectedItems) {
            // Each selected item is copied with its id, type, name, quantity, unit price and
            // amount, and this local list is what the update sends.
            DAPurchaseItem purchaseItem = new    DAPurchaseItem(item.getPrescriptionItemId(),
                    item.getType(),
                    item.getName(),
                    item.getQuantity(),
                    item.getPricePerUnit(),
                    item.getAmount()
            );

            purchaseItems.add(purchaseItem);
        }

        // The patient id is read from patient rather than from patientId, so patient must have
        // been parsed in onCreateView.
        DAConsultUpdateObj updateObj = new    DAConsultUpdateObj(regTo, companyId, "IHP",
                patient.getPatientId(),
                consultId,
                purchaseListId,
                purchaseItems
        );

        // This request goes to the service client instead of the consult-detail client used by the
        // other calls, and is the only one carrying the key pair.
        Call<DAPurchaseReturn> call = ApiClients.getSvcClient().create(MediHubApiService.class).updateConsultation(updateObj, PrefUtils.getValue(getContext(), "API_KEY"), encryptionKey);
        call.enqueue(new Callback<DAPurchaseReturn>() {
            @Override
            public void onFailure(Call<DAPurchaseReturn> call, Throwable t) {
                progressDialog.dismiss();
                String errMsg = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(),
                        null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<DAPurchaseReturn> call, Response<DAPurchaseReturn> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    DAPurchaseReturn packageReturnObj = response.body();
                    String status = packageReturnObj.getStatus();
                    // A null status counts as a failure, like any status other than OK.
                    if (status != null && status.equalsIgnoreCase("OK")) {
                        // continue to payment and confirm
                        replaceFragment(new DAPaymentConfirmedFragment(), null, 1);
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(),
                                null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(),
                            null);
                }
            }
        });
    }

    /**
     * Switches to the delivery tab and fixes the two selectable days. The currency comes from the
     * first prescription item, so a non-empty list is required. The click handlers ensure this by
     * demanding at least one selected item first.
     */
    @SuppressLint({"DefaultLocale", "SetTextI18n", "SimpleDateFormat"})
    private void showDeliveryView(DAGetDeliveryReturnObj returnObj) {
        ln_prescription.setVisibility(View.GONE);
        ln_delivery.setVisibility(View.VISIBLE);

        tv_prescription.setTextColor(getResources().getColor(R.color.lf_main_text));
        tv_delivery.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_payment.setTextColor(getResources().getColor(R.color.lf_main_text));
        tv_current_date.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_tomorrow.setTextColor(getResources().getColor(R.color.lf_main_text));

        selectedOption = "delivery";

        // The price shown is the delivery charge from the response. The total shown below is
        // totalAmount, which is the item sum or the copay floor set by calculateClaim.
        tv_delivery_price.setText(prescriptionItems.get(0).getCurrency() + String.format("%.2f", returnObj.getDelivery().getPrice()));
        tv_location.setText(patient.getAddress().getStreet1() + "\n" + patient.getAddress().getStreet2() + "\n" +
                patient.getAddress().getCity() + " " + patient.getAddress().getPostalCode());
        tv_total_amount.setText(prescriptionItems.get(0).getCurrency() + String.format("%.2f", totalAmount));
        tv_next.setText("Pay with " + paymentLabel);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMM d");
        // SimpleDateFormat still prints the three-letter year pattern with all four digits, so
        // todayDate joined with a time parses back through timeFormat. dateFormat1 uses the
        // default locale for the month name in the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);

        currentDayName = dayFormat.format(c.getTime());
        String todayDateWithTime = timeFormat.format(c.getTime());
        // On Saturday, todayDate moves two days ahead to Monday and tomorrowDate three days after
        // that. Today is never available, so every slot stays selectable.
        if (currentDayName.equalsIgnoreCase("Saturday")) {
            // start from Monday
            isTodayAvailable = false;
            c.add(Calendar.DAY_OF_YEAR, 2);

            todayDate = dateFormat.format(c.getTime());
            todayLabel = dateFormat1.format(c.getTime());

            c.add(Calendar.DAY_OF_YEAR, 3);
            tomorrowDate = dateFormat.format(c.getTime());

            selectedDate = todayDate;
        } else if (currentDayName.equalsIgnoreCase("Sunday")) {
            // start from Monday
            isTodayAvailable = false;
            // On Sunday, todayDate moves one day ahead to Monday and tomorrowDate two days after
            // that.
            c.add(Calendar.DAY_OF_YEAR, 1);

            todayDate = dateFormat.format(c.getTime());
            todayLabel = dateFormat1.format(c.getTime());

            c.add(Calendar.DAY_OF_YEAR, 2);
            tomorrowDate = dateFormat.format(c.getTime());

            selectedDate = todayDate;
        } else {
            // working with today and tomorrow
            todayDate = dateFormat.format(c.getTime());
          todayLabel = dateFormat1.format(c.getTime());

            // get tomorrow date
            c.add(Calendar.DAY_OF_YEAR, 1);
            tomorrowDate = dateFormat.format(c.getTime());

            // Weekday cutoff: today stays available only up to 08:00 PM. At 09:15 PM the current
            // time parses later than the cutoff, so tomorrow becomes selectedDate, and the today
            // label is dimmed and made non-clickable.
            String startTime = todayDate + " " + "08:00" + " " + "PM";

            try {
                Date d1 = timeFormat.parse(todayDateWithTime);
                Date d2 = timeFormat.parse(startTime);

                // Equal times count as still available, so at exactly 08:00 PM today remains
                // selectable.
                if (d1.compareTo(d2) > 0) {
                    // current time is greater than today's available Time
                    isTodayAvailable = false;
                    tv_current_date.setClickable(false);
                    tv_current_date.setTextColor(getResources().getColor(R.color.lf_main_text));
                    tv_tomorrow.setTextColor(getResources().getColor(R.color.colorWhite));

                    selectedDate = tomorrowDate;
                } else {
                    // current time is lesser than today's available Time
                    isTodayAvailable = true;

                    selectedDate = todayDate;
                }
            } catch (ParseException e) {
                // If parsing fails, isTodayAvailable and selectedDate keep their earlier values.
                e.printStackTrace();
            }
        }

        // The label always says Today, but on weekends it shows the Monday date computed above.
        tv_current_date.setText("Today - " + todayLabel);

        // Slots are rebuilt only after isTodayAvailable and selectedDate are settled, since both
        // the slot states and the message depend on them.
        loadDeliveryTimes();
    }

    /**
     * Shows the prescription tab. Every returned item is appended to selectedItems, which relies
     * on requestPrescription having emptied it first. With an empty or null list, totalAmount
     * stays at the zero set by requestPrescription and the amount label is left as it was.
     */
    @SuppressLint("SetTextI18n")
    private void showPrescriptionView() {
        ln_prescription.setVisibility(View.VISIBLE);
        ln_delivery.setVisibility(View.GONE);

        tv_prescription.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_delivery.setTextColor(getResources().getColor(R.color.lf_main_text));
        tv_payment.setTextColor(getResources().getColor(R.color.lf_main_text));

        selectedOption = "prescription";

        // Starts with every item selected, so the totals equal the full prescription sum until the
        // user unchecks something.
        if (prescriptionItems != null && prescriptionItems.size() > 0) {
            double mAmount = 0;
            for (DAPrescriptionItem item : prescriptionItems) {
                mAmount += item.getAmount();
                // select all items.
                selectedItems.add(item);
            }

            totalAmount = mAmount;
            amountPaid = mAmount;

            tv_p_amount.setText(prescriptionItems.get(0).getCurrency() + String.format("%.2f", mAmount));
        }

        // Both callbacks recompute the sum from scratch over selectedItems instead of adjusting by
        // one item. They then rerun calculateClaim so claimObj follows the selection. Unchecking
        // the last item leaves both totals at 0.
        DAPrescriptionAdapter.PrescriptionSelectionListener listener = new    DAPrescriptionAdapter.PrescriptionSelectionListener() {

            @SuppressLint("DefaultLocale")
            @Override
            public void onItemUnchecked(DAPrescriptionItem item) {
                selectedItems.remove(item);

                double mAmount = 0;
                if (selectedItems.size() > 0) {
                    for (DAPrescriptionItem item1 : selectedItems) {
                        mAmount += item1.getAmount();
                    }
                    totalAmount = mAmount;
                    amountPaid = mAmount;
                } else {
                    totalAmount = 0;
                    amountPaid = 0;
                }

                tv_p_amount.setText(prescriptionItems.get(0).getCurrency() + String.format("%.2f", totalAmount));
                calculateClaim();
            }

            @SuppressLint("DefaultLocale")
            @Override
            public void onItemChecked(DAPrescriptionItem item) {
                selectedItems.add(item);

                double mAmount = 0;
                if (selectedItems.size() > 0) {
                    for (DAPrescriptionItem item1 : selectedItems) {
                        mAmount += item1.getAmount();
                    }
                    totalAmount = mAmount;
                    amountPaid = mAmount;
                } else {
                    totalAmount = 0;
                    amountPaid = 0;
                }
                tv_p_amount.setText(prescriptionItems.get(0).getCurrency() + String.format("%.2f", totalAmount));
                calculateClaim();
            }
        };

        // The adapter is built over the current prescriptionItems list, which each new response
        // replaces.
        prescriptionAdapter = new    DAPrescriptionAdapter(getActivity(), prescriptionItems, listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_prescription.setLayoutManager(linearLayoutManager);
        rv_prescription.setNestedScrollingEnabled(false);
        rv_prescription.setHasFixedSize(true);
        rv_prescription.setAdapter(prescriptionAdapter);
    }

    /**
     * Builds twelve slots starting on the hour from 09:00 AM to 08:00 PM, each ending three hours
     * later. Traced: i=0 gives 09:00 AM to 12:00 PM, i=3 gives 12:00 PM to 03:00 PM, i=4 gives
     * 01:00 PM to 04:00 PM, and i=11 gives 08:00 PM to 11:00 PM.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void loadDeliveryTimes() {
        dateTimeItems.clear();
        for (int i = 0; i < 12; i++) {
            String startValue = "";
            String endValue = "";
            String timeFormat = "";

            // Afternoon slots: the start is hour i-3 and the end is hour i, zero-padded below 10.
            // i=10 ends "10:00 PM".
            if (i > 3) {
                timeFormat = "PM";
                startValue = "0" + String.valueOf(i - 3) + ":00";
                endValue = i > 9 ? String.valueOf(i) + ":00 PM" : "0" + String.valueOf(i) + ":00 PM";
            } else {
                // Morning slots: the start is hour i+9, so i=3 starts at 12 PM. The end is hour i
                // in the afternoon, except i=0, which ends at noon.
                startValue = i == 0 ? "09:00" : String.valueOf(i + 9) + ":00";
                timeFormat = i > 2 ? "PM" : "AM";
                endValue = i > 0 ? "0" + String.valueOf(i) + ":00 PM" : "12:00 PM";
            }

            // Both the current time and the slot start are parsed from "hh:mm a" text alone. They
            // therefore land on the same day and compare only by time of day, to the minute.
            SimpleDateFormat timeFormat1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Calendar rightNow = Calendar.getInstance();
            String currentTime = timeFormat1.format(rightNow.getTime());

            String itemTime = startValue + " " + timeFormat;

            Date d1 = null;
            Date d2 = null;

            try {
                d1 = timeFormat1.parse(currentTime);
                d2 = timeFormat1.parse(itemTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String currentState = "blue";
            // Gray marks slots that already started and applies only while today is chosen. At
            // 10:30 AM the 09:00 and 10:00 slots turn gray and those from 11:00 stay blue. A slot
            // starting in the current minute is gray, as is one whose start failed to parse. For
            // any later day every slot is blue.
            if (isTodayAvailable) {
                // when today is available
                if (d2 != null) {
                    if (d2.compareTo(d1) > 0) {
                        // item's time is later than the current time
                        currentState = "blue";
                    } else {
                        // item's time has already passed
                        currentState = "gray";
                    }
                } else {
                    currentState = "gray";
                }
            }

            DateTimeItem item = new    DateTimeItem(
                    String.valueOf(i),
                    timeFormat,
                    startValue,
                    endValue,
                    currentState
            );
            dateTimeItems.add(item);
        }

        if (dateTimeItems != null && dateTimeItems.size() > 0) {
            // The first message describes the first slot before anything is picked.
            // selectedDateTime stays null until the slider reports a position.
            tv_delivery_time.setText("Your delivery will arrive "  + (isTodayAvailable ? "Today" : "on " + selectedDate) + " between " +
                    dateTimeItems.get(0).getStartValue() + dateTimeItems.get(0).getTimeFormat() + " - " +
                    dateTimeItems.get(0).getEndValue() + ".");
        }

        // A fresh adapter replaces the previous one on every rebuild, with this fragment as its
        // tap listener.
        deliveryTimeAdapter = new    DateTimeAdapter(requireContext(), dateTimeItems);
        deliveryTimeAdapter.setListener(this);
        rv_da_time.setAdapter(deliveryTimeAdapter);
    }

    /**
     * Prepares the horizontal slot slider before any slots exist; loadDeliveryTimes attaches the
     * adapter later.
     */
    @SuppressLint("SimpleDateFormat")
    private void setupTimeSlider() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

        // Each side is padded by half the screen width less 40dp, so the first and last slots can
        // scroll to the middle. A 1080 px wide screen at density 3 gives 540 - 120 = 420 px per
        // side.
        int startPadding = (metrics.widthPixels / 2) - padding;
        int endPadding = startPadding;
        rv_da_time.setPadding(startPadding, 0, endPadding, 0);

        timeLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        rv_da_time.setLayoutManager(timeLayoutManager);


        // This slider manager replaces the plain horizontal manager set above once it is installed
        // at the end, and it is the one in effect.
        SliderLayoutManager sliderTimeLayoutManager = new SliderLayoutManager(requireContext());

        sliderTimeLayoutManager.setOnPositionSelectedListener(new SliderLayoutManager.OnPositionSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPositionSelected(int position) {
                // Position -1 means no slot sits at the selection point and is ignored. Any other
                // position becomes the selection even when its slot is gray, which the continue
                // handlers reject later.
                if (position != -1) {
                    selectedDateTime = dateTimeItems.get(position);

                    tv_delivery_time.setText("Your delivery will arrive " + (isTodayAvailable ? "Today" : "on " + selectedDate) + " between " +
                            selectedDateTime.getStartValue() + selectedDateTime.getTimeFormat() + " - " +
                            selectedDateTime.getEndValue() + ".");

                    // Restyles all slots: gray ones stay gray, the chosen one becomes "white" and
                    // the rest "blue", so a previously chosen slot loses its highlight.
                    for (int i = 0; i < dateTimeItems.size(); i++) {
                        String current = dateTimeItems.get(i).getCurrent();
                        if (current.equals("gray")) {
                            dateTimeItems.get(i).setCurrent("gray");
                        } else {
                            if (i == position) {
                                dateTimeItems.get(i).setCurrent("white");
                            } else {
                                dateTimeItems.get(i).setCurrent("blue");
                            }
                        }
                    }
                   deliveryTimeAdapter.setItems(dateTimeItems);
                }
            }
        });

        rv_da_time.setLayoutManager(sliderTimeLayoutManager);
    }

    /**
     * Converts the local "yyyy-MM-dd hh:mm a" text built from selectedDate and the slot start into
     * a UTC timestamp with a literal trailing Z. In a zone eight hours ahead of UTC, 09:00 AM
     * becomes 01:00:00 on the same day. It returns null for null or unparseable input, and the
     * purchase request then carries null.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDeliveryDate(String deliveryDate) {
        SimpleDateFormat dateFormat3 = new    SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
        dateFormat3.setTimeZone(TimeZone.getDefault());

        // The 'Z' is quoted text, so correctness depends on this formatter being set to UTC as
        // done next.
        SimpleDateFormat dateFormat4 = new    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat4.setTimeZone(TimeZone.getTimeZone("UTC"));

        if (deliveryDate != null) {
            try {
                Date dateTime = new Date();
                dateTime = dateFormat3.parse(deliveryDate);

                Timber.d("date-- %s", dateFormat4.format(dateTime));

                return dateFormat4.format(dateTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Wires the tab, navigation and continue handlers. rl_next and tv_payment run identical steps,
     * and onActivityResult builds the same purchase bundle, so a change to one of these needs the
     * same change in the others.
     */
    private void setupListeners() {
        // Pops the newest back-stack entry, so this fragment must have been opened with one.
        imgBackP.setOnClickListener(view -> {
            popBackStack();
        });
        imgCloseP.setOnClickListener(view -> {
            // Goes to the services fragment with a replace that still records a back-stack entry
            // for this screen.
            replaceFragment(new    DAServicesFragment(), null, 1);
        });
        rl_p_next.setOnClickListener(view -> {
            // The delivery tab and every purchase read the selection, so leaving the prescription
            // tab requires at least one checked item.
            if (selectedItems == null || selectedItems.size() <= 0) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Please choose at least one item", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            // The delivery options are fetched only when the delivery tab is not already showing.
            if (selectedOption.equals("") || !selectedOption.equals("delivery")) {
                // request delivery
                requestDeliveryOptions();
            }
        });
        // Toggles the notes box. Closing it also clears the typed text and the saved notes, so
        // they are not sent.
        rl_add_notes.setOnClickListener(view -> {
            if (notesVisible) {
                editNotes.setVisibility(View.GONE);
                editNotes.setText("");
                notes = "";
                notesVisible = false;
            } else {
                editNotes.setVisibility(View.VISIBLE);
                notesVisible = true;
            }

        });

        rl_next.setOnClickListener(view -> {
            // A slot must be chosen and must not be gray. loadDeliveryTimes gives gray to slots on
            // today that have already started.
            if (selectedDateTime == null) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Please choose at delivery time", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            // A slot picked on the slider while gray is still stored in selectedDateTime, so this
            // check is what keeps past times out of the request.
            if (selectedDateTime.getCurrent().equals("gray")) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Delivery time cannot be in the past.", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            notes = editNotes.getText().toString();
            if (claimPayment.getPreferredPayment().equals("B")) {
                // check if continue to payment of Benefit dialog
                boolean accept = claimObj.getBalancePercent();
                // accept is true for a percentage cap, or when any copay is charged, or when
                // asCharge is set. It is also true when claimObj's balance index less the copay is
                // below totalAmount for a claim that is not copay-only. A balance index of 20,
                // copay 0 and a total of 50 give 20 < 50, so accept is true.
                if (!claimObj.getBalancePercent()) {
                    if (((claimObj.getBalanceIndex() - claimObj.getCopay()) < totalAmount &&
                            !claimObj.getOnlyCopay()) ||
                            (claimObj.getOnlyCopay() &&
                                    claimObj.getCopay() > 0) ||
                            (claimObj.getCopay() > 0) ||
                            claimObj.getAsCharge()) {
                        accept = true;
                    }
                }

                // A non-empty visit value or asCharge leads straight to the terms dialog. Only the
                // remaining cases choose between the pay-benefit dialog and the terms dialog.
                if (claimObj.getVisit().equals("") && !claimObj.getAsCharge()) {
                    if (accept) {
                        // show payment Benefit dialog
                        DAPayBenefitDialog pd = DAPayBenefitDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                        // Request code 10 is answered in onActivityResult by opening the terms
                        // dialog under code 11.
                        pd.setTargetFragment(this, 10);
                        pd.show(getFragmentManager(), DAPayBenefitDialog.TAG);
                    } else {
                        // show TnC dialog
                        DATncDialog td = DATncDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                        td.setTargetFragment(this, 11);
                        td.show(getFragmentManager(), DATncDialog.TAG);
                    }
                } else {
                    // show tnc dialog
                    DATncDialog td = DATncDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                    td.setTargetFragment(this, 11);
                    td.show(getFragmentManager(), DATncDialog.TAG);
                }
            } else {
                // prepare values
                List<DAPurchasePrescriptionObj.Params.PurchaseItem> pItems = new    ArrayList<>();
                // Credit payers skip the dialogs. The purchase request and the item list are
                // serialized to JSON and handed to the payment fragment.
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchasePrescriptionObj.Params.PurchaseItem pItem = new    DAPurchasePrescriptionObj.Params.PurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getQuantity()
                    );

                    pItems.add(pItem);
                }

                String dateTime = "";
                // Joins the chosen day with the slot start, a yyyy-MM-dd date followed by text
                // such as "01:00 PM", which formatDeliveryDate then turns into UTC.
                dateTime = selectedDate + " " + selectedDateTime.getStartValue() + " " + selectedDateTime.getTimeFormat();
                String deliveryDate = formatDeliveryDate(dateTime);
                Timber.d("deliveryDate0 %s", deliveryDate);

                DAPurchasePrescriptionObj.Params params = new    DAPurchasePrescriptionObj.Params(patientId, consultId, "MEDIHUB",
                        pItems, amountPaid, "DELIVERY", deliveryDate, notes);
                DAPurchasePrescriptionObj purchasePrescription = new    DAPurchasePrescriptionObj(params, true, "/consult/purchasePrescription");

                List<DAPurchaseItem> purchaseItems = new ArrayList<>();
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchaseItem purchaseItem = new    DAPurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getName(),
                            item.getQuantity(),
                            item.getPricePerUnit(),
                            item.getAmount()
                    );

                    purchaseItems.add(purchaseItem);
                }

                // proceed to payment
                Gson gsonn2 = new Gson();
                Bundle args2 = new Bundle();
                args2.putString("consultId", consultId);
                args2.putString("daGetClaim", daGetClaimJson);
                args2.putString("claimantCap", claimantCapJson);
                // amtPaid is the plain item sum, and daBalance comes from claimObj.
                args2.putDouble("amtPaid", amountPaid);
                args2.putDouble("daBalance", claimObj.getBalance());
                args2.putString("consultId", consultId);
                args2.putString("daPurchaseObj", gsonn2.toJson(purchasePrescription));
                args2.putString("daPurchaseList", gsonn2.toJson(purchaseItems));

                // Animate value 0 adds the payment fragment over this hidden one, so returning
                // from it finds the selection and chosen slot intact.
                replaceFragment(new DAPayPrescriptionFragment(), args2, 0);
            }
        });

        // Prescription
        tv_prescription.setOnClickListener(view -> {
            // Returning to the prescription tab refetches the list and resets the selection to all
            // items.
            if (selectedOption.equals("") || !selectedOption.equals("prescription")) {
                // request prescription
                requestPrescription();
            }
        });

        // Delivery
        tv_delivery.setOnClickListener(view -> {
            // Same guard as the prescription next button: the delivery tab needs at least one
            // checked item.
            if (selectedItems == null || selectedItems.size() <= 0) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Please choose at least one item", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            if (selectedOption.equals("") || !selectedOption.equals("delivery")) {
                // request delivery
                requestDeliveryOptions();
            }
        });

        // Current date
        tv_current_date.setOnClickListener(view -> {
            // Does nothing when today is already chosen. On weekdays it makes today available
            // again, even after the evening cutoff, where every slot then turns gray. On weekends
            // today stays unavailable, and todayDate is the Monday. In both cases the selection
            // resets and the slots are rebuilt.
            if (isTodayAvailable) {
            } else {
                if (currentDayName.equalsIgnoreCase("Sunday") || currentDayName.equalsIgnoreCase("Saturday")) {

                } else {
                    isTodayAvailable = true;
                }

                selectedDate = todayDate;
                selectedDateTime = null;

                tv_current_date.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_tomorrow.setTextColor(getResources().getColor(R.color.lf_main_text));

                loadDeliveryTimes();
            }
        });

        // Tomorrow date
        tv_tomorrow.setOnClickListener(view -> {
            // Acts only when today is currently chosen or on a weekend; on a weekday already
            // showing tomorrow it returns. Clearing isTodayAvailable makes every slot of the new
            // day selectable.
            if (isTodayAvailable || currentDayName.equalsIgnoreCase("Sunday") || currentDayName.equalsIgnoreCase("Saturday")) {
                isTodayAvailable = false;
            } else {
                return;
            }

            selectedDate = tomorrowDate;
            selectedDateTime = null;

            tv_current_date.setTextColor(getResources().getColor(R.color.lf_main_text));
            tv_tomorrow.setTextColor(getResources().getColor(R.color.colorWhite));

            loadDeliveryTimes();
        });

        // Payment
        tv_payment.setOnClickListener(view -> {
            // Runs the same checks and the same benefit or credit flow as the delivery next
            // button.
            if (selectedDateTime == null) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Please choose at delivery time", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            if (selectedDateTime.getCurrent().equals("gray")) {
                AppUtils.showErrorDialog(getContext(), "Alert",
                        "Delivery time cannot be in the past.", language.getCustomTranslation().getOk(),
                        null);
                return;
            }

            notes = editNotes.getText().toString();
            // Benefit payers again go through the pay-benefit or terms dialog, with results
            // handled in onActivityResult.
            if (claimPayment.getPreferredPayment().equals("B")) {
                // check if continue to payment of Benefit dialog
                boolean accept = claimObj.getBalancePercent();
                if (!claimObj.getBalancePercent()) {
                    if (((claimObj.getBalanceIndex() - claimObj.getCopay()) < totalAmount &&
                            !claimObj.getOnlyCopay()) ||
                            (claimObj.getOnlyCopay() &&
                                    claimObj.getCopay() > 0) ||
                            (claimObj.getCopay() > 0) ||
                            claimObj.getAsCharge()) {
                        accept = true;
                    }
                }

                if (claimObj.getVisit().equals("") && !claimObj.getAsCharge()) {
                    if (accept) {
                        // show payment Benefit dialog
                        DAPayBenefitDialog pd = DAPayBenefitDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                        pd.setTargetFragment(this, 10);
                        pd.show(getFragmentManager(), DAPayBenefitDialog.TAG);
                    } else {
                        // show TnC dialog
                        DATncDialog td = DATncDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                        td.setTargetFragment(this, 11);
                        td.show(getFragmentManager(), DATncDialog.TAG);
                    }
                } else {
                    // show tnc dialog
                    DATncDialog td = DATncDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

                    td.setTargetFragment(this, 11);
                    td.show(getFragmentManager(), DATncDialog.TAG);
                }
            } else {
                // prepare values
                List<DAPurchasePrescriptionObj.Params.PurchaseItem> pItems = new    ArrayList<>();
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchasePrescriptionObj.Params.PurchaseItem pItem = new    DAPurchasePrescriptionObj.Params.PurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getQuantity()
                    );

                    pItems.add(pItem);
                }

                String dateTime = "";
                dateTime = selectedDate + " " + selectedDateTime.getStartValue() + " " + selectedDateTime.getTimeFormat();
                String deliveryDate = formatDeliveryDate(dateTime);
                Timber.d("deliveryDate1 %s", deliveryDate);

                DAPurchasePrescriptionObj.Params params = new    DAPurchasePrescriptionObj.Params(patientId, consultId, "MEDIHUB",
                        pItems, amountPaid, "DELIVERY", deliveryDate, notes);
                DAPurchasePrescriptionObj purchasePrescription = new    DAPurchasePrescriptionObj(params, true, "/consult/purchasePrescription");

                List<DAPurchaseItem> purchaseItems = new ArrayList<>();
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchaseItem purchaseItem = new    DAPurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getName(),
                            item.getQuantity(),
                            item.getPricePerUnit(),
                            item.getAmount()
                    );

                    purchaseItems.add(purchaseItem);
                }

                // proceed to payment
                Gson gsonn2 = new Gson();
                Bundle args2 = new Bundle();
                args2.putString("consultId", consultId);
                args2.putString("daGetClaim", daGetClaimJson);
                args2.putString("claimantCap", claimantCapJson);
                args2.putDouble("amtPaid", amountPaid);
                args2.putDouble("daBalance", claimObj.getBalance());
                args2.putString("consultId", consultId);
                args2.putString("daPurchaseObj", gsonn2.toJson(purchasePrescription));
                args2.putString("daPurchaseList", gsonn2.toJson(purchaseItems));

                replaceFragment(new DAPayPrescriptionFragment(), args2, 0);
            }
        });
    }

    /**
     * First step of the benefit purchase, reached when the terms dialog returns "yes". It posts
     * the selected items, the delivery time, amountPaid and notes. It needs selectedDateTime,
     * which the continue handlers check before any dialog opens.
     */
    private void submitDeliveryPurchase() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // prepare values
        List<DAPurchasePrescriptionObj.Params.PurchaseItem> pItems = new    ArrayList<>();
        for (DAPrescriptionItem item : selectedItems) {
            DAPurchasePrescriptionObj.Params.PurchaseItem pItem = new    DAPurchasePrescriptionObj.Params.PurchaseItem(
                    item.getPrescriptionItemId(),
                    item.getType(),
                    item.getQuantity()
            );

            pItems.add(pItem);
        }
        String dateTime = "";
        // The delivery time is built the same way as in the credit flow, from selectedDate and the
        // slot's start and AM/PM text.
        dateTime = selectedDate + " " + selectedDateTime.getStartValue() + " " + selectedDateTime.getTimeFormat();
        String deliveryDate = formatDeliveryDate(dateTime);
        Timber.d("deliveryDate2 %s", deliveryDate);

        DAPurchasePrescriptionObj.Params params = new    DAPurchasePrescriptionObj.Params(patientId, consultId, "MEDIHUB",
                pItems, amountPaid, "DELIVERY", deliveryDate, notes);
        DAPurchasePrescriptionObj purchasePrescription = new    DAPurchasePrescriptionObj(params, true, "/consult/purchasePrescription");

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).purchasePrescription(purchasePrescription);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String errMsg = t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error",
                        "Error", language.getCustomTranslation().getOk(),
                        null);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String getClaimResult = response.body();
                    // Only a body containing "purchaseListId" moves on. submitPurchase then
                    // reports that id with the items to the consultation.
                    if (getClaimResult != null && getClaimResult.contains("purchaseListId")) {
                        Gson gsonn = new Gson();
                        DAPurchasePresReturnObj purchaseReturnObj = gsonn.fromJson(getClaimResult, DAPurchasePresReturnObj.class);
                        submitPurchase(purchaseReturnObj.getPurchaseListId());
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error",
                                "Connection Error", language.getCustomTranslation().getOk(),
                                null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error",
                            "Connection Error", language.getCustomTranslation().getOk(),
                            null);
                }
            }
        });
    }

    /**
     * Puts the given fragment in the activity's frame, attaching the bundle as its arguments when
     * one is given.
     */
    private void replaceFragment(Fragment fragment, @Nullable Bundle bundle, int animate) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        // Animate value 0 adds the new fragment on top, so this fragment's view and state survive.
        // Any other value replaces it. Either way this fragment is hidden and the step is pushed
        // on the back stack under this class name.
        if (animate == 0) {
            transaction.add(R.id.frame, fragment);
        } else {
            transaction.replace(R.id.frame, fragment);
        }

        transaction.hide(this);
        transaction.addToBackStack(DAPrescriptionExplanationFragment.class.getName());
        transaction.commit();
    }

    /**
     * Toggles only the bottom navigation, and only once mainActivity has been set in onCreateView.
     */
    private void setFrameVisible(boolean visible) {
        if (mainActivity != null) {
            if (visible) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                }
            } else {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the activity into its logo state and hides the shared back view and the bottom
     * navigation while this screen is shown.
     */
    private void hideMainUi() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
        }
        setFrameVisible(false);
    }

    public void popBackStack() {
        // pop the last back stack entry
        FragmentManager fm = getFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Flag 1 is FragmentManager's inclusive pop, so the newest entry itself is removed. With
        // an empty back stack, getBackStackEntryAt(-1) throws, so at least one entry is required.
        fm.popBackStack(fm.getBackStackEntryAt(count - 1).getId(), 1);
    }


    /**
     * A tap only scrolls the slot toward the middle; the selection itself is made by the slider's
     * position listener.
     */
    @Override
    public void onItemClick2(View view, int position) {
        rv_da_time.smoothScrollToPosition(position);
    }

    /**
     * Request 10 from the pay-benefit dialog always continues to the terms dialog as request 11,
     * whatever the result code. For request 11, "yes" starts the two-step benefit purchase.
     * Anything else forwards the dialog's returned amount and balance, rather than this
     * fragment's, to the payment fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // benefit pay
        if (requestCode == 10) {
            // show TnC dialog
            DATncDialog td = DATncDialog.newInstance("prescription", claimObj, claimantCap.getCapVisit());

            td.setTargetFragment(this, 11);
            td.show(getFragmentManager(), DATncDialog.TAG);
        } else if (requestCode == 11) {
            // The keys match those written by buildResultIntent, and missing doubles default to 0.
            String decision = data.getStringExtra("isProceed");
            double amtPaid = data.getDoubleExtra("amtPaid", 0);
            double daBalance = data.getDoubleExtra("balance", 0);

            Gson gsonn = new Gson();

            Bundle args = new Bundle();
            args.putString("daGetClaim", daGetClaimJson);
            args.putString("claimantCap", claimantCapJson);

            // check decision
            if (decision != null && decision.equals("yes")) {
                // Starts the chain of submitDeliveryPurchase and then submitPurchase, ending on
                // the payment-confirmed fragment.
                submitDeliveryPurchase();
            } else {
                // prepare values
                List<DAPurchasePrescriptionObj.Params.PurchaseItem> pItems = new    ArrayList<>();
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchasePrescriptionObj.Params.PurchaseItem pItem = new    DAPurchasePrescriptionObj.Params.PurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getQuantity()
                    );

                    pItems.add(pItem);
                }

                String dateTime = "";
                dateTime = selectedDate + " " + selectedDateTime.getStartValue() + " " + selectedDateTime.getTimeFormat();
                String deliveryDate = formatDeliveryDate(dateTime);
                Timber.d("deliveryDate3 %s", deliveryDate);

                DAPurchasePrescriptionObj.Params params = new    DAPurchasePrescriptionObj.Params(patientId, consultId, "MEDIHUB",
                        pItems, amountPaid, "DELIVERY", deliveryDate, notes);
                DAPurchasePrescriptionObj purchasePrescription = new    DAPurchasePrescriptionObj(params, true, "/consult/purchasePrescription");

                List<DAPurchaseItem> purchaseItems = new ArrayList<>();
                for (DAPrescriptionItem item : selectedItems) {
                    DAPurchaseItem purchaseItem = new    DAPurchaseItem(
                            item.getPrescriptionItemId(),
                            item.getType(),
                            item.getName(),
                            item.getQuantity(),
                            item.getPricePerUnit(),
                            item.getAmount()
                    );

                    purchaseItems.add(purchaseItem);
                }

                // Unlike the credit path in setupListeners, amtPaid and daBalance here come from
                // the dialog's result.
                args.putDouble("amtPaid", amtPaid);
                args.putDouble("daBalance", daBalance);
                args.putString("consultId", consultId);
                args.putString("daPurchaseObj", gsonn.toJson(purchasePrescription));
                args.putString("daPurchaseList", gsonn.toJson(purchaseItems));

                // show pay credit fragment
                replaceFragment(new DAPayPrescriptionFragment(), args, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife must bind before loadLanguage, which sets typefaces on the bound footer
        // views.
        View v = inflater.inflate(R.layout.fragment_da_buy_delivery, container, false);
        ButterKnife.bind(this, v);

        // mainActivity must be set before hideMainUi, since hideMainUi and setFrameVisible do
        // nothing while it is null.
        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();

        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // The back view and bottom navigation are looked up through the activity's static instance
        // so hideMainUi can hide them.
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        hideMainUi();

        // The patient is stored as JSON in preferences. When it is missing, patient stays null and
        // patientId stays empty, and the requests then send an empty id.
        String daGetPatient = AppUtils.getPreference(getContext(), "da_m_get");
        Gson gsonn = new Gson();
        if (daGetPatient != null && !daGetPatient.equals("")) {
            patient = gsonn.fromJson(daGetPatient, DAGetPatientReturnObj.class);
            if (patient != null) {
                patientId = patient.getPatientId();
            }
        }

        RealmDbHelper mRealmDbHelper = RealmDbHelper.getInstance();
        // The members are copied from the Realm helper and then looked up by the provider_code
        // index below.
        members.addAll(mRealmDbHelper.getAllMembers());

        String pCode = AppUtils.getPreference(getContext(), "provider_code");
        int pos = 0;
        if (pCode != null) {
            // provider_code must be numeric text that is a valid index into members. Otherwise
            // parseInt or get throws.
            pos = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
            MemberList lastMember = members.get(pos);
            if (lastMember != null && lastMember.getMemberUUID() != null) {
                String mID = lastMember.getMemberUUID();
            }
        }

        // With several stored mobile users, the last one's regTo and companyId are kept.
        for (MobileUser mobileUser : mRealmDbHelper.queryMobileUsers()) {
            regTo = mobileUser.getRegTo();
            companyId = mobileUser.getCompanyID();
            String memberType = mobileUser.getMembertype();
        }

        // Arguments supply consultId and the claim payment and claimant cap as JSON. Both parsed
        // objects are needed by calculateClaim, which first runs when the prescription response
        // arrives after onResume.
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("consultId") != null) {
                consultId = args.getString("consultId");
            }

            if (args.getString("daGetClaim") != null) {
                daGetClaimJson = args.getString("daGetClaim");

                // Get GetClaim Item
                if (daGetClaimJson != null && !daGetClaimJson.equals("")) {
                    claimPayment = gsonn.fromJson(daGetClaimJson, DAGetClaimPaymentReturnObj.class);
                }
            }

            if (args.getString("claimantCap") != null) {
                claimantCapJson = args.getString("claimantCap");

                // Get Claimant Cap value
                if (claimantCapJson != null && !claimantCapJson.equals("")) {
                    claimantCap = gsonn.fromJson(claimantCapJson, DAClaimantCapReturnObj.class);
                }
            }
        }

        // Handlers are wired after all the fields they read have been filled.
        setupListeners();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a progress dialog that is still showing when the view is torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Derived through SignatureUtils from its prefix and the stored encryption key preference.
        // It is recomputed on every resume so submitPurchase uses a value made during this visit.
        encryptionKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
        PrefUtils.getValue(getContext(), "API_ENCRYPTION_KEY"));

        // Fetches prescriptions on first show and on each later resume, except while the delivery
        // tab is open. A resume there therefore keeps the chosen items and slot.
        if (selectedOption.equals("") || !selectedOption.equals("delivery")) {
        // select prescription and load the prescriptions
        requestPrescription();
        }

        // Keeps the bottom navigation hidden on every return to this screen.
        setFrameVisible(false);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // language was loaded in onCreateView, which runs before this, so the footer text can be
        // read here.
        ln_prescription.setVisibility(View.VISIBLE);
        txt_copyright.setText(language.getFooter().getCopyright());

        // The slider is set up before any slots exist; the adapter is attached later by
        // loadDeliveryTimes.
        setupTimeSlider();
    }
}
