/*
 * Lists the patient's past consultations one page at a time. onCreateView loads translations,
 * prepares the activity's shared header and bottom navigation, and calls loadHistory for
 * currentPage. loadHistory posts the patient id from the stored "da_m_get" preference, with page
 * and size in the request path. It parses the JSON reply by hand into DAGetConsultHistoryListItem
 * objects and hands them to a new DAConsultHistoryAdapter. The previous and next labels move
 * currentPage by one and call loadHistory again, so paging state lives in currentPage, pageSize
 * and totalPages.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.cyvevia.medihub.Data.DAConsultHistoryAdapter;
import com.cyvevia.medihub.Model.DA.DAGetConsultHistoryListItem;
import com.cyvevia.medihub.Model.DA.DAGetConsultHistoryListObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.Document;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DAHistoryFragment extends Fragment {


    private MainActivity mainActivity;
    private View backButton;
    private BottomNavigationView bottomNav;

    @BindView(R.id.tv_default_text)
    TextView tv_default_text;

    @BindView(R.id.tv_previous)
    TextView tv_previous;

    @BindView(R.id.tv_next)
    TextView tv_next;

    @BindView(R.id.rv_da_history)
    RecyclerView rv_da_history;

    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Replaced by a new adapter on each successful page load, always built over the shared
     * consultItems list.
     */
    DAConsultHistoryAdapter adapter;
    ProgressDialog progressDialog;

    private LanguageRetunObj languageObj;

    /**
     * Reused for every page: loadHistory clears it when a request starts and refills it from the
     * response, so it holds only the latest page.
     */
    private ArrayList<DAGetConsultHistoryListItem> consultItems = new ArrayList<>();

    /**
     * Page numbers start at 1 and change only through the previous/next listeners; totalPages
     * stays null until the first successful response.
     */
    Integer currentPage = 1;
    Integer pageSize = 15;
    Integer totalPages;


    private void loadLanguage() {
        int langRes = com.cyvevia.medihub.Utils.PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")
                ? R.raw.lang_cn
                : R.raw.lang_en;
        String json = StreamUtils.readString(getResources().openRawResource(langRes));
        languageObj = new Gson().fromJson(json, LanguageRetunObj.class);
    }

    public DAHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Clears consultItems, shows the progress dialog and sends one request for page; the list and
     * paging labels are updated only inside the callback.
     */
    private void loadHistory(int page) {
        consultItems.clear();
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // retrofit api call
        String patientId;
        // The stored value is a DAGetPatientReturnObj as JSON; when nothing is stored, the request
        // is still sent with an empty patient id.
        String existingPatient = AppUtils.getPreference(getContext(), "da_m_get");
        if (existingPatient != null && !existingPatient.equals("")) {
            DAGetPatientReturnObj getObj = new Gson().fromJson(existingPatient, DAGetPatientReturnObj.class);
            patientId = getObj.getPatientId();
        } else {
            patientId = "";
        }

        // Paging travels in the path carried by the request body, e.g. page 2 gives
        // "/consult/getConsultHistory?page=2&size=15".
        String url = "/consult/getConsultHistory?page=" + page + "&size=" + pageSize;
        DAGetConsultHistoryListObj.Params params = new DAGetConsultHistoryListObj.Params(patientId, "MEDIHUB");
        DAGetConsultHistoryListObj obj = new DAGetConsultHistoryListObj(params, true, url);

        MediHubApiService calls = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        Call<String> call = calls.getConsultHistoryList(obj);

        call.enqueue(new Callback<String>() {
            // A network failure shows a plain "Error" dialog; an empty body or HTTP error status
            // shows "Connection Error".
            @Override
            public void onFailure(Call<String> call1, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), null);

            }

            @Override
            public void onResponse(Call<String> call2, Response<String> response1) {
                if (response1.isSuccessful()) {
                    progressDialog.dismiss();
                    String json = response1.body();
                    if (json != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(json);

                            JSONArray jsonArray = jsonObject.getJSONArray("documents");

                            // tv_default_text is shown only when the reported total is 0 and
                            // hidden otherwise.
                            if (jsonObject.getInt("total") > 0) {
                                tv_default_text.setVisibility(View.GONE);
                            } else {
                                tv_default_text.setVisibility(View.VISIBLE);
                            }

                            int total = jsonObject.getInt("total");
                            // Rounds up to whole pages: total 31 gives 31/15 = 2.07, so totalPages
                            // is 3, and total 0 gives 0.
                            totalPages = (int) Math.ceil((total * 1.00f) / pageSize);

                            // Previous and next are updated only when there are more results than
                            // fit on one page. Previous shows on any page except 1, and next on
                            // any page before the last, so with total 31 page 3 shows only
                            // previous.
                            if (jsonObject.getInt("total") > pageSize) {
                                // has pagination

                                if (page != 1) {
                                    tv_previous.setVisibility(View.VISIBLE);
                                } else {
                                    tv_previous.setVisibility(View.GONE);
                                }

                                if (page != totalPages && totalPages > 0) {
                                    tv_next.setVisibility(View.VISIBLE);
                                } else {
                                    tv_next.setVisibility(View.GONE);
                                }
                            }

                            // Listeners are reattached on every response; each click moves
                            // currentPage by one and reloads, and the visibility rules above keep
                            // the reachable pages within 1 to totalPages.
                            tv_previous.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    currentPage--;
                                    loadHistory(currentPage);
                                }
                            });

                            tv_next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    currentPage++;
                                    loadHistory(currentPage);
                                }
                            });

                            // documentSummary with its document array, consultStatus, consultTime
                            // and consultId are read as required keys. A missing one throws
                            // JSONException, which the catch below only logs, so items parsed so
                            // far stay in consultItems but no new adapter is attached.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                DAGetConsultHistoryListItem item = new DAGetConsultHistoryListItem();

                                JSONObject documentSummaryObj = obj.getJSONObject("documentSummary");
                                JSONArray documentArray = documentSummaryObj.getJSONArray("document");

                                ArrayList<Document> docs = new ArrayList<>();
                                for (int k = 0; k < documentArray.length(); k++) {
                                    JSONObject docJsonObject = documentArray.getJSONObject(k);
                                    Document doc = new Document();
                                    doc.setDocCount(docJsonObject.getInt("docCount"));
                                    doc.setDocName(docJsonObject.getString("docName"));
                                    docs.add(doc);
                                }

                                item.setDocumentSummary(
                                        new DAGetConsultHistoryListItem.DocumentSummary(
                                                docs,
                                                documentSummaryObj.getBoolean("isBuyMedication")
                                        )
                                );

                                // isNull is true for both a JSON null and a missing key, so either
                                // one leaves the item's provider details unset.
                                if (!obj.isNull("providerDetails")) {
                                    JSONObject providerDetailsObj = obj.getJSONObject("providerDetails");

                                    String name = providerDetailsObj.getString("name");
                                    String type = providerDetailsObj.getString("type");
                                    String clinic = providerDetailsObj.getString("clinic");

                                    item.setProviderDetails(
                                            new DAGetConsultHistoryListItem.ProviderDetails(
                                                    name,
                                                    type,
                                                    clinic
                                            )
                                    );
                                }

                                item.setConsultStatus(obj.getString("consultStatus"));
                                item.setConsultTime(obj.getString("consultTime"));
                                item.setConsultId(obj.getString("consultId"));
                                if (obj.get("additionalInfo") != null) {
                                    item.setAdditionalInfo(obj.getString("additionalInfo"));
                                }


                                consultItems.add(item);

                            }

                            // setup adapter
                            adapter = new DAConsultHistoryAdapter(getActivity(), DAHistoryFragment.this, consultItems);
                            adapter.notifyDataSetChanged();

                            // Nested scrolling is off because the list sits inside scrollView,
                            // which does the scrolling; the reset to 0,0 below starts each new
                            // page at its first row.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                            rv_da_history.setLayoutManager(layoutManager);
                            rv_da_history.setNestedScrollingEnabled(false);
                            rv_da_history.setHasFixedSize(true);
                            rv_da_history.setAdapter(adapter);

                            scrollView.scrollTo(0, 0);

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);

                    }


                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);

                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_da_history, container, false);
        ButterKnife.bind(this, v);
        // Makes the activity window pan instead of resize when the soft keyboard opens; the mode
        // stays set on the window after this screen is left.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;
        loadLanguage();
        androidx.appcompat.widget.Toolbar mToolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        // Must run after backButton and bottomNav are looked up above, otherwise the helpers see
        // null and change nothing.
        showHistoryNav();

        // currentPage is 1 on a new instance but keeps its last value when the view is recreated
        // for the same instance.
        loadHistory(currentPage);

        return v;
    }

    /**
     * Showing also marks bottom-navigation item index 2 as checked, while hiding only changes
     * visibility; both do nothing before onCreateView sets mainActivity.
     */
    void setBottomNavVisible(boolean visible) {
        if (mainActivity != null) {
            if (visible) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                    bottomNav.getMenu().getItem(2).setChecked(true);
                }
            } else {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the header in its logo state without a back arrow, then shows the bottom navigation.
     */
    void showHistoryNav() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
        setBottomNavVisible(true);
    }

    /**
     * A progress dialog still showing when the view goes is dismissed; loadHistory reuses the same
     * object if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The hidden state is mirrored onto the bottom navigation; onResume repeats the show because
     * this callback does not run on first display.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            setBottomNavVisible(false);
        } else {
            setBottomNavVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setBottomNavVisible(true);
    }

}
