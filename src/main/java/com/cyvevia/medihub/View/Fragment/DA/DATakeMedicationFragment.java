/*
 * Runs the medication step of a consultation booking. The user either checks rcT2, which sends no
 * medication, or enters medications as tags. Next then asks the server for the claimant's cap. On
 * an "ok" status it opens DAConsultationFragment with the earlier step's arguments, the medication
 * list and the cap response as JSON. onCreateView binds views, loads language strings, computes
 * the signed key and reads member and mobile-user records into fields that requestClaimantCap
 * sends later. onViewCreated then fills the footer and wires the radio buttons, and navigateTo
 * hides this fragment behind a back-stack entry so that back returns here.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DAClaimantCapReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.SignatureUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DATakeMedicationFragment extends Fragment {
    private MainActivity mainActivity;
    private View backIcon;
    private BottomNavigationView bottomNav;
    /**
     * Index into members, parsed from the "provider_code" preference; it picks whose memberUuid
     * goes into the request.
     */
    private int providerIndex;

    @BindView(R.id.imgCloseS3)
    ImageView imgCloseS3;
    @BindView(R.id.progressbar3)
    ProgressBar progressbar3;
    @BindView(R.id.btn_next)
    TextView btn_next;

    /**
     * symptoms, allergies, selectedDate and selectedTime come from the previous step's arguments
     * and are passed on unchanged; an empty string means the argument was absent.
     */
    private String symptoms = "";
    private String allergies = "";
    private String selectedDate = "";
    private String selectedTime = "";

    @BindView(R.id.tvTitleStep3)
    TextView tvTitleStep3;
    @BindView(R.id.rdgMedication)
    RadioGroup rdgMedication;
    @BindView(R.id.rcT1)
    RadioButton rcT1;
    @BindView(R.id.rcT2)
    RadioButton rcT2;
    @BindView(R.id.ln_medication_info)
    LinearLayout ln_medication_info;
    @BindView(R.id.tvTitleDescriptionStep3)
    TextView tvTitleDescriptionStep3;
    @BindView(R.id.editMedication)
    EditText editMedication;
    @BindView(R.id.tag_medication)
    TagContainerLayout tag_medication;
    @BindView(R.id.txt_copyright)
    TextView txt_copyright;
    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;
    @BindView(R.id.imgBackS3)
    ImageView imgBackS3;

    /**
     * Filled from the local database in onCreateView and indexed by providerIndex.
     */
    List<MemberList> members = new ArrayList<>();

    /**
     * The request parameters for getClaimantCap, all set in onCreateView; each stays "" when no
     * mobile user or member supplies it.
     */
    private String regTo = "";
    private String companyId = "";
    private String memberType = "";
    private String memberUuid = "";
    private String encryptedKey = "";

    /**
     * Created on the first request and reused by later ones; onDestroyView dismisses it if it is
     * still showing.
     */
    private ProgressDialog progressDialog;
    /**
     * Parsed in loadLanguage before any dialog or footer text uses it, so it must be loaded before
     * the first network callback can run.
     */
    private LanguageRetunObj language;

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
     * m is the medication JSON array, or "" when rcT2 was chosen; it is forwarded as daMedication
     * only when the cap request succeeds.
     */
    @SuppressLint("SimpleDateFormat")
    private void requestClaimantCap(String m) {
        if(progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        final Calendar cal = Calendar.getInstance();
        // English month abbreviations, whatever the device's language, as the server reads them.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);
        // Today's date as year, three-letter English month and day, separated by hyphens.
        String formattedDate = formatter.format(cal.getTime());

        // The call runs asynchronously, and its callbacks run after this method has returned,
        // possibly after the view has gone.
        com.cyvevia.medihub.api.ApiClients.getSvcClient()
                .create(MediHubApiService.class)
                .getClaimantCap(regTo, companyId, memberType, memberUuid, formattedDate,
                        PrefUtils.getSecret(getContext(), "API_KEY"), encryptedKey)
                .enqueue(new Callback<DAClaimantCapReturnObj>() {
                    @Override
                    public void onResponse(Call<DAClaimantCapReturnObj> call, Response<DAClaimantCapReturnObj> response) {
                        // Dismissed before the isAdded check so that the dialog never stays on
                        // screen once the request ends.
                        progressDialog.dismiss();
                        // A screen turned or closed meanwhile has no activity to go on in.
                        if (!isAdded()) {
                            return;
                        }
                        String msg;
                        if(response.isSuccessful()) {
                            if (response.body().getStatus().equalsIgnoreCase("ok")) {
                                // The whole response is turned back into JSON so that it can
                                // travel to the next fragment as a Bundle string.
                                String jsonStr = new Gson().toJson(response.body());

                                Bundle bundle = new Bundle();
                                // Date and time are only put in when the earlier step gave them,
                                // so the next fragment sees them as absent rather than empty.
                                if(!selectedDate.equals("")) {
                                    bundle.putString("selectedDate", selectedDate);
                                }
                                if(!selectedTime.equals("")) {
                                    bundle.putString("selectedTime", selectedTime);
                                }
                                bundle.putString("daSymptoms", symptoms);
                                bundle.putString("daAllergies", allergies);
                                bundle.putString("daMedication", m);
                                bundle.putString("claimantCap", jsonStr);
                                // Type 0 adds the consultation screen over this hidden one, so
                                // back navigation finds this fragment with its tags intact.
                                navigateTo(new DAConsultationFragment(), bundle, 0);
                            } else {
                                // A server message is shown as given; without one, a fixed
                                // fallback text is used.
                                msg = response.body().getMessage() != null ?
                                        response.body().getMessage() : "Server connection error. Please try again.";
                                AppUtils.showErrorDialog(getContext(), "Error", msg,
                                        language.getCustomTranslation().getOk(), null);
                            }
                        }else {
                            // A non-2xx error body is parsed as the same type; msg stays
                            // "Connection Error" when the body can't be read or parsed, or when
                            // its message has no ':'.
                            final Gson gson = new Gson();
                            DAClaimantCapReturnObj errorResponse = new DAClaimantCapReturnObj();
                            msg = "Connection Error";
                            try {
                                errorResponse = gson.fromJson(response.errorBody().string(), DAClaimantCapReturnObj.class);
                                if(errorResponse!=null && errorResponse.getMessage() != null) {
                                    // the readable part of the server message follows the ':'
                                    if(errorResponse.getMessage().contains(":")) {
                                        // Only the text between the first and second ':' is kept,
                                        // e.g. "E12: Member not found" shows " Member not found"
                                        // with its leading space.
                                        msg = errorResponse.getMessage().split(":")[1];
                                    }
                                }
                            }
                            catch (IOException | JsonParseException e) {
                            }
                            AppUtils.showErrorDialog(getContext(), "Error", msg,
                                    language.getCustomTranslation().getOk(), null);
                        }
                    }

                    @Override
                    public void onFailure(Call<DAClaimantCapReturnObj> call, Throwable throwable) {
                        progressDialog.dismiss();
                        if (!isAdded()) {
                            return;
                        }
                        // A transport failure, as opposed to an error status, shows the localized
                        // no-server alert with an empty title.
                        AppUtils.showErrorDialog(getContext(), "", language.getAlerts().getNoserver(),
                                language.getCustomTranslation().getOk(), null);
                        throwable.getMessage();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Pops the most recent back-stack entry, returning to the screen that pushed this one.
     */
    private void onBackClicked(View view) {
        popBackStack();
    }

    /**
     * Type 1 replaces the container's content with the general-practitioner screen and leaves a
     * back-stack entry.
     */
    private void onCloseClicked(View view) {
        navigateTo(new DAGeneralPractitionerFragment(), null, 1);
    }

    /**
     * If rcT2 is checked, the request goes out with no medication. Otherwise, e.g. tags "Aspirin"
     * and "Insulin" become ["Aspirin","Insulin"]. With zero tags an error dialog is shown and no
     * request is made. If neither radio button is checked, the tag path is taken.
     */
    private void onNextClicked(View view) {
        final Gson gson = new Gson();
        if(rcT2.isChecked()) {
            requestClaimantCap("");
        }
        else {
            List<String> medications = tag_medication.getTags();
            if(medications.size() > 0) {
                final String strMedication = gson.toJson(medications);
                requestClaimantCap(strMedication);
            }
            else {
                AppUtils.showErrorDialog(getContext(), "Error", "Please add at least one medication",
                        language.getCustomTranslation().getOk(), null);
            }
        }
    }

    /**
     * Type 0 adds the fragment over the current one and any other value replaces it. A null bundle
     * leaves the target's arguments untouched. Either way this fragment is hidden, and the entry
     * is named after this class.
     */
    private void navigateTo(Fragment fragment, Bundle bundle, int type) {
        final FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if(bundle!=null) {
            fragment.setArguments(bundle);
        }
        if(type == 0) {
            fragmentTransaction.add(R.id.frame, fragment);
        } else {
            fragmentTransaction.replace(R.id.frame, fragment);
        }
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(DATakeMedicationFragment.class.getName());
        fragmentTransaction.commit();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void onClick() {
        imgBackS3.setOnClickListener(this::onBackClicked);
        imgCloseS3.setOnClickListener(this::onCloseClicked);
        // A tap on a tag or on its cross removes that tag; drag and long press do nothing.
        tag_medication.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {
                tag_medication.removeTag(position);
            }

            @Override
            public void onTagClick(int position, String text) {
                tag_medication.removeTag(position);
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }
        });

        // The keyboard's search action turns the typed text into a tag and clears the field. Empty
        // text adds nothing, but the action is still reported as handled.
        editMedication.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(editMedication.getText().toString().length()>0) {
                        tag_medication.addTag(editMedication.getText().toString());
                        editMedication.setText("");
                    }
                    handled = true;
                }
                return handled;
            }
        });

        editMedication.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable, so the layout
                    // must give editMedication one. A release within its width from the right edge
                    // counts, e.g. width 600 and drawable 48 means x ≥ 552.
                    if (event.getX() >= (editMedication.getWidth() - editMedication.getCompoundDrawables()[2].getBounds().width())) {
                        // your action for drawable click event
                        if(editMedication.getText().toString().length()>0) {
                            tag_medication.addTag(editMedication.getText().toString());
                            editMedication.setText("");
                        }
                        // Consuming the touch stops the EditText from also treating it as a cursor
                        // tap; other touches return false and behave normally.
                        return true;
                    }
                }
                return false;
            }
        });

        btn_next.setOnClickListener(this::onNextClicked);
    }

    /**
     * Pops the top entry by its id, inclusively. It needs at least one entry, because the index
     * used is count minus one.
     */
    public void popBackStack() {
        final FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Does nothing until onCreateView has set mainActivity and found bottomNav in the activity.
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
     * Puts the shared activity chrome in logo state, hides its back icon, tints this step's
     * progress bar, styles tags white on a transparent container and hides the bottom navigation.
     */
    void applyStyling() {
        if(mainActivity!=null) {
            mainActivity.showLogoState();
            if(backIcon!=null) {
                backIcon.setVisibility(View.GONE);
            }
        }

        progressbar3.getProgressDrawable().setColorFilter(getResources().getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);

        //setup
        tag_medication.setBackgroundColor(Color.TRANSPARENT);
        tag_medication.setTagBackgroundColor(Color.WHITE);
        tag_medication.setTagBorderColor(Color.WHITE);

        setBottomNavVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_da_gp_step3, container, false);
        ButterKnife.bind(this, view);

        // The activity keeps a static reference to the current fragment. MainActivity.instance is
        // used below to reach views owned by the activity, not by this layout.
        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();

        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backIcon = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        // Computed once per view creation from a date-stamped prefix and the stored key, and sent
        // with every claimant-cap request from this view.
        encryptedKey = SignatureUtils.hmacSha256Base64(SignatureUtils.dateStampedPrefix(),
                PrefUtils.getSecret(getContext(), "API_ENCRYPTION_KEY"));

        RealmDbHelper rm = RealmDbHelper.getInstance();

        members.addAll(rm.getAllMembers());

        String selectedProviderIndex = AppUtils.getPreference(getContext(), "provider_code");
        if(selectedProviderIndex != null) {
            // The preference must hold an integer that is a valid index into members, or parseInt
            // or get throws.
            providerIndex = Integer.parseInt(AppUtils.getPreference(getContext(), "provider_code"));
            final MemberList m = members.get(providerIndex);
            if(m != null) {
                if(m.getMemberUUID()!=null) {
                    memberUuid = m.getMemberUUID();
                }
            }
        }

        List<MobileUser> mobileUsers = rm.queryMobileUsers();
        // With several mobile users, the last one's values win; with none, regTo, companyId and
        // memberType stay "".
        for(MobileUser m: mobileUsers) {
            regTo = m.getRegTo();
            companyId = m.getCompanyID();
            memberType = m.getMembertype();
        }

        // Only non-null arguments overwrite the "" defaults.
        Bundle bundle = getArguments();
        if(bundle!=null) {
            if(bundle.getString("daSymptoms") != null) {
                symptoms = bundle.getString("daSymptoms");
            }
            if(bundle.getString("daAllergies") != null) {
                allergies = bundle.getString("daAllergies");
            }
            if(bundle.getString("selectedDate") != null) {
                selectedDate = bundle.getString("selectedDate");
            }
            if(bundle.getString("selectedTime") != null) {
                selectedTime = bundle.getString("selectedTime");
            }
        }
        // applyStyling must follow the lookups above, since it uses mainActivity, backIcon and
        // bottomNav; onClick must follow bind, since it sets listeners on bound views.
        applyStyling();
        onClick();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a request's dialog from outliving the view it belongs to.
        if(progressDialog!=null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Fires for both unchecking and checking, and decides by the buttons' current state: the
     * medication input shows when rcT1 is checked and hides when rcT2 is.
     */
    class RadioCheckedListener implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(rcT1.isChecked()) {
                ln_medication_info.setVisibility(View.VISIBLE);
            } else if(rcT2.isChecked()) {
                ln_medication_info.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bottom navigation again each time the fragment resumes, not just when the view
        // is created.
        setBottomNavVisible(false);
        Timber.d("onResume DATakeMedicationFragment");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // language was set by loadLanguage in onCreateView, which runs before this method.
        txt_copyright.setText(language.getFooter().getCopyright());

        rcT1.setOnCheckedChangeListener(new RadioCheckedListener());
        rcT2.setOnCheckedChangeListener(new RadioCheckedListener());
    }
}
