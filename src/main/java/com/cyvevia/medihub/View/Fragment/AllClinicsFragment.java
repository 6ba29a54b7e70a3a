/*
 * Shows a two-tab clinic list inside the activity's shared toolbar: an All tab filled by a text
 * search, and a Nearby tab filled by a search around coordinates. onCreateView loads the
 * translations, the theme and the stored user's regTo, companyId, memberType and clinic tags. It
 * then picks a tab from the arguments and starts a load. Tab clicks, the keyboard search action
 * and the search box's right icon can start further loads. Each clinic load shows the shared
 * progress dialog, gets a token through AppUtils.fetchMobToken and enqueues a Retrofit call. Its
 * callback parses a "$$"/"::" delimited string into ClinicListItem objects, filters them, and
 * hands the list to showAllClinics or showNearbyList. A 5 or 6 digit search on the Nearby tab is
 * first turned into coordinates, and tapping a row opens ClinicDetailFragment over this fragment,
 * which is hidden.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.cyvevia.medihub.Data.AllMapAdapter;
import com.cyvevia.medihub.Data.NearByAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClinicListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.SgPostalCodeReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.LocationTracker;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * State is kept in fields rather than passed as arguments. The fetch callbacks read searchText,
 * clinicType, listMode, regTo, companyId, memberType and clinicTags when the reply arrives, so
 * these must be set before a load starts. allClinics and nearbyClinics hold the last parsed result
 * per tab. Any error path sets them to null, which the show methods render as the empty message.
 */
public class AllClinicsFragment extends Fragment {
    static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("0.00");
    @BindView(R.id.btn_more)
    Button btn_more;

    /**
     * Visible only while allClinics holds more items than allAdapter reports through getItemCount.
     * showAllClinics and onAllMoreClick both recompute this after each change.
     */
    @BindView(R.id.btn_all_more)
    Button btn_all_more;

    @BindView(R.id.tab_nearby)
    TextView tab_nearby;

    @BindView(R.id.fl_near_by)
    RelativeLayout fl_near_by;

    @BindView(R.id.tab_all)
    TextView tab_all;

    /**
     * The two tab containers. showAllTab and showNearbyTab each make exactly one of them visible,
     * so the tab shown and listMode stay in step.
     */
    @BindView(R.id.rl_list_nearby)
    RelativeLayout rl_list_nearby;

    @BindView(R.id.rl_list_all)
    RelativeLayout rl_list_all;

    /**
     * The box text is copied into searchText only when a load starts, not on each keystroke. Its
     * right compound drawable also acts as a search button through the touch listener set in
     * onClick.
     */
    @BindView(R.id.edit_search_box)
    AppCompatEditText edit_search_box;

    @BindView(R.id.rv_nearby)
    RecyclerView rv_nearby;

    @BindView(R.id.rv_all)
    RecyclerView rv_all;

    /**
     * txt_empty and txt_all_empty show the translated no-clinics text whenever the matching list
     * is null or empty.
     */
    @BindView(R.id.txt_empty)
    TextView txt_empty;

    @BindView(R.id.txt_all_empty)
    TextView txt_all_empty;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.layoutPullUp)
    LinearLayout layoutPullUp;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.nearbyProgress)
    ProgressBar nearbyProgress;

    @BindView(R.id.allProgress)
    ProgressBar allProgress;


    /**
     * toolbar and backImage belong to MainActivity's layout, not to this fragment's view.
     * onCreateView looks them up on MainActivity.instance, and onHiddenChanged restores them when
     * this fragment is shown again.
     */
    Toolbar toolbar;
    /**
     * Both adapters are built anew on every showAllTab or showNearbyTab call, so any paging state
     * the previous instance held is dropped with it.
     */
    AllMapAdapter allAdapter;
    NearByAdapter nearByAdapter;
    /**
     * Filled with addAll in each onCreateView, so entries accumulate if the view is created more
     * than once for the same fragment instance.
     */
    ArrayList<MemberList> memberList = new ArrayList<>();
    /**
     * The last parsed result per tab. An error sets it to null. A new successful reply clears and
     * refills it in place, or allocates a new list when it is null or empty. The tab click
     * handlers reuse a non-empty list instead of loading again unless forceReload is set.
     */
    ArrayList<ClinicListItem> allClinics = new ArrayList<>();
    ArrayList<ClinicListItem> nearbyClinics = new ArrayList<>();


    private String companyId;
    private LanguageRetunObj languageObj;
    /**
     * Set to true by the keyboard search action and by a tap on the search icon. Once true, the
     * tab click handlers in this class reload rather than reuse a cached list, since nothing here
     * sets it back to false.
     */
    private boolean forceReload = false;
    /**
     * Allowed category codes, split on commas from the stored user's clinic tag string. With an
     * empty clinicType, a record is kept only if its second-to-last field equals one of these,
     * ignoring case.
     */
    private List<String> clinicTags;
    private String memberType;

    ImageView backImage;
    /**
     * Gates the More buttons in showAllClinics and showNearbyList. Each successful parse sets it
     * to true before rebuilding the list.
     */
    boolean moreEnabled = true;

    /**
     * Captured in onCreateView and used for the network availability checks that guard every load
     * started from the click handlers.
     */
    Context appContext;
    /**
     * Argument keys read in onCreateView: "tab" sets listMode and "type" sets clinicType.
     * typeArgKey is also used as the key when clinicType is written into the detail fragment's
     * arguments.
     */
    String tabArgKey = "tab";
    String typeArgKey = "type";
    String fragmentArgKey = "fragment";
    /**
     * Keeps the "searchText" argument from being written into the search box more than once. It
     * becomes true on the first view creation that finds the argument, and later view creations
     * leave the box as they find it.
     */
    boolean searchTextApplied = false;

    LocationTracker locationHelper;
    /**
     * "All" and the empty string select the All tab. Any other value, including "Nearby" set by
     * showNearbyTab, selects the Nearby tab in onCreateView and in both search handlers.
     */
    private String listMode = "";
    /**
     * An empty value means records are filtered by clinicTags. Otherwise a record must match it in
     * one of its last two fields. updateTitle also switches on it, by exact case-sensitive match.
     */
    private String clinicType = "";
    private String searchText = "";
    /**
     * One dialog shared by all loads. Whichever load runs first creates it, each callback path
     * dismisses it, and onDestroyView dismisses it if it is still showing.
     */
    ProgressDialog progressDialog;
    AppThemeObj themeObj;

    /**
     * Passed to the token fetch and to every clinic query. onCreateView takes it from the last
     * MobileUser returned by the Realm query.
     */
    private String regTo;

    public AllClinicsFragment() {
        // Required empty public constructor
    }

    /**
     * Renders allClinics into rv_all, or shows the empty text when the list is null or empty. The
     * field's list is handed to setClinics as it is, whereas onAllMoreClick passes a new ArrayList
     * built from it. The More button appears only when moreEnabled is set and the list is longer
     * than the adapter's item count. Example: 23 clinics with the adapter reporting 10 rows shows
     * the button; reporting 23 rows hides it.
     */
    private void showAllClinics() {
        if (allClinics != null && allClinics.size() > 0) {
            rv_all.setVisibility(View.VISIBLE);
            txt_all_empty.setVisibility(View.GONE);
            allAdapter.setClinics(allClinics);
            if (moreEnabled && !(allClinics.size() <= allAdapter.getItemCount())) {
                btn_all_more.setVisibility(View.VISIBLE);
            }
            else {
                btn_all_more.setVisibility(View.GONE);
            }
        }
        else {
            rv_all.setVisibility(View.GONE);
            btn_all_more.setVisibility(View.GONE);
            txt_all_empty.setVisibility(View.VISIBLE);
            // languageObj must already be loaded. loadLanguage runs before any load starts, so
            // this text is always available here.
            txt_all_empty.setText(languageObj.getCustomTranslation().getNoClinics());
        }
    }

    private void loadLanguage() {
        String group = PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey");
        int language = R.raw.lang_en;
        if (group.equals("SCN")){
            language = R.raw.lang_scn;
        }else if (group.equals("TCN")){
            language = R.raw.lang_tcn;
        }else if (group.equals("MAY")){
            language = R.raw.lang_may;
        }else if (group.equals("TA")){
            language = R.raw.lang_ta;
        }

        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(language));
        Gson gson = new Gson();
        languageObj = gson.fromJson(jsonString, LanguageRetunObj.class);

        edit_search_box.setHint(languageObj.getClinics().getSearchClinics());
        tab_all.setText(languageObj.getClinics().getAll());
        tab_nearby.setText(languageObj.getClinics().getNearByBtn());
        txt_copyright.setText(languageObj.getFooter().getCopyright());
    }

    /**
     * Enqueues the text search and parses the reply in the callback. The body is one flat string:
     * records separated by "$$" and fields within a record by "::". Every onResponse and onFailure
     * path ends in showAllClinics, so the visible list and empty text always follow the final
     * value of allClinics.
     */
    private void fetchAllClinics(final MediHubApiService apiInterface, String token) {
        // Parameters are read from fields when this runs: searchText as last copied from the box,
        // clinicType, and the user's regTo, companyId and memberType. The last argument is a fixed
        // string.
        Call<String> call = apiInterface.searchClinics(token, searchText, clinicType, regTo, companyId, memberType, "Howden");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String json = response.body();
                    if (json != null) {
                        // A body containing "MAI_ERR" is an error reply. Its message is the part
                        // between the first and second colon, so "MAI_ERR:Bad token:x" shows "Bad
                        // token".
                        if (json.contains("MAI_ERR")) {
                            allClinics = null;
                            progressDialog.dismiss();
                            String[] split = json.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", split[1], languageObj.getCustomTranslation().getOk(), null);
                        } else {
                            // Records are separated by "$$", fields within a record by "::"
                            String[] split = json.split(Pattern.quote("$$"));
                            // There are two filtering modes. With no clinicType, each record's
                            // second-to-last field must equal one of clinicTags. With a
                            // clinicType, the last or the second-to-last field must equal it,
                            // ignoring case in both modes.
                            if (clinicType.equals("")) {
                                // A reply with no "$$" at all, even one holding a single record,
                                // is treated as having no records. String.split drops trailing
                                // empty strings, so a reply ending in "$$" does not produce an
                                // empty final record.
                                if (json.contains("$$") && split.length > 0) {
                                    // The list is reused when it has items and allocated anew
                                    // otherwise, since an earlier error may have left it null.
                                    if (allClinics != null && allClinics.size() > 0) {
                                        allClinics.clear();
                                    }
                                    else {
                                        allClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    // position counts every record in the reply, skipped ones
                                    // included. A ClinicListItem's position is therefore its index
                                    // in the raw reply, not its index in allClinics.
                                    int position = 0;
                                    for (String inner : split) {
                                        String[] innerSplit = inner.split("::");
                                        String categoryCode = innerSplit[innerSplit.length - 2];
                                        // Arrays.asList returns a list view over innerSplit. The
                                        // "&amp;" replacement written into innerSplit[1] below
                                        // therefore also appears in innerList.
                                        List<String> innerList = Arrays.asList(innerSplit);

                                        // The record is checked once per tag, so a tag listed
                                        // twice in clinicTags adds the same record twice.
                                        for (int i = 0; i < clinicTags.size(); i++) {
                                            if (clinicTags.get(i).toUpperCase().equals(categoryCode.toUpperCase())) {
                                                // TextUtils.isDigitsOnly returns true for an empty
                                                // string, so the empty case is tested separately to
                                                // keep it on this branch. Non-numeric or empty
                                                // search text keeps every tag-matching record with
                                                // no further local filtering. Only an all-digit
                                                // search is narrowed by postal code.
                                                if (!TextUtils.isDigitsOnly(searchText) || searchText.equals("")) {
                                                    if (innerSplit.length > 1) {
                                                        innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                        // Fields 0 to 5 are read by index, so every record
                                                        // must hold at least six "::"-separated fields. Only
                                                        // the name in field 1 has "&amp;" turned back into
                                                        // "&".
                                                        allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                    }
                                                }
                                                else {
                                                    // Numeric search: compare it with the leading digits of the address's postal code
                                                    String address = innerSplit[3];
                                                    String[] addressSplit = address.split(",");
                                                    // The postal code comes from the last
                                                    // comma-separated part of the address field. Within
                                                    // that part, it is the last space-separated token
                                                    // for which isDigitsOnly is true. Example: "1 Main
                                                    // Rd, City 123456" gives "123456". An address whose
                                                    // last part has no digit-only token leaves the code
                                                    // empty.
                                                    String postalCodeStr = addressSplit[addressSplit.length - 1];
                                                    String[] postalCodeSplit = postalCodeStr.split(" ");
                                                    String finalPostalCodeString = "";
                                                    for (String d : postalCodeSplit) {
                                                        if (TextUtils.isDigitsOnly(d)) {
                                                            finalPostalCodeString = d;
                                                        }
                                                    }
                                                    // Only the common prefix length is compared. A
                                                    // search shorter than the code acts as a prefix, and
                                                    // a longer search matches when the code is its
                                                    // prefix. Example: code "123456" with search "12"
                                                    // compares "12" to "12" and matches. With search
                                                    // "1299" it compares "1234" to "1299" and does not
                                                    // match.
                                                    int minLength = Math.min(finalPostalCodeString.length(), searchText.length());
                                                    StringBuilder aChars = new StringBuilder();
                                                    StringBuilder bChars = new StringBuilder();
                                                    for (int charIndex = 0; charIndex < minLength; ++charIndex) {
                                                        aChars.append(finalPostalCodeString.charAt(charIndex));
                                                        bChars.append(searchText.charAt(charIndex));
                                                    }
                                                    // An empty code gives a zero-length prefix, and two
                                                    // empty builders compare equal. The empty check
                                                    // keeps such addresses from matching every numeric
                                                    // search.
                                                    if (aChars.toString().equals(bChars.toString()) && !finalPostalCodeString.equals("")) {
                                                        innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                        allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                    }
                                                }
                                            }
                                        }
                                        position++;
                                    }
                                    progressDialog.dismiss();
                                }
                                else {
                                    // Setting the list to null makes showAllClinics, called at the
                                    // end of onResponse, replace any old rows with the empty
                                    // message.
                                    allClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            }
                            else {
                                if (json.contains("$$") && split.length > 0) {
                                    if (allClinics != null && allClinics.size() > 0) {
                                        allClinics.clear();
                                    }
                                    else {
                                        allClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    int position = 0;
                                    for (String inner : split) {
                                        String[] innerSplit = inner.split("::");
                                        // The type may sit in either of the last two fields, and
                                        // both are compared with clinicType ignoring case.
                                        // Example: clinicType "Dental" keeps a record ending
                                        // "::DENTAL::X" and also one ending "::X::dental".
                                        String categoryString = innerSplit[innerSplit.length - 1];
                                        String categoryStringMed = innerSplit[innerSplit.length - 2];
                                        List<String> innerList = Arrays.asList(innerSplit);

                                        if (clinicType.toUpperCase().equals(categoryString.toUpperCase()) || clinicType.toUpperCase().equals(categoryStringMed.toUpperCase())) {
                                            if (!TextUtils.isDigitsOnly(searchText) || searchText.equals("")) {
                                                if (innerSplit.length > 1) {
                                                    innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                    allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                }
                                            }
                                            else {
                                                String address = innerSplit[3];
                                                String[] addressSplit = address.split(",");
                                                String postalCodeStr = addressSplit[addressSplit.length - 1];
                                                String[] postalCodeSplit = postalCodeStr.split(" ");
                                                String finalPostalCodeString = "";
                                                for (String d : postalCodeSplit) {
                                                    if (TextUtils.isDigitsOnly(d)) {
                                                        finalPostalCodeString = d;
                                                    }
                                                }
                                                int minLength = Math.min(finalPostalCodeString.length(), searchText.length());
                                                StringBuilder aChars = new StringBuilder();
                                                StringBuilder bChars = new StringBuilder();
                                                for (int charIndex = 0; charIndex < minLength; ++charIndex) {
                                                    aChars.append(finalPostalCodeString.charAt(charIndex));
                                                    bChars.append(searchText.charAt(charIndex));
                                                }
                                                if (aChars.toString().equals(bChars.toString()) && !finalPostalCodeString.equals("")) {
                                                    innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                    allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                }
                                            }
                                        }
                                        else if (clinicType.equals("WICA")) {
                                            if (!TextUtils.isDigitsOnly(searchText) || searchText.equals("")) {
                                                if (innerSplit.length > 1) {
                                                    innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                    allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                }
                                            }
                                            else {
                                                String address = innerSplit[3];
                                                String[] addressSplit = address.split(",");
                                                String postalCodeStr = addressSplit[addressSplit.length - 1];
                                                String[] postalCodeSplit = postalCodeStr.split(" ");
                                                String finalPostalCodeString = "";
                                                for (String d : postalCodeSplit) {
                                                    if (TextUtils.isDigitsOnly(d)) {
                                                        finalPostalCodeString = d;
                                                    }
                                                }
                                                int minLength = Math.min(finalPostalCodeString.length(), searchText.length());
                                                StringBuilder aChars = new StringBuilder();
                                                StringBuilder bChars = new StringBuilder();
                                                for (int charIndex = 0; charIndex < minLength; ++charIndex) {
                                                    aChars.append(finalPostalCodeString.charAt(charIndex));
                                                    bChars.append(searchText.charAt(charIndex));
                                                }
                                                if (aChars.toString().equals(bChars.toString()) && !finalPostalCodeString.equals("")) {
                                                    innerSplit[1] = innerSplit[1].replace("&amp;", "&");
                                                    allClinics.add(new ClinicListItem(innerSplit[0], innerSplit[1], innerSplit[2], innerSplit[3], position, innerList, innerSplit[4], innerSplit[5], "", ""));
                                                }
                                            }
                                        }

                                        // Counted for kept and skipped records alike, matching the
                                        // untyped branch.
                                        position++;
                                    }
                                    progressDialog.dismiss();
                                }
                                else {
                                    allClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            }
                        }
                    }
                    else {
                        // A successful status with a null body is handled like a failed
                        // connection.
                        allClinics = null;
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }
                }
                else {
                    // A non-2xx status clears the list and shows the generic connection error.
                    allClinics = null;
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                }
                // Runs after every onResponse branch, including the error branches that set
                // allClinics to null. The empty message therefore replaces a stale list.
                showAllClinics();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network and conversion failures clear the list and show the same generic error
                // as a non-2xx reply, then render the empty state.
                allClinics = null;
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                showAllClinics();
            }
        });
    }

    /**
     * Uses the same reply format and error handling as fetchAllClinics, but queries by userLatLng,
     * which loadNearbyClinics refreshes just before the token request. Records here are read up to
     * field 6. Fields 0 to 3, 5 and 6 fill the item as in the All list, while field 4 and the
     * matched category go into the last two arguments. Every exit ends in showNearbyList.
     */
    private void fetchNearbyClinics(MediHubApiService apiInterface, String token) {
        // userLatLng is read when the token callback runs this method, so it holds whatever
        // loadCurrentLocation last stored.
        Call<String> call = apiInterface.findClinicsNearBy(token, String.valueOf(userLatLng.latitude), String.valueOf(userLatLng.longitude), regTo, companyId, memberType, "Howden");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String json = response.body();
                    if (json != null) {
                        if (json.contains("MAI_ERR")) {
                            nearbyClinics = null;
                            progressDialog.dismiss();
                            String[] split = json.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", split[1], languageObj.getCustomTranslation().getOk(), null);
                        } else {
                            String[] split = json.split(Pattern.quote("$$"));
                            if (clinicType.equals("")) {
                                if (json.contains("$$") && split.length > 0) {
                                    if (nearbyClinics != null && nearbyClinics.size() > 0) {
                                        nearbyClinics.clear();
                                    }
                                    else {
                                        nearbyClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    // i is the record's index in the raw reply and becomes the
                                    // item's position, with skipped records still counted.
                                    for (int i = 0; i < split.length; i++) {
                                        String[] localClinics = split[i].split("::");
                                        String categoryStr = localClinics[localClinics.length - 2];
                                        List<String> innerList = Arrays.asList(localClinics);

                                        for (int x = 0; x < clinicTags.size(); x++) {
                                            if (clinicTags.get(x).toUpperCase().equals(categoryStr.toUpperCase())) {

                                                // Unlike the All list, the Nearby list filters any
                                                // non-empty search text locally. A record is kept
                                                // when any of fields 0 to 3 contains the upper-cased
                                                // search text. The fields are not upper-cased, so
                                                // the match depends on their case in the reply.
                                                // Example: search "north" matches a field "NORTH
                                                // CLINIC" but not "North Clinic".
                                                if (!searchText.equals("")) {
                                                    if ((localClinics[0] != null && localClinics[0].contains(searchText.toUpperCase())) ||
                                                            (localClinics[1] != null && localClinics[1].contains(searchText.toUpperCase())) ||
                                                            (localClinics[2] != null && localClinics[2].contains(searchText.toUpperCase())) ||
                                                            (localClinics[3] != null && localClinics[3].contains(searchText.toUpperCase()))) {
                                                        localClinics[1] = localClinics[1].replace("&amp;", "&");
                                                        nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryStr));
                                                    }
                                                }
                                                else {
                                                    localClinics[1] = localClinics[1]!=null?localClinics[1].replace("&amp;", "&"):null;
                                                    nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryStr));
                                                }
                                            }
                                        }
                                    }
                                    progressDialog.dismiss();
                                }
                                else {
                                    nearbyClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                if (json.contains("$$") && split.length > 0) {
                                    if (nearbyClinics != null && nearbyClinics.size() > 0) {
                                        nearbyClinics.clear();
                                    }
                                    else {
                                        nearbyClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    for (int i = 0; i < split.length; i++) {
                                        String[] localClinics = split[i].split("::");
                                        // Same rule as the All list: clinicType must equal the
                                        // last or second-to-last field, ignoring case. The last
                                        // field is what is stored as the item's category.
                                        String categoryString = localClinics[localClinics.length - 1];
                                        String categoryMedString = localClinics[localClinics.length - 2];
                                        List<String> innerList = Arrays.asList(localClinics);

                                        if (clinicType.toUpperCase().equals(categoryString.toUpperCase()) || clinicType.toUpperCase().equals(categoryMedString.toUpperCase())) {

                                            // Search filtering is the same as in the untyped
                                            // branch: any of fields 0 to 3 must contain the
                                            // upper-cased search text.
                                            if (!searchText.equals("")) {
                                                if ((localClinics[0] != null && localClinics[0].contains(searchText.toUpperCase())) ||
                                                        (localClinics[1] != null && localClinics[1].contains(searchText.toUpperCase())) ||
                                                        (localClinics[2] != null && localClinics[2].contains(searchText.toUpperCase())) ||
                                                        (localClinics[3] != null && localClinics[3].contains(searchText.toUpperCase()))) {
                                                    localClinics[1] = localClinics[1].replace("&amp;", "&");
                                                    nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryString));
                                                }
                                            }
                                            else {
                                                if (localClinics.length > 1) {
                                                    localClinics[1] = localClinics[1]!=null?localClinics[1].replace("&amp;", "&"):null;
                                                    nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryString));
                                                }
                                            }
                                        }
                                    }
                                    progressDialog.dismiss();
                                } else {
                                    nearbyClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            }
                        }
                    }
                    else {
                        nearbyClinics = null;
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    nearbyClinics = null;
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                }
                // Called after every onResponse branch, so errors that null the list still show
                // the empty message.
                showNearbyList();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                nearbyClinics = null;
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                showNearbyList();
            }
        });
    }

    /**
     * Queries clinics around coordinates obtained from a postal code. It parses like
     * fetchNearbyClinics but applies no search-text filter, since the search text in these paths
     * is the postal code that produced the coordinates. Records are read up to field 6 here too.
     */
    private void fetchClinicsByLocation(MediHubApiService apiInterface, String latitude, String longitude, String token) {
        Call<String> call = apiInterface.findClinicsNearBy(token, latitude, longitude, regTo, companyId, memberType, "Howden");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    String json = response.body();
                    if (json != null) {
                        if (json.contains("MAI_ERR")) {
                            nearbyClinics = null;
                            progressDialog.dismiss();
                            String[] split = json.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", split[1], languageObj.getCustomTranslation().getOk(), null);
                        } else {
                            String[] split = json.split(Pattern.quote("$$"));

                            if (clinicType.equals("")) {
                                if (json.contains("$$") && split.length > 0) {
                                    if (nearbyClinics != null && nearbyClinics.size() > 0) {
                                        nearbyClinics.clear();
                                    }
                                    else {
                                        nearbyClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    for (int i = 0; i < split.length; i++) {
                                        String[] localClinics = split[i].split("::");
                                        String categoryStr = localClinics[localClinics.length - 2];
                                        List<String> innerList = Arrays.asList(localClinics);

                                        // A tag listed twice adds the record twice, as in the
                                        // other lists.
                                        for (int x = 0; x < clinicTags.size(); x++) {
                                            if (clinicTags.get(x).toUpperCase().equals(categoryStr.toUpperCase())) {
                                                localClinics[1] = localClinics[1]!=null?localClinics[1].replace("&amp;", "&"):null;
                                                nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryStr));
                                            }

                                        }
                                    }
                                    progressDialog.dismiss();
                                }
                                else {
                                    nearbyClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            } else {
                                if (json.contains("$$") && split.length > 0) {
                                    if (nearbyClinics != null && nearbyClinics.size() > 0) {
                                        nearbyClinics.clear();
                                    }
                                    else {
                                        nearbyClinics = new ArrayList<>();
                                    }
                                    moreEnabled = true;
                                    for (int i = 0; i < split.length; i++) {
                                        String[] localClinics = split[i].split("::");
                                        String categoryString = localClinics[localClinics.length - 1];
                                        String categoryMedString = localClinics[localClinics.length - 2];
                                        List<String> innerList = Arrays.asList(localClinics);

                                        // Both category fields are compared with clinicType
                                        // ignoring case. The last field is stored as the item's
                                        // category even when the match came from the
                                        // second-to-last field.
                                        if (clinicType.toUpperCase().equals(categoryString.toUpperCase()) || clinicType.toUpperCase().equals(categoryMedString.toUpperCase())) {
                                            localClinics[1] = localClinics[1]!=null?localClinics[1].replace("&amp;", "&"):null;
                                            nearbyClinics.add(new ClinicListItem(localClinics[0], localClinics[1], localClinics[2], localClinics[3], i, innerList, localClinics[5], localClinics[6], localClinics[4], categoryString));

                                        }
                                    }
                                    progressDialog.dismiss();
                                }
                                else {
                                    nearbyClinics = null;
                                    progressDialog.dismiss();
                                    AppUtils.showErrorDialog(getContext(), "", "Sorry. No Records Found", languageObj.getCustomTranslation().getOk(), null);
                                }
                            }

                        }
                    }
                    else {
                        nearbyClinics = null;
                        progressDialog.dismiss();
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    nearbyClinics = null;
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                }
                // Every response path ends here, so the Nearby tab always reflects the final value
                // of nearbyClinics.
                showNearbyList();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                nearbyClinics = null;
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                showNearbyList();
            }
        });
    }

    /**
     * Switches to the All tab. showAllTab builds a new adapter, so a cached list is fed to it
     * again through showAllClinics. A fresh load happens only when nothing is cached or
     * forceReload is set, and it first copies the box text into searchText.
     */
    private void onAllTabClick(View view){
        showAllTab();

        if (allClinics != null && allClinics.size() > 0 && !forceReload) {
            showAllClinics();
        }
        else {
            if (AppUtils.isNetworkAvailable(appContext)) {
                searchText = edit_search_box.getText().toString();
                loadAllClinics();

            }
            else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Switches to the Nearby tab and, like onAllTabClick, reuses a non-empty cached list unless
     * forceReload is set. Otherwise the box text decides between geocoding a postal code and the
     * position-based query.
     */
    private void onNearbyTabClick(View view){
        showNearbyTab();

        if (nearbyClinics != null && nearbyClinics.size() > 0 && !forceReload) {
            showNearbyList();
        }
        else {
            if (AppUtils.isNetworkAvailable(appContext)) {
                searchText = edit_search_box.getText().toString();

                // A 5-6 digit search is treated as a postal code
                int postalCodeLength = searchText.length();
                boolean isSG = TextUtils.isDigitsOnly(searchText);
                // A non-empty all-digit text of 5 or 6 characters is routed through geocodeSearch
                // to coordinates. Example: "12345" and "123456" are geocoded, while "1234" and
                // "12a456" go to loadNearbyClinics and are matched as text against fields 0 to 3.
                if (!searchText.equals("") && isSG && (postalCodeLength >= 5 && postalCodeLength <= 6)) {
                    geocodeSearch(getContext(), searchText);
                }
                else {
                    loadNearbyClinics();
                }

            }
            else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Raises the adapter's page counter by 10 and hands the adapter a new ArrayList copied from
     * allClinics, together with that counter. The counter rises even when the list is empty. Its
     * value is dropped whenever showAllTab replaces the adapter. The button hides once the adapter
     * reports as many items as allClinics holds.
     */
    private void onAllMoreClick(View view){
        allAdapter.page += 10;
        if (allClinics != null && allClinics.size() > 0) {
            ArrayList<ClinicListItem> list = new ArrayList<>(allClinics);
            allAdapter.setClinicsPage(list, allAdapter.page);

            if (!(allClinics.size() <= allAdapter.getItemCount())) {
                btn_all_more.setVisibility(View.VISIBLE);
            }
            else {
                btn_all_more.setVisibility(View.GONE);
            }
        }
        else{
            btn_all_more.setVisibility(View.GONE);
        }
    }
    /**
     * Mirrors onAllMoreClick for the Nearby tab, raising pageCount by 10 and passing a copy of
     * nearbyClinics to setClinicsAndPage.
     */
    private void onNearbyMoreClick(View view){
        nearByAdapter.pageCount += 10;
        if (nearbyClinics != null && nearbyClinics.size() > 0) {
            ArrayList<ClinicListItem> list = new ArrayList<>(nearbyClinics);
            nearByAdapter.setClinicsAndPage(list, nearByAdapter.pageCount);

            if (!(nearbyClinics.size() <= nearByAdapter.getItemCount())) {
                btn_more.setVisibility(View.VISIBLE);
            }
            else {
                btn_more.setVisibility(View.GONE);
            }
        }
        else{
            btn_more.setVisibility(View.GONE);
        }
    }
    /**
     * Handles the keyboard search action. It copies the box text, sets forceReload so later tab
     * clicks reload, and reloads the tab currently shown. It does not call showAllTab or
     * showNearbyTab, so the existing adapter is kept. It returns true for every action id, so each
     * editor action is reported as consumed.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            searchText = edit_search_box.getText().toString();
            forceReload = true;
            // listMode picks the load. "All" or empty reloads the text search. Any other value
            // geocodes a 5 or 6 digit code, or otherwise reloads the nearby query.
            if (!listMode.equals("All") && !listMode.equals("")) {
                if (AppUtils.isNetworkAvailable(appContext)) {
                    int postalCodeLength = searchText.length();
                    boolean isSG = TextUtils.isDigitsOnly(searchText);
                    if (!searchText.equals("") && isSG && (postalCodeLength >= 5 && postalCodeLength <= 6)) {
                        geocodeSearch(getContext(), searchText);
                    }
                    else {
                        loadNearbyClinics();
                    }
                }
                else {
                    Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                }

            }else{
                if (AppUtils.isNetworkAvailable(appContext)) {
                    loadAllClinics();
                }
                else {
                    Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return true;
    }
    /**
     * Opens the detail screen for the tapped row. position indexes allClinics directly, so the
     * adapter's rows must be in the same order as the list. The item is passed as Gson JSON under
     * "array", together with listMode and clinicType.
     */
    private void onAllItemClick(View view, final int position){
        if (allClinics != null && allClinics.size() > 0) {
            ClinicListItem firmSelected = allClinics.get(position);
            Fragment fragment = ClinicDetailFragment.newInstance(this);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();

            args.putString("array", new Gson().toJson(firmSelected));
            args.putString("listMode", listMode);
            args.putString(typeArgKey, clinicType);

            fragment.setArguments(args);
            // The detail fragment is added over this one and this one is hidden, not replaced, so
            // its view and lists survive. Popping the back stack shows it again and triggers
            // onHiddenChanged(false).
            ft.add(R.id.frame, fragment);
            ft.hide(this);
            ft.addToBackStack(AllClinicsFragment.class.getName());
            ft.commit();
        }
    }
    /**
     * Same as onAllItemClick, but the position indexes nearbyClinics.
     */
    private void onNearbyItemClick(View view, final int position){
        if (nearbyClinics != null && nearbyClinics.size() > 0) {
            ClinicListItem firmSelected = nearbyClinics.get(position);
            Fragment fragment = ClinicDetailFragment.newInstance(this);
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();

            args.putString("array", new Gson().toJson(firmSelected));
            args.putString("listMode", listMode);
            args.putString(typeArgKey, clinicType);

            fragment.setArguments(args);
            ft.add(R.id.frame, fragment);
            ft.hide(this);
            ft.addToBackStack(AllClinicsFragment.class.getName());
            ft.commit();
        }
    }

    /**
     * Renders nearbyClinics into rv_nearby, or shows the empty text when the list is null or
     * empty. The More button follows the same rule as in showAllClinics: moreEnabled, and more
     * items than the adapter reports.
     */
    private void showNearbyList() {

        if (nearbyClinics != null && nearbyClinics.size() > 0) {
            rv_nearby.setVisibility(View.VISIBLE);
            txt_empty.setVisibility(View.GONE);
            nearByAdapter.setClinics(nearbyClinics);
            if (moreEnabled && !(nearbyClinics.size() <= nearByAdapter.getItemCount())) {
                btn_more.setVisibility(View.VISIBLE);
            }
            else {
                btn_more.setVisibility(View.GONE);
            }
        }
        else {
            rv_nearby.setVisibility(View.GONE);
            btn_more.setVisibility(View.GONE);
            txt_empty.setVisibility(View.VISIBLE);
            txt_empty.setText(languageObj.getCustomTranslation().getNoClinics());
        }
    }

    /**
     * Tints the search icon, back image and toolbar navigation icon with the theme's primary
     * color, then sets the regular and light typefaces from AppUtils. The try block keeps a bad
     * color string or drawable lookup from stopping the method. The typefaces below are set
     * whether or not a theme exists.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    private void applyTheme() {
        if (themeObj != null) {
            // setCompoundDrawableTintList exists only from API 23 (M), hence the version check and
            // the lint suppression on the method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                edit_search_box.setCompoundDrawableTintList(ColorStateList.valueOf(Color.parseColor(themeObj.getPrimaryColor())));
            }
            try {


                ImageViewCompat.setImageTintList(backImage, ColorStateList.valueOf(Color.parseColor(themeObj.getPrimaryColor())));

                Drawable upArrow = AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon);
                // The drawable is wrapped before tinting so DrawableCompat can apply the tint on
                // every API level.
                upArrow = DrawableCompat.wrap(upArrow);
                DrawableCompat.setTint(upArrow, Color.parseColor(themeObj.getPrimaryColor()));
                toolbar.setNavigationIcon(upArrow);

                MainActivity.instance.setupToolbar(toolbar, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Context currentContext = getContext();
        // getContext returns null when the fragment is not attached, and then the typefaces are
        // skipped.
        if (currentContext != null) {
            tab_all.setTypeface(AppUtils.loadAktivRegular(currentContext));
            tab_nearby.setTypeface(AppUtils.loadAktivRegular(currentContext));
            edit_search_box.setTypeface(AppUtils.loadAktivRegular(currentContext));
            txt_all_empty.setTypeface(AppUtils.loadAktivLight(currentContext));
            btn_all_more.setTypeface(AppUtils.loadAktivRegular(currentContext));
            txt_empty.setTypeface(AppUtils.loadAktivLight(currentContext));
            btn_more.setTypeface(AppUtils.loadAktivRegular(currentContext));
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(currentContext));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(currentContext));
        }
    }

    /**
     * Sets the activity title from clinicType by exact, case-sensitive match. An empty or unlisted
     * type shows the fixed "Search Result". The host is cast to MainActivity, so this fragment
     * must run inside that activity.
     */
    @SuppressLint("SetTextI18n")
    private void updateTitle() {
        switch (clinicType) {
            case "Physio":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getPhysio().getTitle());
                break;
            case "Tcm":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getTcm().getTitle());
                break;
            case "Dental":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getDental().getTitle());
                break;
            case "Gp":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getGp().getTitle());
                break;
            case "Specialist":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getSpecialist().getTitle());
                break;
            case "Fitness":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getFitness().getTitle());
                break;
            case "Optical":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getOptical().getTitle());
                break;
            case "WICA":
                ((MainActivity) getActivity()).setTitleText(languageObj.getClinics().getWica().getTitle());
                break;
            default:
                ((MainActivity) getActivity()).setTitleText("Search Result");
                break;
        }
    }

    /**
     * Wires all listeners once per view creation. Tabs, More buttons and the search action go to
     * the method references above. Row taps go through RecyclerItemClickListener, which supplies
     * the row position.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.instance.onBackPressed();
            }
        });


        tab_all.setOnClickListener(this::onAllTabClick);

        tab_nearby.setOnClickListener(this::onNearbyTabClick);

        btn_all_more.setOnClickListener(this::onAllMoreClick);

        btn_more.setOnClickListener(this::onNearbyMoreClick);

        edit_search_box.setOnEditorActionListener(this::onSearchAction);

        // Tapping the right compound drawable of the search box starts a search
        edit_search_box.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right and bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A lift counts as a tap on the icon when its raw X is at least the box's
                    // right edge minus the icon's width. Example: a right edge of 1000 and a
                    // 60-pixel icon make any lift at raw X 940 or more start a search.
                    if (event.getRawX() >= (edit_search_box.getRight() - edit_search_box.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        searchText = edit_search_box.getText().toString();
                        forceReload = true;
                        if (!listMode.equals("All") && !listMode.equals("")) {
                            if (AppUtils.isNetworkAvailable(appContext)) {
                                int postalCodeLength = searchText.length();
                                boolean isSG = TextUtils.isDigitsOnly(searchText);
                                if (!searchText.equals("") && isSG && (postalCodeLength >= 5 && postalCodeLength <= 6)) {
                                    geocodeSearch(getContext(), searchText);
                                }
                                else {
                                    loadNearbyClinics();
                                }
                            }
                            else {
                                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                            }

                        }else{
                            if (AppUtils.isNetworkAvailable(appContext)) {
                                loadAllClinics();
                            }
                            else {
                                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Returning true consumes only the lift on the icon. All other events
                        // return false and reach the edit text's own handling.
                        return true;
                    }
                }
                return false;
            }
        });

        rv_all.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this::onAllItemClick));

        rv_nearby.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this::onNearbyItemClick));

    }

    /**
     * Starts the text search. It shows the shared dialog, creating it on first use, builds the API
     * service and asks AppUtils.fetchMobToken for a token, whose callback runs fetchAllClinics.
     * Callers must set searchText beforehand, because this method does not read the box.
     */
    @SuppressLint("SetTextI18n")
    public void loadAllClinics() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        final MediHubApiService apiInterface = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), this.regTo, token -> fetchAllClinics(apiInterface, token));
    }

    /**
     * The Geocoder lookup blocks the calling thread until it returns. An IOException falls back to
     * the postal code service.
     */
    public void geocodeSearch(final Context context, String pc) {
        Geocoder selected_place_geocoder = new Geocoder(context);
        List<Address> results;
        try {
            // The query is the code followed by ",MY,SG". At most five matches are requested, and
            // only the first is used.
            results = selected_place_geocoder.getFromLocationName(pc + ",MY,SG", 5);

            if ((results == null) || results.isEmpty()) {
                // Fall back to the OneMap postal code lookup
                lookupPostalCode(context, pc);
            } else {
                Address addr = results.get(0);
                // Coordinates are passed on as decimal strings, the form fetchClinicsAtLocation
                // and the query take.
                fetchClinicsAtLocation(String.valueOf(addr.getLatitude()), String.valueOf(addr.getLongitude()));
            }
        } catch (IOException e) {
            e.printStackTrace();
            lookupPostalCode(context, pc);
        }
    }

    /**
     * The default coordinate, used until loadCurrentLocation finds a fix. loadCurrentLocation
     * writes it again when the tracker reports 0,0 or location is unavailable.
     */
    LatLng userLatLng = new LatLng(1.298427, 103.782592);

    /**
     * Raw tracker readings from the last loadCurrentLocation call, kept only to test for 0,0 and
     * build userLatLng.
     */
    private double currentLat, currentLng;

    /**
     * Starts the position-based search. userLatLng is refreshed from the tracker before the token
     * request, so fetchNearbyClinics queries around the position read in this call.
     */
    @SuppressLint("SetTextI18n")
    public void loadNearbyClinics() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        loadCurrentLocation();

        final MediHubApiService apiInterface = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), this.regTo, token -> fetchNearbyClinics(apiInterface, token));
    }

    /**
     * Runs the nearby query for a geocoded postal code, passing the coordinate strings unchanged.
     * It shows the dialog again, which matters after lookupPostalCode has already dismissed it.
     */
    @SuppressLint("SetTextI18n")
    public void fetchClinicsAtLocation(String latitude, String longitude) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        final MediHubApiService apiInterface = ApiClients.getEclaimClient().create(MediHubApiService.class);
        AppUtils.fetchMobToken(getContext(), this.regTo, token -> fetchClinicsByLocation(apiInterface, latitude, longitude, token));
    }

    /**
     * A second way to turn a postal code into coordinates, through its own Retrofit instance with
     * a Gson converter and a different base URL. The two "Y" flags are passed as the service
     * method defines them. The first result's LATITUDE and LONGITUDE feed fetchClinicsAtLocation.
     * No result, a non-2xx reply or a failed call clears nearbyClinics and shows the location
     * error.
     */
    public void lookupPostalCode(Context context, String pc){

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApiClients.serverUrl("https://developers.onemap.sg/"));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit adapter = retrofitBuilder.build();
        MediHubApiService apiInterface = adapter.create(MediHubApiService.class);
        Call<SgPostalCodeReturnObj> call = apiInterface.searchPostalCode(pc, "Y", "Y");
        call.enqueue(new Callback<SgPostalCodeReturnObj>() {
            @Override
            public void onResponse(Call<SgPostalCodeReturnObj> call, Response<SgPostalCodeReturnObj> response) {
                // Dismissed first on every response. A successful lookup reopens it through
                // fetchClinicsAtLocation.
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    SgPostalCodeReturnObj obj = response.body();
                    List<SgPostalCodeReturnObj.Result> results = obj.getResults();
                    if (results != null && results.size() > 0) {
                        SgPostalCodeReturnObj.Result result = results.get(0);

                        fetchClinicsAtLocation(result.getLATITUDE(), result.getLONGITUDE());
                    }
                    else {
                        nearbyClinics = null;
                        AppUtils.showErrorDialog(getContext(), "Error", "Error getting location! Please try again later", languageObj.getCustomTranslation().getOk(), null);
                        showNearbyList();
                    }
                }
                else {
                    nearbyClinics = null;
                    AppUtils.showErrorDialog(getContext(), "Error", "Error getting location! Please try again later", languageObj.getCustomTranslation().getOk(), null);
                    showNearbyList();
                }
            }

            @Override
            public void onFailure(Call<SgPostalCodeReturnObj> call, Throwable t) {
                nearbyClinics = null;
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error getting location! Please try again later", languageObj.getCustomTranslation().getOk(), null);
                showNearbyList();
            }
        });

    }

    /**
     * Creates a new LocationTracker on each call and copies its position into userLatLng. A
     * reading of exactly 0,0 is treated as no fix. When location is unavailable, the settings
     * dialog is shown but the caller goes on with the default coordinate without waiting for the
     * user.
     */
    public void loadCurrentLocation() {

        locationHelper = new LocationTracker(getActivity());

        if (locationHelper.isLocationAvailable()) {

            currentLat = locationHelper.getLatitude();
            currentLng = locationHelper.getLongitude();
            if (currentLat == 0 && currentLng == 0) {
                userLatLng = new LatLng(1.298427, 103.782592);

            }
            else {
                userLatLng = new LatLng(currentLat, currentLng);

            }
        }
        else {
            locationHelper.showLocationSettingsDialog();
            userLatLng = new LatLng(1.298427, 103.782592);
        }
    }

    /**
     * Makes the All tab current. It sets listMode, builds a fresh AllMapAdapter, colors the tabs
     * and attaches the adapter to rv_all. With a theme, the primary color paints the active tab's
     * background and the other tab's text, and the secondary color does the reverse. Each color is
     * skipped when null or empty, leaving the earlier color. Without a theme, fixed resource
     * colors are used.
     */
    public void showAllTab() {
        listMode = "All";
        if (themeObj != null) {
            allAdapter = new AllMapAdapter(getContext(), themeObj);
            if (themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty()) {
                tab_all.setBackgroundColor(Color.parseColor(themeObj.getPrimaryColor()));
                tab_nearby.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
            }
            if (themeObj.getSecondaryColor() != null && !themeObj.getSecondaryColor().isEmpty()) {
                tab_nearby.setBackgroundColor(Color.parseColor(themeObj.getSecondaryColor()));
                tab_all.setTextColor(Color.parseColor(themeObj.getSecondaryColor()));
            }
        }
        else {
            allAdapter = new AllMapAdapter(getContext(), themeObj);
            tab_all.setBackgroundResource(R.color.lf_payment_option2);
            tab_nearby.setBackgroundResource(R.color.lf_color_2);
            tab_all.setTextColor(getResources().getColor(R.color.colorWhite));
            tab_nearby.setTextColor(getResources().getColor(R.color.black_transparent));
        }
        // The list sits inside scrollView with its own nested scrolling turned off. A new layout
        // manager is set each time because the adapter is new too.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_all.setLayoutManager(linearLayoutManager);
        rv_all.setNestedScrollingEnabled(false);
        rv_all.setHasFixedSize(true);
        rv_all.setAdapter(allAdapter);
        rl_list_all.setVisibility(View.VISIBLE);
        rl_list_nearby.setVisibility(View.GONE);
    }

    /**
     * Mirror of showAllTab for the Nearby tab: the same color rules with the roles of the two tabs
     * swapped, and a fresh NearByAdapter attached to rv_nearby.
     */
    public void showNearbyTab() {
        listMode = "Nearby";
        if (themeObj != null) {
            nearByAdapter = new NearByAdapter(getContext(), themeObj);
            if (themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty()) {
                tab_nearby.setBackgroundColor(Color.parseColor(themeObj.getPrimaryColor()));
                tab_all.setTextColor(Color.parseColor(themeObj.getPrimaryColor()));
            }
            if (themeObj.getSecondaryColor() != null && !themeObj.getSecondaryColor().isEmpty()) {
                tab_all.setBackgroundColor(Color.parseColor(themeObj.getSecondaryColor()));
                tab_nearby.setTextColor(Color.parseColor(themeObj.getSecondaryColor()));
            }
        }
        else {
            nearByAdapter = new NearByAdapter(getContext(), themeObj);
            tab_all.setBackgroundResource(R.color.lf_color_2);
            tab_nearby.setBackgroundResource(R.color.lf_payment_option2);
            tab_all.setTextColor(getResources().getColor(R.color.black_transparent));
            tab_nearby.setTextColor(getResources().getColor(R.color.colorWhite));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_nearby.setLayoutManager(linearLayoutManager);
        rv_nearby.setNestedScrollingEnabled(false);
        rv_nearby.setHasFixedSize(true);
        rv_nearby.setAdapter(nearByAdapter);
        rl_list_all.setVisibility(View.GONE);
        rl_list_nearby.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here. Views are bound before loadLanguage writes to them. The theme is read
     * before applyTheme. The user fields and arguments are set before any load reads them.
     * Listeners are attached last. If the Realm query returns no MobileUser, regTo, companyId,
     * memberType and clinicTags keep their initial values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near_by, container, false);
        ButterKnife.bind(this, view);
        loadLanguage();

        // Registers this fragment in MainActivity's static currentFragment field.
        MainActivity.currentFragment = this;

        appContext = getContext();
        System.gc();

        final Display display = MainActivity.instance.getWindowManager().getDefaultDisplay();

        final Point size = new Point();

        display.getSize(size);

        // The back image and toolbar are looked up on the activity's own layout and made visible
        // for this screen.
        backImage = (ImageView) MainActivity.instance.findViewById(R.id.img_back);

        toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_nav_icon);
        MainActivity.instance.setupToolbar(toolbar, 0);
        toolbar.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);

        RealmDbHelper realmHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmHelper.getAllMembers());
        // Clears the stored "position" preference each time the view is created.
        PrefUtils.removePreference(getActivity(), "position");

        themeObj = realmHelper.getAppTheme();

        applyTheme();

        List<MobileUser> users = realmHelper.queryMobileUsers();
        // Each user overwrites the fields, so with several users the last one returned wins. The
        // clinic tag string is split on commas without trimming, so "GP, DENTAL" yields " DENTAL"
        // with a leading space.
        for (MobileUser user : users) {
            regTo = user.getRegTo();
            companyId = user.getCompanyID();
            memberType = user.getMembertype();
            clinicTags = new ArrayList<>(Arrays.asList(user.getClinicTag().split(",")));
        }

        Bundle data = getArguments();

        if (data != null) {

            if (data.getString(typeArgKey) != null) {
                clinicType = data.getString(typeArgKey);
            }
            if (data.getString(tabArgKey) != null) {
                listMode = data.getString(tabArgKey);
            }
            if (data.getString(fragmentArgKey) != null) {
                String fragmentName = data.getString(fragmentArgKey);
            }
            if (data.getString("searchText") != null) {
                String searchTextParam = data.getString("searchText");
                // The argument text is placed in the box at most once, and only when non-empty. It
                // reaches the first load because the load below copies the box into searchText.
                if (!searchTextApplied && searchTextParam != null && !searchTextParam.equals("")) {
                    edit_search_box.setText(searchTextParam);
                }

                searchTextApplied = true;
            }
        }

        // Runs after the arguments are read, so the title reflects the requested clinicType.
        updateTitle();

        // Uses the same routing as the search handlers. A non-All listMode opens the Nearby tab
        // and geocodes a 5 or 6 digit search. Otherwise the All tab runs the text search.
        if (!listMode.equals("All") && !listMode.equals("")) {
            showNearbyTab();
            if (AppUtils.isNetworkAvailable(appContext)) {
                searchText = edit_search_box.getText().toString();
                int postalCodeLength = searchText.length();
                boolean isSG = TextUtils.isDigitsOnly(searchText);
                if (!searchText.equals("") && isSG && (postalCodeLength >= 5 && postalCodeLength <= 6)) {
                    geocodeSearch(getContext(), searchText);
                }
                else {
                    loadNearbyClinics();
                }
            }
            else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }
        else {
            showAllTab();
            if (AppUtils.isNetworkAvailable(appContext)) {
                searchText = edit_search_box.getText().toString();
                loadAllClinics();
            }
            else {
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }

        onClick();

        return view;
    }

    /**
     * Dismisses a dialog that is still showing so it does not stay on screen after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs when the detail fragment is popped and this one is shown again. The toolbar and back
     * image belong to the activity, so they are made visible and reset here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            toolbar.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_nav_icon));
            MainActivity.instance.setupToolbar(toolbar, 0);
        }
    }

    /**
     * Returns the outer ScrollView to the top each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }
}
