/*
 * Shows the general-practitioner entry screen of the DA section and routes its three tappable
 * areas. Back opens the services list, the search area opens the preferred-provider screen, and
 * the available-GP area fetches a disclaimer over Retrofit. That disclaimer appears in a
 * full-screen dialog whose confirm button opens the symptoms screen. onCreateView binds views,
 * loads the translation JSON and finds the activity's shared back button and bottom navigation,
 * which the lifecycle hooks then hide or show. Each forward move goes through replaceFragment,
 * which hides this fragment and records the change on the back stack.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.cyvevia.medihub.Model.DA.DADisclaimerObj;
import com.cyvevia.medihub.Model.DA.DADisclaimerReturnObj;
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

public class DAGeneralPractitionerFragment extends Fragment {

    @BindView(R.id.imgBackDa)
    ImageView imgBackDa;

    @BindView(R.id.tv_service_title)
    TextView tv_service_title;

    @BindView(R.id.tv_gp)
    TextView tv_gp;

    @BindView(R.id.ln_da_available_gp)
    LinearLayout ln_da_available_gp;

    @BindView(R.id.tv_da_available_gp)
    TextView tv_da_available_gp;

    @BindView(R.id.ln_da_search_gp)
    LinearLayout ln_da_search_gp;

    @BindView(R.id.tv_da_search_gp)
    TextView tv_da_search_gp;

    /**
     * Filled by loadLanguage in onCreateView; the network callbacks read it only for the OK label
     * of their error dialogs.
     */
    private LanguageRetunObj languageObj;
    
    /**
     * Created on the first fetchDisclaimer and reused by later ones; onDestroyView dismisses it if
     * it is still showing.
     */
    private ProgressDialog progressDialog;

    private MainActivity mainActivity;
    /**
     * Both views belong to the activity's layout, not this fragment's, and the show/hide helpers
     * skip them when the lookup returned null.
     */
    private View backButton;
    private BottomNavigationView bottomNav;

    /**
     * Chooses the Chinese raw resource when the stored language preference equals "CN" and English
     * for any other value, then parses it with Gson into languageObj.
     */
    private void loadLanguage() {
        int langRes = com.cyvevia.medihub.Utils.PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")
                ? R.raw.lang_cn
                : R.raw.lang_en;
        String json = StreamUtils.readString(getResources().openRawResource(langRes));
        languageObj = new Gson().fromJson(json, LanguageRetunObj.class);
    }

    public DAGeneralPractitionerFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_da_gp, container, false);
        ButterKnife.bind(this, v);
        mainActivity = (MainActivity) getActivity();
        // Stores this fragment in MainActivity's static currentFragment field; DAHistoryFragment
        // sets the same field in its own onCreateView.
        com.cyvevia.medihub.View.MainActivity.currentFragment = this;
        loadLanguage();
        androidx.appcompat.widget.Toolbar mToolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // Looked up through the static MainActivity.instance rather than the inflated view v,
        // because these views sit outside this fragment's layout.
        backButton = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        // Puts the activity header into its logo state and hides its back arrow while this screen
        // is shown.
        hideBackButton();
        onClick();
        return v;
    }

    /**
     * Goes to DAServicesFragment by pushing it as a new transaction, not by popping the back
     * stack, so this fragment stays recorded underneath.
     */
    private void openServices(View view){
        Fragment fragment = new DAServicesFragment();
        replaceFragment(fragment, null);
    }

    private void onAvailableClick(View view){
        fetchDisclaimer();
    }

    private void openPreferredProvided(View view){
        Fragment fragment = new DAPreferredProvidedFragment();
        replaceFragment(fragment, null);
    }

    /**
     * Replaces the content of the activity's R.id.frame container with fragment, attaching bundle
     * as its arguments only when it is non-null. The transaction also hides this fragment and is
     * added to the back stack under this class's name, so a back press reverses both steps.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if(bundle != null)
            fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(DAGeneralPractitionerFragment.class.getName());
        transaction.commit();
    }

    /**
     * Builds a cancelable full-screen dialog from dialog_da_disclaimer and renders disclaimer as
     * HTML in its WebView, with no scroll bars. The Got-it button dismisses it and opens
     * DASymptomsFragment through replaceFragment. The close icon and a back press only dismiss it,
     * leaving the user on this screen.
     */
    @SuppressLint("SetTextI18n")
    private void showDisclaimer(Context context, String disclaimer) {
        // custom dialog
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawableResource(R.color.buttonTransparent);
        dialog.setContentView(R.layout.dialog_da_disclaimer);

        // set the custom dialog components - web view, images and button
        WebView webView = dialog.findViewById(R.id.webView);

        ImageView img_da_logo = dialog.findViewById(R.id.img_da_logo);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        Button btnGotIt = dialog.findViewById(R.id.btnGotIt);

        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The disclaimer is loaded as an HTML string, not a URL, so '#' and '%' in it stay text.
        // Newlines were already stripped by the caller.
        webView.loadDataWithBaseURL(null, disclaimer, "text/html", "utf-8", null);

        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                replaceFragment(new DASymptomsFragment(), null);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Wires the three tappable areas; only the available-GP area makes a network call, and the
     * other two navigate at once.
     */
    private void onClick() {
        imgBackDa.setOnClickListener(v -> openServices(v));
        ln_da_available_gp.setOnClickListener(v -> onAvailableClick(v));
        ln_da_search_gp.setOnClickListener(v -> openPreferredProvided(v));
    }

    /**
     * Shows the progress dialog, then posts a DADisclaimerObj carrying the path
     * "/patient/getDisclaimer" and two fixed parameters to the ApiClients.getIhpdaClient service.
     * The raw body comes back as a String. Every callback path dismisses the progress dialog, and
     * only a successful body containing the text "disclaimer" reaches showDisclaimer.
     */
    public void fetchDisclaimer() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        // retrofit api call
        DADisclaimerObj.Params params = new DADisclaimerObj.Params("MEDIHUB", "MOH");
        DADisclaimerObj response = new DADisclaimerObj(params, true, "/patient/getDisclaimer");
        MediHubApiService calls = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        Call<String> call = calls.getDisclaimer(response);

        call.enqueue(new Callback<String>() {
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
                    // A screen turned or closed meanwhile has no context to show the disclaimer in.
                    if (!isAdded()) {
                        return;
                    }
                    String json = response1.body();
                    if (json != null) {
                        // A plain substring test rather than a JSON check: any body containing the
                        // word passes and is then parsed by Gson into DADisclaimerReturnObj.
                        if (json.contains("disclaimer")) {
                            DADisclaimerReturnObj obj = new Gson().fromJson(json, DADisclaimerReturnObj.class);
                            // Newlines are dropped before the HTML reaches the WebView, e.g.
                            // "<p>A</p>\n<p>B</p>" becomes "<p>A</p><p>B</p>".
                            String disclaimer = obj.getDisclaimer().getValue().replace("\n", "");
                            showDisclaimer(getContext(), disclaimer);

                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",languageObj.getCustomTranslation().getOk(), null);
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

    /**
     * Each nav helper does nothing until onCreateView has set mainActivity, and also when the
     * activity layout had no bottomNav.
     */
    void hideBottomNav() {
        if (mainActivity != null) {
            if (bottomNav != null) {
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    void hideBackButton() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backButton != null) {
                backButton.setVisibility(View.GONE);
            }
        }
    }

    void showBottomNav() {
        if (mainActivity != null) {
            if (bottomNav != null) {
                bottomNav.setVisibility(View.VISIBLE);
                // Marks the first bottom-navigation item as checked each time this screen is
                // shown; DAHistoryFragment checks item index 2 the same way.
                bottomNav.getMenu().getItem(0).setChecked(true);
            }
        }
    }

    /**
     * A progress dialog still showing when the view goes is dismissed; the object stays in the
     * field and fetchDisclaimer reuses it if the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs when a transaction hides this fragment or a back press shows it again, so the bottom
     * navigation follows the fragment's visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            hideBottomNav();
        } else {
            showBottomNav();
        }
    }

    /**
     * onHiddenChanged is not called on first display, so onResume shows the bottom navigation as
     * well.
     */
    @Override
    public void onResume() {
        super.onResume();
        showBottomNav();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

}
