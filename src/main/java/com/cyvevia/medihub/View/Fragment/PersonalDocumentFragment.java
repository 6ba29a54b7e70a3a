/*
 * Shows the stored user's registration details and a list of their documents, and opens a tapped
 * document from a saved file or through another app. onCreateView binds the views, loads the
 * language strings and reads the user, theme and patient records from the local database into
 * fields. onViewCreated then writes those fields into the header text. Each onResume calls
 * fetchDocuments, which gets a token and hands it to requestDocuments; the reply is parsed into
 * documentItems, and setupDocumentList displays it. The parser, the adapter and the tap handler
 * all share documentItems, so a row position maps directly to a list index.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Data.DocumentAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.DocumentListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.RecyclerItemClickListener;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import androidx.appcompat.content.res.AppCompatResources;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class PersonalDocumentFragment extends androidx.fragment.app.Fragment {

    @BindView(R.id.ln_documents)
    LinearLayout ln_documents;
    /**
     * toolbar and backButton are not bound by ButterKnife; they belong to the host activity, are
     * looked up in onCreateView and stay null if that lookup throws.
     */
    Toolbar toolbar;
    View backButton;
    @BindView(R.id.tv_registered_to)
    TextView tv_registered_to;
    @BindView(R.id.tv_registered_name)
    TextView tv_registered_name;
    @BindView(R.id.tv_nric)
    TextView tv_nric;
    @BindView(R.id.tv_bank_acc)
    TextView tv_bank_acc;
    @BindView(R.id.tv_registered_on)
    TextView tv_registered_on;
    @BindView(R.id.tv_documents)
    TextView tv_documents;
    @BindView(R.id.rv_document)
    RecyclerView rv_document;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_header1)
    TextView tv_header1;
    @BindView(R.id.tv_header2)
    TextView tv_header2;
    @BindView(R.id.cl_header_icon)
    ImageView cl_header_icon;

    @BindView(R.id.ln_copyright)
    LinearLayout ln_copyright;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    AppThemeObj themeObj;

    DocumentAdapter adapter;
    /**
     * Kept so that setupDocumentList can remove the previous listener before it adds a new one.
     */
    RecyclerView.OnItemTouchListener itemTouchListener;
    /**
     * Filled by requestDocuments and passed by reference to the adapter; it is cleared and
     * refilled on each successful reply.
     */
    List<DocumentListItem> documentItems = new ArrayList<DocumentListItem>();
    /**
     * Created once by fetchDocuments and reused on later resumes; every reply path and
     * onDestroyView dismiss it.
     */
    ProgressDialog progressDialog;
    /**
     * selectedDocId holds the full document string from the server, which is used as a URL;
     * selectedName is its last path segment and the file name looked for on disk.
     */
    String selectedDocId, selectedName;

    String languageCode, langJson;
    int langResId;
    private LanguageRetunObj languageObj;
    /**
     * Preference key that the back button sets to the string "false" before it returns to
     * HomeFragment.
     */
    String dialogPrefKey = "dialog";

    /**
     * These start empty so that, when the database holds no mobile user, onViewCreated skips the
     * last-login text and the labels show blank values.
     */
    private String regTo = "";
    private String companyId = "";
    private String memberType = "";
    private String userName="";
    private String nric="";
    private String bankAcc="";
    private String lastLoginTime="";

    private ArrayList<MemberList> memberList = new ArrayList<>();
    private Patient patient = new Patient();

    /**
     * Must run after ButterKnife.bind, because it writes to bound views, and before
     * showBackAndTitle and onResume, which read languageObj.
     */
    private void setupLanguage() {
        // The codes SCN, TCN, MAY and TA each select their own raw JSON file; any other stored
        // code falls back to English.
        languageCode = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languageCode.equals("SCN")) {
            langResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            langResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            langResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            langResId = R.raw.lang_ta;
        } else {
            langResId = R.raw.lang_en;
        }

        // The whole raw file is read into one string and mapped by Gson onto LanguageRetunObj,
        // whose getters supply every translated label set below.
        langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        languageObj = new Gson().fromJson(langJson, LanguageRetunObj.class);

        tvError.setText(languageObj.getAlerts().getNorecordDocument());

        ((MainActivity) getActivity()).setTitleText(languageObj.getSidemenu().getPersonalInfoDocuments());

        ln_copyright.setVisibility(View.VISIBLE);
        txt_copyright.setText(languageObj.getFooter().getCopyright());


        tv_registered_to.setText(languageObj.getDocumentsPage().getRegisteredTo());
        tv_documents.setText(languageObj.getDocumentsPage().getTitle());

        // Typefaces are applied only while the fragment is attached, because getContext returns
        // null otherwise.
        Context context = getContext();
        if (context != null) {
            tv_header1.setTypeface(AppUtils.loadAktivMedium(context));
            tv_header2.setTypeface(AppUtils.loadAktivMedium(context));
            tv_registered_to.setTypeface(AppUtils.loadAktivBold(context));
            tv_registered_name.setTypeface(AppUtils.loadAktivBold(context));
            tv_nric.setTypeface(AppUtils.loadAktivRegular(context));
            tv_bank_acc.setTypeface(AppUtils.loadAktivRegular(context));
            tv_registered_on.setTypeface(AppUtils.loadAktivRegular(context));
            tv_documents.setTypeface(AppUtils.loadAktivBold(context));
            tvError.setTypeface(AppUtils.loadAktivRegular(context));
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * The authority string must match a FileProvider declared in the app manifest, or
     * getUriForFile throws IllegalArgumentException. The read-grant flag lets the chosen viewer
     * app open the content URI without storage permission of its own.
     */
    private void openPdf(File file) {
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.cyvevia.medihub.provider", file);


        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(uri, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(pdfIntent);
    }

    /**
     * Builds a fresh adapter over documentItems on each call. Because this runs after every
     * successful fetch, the old touch listener is removed first; without that, each refresh would
     * add another listener, and a single tap would open the document several times.
     */
    private void setupDocumentList() {
        adapter = new DocumentAdapter(getActivity(), documentItems, themeObj);
        LinearLayoutManager layoutManagerThird = new LinearLayoutManager(getActivity());
        rv_document.setLayoutManager(layoutManagerThird);
        rv_document.setNestedScrollingEnabled(false);
        rv_document.setHasFixedSize(true);
        rv_document.setAdapter(adapter);

        if (itemTouchListener != null) {
            rv_document.removeOnItemTouchListener(itemTouchListener);
        }
        itemTouchListener = new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position is a row index into the same list the adapter displays, so it
                        // indexes documentItems directly.
                        DocumentListItem listItem = documentItems.get(position);
                        selectedDocId = listItem.getDocumentId();
                        selectedName = listItem.getName();
                        // The default location is the public Downloads folder, under the
                        // document's own name.
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), selectedName);
                        // Android 10 and above use the app-specific downloads folder
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File dir = getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                            // The MEDIHUB subfolder is created if it is absent; mkdirs returns
                            // false when it already exists, and that result is ignored.
                            File folder = new File(dir.getAbsolutePath() + "/MEDIHUB");
                            folder.mkdirs();
                            file = new File(folder, selectedName);
                        }
                        // A file already on disk is opened locally with no network call; the
                        // server URL is used only when the file is missing.
                        if (file.exists()) {
                            openPdf(file);
                        } else {
                            if (AppUtils.isNetworkAvailable(getContext())) {
                                // The check ignores case and matches ".pdf" anywhere in the name,
                                // not only at the end. Other documents go straight to whichever
                                // app handles their URL.
                                if (selectedName.toLowerCase().contains(".pdf")) {
                                    // From API 23 this WebView is never added to a layout. It only
                                    // drives the load so the download listener can catch the file.
                                    // Below that, the viewer page is shown in a dialog.
                                    WebView webView = new WebView(getContext());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        webView.loadUrl(selectedDocId);
                                    } else {
                                        // Uri.encode keeps the slashes, colons and ampersands of
                                        // the document URL from breaking the outer query string.
                                        webView.loadUrl("http://docs.google.com/viewerng/viewer?url=" + Uri.encode(selectedDocId));
                                        new androidx.appcompat.app.AlertDialog.Builder(getActivity()).setView(webView).show();
                                    }

                                    // WebView loads asynchronously on the main thread, so this
                                    // listener is in place before any download response arrives.
                                    // When the load turns out to be a download, only its URL is
                                    // passed on.
                                    webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
                                        openDownloadUrl(url, userAgent, contentDisposition, mimetype, contentLength);

                                    });
                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(selectedDocId));
                                    startActivity(i);
                                }
                            } else {
                                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Lets the system choose an external app to open the download URL.
                    private void openDownloadUrl(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }

                });
        rv_document.addOnItemTouchListener(itemTouchListener);
    }

    /*
     *
     * Api for Fetch Document List
     * */
    private void requestDocuments(final MediHubApiService apiService, String pojoItem) {
        // Fixed key sent with every document request.
        String randomKey = "Clientco";
        // The token p from fetchMobToken is the first argument; regTo, companyId and memberType
        // come from the stored user read in onCreateView.
        apiService.getOnlineDoctors(pojoItem, regTo, companyId, memberType, randomKey).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure only the no-record text is shown; documentItems is not cleared, so
                // any rows from an earlier fetch stay in the list.
                progressDialog.dismiss();
                tvError.setVisibility(View.VISIBLE);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();

                    String response_string = response.body();
                    if (response_string != null) {
                        // A body that contains "MAI_ERR" is an error reply. The text after the
                        // first colon becomes the dialog message, so "MAI_ERR:No access" shows "No
                        // access"; with no colon the fallback text is used.
                        if (response_string.contains("MAI_ERR")) {
                            String[] sp_msg = response_string.split(":");
                            String msg = "Something Wrong!!";
                            if (sp_msg.length > 1 && sp_msg[1] != null) {
                                msg = sp_msg[1];
                            }
                            AppUtils.showErrorDialog(getActivity(),
                                    "Error", msg, languageObj.getCustomTranslation().getOk(), null);
                            tvError.setVisibility(View.VISIBLE);
                        } else {
                            // Clearing first keeps repeated resumes from appending duplicate rows.
                            if (documentItems.size() > 0) {
                                documentItems.clear();
                            }
                            // Document URLs are grouped by "$$" and separated by "::"
                            String[] split = response_string.split(Pattern.quote("$$"));
                            // Pattern.quote is needed because split takes a regex, in which "$" is
                            // an end anchor. A body with no "$$" yields no rows, even if it holds
                            // a single URL. Example: "a/b/x.pdf::a/b/y.pdf$$c/z.pdf" gives three
                            // rows named x.pdf, y.pdf and z.pdf, each keeping its full string as
                            // the document id.
                            if (response_string.contains("$$") && split.length > 0) {
                                for (String infoString : split) {
                                    // Empty pieces come from leading, doubled or trailing
                                    // separators and are skipped.
                                    if (!infoString.equals("")) {
                                        String[] str = infoString.split("::");
                                        for (String doc : str) {
                                            if (!doc.equals("")) {
                                                String[] item = doc.split("/");
                                                // The name is the text after the last "/"; a piece
                                                // with no slash uses the whole piece as its name.
                                                String name = item[item.length - 1];
                                                DocumentListItem listItem = new DocumentListItem(name, doc);
                                                documentItems.add(listItem);
                                            }
                                        }
                                    }
                                }
                                // setupDocumentList runs only when at least one row was parsed;
                                // otherwise the no-record text shows.
                                if (documentItems.size() > 0) {
                                    tvError.setVisibility(View.GONE);
                                    setupDocumentList();
                                } else {
                                    tvError.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tvError.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        tvError.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A reply with a non-2xx status is handled like an empty list.
                    progressDialog.dismiss();
                    tvError.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Each theme colour is applied only when it is set and non-empty. Color.parseColor accepts
     * forms such as "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on strings it
     * cannot read.
     */
    private void applyTheme() {
        if (themeObj != null) {
            if (themeObj.getPrimaryColor() != null && !themeObj.getPrimaryColor().isEmpty()) {
                Drawable unwrappedDrawable = AppCompatResources.getDrawable(getActivity().getApplicationContext(), R.drawable.ic_nav_icon);
                Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                DrawableCompat.setTint(wrappedDrawable, Color.parseColor(themeObj.getPrimaryColor()));

                toolbar.setNavigationIcon(wrappedDrawable);

                MainActivity.instance.setupToolbar(toolbar, 0);
            }
            if (themeObj.getFooterBG() != null && !themeObj.getFooterBG().isEmpty()) {
                ln_copyright.setBackgroundColor(Color.parseColor(themeObj.getFooterBG()));
            }
            if (themeObj.getFooterTxt() != null && !themeObj.getFooterTxt().isEmpty()) {
                txt_copyright.setTextColor(Color.parseColor(themeObj.getFooterTxt()));
            }
        }
    }

    /**
     * Back replaces the content of R.id.frame with a new HomeFragment, without adding to the back
     * stack, after storing the string "false" under dialogPrefKey.
     */
    private void onClick() {

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeFragment fragment2 = new HomeFragment();
                PrefUtils.putString(getActivity().getApplicationContext(), dialogPrefKey, "" + false);
                androidx.fragment.app.FragmentTransaction fragmentTransaction =
                        getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragment2);
                fragmentTransaction.commit();
            }

        });
    }

    /**
     * The progress dialog shows before the token request. requestDocuments runs only once
     * fetchMobToken calls back with a token, and both of its result callbacks dismiss the dialog.
     */
    public void fetchDocuments() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        MediHubApiService apiService = ApiClients.getClient().create(MediHubApiService.class);

        AppUtils.fetchMobToken(getContext(), regTo, p -> {
            requestDocuments(apiService, p);
        });
    }

    /**
     * Does nothing while the fragment is detached; otherwise it shows the activity's back button
     * and sets the title from languageObj.
     */
    void showBackAndTitle() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            backButton.setVisibility(View.VISIBLE);
            String nav_title = languageObj.getSidemenu().getPersonalInfoDocuments();
            activity.setTitleText(nav_title);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personalinfo_document, container, false);
        ButterKnife.bind(this, v);
        // Registered as the activity's current fragment as soon as its view exists.
        MainActivity.currentFragment = this;
        setupLanguage();

        // The lookups go through the static MainActivity.instance; any exception is printed and
        // the fragment carries on with toolbar and backButton left as they were.
        try {
            toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
            backButton = MainActivity.instance.findViewById(R.id.img_back);
            showBackAndTitle();


        } catch (Exception e) {
            e.printStackTrace();
        }

        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // addAll appends, so each view creation adds the database members to any already in the
        // list.
        memberList.addAll(realmDbHelper.getAllMembers());
        PrefUtils.removePreference(getActivity(), "position");

        // Fetching Theme Data
        themeObj = realmDbHelper.getAppTheme();

        // Fetching User Data
        for (MobileUser item : realmDbHelper.queryMobileUsers()) {
            // If several mobile users are stored, the last one returned wins; with none, these
            // fields keep their empty defaults.
            regTo = item.getRegTo();
            companyId = item.getCompanyID();
            memberType = item.getMembertype();
            userName = item.getName();
            nric = item.getNric();
            lastLoginTime = item.getRtime();
        }

        // The patient is looked up by regTo; bankAcc keeps its empty default when the stored value
        // is null.
        patient = realmDbHelper.getPatientByMemberId(regTo);
        if (patient.getBankAcc() != null) {
            bankAcc = patient.getBankAcc();
        }
        // Both calls depend on the toolbar and backButton found above.
        onClick();
        applyTheme();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the view while a reply is still pending.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from a viewer app, so the list is fetched
        // again each time.
        if (AppUtils.isNetworkAvailable(getContext())) {
            fetchDocuments();
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // lastLoginTime is expected as three space-separated parts: a dd/MM/yyyy date, a time and
        // a suffix. The date is reformatted to the "EEE, d MMM yyyy" pattern, and the other two
        // parts are appended after "at".
        if (!lastLoginTime.equals("")) {
            String[] lastLoginTimeList = lastLoginTime.split(" ");
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            try {
                date1 = simpleDateFormat1.parse(lastLoginTimeList[0]);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("EEE, d MMM yyyy");
            String dateTimeStr = simpleDateFormat2.format(date1);
            tv_registered_on.setText("Last Login On: \n" + dateTimeStr + " at " + lastLoginTimeList[1] + " " + lastLoginTimeList[2]);
        }

        // These fields were set in onCreateView, which runs before this method.
        tv_registered_name.setText(userName);
        tv_nric.setText("NRIC/FIN/PP/Member ID: " + nric);
        tv_bank_acc.setText("Bank Account No.: " + bankAcc);
    }
}
