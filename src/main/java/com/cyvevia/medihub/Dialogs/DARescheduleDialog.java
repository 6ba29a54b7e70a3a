/*
 * Uses the same confirmation layout as the pay-benefit dialog and works out copay and cap per
 * visit from a CapVisit and claim along similar lines, but shows one label and one amount instead
 * of a list. onViewCreated reads capVisit's strings directly and, unless type is "consultation",
 * applies the fee adjustment. It then turns percentages into dollars of the claim amount and
 * rewrites the title and price views for each value that applies, so the last one written is what
 * stays. Proceed sends "yes" to the target fragment through deliverResult; close and cancel only
 * dismiss.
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

import java.util.Locale;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultationFragment;

public class DARescheduleDialog extends BaseDialogFragment {
    /**
     * Compared with "consultation" in onViewCreated; the empty default takes the fee-adjustment
     * branch.
     */
    private String type = "";

    /**
     * Must be non-null with non-null getters when the view is created, since onViewCreated reads
     * it with no checks.
     */
    private DAClaimantCapReturnObj.CapVisit capVisit = null;
    private DAClaimObj claim = null;

    @BindView(R.id.img_dialog_close)
    ImageView imgClose;

    @BindView(R.id.tv_dialog_title)
    TextView tv_dialog_title;

    @BindView(R.id.tv_dialog_desc)
    TextView tv_dialog_desc;

    @BindView(R.id.tv_copay_title)
    TextView tv_copay_title;

    @BindView(R.id.tv_copay_price)
    TextView tv_copay_price;

    @BindView(R.id.tv_copay_desc)
    TextView tv_copay_desc;

    @BindView(R.id.rl_proceed)
    RelativeLayout btnProceed;

    @BindView(R.id.rl_cancel)
    RelativeLayout btnCancel;


    /**
     * The arguments are kept in plain fields, not in a Bundle, so a fragment recreated by the
     * framework has null capVisit and claim.
     */
    public static DARescheduleDialog newInstance(String type, DAClaimObj claim, DAClaimantCapReturnObj.CapVisit capVisit) {
        DARescheduleDialog fragment = new DARescheduleDialog();
        fragment.type = type;
        fragment.claim = claim;
        fragment.capVisit = capVisit;
        return fragment;
    }

    /**
     * Any other request code still sends RESULT_OK, but with a null intent. With no target
     * fragment nothing is sent and the dialog stays open.
     */
    private void deliverResult(String msg) {
        if (getTargetFragment() == null) {
            return;
        }

        // Both request codes 8 and 9 are answered with a consultation result
        Intent conIntent = null;
        if ( getTargetRequestCode() == 8) {
            conIntent = DAConsultationFragment.createResultIntent(msg, 0.0, 0.0);

        } else if (getTargetRequestCode() == 9) {
            conIntent = DAConsultationFragment.createResultIntent(msg, 0.0, 0.0);

        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, conIntent);
        dismiss();
    }


    @OnClick(R.id.img_dialog_close)
    public void closeCancel() { dismiss(); }

    @OnClick(R.id.rl_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.rl_proceed)
    public void onClick() {
        deliverResult("yes");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirm_payment;
    }

    /**
     * The language object is not kept. setCancelable(false) leaves the three buttons as the only
     * way to close the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        AppUtils.loadLanguage(getActivity(), PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        setCancelable(false);
    }

    /**
     * Full-screen size and a transparent background are applied once super.onStart has created the
     * window.
     */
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

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unlike the pay-benefit dialog, these values have no null fallback, so every getter must
        // return a string.
        String coPay = capVisit.getCoPay();
        String visitBalance = capVisit.getVisitBalance();
        String benefitBalance = capVisit.getBenefitBalance();
        String capPerVisit = capVisit.getCapPerVisit();
        String consultFee = capVisit.getConsultFee();

        // Example for a flat copay: copay "30" with fee "20" becomes "10.00"; a copay at or below
        // the fee becomes "0.00".
        if (!type.equals("consultation")) {
            if (!coPay.contains("%")) {
                coPay = String.valueOf(Math.round((Math.round(Double.parseDouble(coPay) * 100) / 100.0 - Double.parseDouble(consultFee)) * 100) / 100.0);

                if(Double.parseDouble(coPay) > 0) {
                    coPay = String.format(Locale.US, "%.2f", Double.parseDouble(coPay));
                }
                else {
                    coPay = "0.00";
                }
            }

            // The copay taken off the fee here comes from the local coPay, which the step above
            // may already have reduced; for a "%" copay it is still the percentage. Example: fee
            // 50, raw copay 60 (now "10.00"), cap 60: dblCopay min(10, 50) = 10, limitSet 40, cap
            // "20.00".
            if (!capPerVisit.contains("%") && !capPerVisit.equals("No Limit")) {
                double dblConFee = Double.parseDouble(consultFee);
                double dblCopay = 0;

                if (capVisit.getCoPay().equals("0.00")) {
                    dblCopay = 0;
                }
                else if (capVisit.getCoPay().contains("%")) {
                    String copayNum = coPay.split("%")[0];
                    dblCopay = Math.round(Double.parseDouble(copayNum) / 100 * dblConFee * 100) / 100.0;
                }
                else {
                    dblCopay = Math.min(Float.parseFloat(coPay), dblConFee);
                }

                double dblCapPerVist = Math.round(Double.parseDouble(capPerVisit) * 100) / 100.0;

                double limitSet = dblConFee - dblCopay;
                if (dblCapPerVist > limitSet) {
                    capPerVisit = String.valueOf(dblCapPerVist - limitSet);
                }
                else {
                    capPerVisit = "0";
                }

                if (Double.parseDouble(capPerVisit) > 0) {
                    capPerVisit = String.format("%.2f", Double.parseDouble(capPerVisit));
                }
                else {
                    capPerVisit = "0.00";
                }
            }
        }


        // Remaining percentages become dollars of the claim amount. Example: "10%" on a claim of
        // 200 gives 20.00.
        if(coPay.contains("%")) {
            double copayNum = Math.round(Double.parseDouble(coPay.split("%")[0]) * 100) / 100.0;
            double copayPercent = Math.round(claim.getAmt().doubleValue() * copayNum / 100 * 100) / 100.0;

            coPay = String.format("%.2f", copayPercent);
        }

        if(capPerVisit.contains("%")) {
            double copayNum = Math.round(Double.parseDouble(capPerVisit.split("%")[0]) * 100) / 100.0;
            double copayPercent = Math.round(claim.getAmt().doubleValue() * copayNum / 100 * 100) / 100.0;

            capPerVisit = String.format("%.2f", copayPercent);
        }


        // Each passing check overwrites both views, so the later checks take priority: visit limit
        // over balance over cap over copay. The visit limit is shown without "$". If the copay is
        // "0.00" and every other value is "No Limit", the views keep their layout text.
        if (!coPay.equals("0.00")) {
            tv_copay_title.setText("Copay ");
            tv_copay_price.setText("$" + coPay);
        }

        if (!capPerVisit.equals("No Limit")) {
            tv_copay_title.setText("Cap per visit ");
            tv_copay_price.setText("$" + capPerVisit);
        }
        if (!benefitBalance.equals("No Limit")) {
            tv_copay_title.setText("Current balance ");
            tv_copay_price.setText("$" + benefitBalance);
        }
        if (!visitBalance.equals("No Limit")) {
            tv_copay_title.setText("Limit on no of visits ");
            tv_copay_price.setText(visitBalance);
        }
    }
}
