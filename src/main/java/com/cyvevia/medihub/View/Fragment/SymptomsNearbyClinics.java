/*
 * Fetches clinics near the user from a remote service, filters them by the user's clinic tags or
 * by a search type, and shows at most the first two in a list. onCreateView binds the views, loads
 * language strings and typefaces, and reads the registration, company, member type and clinic tags
 * from the stored mobile users. onViewCreated then sets the search type to "GP", picks a location
 * and calls fetchClinics, which shows a progress dialog and gets a token. With that token,
 * searchClinics parses the "$$" and "::" delimited reply into clinics, and refreshClinicList
 * rebuilds the visible rows. Next opens AllClinicsFragment in this frame, while Cancel and Back
 * pop the newest back-stack entry.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.gms.maps.model.LatLng;
import com.cyvevia.medihub.Data.ClinicListAdapter;
import com.cyvevia.medihub.Model.ClinicListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class SymptomsNearbyClinics extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_refer_in_consultation)
    TextView tv_refer_in_consultation;
    @BindView(R.id.tv_noclinics)
    TextView tv_noclinics;
    @BindView(R.id.rc_nearby_clinics)
    RecyclerView rc_nearby_clinics;

    @BindView(R.id.imgBackST)
    ImageView img_back;

    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;
    Typeface lightTypeface, titleTypeface, buttonTypeface;
    double latitude, longitude;
    ProgressDialog progressDialog;
    ClinicListAdapter clinicAdapter;
    LocationTracker locationHelper;
    ArrayList<MemberList> members = new ArrayList<>();
    /**
     * Full parsed result of the last search. It is set to null on failure, on an empty body and
     * when there are no records, and refreshClinicList treats null and empty alike by showing the
     * no-clinics text.
     */
    ArrayList<ClinicListItem> clinics = new ArrayList<>();
    /**
     * At most the first two entries of clinics. The adapter is given this same list object, so it
     * is cleared and refilled in place rather than replaced.
     */
    List<ClinicListItem> visibleClinics = new ArrayList<>();
    /**
     * Starts at fixed fallback coordinates and is replaced in onViewCreated and again in
     * loadLocation; its latitude and longitude, as strings, go into the search request.
     */
    LatLng location = new LatLng(1.298427, 103.782592);
    LanguageRetunObj languageText;
    private String regTo;
    private String companyId;
    private String memberType;
    /**
     * Comma-separated clinic tag of the last stored mobile user, split into a list. It is only
     * read when searchType is empty, and it stays null if no mobile user is stored.
     */
    private List<String> clinicTags;

    /**
     * An empty searchType selects filtering by clinicTags, and any other value selects matching
     * against each record's last two fields. An empty searchText means no text filter.
     */
    private String searchType = "", searchText = "";
    /**
     * Keys of the bundle that Next hands to AllClinicsFragment.
     */
    String tabKey = "tab";
    String typeKey = "type";

    public SymptomsNearbyClinics() {
        String.valueOf(location.latitude);
        String.valueOf(location.longitude);
    }

    private void readArguments(Bundle arguments) {
        String userData = arguments.getString("userData");
        String clinicalInfoId = arguments.getString("clinicalInfoId");

        if (arguments.getString("pageType") != null) {
            String pageType = arguments.getString("pageType");
        }
        if (arguments.getString("appointmentId") != null) {
            String appointmentId = arguments.getString("appointmentId");
        }
        if (arguments.getStringArray("questions") != null) {
            String[] questions = arguments.getStringArray("questions");
        }
        if (arguments.getStringArray("answers") != null) {
            String[] answers = arguments.getStringArray("answers");
        }
    }

    /**
     * Pops the newest back-stack entry by its id; flag 1 is
     * FragmentManager.POP_BACK_STACK_INCLUSIVE, so that entry itself is removed as well. There
     * must be at least one entry, since the index used is count minus one.
     */
    private void popBackStack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);

    }
    /**
     * The request carries the location as strings, regTo, companyId, memberType and a fixed last
     * argument. The callback runs later, and each of its paths dismisses the progress dialog and
     * ends in refreshClinicList, so fetchClinics must have created the dialog first.
     */
    private void searchClinics(final MediHubApiService apiService, final String token) {


        apiService.findClinicsNearBy(token, String.valueOf(location.latitude), String.valueOf(location.longitude), regTo, companyId, memberType, "Howden").
                enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A transport failure leaves no clinics, so the list falls back to the
                        // no-clinics text.
                        clinics = null;
                        progressDialog.dismiss();
                        String msMessage = t.getMessage();
                        t.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageText.getCustomTranslation().getOk(), null);
                        refreshClinicList();
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            String responseBody = response.body();
                            if (responseBody != null) {
                                // A reply marking an error shows the text after its first colon,
                                // e.g. "MAI_ERR:Member not found" shows "Member not found". The
                                // reply must hold a colon for messageArray[1] to exist.
                                if(responseBody.contains("MAI_ERR")){
                                    progressDialog.dismiss();
                                    String[] messageArray = responseBody.split(":");
                                    AppUtils.showErrorDialog(getContext(), "Error", messageArray[1], languageText.getCustomTranslation().getOk(), null);
                                    refreshClinicList();
                                    return;
                                }
                                // Records are separated by "$$", their fields by "::"
                                String[] clinicsList = responseBody.split(Pattern.quote("$$"));
                                // onViewCreated sets searchType to "GP" before fetching, so in
                                // this screen's own flow the else branch below is the one that
                                // runs.
                                if (searchType.equals("")) {
                                    // A reply with no "$$" (a single record or none) is reported
                                    // as having no records.
                                    if (responseBody.contains("$$") && clinicsList.length > 0) {
                                        // An existing non-empty list is cleared and reused, while
                                        // a null or empty one is replaced by a new list.
                                        if (clinics != null && clinics.size() > 0) {
                                            clinics.clear();
                                        } else {
                                            clinics = new ArrayList<>();
                                        }

                                        for (int i = 0; i < clinicsList.length; i++) {

                                            // Fields 0 to 6 are read by position and the
                                            // second-to-last field is the tag, so every record
                                            // needs at least seven fields. For a nine-field
                                            // record, tag is record[7].
                                            String[] record = clinicsList[i].split("::");
                                            String tag = record[record.length-2];
                                            // Arrays.asList is backed by record, so the later
                                            // unescaping of record[1] also shows up in recordList.
                                            List<String> recordList = Arrays.asList(record);
                                            // Tags are compared case-insensitively, and the record
                                            // is added once for every matching entry in
                                            // clinicTags, so a tag listed twice adds the clinic
                                            // twice.
                                            for (int j = 0; j < clinicTags.size(); j++) {
                                                if (clinicTags.get(j).toUpperCase().equals(tag.toUpperCase())) {

                                                    // Only searchText is upper-cased, not the fields. So
                                                    // "clinic" matches "CITY CLINIC" but not "City
                                                    // Clinic".
                                                    if (searchText.equals("")) {
                                                        // Unescapes the second field, e.g. "A &amp; B"
                                                        // becomes "A & B".
                                                        record[1] = record[1] != null ? record[1].replace("&amp;", "&") : null;
                                                        clinics.add(new ClinicListItem(record[0], record[1], record[2], record[3], i, recordList, record[5], record[6], record[4],tag));
                                                    } else if (
                                                            record[0] != null && record[0].contains(searchText.toUpperCase()) ||
                                                                    record[1] != null && record[1].contains(searchText.toUpperCase()) ||
                                                                    record[2] != null && record[2].contains(searchText.toUpperCase()) ||
                                                                    record[3] != null && record[3].contains(searchText.toUpperCase())
                                                    ) {
                                                        // Here record[1] is unescaped only after it has been
                                                        // tested against searchText, so a search for "&"
                                                        // looks at the escaped form.
                                                        record[1] = record[1].replace("&amp;", "&");
                                                        clinics.add(new ClinicListItem(record[0], record[1], record[2], record[3], i, recordList, record[5], record[6], record[4],tag));

                                                    }
                                                }

                                            }
                                        }

                                        // The dialog is closed only after every record has been
                                        // parsed, so an exception from a short record leaves it
                                        // showing.
                                        progressDialog.dismiss();
                                    } else {
                                        // Also reached when the body is empty, since an empty
                                        // reply holds no "$$".
                                        clinics = null;
                                        progressDialog.dismiss();
                                        AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageText.getCustomTranslation().getOk(), null);
                                    }
                                } else {
                                    if (responseBody.contains("$$") && clinicsList.length > 0) {
                                        if (clinics != null && clinics.size() > 0) {
                                            clinics.clear();
                                        } else {
                                            clinics = new ArrayList<>();
                                        }

                                        for (int i = 0; i < clinicsList.length; i++) {

                                            String[] record = clinicsList[i].split("::");
                                            // The last field is the tag name and the
                                            // second-to-last is the tag. A record is kept when
                                            // searchType equals either one, ignoring case; e.g.
                                            // searchType "GP" keeps a record ending "::gp::Other"
                                            // through its tag.
                                            String tagName = record[record.length-1];
                                            String tag = record[record.length-2];
                                            List<String> recordList = Arrays.asList(record);

                                            if (searchType.toUpperCase().equals(tagName.toUpperCase()) || searchType.toUpperCase().equals(tag.toUpperCase())) {
                                                if (searchText.equals("")) {
                                                    if (record.length > 1) {
                                                        record[1] = record[1] != null ? record[1].replace("&amp;", "&") : null;
                                                        // Unlike the tag branch, the item here stores
                                                        // tagName, the last field, rather than tag.
                                                        clinics.add(new ClinicListItem(record[0], record[1], record[2], record[3], i, recordList, record[5], record[6], record[4],tagName));
                                                    }
                                                } else if (
                                                        record[0] != null && record[0].contains(searchText.toUpperCase()) ||
                                                                record[1] != null && record[1].contains(searchText.toUpperCase()) ||
                                                                record[2] != null && record[2].contains(searchText.toUpperCase()) ||
                                                                record[3] != null && record[3].contains(searchText.toUpperCase())
                                                ) {
                                                    record[1] = record[1].replace("&amp;", "&");
                                                    clinics.add(new ClinicListItem(record[0], record[1], record[2], record[3], i, recordList, record[5], record[6], record[4],tagName));

                                                }
                                            }

                                        }

                                        progressDialog.dismiss();
                                    } else {
                                        clinics = null;
                                        progressDialog.dismiss();
                                        AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageText.getCustomTranslation().getOk(), null);
                                    }
                                }
                            } else {
                                // A successful reply with a null body is reported the same way as
                                // a failed request.
                                clinics = null;
                                progressDialog.dismiss();
                                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageText.getCustomTranslation().getOk(), null);
                            }
                        } else {
                            clinics = null;
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageText.getCustomTranslation().getOk(), null);
                        }
                        // Runs after every branch above except the error-marker branch, which
                        // already refreshed the list and returned.
                        refreshClinicList();
                    }
                });
    }

    /**
     * Clears the visible rows and notifies the old adapter before refilling, so no stale rows
     * remain while a new adapter and layout manager are built. With five clinics two rows show,
     * with one clinic one row shows, and with none the no-clinics text appears.
     */
    private void refreshClinicList() {
        visibleClinics.clear();
        if (clinicAdapter != null) {
            clinicAdapter.notifyDataSetChanged();
        }
        if (clinics != null && clinics.size() > 0) {
            tv_noclinics.setVisibility(View.GONE);
            // The list is capped at two rows: more than two clinics copy only indices 0 and 1.
            if (clinics.size() > 2) {
                for (int i = 0; i < 2; i++) {

                    Timber.d("check providerlist " + clinics.get(i));
                    visibleClinics.add(clinics.get(i));
                }
            } else {
                for (int i = 0; i < clinics.size(); i++) {
                    Timber.d("check providerlist " + clinics.get(i));
                    visibleClinics.add(clinics.get(i));
                }
            }
            // lightTypeface and titleTypeface come from applyTypefaces, which onCreateView runs
            // before any search.
            clinicAdapter = new ClinicListAdapter(visibleClinics, getContext(), lightTypeface, titleTypeface, getActivity());
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            rc_nearby_clinics.setLayoutManager(mLayoutManager);
            rc_nearby_clinics.setNestedScrollingEnabled(false);
            rc_nearby_clinics.setAdapter(clinicAdapter);
        } else {
            tv_noclinics.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the language JSON from a raw resource: English unless the stored preference is "CN",
     * which selects Chinese. languageText supplies the OK label of every error dialog, so it must
     * be loaded before a search callback can run.
     */
    private void loadLanguage() {
        String json;
        int langResource = R.raw.lang_en;

        String language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (language.equals("CN")) {
            langResource = R.raw.lang_cn;
        }

        InputStream is = this.getResources().openRawResource(langResource);
        json = StreamUtils.readStream(is);
        Gson gson;
        gson = new Gson();
        languageText = gson.fromJson(json, LanguageRetunObj.class);
    }

    private void setClickListeners() {
        img_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    /**
     * Loads three Montserrat weights. lightTypeface and titleTypeface are kept in fields because
     * refreshClinicList passes them to the adapter.
     */
    private void applyTypefaces() {
        lightTypeface = AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        buttonTypeface = AppUtils.loadMontserratRegular(requireContext());

        tv_noclinics.setTypeface(buttonTypeface);
        tv_refer_in_consultation.setTypeface(titleTypeface);
        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(buttonTypeface);
        btn_next.setTypeface(buttonTypeface);
        btn_cancel.setTypeface(buttonTypeface);

    }

    /**
     * Creates the progress dialog once and reuses it on later calls. The location is refreshed
     * before the token request, and the search starts from the callback of AppUtils.fetchMobToken,
     * which is keyed by regTo.
     */
    @SuppressLint("SetTextI18n")
    public void fetchClinics(){
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        loadLocation();
        final MediHubApiService apiService = ApiClients.getEclaimClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, token -> searchClinics(apiService, token));
    }
    /**
     * A reading of exactly (0, 0) is treated as no fix and replaced by the fallback coordinates.
     * When location is unavailable, the settings dialog is shown and the fallback is used as well.
     */
    public void loadLocation() {
        locationHelper = new LocationTracker(getActivity());

        if (locationHelper.isLocationAvailable()) {

            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();

            if (latitude == 0.0 && longitude == 0.0) {
                location = new LatLng(1.298427, 103.782592);
            } else {
                location = new LatLng(latitude, longitude);
            }
        } else {
            locationHelper.showLocationSettingsDialog();
            location = new LatLng(1.298427, 103.782592);
        }
    }

    /**
     * Next replaces the frame with AllClinicsFragment, passing tab "Nearby", type "Gp" and an
     * empty search text. It adds the change to the back stack, so going back returns here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.fm_next:

                Bundle mBundle = new Bundle();
                mBundle.putString(tabKey, "Nearby");
                mBundle.putString(typeKey, "Gp");
                mBundle.putString("searchText", "");
                Fragment secondFragment = new AllClinicsFragment();
                FragmentTransaction mFragmentTransaction = (getActivity()).getSupportFragmentManager().beginTransaction();
                Fragment mFragment = secondFragment;
                secondFragment.setArguments(mBundle);

                mFragmentTransaction.replace(R.id.frame, mFragment);
                mFragmentTransaction.hide(SymptomsNearbyClinics.this);
                mFragmentTransaction.addToBackStack(SymptomsNearbyClinics.class.getName());
                mFragmentTransaction.commit();

                break;
            case R.id.fm_cancel:
                popBackStack();
                break;
            case R.id.imgBackST:
                popBackStack();
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_symptoms_clinics, container, false);
        // Views must be bound before applyTypefaces and setClickListeners, which use the bound
        // fields.
        ButterKnife.bind(this, view);

        locationHelper = new LocationTracker(getActivity());

        RealmDbHelper dbHelper=RealmDbHelper.getInstance();
        members.addAll(dbHelper.getAllMembers());

        PrefUtils.getValue(getActivity(), "position");

        loadLanguage();
        applyTypefaces();
        setClickListeners();

        // Every stored mobile user overwrites these fields, so the last one wins, and with no
        // users they stay null.
        for (MobileUser user : dbHelper.queryMobileUsers()) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
            // The split does not trim, so "GP, SPECIALIST" gives " SPECIALIST", which never equals
            // a tag "SPECIALIST".
            clinicTags=new ArrayList<>(Arrays.asList(user.getClinicTag().split(",")));
        }
        if (getArguments() != null) {
            readArguments(getArguments());
        }

        return view;
    }

    /**
     * The location set here is computed again by loadLocation inside fetchClinics, which also
     * applies the (0, 0) fallback.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setting searchType here selects the tag-name branch of searchClinics, so clinicTags is
        // not consulted in this flow.
        searchType = "GP";

        if (locationHelper.isLocationAvailable()) {

            latitude = locationHelper.getLatitude();
            longitude = locationHelper.getLongitude();

            location = new LatLng(latitude, longitude);
            fetchClinics();
        } else {
            location = new LatLng(1.298427, 103.782592);
            latitude = location.latitude;
            longitude = location.longitude;
            fetchClinics();
        }

    }

}
