/*
 * Shows a member's consultation appointments as two lists, upcoming and previous, built from a
 * JSON record set passed in the fragment arguments. onCreateView binds the views and loads the
 * translation strings for the saved language. It then takes the account token and the member UUID
 * at the saved index in the locally stored member list, parses the records and sorts them by
 * status into the two lists that populateList renders. The adapter callbacks lead away from the
 * lists: reschedule replaces this screen with TeleDoctorsFragment and cancel opens
 * TeleConfirmDialog. Chat and details first query the appointment from the server, then add a
 * detail screen over this hidden one. A single progress dialog is shared by those queries; it is
 * hidden on pause and dismissed when the view is destroyed.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Data.ConsultationAdapter;
import com.cyvevia.medihub.Dialogs.TeleConfirmDialog;
import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.ConsultationHistoryData;
import com.cyvevia.medihub.Model.ConsultationHistoryItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CallInitializer;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.LoginActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsultationHistoryFragment extends Fragment {


    /**
     * Used as the tag when the cancel dialog is shown.
     */
    public static final String TAG = ConsultationHistoryFragment.class.getSimpleName();
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.txt_no_record)
    TextView txt_no_record;
    @BindView(R.id.txt_previous)
    TextView txt_previous;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.rv_previous_history)
    RecyclerView rv_previous_history;
    @BindView(R.id.ln_previous)
    LinearLayout ln_previous;
    @BindView(R.id.imgBackCLTH)
    ImageView imgBackCLTH;
    /**
     * Created on the first detail query and reused by later ones, so callers must not assume it is
     * non-null before then.
     */
    private ProgressDialog progressDialog;
    private String languageCode, languageJson;
    private LanguageRetunObj languageData;
    private TeleConfirmDialog teleConfirmDialog;
    /**
     * Filled from the Realm helper in onCreateView; the saved "position" preference indexes into
     * it.
     */
    private List<MemberList> memberList = new ArrayList<>();
    private List<ConsultationHistoryItem> historyItems = new ArrayList<>();
    /**
     * Records with status 0; every other status goes to previousItems.
     */
    private List<ConsultationHistoryItem> upcomingItems = new ArrayList<>();
    private List<ConsultationHistoryItem> previousItems = new ArrayList<>();
    /**
     * Cleared together with the two item lists before each sort.
     */
    private List<Date> dates = new ArrayList<>();
    /**
     * Start as empty strings and are set in onCreateView before any list callback can run.
     */
    private String accountToken = "", memberUUID = "";
    private String appointmentListJson = "";
    private String userData = "";
    /**
     * Must be a valid index into memberList, or memberList.get throws in onCreateView.
     */
    private int position;
    int languageResId;


    public ConsultationHistoryFragment() {
        // Required empty public constructor
    }


    /**
     * Runs at the end of onCreateView, after ButterKnife has bound imgBackCLTH; before that the
     * field is null.
     */
    private void setupListeners() {
        imgBackCLTH.setOnClickListener(this::onBackClicked);
    }

    /**
     * Maps the saved language code to a raw translation file and parses it into languageData,
     * which populateList and the error dialogs read later. Any code other than the four listed,
     * for example "FR", falls back to lang_en. equals is called on the stored value, so the
     * preference must hold a string.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getString(((getActivity()).getApplicationContext()), "LanguagePrefKey");

        if (languageCode.equals("SCN")) {
            languageResId = R.raw.lang_scn;
        } else if (languageCode.equals("TCN")) {
            languageResId = R.raw.lang_tcn;
        } else if (languageCode.equals("MAY")) {
            languageResId = R.raw.lang_may;
        } else if (languageCode.equals("TA")) {
            languageResId = R.raw.lang_ta;
        } else {
            languageResId = R.raw.lang_en;
        }

        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageResId));
        languageData = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }

    /**
     * Binds one list of records to one RecyclerView. type is "1" for upcoming and "2" for
     * previous, and the adapter receives it too. An empty list switches in the no-record text for
     * "1" and hides the list, and for other types also hides ln_previous.
     */
    private void populateList(List<ConsultationHistoryItem> items, String type, RecyclerView rv) {

        if (items.size() > 0) {
            // Only the previous section changes its container's visibility; for upcoming,
            // rv_history keeps whatever visibility the layout gives it.
            if (type.equals("2")) {
                rv.setVisibility(View.VISIBLE);
                ln_previous.setVisibility(View.VISIBLE);
            }
            // The callbacks index into items, the same list the adapter holds, so an adapter
            // position maps to the record shown in that row.
            ConsultationAdapter adapter = new ConsultationAdapter(getContext(), items, type, languageData, new ConsultationAdapter.ConsultationListener() {
                @Override
                public void onRescheduleClicked(View v, int position) {
                    // Rescheduling passes the record's appointment id and service code. replace
                    // removes this screen's view, and the back stack entry lets back bring it
                    // back.
                    Bundle mBundle = new Bundle();
                    mBundle.putString("userData", userData);
                    mBundle.putString("pageType", "reschedule");
                    mBundle.putString("appointmentId", items.get(position).getAppointmentId());
                    mBundle.putString("serviceCode", items.get(position).getServiceCode());
                    Fragment newFragment = new TeleDoctorsFragment();
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    newFragment.setArguments(mBundle);
                    transaction.replace(R.id.frame, newFragment);
                    transaction.addToBackStack(ConsultationHistoryFragment.class.getName());
                    transaction.commit();
                }

                @Override
                public void onChatRequested(ConsultationHistoryItem item, String type) {
                    openConsultationDetail(item, true, type);
                }

                @Override
                public void onCancelRequested(View v, int position, String appid) {
                    // The dialog receives two ids: one from the record at the position and appid
                    // as supplied by the adapter.
                    teleConfirmDialog = TeleConfirmDialog.newInstance(items.get(position).getAppointmentId(), accountToken, appid, memberUUID);
                    teleConfirmDialog.show(getFragmentManager().beginTransaction(), TAG);
                }

                @Override
                public void onDetailsRequested(View v, int position) {
                    openConsultationDetail(items.get(position), false, "");
                }
            });
            // Each call builds a new adapter and layout manager, so calling again for the same
            // list swaps the whole binding.
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setNestedScrollingEnabled(false);
            rv.setHasFixedSize(true);
            rv.setAdapter(adapter);
        } else {
            // Empty upcoming list: hide it and show the translated no-visits text in its place.
            if (type.equals("1")) {
                rv.setVisibility(View.GONE);
                txt_no_record.setText(languageData.getCustomTranslation().getNoVisitsData());
                txt_no_record.setVisibility(View.VISIBLE);
            } else if (type.equals("0")) {
                rv.setVisibility(View.GONE);

            } else {
                ln_previous.setVisibility(View.GONE);
                rv.setVisibility(View.GONE);

            }
        }

    }


    /**
     * Fetches full appointment info for item through the v2 API, then opens
     * ConsultationDetailFragment with that info and the item itself, each serialized to JSON. Chat
     * requests pass showChat true and the adapter's type as the chat title; details pass false and
     * "".
     */
    private void openConsultationDetail(ConsultationHistoryItem item, Boolean showChat, String typing) {
        // Created once and reused, so repeated taps share one dialog.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        ApiClients.getApiV2Client().create(MediHubApiService.class).queryAppointment(item.getAppointmentId(), "CLIENT_MEDI_HUB", PrefUtils.getEncryptedString(getContext(), "LIVEFULLER_KEY"), accountToken).enqueue(new Callback<AppointmentInfoReturnObj>() {
            @Override
            public void onFailure(Call<AppointmentInfoReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AppointmentInfoReturnObj> call, Response<AppointmentInfoReturnObj> response) {

                // Dismissed before the isAdded check so that the spinner never stays up when the
                // fragment has gone.
                progressDialog.dismiss();
                // A screen turned or closed meanwhile has no activity; the new one shows the list again.
                if (!isAdded()) {
                    return;
                }

                // There are three outcomes. An HTTP failure shows the no-server alert. A body code
                // other than "SUC_200" shows the server's message. Only "SUC_200" navigates.
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("SUC_200")) {
                        Gson gson = new Gson();
                        String data = gson.toJson(response.body().getData());
                        String responseString = gson.toJson(item);
                        Fragment consultationDetailFragment = new ConsultationDetailFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentInfo", data);
                        bundle.putString("userData", userData);
                        bundle.putString("pageType", "History");
                        bundle.putBoolean("showChat", showChat);
                        bundle.putString("chatTitle", typing);
                        bundle.putString("consultationData", responseString);
                        bundle.putString("memberUUID", memberUUID);
                        consultationDetailFragment.setArguments(bundle);
                        // add plus hide, rather than replace, keeps this fragment's view and lists
                        // alive, so popping the back stack reveals them without re-running
                        // onCreateView.
                        transaction.add(R.id.frame, consultationDetailFragment);
                        transaction.hide(ConsultationHistoryFragment.this);
                        transaction.addToBackStack(ConsultationHistoryFragment.class.getName());
                        // The response can arrive after the activity has saved its state; a plain
                        // commit would throw IllegalStateException there.
                        transaction.commitAllowingStateLoss();
                    } else {
                        String msg = response.body().getMessage();

                        AppUtils.showErrorDialog(getContext(), "", msg, languageData.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A server message containing "To login" means the session is no
                                // longer valid. Pressing OK then ends call sign-in, clears the
                                // notification-dialog flag and restarts at LoginActivity; any
                                // other message just closes.
                                if(msg.contains("To login")){
                                    CallInitializer.signOutOfCalls(getActivity());
                                    PrefUtils.remove(getActivity(), "is_notification_dialog_shown");
                                    Intent intent = new Intent(getActivity().getApplicationContext(), LoginActivity.class);
                                    // CLEAR_TOP with NEW_TASK clears the activities above
                                    // LoginActivity, so back does not return to this screen.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                            }
                        });

                    }

                } else {
                    AppUtils.showErrorDialog(getContext(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                }
            }
        });


    }

    /**
     * Pops the topmost back stack entry, found by its id, inclusive. It needs at least one entry,
     * since an index of count minus one would be -1 on an empty stack.
     */
    private void onBackClicked(View view) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_consulation_history, container, false);
        ButterKnife.bind(this, view);
        loadLanguage();

        // The member list is appended to on each view creation.
        RealmDbHelper realm = RealmDbHelper.getInstance();
        memberList.addAll(realm.getAllMembers());
        accountToken = PrefUtils.getString((getActivity()), "accountToken");
        position = PrefUtils.getInt(getActivity(), "position");
        // The member at the saved position supplies the default UUID; a "memberUUID" argument,
        // when present, overrides it.
        memberUUID = memberList.get(position).getMemberUUID();
        Bundle mBundle = getArguments();

        if (mBundle != null) {
            appointmentListJson = mBundle.getString("appointmentList");
            userData = mBundle.getString("userData");
            if(mBundle.get("memberUUID") != null) {
                memberUUID = mBundle.getString("memberUUID");
            }

            // getRecords must return a list, since its size is read next.
            ConsultationHistoryData data = new Gson().fromJson(appointmentListJson, ConsultationHistoryData.class);
            historyItems = data.getRecords();
            if (historyItems.size() > 0) {
                // The item lists are fields that survive view re-creation, so they are cleared
                // before sorting; otherwise each re-creation would add the same records again.
                if (upcomingItems != null) {
                    upcomingItems.clear();
                }

                if (previousItems != null) {
                    previousItems.clear();
                }

                if (dates != null) {
                    dates.clear();
                }

                // Example: statuses 0, 2, 0 give two upcoming items and one previous item.
                for (ConsultationHistoryItem item : historyItems) {
                    if (item.getStatus() == 0) {
                        upcomingItems.add(item);
                    } else {
                        previousItems.add(item);
                    }
                }

                if (upcomingItems.size() > 0) {
                    populateList(upcomingItems, "1", rv_history);
                } else {
                    rv_history.setVisibility(View.GONE);
                }

                // With no previous records populateList isn't called, so ln_previous keeps the
                // visibility the layout gives it.
                if (previousItems.size() > 0) {
                    populateList(previousItems, "2", rv_previous_history);
                }
            } else {
                // No records at all: only the no-record text is shown in place of the upcoming
                // list.
                txt_no_record.setText(languageData.getCustomTranslation().getNoVisitsData());
                txt_no_record.setVisibility(View.VISIBLE);
                rv_history.setVisibility(View.GONE);
            }
        }

        setupListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the dialog window from outliving the view it was shown for.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // On pause the dialog is only hidden, so the same object stays available for the pending
        // response to dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.hide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


}
