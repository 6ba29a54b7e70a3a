/*
 * Shows benefit entitlements for a chosen period and member, split into a member list and an
 * employee-level list, all loaded from string-based API replies. onCreateView loads the language
 * JSON, reads the theme and registration fields from Realm, fills the period labels, sets up two
 * BenefitAdapters, then calls loadMembers when a network is available. A successful member load
 * puts a synthetic "All" entry first, selects it and calls refreshBenefits, which fetches a token
 * and then the benefits. The two dialog adapters update the shared period, selectedName and
 * selectedMember fields, which the submit button sends on the next refresh. Replies are records
 * split by "$$" whose fields are split by "::", and any record carrying a document link turns on
 * the benefit summary link.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Data.BenefitAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.BenefitListItem;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Needs MainActivity as its host: setLabels casts getActivity() to it, and onCreateView writes
 * MainActivity.currentFragment and looks up views through MainActivity.instance.
 */
public class EntitlementFragment extends Fragment {

    @BindView(R.id.ln_header_1)
    LinearLayout ln_header_1;

    @BindView(R.id.ln_header_2)
    LinearLayout ln_header_2;

    @BindView(R.id.lnHeader3)
    LinearLayout lnHeader3;

    @BindView(R.id.btnSubmitBNF)
    Button btnSubmitBNF;

    @BindView(R.id.rl_period)
    RelativeLayout rl_period;

    @BindView(R.id.rl_member)
    RelativeLayout rl_member;

    @BindView(R.id.tv_benefit)
    TextView tv_benefit;

    @BindView(R.id.tvEmployeeBenefit)
    TextView tvEmployeeBenefit;

    @BindView(R.id.tv_period)
    TextView tv_period;

    @BindView(R.id.tv_member)
    TextView tv_member;

    @BindView(R.id.tv_the_period)
    TextView tv_the_period;

    @BindView(R.id.tv_select_member)
    TextView tv_select_member;

    @BindView(R.id.tv_benefit_sum)
    TextView tv_benefit_sum;

    @BindView(R.id.tvEmpBenefitSum)
    TextView tvEmpBenefitSum;

    @BindView(R.id.rv_benefit)
    RecyclerView rv_benefit;

    @BindView(R.id.tvEmpBenefitCol1)
    TextView tvEmpBenefitCol1;

    @BindView(R.id.tvEmpBenefitCol2)
    TextView tvEmpBenefitCol2;

    @BindView(R.id.tvEmpBenefitCol3)
    TextView tvEmpBenefitCol3;

    @BindView(R.id.tvEmpBenefitCol4)
    TextView tvEmpBenefitCol4;

    @BindView(R.id.tvEmpBenefitError)
    TextView tvEmpBenefitError;

    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindView(R.id.rv_benefit_vertical)
    RecyclerView rvEmpBenefit;

    //Member Benefit
    @BindView(R.id.tv_member_benefit)
    TextView tv_member_benefit;


    @BindView(R.id.rl_member_benefit)
    RelativeLayout rl_member_benefit;


    @BindView(R.id.tv_benefit_col1)
    TextView tv_benefit_col1;

    @BindView(R.id.tv_benefit_col2)
    TextView tv_benefit_col2;

    @BindView(R.id.tv_benefit_col3)
    TextView tv_benefit_col3;

    @BindView(R.id.tv_benefit_col4)
    TextView tv_benefit_col4;


    @BindView(R.id.lnEmpBenefitInfo)
    LinearLayout lnEmpBenefitInfo;

    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;


    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;


    ArrayList<MemberList> members = new ArrayList<>();
    /**
     * Copied from the Realm MobileUser records in onCreateView. If there are several, the last one
     * wins. Both API calls send these values, and regTo is also used to fetch the token.
     */
    private String regTo;
    private String companyId;
    private String memberType;

    /**
     * benefitAdapter shows records not flagged EmployeeLevel and empBenefitAdapter shows the
     * flagged ones. Both are built with the loaded language.
     */
    private BenefitAdapter benefitAdapter, empBenefitAdapter;

    /**
     * Reused across refreshes. fetchBenefits clears both lists before it parses a new reply, so
     * rows from an earlier period or member never stay behind.
     */
    List<BenefitListItem> benefits = new ArrayList<>();
    List<BenefitListItem> empBenefits = new ArrayList<>();

    /**
     * The period code sent to the API, either "Current" or "LastYr". It is not the label on
     * screen; setLabels sets its default and PeriodFilterAdapter changes it.
     */
    private String period;
    /**
     * The chosen member's name field, or the literal "All" for the synthetic entry. It stays null
     * until the member list has loaded, and the submit button ignores clicks while it is null.
     */
    private String selectedName;
    View backView;
    /**
     * Display labels for the period picker. Index 0 is the default shown by setLabels, which
     * matches the "Current" code it sets.
     */
    List<String> periods = new ArrayList<>();
    /**
     * Parallel lists. The same index in both refers to the same member, and index 0 is always the
     * synthetic "All" entry added by fetchMembers.
     */
    List<String> memberNames = new ArrayList<>();
    List<MemberShortItem> memberItems = new ArrayList<>();
    private MemberShortItem selectedMember = null;

    /**
     * Kept in fields so the row click handlers inside the filter adapters can cancel the dialog
     * that is open.
     */
    AlertDialog periodDialog, memberDialog;
    /**
     * Created lazily and shared by loadMembers and refreshBenefits. The API callbacks and
     * onDestroyView dismiss it.
     */
    ProgressDialog progressDialog;
    private Context context;
    private LanguageRetunObj language;
    String languageKey, languageJson;
    int languageRes;
    /**
     * Set when any parsed benefit record has a tenth field, which is then kept in documentUrl.
     * refreshBenefits and the error branches reset it, and it decides whether tv_benefit_sum is
     * shown.
     */
    boolean hasDocument = false;
    private String documentUrl;
    /**
     * Preference key that goHome and the back button set to "false" when they return to
     * HomeFragment.
     */
    String prefKey = "dialog";

    AppThemeObj theme;

    /**
     * Chooses a raw language JSON by the stored key, with English as the fallback for any other
     * key; for example "TCN" selects lang_tcn. It must run after ButterKnife.bind because it
     * writes txt_copyright. It must also run before setLabels, the adapters and every error
     * dialog, since they all read the language field.
     */
    private void loadLanguage() {
        languageKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languageKey.equals("SCN"))
            languageRes = R.raw.lang_scn;
        else if (languageKey.equals("TCN"))
            languageRes = R.raw.lang_tcn;
        else if (languageKey.equals("MAY"))
            languageRes = R.raw.lang_may;
        else if (languageKey.equals("TA"))
            languageRes = R.raw.lang_ta;
        else
            languageRes = R.raw.lang_en;

        languageJson = StreamUtils.readStream(getResources().openRawResource(languageRes));
        language = new Gson().fromJson(languageJson, LanguageRetunObj.class);

        txt_copyright.setText(language.getFooter().getCopyright());
    }

    /**
     * Returns the translated "All" label when the language defines a non-empty one, and the
     * literal "All" otherwise. Member selection still compares against the literal "All" stored in
     * the synthetic entry, so this label is for display only.
     */
    private String getAllLabel() {
        if (language != null && language.getEntitlement() != null && language.getEntitlement().getAll() != null && !language.getEntitlement().getAll().isEmpty()) {
            return language.getEntitlement().getAll();
        }
        return "All";
    }

    /**
     * Sends the current regTo, companyId, memberType, period and selectedName. It then rebuilds
     * both benefit lists from the "$$" and "::" reply format and switches each list between its
     * rows and its error text.
     */
    private void fetchBenefits(MediHubApiService apiService, String token) {
        apiService.getEnterpriseList(token, regTo, companyId, memberType, period, selectedName, "Contoso").enqueue(new Callback<String>() {

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Drops the reply when the fragment is no longer attached or its activity is
                // finishing, so no views of a closed screen are touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    progressDialog.dismiss();
                    rv_benefit.setVisibility(View.GONE);
                    tv_error.setVisibility(View.VISIBLE);
                    tv_benefit_sum.setVisibility(View.GONE);
                    tvEmpBenefitSum.setVisibility(View.GONE);
                    rvEmpBenefit.setVisibility(View.GONE);
                    tvEmpBenefitError.setVisibility(View.VISIBLE);
                    t.getMessage();
                    t.printStackTrace();
                    // Only the button text is translated; the title and message are fixed strings.
                    // Both lists and both summary links are hidden here.
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", language.getCustomTranslation().getOk(), null);
                });
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        String resp = response.body();
                        if (resp != null) {
                            // A body containing the error marker is a server-side error. The text
                            // between the first and second colon is shown; for example "MAI_ERR:No
                            // record" shows "No record". hasDocument keeps the false that
                            // refreshBenefits set before the call.
                            if (resp.contains("MAI_ERR")) {
                            progressDialog.dismiss();
                                String[] split = resp.split(":");
                                AppUtils.showErrorDialog(getContext(), "Error", split[1], language.getCustomTranslation().getOk(), null);
                            rv_benefit.setVisibility(View.GONE);
                            tv_error.setVisibility(View.VISIBLE);
                                rvEmpBenefit.setVisibility(View.GONE);
                                tvEmpBenefitError.setVisibility(View.VISIBLE);
                        } else {
                            if (benefits.size() > 0)
                                benefits.clear();
                            if (empBenefits.size() > 0)
                                empBenefits.clear();

                            // "$$" is quoted because "$" is a regex metacharacter. The contains
                            // check sends a body with no separator at all into the no-data branch,
                            // so a lone record must still end with "$$": "rec$$" splits to
                            // ["rec"], but plain "rec" shows the error views.
                            final String[] result = resp.split(Pattern.quote("$$"));
                            if (resp.contains("$$") && result.length > 0) {
                                for (String r : result) {
                                    // The -1 limit keeps trailing empty fields so positions stay
                                    // aligned. Missing or empty fields become "". For example
                                    // "A::B::::D" gives partOne "A", partTwo "B", partThree "" and
                                    // partFour "D", and partFive through partTwelve are all "".
                                    final String[] parts = r.split("::", -1);
                                    String partOne = (parts.length > 0 && parts[0] != null && !parts[0].isEmpty()) ? parts[0] : "";
                                    String partTwo = (parts.length > 1 && parts[1] != null && !parts[1].isEmpty()) ? parts[1] : "";
                                    String partThree = (parts.length > 2 && parts[2] != null && !parts[2].isEmpty()) ? parts[2] : "";
                                    String partFour = (parts.length > 3 && parts[3] != null && !parts[3].isEmpty()) ? parts[3] : "";
                                    String partFive = (parts.length > 4 && parts[4] != null && !parts[4].isEmpty()) ? parts[4] : "";
                                    String partSix = (parts.length > 5 && parts[5] != null && !parts[5].isEmpty()) ? parts[5] : "";
                                    String partSeven = (parts.length > 6 && parts[6] != null && !parts[6].isEmpty()) ? parts[6] : "";
                                    String partEight = (parts.length > 7 && parts[7] != null && !parts[7].isEmpty()) ? parts[7] : "";
                                    String partNine = (parts.length > 8 && parts[8] != null && !parts[8].isEmpty()) ? parts[8] : "";
                                    String partTen = (parts.length > 9 && parts[9] != null && !parts[9].isEmpty()) ? parts[9] : "";
                                    String partEleven = (parts.length > 10 && parts[10] != null && !parts[10].isEmpty()) ? parts[10] : "";
                                    String partTwelve = (parts.length > 11 && parts[11] != null && !parts[11].isEmpty()) ? parts[11] : "";

                                    // The twelfth field, compared without regard to case, decides
                                    // the list. "EmployeeLevel" goes to the employee list;
                                    // anything else, including an empty field, goes to the member
                                    // list.
                                    if (partTwelve.equalsIgnoreCase("EmployeeLevel")) {
                                        empBenefits.add(new BenefitListItem(partOne, partTwo, partThree, partFour, partFive, partSix, partSeven, partEight, partNine, partTen, partEleven, partTwelve));
                                    } else {
                                        benefits.add(new BenefitListItem(partOne, partTwo, partThree, partFour, partFive, partSix, partSeven, partEight, partNine, partTen, partEleven, partTwelve));
                                    }
                                    // The tenth field is taken as the document link. Each later
                                    // non-empty link replaces the earlier one, so the last record
                                    // that has one wins.
                                    if (!partTen.isEmpty()) {
                                        documentUrl = partTen;
                                        hasDocument = true;
                                    }
                                }

                                // Each list is judged on its own. A reply with only employee-level
                                // records shows the employee rows and the member error text at the
                                // same time.
                                if (benefits.size() > 0) {
                                    rv_benefit.setVisibility(View.VISIBLE);
                                    tv_error.setVisibility(View.GONE);
                                    benefitAdapter.setItems(benefits);
                                } else {
                                    rv_benefit.setVisibility(View.GONE);
                                    tv_error.setVisibility(View.VISIBLE);
                                }

                                if (empBenefits.size() > 0) {
                                    rvEmpBenefit.setVisibility(View.VISIBLE);
                                    tvEmpBenefitError.setVisibility(View.GONE);
                                    empBenefitAdapter.setItems(empBenefits);
                                } else {
                                    rvEmpBenefit.setVisibility(View.GONE);
                                    tvEmpBenefitError.setVisibility(View.VISIBLE);
                                }
                            } else {
                                rv_benefit.setVisibility(View.GONE);
                                tv_error.setVisibility(View.VISIBLE);
                                rvEmpBenefit.setVisibility(View.GONE);
                                tvEmpBenefitError.setVisibility(View.VISIBLE);
                                hasDocument = false;
                            }
                        }
                        } else {
                            // Reached when the body is null. The progress dialog was already
                            // dismissed at the top of the success branch.
                            AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", language.getCustomTranslation().getOk(), null);
                            rv_benefit.setVisibility(View.GONE);
                            tv_error.setVisibility(View.VISIBLE);
                            rvEmpBenefit.setVisibility(View.GONE);
                            tvEmpBenefitError.setVisibility(View.VISIBLE);
                            hasDocument = false;
                        }
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", language.getCustomTranslation().getOk(), null);
                        rv_benefit.setVisibility(View.GONE);
                        tv_error.setVisibility(View.VISIBLE);
                        rvEmpBenefit.setVisibility(View.GONE);
                        tvEmpBenefitError.setVisibility(View.VISIBLE);
                        hasDocument = false;
                    }
                    // Runs after every branch, including failed ones, so the summary link follows
                    // the final hasDocument value for this reply.
                    if (hasDocument) {
                        tv_benefit_sum.setVisibility(View.VISIBLE);
                    } else {
                        tv_benefit_sum.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Fetches the member list for the registration fields. Every failure path shows a dialog whose
     * button calls goHome, so the screen cannot stay open without a member list.
     */
    private void fetchMembers(MediHubApiService apiService, String token) {
        apiService.getMemberDetails(token, regTo, companyId, memberType, "Contoso")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", language.getCustomTranslation().getOk(),
                                (dialog, which) -> goHome());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response.isSuccessful()) {
                        progressDialog.dismiss();
                            String resp = response.body();
                            if (resp != null) {
                                // Same error-marker format as in fetchBenefits: the text after the
                                // first colon becomes the dialog message.
                                if (resp.contains("MAI_ERR")) {
                            String[] split = resp.split(":");
                                    AppUtils.showErrorDialog(getContext(), "Error", split[1], language.getCustomTranslation().getOk(),
                                            (dialog, which) -> goHome());
                                } else {
                        final String[] parts = resp.split(Pattern.quote("$$"));
                            if (resp.contains("$$") && parts.length > 0) {
                                    if (memberNames.size() > 0)
                                        memberNames.clear();
                                    if (memberItems.size() > 0)
                                        memberItems.clear();

                                    // The synthetic entry has "All" in every field. Its name is
                                    // what refreshBenefits and MemberFilterAdapter compare against
                                    // to tell "all members" apart from a single member.
                                    memberNames.add("All");
                                    memberItems.add(new MemberShortItem("All", "All", "All", "All"));

                            for (String part : parts) {
                                final String[] items = part.split("::", -1);
                                // Records with fewer than four fields are skipped. The four fields
                                // go to MemberShortItem in order, and field 2 is the name listed
                                // in the picker.
                                if (items.length < 4) {
                                    continue;
                                }
                                memberNames.add(items[2]);
                                memberItems.add(new MemberShortItem(items[0], items[1], items[2], items[3]));
                            }

                                    // Selects the "All" entry and starts the first benefit load,
                                    // chaining it onto a successful member load. The progress
                                    // dialog dismissed above is shown again by refreshBenefits.
                                    String all = getAllLabel();
                                    tv_member.setText(all);
                            selectedName = memberItems.get(0).getName();
                                    selectedMember = memberItems.get(0);

                                    refreshBenefits();
                        } else {
                                    AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", language.getCustomTranslation().getOk(),
                                            (dialog, which) -> goHome());
                        }
                    }
                        } else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", language.getCustomTranslation().getOk(),
                                        (dialog, which) -> goHome());
                            }
                } else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", language.getCustomTranslation().getOk(),
                                    (dialog, which) -> goHome());
                        }
                    }
                });
    }

    /**
     * Applies the stored theme colours and icon, then the fonts. A theme colour that
     * Color.parseColor cannot read makes it throw an IllegalArgumentException. When the theme is
     * null, only the fonts are applied.
     */
    private void applyTheme() {


        if (theme != null) {

            if (theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()) {

                // SRC_ATOP tints the existing background drawables and keeps their shapes, while
                // the headers below get plain background colours.
                ln_header_2.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                lnHeader3.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                btnSubmitBNF.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                rl_member_benefit.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

                tv_benefit.setTextColor(Color.parseColor(theme.getPrimaryColor()));
                tvEmployeeBenefit.setTextColor(Color.parseColor(theme.getPrimaryColor()));

                AppUtils.tintTextViewDrawables(tv_period, Color.parseColor(theme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(tv_member, Color.parseColor(theme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(tv_benefit_sum, Color.parseColor(theme.getPrimaryColor()));
            }
            if (theme.getSecondaryColor() != null && !theme.getSecondaryColor().isEmpty()) {

                ln_header_1.setBackgroundColor(Color.parseColor(theme.getSecondaryColor()));
                tv_member_benefit.setTextColor(Color.parseColor(theme.getSecondaryColor()));

                //BenefitsInfo Title
                tv_benefit_col1.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tv_benefit_col2.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tv_benefit_col3.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tv_benefit_col4.setTextColor(Color.parseColor(theme.getSecondaryColor()));

                //Employee Info Title
                tvEmpBenefitCol1.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tvEmpBenefitCol2.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tvEmpBenefitCol3.setTextColor(Color.parseColor(theme.getSecondaryColor()));
                tvEmpBenefitCol4.setTextColor(Color.parseColor(theme.getSecondaryColor()));

            }

            if (theme.getIconsList() != null && theme.getIconsList().size() > 0) {
                // When the icon is found, the same coloured drawable is set as the end drawable of
                // both picker fields.
                IconsObj angleDownObj = IconUtils.findIconByCategoryAndLabel("Benefit Type", "Angle-down ", theme.getIconsList());
                if (angleDownObj != null) {
                    IconicsDrawable angleDown = IconUtils.createColoredIcon(getContext(), angleDownObj.getIconRef(), theme.getPrimaryColor(), 14);
                    tv_period.setCompoundDrawables(null, null, angleDown, null);
                    tv_member.setCompoundDrawables(null, null, angleDown, null);
                }
            }

            if (theme.getFooterBG() != null && !theme.getFooterBG().isEmpty()) {
                ln_copyright.setBackgroundColor(Color.parseColor(theme.getFooterBG()));
            }
            if (theme.getFooterTxt() != null && !theme.getFooterTxt().isEmpty()) {
                txt_copyright.setTextColor(Color.parseColor(theme.getFooterTxt()));
            }
        }
        // Fonts are set whether or not a theme exists, but only while the fragment has a context.
        Context context = getContext();
        if (context != null) {
            tv_the_period.setTypeface(AppUtils.loadAktivRegular(context));
            tv_period.setTypeface(AppUtils.loadAktivRegular(context));
            tv_select_member.setTypeface(AppUtils.loadAktivRegular(context));
            tv_member.setTypeface(AppUtils.loadAktivRegular(context));
            btnSubmitBNF.setTypeface(AppUtils.loadAktivRegular(context));
            tv_benefit.setTypeface(AppUtils.loadAktivMedium(context));
            tv_benefit_sum.setTypeface(AppUtils.loadAktivLight(context));
            tv_member_benefit.setTypeface(AppUtils.loadAktivMedium(context));
            tv_benefit_col1.setTypeface(AppUtils.loadAktivMedium(context));
            tv_benefit_col2.setTypeface(AppUtils.loadAktivMedium(context));
            tv_benefit_col3.setTypeface(AppUtils.loadAktivMedium(context));
            tv_benefit_col4.setTypeface(AppUtils.loadAktivMedium(context));
            tv_error.setTypeface(AppUtils.loadAktivRegular(context));
            tvEmployeeBenefit.setTypeface(AppUtils.loadAktivMedium(context));
            tvEmpBenefitSum.setTypeface(AppUtils.loadAktivLight(context));
            tvEmpBenefitCol1.setTypeface(AppUtils.loadAktivMedium(context));
            tvEmpBenefitCol2.setTypeface(AppUtils.loadAktivMedium(context));
            tvEmpBenefitCol3.setTypeface(AppUtils.loadAktivMedium(context));
            tvEmpBenefitCol4.setTypeface(AppUtils.loadAktivMedium(context));
            tvEmpBenefitError.setTypeface(AppUtils.loadAktivRegular(context));

            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Needs language to be loaded and periods to be filled, because it reads periods.get(0). It
     * also sets the matching "Current" period code, so the first request agrees with the label on
     * screen.
     */
    @SuppressLint("SetTextI18n")
    private void setLabels() {
        ((MainActivity) getActivity()).setTitleText(language.getSidemenu().getEntitlement());
        tv_period.setText(periods.get(0));
        period = "Current";
        tv_the_period.setText(language.getEntitlement().getFortheperiod());
        btnSubmitBNF.setText(language.getEntitlement().getSubmit());
        tv_benefit.setText(language.getEntitlement().getBenefit_info());
        tv_member_benefit.setText(language.getEntitlement().getAll());
        tv_benefit_col1.setText(language.getEntitlement().getBenefittype());
        tv_benefit_col2.setText(language.getEntitlement().getEntitlement());
        tv_benefit_col3.setText(language.getEntitlement().getUtilisation());
        tv_benefit_col4.setText(language.getEntitlement().getBalance());

        tv_select_member.setText(language.getEntitlement().getSelectMember());

        tv_benefit_sum.setText(language.getSidemenu().getBenefitSummary());

        //Employee Info
        tvEmployeeBenefit.setText(language.getEntitlement().getEmployeeBenefitInfo());
        tvEmpBenefitCol1.setText(language.getEntitlement().getBenefittype());
        tvEmpBenefitCol2.setText(language.getEntitlement().getEntitlement());
        tvEmpBenefitCol3.setText(language.getEntitlement().getUtilisation());
        tvEmpBenefitCol4.setText(language.getEntitlement().getBalance());

    }

    /**
     * Wires all click handlers. backView stays null when the lookup in onCreateView failed, and
     * then the back button is left without a handler.
     */
    private void onClick() {
        if (backView != null) {
            backView.setOnClickListener(v -> {
                HomeFragment mHome = new HomeFragment();
                PrefUtils.putString(getActivity().getApplicationContext(), prefKey, "false");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, mHome);
                transaction.commit();
            });
        }
        // Builds a fresh adapter on each open and passes a null listener. Selection is handled by
        // each row's own click listener, which cancels the dialog through periodDialog.
        rl_period.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setAdapter(new PeriodFilterAdapter(), null);
            periodDialog = builder.show();
        });

        rl_member.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Passes the fragment's own lists rather than copies, so the picker shows whatever the
            // latest member load stored.
            builder.setAdapter(new MemberFilterAdapter(memberNames, memberItems), null);
            memberDialog = builder.show();
        });

        // From API 23 the document link is loaded directly. Below that, it is loaded through an
        // online document viewer, shown in a dialog.
        tv_benefit_sum.setOnClickListener(view -> {
            // A new WebView is created on each click. In the API 23+ branch it is not added to any
            // dialog or layout, and the download listener set below hands a downloaded link to an
            // external app.
            WebView webView = new WebView(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.loadUrl(documentUrl);
            } else {
                // The document link is URL-encoded so it survives intact as a query parameter of
                // the viewer address.
                String final_url = "http://docs.google.com/viewerng/viewer?url=" + Uri.encode(documentUrl);
                webView.loadUrl(final_url);
                new AlertDialog.Builder(getActivity()).setView(webView).show();
            }
            // Set after loadUrl on purpose: openDocument ignores every argument except the URL.
            webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> openDocument(url, userAgent, contentDisposition, mimeType, contentLength));
        });

        btnSubmitBNF.setOnClickListener(v -> {
            // selectedName is null until fetchMembers succeeds, so pressing submit earlier does
            // nothing.
            if (selectedName != null) {
                refreshBenefits();
            }
        });
    }

    /**
     * Shows the progress dialog, updates the member header, clears hasDocument, and then fetches
     * benefits once a token is available. The header shows the translated "All" for the synthetic
     * entry; otherwise it joins the NRIC and the name, so nric "N1" and name "Name" give "N1
     * Name". selectedName and selectedMember must be set before this is called.
     */
    @SuppressLint("SetTextI18n")
    public void refreshBenefits() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        if (selectedName.equals("All")) {
            tv_member_benefit.setText(language.getEntitlement().getAll());
        } else {
            tv_member_benefit.setText(selectedMember.getNric() + " " + selectedName);
        }
        hasDocument = false;

        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> fetchBenefits(apiService, token));
    }

    /**
     * Same token-then-request flow as refreshBenefits, but it loads the member list. A successful
     * load then triggers refreshBenefits itself.
     */
    public void loadMembers() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> fetchMembers(apiService, token));
    }

    /**
     * Replaces the main content frame with a new HomeFragment after writing "false" under prefKey.
     * The back button does the same.
     */
    public void goHome() {
        HomeFragment mHome = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), prefKey, "false");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame, mHome);
        transaction.commit();
    }

    /**
     * Lists the period labels and maps the chosen one to an API code: "Last Year" becomes "LastYr"
     * and any other label becomes "Current". Choosing a period only updates the label and the
     * field; the submit button has to be pressed to fetch data.
     */
    private class PeriodFilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return periods.size();
        }

        @Override
        public Object getItem(int i) {
            return periods.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Rows may be recycled, so the text and click listener are bound again on each
                // call for the current position.
                view = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txt_filter = (TextView) view.findViewById(R.id.txt_filter);
            txt_filter.setText(periods.get(position));
            txt_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_period.setText(periods.get(position));
                    switch (periods.get(position)) {
                        case "Last Year":
                            period = "LastYr";
                            break;

                        default:
                            period = "Current";
                            break;
                    }
                    periodDialog.cancel();
                }
            });
            return view;
        }
    }

    /**
     * Lists member names and, on a click, stores the matching MemberShortItem as the selection.
     * The two lists must stay index-aligned. As with periods, no request is sent until submit is
     * pressed.
     */
    private class MemberFilterAdapter extends BaseAdapter {
        List<String> filterNames;
        List<MemberShortItem> filterItems;

        private MemberFilterAdapter(List<String> names, List<MemberShortItem> items) {
            this.filterNames = names;
            this.filterItems = items;
        }

        @Override
        public int getCount() {
            return filterNames.size();
        }

        @Override
        public Object getItem(int i) {
            return filterNames.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // Inflates through the context field captured in onCreateView, not through the
                // activity.
                view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txt_filter = (TextView) view.findViewById(R.id.txt_filter);
            txt_filter.setText(filterNames.get(position));

            txt_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedName = filterItems.get(position).getName();
                    selectedMember = filterItems.get(position);
                    // The literal "All" picks the translated label. Any other choice shows the raw
                    // member name in the picker field.
                    if (selectedName.equals("All")) {
                        tv_member.setText(language.getEntitlement().getAll());
                    } else {
                        tv_member.setText(selectedName);
                    }
                    Timber.d("Selected Name %s", selectedName);
                    notifyDataSetChanged();
                    memberDialog.cancel();
                }
            });
            return view;
        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW for it. The user agent, disposition, MIME
     * type and length are ignored.
     */
    private void openDocument(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The order matters: binding comes before loadLanguage, which writes a bound view; the
        // language and the periods come before setLabels; and the adapters are attached before any
        // load can call setItems.
        View root = inflater.inflate(R.layout.fragment_entitlement, container, false);
        ButterKnife.bind(this, root);
        MainActivity.currentFragment = this;

        context = getContext();
        loadLanguage();

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        members.addAll(realmDbHelper.getAllMembers());
        PrefUtils.getString(getActivity(), "position");
        theme = realmDbHelper.getAppTheme();

        List<MobileUser> mobileUserList = realmDbHelper.queryMobileUsers();
        for (MobileUser user : mobileUserList) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
        }

        // periods is a field, so clearing it first stops a recreated view from adding the two
        // labels again.
        if (periods.size() > 0)
            periods.clear();

        periods.add("Current Year");
        periods.add("Last Year");

        // Errors from looking up views in MainActivity are printed and skipped. backView may then
        // stay null, and onClick checks for that.
        try {
            backView = MainActivity.instance.findViewById(R.id.img_back);
            Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
            backView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setLabels();
        benefitAdapter = new BenefitAdapter(language);
        empBenefitAdapter = new BenefitAdapter(language);

        rv_benefit.setNestedScrollingEnabled(false);
        rv_benefit.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_benefit.setHasFixedSize(true);
        rv_benefit.setAdapter(benefitAdapter);

        rvEmpBenefit.setNestedScrollingEnabled(false);
        rvEmpBenefit.setLayoutManager(new LinearLayoutManager(getContext()));
        rvEmpBenefit.setHasFixedSize(true);
        rvEmpBenefit.setAdapter(empBenefitAdapter);

        // Without a network only a toast appears. The member list stays empty and selectedName
        // stays null, so submit does nothing until the screen is reopened.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadMembers();
        } else {
            Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

        onClick();
        applyTheme();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
