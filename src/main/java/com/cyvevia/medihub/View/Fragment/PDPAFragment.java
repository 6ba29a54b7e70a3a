/*
 * Shows the PDPA declaration text, fetched from the server, inside the main activity's frame. On
 * view creation it registers itself as the current fragment and loads the UI strings for the
 * chosen language. It also shows the back button and title and reads the registration and company
 * values from the stored mobile users. Each onResume checks the network, gets a mobile token and
 * requests the declaration, then renders its HTML part or shows an error dialog. The back button
 * returns to HomeFragment.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.regex.Pattern;

public class PDPAFragment extends Fragment {
    @BindView(R.id.txt_pdpa_content)
    TextView txt_pdpa_content;
    View backImage;
    /**
     * Preference key set to "false" when leaving through the back button.
     */
    String dialogKey = "dialog";
    /**
     * Filled from the stored mobile users in onCreateView; they stay empty strings if there are
     * none.
     */
    private String regTo = "";
    private String companyId = "";
    private String companyCode = "";
    private LanguageRetunObj languageObj;

    /**
     * Replaces the frame with a fresh HomeFragment without adding to the back stack, so pressing
     * back does not return here.
     */
    private void onClick(){
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment homeFragment = new HomeFragment();
                PrefUtils.savePreference(getActivity().getApplicationContext(), dialogKey,"false");
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frame,homeFragment);
                transaction.commit();
            }
        });
    }
    /**
     * Maps the saved language code to a raw JSON resource: SCN, TCN, MAY and TA each pick their
     * own file, and any other code falls back to English. Gson parses the JSON into languageObj,
     * which the alerts, titles and dialog buttons read from.
     */
    private void loadLanguage() {
        String language = PrefUtils.getPreference(getActivity().getApplicationContext(),"LanguagePrefKey");
        int lang_res_id = 0;
        if (language.equals("SCN")) {
            lang_res_id = R.raw.lang_scn;
        } else if(language.equals("TCN")) {
            lang_res_id =   R.raw.lang_tcn;;
        } else if(language.equals("MAY")) {
            lang_res_id =   R.raw.lang_may;;
        } else if(language.equals("TA")) {
            lang_res_id =   R.raw.lang_ta;;
        } else {
            lang_res_id =  R.raw.lang_en;
        }
        String langText = StreamUtils.readStreamToString(getResources().openRawResource(lang_res_id));
        Gson gson = new Gson();
        languageObj = gson.fromJson(langText, LanguageRetunObj.class);
    }
    /**
     * Without a network only a toast is shown. Otherwise a progress dialog is created, and the
     * request waits for AppUtils.fetchMobToken to hand back a token through its callback.
     */
    public void fetchPdpa(){
        if (AppUtils.isNetworkAvailable(getContext())) {
            final ProgressDialog progressDialog = AppUtils.createProgressDialog(getContext());

            final MediHubApiService webService = ApiClients.getEclaimClient().create(MediHubApiService.class);

            AppUtils.fetchMobToken(getContext(),regTo,token -> {
                requestPdpa(webService,progressDialog,token);
            });
        } else {
            Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }

    }

    private void requestPdpa(MediHubApiService webService,final ProgressDialog progressDialog,String token){
        // Sends the token with regTo, companyId and companyCode as filled in onCreateView; the
        // progress dialog is dismissed on every path below.
        Call<String> call = webService.getPdpaDeclaration(token,regTo,companyId,companyCode,"Howden");
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();
                    if (result != null) {
                        // Content comes before "$$"; anything else is an "<code>:<message>" error
                        if (result.contains("$$")) {
                            // Pattern.quote is needed because split takes a regex, where $ is an
                            // anchor. For "<p>Terms</p>$$ok" the first piece is "<p>Terms</p>",
                            // rendered as HTML with clickable links.
                            String[] returned = result.split(Pattern.quote("$$"));
                            txt_pdpa_content.setText(Html.fromHtml(returned[0]));
                            txt_pdpa_content.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            // For "E01:Not registered" the second piece, "Not registered", becomes
                            // the dialog message.
                            String[] returned = result.split(":");
                            AppUtils.showErrorDialog(getContext(), "Error", returned[1], languageObj.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    // A non-2xx response shows the translated error title and message.
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), languageObj.getForgotpassword().getAlertErrorTitle(), languageObj.getForgotpassword().getAlertError(), languageObj.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable th) {
                // On a network or conversion failure the stack trace is printed and a fixed
                // English message is shown.
                progressDialog.dismiss();
                String strError = th.getMessage();
                th.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "", "Server connection error. Please try again.", languageObj.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * Does nothing if the fragment is not attached to a MainActivity.
     */
    void showAcknowledgement(){
        MainActivity mainActivity = (MainActivity)getActivity();
        if(mainActivity != null) {
            backImage.setVisibility(View.VISIBLE);
            mainActivity.setTitleText(languageObj.getSidemenu().getPdpaAcknowledgement());
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdpa_user,container,false);
        ButterKnife.bind(this,view);
        MainActivity.currentFragment =this;
        loadLanguage();

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backImage = MainActivity.instance.findViewById(R.id.img_back);
        showAcknowledgement();

        // Each user overwrites the previous values, so the last user returned by the query is the
        // one used.
        for (MobileUser m : RealmDbHelper.getInstance().queryMobileUsers()) {
            regTo = m.getRegTo();
            companyId = m.getCompanyID();
            companyCode = m.getMembertype();
        }
        onClick();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the declaration is fetched again each time the fragment returns
        // to the foreground.
        fetchPdpa();
    }
}
