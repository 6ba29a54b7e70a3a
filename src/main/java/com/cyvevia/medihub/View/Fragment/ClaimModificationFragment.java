/*
 * Shows a picker of insured members and, for the chosen member, a list of claims fetched from a
 * remote service, and lets the user open one claim's details. onCreateView loads the translation
 * JSON, reads user and theme data from the local Realm database, restores a prior selection from
 * its arguments, then calls fetchMembers. fetchMembers gets a token and hands it to parseMembers,
 * which fills memberShortItems and binds the member list. The submit button calls fetchClaimsFor,
 * and so does a member restored before loading. fetchClaimsFor's loadClaims fills claimItems and
 * binds the claim list. Both fetch paths share one progressDialog, which each request's callbacks
 * dismiss.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.ClaimMemModificationAdapter;
import com.cyvevia.medihub.Data.ClaimModificationListAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClaimModificationItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ClaimModificationFragment extends Fragment {


    /**
     * Created on first use by fetchClaimsFor or fetchMembers and reused for both requests; onPause
     * hides it and onDestroyView dismisses it.
     */
    ProgressDialog progressDialog;


    @BindView(R.id.nc_claim_modification)
    NestedScrollView nc_claim_modification;

    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;

    @BindView(R.id.btnSubmitCLM)
    Button btnSubmitCLM;

    @BindView(R.id.rv_claims_list)
    RecyclerView rv_claims_list;

    @BindView(R.id.txt_no_record)
    TextView txt_no_record;

    @BindView(R.id.ln_header_1)
    LinearLayout ln_header_1;

    @BindView(R.id.ln_button_bg)
    LinearLayout ln_button_bg;

    @BindView(R.id.tv_claim_col1)
    TextView tv_claim_col1;

    @BindView(R.id.tv_claim_col2)
    TextView tv_claim_col2;

    @BindView(R.id.tv_claim_col3)
    TextView tv_claim_col3;

    @BindView(R.id.tv_claim_summary)
    TextView tv_claim_summary;

    List<MemberList> allMembers = new ArrayList<>();
    /**
     * Rows of the claim list, refilled in place by loadClaims; the click listener reads it by
     * adapter position, so its order must match what the adapter shows.
     */
    ArrayList<ClaimModificationItem> claimItems = new ArrayList<>();
    ClaimModificationListAdapter claimAdapter;
    ClaimMemModificationAdapter memberAdapter;
    /**
     * Kept so setupClaimList can remove the previous touch listener before adding a new one;
     * without that, each reload would stack another listener and one tap would open the details
     * screen several times.
     */
    private RecyclerItemClickListener claimClickListener;
    AppThemeObj themeObj;
    Toolbar toolbar;
    String languagePref;
    String languageJson;
    int languageRawRes;
    /**
     * Parsed once in loadLanguage; every error dialog reads its OK label from here, so it must be
     * set before any request can fail.
     */
    private LanguageRetunObj translations;
    /**
     * These three values come from the stored mobile user in onCreateView and are sent with every
     * member and claim request.
     */
    private String companyId;
    private String regTo;
    private String memberType;
    /**
     * Cleared in place before each refill in parseMembers, then handed to a new member adapter.
     */
    private List<MemberShortItem> memberShortItems = new ArrayList<>();
    private MemberShortItem selectedMember = null;
    /**
     * -1 means no member row is chosen; set together with selectedMember by the member adapter's
     * callback and passed to the adapter when it is built.
     */
    private int selectedIndex = -1;

    View backView;
    /**
     * Preference key under which goHome stores "false" before leaving this screen.
     */
    String dialogKey = "dialog";

    public ClaimModificationFragment() {
        // Required empty public constructor
    }

    /**
     * Load Language From Raw
     */
    private void loadLanguage() {
        // Maps the stored language code to a raw JSON resource; any code other than the four
        // listed falls back to English, so "TA" selects lang_ta and "FR" selects lang_en.
        languagePref = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languagePref.equals("SCN")) {
            languageRawRes = R.raw.lang_scn;

        } else if (languagePref.equals("TCN")) {
            languageRawRes = R.raw.lang_tcn;
        } else if (languagePref.equals("MAY")) {
            languageRawRes = R.raw.lang_may;
        } else if (languagePref.equals("TA")) {
            languageRawRes = R.raw.lang_ta;
        } else {
            languageRawRes = R.raw.lang_en;
        }
        Resources res = getResources();
        InputStream in_s = res.openRawResource(languageRawRes);

        languageJson = StreamUtils.readStreamToString(in_s);
        Gson gson = new Gson();
        translations = gson.fromJson(languageJson, LanguageRetunObj.class);
        // Writes into bound views, so this must run after ButterKnife.bind in onCreateView; before
        // that these fields are null.
        tv_claim_summary.setText(translations.getClaim_history().getClaim_summary());
        tv_claim_col2.setText(translations.getClaim_modification().getName());
        tv_claim_col3.setText(translations.getClaim_modification().getRelationship());


        btnSubmitCLM.setText(translations.getClaim_modification().getSubmit());
    }

    /**
     * Set Claim List to RV
     */

    private void setupClaimList() {
        // Runs after every successful claim parse, building a new adapter over the same claimItems
        // list each time.
        claimAdapter = new ClaimModificationListAdapter(getActivity(), claimItems,themeObj);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_claims_list.setLayoutManager(layoutManager);
        // Nested scrolling is off so the outer NestedScrollView scrolls the claim list together
        // with the rest of the screen.
        rv_claims_list.setNestedScrollingEnabled(false);
        rv_claims_list.setHasFixedSize(true);
        rv_claims_list.setAdapter(claimAdapter);

        if (claimClickListener != null) {
            rv_claims_list.removeOnItemTouchListener(claimClickListener);
        }
        claimClickListener = new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The arguments carry the tapped claim plus the current member and index under
                // "slMember" and "lastSelected", the same keys onCreateView reads from this
                // fragment's own arguments.
                Fragment dFrag = ClaimDetailsFragment.newInstance(ClaimModificationFragment.this);
                ClaimModificationItem claimModificationItem = claimItems.get(position);
                FragmentTransaction sfm = getActivity().getSupportFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putParcelable("claim", claimModificationItem);
                bundle.putParcelable("slMember", selectedMember);
                bundle.putInt("lastSelected", selectedIndex);
                dFrag.setArguments(bundle);
                // add plus hide, not replace, keeps this fragment and its lists alive; popping the
                // back stack shows it again, and onHiddenChanged then restores the header.
                sfm.add(R.id.frame, dFrag);
                sfm.hide(ClaimModificationFragment.this);
                sfm.addToBackStack(ClaimModificationFragment.class.getName());
                sfm.commit();
                Timber.d("Item clicked %s", claimModificationItem.getClaimRefNo());
            }


        });
        rv_claims_list.addOnItemTouchListener(claimClickListener);

    }

    /**
     * Setup RV MemberList Adapter
     */
    private void setupMemberList() {
        // The callback only records the choice; claims are requested later, when the submit button
        // is pressed.
        memberAdapter = new ClaimMemModificationAdapter(getActivity(), memberShortItems, selectedIndex, new ClaimMemModificationAdapter.OnMemberSelectedListener() {
            @Override
            public void onMemberSelected(MemberShortItem selectedMember, int position) {
                ClaimModificationFragment.this.selectedMember = selectedMember;
                ClaimModificationFragment.this.selectedIndex = position;

            }
        },themeObj);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_member_list.setLayoutManager(layoutManager);
        rv_member_list.setNestedScrollingEnabled(false);
        rv_member_list.setHasFixedSize(true);
        rv_member_list.setAdapter(memberAdapter);
    }


    /**
     * Check for selected Member
     *
     * @return true if a member is selected
     */
    private boolean isMemberSelected() {
        // Shows the error dialog itself when nothing is chosen, so callers only act on the
        // returned flag.
        boolean hasSelection = true;
        if (selectedMember == null) {
            hasSelection = false;
            AppUtils.showErrorDialog(getContext(), "Invalid", "Please select a member", translations.getCustomTranslation().getOk(), null);
        }

        return hasSelection;
    }

    /**
     * Load Claims based on member selection
     */
    private void loadClaims(MediHubApiService apiService, String memberId, String memberName, String token) {

        // The request combines the stored registration, company and member type with the chosen
        // member id, and the reply is one plain string. An error reply contains MAI_ERR, and the
        // dialog shows the text between the first and second colon: "MAI_ERR:No claims" shows "No
        // claims".
        apiService.getClaimModificationList(token, regTo, companyId, memberType,memberId, "Howden").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", translations.getCustomTranslation().getOk(), null);
            }
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String res = response.body();
                    if (res != null) {
                        // The previous member's claims leave the screen before the reply is read.
                        claimItems.clear();
                        if (claimAdapter != null) {
                            claimAdapter.notifyDataSetChanged();
                        }
                        rv_claims_list.setVisibility(View.GONE);
                        if (res.contains("MAI_ERR")) {
                            progressDialog.dismiss();
                            String err_msg[] = res.split(":");

                            AppUtils.showErrorDialog(getContext(), "Error", err_msg[1], translations.getCustomTranslation().getOk(), null);

                        } else {
                            String claimDetails[] = res.split(Pattern.quote("$$"));
                            // claim details are  {claim 1, clame 2 ..} claim is split by $$
                            if (res.contains("$$") && claimDetails.length > 0) {
                                if (claimItems.size() > 0) {
                                    claimItems.clear();
                                }

                                // Each $$ chunk becomes one claim: a reply with two chunks yields
                                // items with index 0 and 1. Fields 0 to 8, field 10 and the last
                                // field of the chunk are passed to the item.
                                for (int i = 0; i < claimDetails.length; i++) {
                                    String details[] = claimDetails[i].split("::");
                                    // ClaimModification Items are split by "::" from the return string.
                                    claimItems.add(new ClaimModificationItem(memberId, memberName, i,
                                            details[0], details[1], details[2], details[3], details[4],
                                            details[5], details[6], details[7], details[8], details[10], details[details.length - 1]));
                                }

                                // The list becomes visible and is bound only when at least one
                                // claim was parsed; otherwise a no-records dialog is shown.
                                if (claimItems.size() > 0) {
                                    rv_claims_list.setVisibility(View.VISIBLE);
                                    txt_no_record.setVisibility(View.GONE);
                                    setupClaimList();
                                    progressDialog.dismiss();
                                } else {
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found ", translations.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                progressDialog.dismiss();

                                AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", translations.getCustomTranslation().getOk(), null);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", translations.getCustomTranslation().getOk(), null);

                    }

                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", translations.getCustomTranslation().getOk(), null);
                }
            }

        });
    }

    /**
     * Fetches the member list and posts all handling to a Handler on the callback thread's Looper,
     * so the UI work runs as a separate message after the callback returns. Every failure path
     * ends in a dialog whose OK button calls goHome, whereas loadClaims' dialogs leave the user on
     * this screen.
     */
    private void parseMembers(MediHubApiService apiService, String token) {

        apiService.getMemberDetails(token, regTo, companyId, memberType,"Howden").enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                new Handler().post(() -> {
                    progressDialog.dismiss();
                    t.getMessage();
                    t.printStackTrace();
                    AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            goHome();
                        }
                    });
                });
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                new Handler().post(() -> {
                    if (response.isSuccessful()) {
                        // The dialog is dismissed here, before parsing, so the claim fetch below
                        // can show it again.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        String res = response.body();
                        if (res != null) {
                            if (res.contains("MAI_ERR")) {
                                String err_msg[] = res.split(":");
                                AppUtils.showErrorDialog(getContext(), "Error", err_msg[1], translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goHome();
                                    }
                                });

                            }else{
                                String membersDetails[] = res.split(Pattern.quote("$$"));

                                if (res.contains("$$") &&  membersDetails.length > 0) {

                                    if (memberShortItems.size() > 0) {
                                        memberShortItems.clear();
                                    }

                                    for (String detail : membersDetails) {
                                        // Limit -1 keeps trailing empty fields, so "id::name::g::"
                                        // still splits into four parts and is kept; chunks with
                                        // fewer than four parts are skipped.
                                        String details[] = detail.split("::", -1);
                                        if (details.length < 4) {
                                            continue;
                                        }
                                        String memberId = details[0];
                                        String memberName = details[1];
                                        String gNi = details[2];
                                        String relationship = details[3];

                                        memberShortItems.add(new MemberShortItem(memberId, memberName, gNi, relationship));
                                    }
                                    setupMemberList();

                                    // A member restored from the arguments, or kept from before a
                                    // resume, has its claims reloaded as soon as the member list
                                    // is bound.
                                    if (selectedMember != null) {
                                        fetchClaimsFor(selectedMember.getMemberID(), selectedMember.getName());
                                    }

                                }else {

                                    AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            goHome();
                                        }
                                    });

                                }
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Cannot Get Member List!! Please Try Again Later", translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    goHome();
                                }
                            });
                        }

                    } else {
                        progressDialog.dismiss();

                        AppUtils.showErrorDialog(getContext(), "Error", "Server connection error. Please try again.", translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                goHome();
                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * Theme strings go through Color.parseColor, so they must be in a form it accepts, such as
     * "#1A73E8". Only the toolbar icon step below is inside a try, and empty or null colors are
     * skipped.
     */
    private void applyTheme() {

        if (themeObj != null) {
            if (themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty() ) {
                ln_header_1.setBackgroundColor(Color.parseColor(themeObj.getPrimaryColor()));
                btnSubmitCLM.getBackground().setColorFilter(Color.parseColor(themeObj.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                tv_claim_summary.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));

                // Tints the wrapped navigation icon with the primary color and hands the toolbar
                // back to MainActivity; a failure here is logged and leaves the colors already set
                // in place.
                try {
                    Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(androidx.appcompat.content.res.AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon));
                    androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, Color.parseColor(themeObj.getPrimaryColor()));
                    toolbar.setNavigationIcon(drawable);
                    MainActivity.instance.setupToolbar(toolbar, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (themeObj.getSecondaryColor() != null && !themeObj.getSecondaryColor().isEmpty()) {

                tv_claim_col1.setTextColor(Color.parseColor(themeObj.getSecondaryColor()));
                tv_claim_col2.setTextColor(Color.parseColor(themeObj.getSecondaryColor()));
                tv_claim_col3.setTextColor(Color.parseColor(themeObj.getSecondaryColor()));
                ln_button_bg.setBackgroundColor(Color.parseColor(themeObj.getSecondaryColor()));

            }
        }
    }

    /**
     * The title and back button belong to the activity, so they are set again on create, on resume
     * and when this fragment is shown after the details screen.
     */
    private void showHeader() {
        ((MainActivity) getActivity()).setTitleText(translations.getSidemenu().getClaimModification());
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * backView comes from the activity, so this must run after onCreateView has looked it up.
     */
    private void onClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        btnSubmitCLM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMemberSelected()) {
                    fetchClaimsFor(selectedMember.getMemberID(), selectedMember.getName());
                    Timber.d("selectedMembers ID %s", selectedMember.getMemberID());
                    Timber.d("selectedMembers Name %s", selectedMember.getName());
                }
            }
        });


    }

    /**
     * Shows the shared progress dialog, gets a token for regTo asynchronously, then calls
     * loadClaims, whose callbacks dismiss the dialog.
     */
    @SuppressLint("SetTextI18n")
    public void fetchClaimsFor(String memberID, String memberName) {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();
        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> {
            loadClaims(apiService, memberID, memberName, token);
        });


    }

    /**
     * Same flow as fetchClaimsFor, but the token goes to parseMembers.
     */
    public void fetchMembers() {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();
        MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), regTo, token -> {
            parseMembers(apiService, token);
        });
    }


    /**
     * Replaces whatever is in the frame with a new HomeFragment, without adding to the back stack,
     * so back does not return here.
     */
    public void goHome() {
        HomeFragment homeFragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), dialogKey, "false");
        FragmentTransaction sfm = getActivity().getSupportFragmentManager().beginTransaction();
        sfm.replace(R.id.frame, homeFragment);
        sfm.commit();
    }


    /**
     * Order matters: bind views, load translations, read Realm data and arguments, find the
     * activity's views, then start the member fetch and wire the buttons.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_claim_modification, container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        loadLanguage();
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        allMembers.addAll(realmDbHelper.getAllMembers());
        PrefUtils.remove(getActivity(),"position");
        themeObj = realmDbHelper.getAppTheme();
        List<MobileUser> users = realmDbHelper.queryMobileUsers();
        // When several users are stored, the last one's values win; when none are stored, regTo,
        // companyId and memberType stay null.
        for (MobileUser user : users) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "lastSelected" key reads as 0, so an argument bundle without it sets
            // selectedIndex to 0, not -1.
            if (bundle.getParcelable("slMember") != null)
                selectedMember = bundle.getParcelable("slMember");
            if (bundle.getInt("lastSelected") != -1)
                selectedIndex = bundle.getInt("lastSelected");
        }
        // backView and toolbar are looked up in MainActivity's layout, not in this fragment's
        // view.
        backView = MainActivity.instance.findViewById(R.id.img_back);

        toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        showHeader();

        // Without a connection only a toast appears, and the member list stays empty until
        // onResume or a new view.
        if (AppUtils.isNetworkAvailable(getContext())) {
            fetchMembers();
        } else {
            Toast.makeText(getActivity(), translations.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
        onClick();
        applyTheme();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the dialog from outliving the view it was shown for.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (getActivity() != null) {
                showHeader();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides rather than dismisses, keeping the same dialog object; a request still in flight
        // dismisses it from its callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        showHeader();
        // Reloads members only when a member is already chosen; parseMembers then fetches that
        // member's claims again, refreshing the list after returning to this screen.
        if (selectedMember != null) {
            if (AppUtils.isNetworkAvailable(getContext())) {
                fetchMembers();
            } else {
                Toast.makeText(getActivity(), translations.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
