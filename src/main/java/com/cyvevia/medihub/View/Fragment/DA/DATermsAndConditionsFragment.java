/*
 * Shows the terms and conditions, fetched from the server as HTML. onCreateView binds views, loads
 * the language strings, styles the shared activity chrome, starts loadTerms and wires both back
 * controls. loadTerms posts a request object naming the terms endpoint through the getCountryList
 * call, gets a raw string back and parses it into DATermsReturnObj before rendering it into
 * tv_tnc. Every error path shows a dialog whose button label comes from language, so loadLanguage
 * must run first.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DACountryListObj;
import com.cyvevia.medihub.Model.DA.DATermsReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DATermsAndConditionsFragment extends Fragment {
    private MainActivity mainActivity;
    private View backIcon;
    private BottomNavigationView bottomNav;

    @BindView(R.id.tv_tnc)
    TextView tv_tnc;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    /**
     * Created on the first load and reused; onDestroyView dismisses it if it is still showing.
     */
    ProgressDialog progressDialog;

    private LanguageRetunObj language;

    private void loadTerms() {
        if(progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        // The request body carries a Params value and the path of the terms endpoint, and goes out
        // through the same service call as a country-list request.
        final DACountryListObj.Params param =
                new DACountryListObj.Params("MEDIHUB");
        final DACountryListObj getTermsParams =
                new DACountryListObj(param,true, "/patient/getTermsAndConditions");

        com.cyvevia.medihub.api.ApiClients.getPatientClient()
                .create(MediHubApiService.class)
                .getCountryList(getTermsParams)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Each branch dismisses the dialog before anything else is shown.
                        if(response.isSuccessful()) {
                            progressDialog.dismiss();
                            String strJson = response.body();
                            // A successful response with no body counts as a connection error.
                            if(strJson!=null) {
                                final Gson gson = new Gson();
                                final DATermsReturnObj returnObj =
                                        gson.fromJson(strJson, DATermsReturnObj.class);

                                // From API 24 on, the flag-taking overload is used with compact
                                // mode; older devices only have the single-argument form.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    tv_tnc.setText(Html.fromHtml(returnObj.getTerms(),
                                            Html.FROM_HTML_MODE_COMPACT));
                                else
                                    tv_tnc.setText(Html.fromHtml(returnObj.getTerms()));
                            }
                            else {
                                AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                        language.getCustomTranslation().getOk(), null);
                            }
                        }else {
                            progressDialog.dismiss();
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                    language.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // A transport failure shows a generic "Error" dialog rather than a
                        // localized message.
                        progressDialog.dismiss();
                        throwable.getMessage();
                        throwable.printStackTrace();
                        AppUtils.showErrorDialog(getContext(), "Error", "Error",
                                language.getCustomTranslation().getOk(), null);
                    }
                });
    }

    /**
     * Both the back image and its surrounding layout pop the top back-stack entry.
     */
    private void onClick() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
    }

    /**
     * Picks the Chinese strings file only when the stored preference is exactly "CN" and otherwise
     * uses English, then parses the raw JSON into language.
     */
    private void loadLanguage() {
        String value = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        int fileId = R.raw.lang_en;
        if (value.equals("CN")) {
            fileId = R.raw.lang_cn;
        }
        String jsonString = StreamUtils.readStreamToString(getResources().openRawResource(fileId));
        language = new Gson().fromJson(jsonString, LanguageRetunObj.class);
        Context c = getContext();
        if(c!=null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(c));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(c));
        }
    }

    /**
     * Pops the top entry by its id, inclusively. It needs at least one entry on the stack.
     */
    public void popBackStack() {
        final FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Does nothing until onCreateView has set mainActivity and found bottomNav.
     */
    void setBottomNavVisible(boolean visibility) {
        if(mainActivity!=null) {
            if(visibility) {
                if (bottomNav != null) {
                    bottomNav.setVisibility(View.VISIBLE);
                }
            }
            else {
                if(bottomNav!=null) {
                    bottomNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the shared activity chrome in logo state, hides its back icon and hides the bottom
     * navigation.
     */
    void applyStyling() {
        if(mainActivity!=null) {
            mainActivity.showLogoState();
            if(backIcon!=null) {
                backIcon.setVisibility(View.GONE);
            }
        }

        setBottomNavVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_da_terms_conditions, container, false);
        ButterKnife.bind(this, view);

        // Pan mode is set on the activity's window, so it stays in force for later screens until
        // something changes it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backIcon = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        applyStyling();
        // Runs after loadLanguage and applyStyling, because the callbacks need language and the
        // dialog needs the context.
        loadTerms();
        onClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the loading dialog from outliving the view if it is still showing when the view is
        // destroyed.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
