/*
 * Shows a patient's upcoming appointments one page at a time, with previous and next buttons.
 * onCreateView binds the views, loads the translation table and reads the stored patient record to
 * set patientId. onResume then calls loadAppointments for currentPage, so each return to the
 * screen fetches that page again. loadAppointments sends an asynchronous request, turns the reply
 * into DAUpAppointmentItem rows, installs a fresh adapter and decides from the reported total
 * which paging buttons show. The bottom navigation bar, found through MainActivity, is shown while
 * the fragment is visible and hidden when it is hidden.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.DAUpAppointmentAdapter;
import com.cyvevia.medihub.Model.DA.DAGetConsultHistoryListObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAUpAppointmentItem;
import com.cyvevia.medihub.Model.DA.DAUpAppointmentReturnObj;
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

import java.util.ArrayList;
import java.util.List;

public class DAUpAppointmentFragment extends Fragment {
    private MainActivity mainActivity;
    private View imgBack;
    private BottomNavigationView bottomNav;
    /**
     * Replaced by a new instance on every successful reply.
     */
    DAUpAppointmentAdapter adapter;
    @BindView(R.id.tv_history_title) TextView tv_history_title;
    @BindView(R.id.tv_history) TextView tv_history;
    @BindView(R.id.tv_default_text) TextView tv_default_text;
    @BindView(R.id.tv_previous) TextView tv_previous;
    @BindView(R.id.tv_next) TextView tv_next;
    @BindView(R.id.rv_da_history) RecyclerView rv_da_history;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    /**
     * Rows for the page on screen; the same list object is handed to each new adapter, and it is
     * emptied at the start of every load.
     */
    private List<DAUpAppointmentItem> appointmentItems = new ArrayList<>();
    /**
     * Must be loaded before any error dialog, because the dialogs take their OK label from it.
     */
    private LanguageRetunObj languageObj;
    /**
     * Created on the first load and reused for later pages; onDestroyView dismisses it if it is
     * still open.
     */
    ProgressDialog progressDialog ;
    /**
     * Page numbers start at 1; only the paging buttons change this value.
     */
    Integer currentPage = 1;
    Integer pageSize = 15;
    /**
     * Stays null until the first successful reply sets it.
     */
    Integer pageCount;
    /**
     * Stays "" when no patient record is stored, and that empty id is what the request then
     * carries.
     */
    String patientId = "";

    /**
     * Uses lang_cn when the stored language key is "CN" and lang_en otherwise, then parses that
     * JSON into languageObj; equals is called on the stored value, so it must not be null.
     */
    private void loadLanguage() {
        String LanguagePrefKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int rawId = R.raw.lang_en;
        if(LanguagePrefKey.equals("CN")) {
            rawId  = R.raw.lang_cn;
        }
        String languageString = StreamUtils.readStreamToString(getResources().openRawResource(rawId));
        Gson gson = new Gson();
        languageObj = gson.fromJson(languageString, LanguageRetunObj.class);
    }

    /**
     * Asks for page pageNo of pageSize appointments. The request carries patientId, which stays ""
     * until onCreateView finds a stored patient.
     */
    private void loadAppointments(int pageNo){
        // Emptied before the request so the reply's rows replace the previous page's rows instead
        // of being added to them.
        appointmentItems.clear();
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        DAGetConsultHistoryListObj.Params params = new DAGetConsultHistoryListObj.Params(patientId, "MEDIHUB");
        // Paging travels as query parameters inside the path string, e.g. page 2 gives
        // "/appointment/getUpcomingAppointments?page=2&size=15".
        DAGetConsultHistoryListObj getRequestObj = new DAGetConsultHistoryListObj(params, true, "/appointment/getUpcomingAppointments?page=" + pageNo + "&size=" + pageSize);
        ApiClients.getDaClient()
                .create(MediHubApiService.class)
                .getConsultHistoryList(getRequestObj)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        progressDialog.dismiss();
                        t.getMessage();
                        t.printStackTrace();
                        // On a transport failure the progress dialog is closed and a generic error
                        // dialog is shown.
                        AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), null);
                    }
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Only successful HTTP replies are parsed; any other reply gets the
                        // connection-error dialog in the else branch.
                        if (response.isSuccessful()) {
                            progressDialog.dismiss();
                            String resultString = response.body();
                            if (resultString != null) {
                                DAUpAppointmentReturnObj daQuestionListObj = new Gson().fromJson(resultString, DAUpAppointmentReturnObj.class);
                                // A null or empty list adds no rows, but the total below still
                                // decides whether the empty-state text shows.
                                if(daQuestionListObj.getAppointmentList() != null && daQuestionListObj.getAppointmentList().size() > 0) {
                                    for (int i = 0; i < daQuestionListObj.getAppointmentList().size(); i++) {
                                        DAUpAppointmentReturnObj.AppointmentList item = daQuestionListObj.getAppointmentList().get(i);
                                        DAUpAppointmentItem daHistoryItem = new DAUpAppointmentItem();
                                        daHistoryItem.setClinic(item.getClinic());
                                        daHistoryItem.setProviderInfo(item.getProviderInfo());
                                        daHistoryItem.setAppointmentDetails(item.getAppointmentDetails());
                                        daHistoryItem.setOpen(false);
                                        appointmentItems.add(daHistoryItem);
                                    }
                                }

                                // The placeholder text depends on the server's total, not on how
                                // many rows this page received.
                                if(daQuestionListObj.getTotal() > 0){
                                    tv_default_text.setVisibility(View.GONE);
                                }else{
                                    tv_default_text.setVisibility(View.VISIBLE);
                                }
                                int getCount = daQuestionListObj.getTotal();
                                // Number of pages, rounded up
                                pageCount =  (int) Math.ceil((double)getCount / (double) pageSize);
                                // Button visibility is only updated when there is more than one
                                // page; with a total of 15 or fewer, both buttons keep the
                                // visibility they already had.
                                if(getCount > pageSize){
                                    if (pageNo != 1){
                                        tv_previous.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        tv_previous.setVisibility(View.GONE);
                                    }
                                    // With 3 pages, page 3 hides next and pages 1 and 2 show it,
                                    // so the next button cannot step past pageCount.
                                    if(pageNo != pageCount && pageCount > 0){
                                        tv_next.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        tv_next.setVisibility(View.GONE);
                                    }
                                }
                                // Listeners are set again after every reply; each click moves
                                // currentPage by one and reloads, so the hidden buttons keep
                                // currentPage between 1 and pageCount.
                                tv_previous.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        currentPage = currentPage - 1;
                                        loadAppointments(currentPage);
                                    }
                                });
                                tv_next.setOnClickListener(new View.OnClickListener(){
                                    @Override
                                    public void onClick(View view) {
                                        currentPage = currentPage + 1;
                                        loadAppointments(currentPage);
                                    }
                                });
                                // Each reply gets a new adapter wrapping the shared
                                // appointmentItems and the current patientId.
                                adapter = new DAUpAppointmentAdapter(getActivity(), DAUpAppointmentFragment.this, appointmentItems, patientId);
                                adapter.notifyDataSetChanged();
                                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getActivity());
                                rv_da_history.setLayoutManager(gridLayoutManager);
                                rv_da_history.setNestedScrollingEnabled(false);
                                rv_da_history.setHasFixedSize(true);
                                rv_da_history.setAdapter(adapter);
                                // Jumps to the top so a newly loaded page starts at its first row.
                                scrollView.scrollTo(0,0);
                            }else {
                                // A successful reply with a null body is reported as a connection
                                // error; the progress dialog was already dismissed above.
                                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);
                            }
                        }else{
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), null);
                        }
                    }
                });
    }

    /**
     * Does nothing until onCreateView has set mainActivity; showing the bar also marks its second
     * menu item as checked.
     */
    void setBottomNavVisible(boolean isVisible) {
        if (mainActivity != null) {
            if (isVisible) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                    bottomNav.getMenu().getItem(1).setChecked(true);
                }
            } else {
                if (bottomNav != null) bottomNav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the activity to its logo state, hides the back arrow and shows the bottom bar.
     */
    void showHistoryView() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (imgBack != null) imgBack.setVisibility(View.GONE);
        }
        setBottomNavVisible(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_history, container, false);
        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        // Records this fragment in MainActivity's static currentFragment field.
        MainActivity.currentFragment = this;
        loadLanguage();

        // These views are found through the static MainActivity.instance, which must already be
        // set when this view is created.
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        imgBack = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        showHistoryView();
        // The patient record is stored as JSON under "da_m_get"; if it is missing or empty,
        // patientId stays "".
        String pm = AppUtils.getPreference(getContext(), "da_m_get");
        if(pm != null && !pm.equals("")){
            DAGetPatientReturnObj patientReturnObj = new Gson().fromJson(pm, DAGetPatientReturnObj.class);
            patientId = patientReturnObj.getPatientId();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes a dialog still showing when the view goes away, so it does not outlive the
        // fragment's view.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding or showing through a fragment transaction calls this method rather than onResume,
        // so the bottom bar is toggled here.
        if (hidden) {
            setBottomNavVisible(false);
        } else {
            setBottomNavVisible(true);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Fetches currentPage again on every resume, so the list is refreshed after coming back
        // from another screen.
        loadAppointments(currentPage);
        setBottomNavVisible(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These headings are fixed English text and do not come from the translation table.
        tv_history_title.setText("APPOINTMENTS");
        tv_history.setText("Your upcoming appointments");

    }
}
