/*
 * Drives one step of a patient registration flow in which the user confirms an ID number and
 * enters first name, last name and email before moving on to DACountryCitizenFragment.
 * onCreateView binds the views, loads translations and gathers prefill sources from three places:
 * a Realm member chosen by the "provider_code" preference, the "da_m_search"/"da_m_get" preference
 * JSON, and the fragment arguments. onViewCreated then fills the form from the first usable
 * source. onNextClicked checks the inputs and either calls validateId on the server (when the
 * search result says the patient does not exist) or goes straight on. Both routes forward the same
 * bundle keys to the next step.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DASearchPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DAValidateIDObj;
import com.cyvevia.medihub.Model.DA.DAValidateIDReturnObj;
import com.cyvevia.medihub.Model.DA.IdentificationObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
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
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.List;

public class DAIdentificationFragment extends Fragment {
    private Context context;
    ProgressDialog progressDialog;
    @BindView(R.id.imgBackS3)
    ImageView imgBackS3;
    @BindView(R.id.progressbar3)
    ProgressBar progressbar3;
    @BindView(R.id.tvTitleStep3)
    TextView tvTitleStep3;
    @BindView(R.id.tv_da_nric)
    TextView tv_da_nric;
    @BindView(R.id.txt_da_nric)
    TextView txt_da_nric;
    @BindView(R.id.tv_first_name)
    TextView tv_first_name;
    @BindView(R.id.txt_input_first_name)
    EditText txt_input_first_name;
    @BindView(R.id.tv_last_name)
    TextView tv_last_name;
    @BindView(R.id.txt_input_last_name)
    EditText txt_input_last_name;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.txt_input_email)
    EditText txt_input_email;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Parsed from a raw JSON resource in loadLanguage and used for the footer, the no-internet
     * toast and the OK label of every error dialog, so loadLanguage must run before any of those
     * can appear.
     */
    private LanguageRetunObj translations;
    /**
     * Working copies of the form values; they start as empty strings because onViewCreated
     * compares them with "" to decide which views to prefill.
     */
    private String idNumber = "";
    private String firstName = "";
    private String lastName = "";
    private String emailAddress = "";

    /**
     * JSON of the earlier patient search, read from the "da_m_search" preference; onNextClicked
     * parses it to learn whether the patient already exists, and it is forwarded unchanged.
     */
    private String daSearchItem;
    /**
     * JSON of the fetched patient from the "da_m_get" preference; the literal "defaultValue" is
     * treated as absent in onViewCreated.
     */
    private String daGetItem;
    /**
     * imgType, attachItem and idData come from the fragment arguments; imgType doubles as the ID
     * type sent to validation and as the label in duplicate-ID messages.
     */
    private String imgType;
    private String attachItem;
    private List<MemberList> memberList = new ArrayList<>();
    private String idData;

    /**
     * The activity's toolbar back image, looked up in onCreateView so hideBackButton can hide it
     * while this step shows its own back arrow.
     */
    private View imgBackView;

    /**
     * Picks the Chinese raw file when the "LanguagePrefKey" preference equals "CN" and the English
     * one for any other value, then deserialises it with Gson into translations. Uses
     * getActivity(), so it needs an attached fragment and bound views.
     */
    private void loadLanguage() {
        int fileLanguage = PrefUtils.getPrefValue(getActivity().getApplicationContext(), "LanguagePrefKey")
                .equals("CN") ? R.raw.lang_cn : R.raw.lang_en;

        String readedString = StreamUtils.readStreamToString(getResources().openRawResource(fileLanguage));
        Gson gson = new Gson();
        translations = gson.fromJson(readedString, LanguageRetunObj.class);
        txt_copyright.setText(translations.getFooter().getCopyright());


        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Pops the newest back stack entry by its id with POP_BACK_STACK_INCLUSIVE, so that entry
     * itself is removed; with three entries, next is 2 and entry 2 is popped. Requires at least
     * one entry, since index -1 would be out of range.
     */
    private void popBackStack() {
        FragmentManager manager = getFragmentManager();
        int next = manager.getBackStackEntryCount() - 1;
        FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(next);
        manager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void onBackClicked(View view) {
        popBackStack();
    }


    /**
     * Checks first name, last name and email in that order and stops at the first empty one,
     * marking it and moving focus there; only when all are filled is the email format checked.
     */
    private void onNextClicked(View view) {
        if (txt_input_first_name.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_first_name, "Required First Name", true);
            requestInputFocus(txt_input_first_name);
        } else if (txt_input_last_name.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_last_name, "Required Last Name", true);
            requestInputFocus(txt_input_last_name);
        } else if (txt_input_email.getText().toString().length() == 0) {
            AppUtils.showHintError(context, txt_input_email, "Required Email Address", true);
            requestInputFocus(txt_input_email);
        } else if (AppUtils.isValidEmail(txt_input_email.getText().toString())) {

            // Values are re-read from the views here, so edits override anything prefilled in
            // onViewCreated; the ID number is taken from the read-only NRIC text view.
            idNumber = txt_da_nric.getText().toString();
            firstName = txt_input_first_name.getText().toString();
            lastName = txt_input_last_name.getText().toString();
            emailAddress = txt_input_email.getText().toString();

            IdentificationObj identificationObj = new IdentificationObj(idNumber, firstName, lastName, emailAddress);

            // The network is checked before any path, including the one for an existing patient
            // that makes no request.
            if (AppUtils.isNetworkAvailable(getContext())) {
                DAValidateIDObj.Params params = new DAValidateIDObj.Params(imgType, idNumber, "MEDIHUB");
                DAValidateIDObj daValidateIDObj = new DAValidateIDObj(params, true, "/patient/validateID");
                Gson gson = new Gson();
                DASearchPatientReturnObj daSearchPatientReturnObj = gson.fromJson(daSearchItem, DASearchPatientReturnObj.class);
                // Only patients not yet on record need their ID validated first
                if (!daSearchPatientReturnObj.getPatientExist()) {
                    validateId(daValidateIDObj, identificationObj);
                } else {
                    // An existing patient skips server validation and gets the same bundle that a
                    // successful validateId builds, so the next step sees identical keys on both
                    // routes.
                    Bundle bundle = new Bundle();
                    bundle.putString("daSearchItem", daSearchItem);
                    bundle.putString("daGetItem", daGetItem);
                    bundle.putString("imgType", imgType);
                    bundle.putString("attachItem", attachItem);
                    bundle.putString("idData", gson.toJson(identificationObj));
                    replaceFragment(new DACountryCitizenFragment(), bundle);
                }
            } else {
                Toast.makeText(getActivity(), translations.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // The dialog's OK handler puts focus back on the email field so the user can correct
            // it at once.
            AppUtils.showErrorDialog(getContext(), "Error", "Invalid Email Address", translations.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestInputFocus(txt_input_email);
                }
            });
        }
    }

    /**
     * Adds the new fragment and hides this one instead of replacing it, so this view and its typed
     * values survive; the back stack entry carries this class name and popping it shows this step
     * again.
     */
    private void replaceFragment(Fragment fragment, Bundle bundle) {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(DAIdentificationFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * Only when the view actually took focus is the window switched to ADJUST_PAN, so the keyboard
     * pans the focused field into sight.
     */
    private void requestInputFocus(View view) {
        if (view.requestFocus()) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Wires the back and next buttons and adds a watcher to each input that calls showHintError
     * again after every edit, passing whether the field now holds text.
     */
    private void onClick() {
        imgBackS3.setOnClickListener(view -> onBackClicked(view));

        txt_input_first_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_first_name, "Required First Name", !txt_input_first_name.getText().toString().isEmpty());
            }
        });

        txt_input_last_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_last_name, "Required Last Name", !txt_input_last_name.getText().toString().isEmpty());
            }
        });

        txt_input_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.showHintError(context, txt_input_email, "Required Email Address", !txt_input_email.getText().toString().isEmpty());
            }
        });

        btn_next.setOnClickListener(view -> onNextClicked(view));
    }

    /**
     * Puts the activity into its logo state and hides the toolbar back image; returns at once when
     * the fragment is detached and getActivity() is null.
     */
    void hideBackButton() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) return;
        mainActivity.showLogoState();
        if (null != imgBackView) {
            imgBackView.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses a single progress dialog across calls and posts the request through the IHPDA
     * Retrofit client; Retrofit on Android runs these callbacks on the main thread, so they can
     * touch views and dialogs directly.
     */
    public void validateId(final DAValidateIDObj validateIDObj, final IdentificationObj identificationObj) {
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();
        Retrofit retrofit = ApiClients.getIhpdaClient();

        MediHubApiService service = retrofit.create(MediHubApiService.class);
        Call<String> call = service.validateId(validateIDObj);
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();

                AppUtils.showErrorDialog(getContext(), "Error", "Error", translations.getCustomTranslation().getOk(), null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String body = response.body();
                    if (body != null) {
                        // A successful body without "idValidity" is treated as a connection error
                        // instead of being parsed.
                        if (body.contains("idValidity")) {
                            Gson gson = new Gson();
                            DAValidateIDReturnObj returnObj = gson.fromJson(body, DAValidateIDReturnObj.class);
                            // The flow continues only when the ID is valid, not a duplicate and no
                            // duplicate error message is present; for example, validity true with
                            // duplicateId true shows "<imgType> number already registered".
                            if (returnObj.getIdValidity() == true && returnObj.getDuplicateId() == false && returnObj.getDuplicateIdErrorMsg() == null) {
                                Bundle bundle = new Bundle();
                                bundle.putString("daSearchItem", daSearchItem);
                                bundle.putString("daGetItem", daGetItem);
                                bundle.putString("imgType", imgType);
                                bundle.putString("attachItem", attachItem);
                                bundle.putString("idData", gson.toJson(identificationObj));
                                replaceFragment(new DACountryCitizenFragment(), bundle);
                            } else {
                                if (returnObj.getDuplicateId()) {
                                    AppUtils.showErrorDialog(getContext(), "Invalid " + imgType, imgType + " number already registered", translations.getCustomTranslation().getOk(), null);
                                } else {
                                    AppUtils.showErrorDialog(getContext(), "Invalid " + imgType, "Please try again", translations.getCustomTranslation().getOk(), null);
                                }
                            }
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translations.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translations.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", translations.getCustomTranslation().getOk(), null);
                }

            }
        });
    }


    /**
     * Order matters: views are bound before loadLanguage writes the footer, and context is stored
     * before any listener uses it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_register_step3, container, false);

        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        context = getContext();

        loadLanguage();


        RealmDbHelper realmDbHelper = RealmDbHelper.getInstance();
        memberList.addAll(realmDbHelper.getAllMembers());
        // The "provider_code" preference holds a list position, not a code; the value "2" selects
        // the third member loaded from Realm.
        if (AppUtils.getPreference(getContext(), "provider_code") != null) {
            int position = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
            MemberList member = memberList.get(position);
            if (member != null) {
                if (member.getFullNRIC() != null) {
                    idNumber = member.getFullNRIC();
                }

                // Split the member's full name at the first space
                if (member.getName() != null && member.getName().contains(" ")) {
                    String fullName = member.getName();

                    firstName = fullName.substring(0, fullName.indexOf(" "));
                    lastName = fullName.substring(fullName.indexOf(" ") + 1);
                } else {
                    firstName = member.getName();
                    lastName = "";
                }
            }
        }

        if (AppUtils.getPreference(getContext(), "da_m_search") != null) {
            daSearchItem = AppUtils.getPreference(getContext(), "da_m_search");
        }

        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {
            daGetItem = AppUtils.getPreference(getContext(), "da_m_get");
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("imgType") != null) {
                imgType = bundle.getString("imgType");
            }

            if (bundle.getString("attachItem") != null) {
                attachItem = bundle.getString("attachItem");
            }

            if (bundle.getString("idData") != null) {
                idData = bundle.getString("idData");
            }
        }

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        // MainActivity.instance is a static reference to the activity, used here to reach views
        // outside this fragment's layout.
        imgBackView = MainActivity.instance.findViewById(R.id.img_back);

        hideBackButton();

        // Tints the step progress bar with the main text colour, using SRC_IN so only the
        // drawable's shape keeps its pixels.
        progressbar3.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        onClick();
        return view;
    }

    /**
     * Dismisses a still-visible progress dialog so it does not outlive the view that started the
     * request.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Chooses one prefill source in priority order: the idData JSON carried in the arguments, then
     * the fetched patient JSON, then the member values gathered in onCreateView. It depends on
     * onCreateView having set those fields first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Gson gson = new Gson();
        if (idData != null && !idData.equals("")) {
            IdentificationObj identificationObj = gson.fromJson(idData, IdentificationObj.class);
            if (identificationObj.getIdNumber() != null) {
                idNumber = identificationObj.getIdNumber();
            }

            if (identificationObj.getFirstName() != null) {
                firstName = identificationObj.getFirstName();
            }

            if (identificationObj.getLastName() != null) {
                lastName = identificationObj.getLastName();
            }

            if (identificationObj.getEmailAddress() != null) {
                emailAddress = identificationObj.getEmailAddress();
            }
        } else if (daGetItem != null && !daGetItem.equals("") && !daGetItem.equalsIgnoreCase("defaultValue")) {
            DAGetPatientReturnObj daGetPatientReturnObj = gson.fromJson(daGetItem, DAGetPatientReturnObj.class);
            if (daGetPatientReturnObj.getIdNumber() != null) {
                idNumber = daGetPatientReturnObj.getIdNumber();
            }

            if (daGetPatientReturnObj.getFirstName() != null) {
                firstName = daGetPatientReturnObj.getFirstName();
            }

            if (daGetPatientReturnObj.getLastName() != null) {
                lastName = daGetPatientReturnObj.getLastName();
            }

            if (daGetPatientReturnObj.getEmailAddress() != null) {
                emailAddress = daGetPatientReturnObj.getEmailAddress();
            }

            txt_da_nric.setText(idNumber);
            txt_input_first_name.setText(firstName);
            txt_input_last_name.setText(lastName);
            txt_input_email.setText(emailAddress);
        } else {
            // In the member fallback only non-empty values are written, and the email view is not
            // filled because members supply no email here.
            if (!idNumber.equals("")) {
                txt_da_nric.setText(idNumber);
            }

            if (!firstName.equals("")) {
                txt_input_first_name.setText(firstName);
            }

            if (!lastName.equals("")) {
                txt_input_last_name.setText(lastName);
            }
        }
    }

}
