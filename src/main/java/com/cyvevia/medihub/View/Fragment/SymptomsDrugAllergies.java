/*
 * Asks for drug allergies in a text field prefilled from the profile JSON passed in, turns all
 * collected questions and answers into one JSON object, and opens TeleDoctorsFragment. On Next,
 * saveAnswers builds symptomsObj first. When the typed allergy changes the stored one,
 * updateUserInfo copies the profile into a FullerUser, syncUser posts it, and fetchUserInfo
 * reloads the profile before openTeleDoctors runs with the fresh data. Otherwise openTeleDoctors
 * runs at once with the userData received. Local Realm data fills gaps in the profile during that
 * update, and languageObj supplies the error dialog texts.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.cyvevia.medihub.Model.FulerUserReturnObj;
import com.cyvevia.medihub.Model.FullerUser;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.NotificationsObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

public class SymptomsDrugAllergies extends Fragment implements View.OnClickListener {

    Typeface titleFont;
    Typeface bodyFont;
    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;
    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;
    @BindView(R.id.tv_question_allergy)
    TextView tv_question_allergy;
    @BindView(R.id.txt_drug_allergies)
    TextInputEditText txt_drug_allergies;
    @BindView(R.id.imgBackST)
    ImageView img_back;
    @BindView(R.id.fm_next)
    Button btn_next;
    @BindView(R.id.fm_cancel)
    Button btn_cancel;
    /**
     * Built by saveAnswers on each Next press and read later inside network callbacks, so it must
     * be set before the update chain starts.
     */
    private JsonObject symptomsObj;
    /**
     * Filled by loadLanguage; the failure paths of fetchUserInfo read its alert and button texts.
     */
    LanguageRetunObj languageObj;
    /**
     * Shared by syncUser and fetchUserInfo: syncUser reuses an existing dialog, while
     * fetchUserInfo always creates a new one and overwrites this field.
     */
    ProgressDialog loadingDialog;
    /**
     * Members from Realm, indexed by position in updateUserInfo to fill the name and company name.
     */
    ArrayList<MemberList> members = new ArrayList<>();
    MobileUser currentUser;
    RealmDbHelper userManager;
    private String userData = "";
    private String clinicalInfoId = "";
    private String[] questions;
    private String[] answers;
    /**
     * Index into members read from preferences; it stays 0 when no activity is attached.
     */
    private int position;

    private String memberUUID = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_symptoms_allergies, container, false);
        ButterKnife.bind(this, fragmentView);
        userManager = RealmDbHelper.getInstance();
        // keeps the last stored mobile user
        for (MobileUser user : userManager.queryMobileUsers()) {
            currentUser = user;
        }
        members = new ArrayList<>();
        members.addAll(userManager.getAllMembers());
        if(getActivity() != null){
            position = PrefUtils.getInt(getActivity(), "position");
        }
        loadLanguage();
        bindClickListeners();
        applyFonts();
        if (getArguments() != null) {
            readArguments(getArguments());
        }
        return fragmentView;
    }

    /**
     * Sends the rebuilt profile asynchronously. Both callbacks go on to fetchUserInfo, so the page
     * moves forward whether or not the save call succeeded, provided the reload works.
     */
    private void syncUser(FullerUser user, String accountToken) {
        // The dialog is created only on first use and reused after that.
        if (loadingDialog == null) loadingDialog = AppUtils.createProgressDialog(getActivity());
        loadingDialog.show();
        MediHubApiService service = ApiClients.getApiV2Client().create(MediHubApiService.class);
        service.saveUserInfo(user, "CLIENT_MEDI_HUB", PrefUtils.getApiKey(getContext(), "LIVEFULLER_KEY"), accountToken).enqueue(new Callback<FulerUserReturnObj>() {
            @Override
            public void onFailure(Call<FulerUserReturnObj> call, Throwable t) {
                loadingDialog.dismiss();
                fetchUserInfo(accountToken, "", new NotificationsObj("synced", "", "", ""));
                t.getMessage();
                t.printStackTrace();

            }

            @Override
            public void onResponse(Call<FulerUserReturnObj> call, Response<FulerUserReturnObj> response) {
                loadingDialog.dismiss();
                // The response body and status are not inspected here; the reload that follows
                // decides what the next page receives.
                fetchUserInfo(accountToken, "", new NotificationsObj("synced", "", "", ""));

            }
        });

    }


    /**
     * userData must be present in the bundle, since it is compared with equals right away.
     */
    private void readArguments(Bundle bundle) {
        userData = bundle.getString("userData");
        clinicalInfoId = bundle.getString("clinicalInfoId");
        Gson gson = new Gson();
        // An empty userData means there is no profile to parse, so the field keeps its layout
        // default.
        if (!userData.equals("")) {
            LFUserInfoReturnObj.Data data = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
            // The text field is prefilled only when the stored allergy is non-null and non-empty.
            if (data.getDrugAllergy() != null) {
                if (!data.getDrugAllergy().equals("")) {
                    txt_drug_allergies.setText(data.getDrugAllergy());
                }

            }
        }


        if (bundle.getString("pageType") != null) bundle.getString("pageType");
        if (bundle.getString("appointmentId") != null)
            bundle.getString("appointmentId");
        if (bundle.getStringArray("questions") != null) {
            questions = bundle.getStringArray("questions");
        }
        if (bundle.getStringArray("answers") != null) {
            answers = bundle.getStringArray("answers");
        }
        // memberUUID is overwritten only when the key exists, so it keeps its empty default
        // otherwise.
        if (bundle.get("memberUUID") != null) {
            memberUUID = bundle.getString("memberUUID");
        }

    }

    /**
     * Reloads the profile with the account token. On code SUC_200 the fresh data, serialized back
     * to JSON, becomes the next page's userData. Any other code in a successful HTTP response
     * falls back to the userData received, while an HTTP error or a network failure shows the
     * localized no-server dialog and stays on this page.
     */
    private void fetchUserInfo(final String accountToken, String cardId, NotificationsObj notificationsObj) {
        loadingDialog = AppUtils.createProgressDialog(getActivity());
        loadingDialog.show();
        MediHubApiService service = ApiClients.getApiV2Client().create(MediHubApiService.class);
        service.getLfUserInfo(PrefUtils.getApiKey(getContext(), "LIVEFULLER_KEY"), "CLIENT_MEDI_HUB", accountToken).enqueue(new Callback<LFUserInfoReturnObj>() {
            @Override
            public void onFailure(Call<LFUserInfoReturnObj> call, Throwable t) {
                loadingDialog.dismiss();
                AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();

            }

            @Override
            public void onResponse(Call<LFUserInfoReturnObj> call, Response<LFUserInfoReturnObj> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getCode().equals("SUC_200")) {
                        Gson gson = new Gson();
                        String data = gson.toJson(response.body().getData());
                        openTeleDoctors(data, clinicalInfoId, symptomsObj);
                    } else {
                        openTeleDoctors(userData, clinicalInfoId, symptomsObj);
                    }
                } else {

                    AppUtils.showErrorDialog(getContext(), "", languageObj.getAlerts().getNoserver(), languageObj.getCustomTranslation().getOk(), null);
                }
            }
        });

    }


    private void goBack() {
        // Same inclusive pop of the newest back stack entry as in SymptomsComplications; it needs
        // a non-empty back stack.
        FragmentManager fm = getFragmentManager();
        FragmentManager.BackStackEntry first = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);
        fm.popBackStack(first.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    /**
     * Unlike SymptomsComplications, this passes no question or answer arrays on; they travel only
     * inside symptomsObj, which is serialized to a JSON string so it fits in the Bundle.
     */
    private void openTeleDoctors(String userData, String clinicalInfoId, JsonObject symptomsObj) {
        Gson gson = new Gson();
        String symptomsObjJson = gson.toJson(symptomsObj);
        Bundle args = new Bundle();
        args.putString("userData", userData);
        args.putString("clinicalInfoId", clinicalInfoId);
        args.putString("symptomsObj", symptomsObjJson);
        args.putString("memberUUID", memberUUID);

        Fragment openPage = new TeleDoctorsFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        openPage.setArguments(args);
        // The new page is added over R.id.frame and this one is hidden, with the transaction on
        // the back stack under this class name.
        fragmentTransaction.add(R.id.frame, openPage);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(SymptomsDrugAllergies.class.getName());
        fragmentTransaction.commit();

    }


    /**
     * Copies the profile into a FullerUser and hands it to syncUser. A null address, delivery
     * address or emergency contact becomes empty strings. The full name prefers the member at
     * position over the profile name. Missing company id and code both fall back to currentUser's
     * company ID, and a missing company name falls back to the member's.
     */
    private void updateUserInfo(LFUserInfoReturnObj.Data data, String accountToken) {

        FullerUser.DeliveryAddress deliveryAddress;
        FullerUser.Address address;
        FullerUser.Company company;
        FullerUser.EmergencyContact emergencyContact;


        String addressLine1 = "";
        String addressLine2 = "";
        String addressLine3 = "";
        String addressPostalCode = "";

        if (data.getDeliveryAddress() != null) {
            LFUserInfoReturnObj.Data.DeliveryAddress deliveryAddress1 = data.getDeliveryAddress();
            addressLine1 = deliveryAddress1.getAddressLine1();
            addressLine2 = deliveryAddress1.getAddressLine2();
            addressLine3 = deliveryAddress1.getAddressLine3();
            addressPostalCode = deliveryAddress1.getAddressPostalCode();
        }
        deliveryAddress = new FullerUser.DeliveryAddress(addressLine1,
                addressLine2,
                addressLine3,
                addressPostalCode);

        String addressLine11 = "";
        String addressLine21 = "";
        String addressLine31 = "";
        String addressPostalCode1 = "";

        if (data.getAddress() != null) {
            LFUserInfoReturnObj.Data.Address address1 = data.getAddress();
            addressLine11 = address1.getAddressLine1();
            addressLine21 = address1.getAddressLine2();
            addressLine31 = address1.getAddressLine3();
            addressPostalCode1 = address1.getAddressPostalCode();
        }
        address = new FullerUser.Address(addressLine11,
                addressLine21,
                addressLine31,
                addressPostalCode1);

        // members must contain index position here; an empty member list or a stale index throws
        // before any network call.
        String fullName = !(members.get(position).getName() == null) ? members.get(position).getName() : data.getFullName();
        String emergencyContactName = "";
        String emergencyMobileNo = "";
        String emergencyCountryCode = "";
        String emergencyContactRelationship = "";

        String certificate = data.getCertificate();
        String birthday = data.getBirthday();
        String countryCode = data.getCountryCode();
        String mobile = data.getMobile();
        String email = data.getEmail();
        String companyId = "";
        String companyName = "";
        String companyCode = "";
        String nationality = "";
        String gender = data.getGender();
        String drugAllergy = "";
        // With no company section at all, the three company fields stay empty strings instead of
        // using the fallbacks.
        if (data.getCompany() != null) {
            LFUserInfoReturnObj.Data.Company company1 = data.getCompany();
            // For example, a company with a name but no code gets currentUser's company ID as both
            // id and code.
            companyId = !(company1.getCompanyId() == null) ? company1.getCompanyId() : currentUser.getCompanyID();
            companyName = !(company1.getCompanyName() == null) ? company1.getCompanyName() : members.get(position).getCompanyName();
            companyCode = !(company1.getCompanyCode() == null) ? company1.getCompanyCode() : currentUser.getCompanyID();
        }
        company = new FullerUser.Company(companyId,
                companyName,
                companyCode);

        if (data.getEmergencyContact() != null) {
            LFUserInfoReturnObj.Data.EmergencyContact emc = data.getEmergencyContact();
            // Each emergency contact field is turned from null into an empty string one by one, so
            // a partial contact is still sent.
            emergencyContactName = emc.getName() != null ? emc.getName() : "";
            emergencyCountryCode = emc.getCountryCode() != null ? emc.getCountryCode() : "";
            emergencyMobileNo = emc.getMobile() != null ? emc.getMobile() : "";
            emergencyContactRelationship = emc.getRelationship() != null ? emc.getRelationship() : "";

        }

        emergencyContact = new FullerUser.EmergencyContact(emergencyContactName, emergencyContactRelationship, emergencyCountryCode, emergencyMobileNo);

        if (data.getDrugAllergy() != null) {
            drugAllergy = data.getDrugAllergy();
        }

        if (data.getNationality() != null) {
            nationality = data.getNationality();
        }

        syncUser(new FullerUser(fullName, "1", certificate, birthday, gender, countryCode, mobile, email, address, deliveryAddress, emergencyContact, company, "sync", drugAllergy, nationality), accountToken);
    }


    /**
     * The Chinese resource is used when the language preference is CN, and English otherwise. This
     * runs in onCreateView, before any network callback can need languageObj.
     */
    private void loadLanguage() {
        int rId = R.raw.lang_en;
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN"))
            rId = R.raw.lang_cn;
        InputStream rawResource = getResources().openRawResource(rId);
        String content = StreamUtils.readStreamToString(rawResource);
        languageObj = new Gson().fromJson(content, LanguageRetunObj.class);
    }

    private void bindClickListeners() {
        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Next starts enabled because an empty allergy field is a valid answer.
        btn_next.setEnabled(true);
    }

    private void applyFonts() {
        AppUtils.loadMontserratLight(requireContext());
        titleFont = AppUtils.loadMontserratBold(requireContext());
        bodyFont = AppUtils.loadMontserratRegular(requireContext());

        tv_question_allergy.setTypeface(titleFont);
        tvSymptomsTitle.setTypeface(titleFont);
        txtSubTitle.setTypeface(bodyFont);
        btn_next.setTypeface(bodyFont);
        btn_cancel.setTypeface(bodyFont);
    }

    /**
     * Pairs questions[i] with answers[i] for every index of answers, so questions must be at least
     * as long as answers. For example, ["Q1","Q2"] and ["A1","A2"] give {"Q1":"A1","Q2":"A2"}. A
     * repeated question text keeps only its later answer.
     */
    public void saveAnswers(String[] questions, String[] answers) {
        symptomsObj = new JsonObject();
        for (int i = 0; i < answers.length; i++) {
            symptomsObj.addProperty(questions[i], answers[i]);
        }
        Timber.d(String.valueOf(symptomsObj));


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBackST:
                goBack();
                break;
            case R.id.fm_cancel:
                goBack();
                break;
            case R.id.fm_next:
                // requireNonNull throws if the field returns null text, rather than sending "null"
                // as the answer.
                String drugAllergies = Objects.requireNonNull(txt_drug_allergies.getText()).toString();
                // The question label's text becomes this page's key in symptomsObj.
                String duration = tv_question_allergy.getText().toString();

                String[] questions = AppUtils.appendString(this.questions, duration);
                String[] answers = AppUtils.appendString(this.answers, drugAllergies);
                // symptomsObj must be built before the branches below, because every path ends in
                // openTeleDoctors reading it.
                saveAnswers(questions, answers);
                // a changed drug allergy is synced to the user profile before moving on
                if (!userData.equals("")) {
                    Gson gson = new Gson();
                    String token = PrefUtils.getString(getActivity(), "accountToken");

                    LFUserInfoReturnObj.Data data = gson.fromJson(userData, LFUserInfoReturnObj.Data.class);
                    // When a stored allergy exists, any difference, including clearing the field,
                    // triggers a sync. For example, a stored value with an empty field syncs "".
                    // When none is stored, only non-empty text syncs.
                    if (data.getDrugAllergy() != null) {
                        if (!drugAllergies.equals(data.getDrugAllergy())) {
                            data.setDrugAllergy(drugAllergies);
                            updateUserInfo(data, token);
                        } else {
                            // An unchanged allergy skips the server round trip and forwards the
                            // userData received.
                            openTeleDoctors(userData, clinicalInfoId, symptomsObj);
                        }

                    } else {
                        if (!drugAllergies.isEmpty()) {
                            data.setDrugAllergy(drugAllergies);
                            updateUserInfo(data, token);
                        } else {
                            openTeleDoctors(userData, clinicalInfoId, symptomsObj);
                        }

                    }

                } else {
                    // Without profile data there is nothing to update, so the page opens directly.
                    openTeleDoctors(userData, clinicalInfoId, symptomsObj);
                }

                break;

        }

    }


}
