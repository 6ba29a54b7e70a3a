/*
 * Lets the user browse claim records for the members linked to the stored mobile user, either
 * filtered by date type, date range and status, or looked up directly by a number passed in the
 * fragment arguments. On creation it loads localized labels and the user's account fields from the
 * local store, then fetches a token and the member list. When the member list arrives, the members
 * are shown with checkboxes and, if a number was passed, their claims are requested at once;
 * otherwise the submit button validates the filters and sends a search. Every server reply is
 * plain text that is split into records and fields, parsed into flat claim items, and then grouped
 * per member by NRIC for the claim list adapter. One lazily created progress dialog is shared by
 * all requests and is dismissed in each callback branch.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Data.ClaimListAdapter;
import com.cyvevia.medihub.Data.ClaimMembersAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClaimHistoryItem;
import com.cyvevia.medihub.Model.ClaimMemberItem;
import com.cyvevia.medihub.Model.ClaimTypeListItem;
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
import com.cyvevia.medihub.View.LocaleFontScaleActivity;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * State is shared through fields. The picker and filter dialogs write the selected codes and
 * dates, the checkbox callbacks maintain the selected members, and the network callbacks fill and
 * reread the member and claim lists that the adapters are built over.
 */
public class ClaimHistoryFragment extends Fragment {
   @BindView(R.id.nc_claim)
    NestedScrollView nc_claim;
    @BindView(R.id.tv_search_by)
    TextView tv_search_by;
    @BindView(R.id.txt_search_by)
    TextView txt_search_by;
    @BindView(R.id.tv_from_date)
    TextView tv_from_date;
    @BindView(R.id.tv_to_date)
    TextView tv_to_date;
    @BindView(R.id.txt_from_date)
    TextView txt_from_date;
    @BindView(R.id.txt_to_date)
    TextView txt_to_date;
    @BindView(R.id.tv_claim_status)
    TextView tv_claim_status;
    @BindView(R.id.txt_claim_status)
    TextView txt_claim_status;
    @BindView(R.id.tv_benefit_col1)
    TextView tv_benefit_col1;
    @BindView(R.id.tv_benefit_col2)
    TextView tv_benefit_col2;
    @BindView(R.id.tv_benefit_col3)
    TextView tv_benefit_col3;
    @BindView(R.id.ln_header_1)
    LinearLayout ln_header_1;
    @BindView(R.id.ln_header_2)
    LinearLayout ln_header_2;
    @BindView(R.id.txt_no_record)
    TextView txt_no_record;
    @BindView(R.id.tv_benefit)
    TextView tv_benefit;
    @BindView(R.id.rl_search_by)
    RelativeLayout rl_search_by;
    @BindView(R.id.rl_from_date)
    RelativeLayout rl_from_date;
    @BindView(R.id.rl_to_date)
    RelativeLayout rl_to_date;
    @BindView(R.id.rl_claim_status)
    RelativeLayout rl_claim_status;
    @BindView(R.id.rv_member_list)
    RecyclerView rv_member_list;
    @BindView(R.id.rv_claims_mem)
    RecyclerView rv_claims_mem;

    @BindView(R.id.btnSubmitCL)
    Button btnSubmitCL;

    /**
     * One dialog is reused by member loading, the ROC lookup and the search. Each path creates it
     * only when it is null, shows it before its token request, and dismisses it in each response
     * branch.
     */
    ProgressDialog progressDialog;
    String languageCode;
    String languageJson;
    int languageResId;
    private LanguageRetunObj languageStrings;
    /**
     * regTo, companyId and memberType come from the stored mobile user read in onCreateView. They
     * are sent with every request, together with the token fetched for regTo.
     */
    private String regTo;
    private String companyId;
    private String memberType;
    /**
     * Both dates hold the same day/month/year text shown in the picker fields, without zero
     * padding, and are sent to the search as they are. They stay null until a date is picked.
     */
    private String fromDate;
    private String toDate;
    List<MemberList> memberList = new ArrayList<>();
    /**
     * claimHistoryItems holds one entry per parsed record of the latest reply. claimMemberItems
     * holds those records grouped by member and is the list handed to ClaimListAdapter, so both
     * are emptied before each refill.
     */
    ArrayList<ClaimHistoryItem> claimHistoryItems = new ArrayList<>();
    ArrayList<ClaimMemberItem> claimMemberItems = new ArrayList<>();
    ClaimMembersAdapter memberAdapter;
    ClaimListAdapter claimListAdapter;
    /**
     * Holds the members parsed from the member-list reply, in reply order. Claim parsing uses the
     * first entry as a fallback claimant name, so it relies on this list holding at least one item
     * by then.
     */
    private List<MemberShortItem> memberShortItems = new ArrayList<>();
    /**
     * Kept in step with the checkboxes through the adapter's check and uncheck callbacks. Its
     * member IDs become the search parameter.
     */
    private List<MemberShortItem> selectedMembers = new ArrayList<>();
    /**
     * Hold the getTypeEN value of the chosen filter item, while the visible field shows its
     * getTypeCH value. onViewCreated presets both to the first item of each list.
     */
    private String selectedTypeCode;
    private String selectedStatusCode;

    List<ClaimTypeListItem> claimTypeItems = new ArrayList<>();
    List<ClaimTypeListItem> claimStatusItems = new ArrayList<>();

    /**
     * Kept so that a row click inside a list dialog can cancel the dialog that contains it. A row
     * has no other way to close it, because the builder gets no item listener.
     */
    AlertDialog searchDialog;
    AlertDialog statusDialog;
    AppThemeObj appTheme;

    Toolbar toolbar;
    View backView;
    /**
     * Preference key under which goBack writes "false" before returning home.
     */
    String dialogKey = "dialog";

    /**
     * Empty means no direct lookup. A non-empty value from the "ROCNo" argument makes
     * setupMemberList request that number's claims for all loaded members as soon as the member
     * list is shown.
     */
    private String rocNo = "";

    /**
     * Picks the bundled language JSON by the stored language code and parses it once into
     * languageStrings. Any code other than the four listed falls back to English. The alerts shown
     * later read their OK label from languageStrings, so this must run before any request can
     * fail. It also writes headings into bound views, so the views must be bound first.
     */
    private void loadLanguage(){
        languageCode = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
        if (languageCode.equals("SCN")){
            languageResId = R.raw.lang_scn;
        }else if (languageCode.equals("TCN")){
            languageResId = R.raw.lang_tcn;
        }else if (languageCode.equals("MAY")){
            languageResId = R.raw.lang_may;
        }else if (languageCode.equals("TA")){
            languageResId = R.raw.lang_ta;
        }else {
            languageResId = R.raw.lang_en;
        }
        // The whole raw resource is read into one string and mapped by Gson onto LanguageRetunObj.
        // Its claim history section supplies the summary heading, the name and relationship column
        // titles, and the submit label set below.
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        languageStrings = new Gson().fromJson(languageJson,LanguageRetunObj.class);

        tv_benefit.setText(languageStrings.getClaim_history().getClaim_summary());
        tv_benefit_col2.setText(languageStrings.getClaim_history().getName());
        tv_benefit_col3.setText(languageStrings.getClaim_history().getRelationship());
        btnSubmitCL.setText(languageStrings.getClaim_history().getSubmit());

    }

    /**
     * The steps depend on their order: views are bound, then labels, user fields and filter lists
     * are prepared, then the shared toolbar is set up, then the ROC argument is read, and only
     * then is the member request sent and the listeners wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_history, container, false);
        // Binding must come before loadLanguage and applyTheme, because both write straight into
        // the bound views.
        ButterKnife.bind(this, view);
        // Registers this fragment as the activity's current fragment through the static field.
        MainActivity.currentFragment = ClaimHistoryFragment.this;

        loadLanguage();
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getAllMembers());
        // Clears any stored "position" preference whenever this screen is created.
        PrefUtils.remove(getActivity(), "position");
        appTheme =  realmDbHelper.getAppTheme();
        // If several users are stored, the loop keeps the fields of the last one. If none are
        // stored, the fields stay null.
        List<MobileUser> userDetails = realmDbHelper.queryMobileUsers();//User Details
        for (MobileUser user : userDetails) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
        }
        // The filter lists are built here so that onViewCreated, which runs after this method
        // returns, can preset the first type and status.
        setupFilterOptions();

        // The back view and toolbar belong to the hosting activity, not to this layout, so they
        // are found through its static instance. They must be set before setupTitle and onClick,
        // which both use backView.
        backView = MainActivity.instance.findViewById(R.id.img_back);
        toolbar = MainActivity.instance.findViewById(R.id.toolbar);

        setupTitle();
        // The number has to be read before loadMembers, because setupMemberList checks it when the
        // member reply arrives.
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.getString("ROCNo") != null)
                rocNo = bundle.getString("ROCNo");
        }
        // Without a network, only a toast is shown and no member list loads. No checkboxes then
        // exist, so the submit path cannot pass the member check in validateFilters.
        if (AppUtils.isNetworkAvailable(getContext())) {
            loadMembers();
        }else {
            Toast.makeText(getActivity(),languageStrings.getAlerts().getNointernet(),Toast.LENGTH_SHORT).show();
        }
        onClick();
        applyTheme();
        return view;
    }
    /**
     * Builds a fresh adapter over claimMemberItems each time a reply is parsed, instead of
     * notifying an existing adapter. The outer scroll view and theme are passed in as well. Nested
     * scrolling is turned off so the list scrolls together with the enclosing NestedScrollView.
     */
    private void setupClaimList(){
        claimListAdapter = new ClaimListAdapter((LocaleFontScaleActivity) getActivity(),claimMemberItems,nc_claim,appTheme);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_claims_mem.setLayoutManager(linearLayoutManager);
        rv_claims_mem.setNestedScrollingEnabled(false);
        rv_claims_mem.setHasFixedSize(true);
        rv_claims_mem.setAdapter(claimListAdapter);
    }
    /**
     * Runs once the member reply has filled memberShortItems. The listener adds a member to
     * selectedMembers when it is checked and removes one equal entry when it is unchecked.
     */
    private void setupMemberList(){
        memberAdapter = new ClaimMembersAdapter(getActivity(), memberShortItems, new ClaimMembersAdapter.MemberCheckListener() {
            @Override
            public void onMemberUnchecked(MemberShortItem memberShortItem) {
                selectedMembers.remove(memberShortItem);
            }

            @Override
            public void onMemberChecked(MemberShortItem memberShortItem) {
                selectedMembers.add(memberShortItem);
            }
        },appTheme);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_member_list.setLayoutManager(linearLayoutManager);
        rv_member_list.setNestedScrollingEnabled(false);
        rv_member_list.setHasFixedSize(true);
        rv_member_list.setAdapter(memberAdapter);

        // When a number was passed in the arguments, claims are fetched right away for every
        // loaded member, not only checked ones, and no filter validation runs.
        if (!rocNo.isEmpty())
            fetchClaimsForMembers(memberShortItems,rocNo);

    }
    /**
     * Clearing first keeps the lists from doubling if this runs again on the same instance, and it
     * also resets the member selection. Each item pairs a display label with a short code, and the
     * search sends the code.
     */
    private void setupFilterOptions(){
        if (selectedMembers.size() > 0)
            selectedMembers.clear();
        if (claimTypeItems.size() > 0)
            claimTypeItems.clear();
        claimTypeItems.add(new ClaimTypeListItem("Incurred Date","T1"));
        claimTypeItems.add(new ClaimTypeListItem("Submission Date","T2"));
        claimTypeItems.add(new ClaimTypeListItem("Paid Date","T3"));
        if (claimStatusItems.size() > 0)
            claimStatusItems.clear();
        claimStatusItems.add(new ClaimTypeListItem("All","S0"));
        claimStatusItems.add(new ClaimTypeListItem("Processing","S1"));
        claimStatusItems.add(new ClaimTypeListItem("Approved","S2"));
        claimStatusItems.add(new ClaimTypeListItem("Paid","S3"));
        claimStatusItems.add(new ClaimTypeListItem("Rejected","S4"));
    }

    // Loads the claims of the given members for a ROC number
    private void fetchClaimsForMembers(List<MemberShortItem> memItems, String rocNo){
        // Creates the shared dialog if needed and shows it. It then collects each member's ID in
        // list order and, once AppUtils.requestToken delivers a token for regTo, hands the IDs,
        // the number, the members and the token to requestClaimHistory. The API service is created
        // up front and captured by the lambda.
        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        List<String> memberIds = new ArrayList<>();
        for (MemberShortItem memItem: memItems){
            memberIds.add(memItem.getMemberID());
        }
        MediHubApiService apiService = ApiClients.getInstance().createService(MediHubApiService.class);
        AppUtils.requestToken(getContext(), regTo, token -> {
            requestClaimHistory(apiService,memberIds,rocNo,memItems,token);
        });
    }

    /**
     * Runs every check instead of stopping at the first failure, so one tap can raise several
     * alerts. It returns true only when no check failed.
     */
    private boolean validateFilters(){
        boolean flag = true;
        if (selectedMembers.size() <= 0){
            flag = false;
            AppUtils.showAlert(getContext(),"Invalid","Please select a member", languageStrings.getCustomTranslation().getOk(),null);
        }
        if (txt_search_by.getText().toString().isEmpty()||selectedTypeCode == null){
            flag = false;
            AppUtils.showAlert(getContext(),"Invalid","Please select Type", languageStrings.getCustomTranslation().getOk(),null);
        }
        // If both dates are empty, a single combined alert is shown. Otherwise each empty date
        // gets its own alert.
        if (txt_from_date.getText().toString().isEmpty() && txt_to_date.getText().toString().isEmpty()){
            flag = false;
            AppUtils.showAlert(getContext(),"Invalid","Please select Date", languageStrings.getCustomTranslation().getOk(),null);
        }else {
            if (txt_from_date.getText().toString().isEmpty()){
                flag = false;
                AppUtils.showAlert(getContext(),"Invalid","Please select Start Date", languageStrings.getCustomTranslation().getOk(),null);
            }
            if (txt_to_date.getText().toString().isEmpty()){
                flag = false;
                AppUtils.showAlert(getContext(),"Invalid","Please select To Date", languageStrings.getCustomTranslation().getOk(),null);
            }
        }
        // Compares the stored date strings as day/month/year. For example, a from date of day 10
        // and a to date of day 3 in the same month and year fails here. If either date is still
        // null, parse throws, the catch swallows the exception and the order check is skipped,
        // leaving the empty-field checks above to report the problem.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            if (sdf.parse(fromDate).after(sdf.parse(toDate))){
                flag = false;
                AppUtils.showAlert(getContext(),"Invalid","Invalid date", languageStrings.getCustomTranslation().getOk(),null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (txt_claim_status.getText().toString().isEmpty()||selectedStatusCode == null){
            flag = false;
            AppUtils.showAlert(getContext(),"Invalid","Please select Claim Status", languageStrings.getCustomTranslation().getOk(),null);
        }
        return  flag;
    }

    /**
     * Wires every control on the screen. The current day is read once here and used as the
     * starting date of both pickers, so a picker opened later still starts on the day the
     * listeners were set, not on the last picked date.
     */
    private void onClick(){
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The dialog gets an adapter but no item listener. Each row's own listener in
        // ClaimTypeAdapter applies the choice and cancels searchDialog, which is why the dialog
        // returned by show is stored.
        rl_search_by.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ClaimTypeAdapter adapter = new ClaimTypeAdapter();
                builder.setAdapter(adapter, null);

                searchDialog = builder.show();
            }
        });

        rl_from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months start at 0, so one is added: January arrives as 0, and
                        // day 7 of January becomes "7/1/<year>".
                        updateDate(year, monthOfYear + 1, dayOfMonth);
                    }

                    @SuppressLint("SetTextI18n")
                    public void updateDate(int year, int month, int day) {
                        timber.log.Timber.d("Date: %s", day + "/" + month + "/" + year );
                        txt_from_date.setText(day + "/" + month + "/" + year);
                        fromDate = day + "/" + month + "/" + year;
                    }
                }, year, month, day);
                // Sets a fully transparent window background behind the Holo-styled picker.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
            }
        });

        // The to-date picker is attached to the text field itself. The row below forwards its
        // clicks here with performClick, so tapping either the field or the row opens the same
        // picker.
        txt_to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                        android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The same zero-based month adjustment as the from-date picker applies
                        // here, and the result is written to both the visible field and toDate.
                        updateDate(year, monthOfYear + 1, dayOfMonth);
                    }

                    @SuppressLint("SetTextI18n")
                    public void updateDate(int year, int month, int day) {
                        timber.log.Timber.d("Date: %s", day + "/" + month + "/" + year );
                        txt_to_date.setText(day + "/" + month + "/" + year);
                        toDate = day + "/" + month + "/" + year;
                    }
                }, year, month, day);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                datePickerDialog.show();
            }
        });
        rl_to_date.setOnClickListener(v -> txt_to_date.performClick());

        // Follows the same pattern as the search-type dialog, but uses ClaimStatusAdapter and
        // keeps the shown dialog in statusDialog for its rows to cancel.
        rl_claim_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                ClaimStatusAdapter adapter = new ClaimStatusAdapter();
                builder.setAdapter(adapter, null);

                statusDialog = builder.show();
            }
        });

        btnSubmitCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When validation passes, the selected members' IDs are joined with commas in
                // selection order. For example, IDs A1 and B2 become "A1,B2" and are sent as one
                // parameter.
                if (validateFilters()) {
                    List<String> memberIDs = new ArrayList<>();
                    timber.log.Timber.d("selectedMembers size %s",selectedMembers.size());
                    for (MemberShortItem item: selectedMembers){
                      memberIDs.add(item.getMemberID());
                        timber.log.Timber.d("MemberID %s",item.getMemberID());
                    }
                    submitSearch(TextUtils.join(",", memberIDs));
                    timber.log.Timber.d("list user %s",TextUtils.join(",", memberIDs));
                }
            }
        });
    }

    /**
     * Shows the shared dialog, then requests a token for regTo and passes it with the joined IDs
     * to requestSearchResults. The filter values themselves are read from fields only when the
     * request is built.
     */
    @SuppressLint("SetTextI18n")
    public void submitSearch(String memberIds) {
    if (progressDialog == null)
        progressDialog = AppUtils.createProgressDialog(getContext());
      progressDialog.show();
                MediHubApiService apiService = ApiClients.getInstance().createService(MediHubApiService.class);
                AppUtils.requestToken(getContext(), regTo, token -> requestSearchResults(apiService, memberIds,token));
    }

    // Searches the claims of the selected members with the selected filters
    private void requestSearchResults(MediHubApiService apiService, String memberIds, String videToken){
        // Type code, dates and status code are read from fields at this moment. What gets sent is
        // therefore whatever the dialogs and pickers held when the token arrived.
        apiService.searchClaimHistory(videToken,regTo,companyId,memberType,memberIds,
                selectedTypeCode,fromDate,toDate,selectedStatusCode,"","ExampleCo")
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showAlert(getContext(), "", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseBody = response.body();
                            if (responseBody != null) {
                                // Any reply that contains "MAI_ERR" is treated as an error. The
                                // alert shows the text between the first and second colon, so
                                // "MAI_ERR:No data" shows "No data".
                                if (responseBody.contains("MAI_ERR")) {
                                    progressDialog.dismiss();
                                    String errResponse[] = responseBody.split(":");
                                    AppUtils.showAlert(getContext(),"Error",errResponse[1], languageStrings.getCustomTranslation().getOk(),null);
                                } else {
                                    // Records are separated by "$$", fields by "::"
                                    String[] bodyArr = responseBody.split(Pattern.quote("$$"));

                                    // A reply that contains no "$$" at all counts as having no
                                    // records, and old results stay on screen.
                                    if (responseBody.contains("$$") && bodyArr.length > 0) {
                                        if (claimHistoryItems.size() > 0)
                                            claimHistoryItems.clear();
                                        if (claimMemberItems.size() > 0)
                                            claimMemberItems.clear();
                                        // Fields are taken by position, and any missing trailing
                                        // field stays "". For example, a record with only seven
                                        // fields gets an empty member type, bill date, payment
                                        // date and NRIC. The index i is the record's position in
                                        // the reply.
                                        for (int i = 0; i < bodyArr.length; i++) {
                                            String[] arr = bodyArr[i].split("::");
                                            String hospitalName = "", category = "", claimCode = "", claimAmt = "", approvedAmt = "",
                                                    status = "", incurredDate = "", memType = "", billdate = "", paymentDate = "", nric = "";
                                            if (arr.length >= 1) {
                                                hospitalName = arr[0];
                                            }
                                            if (arr.length >= 2) {
                                                category = arr[1];
                                            }
                                            if (arr.length >= 3) {
                                                claimCode = arr[2];
                                            }
                                            if (arr.length >= 4) {
                                                claimAmt = arr[3];
                                            }
                                            if (arr.length >= 5) {
                                                approvedAmt = arr[4];
                                            }
                                            if (arr.length >= 6) {
                                                status = arr[5];
                                            }
                                            if (arr.length >= 7) {
                                                incurredDate = arr[6];
                                            }
                                            if (arr.length >= 8) {
                                                memType = arr[7];
                                            }
                                            if (arr.length >= 9) {
                                                billdate = arr[8];
                                            }
                                            if (arr.length >= 10) {
                                                paymentDate = arr[9];
                                            }
                                            if (arr.length >= 11) {
                                                nric = arr[10];
                                            }

                                            // Every record here gets the first loaded member's
                                            // name as its claimant. In this path, members are told
                                            // apart only by NRIC in the grouping below.
                                            claimHistoryItems.add(new ClaimHistoryItem(memberShortItems.get(0).getName(), i, hospitalName,
                                                    category,
                                                    claimCode,
                                                    claimAmt,
                                                    approvedAmt,
                                                    status,
                                                    incurredDate,
                                                    memType,
                                                    billdate,
                                                    paymentDate,
                                                    nric
                                            ));
                                        }

                                        // For each checked member whose NRIC appears anywhere in
                                        // the reply, every record whose NRIC field contains that
                                        // NRIC forms one group, kept in reply order. Checked
                                        // members with no match get no group. Because matching
                                        // uses contains, a record can fall into more than one
                                        // group.
                                        if (claimHistoryItems.size() > 0){
                                            for (MemberShortItem member: selectedMembers){
                                                if (responseBody.contains(member.getNric())){
                                                    ArrayList<ClaimHistoryItem> items = new ArrayList<>();
                                                    for (ClaimHistoryItem claimItem : claimHistoryItems){
                                                        if (claimItem.getNric().contains(member.getNric())){
                                                            items.add(claimItem);
                                                        }
                                                    }
                                                    claimMemberItems.add(new ClaimMemberItem(member.getNric(),member.getName(),items));

                                                }
                                            }

                                            // The list is rebuilt only after grouping is complete,
                                            // and the dialog is dismissed last.
                                            rv_claims_mem.setVisibility(View.VISIBLE);
                                            txt_no_record.setVisibility(View.GONE);
                                            setupClaimList();
                                            progressDialog.dismiss();
                                        } else {
                                            progressDialog.dismiss();
                                            AppUtils.showAlert(getContext(), "", "Sorry. No Records Found ",languageStrings.getCustomTranslation().getOk(), null);
                                        }
                                    } else {
                                        progressDialog.dismiss();
                                        AppUtils.showAlert(getContext(), "", "Sorry. No Records Found", languageStrings.getCustomTranslation().getOk(), null);
                                    }
                                }
                            } else {
                                progressDialog.dismiss();
                                AppUtils.showAlert(getContext(), "", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showAlert(getContext(), "", "Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), null);
                        }
                    }
                });
}

    // Requests the claims of the given members for a ROC number
    private void requestClaimHistory(MediHubApiService apiService, List memberIDs, String rocNo,List<MemberShortItem> members,String videToken){
        // Uses the same reply format as the search, with three differences. The lists are cleared
        // before the record check, the claimant name is looked up per record through claimantName,
        // and a group requires both an NRIC match and a name match. When no records come back, the
        // no-record text is shown as well as the alert.
        apiService.getClaimHistoryByRocNo(videToken,regTo,companyId,memberType, TextUtils.join(",", memberIDs),rocNo,"ExampleCo")
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showAlert(getContext(),"","Something Wrong!! Please Check Your Form", languageStrings.getCustomTranslation().getOk(),null);

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseBody = response.body();
                            if (responseBody != null) {
                                if (responseBody.contains("MAI_ERR")) {
                                    progressDialog.dismiss();
                                    // The error text is taken the same way as in the search: the
                                    // part between the first and second colon of the reply.
                                    String errResponse[] = responseBody.split(":");
                                    AppUtils.showAlert(getContext(),"Error",errResponse[1], languageStrings.getCustomTranslation().getOk(),null);
                                } else {
                                    // Records are separated by "$$", fields by "::"
                                    String[] bodyArr = responseBody.split(Pattern.quote("$$"));
                                    // Clearing before the check below means a reply without
                                    // records leaves an empty list instead of the previous
                                    // results.
                                    if (claimHistoryItems.size() > 0)
                                        claimHistoryItems.clear();
                                    if (claimMemberItems.size() > 0)
                                        claimMemberItems.clear();
                                    if (responseBody.contains("$$") && bodyArr.length > 0) {
                                        for (int i = 0; i < bodyArr.length; i++) {
                                            // Fields are assigned by position exactly as in
                                            // requestSearchResults, with missing trailing fields
                                            // left as "".
                                            String[] arr = bodyArr[i].split("::");
                                            String hospitalName = "", category = "", claimCode = "", claimAmt = "", approvedAmt = "",
                                                    status = "", incurredDate = "", memType = "", billdate = "", paymentDate = "", nric = "";
                                            if (arr.length >= 1) {
                                                hospitalName = arr[0];
                                            }
                                            if (arr.length >= 2) {
                                                category = arr[1];
                                            }
                                            if (arr.length >= 3) {
                                                claimCode = arr[2];
                                            }
                                            if (arr.length >= 4) {
                                                claimAmt = arr[3];
                                            }
                                            if (arr.length >= 5) {
                                                approvedAmt = arr[4];
                                            }
                                            if (arr.length >= 6) {
                                                status = arr[5];
                                            }
                                            if (arr.length >= 7) {
                                                incurredDate = arr[6];
                                            }
                                            if (arr.length >= 8) {
                                                memType = arr[7];
                                            }
                                            if (arr.length >= 9) {
                                                billdate = arr[8];
                                            }
                                            if (arr.length >= 10) {
                                                paymentDate = arr[9];
                                            }
                                            if (arr.length >= 11) {
                                                nric = arr[10];
                                            }

                                            // claimantName maps each record's NRIC field to the
                                            // first loaded member whose NRIC it contains, so
                                            // claimant names can differ from record to record in
                                            // this path.
                                            claimHistoryItems.add( new ClaimHistoryItem(claimantName(nric),i,hospitalName,
                                                    category,
                                                    claimCode,
                                                    claimAmt,
                                                    approvedAmt,
                                                    status,
                                                    incurredDate,
                                                    memType,
                                                    billdate,
                                                    paymentDate,
                                                    nric
                                            ));

                                        }
                                        if (claimHistoryItems.size() > 0) {

                                            for (MemberShortItem member : members) {

                                                // A member gets a group only if both its NRIC and
                                                // its trimmed name occur in the reply. Each record
                                                // is then matched by NRIC and by its claimant
                                                // containing the member's untrimmed name. Because
                                                // claimants come from claimantName, the name test
                                                // passes for the first member whose NRIC the record
                                                // contains.
                                                if (responseBody.contains(member.getNric()) && responseBody.contains(member.getName().trim())) {
                                                    ArrayList<ClaimHistoryItem> items = new ArrayList<>();
                                                    for (ClaimHistoryItem claimItem : claimHistoryItems) {

                                                        if (claimItem.getNric().contains(member.getNric()) && claimItem.getClaimant().contains(member.getName())) {
                                                            items.add(claimItem);

                                                        }

                                                    }
                                                    claimMemberItems.add(new ClaimMemberItem(member.getNric(), member.getName(), items));
                                                }
                                            }

                                            rv_claims_mem.setVisibility(View.VISIBLE);
                                            txt_no_record.setVisibility(View.GONE);
                                            setupClaimList();
                                            progressDialog.dismiss();

                                        } else {
                                            rv_claims_mem.setVisibility(View.VISIBLE);
                                            setupClaimList();
                                            txt_no_record.setVisibility(View.VISIBLE);
                                            progressDialog.dismiss();
                                        AppUtils.showAlert(getContext(), "", "Sorry. No Records Found ",languageStrings.getCustomTranslation().getOk(), null);

                                    }
                                    } else {
                                        // When the reply has no records, the freshly emptied
                                        // adapter is installed, the no-record text is made visible
                                        // and an alert is shown.
                                        progressDialog.dismiss();
                                        rv_claims_mem.setVisibility(View.VISIBLE);
                                        setupClaimList();
                                        txt_no_record.setVisibility(View.VISIBLE);
                                        AppUtils.showAlert(getContext(), "", "Sorry. No Records Found", languageStrings.getCustomTranslation().getOk(), null);
                                    }
                                }
                            } else {
                                progressDialog.dismiss();
                                AppUtils.showAlert(getContext(), "", "Something Wrong!! Please Check Your Form", languageStrings.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showAlert(getContext(), "", "Something Wrong!! Please Check Your Form", languageStrings.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }


    /**
     * Returns the name of the first loaded member whose NRIC occurs in the given text. For
     * example, a field "X1" matches a member with NRIC "X1". If no member matches, the first
     * member's name is used, so memberShortItems must not be empty. The parser never passes null
     * here, because fields default to "".
     */
    private String claimantName(String nric){
        for (MemberShortItem member : memberShortItems){
            if (nric.contains(member.getNric()))
                return member.getName();
        }
        return memberShortItems.get(0).getName();
    }

    /**
     * Loads the member list of the current user.
     */
    public void loadMembers(){
        // Creates the shared dialog if needed and shows it, then fetches a token for regTo and
        // passes it to requestMemberList once it arrives.
        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService apiService = ApiClients.getInstance().createService(MediHubApiService.class);
        AppUtils.requestToken(getContext(), regTo, videToken -> requestMemberList(apiService,videToken));
    }

    /**
     * Requests the member list from the server.
     * @param apiService API service used for the request
     * @param videToken token passed with the request
     */
    private void requestMemberList(MediHubApiService apiService, String videToken){
        // Every failure path here shows an alert whose OK button calls goBack. The screen is
        // therefore left whenever no member list can be shown.
        apiService.getMemberList(videToken,regTo,companyId,memberType,"ExampleCo")
                .enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        AppUtils.showAlert(getContext(),"Error","Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                goBack();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if(response.isSuccessful()){
                            // The dialog is dismissed as soon as any successful HTTP reply
                            // arrives, before the reply is parsed.
                            progressDialog.dismiss();
                            String responseBody = response.body();
                            if(responseBody != null){
                                if(responseBody.contains("MAI_ERR")){
                                    // As in the claim requests, the alert shows the text between
                                    // the first and second colon of an error reply.
                                    String errResponse[] = responseBody.split(":");
                                    AppUtils.showAlert(getContext(),"Error",errResponse[1], languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            goBack();
                                        }
                                    });
                                }else {
                                    // Records are separated by "$$", fields by "::"
                                    String[] bodyArr = responseBody.split(Pattern.quote("$$"));
                                    if(responseBody.contains("$$") && bodyArr.length > 0){

                                        if(memberShortItems.size() > 0)
                                            memberShortItems.clear();

                                        // Each record yields a name, an NRIC, a date field and a
                                        // member ID by position, and absent fields become "". The
                                        // list is fully rebuilt before setupMemberList creates the
                                        // checkbox adapter over it and possibly starts the ROC
                                        // lookup.
                                        for(String m:bodyArr){
                                            String[] memArr = m.split("::");
                                            String memName = memArr.length > 0 ? memArr[0]:"";
                                            String memNRIC = memArr.length > 1 ?memArr[1]:"";
                                            String memDate = memArr.length > 2 ?memArr[2]:"";
                                            String memID = memArr.length > 3 ?memArr[3]:"";

                                            memberShortItems.add(new MemberShortItem(memName,memNRIC,memDate,memID));
                                        }
                                        setupMemberList();
                                    }
                                    else {
                                        AppUtils.showAlert(getContext(),"Error","Cannot Get Member List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                goBack();
                                            }
                                        });
                                    }
                                }
                            }
                            else {
                                AppUtils.showAlert(getContext(),"Error","Cannot Get Member List!! Please Try Again Later", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        goBack();
                                    }
                                });
                            }
                        }else{
                            progressDialog.dismiss();
                            AppUtils.showAlert(getContext(),"Error","Server connection error. Please try again.", languageStrings.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    goBack();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * The primary color tints the first header bar, the button, the title, the four field icons
     * and the toolbar navigation icon. The secondary color tints the column headings and the
     * second header bar. A null or empty color leaves the layout defaults in place. Colors are
     * parsed with Color.parseColor, which accepts strings such as "#RRGGBB".
     */
    private void applyTheme(){
        if (appTheme != null){
            if (appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()){
                ln_header_1.setBackgroundColor(Color.parseColor(appTheme.getPrimaryColor()));
                btnSubmitCL.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
                tv_benefit.setTextColor(Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(txt_from_date,Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(txt_to_date,Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(txt_search_by,Color.parseColor(appTheme.getPrimaryColor()));
                AppUtils.tintTextViewDrawables(txt_claim_status,Color.parseColor(appTheme.getPrimaryColor()));
                // requireNonNull turns a missing navigation icon into an exception, which is
                // caught here, so a toolbar without an icon is left unchanged.
                try {
                    if (toolbar != null)
                    Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(Color.parseColor(appTheme.getPrimaryColor()),PorterDuff.Mode.SRC_ATOP);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (appTheme.getSecondaryColor() != null && !appTheme.getSecondaryColor().isEmpty()){
                tv_benefit_col1.setTextColor(Color.parseColor(appTheme.getSecondaryColor()));
                tv_benefit_col2.setTextColor(Color.parseColor(appTheme.getSecondaryColor()));
                tv_benefit_col3.setTextColor(Color.parseColor(appTheme.getSecondaryColor()));
                ln_header_2.setBackgroundColor(Color.parseColor(appTheme.getSecondaryColor()));
            }
            if (appTheme.getIconsList() != null && appTheme.getIconsList().size() > 0){
                // Icons are looked up in the theme's list by screen and name, and each is built at
                // size 14 in the primary color. The same calendar drawable instance is set on both
                // date fields, and the same dropdown drawable on both selector fields.
                IconsObj iconsObj = IconUtils.findIcon("Claim History","Calendar-alt ",appTheme.getIconsList());
                if (iconsObj != null){
                    IconicsDrawable drawable =  IconUtils.createColoredIcon(getContext(),iconsObj.getIconRef(),appTheme.getPrimaryColor(),14);
                    txt_from_date.setCompoundDrawables(null,null,drawable,null);
                    txt_to_date.setCompoundDrawables(null,null,drawable,null);
                }
                IconsObj iconsObj2 = IconUtils.findIcon("Benefit Type","Angle-down ",appTheme.getIconsList());
                if (iconsObj2 != null){
                    IconicsDrawable drawable =  IconUtils.createColoredIcon(getContext(),iconsObj2.getIconRef(),appTheme.getPrimaryColor(),14);
                    txt_search_by.setCompoundDrawables(null,null,drawable,null);
                    txt_claim_status.setCompoundDrawables(null,null,drawable,null);
                }
            }
        }

        // Typefaces are applied whether or not a theme exists, but only while the fragment still
        // has a context.
        Context ctx = getContext();
        if(ctx != null) {
            tv_benefit_col1.setTypeface(AppUtils.getHeaderTypeface(ctx));
            tv_benefit_col2.setTypeface(AppUtils.getHeaderTypeface(ctx));
            tv_benefit_col3.setTypeface(AppUtils.getHeaderTypeface(ctx));
            tv_search_by.setTypeface(AppUtils.getTextTypeface(ctx));
            txt_search_by.setTypeface(AppUtils.getTextTypeface(ctx));
            tv_from_date.setTypeface(AppUtils.getTextTypeface(ctx));
            tv_to_date.setTypeface(AppUtils.getTextTypeface(ctx));
            txt_from_date.setTypeface(AppUtils.getTextTypeface(ctx));
            txt_to_date.setTypeface(AppUtils.getTextTypeface(ctx));
            tv_claim_status.setTypeface(AppUtils.getTextTypeface(ctx));
            txt_claim_status.setTypeface(AppUtils.getTextTypeface(ctx));
            btnSubmitCL.setTypeface(AppUtils.getTextTypeface(ctx));
            tv_benefit.setTypeface(AppUtils.getTitleTypeface(ctx));
            txt_no_record.setTypeface(AppUtils.getMessageTypeface(ctx));
        }
    }
    /**
     * The hosting activity's toolbar and back view are shared with other screens. This method
     * therefore restores the title, makes both visible and resets the navigation icon each time
     * this fragment becomes visible, whether from onCreateView, onResume or onHiddenChanged.
     */
    private void setupTitle(){
        ((MainActivity) getActivity()).setTitleText(languageStrings.getSidemenu().getClaimHistory());

        if (backView != null)
        backView.setVisibility(View.VISIBLE);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));
            MainActivity.instance.setupToolbar(toolbar, 0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition back to visible restores the title and toolbar. The cast in
        // setupTitle needs an attached activity, hence the null check.
        if (!hidden) {
            if (getActivity() != null) {
                setupTitle();
            }
        }
    }

    /**
     * Runs after onCreateView, when setupFilterOptions has already filled the lists. The first
     * type and the first status therefore become the defaults, both shown in the fields and sent
     * with a search.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (claimTypeItems.size() > 0){
            txt_search_by.setText(claimTypeItems.get(0).getTypeCH());
            selectedTypeCode = claimTypeItems.get(0).getTypeEN();
        }
        if (claimStatusItems.size() > 0){
            txt_claim_status.setText(claimStatusItems.get(0).getTypeCH());
            selectedStatusCode = claimStatusItems.get(0).getTypeEN();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupTitle();
    }

    /**
     * The dialog is hidden rather than dismissed, so the same object stays in the field and any
     * later request path shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.hide();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A dialog still showing or hidden here would outlive the view it belongs to, so it is dismissed.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Stores "false" under dialogKey, then replaces the activity's frame with a new HomeFragment
     * in a fresh transaction. The fragment must still be attached, since both steps go through
     * getActivity.
     */
    public void goBack()
    {
        Fragment fragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), dialogKey, "false");
        androidx.fragment.app.FragmentTransaction fragmentManager = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.frame, fragment);
        fragmentManager.commit();
    }

    /**
     * Supplies claimTypeItems to the search-type dialog. Rows are inflated from
     * custom_dialog_filter or reused from convertView. The click listener is reset on every
     * getView call, so a reused row always applies its current position.
     */
    private class ClaimTypeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return claimTypeItems.size();
        }

        @Override
        public Object getItem(int position) {
            return claimTypeItems.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_filter, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_filter);
            textView.setText(claimTypeItems.get(position).getTypeCH());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the chosen label, stores the code sent by the search, then closes the
                    // dialog held in searchDialog.
                    txt_search_by.setText(claimTypeItems.get(position).getTypeCH());
                    selectedTypeCode = claimTypeItems.get(position).getTypeEN();
                    searchDialog.cancel();
                }
            });

            return convertView;
        }
    }
    /**
     * Supplies claimStatusItems to the status dialog in the same way as ClaimTypeAdapter. A row
     * click writes the status label and code and then closes statusDialog.
     */
    private class ClaimStatusAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return claimStatusItems.size();
        }

        @Override
        public Object getItem(int position) {
            return claimStatusItems.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_dialog_filter, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.txt_filter);
            textView.setText(claimStatusItems.get(position).getTypeCH());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the chosen label and stores the status code sent by the search, then
                    // cancels the stored status dialog.
                    txt_claim_status.setText(claimStatusItems.get(position).getTypeCH());
                    selectedStatusCode = claimStatusItems.get(position).getTypeEN();
                    statusDialog.cancel();
                }
            });

            return convertView;
        }
    }
}
