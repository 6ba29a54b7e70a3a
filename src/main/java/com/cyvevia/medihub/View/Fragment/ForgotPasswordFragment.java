/*
 * Shows a forgot-password form that collects a user ID and a company ID, then asks the server to
 * reset the password. onCreateView inflates and binds the views, then loads a language JSON
 * resource chosen by a stored preference key. Only after that does it wire the listeners, because
 * the text watchers and click handlers read the parsed language object. The Next button starts
 * disabled and is enabled once both fields hold text; tapping it validates the fields, fetches an
 * access token and sends the reset request. Success and error responses show an alert whose OK
 * button pops this fragment, while a connection failure shows an alert without that action.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Dialogs.TutorialDialog;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import h.d.a.a;

import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFragment extends Fragment {

     /**
      * Views assigned by ForgotPasswordFragment_ViewBinding through ButterKnife.bind; they are
      * package-private so that binder, in the same package, can set them, and they are null until
      * binding runs.
      */
     @BindView(R.id.txt_title_forgot)TextView txt_title_forgot;
     @BindView(R.id.text_input_layout_userId)TextView text_input_layout_userId;
     @BindView(R.id.etUserId)EditText etUserId;
     @BindView(R.id.txt_front_company)TextView txt_front_company;
     @BindView(R.id.etCompanyID)EditText etCompanyID;
     @BindView(R.id.txt_forgot_company)TextView txt_forgot_company;
     @BindView(R.id.tutorial_title)TextView tutorial_title;
     @BindView(R.id.tutorial_title_1)TextView tutorial_title_1;
     @BindView(R.id.tutorial_title_2)TextView tutorial_title_2;
     @BindView(R.id.tutorial_message)TextView tutorial_message;
     @BindView(R.id.tutorial_message_2_1)TextView tutorial_message_2_1;
     @BindView(R.id.tutorial_message_2_2)TextView tutorial_message_2_2;
     @BindView(R.id.tutorial_message_2_3)TextView tutorial_message_2_3;
     @BindView(R.id.tutorial_message_2_4)TextView tutorial_message_2_4;
     @BindView(R.id.tutorial_message_2_5)TextView tutorial_message_2_5;
     @BindView(R.id.tutorial_message_2_6)TextView tutorial_message_2_6;
     @BindView(R.id.tutorial_message_2_7)TextView tutorial_message_2_7;
     @BindView(R.id.tutorial_message_3)TextView tutorial_message_3;
     @BindView(R.id.tutorial_message_4)TextView tutorial_message_4;
     @BindView(R.id.txt_view_tutorial)TextView txt_view_tutorial;
     @BindView(R.id.backButton)Button backButton;
     @BindView(R.id.nextButton)Button nextButton;

     /**
      * Hold the last submitted values; set only in onNextClick, just before submitForgotPassword.
      */
     String userId = "";
     String companyId = "";

    /**
     * Parsed translation strings, null until applyLanguage runs; every watcher, click handler and
     * network callback that reads it relies on onCreateView calling applyLanguage before onClick.
     */
    private LanguageRetunObj language;
     /**
      * Raw resource ID of the chosen language JSON; only applyLanguage sets and reads it.
      */
     int languageResId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);

          /*Butter knife binder*/
          ButterKnife.bind(this, view);

          // Clears static flags owned by HomeFragment and MainActivity each time this view is
          // created.
          HomeFragment.homeFragment = false;
          MainActivity.isActive = false;

        a.b().d(getActivity());


        // AllCaps runs before LengthFilter, so input is upper-cased and then cut to 30 characters:
        // typing "ab12" shows "AB12", and pasting 35 characters keeps the first 30. Only the user
        // ID field gets these filters.
        InputFilter[] filterArray = new InputFilter[2];
        filterArray[0] = new InputFilter.AllCaps();
        filterArray[1] = new InputFilter.LengthFilter(30);
        etUserId.setFilters(filterArray);

          // instantiate the db helpers
          PrefUtils.init(getActivity().getApplicationContext());
          // PrefUtils has to be initialised before the stored language key is read just
          // below.
          RealmDbHelper.getInstance().initialize();

         /*Custome Language Implimentaion*/
         String LanguageStored = PrefUtils.getString(getActivity().getApplicationContext(),"LanguagePrefKey");
         // Must run before onClick, because the text watchers dereference language.
         applyLanguage(LanguageStored);

         /*Binding all the onClick events */
        onClick();

        return view;


    }

    /**
     * Greys out and disables Next; applyLanguage calls this last, so each newly created view
     * starts with Next disabled.
     */
    private void disableNextButton(){
        nextButton.setEnabled(false);
        nextButton.setBackgroundResource(R.drawable.bg_gray_round_corner_10dp);
    }

    /**
     * Called from the text watchers once both fields are non-empty.
     */
    private void enableNextButton(){
        nextButton.setEnabled(true);
        nextButton.setBackgroundResource(R.drawable.bg_blue_round_corner_10dp);
    }

    /**
     * Applying language according to the header language selected and set the responce json
     */
    private void applyLanguage(String LanguageStored) {

        //apply fonts
        txt_title_forgot.setTypeface(AppUtils.getTextTypeface(getContext()));

        text_input_layout_userId.setTypeface(AppUtils.getTextTypeface(getContext()));
        etUserId.setTypeface(AppUtils.getFieldTypeface(getContext()));

        txt_front_company.setTypeface(AppUtils.getTextTypeface(getContext()));
        etCompanyID.setTypeface(AppUtils.getFieldTypeface(getContext()));

        txt_forgot_company.setTypeface(AppUtils.getFieldTypeface(getContext()));

        // Tutorial views alternate heading, text and highlight faces, while the inputs, buttons
        // and forgot-company link get the field face.
        tutorial_title.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_title_1.setTypeface(AppUtils.getTextTypeface(getContext()));
        tutorial_title_2.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_message.setTypeface(AppUtils.getTextTypeface(getContext()));
        txt_view_tutorial.setTypeface(AppUtils.getHeadingTypeface(getContext()));

        tutorial_message_3.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_message_4.setTypeface(AppUtils.getHighlightTypeface(getContext()));

        tutorial_message_2_1.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_message_2_2.setTypeface(AppUtils.getTextTypeface(getContext()));
        tutorial_message_2_3.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_message_2_4.setTypeface(AppUtils.getTextTypeface(getContext()));
        tutorial_message_2_5.setTypeface(AppUtils.getHeadingTypeface(getContext()));
        tutorial_message_2_6.setTypeface(AppUtils.getTextTypeface(getContext()));
        tutorial_message_2_7.setTypeface(AppUtils.getTextTypeface(getContext()));

        backButton.setTypeface(AppUtils.getFieldTypeface(getContext()));
        nextButton.setTypeface(AppUtils.getFieldTypeface(getContext()));

        // Maps the stored key to a raw JSON resource: "TA" selects lang_ta, "SCN" selects
        // lang_scn, and any unmatched value falls back to lang_en.
        if(LanguageStored.equals("SCN"))
            languageResId = R.raw.lang_scn;
        else if(LanguageStored.equals("TCN"))
            languageResId = R.raw.lang_tcn;
        else if(LanguageStored.equals("MAY"))
            languageResId = R.raw.lang_may;
        else if(LanguageStored.equals("TA"))
            languageResId = R.raw.lang_ta;
        else
            languageResId = R.raw.lang_en;

        // The whole resource is read into a string and parsed with Gson; the getters used in this
        // class read its login, customTranslation, alerts and forgotpassword sections.
        InputStream inputStream = getResources().openRawResource(languageResId);
        String jsonString = StreamUtils.readString(inputStream);
        Gson gson = new Gson();
        language = gson.fromJson(jsonString,LanguageRetunObj.class);

        //set responce to elements

        txt_title_forgot.setText(language.getLogin().getForgotPasswordLabel());
        text_input_layout_userId.setText(language.getLogin().getUserId());
        txt_front_company.setText(language.getLogin().getCompanyId());

        // The span runs from 0 to the text length, so the whole forgot-company label is underlined
        // to mark it as tappable.
        SpannableString content = new SpannableString(language.getLogin().getForgotCompanyId());
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        txt_forgot_company.setText(content);

        // LinkMovementMethod makes any link spans in these two tutorial views respond to taps.
        tutorial_title.setMovementMethod(LinkMovementMethod.getInstance());
        tutorial_message.setMovementMethod(LinkMovementMethod.getInstance());

        backButton.setText(language.getLogin().getBack());
        nextButton.setText(language.getLogin().getNext());

        disableNextButton();


    }

    private void onClick() {

        // beforeTextChanged and onTextChanged are empty; only afterTextChanged reacts to edits.
        etUserId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passes the user-ID error text, and whether the field is now non-empty, to
                // AppUtils.showHintError.
                AppUtils.showHintError(getContext(),etUserId,language.getCustomTranslation().getRequiredUserID(),!etUserId.getText().toString().isEmpty());

                // Next is enabled only when both fields hold text. Nothing in these watchers
                // disables it again, so after a field is cleared Next stays enabled and
                // onNextClick does the final empty check.
                if(!(etUserId.getText().toString().isEmpty()) && !(etCompanyID.getText().toString().isEmpty()))
                    enableNextButton();
            }
        });

        etCompanyID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same handling as the user-ID watcher, using the company-ID error text.
                AppUtils.showHintError(getContext(),etCompanyID,language.getCustomTranslation().getRequireCompanyID(),!etCompanyID.getText().toString().isEmpty());

                if(!(etUserId.getText().toString().isEmpty()) && !(etCompanyID.getText().toString().isEmpty()))
                    enableNextButton();
            }
        });

        nextButton.setOnClickListener(this::onNextClick);

        backButton.setOnClickListener(this::onBackClick);

        txt_forgot_company.setOnClickListener(this::onForgotCompanyClick);

        txt_view_tutorial.setOnClickListener(this::onTutorialClick);
    }

    private void onNextClick(View view) {

        // The user ID is checked before the company ID, so when both are empty only the user-ID
        // field gets the error, focus and highlight.
        if (etUserId.getText().toString().length() == 0){
            AppUtils.showHintError(getContext(),etUserId,language.getCustomTranslation().getRequiredUserID(),true);
            focusAndShowKeyboard(etUserId);
            // Switches the label to the highlight face to mark the missing field; the label face
            // is not reset when the user later fills the field in.
            text_input_layout_userId.setTypeface(AppUtils.getHighlightTypeface(getActivity()));
            etUserId.setTypeface(AppUtils.getFieldTypeface(getActivity()));
        }else if (etCompanyID.getText().toString().length() == 0){
            AppUtils.showHintError(getContext(),etCompanyID,language.getCustomTranslation().getRequireCompanyID(),true);
            focusAndShowKeyboard(etCompanyID);
            txt_front_company.setTypeface(AppUtils.getHighlightTypeface(getActivity()));
            etCompanyID.setTypeface(AppUtils.getFieldTypeface(getActivity()));
        }
        else {
            // Values are stored and passed on unchanged; the user ID has already passed through
            // the upper-case and 30-character filters.
            userId = etUserId.getText().toString();
            companyId = etCompanyID.getText().toString();

            submitForgotPassword(userId, companyId);
         }

    }

    private void onBackClick(View view) {

        goBack();
    }


    /*on fregment go back */
    private void goBack() {

        // Pops the top back-stack entry inclusively (flag 1 is
        // FragmentManager.POP_BACK_STACK_INCLUSIVE); at least one entry is required, since an
        // empty stack makes the index -1.
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount()-1).getId(), 1);
    }

    private void onForgotCompanyClick(View view) {

        String urlForgot = "https://eclaim.example/eclaim/ForgotCompID.asp";

        // ForgotCompanyIDFragment receives the URL under the "urlForgot" argument key.
        Bundle forgotCompanyBundle = new Bundle();
        forgotCompanyBundle.putString("urlForgot", urlForgot);

        Fragment fregment = new ForgotCompanyIDFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fregment.setArguments(forgotCompanyBundle);
        // Adding and hiding, rather than replacing, keeps this fragment and its typed input alive;
        // popping the back-stack entry named after this class shows it again.
        transaction.add(R.id.frame,fregment);
        transaction.hide(this);
        transaction.addToBackStack(ForgotPasswordFragment.class.getName());
        transaction.commit();
    }

    private void onTutorialClick(View view) {

        TutorialDialog dialog = TutorialDialog.newInstance(getContext());
        // Registers this fragment as the dialog's target with request code 22, so the dialog can
        // reach it through getTargetFragment.
        dialog.setTargetFragment(this, 22);
        dialog.show(getFragmentManager(), TutorialDialog.TAG);

    }

    /**
     * Entry point of the reset flow: checks connectivity, shows a progress dialog, gets a token
     * for the user ID from AppUtils.getAccessToken and hands everything to requestReset from that
     * callback.
     */
    public void submitForgotPassword(final String userId,final String companyId) {

        // With no network, no dialog or request is created and a localized toast is shown instead.
        if (AppUtils.isNetworkAvailable(getContext())) {
            // The progress dialog is passed down to requestReset, which dismisses it in each of
            // its callback paths.
            final ProgressDialog progressDialog = AppUtils.showProgressDialog(getContext());
            MediHubApiService ApiService = ApiClients.getClient().create(MediHubApiService.class);

            AppUtils.getAccessToken(getContext(), userId, (String token) -> {

                requestReset(ApiService, userId, companyId, progressDialog, token);

            });

        }
        else {
            Toast.makeText(getActivity(), language.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
        }
    }

    private   void requestReset(MediHubApiService ApiService, String userId,String companyId, ProgressDialog progressDialog, String token){

        // Sends the token and both IDs along with two fixed string arguments.
        Call<String> registerMemberCall = ApiService.resetPassword(token, userId,companyId, "IHP", "Howden");
        // enqueue runs the call asynchronously; Retrofit delivers these callbacks on the Android
        // main thread, so the dialogs can be shown directly.
        registerMemberCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                if (response.isSuccessful()){

                    progressDialog.dismiss();
                    final String responceBody = response.body();
                    // The body is null-checked before looking for "Reset is Done"; a successful
                    // HTTP response without that text goes to the else branch, which shows the
                    // same title and message.
                    if(responceBody != null && responceBody.contains("Reset is Done")){

                        AppUtils.showAlertDialog(ForgotPasswordFragment.this.getActivity(), language.getForgotpassword().getAlertTitle(),
                                language.getForgotpassword().getAlert(), language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // OK pops this fragment through goBack and returns to the
                                        // previous screen.
                                        goBack();

                                    }
                                });
                    }
                    else {

                        AppUtils.showAlertDialog(ForgotPasswordFragment.this.getActivity(), language.getForgotpassword().getAlertTitle(),
                                language.getForgotpassword().getAlert(), language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        goBack();

                                    }
                                });

                    }
                }
                else {

                    // Non-2xx responses also dismiss the progress dialog and show the alert with
                    // the same back action.
                    progressDialog.dismiss();
                    AppUtils.showAlertDialog(ForgotPasswordFragment.this.getActivity(), language.getForgotpassword().getAlertTitle(),
                            language.getForgotpassword().getAlert(), language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    goBack();

                                }
                            });

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                progressDialog.dismiss();
                // This alert uses a fixed English message rather than the language object, and a
                // null listener, so OK only closes the alert and this fragment stays.
                String error = t.getMessage();
                t.printStackTrace();
                AppUtils.showAlertDialog(ForgotPasswordFragment.this.getContext(), "", "Server connection error. Please try again.",
                        language.getCustomTranslation().getOk(), null);

            }
        });
    }


    /**
     * requestFocus returns false when the view cannot take focus, and the soft-input mode is then
     * left alone; otherwise the window is set to keep the keyboard visible.
     */
    private void focusAndShowKeyboard(View v) {
        if (v.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

}
