/*
 * Shows a paged, searchable list of doctors for the patient whose record is stored under the
 * preference "da_m_get". onCreateView binds the views, loads footer text from a raw JSON language
 * file, reads the patient id and wires the listeners. onResume then calls loadDoctors with
 * currentPage and the search text. loadDoctors requests one page of pageSize doctors, rebuilds the
 * adapter, and uses the reported total to derive pageCount and to show or hide the previous and
 * next arrows. The arrows, the search arrow and the text watcher all go back through loadDoctors,
 * sharing currentPage, doctors and one reused progress dialog.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.DAPreferredProviderAdapter;
import com.cyvevia.medihub.Model.DA.DAGetDoctorsListObj;
import com.cyvevia.medihub.Model.DA.DAGetDoctorsListReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DAPreferredProvidedFragment  extends Fragment {

    @BindView(R.id.imgBackPP)
    ImageView imgBackPP;
    @BindView(R.id.imgClosePP)
    ImageView imgClosePP;
    @BindView(R.id.img_search_arrow)
    ImageView img_search_arrow;
    @BindView(R.id.progressbarPP)
    ProgressBar progressbarPP;
    @BindView(R.id.tv_preferred_provider)
    TextView tv_preferred_provider;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.img_search)
    ImageView img_search;
    @BindView(R.id.edit_search)
    TextView edit_search;

    @BindView(R.id.tv_default_text)
    TextView tv_default_text;
    @BindView(R.id.tv_previous)
    TextView tv_previous;
    @BindView(R.id.tv_next)
    TextView tv_next;


    @BindView(R.id.rv_provider)
    RecyclerView rv_provider;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;


    /**
     * Replaced by a new instance on every successful response rather than updated in place.
     */
    DAPreferredProviderAdapter adapter;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * Parsed in loadLanguage from onCreateView. The error dialogs in loadDoctors read its OK
     * label, so loadLanguage must run before any load; the first load happens in onResume, which
     * comes after onCreateView.
     */
    private LanguageRetunObj languageObj;

    private MainActivity mainActivity;
    /**
     * bottomNav and backButton are looked up on MainActivity.instance in onCreateView and may stay
     * null; each use checks for that.
     */
    private BottomNavigationView bottomNav;
    private View backButton;

    /**
     * When the preference is missing or empty, this stays empty and so does patientId; the request
     * is then sent with an empty patient id.
     */
    String patientJson = "";
    String patientId = "";
    /**
     * Created on the first load and reused for every later request.
     */
    ProgressDialog progressDialog;

    /**
     * Cleared at the start of each load, then pointed at the response's list when that list is
     * non-empty. An empty or missing list therefore leaves the screen with no rows.
     */
    private List<DAGetDoctorsListReturnObj.DoctorList> doctors = new ArrayList<>();
    /**
     * One-based page index shared by the arrows, the search arrow and the text watcher. The arrows
     * move it by exactly one, and a new search term starts again at page 1.
     */
    Integer currentPage = 1;
    /**
     * Items per request. It is also the divisor for pageCount and the total above which the arrows
     * can appear.
     */
    Integer pageSize = 15 ;
    /**
     * Null until the first successful response. Example: a total of 31 gives ceil(31 / 15.0) = 3,
     * and a total of 0 gives 0.
     */
    Integer pageCount;

    public DAPreferredProvidedFragment() {
        // Required empty public constructor
    }

    /////////////////////////////
    // Private Declared Method //
    /////////////////////////////
    private void loadLanguage() {
        // Any value other than "CN" falls back to the English file.
        String appLang = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        int languageID = R.raw.lang_en;

        if(appLang.equals("CN")){
            languageID = R.raw.lang_cn;
        }

        // The whole resource is read into a string and mapped onto LanguageRetunObj.
        InputStream inputStream = getResources().openRawResource(languageID);
        String jstring = StreamUtils.readStreamToString(inputStream);
        Gson gson = new Gson();

        languageObj = gson.fromJson(jstring, LanguageRetunObj.class);

        txt_copyright.setText(languageObj.getFooter().getCopyright());

        Context context = getContext();

        if (context != null){
            Typeface robotoRegularTypeface = AppUtils.loadAktivRegular(context);

            txt_copyright.setTypeface(robotoRegularTypeface);
            txt_powered_by.setTypeface(robotoRegularTypeface);
        }
    }

    /**
     * Loads the given page for query q and redraws the list. It is called from onResume, both
     * arrows, the search arrow and the text watcher.
     */
    private void loadDoctors(int page, String q) {
        // Emptied up front, so a response with no doctors gives the rebuilt adapter an empty list
        // instead of the previous page.
        doctors.clear();

        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }

        progressDialog.show();

        // The patient id plus two fixed values; only the path differs between pages and searches.
        DAGetDoctorsListObj.Params params = new DAGetDoctorsListObj.Params(patientId, "GP","MEDIHUB");
        String path = "";

        // An empty query ends the path with a bare "&q"; any other text is concatenated directly.
        // Example: page 2 with "card" gives /appointment/getDoctors?page=2&size=15&q=card.
        if(q.equals("")){
            path = "/appointment/getDoctors?page="+ page +"&size="+ pageSize +"&q";
        }else{
            path = "/appointment/getDoctors?page="+ page +"&size="+ pageSize +"&q="+ q;
        }

        DAGetDoctorsListObj getDoctorsListO = new DAGetDoctorsListObj(params, true, path);

        // The call returns at once; pagination, the arrows and the adapter are updated only inside
        // the callbacks.
        ApiClients.getIhpdaClient().create(MediHubApiService.class).getDoctorsList(getDoctorsListO).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    // The dialog is dismissed on every outcome: here, in the error branch below
                    // and in onFailure.
                    progressDialog.dismiss();

                    String responseJsonString = response.body();
                    if (responseJsonString != null) {
                        Gson gson = new Gson();
                        DAGetDoctorsListReturnObj daGetDoctorsListReturnObj = gson.fromJson(responseJsonString, DAGetDoctorsListReturnObj.class);
                        // A null or empty list keeps doctors as the list cleared above.
                        if (daGetDoctorsListReturnObj.getDoctorList() != null && daGetDoctorsListReturnObj.getDoctorList().size() > 0){
                            doctors = daGetDoctorsListReturnObj.getDoctorList();
                        }

                        // This is the only place that changes the placeholder's visibility, and it
                        // only hides it.
                        if(daGetDoctorsListReturnObj.getTotal() > 0){
                            tv_default_text.setVisibility(View.GONE);
                        }
                        int count = daGetDoctorsListReturnObj.getTotal();

                        float total = (float) count;



                        // Float division comes before ceil so that a partial last page still
                        // counts. Example: 31 / 15 = 2.07 rounds up to 3, while exactly 30 gives
                        // 2.
                        pageCount = (int) Math.ceil(total/pageSize);



                        // With pageSize or fewer doctors there is one page, and both arrows stay
                        // hidden. Example: a total of 31 on page 3 shows previous (page is not 1)
                        // and hides next (page equals pageCount).
                        if (count > pageSize){

                            if (page != 1){
                                tv_previous.setVisibility(View.VISIBLE);
                            }else{
                                tv_previous.setVisibility(View.GONE);
                            }

                            if (page != pageCount && pageCount > 0){
                                tv_next.setVisibility(View.VISIBLE);
                            }else{
                                tv_next.setVisibility(View.GONE);
                            }
                        }else {
                            tv_next.setVisibility(View.GONE);
                            tv_previous.setVisibility(View.GONE);
                        }

                        // The listeners are set again after each response and capture this call's
                        // q, so the arrows keep paging through the term that produced the current
                        // page. currentPage moves before the request is sent and is not rolled
                        // back if that request fails.
                        tv_previous.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                currentPage = currentPage - 1;
                                loadDoctors(currentPage, q);
                            }
                        });

                        tv_next.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                currentPage = currentPage + 1;
                                loadDoctors(currentPage, q);
                            }
                        });

                        // A fresh adapter and layout manager are created for each response;
                        // setAdapter below attaches them.
                        adapter = new DAPreferredProviderAdapter(getActivity(), doctors);
                        adapter.notifyDataSetChanged();
                        LinearLayoutManager lim = new LinearLayoutManager(getActivity());
                        rv_provider.setLayoutManager(lim);
                        // With nested scrolling off, the outer NestedScrollView does the
                        // scrolling. scrollTo(0,0) shows each new page from the top.
                        rv_provider.setNestedScrollingEnabled(false);
                        rv_provider.setHasFixedSize(true);

                        rv_provider.setAdapter(adapter);
                        scrollView.scrollTo(0,0);



                    } else {
                        // Reached when the response succeeds but has no body; the dialog was
                        // already dismissed above.
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);
                    }


                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Network and conversion failures end here with a generic message, after the stack
                // trace is printed.
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), null);
            }
        });
    }

    private void replaceFragment(Fragment fragment, Bundle bundle) {
        // getActivity() is used without a check, so this must run while the fragment is attached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        // The new fragment takes R.id.frame and this one is hidden. The transaction goes on the
        // back stack under this class's name, so Back reverses it.
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);

        transaction.addToBackStack(DAPreferredProvidedFragment.class.getName());
        transaction.commit();
    }

    /**
     * Back and close both go to DAGeneralPractitionerFragment. The search arrow reloads the current
     * page; every text change loads the first page of the new results.
     */
    private void onClick(){
        imgBackPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new DAGeneralPractitionerFragment(), null);

            }
        });

        imgClosePP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceFragment(new DAGeneralPractitionerFragment(), null);
            }
        });

        img_search_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadDoctors(currentPage, edit_search.getText().toString());
            }
        });

        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Sends a request on every edit, for the first page of the new results.
            @Override
            public void afterTextChanged(Editable editable) {
                currentPage = 1;
                loadDoctors(currentPage, edit_search.getText().toString());
            }
        });
    }

    // Manage Bottom Navbar & Back Button State

    void setBottomNavVisible(boolean b) {
        // Acts only when mainActivity and bottomNav are both set; otherwise the call does nothing.
        if (mainActivity != null) {
            if (b) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                    // Showing the bar also marks the menu item at index 1 as checked; hiding it
                    // leaves the selection alone.
                    bottomNav.getMenu().getItem(1).setChecked(true);
                }
            } else {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    void resetView() {
        if (mainActivity != null) {
            // Relies on mainActivity and backButton, which onCreateView looks up before calling
            // this.
            mainActivity.showLogoState();

            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }

        setBottomNavVisible(false);
        // The progress bar is tinted with lf_main_text through SRC_IN, which replaces its colour
        // while keeping its shape.
        progressbarPP.getProgressDrawable()
                .setColorFilter(getResources().getColor(R.color.lf_main_text) , android.graphics.PorterDuff.Mode.SRC_IN);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_da_preferred_provider, container, false);
        // Binding comes first, because loadLanguage and resetView below write to the bound views.
        ButterKnife.bind(this, view);


        // Pan instead of resize, so the keyboard moves the window rather than shrinking the
        // layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mainActivity = ((MainActivity) getActivity());

        MainActivity.currentFragment = this;
        loadLanguage();

        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        resetView();

        Gson gson = new Gson();

        // Only a non-null, non-empty value is parsed into DAGetPatientReturnObj.
        patientJson = AppUtils.getPreference(getContext(), "da_m_get");
        if (patientJson != null) {
            if (!patientJson.equals("")) {
                DAGetPatientReturnObj patientObj = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
                patientId = patientObj.getPatientId();
            }
        }
        // Listeners are wired once patientId is known; the first request itself waits for
        // onResume.
        onClick();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Otherwise a request still in flight would leave its dialog showing after the view is
        // gone.
        if (progressDialog != null){
            if (progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // While another fragment covers this one, the bottom bar is shown with item 1 checked;
        // when this fragment shows again, the bar is hidden.
        if (hidden) {
            setBottomNavVisible(true);
        } else {
            setBottomNavVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume reloads the current page with the current search text, so coming back to
        // the screen keeps the user's page and query.
        loadDoctors(currentPage, edit_search.getText().toString());



        setBottomNavVisible(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
