/*
 * Shows a services screen whose one tappable row opens the general-practitioner flow, and keeps
 * the activity's shared header and bottom navigation in step with it. onCreateView binds the
 * layout's views, records this fragment in MainActivity.currentFragment, loads the language file
 * and looks up the back image and bottom navigation in the activity's layout through
 * MainActivity.instance. It then sets the header to its logo state and wires the row's click. A
 * tap adds the next fragment over this one, hides this one and pushes a back-stack entry.
 * onHiddenChanged and onResume then show the bottom navigation while this screen is visible and
 * hide it while it is covered.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;

import com.google.gson.Gson;

public class DAServicesFragment extends Fragment {

    private View backImage;
    private BottomNavigationView bottomNav;

    @BindView(R.id.tv_service_title)
    TextView tv_service_title;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ln_da_gp)
    LinearLayout ln_da_gp;
    @BindView(R.id.tv_da_gp)
    TextView tv_da_gp;

    private MainActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_da_services, container, false);

        // Binding must come before onClick(), because ln_da_gp stays null until ButterKnife fills
        // it from the inflated view.
        ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        // Static field on the activity, so the value is shared app-wide and is overwritten by
        // whichever fragment ran onCreateView last.
        MainActivity.currentFragment = this;

        loadLanguage();

        Toolbar myToolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // These views belong to the activity's layout, not this fragment's, so they are found
        // through the static MainActivity.instance; they are kept for the show/hide helpers below.
        backImage = (View) MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        hideBackButton();

        onClick();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds rather than replaces, so this fragment's view survives underneath while hidden; popping
     * the entry named after this class shows it again and fires onHiddenChanged(false). A null
     * bundle leaves the fragment's arguments untouched.
     */
    private void openFragment(Fragment fragment, Bundle bundle) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (bundle!=null) {
            fragment.setArguments(bundle);
        }

        ft.add(R.id.frame, fragment);
        ft.hide(DAServicesFragment.this);
        ft.addToBackStack(DAServicesFragment.class.getName());
        ft.commit();
    }

    private void onClick() {
        ln_da_gp.setOnClickListener(this::onGpClick);
    }

    /**
     * Chooses lang_cn when the stored "LanguagePrefKey" preference equals "CN" and lang_en for any
     * other value, then reads that raw resource as a string and parses it with Gson.
     */
    private void loadLanguage(){
        int lang;
        lang = (PrefUtils.getPreference(getActivity()
                .getApplicationContext(),
                "LanguagePrefKey").equals("CN")) ? R.raw.lang_cn : R.raw.lang_en;
        String rawJson = StreamUtils.readStreamToString(getResources().openRawResource(lang));
        Gson gson_ = new Gson();
        LanguageRetunObj languageObj = gson_.fromJson(rawJson, LanguageRetunObj.class);
    }

    //Button Event
    private void onGpClick(View view){
        openFragment(new DAGeneralPractitionerFragment(), null);
    }

    //UI Event
    void setBottomNavVisible(boolean isVisible){
        if (activity != null) {
            if (isVisible){
                if (bottomNav != null){
                    bottomNav.setVisibility(View.VISIBLE);
                    bottomNav.getMenu().getItem(0).setChecked(true);
                }
            }else{
                if (bottomNav != null){
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the activity header into its logo state and removes the back image from layout (GONE,
     * not just invisible).
     */
    void hideBackButton(){
        if (activity != null) {
            activity.showLogoState();
            if (backImage != null){
                backImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            setBottomNavVisible(false);
        }else{
            setBottomNavVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also covers the first display and returns from the background, where onHiddenChanged
        // does not fire.
        setBottomNavVisible(true);
    }
}
