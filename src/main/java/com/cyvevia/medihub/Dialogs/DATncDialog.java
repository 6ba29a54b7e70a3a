/*
 * Shows a full-screen, non-cancelable summary of terms and charges for a consultation or
 * prescription claim, then reports the user's acceptance back to the fragment that opened it.
 * newInstance hands in the claim and cap-visit objects as plain fields. onViewCreated uses them to
 * work out the visit balance, whether benefits cover the bill and the amount left to pay, and then
 * fills the bound views. The two build helpers read those same fields, and buildBalanceLabel also
 * writes visitBalanceNote, so both must run after visitBalance is set. Tapping accept sends the
 * figures to the target fragment through onActivityResult, keyed by the target request code, and
 * then dismisses.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultationFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAPrescriptionExplanationFragment;

public class DATncDialog extends BaseDialogFragment {
    public static final String TAG = DATncDialog.class.getSimpleName();

    @BindView(R.id.relative_terms_conditions)
    RelativeLayout relative_terms_conditions;

    @BindView(R.id.img_terms_close)
    ImageView img_terms_close;

    @BindView(R.id.tv_tnc)
   TextView tv_tnc;
    @BindView(R.id.tv_tnc_desc)
    TextView tv_tnc_desc;

    @BindView(R.id.tv_total_bill)
    TextView tv_total_bill;
    @BindView(R.id.rl_consult_fee)
    RelativeLayout rl_consult_fee;
    @BindView(R.id.tv_consult_fee)
    TextView tv_consult_fee;
    @BindView(R.id.tv_consult_price)
    TextView tv_consult_price;
    @BindView(R.id.rl_benefit_coverage)
    RelativeLayout rl_benefit_coverage;
    @BindView(R.id.tv_benefit_coverage)
    TextView tv_benefit_coverage;
    @BindView(R.id.rl_current_balance)
    RelativeLayout rl_current_balance;
    @BindView(R.id.tv_current_balance)
    TextView tv_current_balance;
    @BindView(R.id.tv_balance_price)
    TextView tv_balance_price;
    @BindView(R.id.rl_amount_pay)
    RelativeLayout rl_amount_pay;
    @BindView(R.id.tv_amount_pay)
    TextView tv_amount_pay;
    @BindView(R.id.rl_copay)
    RelativeLayout rl_copay;
    @BindView(R.id.tv_copay)
    TextView tv_copay;
    @BindView(R.id.tv_copay_price)
    TextView tv_copay_price;
    @BindView(R.id.rl_payment_gateway)
    RelativeLayout rl_payment_gateway;
    @BindView(R.id.tv_payment_gateway)
    TextView tv_payment_gateway;
    @BindView(R.id.tv_payment_gateway_price)
    TextView tv_payment_gateway_price;
    @BindView(R.id.tv_balance_pay)
    TextView tv_balance_pay;

    @BindView(R.id.tv_total_balance_to_pay)
    TextView tv_total_balance_to_pay;
    @BindView(R.id.rl_accept_pay)
    RelativeLayout rl_accept_pay;
    @BindView(R.id.tvAcceptPay)
    TextView  tvAcceptPay;
    @BindView(R.id.tv_warning)
    TextView  tv_warning;


    //Data controller
    private DAClaimantCapReturnObj.CapVisit capVisit = null;
    /**
     * Source of the amount, copay, visit, plan balance and raw balance string that decide every
     * figure shown. It is null after the framework recreates the fragment, which onViewCreated
     * checks for.
     */
    private DAClaimObj claimObj = null;

    /**
     * Selects the pricing path. Only the exact value "consultation" charges the amount alone; any
     * other value, including the empty default, adds delivery as for prescriptions.
     */
    String serviceType = "";
    String balanceLabel;
    String benefitBalanceSummary;
    String planBalance;
    String visit;
    /**
     * Filled only by buildBalanceLabel, and shown on a second line under the balance label. It
     * stays empty when that helper takes the limited-balance branch or the unlimited branch.
     */
    String visitBalanceNote = "";
    /**
     * When true, onViewCreated skips the calculation and immediately returns "yes" with zero
     * amounts to the target.
     */
    boolean alreadyAccepted = false;
    /**
     * Money values from the claim, rounded to cents. visitBalance is infinite for a No Limit plan
     * until the zero-copay step caps it at amount.
     */
    double visitBalance, amount, payableAmount, copay;
    boolean onlyCopay = false;

    /**
     * True when the balance covers the whole charge (the amount, plus delivery for prescriptions).
     * That forces payableAmount to zero and makes the accept result "yes".
     */
    boolean coveredByBenefits = false;
    /**
     * Set when the cap visit's benefit balance is anything other than "No Limit". Only then is the
     * projected-balance warning shown.
     */
    boolean hasBenefitLimit = false;

    /**
     * claimObj and capVisit must be non-null. A dialog recreated by the framework without them is
     * dismissed.
     */
    public static DATncDialog newInstance(String serviceType,
                                          DAClaimObj claimObj,
                                          DAClaimantCapReturnObj.CapVisit capVisit){
        // Values go on the instance rather than into an arguments Bundle, so they last only as
        // long as this object does.
        DATncDialog dialog = new DATncDialog();
        dialog.serviceType = serviceType;
        dialog.claimObj = claimObj;
        dialog.capVisit = capVisit;
        return dialog;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_da_summary;
    }

    /**
     * Delivers the acceptance flag and amounts to the fragment set through setTargetFragment,
     * passing its request code, then closes the dialog.
     */
    private void returnResultToTarget(String acceptedOrNot, double payableAmount, double currentBalance) {
        // Without a target fragment nothing is delivered and the dialog stays open, because
        // dismiss is only reached further down.
        if (getTargetFragment() == null) {
            return;
        }

        Intent resultIntent = null;
        int requestCode = getTargetRequestCode();
        // 9: consultation, 11: prescription
        switch (requestCode) {
            case 9:
                resultIntent = DAConsultationFragment.createResultIntent(acceptedOrNot, payableAmount, currentBalance);
                break;

            case 11:
                resultIntent = DAPrescriptionExplanationFragment.buildResultIntent(acceptedOrNot, payableAmount, currentBalance);
                break;
        }
        // Any request code other than the two handled above arrives here with a null Intent, but
        // is still reported as RESULT_OK.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, resultIntent);
        dismiss();
    }

    @OnClick(R.id.img_terms_close)
    public void closeCancel(){
        dismiss();
    }

    /**
     * Returns the text for the current-balance row and may set visitBalanceNote as a side effect.
     * A percentage rule keeps "As Charged" and notes the visit balance. A limited overall balance
     * shows the rounded raw balance: for example, "123.456" becomes Math.round(12345.6) = 12346,
     * then "$123.46". A limited per-visit cap keeps "As Charged" and notes the raw balance. With
     * no limits at all, the label is empty.
     */
    @SuppressLint("DefaultLocale")
    private String buildBalanceLabel() {

        String balanceLabel = "As Charged";

        // Checked first because a string containing "%" would make the Double.parseDouble calls
        // below throw NumberFormatException.
        if (claimObj.getBalanceOri().contains("%")) {
            // benefit business rule = %
            visitBalanceNote = "(Visit balance: $" + String.format("%.2f",visitBalance) + ")";
        } else {

            // Both limits are compared with the literal "No Limit"; any other text is parsed as a
            // number.
            if (!capVisit.getBenefitBalance().equals("No Limit")) {
                // there are benefit overall balance
                balanceLabel = "$" + String.format("%.2f",
                        (double) Math.round(Double.parseDouble(claimObj.getBalanceOri()) * 100) / 100);


            } else if (!capVisit.getCapPerVisit().equals("No Limit")) {
                visitBalanceNote = "(Visit balance: $" + String.format("%.2f",
                        (double) Math.round(Double.parseDouble(claimObj.getBalanceOri()) * 100) / 100)  + ")";

            } else {
                balanceLabel = "";
            }
        }

        return balanceLabel;
    }

    /**
     * Builds the projected balance text for the warning row. If either limit is "No Limit", it
     * subtracts visitBalance from the cent-rounded raw balance: a raw balance of 200 and a
     * visitBalance of 45.5 give "$154.50". Otherwise it reports the room left overall and for this
     * visit.
     */
    @SuppressLint("DefaultLocale")
    private String buildBenefitBalanceSummary() {

        if(capVisit.getBenefitBalance().equals("No Limit") ||
                capVisit.getCapPerVisit().equals("No Limit")){
            return "$" + String.format("%.2f",
                    ((double)Math.round(Double.parseDouble(claimObj.getBalanceOri()) * 100) / 100) - visitBalance);

        }else {
            // Float.parseFloat reads the limit at float precision; the result is widened to double
            // before visitBalance is subtracted.
            double remainingOverall = (Float.parseFloat(capVisit.getBenefitBalance()) - visitBalance);


            // Example with limits 250 and 60 and a visitBalance of 37.6: the overall room is 212.4
            // and the visit room is 22.4. Multiplying and then dividing by 100.0 cancels out, so
            // Math.round returns whole numbers and the text reads "$212, cap at 22".
            double remainingThisVisit = 0;
            if(capVisit.getCapPerVisit().contains("%")){
                remainingThisVisit = Float.parseFloat(capVisit.getCapPerVisit());
            }else {
                remainingThisVisit = Float.parseFloat(capVisit.getCapPerVisit()) - visitBalance;
            }

            // rounded to whole numbers
            return "$" + Math.round(remainingOverall * 100.0 / 100.0)
                    + ", cap at " + Math.round(remainingThisVisit * 100.0 / 100.0);
        }
    }

    @OnClick(R.id.rl_accept_pay)
    public void onClick(){
        if(serviceType.equals("consultation")){
            if(coveredByBenefits) {
                returnResultToTarget("yes",0,0);
            }else {
                returnResultToTarget("no", payableAmount, visitBalance);
            }
        }
        else {
            if(coveredByBenefits) {
                returnResultToTarget("yes",0,0);
            }else {
                returnResultToTarget("no", payableAmount, visitBalance);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless translucent style, combined with the window stretching in onStart, lets the
        // layout draw its own panel over the whole screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Applies the language saved under "LanguagePrefKey" through AppUtils before any view is
        // created.
        AppUtils.loadLanguage(getActivity(),
                PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        // Back presses and outside touches do not close the dialog; only the close icon or a
        // delivered result dismisses it.
        super.setCancelable(false);
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // touched only when one exists.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            // A transparent window background means only the layout's own drawables show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fields set in newInstance are not kept when the framework recreates the fragment.
        if (capVisit == null || claimObj == null) {
            dismiss();
            return;
        }

        if(alreadyAccepted){
            returnResultToTarget("yes",0,0);

        }else {
            // First time prompting
            // step 1 generate data
            capVisit.getTerms();
            // Rounds to cents by scaling by 100, rounding and dividing by 100.0: 45.678 becomes
            // 4568, then 45.68. The same pattern recurs below.
            amount = Math.round(claimObj.getAmt() * 100) / 100.0;
            planBalance = claimObj.getPlanBalance();

            copay = claimObj.getCopay();
            visit = claimObj.getVisit();
            onlyCopay = claimObj.getOnlyCopay();

            // There are three cases for visitBalance. An unlimited plan gets positive infinity, so
            // any charge fits. A claim with an empty visit that is not copay-only uses the claim's
            // balance. Otherwise the benefit pays the amount minus the copay, for example 50 − 10
            // = 40.
            if (planBalance.equals("No Limit")) {
                visitBalance = Double.POSITIVE_INFINITY;
            } else if (visit.equals("") && !onlyCopay) {
                visitBalance = Math.round(claimObj.getBalance() * 100) / 100.0;
            } else {
                visitBalance = (amount - copay);
                visitBalance = Math.round(visitBalance * 100) / 100.0;
            }

            if (serviceType.equals("consultation")) {
                // With a visitBalance of 40 and an amount of 50, coverage fails and payableAmount
                // is 10.00, the part the balance cannot pay.
                coveredByBenefits = (visitBalance >= amount) || planBalance.equals("No Limit");
                payableAmount = coveredByBenefits ? 0 :
                      Math.round((amount - visitBalance) * 100) / 100.0;

            } else {

                // Prescriptions compare the balance against the amount plus delivery: an amount of
                // 30, delivery of 5 and a visitBalance of 20 give a total of 35 and a payable
                // amount of 15.00.
                double delivery = Math.round(claimObj.getDelivery() * 100) / 100.0;
                double totalWithDelivery = Math.round((amount + delivery) * 100) / 100.0;

                coveredByBenefits = (visitBalance >= totalWithDelivery) || planBalance.equals("No Limit");
                payableAmount = coveredByBenefits ? 0 :
                        Math.round((totalWithDelivery - visitBalance) * 100) / 100.0;

            }
            // Runs after payableAmount is fixed, so it changes only the displayed balance and the
            // visitBalance later returned with "no". An infinite balance becomes the amount here.
            if(copay == 0){
                //= 0 COPAY
                visitBalance = Math.min(visitBalance, amount);
            }

            // A raw balance containing "cap" shows visitBalance directly. Anything else goes
            // through buildBalanceLabel, which may also set visitBalanceNote.
            balanceLabel = claimObj.getBalanceOri().contains("cap")
                    ? "$" + String.format("%.2f", visitBalance)
                    : buildBalanceLabel();

            // Percentage rules show the raw string unchanged, which keeps "%" values away from the
            // numeric parsing in buildBenefitBalanceSummary.
            benefitBalanceSummary = claimObj.getBalanceOri().contains("%")
                    ? claimObj.getBalanceOri()
                    :buildBenefitBalanceSummary();

            hasBenefitLimit = !capVisit.getBenefitBalance().equals("No Limit");


        }

        tv_tnc_desc.setText(capVisit.getTerms());

        if(serviceType.equals("consultation")){
            tv_consult_fee.setText("Consultation Fee:");
        }else {
            tv_consult_fee.setText("Prescriptions:");
        }
        tv_consult_price.setText("$" + String.format("%.2f",amount));

        // This condition and the next are exact complements, so the balance row shows either the
        // computed label with its note or "As Charged", never both.
        if (!planBalance.equals("No Limit") && visit.equals("") && !onlyCopay) {
            tv_balance_price.setText(balanceLabel + "\n" + visitBalanceNote);
        }

        if(!visit.equals("") || onlyCopay || planBalance.equals("No Limit")){
            tv_balance_price.setText("As Charged");
        }
        // The charge rows appear when something is owed or a copay applies. The copay row needs a
        // non-zero copay.
        if(!coveredByBenefits || copay > 0){
            rl_amount_pay.setVisibility(View.VISIBLE);

            if(copay!= 0) {
                rl_copay.setVisibility(View.VISIBLE);

                tv_copay_price.setText("$" + String.format("%.2f",copay));
            }

            // The gateway row shows what remains after the copay: a payable amount of 15 with a
            // copay of 10 shows 5.00.
            if(!coveredByBenefits && payableAmount > copay){
                rl_payment_gateway.setVisibility(View.VISIBLE);
                tv_payment_gateway_price.setText("$" + String.format("%.2f",payableAmount - copay));

            }
        }

        // Shows 0.00 for a covered claim, because payableAmount was forced to zero.
        tv_total_balance_to_pay.setText("$" + String.format("%.2f", payableAmount));
        if(coveredByBenefits){
            tvAcceptPay.setText("Accept & Pay with Benefits");
        }else {
            tvAcceptPay.setText("Accept & Pay $" + String.format("%.2f", payableAmount));
        }

        if(hasBenefitLimit){
            tv_warning.setVisibility(View.VISIBLE);
            tv_warning.setText("BENEFIT CLAIM BALANCE WILL BE: " + benefitBalanceSummary);
        }

    }
}
