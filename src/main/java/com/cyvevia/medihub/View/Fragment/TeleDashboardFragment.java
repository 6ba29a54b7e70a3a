/*
 * Shows the teleconsultation dashboard. When its view is created it binds its views with
 * ButterKnife, reads stored members, the patient record and its arguments, sets its labels from a
 * JSON language file, and hides the host activity's back button and bottom navigation. Each tile
 * opens another screen through replaceFragment, which stacks the new fragment above this hidden
 * one so that back returns here; the history tile first fetches the consultation list from the
 * server. The userData, lfMember and memberUUID arguments are read once in onCreateView and passed
 * on in the bundles of the screens it opens.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.cyvevia.medihub.Model.ConsultationHistoryResponse;
import com.cyvevia.medihub.Model.LFFamilyMemberList;
import com.cyvevia.medihub.Model.LFMemberListReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.Patient;
import com.cyvevia.medihub.Model.TeleAPIData;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.Fragment.art.ArtSelectBrandKitFragment;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TeleDashboardFragment extends Fragment {

    @BindView(R.id.tvTelConsultation)
    TextView tvTelConsultation;

    @BindView(R.id.tvTelConsultationSub)
    TextView tvTelConsultationSub;

    @BindView(R.id.tv_supervised_art)
    TextView tv_supervised_art;

    @BindView(R.id.tv_my_profile)
    TextView tv_my_profile;

    @BindView(R.id.tv_consult_doctor)
    TextView tv_consult_doctor;

    @BindView(R.id.tv_history)
    TextView tv_history;

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    @BindView(R.id.ln_consult_doctor)
    LinearLayout ln_consult_doctor;

    @BindView(R.id.ln_my_profile)
    LinearLayout ln_my_profile;

    @BindView(R.id.ln_history)
    LinearLayout ln_history;

    @BindView(R.id.ln_supervised_art)
    LinearLayout ln_supervised_art;

    @BindView(R.id.imgBackDB)
    ImageView imgBackDB;

    /**
     * Host-activity views looked up in onCreateView; they stay null until then, which is why
     * hideNavigation checks them before use.
     */
    private View imgBack;
    private BottomNavigationView bottomNavigation;
    /**
     * Copied from the fragment arguments and forwarded to every screen opened from a tile;
     * Bundle.getString returns null for a missing key, so this can become null.
     */
    private String userData = "";
    private String accountToken = "";
    private String appointmentList = "";
    private String expiryDate = "";
    /**
     * A family member as JSON; when it is non-empty, its member ID takes priority over memberUUID
     * in outgoing bundles.
     */
    private String lfMember = "";
    private String memberUUID = "";
    private List<MemberList> memberList = new ArrayList<>();
    /**
     * Index into memberList read from preferences; onCreateView calls memberList.get(position), so
     * it must lie within the list's bounds whenever a patient record is found.
     */
    private int position;
    private Patient patient = new Patient();
    private List<LFFamilyMemberList> familyMemberList = new ArrayList<>();
    /**
     * Taken from the last MobileUser returned by the database and used as the member ID to find
     * the patient.
     */
    private String regTo = "";
    /**
     * Created on the first history request and reused for later ones.
     */
    private ProgressDialog progressDialog;
    /**
     * Null until loadLanguage runs; the history callbacks and the no-internet toast read their
     * texts from it.
     */
    private LanguageRetunObj language;

    /**
     * Maps the stored language code to a raw JSON resource, with English for any other code (for
     * example, "TA" selects lang_ta and "FR" falls back to lang_en). It then parses the file with
     * Gson and writes the labels. It needs the bound views, so it must run after ButterKnife.bind.
     */
    private void loadLanguage() {
        String lan = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int rawResID = R.raw.lang_en;

        if (lan.equals("SCN")) {
            rawResID = R.raw.lang_scn;
        } else if (lan.equals("TCN")) {
            rawResID = R.raw.lang_tcn;
        } else if (lan.equals("MAY")) {
            rawResID = R.raw.lang_may;
        } else if (lan.equals("TA")) {
            rawResID = R.raw.lang_ta;
        }

        InputStream stream = getResources().openRawResource(rawResID);
        String config = StreamUtils.readStreamToString(stream);

        Gson gson = new Gson();
        language = gson.fromJson(config, LanguageRetunObj.class);
        tvTelConsultation.setText(language.getTelemed().getTeleConsultation());
        tv_consult_doctor.setText(language.getTelemed().getConsuldoctor());
        tv_my_profile.setText(language.getTelemed().getTeleProfile());
        tv_history.setText(language.getTelemed().getTeleHistory());
        txt_copyright.setText(language.getFooter().getCopyright());

        // Fonts are applied only while the fragment has a context. tvTelConsultationSub,
        // tv_supervised_art and txt_powered_by get a font here but no translated text.
        Context context = getContext();

        if (context != null) {
            tvTelConsultation.setTypeface(AppUtils.loadAktivRegular(context));
            tvTelConsultationSub.setTypeface(AppUtils.loadAktivRegular(context));
            tv_supervised_art.setTypeface(AppUtils.loadAktivRegular(context));
            tv_consult_doctor.setTypeface(AppUtils.loadAktivRegular(context));
            tv_my_profile.setTypeface(AppUtils.loadAktivRegular(context));
            tv_history.setTypeface(AppUtils.loadAktivRegular(context));
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Shows the spinner and sends the request asynchronously with the client name, a stored key
     * and the account token. Both callbacks dismiss the spinner first, so it never stays up after
     * a reply or a failure.
     */
    private void fetchConsultationHistory() {
        if (progressDialog == null) progressDialog = AppUtils.createProgressDialog(getContext());
        progressDialog.show();

        ApiClients.getApiV2Client().create(MediHubApiService.class).getConsultationHistory(
                new TeleAPIData(500, 1), "CLIENT_MEDI_HUB", PrefUtils.getString(getContext(), "LIVEFULLER_KEY"), accountToken).enqueue(new Callback<ConsultationHistoryResponse>() {
            @Override
            public void onFailure(Call<ConsultationHistoryResponse> call, Throwable t) {
                progressDialog.dismiss();
                String message = language.getAlerts().getNoserver();
                String ok = language.getCustomTranslation().getOk();
                AppUtils.showErrorDialog(getContext(), "", message, ok, null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ConsultationHistoryResponse> call, Response<ConsultationHistoryResponse> response) {
                progressDialog.dismiss();

                // There are three outcomes: an HTTP error shows the no-server alert, an HTTP
                // success with a code other than SUC_200 shows the server's own message, and
                // SUC_200 opens the history screen. The body is assumed to be non-null in both
                // success branches.
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("SUC_200")) {
                        Gson gson = new Gson();
                        // The returned data is serialised back to a JSON string so it can travel
                        // in the Bundle; the receiving fragment gets it under the
                        // "appointmentList" key.
                        appointmentList = gson.toJson(response.body().getData());
                        Bundle bundle = new Bundle();
                        bundle.putString("appointmentList", appointmentList);
                        bundle.putString("userData", userData);

                        // A non-empty lfMember wins outright. If its parsed member ID is null or
                        // empty, no memberUUID is added even when the memberUUID field is set, so
                        // with lfMember holding an empty ID and memberUUID "abc", the bundle
                        // carries no memberUUID.
                        if (lfMember != null && !lfMember.isEmpty()) {
                            LFFamilyMemberList familyMember = new Gson().fromJson(lfMember, LFFamilyMemberList.class);

                            if (familyMember != null && familyMember.getMemberID() != null && !familyMember.getMemberID().isEmpty()) {
                                bundle.putString("memberUUID", familyMember.getMemberID());
                            }
                        } else if (!memberUUID.isEmpty()) {
                            bundle.putString("memberUUID", memberUUID);
                        }

                        ConsultationHistoryFragment Consultation_history =
                                new ConsultationHistoryFragment();
                        replaceFragment(Consultation_history, bundle);
                    } else {
                        String message = response.body().getMessage();
                        String ok = language.getCustomTranslation().getOk();
                        AppUtils.showErrorDialog(getContext(), "", message, ok, null);
                    }
                } else {
                    String message = language.getAlerts().getNoserver();
                    String ok = language.getCustomTranslation().getOk();
                    AppUtils.showErrorDialog(getContext(), "", message, ok, null);
                }
            }
        });
    }

    /**
     * Opens TeleTandCFragment with userData and the same memberUUID choice used for history: the
     * lfMember ID first, otherwise memberUUID.
     */
    private void openConsultation(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);

        if (lfMember != null && !lfMember.isEmpty()) {
            LFFamilyMemberList familyMember = new Gson().fromJson(lfMember, LFFamilyMemberList.class);
            if (familyMember != null && familyMember.getMemberID() != null &&
                    !familyMember.getMemberID().isEmpty()) {
                bundle.putString("memberUUID", familyMember.getMemberID());
            }
        } else if (!memberUUID.isEmpty()) {
            bundle.putString("memberUUID", memberUUID);
        }

        replaceFragment(new TeleTandCFragment(), bundle);
    }

    /**
     * Unlike the other tiles, it forwards lfMember as raw JSON and never adds memberUUID.
     */
    private void openProfile(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("lfMember", lfMember);
        TeleProfileFragment fragment = new TeleProfileFragment();
        replaceFragment(fragment, bundle);
    }

    /**
     * Checks connectivity first; when offline it shows a toast and sends no request.
     */
    private void openHistory(View view) {
        if (AppUtils.isNetworkAvailable(getContext()))
            fetchConsultationHistory();
        else Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the same bundle as openConsultation and opens the supervised ART brand-kit screen.
     */
    private void openSupervisedArt(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);

        if (lfMember != null && !lfMember.isEmpty()) {
            LFFamilyMemberList familyMember = new Gson().fromJson(lfMember, LFFamilyMemberList.class);

            if (familyMember != null && familyMember.getMemberID() != null && !familyMember.getMemberID().isEmpty()) {
                bundle.putString("memberUUID", familyMember.getMemberID());
            }
        } else if (!memberUUID.isEmpty()) {
            bundle.putString("memberUUID", memberUUID);
        }

        ArtSelectBrandKitFragment artSelectBrandKitFragment = new ArtSelectBrandKitFragment();
        replaceFragment(artSelectBrandKitFragment, bundle);
    }

    /**
     * Unlike replaceFragment, this swaps in HomeFragment with replace and no back-stack entry, so
     * the dashboard is removed rather than hidden. It also stores "false" under the "dialog"
     * preference before switching.
     */
    private void goHome(View view) {
        HomeFragment homeFragment = new HomeFragment();
        PrefUtils.putString(getActivity().getApplicationContext(), "dialog", "false");
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, homeFragment);
        ft.commit();
    }

    /**
     * Sets the bundle as the new fragment's arguments, adds it to the frame container, hides this
     * fragment and records it on the back stack under this class's name. When the fragment is
     * detached from an activity, nothing happens, and the arguments are not set either.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        if (getActivity() != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            fragment.setArguments(bundle);
            // Because this uses add and hide rather than replace, the dashboard's view survives,
            // and popping the back stack shows it again without running onCreateView.
            ft.add(R.id.frame, fragment);
            ft.hide(this);
            ft.addToBackStack(TeleDashboardFragment.class.getName());
            ft.commit();
        }
    }

    /**
     * The host must be a MainActivity or the cast fails. The method switches the activity to its
     * logo state and hides the back button and bottom navigation that onCreateView looked up.
     */
    void hideNavigation() {
        MainActivity activity = (MainActivity) getActivity();

        if (activity != null) {
            activity.showLogoState();

            if (imgBack != null) imgBack.setVisibility(View.GONE);
            if (bottomNavigation != null) bottomNavigation.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_dashboard,
                container, false);
        ButterKnife.bind(this, view);
        MainActivity.currentFragment = this;
        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        // Appends the database members to the field list, whose order gives the meaning of the
        // stored position index.
        memberList.addAll(realmDbHelper.getAllMembers());
        position = PrefUtils.getInt(getActivity(), "position");
        Timber.d("position %s", position);

        // Only the last user returned is kept; with no users, regTo stays empty.
        for (MobileUser user : realmDbHelper.queryMobileUsers()) {
            regTo = user.getRegTo();
        }

        patient = realmDbHelper.getPatientByMemberId(regTo);

        // Without a patient for regTo, the expiry-date lookup is skipped and expiryDate stays
        // empty.
        if (patient != null) {
            Gson gson = new Gson();

            if (familyMemberList.size() > 0) familyMemberList.clear();

            LFMemberListReturnObj memberListReturnObj = gson.fromJson(patient.getLFFamilyMemberList(), LFMemberListReturnObj.class);
            familyMemberList = memberListReturnObj.getLFFamilyMemberList();

            // Expiry date of the family member matching the selected member
            for (LFFamilyMemberList member : familyMemberList) {
                // The first family member whose ID equals the selected member's UUID supplies the
                // expiry date; if none match, expiryDate stays empty.
                if (member.getMemberID().equals(memberList.get(position).getMemberUUID())) {
                    expiryDate = member.getExpiryDate();
                    Timber.d("expiryDate %s", expiryDate);
                    break;
                }
            }
        }

        accountToken = PrefUtils.getString(getActivity(), "accountToken");
        Bundle bundle = getArguments();

        if (bundle != null) {
            // userData is overwritten even when the key is absent, whereas lfMember and memberUUID
            // keep their empty defaults, so their later isEmpty checks do not see null from a
            // missing key.
            userData = bundle.getString("userData");
            if (bundle.getString("lfMember") != null)
                lfMember = bundle.getString("lfMember");

            if (bundle.get("memberUUID") != null)
                memberUUID = bundle.getString("memberUUID");
        }

        // Runs after binding and after the arguments are read, and before the click handlers can
        // fire, so the alert texts they use are available.
        loadLanguage();
        ln_consult_doctor.setOnClickListener(view1 -> openConsultation(view1));
        ln_my_profile.setOnClickListener(view1 -> openProfile(view1));
        ln_history.setOnClickListener(view1 -> openHistory(view1));
        ln_supervised_art.setOnClickListener(view1 -> openSupervisedArt(view1));
        imgBackDB.setOnClickListener(view1 -> goHome(view1));
        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        // These lookups go through the static MainActivity.instance and must come before
        // hideNavigation, which skips any view still null.
        imgBack = MainActivity.instance.findViewById(R.id.img_back);
        bottomNavigation = MainActivity.instance.findViewById(R.id.bottomNav);
        hideNavigation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a spinner left up by a request still in flight so it does not outlast the
        // fragment's view.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume dashboard");
    }
}
