/*
 * Shows a pre-call screen with the provider's photo, name and clinic, and starts the video call
 * activity when the user taps proceed. onCreateView binds the views and loads footer text from a
 * raw language JSON picked by the stored language preference. It then hides the host activity's
 * back view and bottom navigation, and copies the "checkStatus" and "joinCall" string arguments
 * into fields, parsing checkStatus with Gson as well. onViewCreated runs after onCreateView and
 * fills the provider views from that parsed object. Proceed passes both raw strings on as intent
 * extras, and onDestroy gives the toolbar back its default icon and clickability.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.View.VideoCallActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

public class DAJoinCallFragment extends Fragment {

    @BindView(R.id.rl_join_call)
    RelativeLayout rl_join_call;
    @BindView(R.id.tv_dialog_desc)
    TextView tv_dialog_desc;
    @BindView(R.id.ic_doctor_profile)
    ImageView ic_doctor_profile;
    @BindView(R.id.tv_doctor_title)
    TextView tv_doctor_title;
    @BindView(R.id.tv_clinic_title)
    TextView tv_clinic_title;
    @BindView(R.id.rl_proceed)
    RelativeLayout rl_proceed;
    @BindView(R.id.tvJoinCall)
    TextView tvJoinCall;
    @BindView(R.id.rl_video_call)
    RelativeLayout rl_video_call;
    @BindView(R.id.img_join_close)
    ImageView img_join_close;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * Both default to an empty string, so when an argument is absent the video call activity gets
     * "" as that extra rather than null.
     */
    String checkStatus = "";
    String joinCall = "";
    /**
     * Filled from the "da_m_get" preference only when that value is non-empty; otherwise it stays
     * null.
     */
    DAGetPatientReturnObj patientObj;
    /**
     * Stays null when there is no "checkStatus" argument; onViewCreated checks for that before
     * reading provider details.
     */
    DACheckStatusReturnObj checkStatusObj;
    private Toolbar toolbar;
    private MainActivity mainActivity;
    private View backView;
    private BottomNavigationView bottomNav;
    private LanguageRetunObj language;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_join_call, container, false);
        ButterKnife.bind(this, view);
        // The soft input mode is set on the activity's window, so it stays in effect after this
        // fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        // Has to run after ButterKnife.bind, because it writes to txt_copyright and
        // txt_powered_by, which are null until binding.
        loadLanguage();
        // These views belong to the activity layout, not to this fragment's view, so they are
        // looked up through the static activity instance; later code null-checks each of them.
        toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);


        // Depends on toolbar, backView and bottomNav being assigned just above; if they were still
        // null, the null checks would skip them and nothing would be hidden.
        hideHeaderAndNav();

        String json = AppUtils.getPreference(getContext(), "da_m_get");
        if (json != null && !json.equals("")) {
            Gson gson = new Gson();
            patientObj = gson.fromJson(json, DAGetPatientReturnObj.class);
            String docID = patientObj.getPatientId();
        }


        Gson gson = new Gson();

        Bundle args = getArguments();
        if (args != null) {
            String dCheckStatus = args.getString("checkStatus");
            if (dCheckStatus != null) {
                checkStatus = args.getString("checkStatus");
                // The raw JSON string is kept for the intent extra and parsed separately here for
                // filling the provider views.
                checkStatusObj = gson.fromJson(checkStatus, DACheckStatusReturnObj.class);
            }
            String dJoinCall = args.getString("joinCall");
            if (dJoinCall != null) {
                joinCall = args.getString("joinCall");
            }

        }

        onClick();

        return view;
    }

    private void onClick() {
        img_join_close.setOnClickListener(v -> {
            openServices(v);
        });

        rl_proceed.setOnClickListener(v -> {
            startVideoCall(v);
        });
    }

    /**
     * Any stored value other than "CN" falls back to English; for example, "CN" picks lang_cn,
     * while "EN" picks lang_en.
     */
    private void loadLanguage() {
        int rawResource;

        String language = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (language.equals("CN")) {
            rawResource = R.raw.lang_cn;
        } else {
            rawResource = R.raw.lang_en;
        }

        String txtLanguage = StreamUtils.readStreamToString(getResources().openRawResource(rawResource));
        Gson gson = new Gson();
        this.language = gson.fromJson(txtLanguage, LanguageRetunObj.class);

        txt_copyright.setText(this.language.getFooter().getCopyright());

        Context context = getContext();
        if (null != context) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Opens the services screen with no arguments, keeping this screen on the back stack.
     */
    private void openServices(View view) {
        Fragment fragment = new DAServicesFragment();
        replaceFragment(fragment, null);
    }

    /**
     * With CLEAR_TOP, if a VideoCallActivity is already in the task, the activities above it are
     * closed instead of a second copy being stacked.
     */
    private void startVideoCall(View view) {
        Intent intent = new Intent(getActivity(), VideoCallActivity.class);
        intent.putExtra("checkStatus", checkStatus);
        intent.putExtra("joinCall", joinCall);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Swaps the fragment into R.id.frame and hides this one. The back stack entry is named after
     * this class so that back returns here. The bundle is attached only when it is non-null.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (null != bundle) {
            fragment.setArguments(bundle);
        }
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAJoinCallFragment.class.getName());
        transaction.commit();
    }

    /**
     * Does nothing when either the activity or the bottom navigation view is null.
     */
    void setNavVisible(boolean visible) {
        if (null != mainActivity) {
            if (visible) {
                if (null != bottomNav) {
                    bottomNav.setVisibility(View.VISIBLE);
                }
            } else {
                if (null != bottomNav) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the activity in its logo state, hides the back view, and makes the toolbar show a
     * white, non-clickable navigation icon.
     */
    void hideHeaderAndNav() {
        if (null != mainActivity) {
            mainActivity.showLogoState();
            if (null != backView) {
                backView.setVisibility(View.GONE);
            }
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_nav_icon_white);
                toolbar.setClickable(false);
            }
        }
        setNavVisible(false);
    }

    /**
     * Restoring here in onDestroy, not in onDestroyView, means the toolbar keeps the white,
     * disabled icon for as long as this fragment is alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mainActivity) {
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_nav_icon);
                toolbar.setClickable(true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not checked, so both hiding and showing this fragment reapply the
        // white, non-clickable toolbar icon and hide the bottom navigation.
        super.onHiddenChanged(hidden);
        setNavVisible(false);
        if (null != mainActivity) {
            if (null != toolbar) {
                toolbar.setNavigationIcon(R.drawable.ic_nav_icon_white);
                toolbar.setClickable(false);
            }
        }
    }

    @Override
    public void onResume() {
        // Hides the bottom navigation again each time the fragment resumes, such as after
        // returning from another screen.
        super.onResume();
        setNavVisible(false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The close button is hidden, so proceed is the only action the user can reach.
        img_join_close.setVisibility(View.GONE);

        try{
            if(null != checkStatusObj){
                if(null != checkStatusObj.getProviderInfo()) {

                    // The image loads only when the URL is not blank after trimming; for a URL of
                    // only spaces, the layout's default image stays.
                    if (null != checkStatusObj.getProviderInfo().getProviderImgUrl()
                            && !checkStatusObj.getProviderInfo().getProviderImgUrl().trim().isEmpty()) {
                        // Picasso loads the image asynchronously and applies CircleTransformation
                        // before putting it into the profile view.
                        RequestCreator requestCreator = Picasso.get().load(checkStatusObj.getProviderInfo().getProviderImgUrl());
                        requestCreator.transform(new CircleTransformation());
                        requestCreator.into(ic_doctor_profile);
                    }
                    if (null != checkStatusObj.getProviderInfo().getProviderName()) {
                        // Adds a title prefix; for example, a provider name of "Tan" is shown as
                        // "Dr Tan".
                        tv_doctor_title.setText("Dr " + checkStatusObj.getProviderInfo().getProviderName());
                    }

                    if (null != checkStatusObj.getProviderInfo().getProviderClinic()) {
                        tv_clinic_title.setText(checkStatusObj.getProviderInfo().getProviderClinic());
                    }

                }
            }
        } catch (NullPointerException e){
            // A NullPointerException anywhere in the provider lookups is logged here, and views
            // that were not yet set keep their layout defaults.
            e.printStackTrace();
        }


    }
}
