/*
 * Runs the first step of a GP consultation, where the user builds a list of chosen symptoms as
 * tags that the server checks before the allergies step. onCreateView reads the stored patient
 * JSON (preference "da_m_get") for patientId and takes optional selectedDate and selectedTime from
 * the arguments. Each onResume requests common symptoms from /consult/getCommonSymptoms and shows
 * them in tagSymptoms as suggestions. Taps move tags between tagSymptoms and tagSelected, and
 * typed text joins tagSelected through the search key or the field's right-hand icon. Next sends
 * the chosen tags to /consult/validateSymptoms and then opens DAAllergiesFragment, carrying the
 * symptoms as JSON plus the date and time. Both requests share the progressDialog field.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DASymptomsObj;
import com.cyvevia.medihub.Model.DA.DASymptomsReturnObj;
import com.cyvevia.medihub.Model.DA.DAValidateSymptomsObj;
import com.cyvevia.medihub.Model.DA.DAValidateSymptomsReturnObj;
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

import timber.log.Timber;

import java.util.List;

public class DASymptomsFragment extends Fragment {

    @BindView(R.id.imgBackS1)
    ImageView imgBackS1;
    @BindView(R.id.imgCloseS1)
    ImageView imgCloseS1;
    @BindView(R.id.progressbar1)
    ProgressBar progressbar1;
    @BindView(R.id.tagSelected)
    TagContainerLayout tagSelected;
    @BindView(R.id.editSymptoms)
    EditText editSymptoms;
    @BindView(R.id.tvTitleSuggestStep1)
    TextView tvTitleSuggestStep1;
    @BindView(R.id.tagSymptoms)
    TagContainerLayout tagSymptoms;
    @BindView(R.id.btn_next)
    TextView btn_next;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    /**
     * Filled by loadLanguage() during onCreateView; onViewCreated, the toast and every error
     * dialog read it afterwards.
     */
    private LanguageRetunObj languageObj;
    private ProgressDialog progressDialog;
    private View backView;
    private BottomNavigationView bottomNav;
    private MainActivity activity;

    /**
     * Latest suggestions response; the tagSelected callbacks use it to decide whether a removed
     * chosen tag goes back into the suggestions.
     */
    DASymptomsReturnObj symptomsResult;
    DAGetPatientReturnObj patient;
    /**
     * These default to "" rather than null so validateSymptoms can test them with equals("")
     * without a null check; patientId stays "" when no stored patient is found and is sent as is.
     */
    private String patientJson = "";
    private String selectedDate = "";
    private String selectedTime = "";
    private String patientId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_da_gp_step1, container, false);

        // Must run before loadLanguage(), which sets typefaces on txt_copyright and
        // txt_powered_by.
        ButterKnife.bind(this, view);

        activity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();

        Toolbar myToolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        Gson gson = new Gson();

        // The patient is parsed only for a non-empty stored string; patientId is taken from it
        // only when the parsed id is non-null.
        if(AppUtils.getPreference(getContext(), "da_m_get") != null){
            patientJson = AppUtils.getPreference(getContext(), "da_m_get");
            if (patientJson != null && !patientJson.equals("")) {
                patient = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
                if (patient.getPatientId() != null) {
                    patientId = patient.getPatientId();
                }
            }
        }

        // The date and time are only passed through, ending up in the bundle sent to
        // DAAllergiesFragment.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            if (bundle.getString("selectedDate") != null) {
                selectedDate = bundle.getString("selectedDate");
            }
            if (bundle.getString("selectedTime") != null) {
                selectedTime = bundle.getString("selectedTime");
            }
        }

        styleViews();

        onClick();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to read here because onCreateView has already run loadLanguage().
        txt_copyright.setText(languageObj.getFooter().getCopyright());
    }

    /**
     * Chooses lang_cn when "LanguagePrefKey" equals "CN" and lang_en otherwise, then parses that
     * raw JSON into languageObj.
     */
    private void loadLanguage(){
        int lang;
        lang = (PrefUtils.getPreference(getActivity()
                .getApplicationContext(),
                "LanguagePrefKey").equals("CN")) ? R.raw.lang_cn : R.raw.lang_en;
        String rawJson = StreamUtils.readStreamToString(getResources().openRawResource(lang));
        Gson gson_ = new Gson();
        languageObj = gson_.fromJson(rawJson, LanguageRetunObj.class);

        // getContext() can be null when the fragment is not attached, so the typefaces are only
        // applied when a context exists.
        Context context = getContext();
        if (context != null){
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    private void onBackClick(View view) {
        // Go back to previous step.
        popBackStack();
    }

    /**
     * Animation type 1 makes openFragment replace the container's contents instead of adding on
     * top.
     */
    private void onCloseClick(View view) {
        // Return to initial location
        openFragment(new DAGeneralPractitionerFragment(), null, 1);
    }

    /**
     * Checks in order: no chosen tags shows an error dialog, no network shows the localized toast,
     * and otherwise the list goes to validateSymptoms.
     */
    private void onNextClick(View view) {
        List<String> symptoms = tagSelected.getTags();
        if (symptoms.size()>0){
            if (AppUtils.isNetworkAvailable(getContext())){
                // validateSymptoms
                validateSymptoms(symptoms);
            }else {
                // No Internet
                Toast.makeText(getActivity(), languageObj.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
            }
        }else{
            DialogInterface.OnClickListener buttonListener = null;
            AppUtils.showErrorDialog(getContext(), "Error", "Please tell us your symptoms", languageObj.getCustomTranslation().getOk(), buttonListener);
        }
    }

    /**
     * Type 0 adds the new fragment over this hidden one, so this screen keeps its state
     * underneath. Any other value replaces what R.id.frame holds. Both paths push an entry named
     * after this class.
     */
    private void openFragment(Fragment fragment, Bundle bundle, int animationType) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (bundle!=null) {
            fragment.setArguments(bundle);
        }

        switch (animationType){
            case 0:
                ft.add(R.id.frame, fragment);
                break;
            default:
                ft.replace(R.id.frame, fragment);
                break;
        }

        ft.hide(DASymptomsFragment.this);
        ft.addToBackStack(DASymptomsFragment.class.getName());
        ft.commit();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        imgBackS1.setOnClickListener(this::onBackClick);
        imgCloseS1.setOnClickListener(this::onCloseClick);
        // Cross and plain taps behave alike: the chosen tag is removed, and it returns to the
        // suggestions only when its text appears in the string form of the suggestions list.
        tagSelected.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagCrossClick(int position) {
                String dataTag = tagSelected.getTagText(position);
                if (symptomsResult != null && symptomsResult.getSymptoms().toString().contains(dataTag)){
                    // Math.min keeps the index in range: with suggestions ["Cough"] (size 1) and
                    // the tag at chosen position 3, it is inserted at min(3, 1) = 1, the end.
                    tagSymptoms.addTag(dataTag, Math.min(position, tagSymptoms.getTags().size()));
                }
                tagSelected.removeTag(position);
            }

            @Override
            public void onTagClick(int position, String sign) {
                if (symptomsResult != null && symptomsResult.getSymptoms().toString().contains(sign)){
                    tagSymptoms.addTag(sign, Math.min(position, tagSymptoms.getTags().size()));
                }
                tagSelected.removeTag(position);
            }

            @Override
            public void onSelectedTagDrag(int position, String sign) {}

            @Override
            public void onTagLongClick(int position, String sign) {}
        });

        // The search action always returns true so the key is consumed, even when the field is
        // empty and no tag is added.
        editSymptoms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    if (editSymptoms.getText().toString().length()>0){
                        tagSelected.addTag(editSymptoms.getText().toString());
                        editSymptoms.setText("");
                    }
                    return true;
                }
                return false;
            }
        });

        // Same as the editor action, triggered by tapping the right drawable
        editSymptoms.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP){
                    // Counts as an icon tap when the finger lifts within the icon's width of the
                    // right edge: with a 600 px field and a 48 px icon, x ≥ 552. Other touches
                    // return false so normal editing continues.
                    if (motionEvent.getX() >= (editSymptoms.getWidth()
                            - editSymptoms.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())){
                        if (editSymptoms.getText().toString().length()>0){
                            tagSelected.addTag(editSymptoms.getText().toString());
                            editSymptoms.setText("");
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // Tapping a suggestion appends it to the end of the chosen tags and removes it from the
        // suggestions; cross, drag and long-click do nothing here.
        tagSymptoms.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onTagClick(int position, String sign) {
                tagSelected.addTag(sign);
                tagSymptoms.removeTag(position);
            }
            @Override
            public void onSelectedTagDrag(int position, String sign) {

            }
            @Override
            public void onTagLongClick(int position, String sign) {

            }
        });

        btn_next.setOnClickListener(this::onNextClick);
    }

    /**
     * Pops the most recent back-stack entry inclusively, restoring what was shown before that
     * entry was pushed.
     */
    public void popBackStack(){
        FragmentManager manager = this.getFragmentManager();
        FragmentManager.BackStackEntry backStackEntry = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1);
        manager.popBackStack(backStackEntry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    void hideBottomNav(){
        if (activity != null){
            if (bottomNav != null){
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs before the tag lists get content, so the colours set here apply to tags added later.
     */
    void styleViews(){
        if (activity != null){
            activity.showLogoState();
            if (backView != null){
                backView.setVisibility(View.GONE);
            }
        }

        progressbar1.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), android.graphics.PorterDuff.Mode.SRC_IN);

        tagSelected.setBackgroundColor(Color.TRANSPARENT);
        tagSelected.setTagBackgroundColor(getResources().getColor(R.color.lf_main_text));
        tagSelected.setTagBorderColor(getResources().getColor(R.color.lf_main_text));
        tagSelected.setTagTextColor(Color.WHITE);
        tagSelected.setCrossColor(Color.WHITE);

        tagSymptoms.setBackgroundColor(Color.TRANSPARENT);
        tagSymptoms.setTagBackgroundColor(Color.WHITE);
        tagSymptoms.setTagBorderColor(Color.WHITE);
        // Suggestion tags show the ic_da_add image, marking them as items to add.
        tagSymptoms.setDefaultImageDrawableID(R.drawable.ic_da_add);

        hideBottomNav();
    }

    /**
     * Reuses one dialog instance across calls. Because onResume calls this each time, setTags
     * replaces every displayed suggestion, while tags already chosen stay in tagSelected and can
     * appear in both lists.
     */
    public void fetchCommonSymptoms(){
        if (progressDialog == null){
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        DASymptomsObj.Params params = new DASymptomsObj.Params("MEDIHUB", patientId, "GP");
        Boolean isSecure = true;
        String API_METHOD = "/consult/getCommonSymptoms";
        DASymptomsObj symptomsObj = new DASymptomsObj(params, isSecure, API_METHOD);

        Call<String> searchUserCall = ApiClients.getIhpdaClient().create(MediHubApiService.class).submitSymptoms(symptomsObj);
        searchUserCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call <String> call, Response <String> response) {
                // The dialog is dismissed on every response path before the body is inspected.
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String respJson = response.body();
                    if (respJson != null) {
                        // A body is parsed only if it contains the text "symptoms"; anything else,
                        // including a null body, shows the generic connection error.
                        if (respJson.contains("symptoms")){
                            if (symptomsResult != null){
                                symptomsResult = null;
                            }
                            Gson gson = new Gson();
                            symptomsResult = gson.fromJson(respJson, DASymptomsReturnObj.class);
                            // An empty or missing list leaves the previous suggestions on screen.
                            if (symptomsResult != null && symptomsResult.getSymptoms() != null && symptomsResult.getSymptoms().size() > 0){
                                tagSymptoms.setTags(symptomsResult.getSymptoms());
                            }
                        }else {
                            DialogInterface.OnClickListener buttonListener = null;
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                        }
                    } else {
                        DialogInterface.OnClickListener buttonListener = null;
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                    }
                } else {
                    progressDialog.dismiss();
                    DialogInterface.OnClickListener buttonListener = null;
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                }
            }

            @Override
            public void onFailure(Call <String> call, Throwable t) {
                progressDialog.dismiss();
                String localizedMessage = t.getMessage();
                t.printStackTrace();
                DialogInterface.OnClickListener buttonListener = null;
                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), buttonListener);
            }
        });
    }

    /**
     * Unlike fetchCommonSymptoms, this dismisses any showing dialog and creates a new one, so the
     * field then refers to this request's dialog.
     */
    public void validateSymptoms(final List<String> symptoms) {

        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        DAValidateSymptomsObj.Params params =
                new DAValidateSymptomsObj.Params(
                        patientId,
                        "GP",
                        symptoms,
                        "MEDIHUB");
        Boolean isSecure = true;
        String API_PATH = "/consult/validateSymptoms";
        DAValidateSymptomsObj validateSymptomsObj = new DAValidateSymptomsObj(params, isSecure, API_PATH);

        Call<String> searchUserCall = ApiClients.getIhpdaClient().create(MediHubApiService.class).validateSymptoms(validateSymptomsObj);
        searchUserCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String respJson = response.body();
                    if (respJson != null) {
                        // Only bodies containing "showMessage" are parsed; other bodies show the
                        // generic connection error.
                        if (respJson.contains("showMessage")){
                            final Gson gson = new Gson();

                            DAValidateSymptomsReturnObj validateResult = gson.fromJson(respJson, DAValidateSymptomsReturnObj.class);

                            // Both branches end in the same navigation; when showMessage is true,
                            // the server's message is shown first and the step opens only after OK
                            // is tapped.
                            if (!validateResult.getShowMessage()){
                                // Proceed when validation is valid
                                Bundle bundle = new Bundle();
                                if (!selectedDate.equals("")){
                                    bundle.putString("selectedDate", selectedDate);
                                }
                                if (!selectedTime.equals("")){
                                    bundle.putString("selectedTime", selectedTime);
                                }
                                // The symptom list is sent as a JSON array string, e.g.
                                // ["Cough","Fever"], under "daSymptoms"; date and time are
                                // included only when non-empty.
                                bundle.putString("daSymptoms", gson.toJson(symptoms));
                                // Type 0 adds DAAllergiesFragment over this one, which stays
                                // hidden with its chosen tags intact for when the user goes back.
                                openFragment(new DAAllergiesFragment(), bundle, 0);
                            }else{
                                // Inform user, then continue to allergies
                                DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        Bundle bundle = new Bundle();
                                        if (!selectedDate.equals("")){
                                            bundle.putString("selectedDate", selectedDate);
                                        }
                                        if (!selectedTime.equals("")){
                                            bundle.putString("selectedTime", selectedTime);
                                        }
                                        bundle.putString("daSymptoms", gson.toJson(symptoms));
                                        openFragment(new DAAllergiesFragment(), bundle, 0);
                                    }
                                };
                                AppUtils.showErrorDialog(getContext(), "Error", validateResult.getMessage(), languageObj.getCustomTranslation().getOk(), buttonListener);
                            }
                        }else {
                            DialogInterface.OnClickListener buttonListener = null;
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                        }
                    } else {
                        DialogInterface.OnClickListener buttonListener = null;
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                    }
                } else {
                    progressDialog.dismiss();
                    DialogInterface.OnClickListener buttonListener = null;
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error", languageObj.getCustomTranslation().getOk(), buttonListener);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                String localizedMessage = t.getMessage();
                t.printStackTrace();
                DialogInterface.OnClickListener buttonListener = null;
                AppUtils.showErrorDialog(getContext(), "Error", "Error", languageObj.getCustomTranslation().getOk(), buttonListener);
            }
        });
    }

    /**
     * Dismisses a still-showing progress dialog when the view is torn down, since it belongs to
     * the activity's window.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBottomNav();
        fetchCommonSymptoms();
        Timber.d("onResume DASymptomsFragment");
    }
}
