/*
 * Shows a full-screen, non-cancelable confirmation for a claim. It lists the visit limit, copay,
 * cap per visit and benefit balance taken from a CapVisit, and sends "yes" to its target fragment
 * when the user proceeds. newInstance stores type, claim and capVisit in plain fields, and
 * onViewCreated reads them. Unless type is "consultation", onViewCreated first adjusts copay and
 * cap per visit against the consultation fee; it then turns any percentage into a dollar amount of
 * the claim and writes every applicable line into one text view. Proceed goes through
 * deliverResult, which builds the intent for the target request code, calls the target's
 * onActivityResult and dismisses; close and cancel only dismiss.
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

public class DAPayBenefitDialog extends BaseDialogFragment {
    public static final String TAG = DAPayBenefitDialog.class.getSimpleName();

    /**
     * Compared with "consultation" in onViewCreated; the empty default therefore takes the
     * fee-adjustment branch.
     */
    private String type = "";

    /**
     * Supplies the copay, visit balance, benefit balance, cap per visit and consultation fee as
     * strings; the code treats each as a plain number, a value containing "%", or "No Limit".
     */
    private DAClaimantCapReturnObj.CapVisit capVisit = null;
    /**
     * Only its amount is read, as the base for turning percentage copay and cap values into
     * dollars.
     */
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
     * type must be "consultation" to skip the fee adjustment in onViewCreated. capVisit and claim
     * must both be non-null. A dialog recreated by the framework without them is dismissed.
     */
    public static DAPayBenefitDialog newInstance(String type, DAClaimObj claim, DAClaimantCapReturnObj.CapVisit capVisit) {
        DAPayBenefitDialog fragment = new DAPayBenefitDialog();
        fragment.type    = type;
        fragment.claim   = claim;
        fragment.capVisit   = capVisit;
        return fragment;
    }

    /**
     * Hands the result to the fragment set as target, choosing the intent builder by request code.
     * Any other code still sends RESULT_OK, but with a null intent. With no target fragment
     * nothing is sent and the dialog stays open.
     */
    private void deliverResult(String msg) {
        if (getTargetFragment() == null) {
            return;
        }

        // 8: consultation, 10: prescription explanation
        Intent conIntent = null;
        if ( getTargetRequestCode() == 8) {
            // Both amounts are always 0.0, so only the message carries information to the
            // receiver.
            conIntent = DAConsultationFragment.createResultIntent(msg, 0.0, 0.0);

        } else if (getTargetRequestCode() == 10) {
            conIntent = DAPrescriptionExplanationFragment.buildResultIntent(msg, 0.0, 0.0);

        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, conIntent);
        // The dialog closes only after the target has handled the result.
        dismiss();
    }


    @OnClick(R.id.img_dialog_close)
    public void closeCancel() { dismiss(); }

    @OnClick(R.id.rl_cancel)
    public void onCancelClick() {
        dismiss();
    }

    /**
     * Proceed is the only button that delivers a result, and the message is always "yes".
     */
    @OnClick(R.id.rl_proceed)
    public void onClick() {
        deliverResult("yes");
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_confirm_payment;
    }

    /**
     * The returned language object is not kept, so the call is made only for its side effect.
     * setCancelable(false) ignores back presses and outside taps, leaving the three buttons as the
     * only way to close the dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        AppUtils.loadLanguage(getActivity(), PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        setCancelable(false);
    }

    /**
     * The dialog window is sized here, after super.onStart, at MATCH_PARENT in both directions
     * with a transparent background, so the layout covers the whole screen.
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

        // Fields set in newInstance are not kept when the framework recreates the fragment.
        if (capVisit == null || claim == null) {
            dismiss();
            return;
        }

        // Each value falls back to an empty string when its getter returns null, so the contains
        // and equals checks below cannot hit a null. An empty copay or fee that reaches
        // parseDouble throws NumberFormatException.
        String coPay = "";
        if (capVisit.getCoPay() != null) {
            coPay = capVisit.getCoPay();
        }

        String visitBalance = "";
        if (capVisit.getVisitBalance() != null) {
            visitBalance = capVisit.getVisitBalance();
        }

        String benefitBalance = "";
        if (capVisit.getBenefitBalance() != null) {
            benefitBalance = capVisit.getBenefitBalance();
        }

        String capPerVisit = "";
        if (capVisit.getCapPerVisit() != null) {
            capPerVisit = capVisit.getCapPerVisit();
        }

        String consultFee = "";
        if (capVisit.getConsultFee() != null) {
            consultFee = capVisit.getConsultFee();
        }

        // Outside consultations, a flat copay becomes the part above the consultation fee, rounded
        // to cents. Example: copay 30, fee 20 gives 30.0 - 20.0 = 10.0, formatted "10.00"; copay
        // 15, fee 20 gives -5.0, which becomes "0.00".
        if (!type.equals("consultation")) {
            if (!coPay.contains("%")) {
                coPay = String.valueOf(Math.round((Math.round(Double.parseDouble(coPay) * 100) / 100.0 - Double.parseDouble(consultFee)) * 100) / 100.0);
                if (Double.parseDouble(coPay) > 0) {
                    coPay = String.format("%.2f", Double.parseDouble(coPay));
                }
                else {
                    coPay = "0.00";
                }
            }

            // A numeric cap is reduced by the share of the fee outside the copay (fee minus
            // copay), and only the excess is kept. Example: fee 50, copay 10 gives limitSet 40; a
            // cap of 60 gives "20.00", and a cap of 30 gives "0.00". The copay here is re-read
            // from capVisit, not taken from the adjusted local value.
            if (!capPerVisit.contains("%") && !capPerVisit.equals("No Limit")) {
                double dblConFee = Double.parseDouble(consultFee);
                double dblCopay = 0;

                if (capVisit.getCoPay().equals("0.00")) {
                    dblCopay = 0;
                }
                else if (capVisit.getCoPay().contains("%")) {
                    // A percentage copay is a share of the fee. Example: "20%" with fee 50 gives
                    // 20 / 100 * 50 = 10.00.
                    String copayNum = capVisit.getCoPay().split("%")[0];
                    dblCopay = Math.round(Double.parseDouble(copayNum) / 100 * dblConFee * 100) / 100.0;
                }
                else {
                    // Limiting a flat copay to the fee keeps limitSet at or above zero whenever
                    // the fee is not negative.
                    dblCopay = Math.min(Double.parseDouble(capVisit.getCoPay()), dblConFee);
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


        // Any percentage left at this point (always the case for a consultation) becomes dollars
        // of the claim amount, rounded to cents. split takes the text before the first "%".
        // Example: "20%" on a claim of 150 gives 150 * 20 / 100 = 30.00.
        if(coPay.contains("%")) {
            double copayNum = Math.round(Double.parseDouble(coPay.split("%")[0]) * 100) / 100.0;
            double copayPercent = Math.round(claim.getAmt().doubleValue() * copayNum / 100 * 100) / 100.0;

            coPay = String.format("%.2f", copayPercent);
        }

        // Same conversion for a percentage cap per visit; it is also based on the claim amount,
        // not the consultation fee.
        if(capPerVisit.contains("%")) {
            double copayNum = Math.round(Double.parseDouble(capPerVisit.split("%")[0]) * 100) / 100.0;
            double copayPercent = Math.round(claim.getAmt().doubleValue() * copayNum / 100 * 100) / 100.0;

            capPerVisit = String.format("%.2f", copayPercent);
        }


        // A line is added for each value except "No Limit"; the copay line is instead left out
        // only when the copay is exactly "0.00". Values are appended as they are, so an empty
        // balance that fell back from null still gets a line with no amount.
        StringBuilder strNote = new StringBuilder();
        if (!visitBalance.equals("No Limit")) {
            strNote.append("Limit on no of visits ");
            strNote.append(visitBalance);
            strNote.append("\n");
        }
        if (!coPay.equals("0.00")) {
            strNote.append("Copay $");
            strNote.append(coPay);
            strNote.append("\n");
        }

        if (!capPerVisit.equals("No Limit")) {
            strNote.append("Cap per visit $");
            strNote.append(capPerVisit);
            strNote.append("\n");
        }
        if (!benefitBalance.equals("No Limit")) {
            strNote.append("Current balance $");
            strNote.append(benefitBalance);
            strNote.append("\n");
        }

        // All lines go into the title view and the price view is hidden; the dialog title,
        // description and copay description views are bound but not written here.
        tv_copay_title.setText(strNote);
        tv_copay_price.setVisibility(View.GONE);
    }
}
