/*
 * Shows the fee for a consultation and lets the user pay it either from a company benefit or by
 * card. onCreateView reads the symptoms, allergies, medication, chosen slot and a JSON
 * claimant-cap object from the arguments. computeBenefits then turns that cap into shared fields
 * (summary, limitText, capText, visitText, copayAmount, claimAmount, exhausted, unlimited). Both
 * payment handlers and onActivityResult pack those fields into a DAClaimObj, add the original
 * arguments, and pass everything to the next screen. The benefit path can chain two dialogs
 * through target-fragment request codes 8 and 9 before it reaches onActivityResult.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Dialogs.DAPayBenefitDialog;
import com.cyvevia.medihub.Dialogs.DATncDialog;
import com.cyvevia.medihub.Model.DA.DAClaimObj;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

import timber.log.Timber;

public class DAConsultationFragment extends Fragment {

    @BindView(R.id.imgBackS4)
    ImageView imgBackS4;

    @BindView(R.id.imgCloseS4)
    ImageView imgCloseS4;

    @BindView(R.id.progressbar4)
    ProgressBar progressbar4;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_price_consultation)
    TextView tv_price_consultation;

    @BindView(R.id.tv_what)
    TextView tv_what;

    @BindView(R.id.tv_what_content)
    TextView tv_what_content;

    @BindView(R.id.tv_does)
    TextView tv_does;

    @BindView(R.id.tv_does_content)
    TextView tv_does_content;

    @BindView(R.id.tv_do)
    TextView tv_do;

    @BindView(R.id.tv_do_content)
    TextView tv_do_content;

    @BindView(R.id.rl_pay_company_benefit)
    RelativeLayout btnPayCop;

    @BindView(R.id.tvCompanyBenefit)
    TextView tvCompanyBenefit;

    @BindView(R.id.tv_pay_with_card1)
    TextView tv_pay_with_card1;

    @BindView(R.id.tv_pay_with_card_here)
    TextView btnPayCard;

    @BindView(R.id.tv_pay_with_card2)
    TextView tv_pay_with_card2;

    private MainActivity mainActivity;
    private BottomNavigationView bottomNav;
    private View backButton;

    private String symptoms = "";
    private String allergies =  "";
    private String medication =  "";
    private String selectedDate =  "";
    private String selectedTime =  "";
    /**
     * Becomes "No Limit" only when no cap field is limited and there is no copay; onPayCopClick
     * then skips both dialogs.
     */
    String limitText = "";
    /**
     * Ends up holding the per-visit cap, the benefit balance or both combined, as computeBenefits
     * sets them; "0" remains when neither is limited.
     */
    String capText = "0";


    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    private LanguageRetunObj language;

    /**
     * Packs the outcome that onActivityResult reads under request code 9, so these extra names
     * must match the keys read there.
     */
    public static Intent createResultIntent(String isProceed, double amtPaid, double balance) {
        Intent result = new Intent();
        result.putExtra("isProceed", isProceed);
        result.putExtra("amtPaid", amtPaid);
        result.putExtra("balance", balance);
        return result;
    }

    /**
     * Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the top entry itself is popped,
     * undoing the transaction that showed this screen. Needs at least one back-stack entry,
     * because count minus one is used as the index.
     */
    public void popBackStack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * With type 0 the new fragment is added over this one, which stays alive but hidden and
     * returns on back. Any other value replaces the contents of R.id.frame. Both push a back-stack
     * entry, which popBackStack relies on.
     */
    private void replaceFragment(Fragment fragment, Bundle args, int type){
        FragmentTransaction transition = getActivity().getSupportFragmentManager().beginTransaction();

        if (args != null){
            fragment.setArguments(args);
        }
        if (type == 0)
            transition.add(R.id.frame, fragment);
        else
            transition.replace(R.id.frame, fragment);

        transition.hide(this);
        transition.addToBackStack(DAConsultationFragment.class.getName());
        transition.commit();
    }

    /**
     * Holds the percent parsed from the copay or, later in computeBenefits, from the per-visit
     * cap, so its value depends on which branch ran last.
     */
    double copayPercent;
    DAClaimantCapReturnObj claimantCap;

    double consultFee = 0;
    String summary =  "";
    String visitText =  "";
    double copayAmount =  0;
    double claimAmount = 0;
    /**
     * Set when no eligible consults remain or nothing can be claimed; onViewCreated then greys out
     * and disables the benefit button.
     */
    boolean exhausted = false;
    boolean unlimited = false;

    /**
     * Kept as the raw text so it can be passed unchanged to every following screen.
     */
    private String claimantCapJson = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_gp_step4, container, false);
        // Binding must come before loadLanguage, which sets typefaces on the bound footer views.
        ButterKnife.bind(this, view);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();


        Gson gson = new Gson();

        //get value from arguments
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString("daSymptoms") != null) {
                symptoms = args.getString("daSymptoms");
            }
            if (args.getString("daAllergies") != null) {
                allergies = args.getString("daAllergies");
            }
            if (args.getString("daMedication") != null) {
                medication = args.getString("daMedication");
            }
            if (args.getString("claimantCap") != null) {
                claimantCapJson =  args.getString("claimantCap");

                // The fee and benefits are computed here, before onViewCreated reads consultFee
                // and exhausted. Without cap data the fee stays 0 and summary stays empty, which
                // sends the benefit button straight to the accepted screen.
                if (claimantCapJson != null && !claimantCapJson.equals("")) {
                    claimantCap =  gson.fromJson(claimantCapJson, DAClaimantCapReturnObj.class);
                    // Rounds to cents: a fee of "40.126" becomes 4012.6, rounds to 4013, and ends
                    // as 40.13.
                    consultFee = Math.round(Double.parseDouble(claimantCap.getCapVisit().getConsultFee()) * 100d) / 100d;
                    computeBenefits();
                }
            }
            if (args.getString("selectedDate") != null) {
                selectedDate = args.getString("selectedDate");
            }
            if (args.getString("selectedTime") != null) {
                selectedTime = args.getString("selectedTime");
            }
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = (View) MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        // reset loading
        resetLoading();


        onClick();

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        imgBackS4.setOnClickListener(v -> onBackClick(v));
        imgCloseS4.setOnClickListener(v -> onCloseClick(v));
        btnPayCop.setOnClickListener(v -> onPayCopClick(v));
        btnPayCard.setOnClickListener(v -> onPayCardClick(v));
    }

    private void onBackClick(View v) {
        popBackStack();
    }

    private void onCloseClick(View v) {
        replaceFragment(new DAGeneralPractitionerFragment(), null, 1);
    }

    private void onPayCopClick(View v) {
        // Clears the "rocno" preference before each new benefit payment starts.
        AppUtils.savePreference(getContext(), "rocno", "");

        Gson gson = new Gson();

        // Built the same way as on the card path, except for the final argument, "B" here and "C"
        // there.
        DAClaimObj consultObj = new DAClaimObj(consultFee, "consultation", claimAmount, 0.0, limitText, false, copayAmount, visitText, capText, 0.0, false, unlimited, summary, false, "B");

        Bundle args = new Bundle();
        if (!selectedDate.equals(""))
            args.putString("selectedDate", selectedDate);
        if (!selectedTime.equals(""))
            args.putString("selectedTime", selectedTime);
        args.putString("daSymptoms", symptoms);
        args.putString("daAllergies", allergies);
        args.putString("daMedication", medication);
        args.putString("claimantCap", claimantCapJson);
        args.putString("daConsultation", gson.toJson(consultObj));

        // Unlimited cover, or no summary, goes straight to acceptance. A non-empty summary exists
        // only after computeBenefits ran, so claimantCap is set for the dialogs below.
        if (summary.equals("") || limitText.equals("No Limit")) {
            replaceFragment(new DAPaymentAcceptedFragment(), args, 1);
        }
        else {
            // A shortfall under a limit, or any copay, shows the pay-benefit dialog first; its
            // result under code 8 then opens the terms dialog. Otherwise the terms dialog is shown
            // directly under code 9.
            if ((consultObj.getBalance() < consultObj.getAmt() && !limitText.equals("No Limit")) || copayAmount != 0) {
                DAPayBenefitDialog dialog = DAPayBenefitDialog.newInstance("consultation", consultObj, claimantCap.getCapVisit());
                dialog.setTargetFragment(DAConsultationFragment.this, 8);
                dialog.show(getFragmentManager(), DAPayBenefitDialog.TAG);
            }
            else {
                DATncDialog dialog = DATncDialog.newInstance("consultation", consultObj, claimantCap.getCapVisit());
                dialog.setTargetFragment(DAConsultationFragment.this, 9);
                dialog.show(getFragmentManager(), DATncDialog.TAG);
            }
        }
    }

    private void onPayCardClick(View v) {
        Gson gson = new Gson();

        DAClaimObj consultObj = new DAClaimObj(consultFee, "consultation", claimAmount, 0.0, limitText, false, copayAmount, visitText, capText, 0.0, false, unlimited, summary, false, "C");

        Bundle args = new Bundle();
        if (!selectedDate.equals(""))
            args.putString("selectedDate", selectedDate);
        if (!selectedTime.equals(""))
            args.putString("selectedTime", selectedTime);
        args.putString("daSymptoms", symptoms);
        args.putString("daAllergies", allergies);
        args.putString("daMedication", medication);
        args.putString("claimantCap", claimantCapJson);
        args.putString("daConsultation", gson.toJson(consultObj));
        // The card screen is told the full fee is due; it is added with type 0, so this screen
        // stays hidden beneath it.
        args.putDouble("amtPaid", consultFee);
        replaceFragment(new DAPayWithStripeFragment(), args, 0);

    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // "%.2f" keeps cents and uses the default locale, e.g. 12.35 shows as "$12.35".
        tv_price.setText("$" + String.format("%.2f", consultFee));

        // Must follow computeBenefits, which runs in onCreateView, or exhausted would still be
        // false.
        if (exhausted)
            disablePayButton();

        // language was filled by loadLanguage during onCreateView, which runs before this method.
        txt_copyright.setText(language.getFooter().getCopyright());
    }

    private void disablePayButton() {
        btnPayCop.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
        btnPayCop.setEnabled(false);
    }

    // Builds the benefit summary and works out the copay and claimable amounts from the claimant's caps.
    private void computeBenefits() {
        // Each limit arrives as text: "No Limit", a plain amount or, for copay and per-visit cap,
        // possibly a percent such as "10%". The blocks below refine claimAmount in order (copay,
        // visit count, per-visit cap, overall balance), so reordering them changes the result.
        String benefitBalance = claimantCap.getCapVisit().getBenefitBalance();
        String coPay = claimantCap.getCapVisit().getCoPay();
        String capPerVisit = claimantCap.getCapVisit().getCapPerVisit();
        String visitBalance = claimantCap.getCapVisit().getVisitBalance();

        // When every cap is "No Limit" and the copay is "0.00", only limitText is set and all
        // other fields keep their defaults.
        if (!benefitBalance.equals("No Limit") || !coPay.equals("0.00") || !capPerVisit.equals("No Limit") || !visitBalance.equals("No Limit")) {
            summary +="";
        }
        else {
            limitText =  "No Limit";
            return;
        }

        // Zero visits left ends the work early: copay and claim stay 0 and summary holds only the
        // exhausted message.
        if (!visitBalance.equals("No Limit")) {
            if (Double.parseDouble(visitBalance) == 0) {
                exhausted = true;
                summary = "The no of eligible consults has been exhausted.";

                Timber.d("case 2");
                return;
            }
        }

        // Reaching here means at least one of the four checks was limited, so with all three caps
        // unlimited the copay is what applies.
        if (benefitBalance.equals("No Limit") && capPerVisit.equals("No Limit") && visitBalance.equals("No Limit")) {
            unlimited = true;

            Timber.d("case 3");
        }

        if (!coPay.equals("0.00")) {
            summary  =  "Copay: " + coPay + ".<br>";

            // A percent copay is taken from the fee: fee 40 with "10%" gives 4.0. A flat copay is
            // held to the fee: "50.00" with fee 40 gives 40.
            if (coPay.contains("%")) {
                copayPercent = Math.round(Double.parseDouble(coPay.split("%")[0]) * 100d) / 100d;
                copayAmount = Math.round((consultFee * copayPercent / 100) * 100d) / 100d;
                Timber.d("case 41 %s", copayAmount);
            }
            else {
                copayAmount = Math.round( Double.parseDouble(coPay) * 100d) / 100d;
                copayAmount = Math.min(copayAmount, consultFee);
                Timber.d("case 42 %s", copayAmount);
            }

            Timber.d("case 4 %s", copayAmount);
        }

        // With only a visit count limited and no copay, the whole fee is claimable: fee 40 and "3"
        // gives "3 visit(s) remaining." and a claim of 40.
        if (!visitBalance.equals("No Limit") && benefitBalance.equals("No Limit") && capPerVisit.equals("No Limit") && coPay.equals("0.00")) {
            summary  +=  visitBalance + " visit(s) remaining.<br>";
            visitText =  visitBalance + " visit(s)";
            claimAmount =  Math.round((consultFee - copayAmount) * 100d) / 100d;

            Timber.d("case 5 %s", claimAmount);
        }

        // A percent cap is taken from the fee, so "80%" of 40 gives 32, while a flat cap such as
        // "25" gives 25 whatever the fee is. With a copay the claim is then held to what the copay
        // leaves: copay 4 gives min(32, 36) = 32.
        if (!capPerVisit.equals("No Limit")) {
            summary += capPerVisit.contains("%") ? "Enable claim up to " + capPerVisit + ".<br>" : "$" + capPerVisit + " remaining for this visit.<br>";
            capText =  capPerVisit;

            if (capPerVisit.contains("%")) {
                copayPercent = Math.round(Double.parseDouble(capPerVisit.split("%")[0]) * 100d) / 100d;

                claimAmount = Math.round((consultFee * copayPercent / 100) * 100d) / 100d;
                Timber.d("case 6 %s", claimAmount);
            }
            else {
                claimAmount = Math.round( Double.parseDouble(capText) * 100d) / 100d;
                Timber.d("case 7 %s", claimAmount);
            }

            if (copayAmount != 0) {
                if (copayAmount <= consultFee) {
                    claimAmount = Math.min(claimAmount, consultFee - copayAmount);
                    Timber.d("case 8 %s", claimAmount);
                }
                else {
                    claimAmount = 0.0;
                    Timber.d("case 9 %s", 0.0);
                }
            }
        }

        if (!benefitBalance.equals("No Limit")) {
            summary +=  "$" + benefitBalance + " remaining.";
            capText = benefitBalance;
            // benefitAmt keeps the per-visit result so it can cap the balance below. Fee 40,
            // balance "100", cap "30", no copay: the cap step gives 30, this step sets 100, then
            // min(100, 30) = 30 and capText becomes "$100, cap at 30". Without a per-visit cap or
            // copay, the claim is the whole balance.
            double benefitAmt = claimAmount;

            if (copayAmount == 0) {
                claimAmount =  Math.round(Double.parseDouble(benefitBalance) * 100d) / 100d;
                Timber.d("case 10 %s", claimAmount);
            }
            else {
                if (copayAmount <= consultFee) {
                    claimAmount = Math.round( Double.parseDouble(claimantCap.getCapVisit().getBenefitBalance()) * 100d) / 100d;
                    claimAmount = Math.min(claimAmount, consultFee - copayAmount);
                    Timber.d("case 11 %s", claimAmount);
                }
            }

            if (!capPerVisit.equals("No Limit")) {
                capText = "$" + benefitBalance + ", cap at " + capPerVisit;
                claimAmount = Math.min(claimAmount, benefitAmt);

                Timber.d("case 12 %s", claimAmount);
            }
        }

        // split("%")[0] drops any percent sign, so a per-visit cap of "0%" or "0" marks the
        // benefit as exhausted.
        if ((claimAmount == 0 && copayAmount == 0) || (!capPerVisit.equals("No Limit") && Double.parseDouble(capPerVisit.split("%")[0]) == 0)) {
            exhausted = true;
            Timber.d("case 1111");
        }
    }

    /**
     * Hides the bottom navigation only when both the host activity and the view were found.
     */
    void hideBottomFrame(){
        if (mainActivity !=null && bottomNav !=null) {
            bottomNav.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the host into its logo state, hides its back arrow and the bottom navigation, and tints
     * the progress bar with lf_main_text.
     */
    void resetLoading() {
        if (mainActivity !=null ) {
            mainActivity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }

        progressbar4.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text),
                PorterDuff.Mode.SRC_IN);

        hideBottomFrame();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadLanguage(){
        int resource;
        String langKey =  PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey");

        // The key "CN" selects the Chinese text file; any other value selects English.
        if (langKey.equals("CN")){
            resource = R.raw.lang_cn;
        }else {
            resource  = R.raw.lang_en;
        }

        String jsonString = StreamUtils.readStream(getResources().openRawResource(resource));
        Gson gson = new Gson();
        language =  gson.fromJson(jsonString, LanguageRetunObj.class);

        Context mContext =  getContext();
        if (mContext!=null){
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(mContext));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(mContext));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After the pay-benefit dialog, the terms dialog opens under code 9 with a fresh claim
        // object built from the same fields.
        if (requestCode == 8) {
            DATncDialog dialog = DATncDialog.newInstance("consultation", new DAClaimObj(consultFee, "consultation", claimAmount, 0.0, limitText, false, copayAmount, visitText, capText, 0.0, false, unlimited, summary, false, "B"), claimantCap.getCapVisit());
            dialog.setTargetFragment(DAConsultationFragment.this, 9);
            dialog.show(getFragmentManager(), DATncDialog.TAG);
        }
        else if (requestCode == 9) {
            // These keys match createResultIntent; missing amounts default to 0.
            String isProceed = data.getStringExtra("isProceed");
            double amtPaid = data.getDoubleExtra("amtPaid", 0);
            double balance = data.getDoubleExtra("balance", 0);

            Gson gson = new Gson();

            DAClaimObj consultObj = new DAClaimObj(consultFee, "consultation", claimAmount, 0.0, limitText, false, copayAmount, visitText, capText, 0.0, false, unlimited, summary, false, "B");

            Bundle args = new Bundle();
            if (!selectedDate.equals(""))
                args.putString("selectedDate", selectedDate);
            if (!selectedTime.equals(""))
                args.putString("selectedTime", selectedTime);
            args.putString("daSymptoms", symptoms);
            args.putString("daAllergies", allergies);
            args.putString("daMedication", medication);
            args.putString("claimantCap", claimantCapJson);
            args.putString("daConsultation", gson.toJson(consultObj));

            // "yes" goes to the accepted screen by replacement. Any other value, null included,
            // adds the card screen with the amount already paid and the remaining balance.
            if (isProceed != null && isProceed.equals("yes")) {
                replaceFragment(new DAPaymentAcceptedFragment(), args, 1);
            }
            else {
                args.putDouble("amtPaid", amtPaid);
                args.putDouble("daBalance", balance);
                replaceFragment(new DAPayWithStripeFragment(), args, 0);
            }
        }
    }

}
