/*
 * Shows a list of symptom chips and a free-text box, then turns the user's choices into a single
 * question-and-answer JSON object and opens the next tele-consult screen that fits the symptom
 * group. Chip callbacks from SymptomAdapter and the typed text both feed selectedSymptoms and its
 * comma-joined form selectedSymptomsText, and hasSymptomInput reads these to enable or disable
 * Next. When Next is pressed, onClick builds the question and answer arrays, collectAnswers packs
 * them, and navigateBySymptom either opens a follow-up fragment or, for screening reviews, looks
 * up a service code and then opens the doctor list. onCreateView has to bind the views and load
 * the language data before the typefaces, listeners and chip list are set up. onResume wipes all
 * selection state whenever the user comes back with an earlier choice.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyvevia.medihub.Data.SymptomAdapter;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.ServiceCodeReturnObj;
import com.cyvevia.medihub.Model.SymptomsInteractive;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TeleSymptomsInteractiveFragment extends Fragment implements View.OnClickListener {

  @BindView(R.id.txt_cancel) TextView txt_cancel;
  @BindView(R.id.tv_topsymptoms) TextView tv_topsymptoms;
  @BindView(R.id.rlt_cancel) RelativeLayout rlt_cancel;
  @BindView(R.id.fm_next) Button btn_next;
  @BindView(R.id.tv_question_2) TextView tv_question_2;
  Typeface titleTypeface;
  @BindView(R.id.textinputlayout_symptoms) TextInputLayout textinputlayout_symptoms;
  @BindView(R.id.txt_input_symptoms) TextInputEditText txt_input_symptoms;
  /**
   * Handed to SymptomAdapter, so it must be set by applyTypefaces before loadSymptomList builds
   * the adapter.
   */
  Typeface inputTypeface;

  @BindView(R.id.tvSymptomsTitle)
  TextView tvSymptomsTitle;

  private String userData = "";
  private String accountToken = "";
  private String serviceCode = "";
  private String memberUUID = "";
  /**
   * Replaced only when the arguments hold a non-null pageType, so the equals calls in onClick
   * always run on a non-null value.
   */
  private String pageType = "";
  private String symptomsObj = "";

  /**
   * Parallel arrays in which answers[i] answers questions[i]. Next rebuilds them and onResume
   * resets them to empty.
   */
  private String[] questions;
  private String[] answers;

  List<SymptomsInteractive> symptomList = new ArrayList<>();
  Dialog healthScreeningDialog;

  /**
   * Holds chip labels in the order they were tapped, plus at most one typed entry, which is
   * tracked by typedSymptom.
   */
  List<String> selectedSymptoms = new ArrayList<>();
  /**
   * The list's toString with the brackets cut off, so ["Flu", "Cough"] becomes "Flu, Cough" and an
   * empty list becomes "".
   */
  String selectedSymptomsText = "";
  /**
   * The text that the last Next press added. The next press removes it before adding the current
   * text, so typing "rash", pressing Next, then changing it to "itchy rash" leaves only "itchy
   * rash" in the list.
   */
  private String typedSymptom = "";

  /**
   * Keyword groups that containsAnySymptom matches as case-insensitive substrings of the joined
   * text. navigateBySymptom tests them in a fixed order.
   */
  String[] vaccinationSymptoms = {"Vaccination Support"};
  String[] infectionSymptoms = {"Cough", "Sore Throat", "Flu", "Fever", "Cough/Cold/Runny nose/Sore throat"};
  String[] painSymptoms = {
    "Pain", "Chest Pain", "Abdominal Pain", "Diarrhoea", "Vomiting/Nausea", "Headache",
    "Neck Pain", "Backache", "Generalised aches", "Joint aches", "Gout"
  };
  String[] skinSymptoms = {"Itch/Rash", "Allergy Reaction", "Eczema"};
  String[] screeningOptions = {
    "Basic Health Screening Review(BHS)",
    "Executive Health Screening Review(EHS)"
  };
  String[] chronicSymptoms = {
    "Hypertension", "Hyperlipidaemia", "Ulcers", "Constipation", "Asthma"
  };

  @BindView(R.id.rc_top_symptoms)
  RecyclerView rc_top_symptoms;

  private JsonObject symptomAnswers;
  SymptomAdapter symptomAdapter;

  @BindView(R.id.imgBackST)
  ImageView img_back;

  LanguageRetunObj languageData;
  ProgressDialog progressDialog;

  /**
   * Rechecks the Next button after every edit of the text box. The other two callbacks do nothing.
   */
  private final TextWatcher inputWatcher =
      new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
          if (hasSymptomInput()) {
            enableNext();
          } else {
            disableNext();
          }
        }
      };

  /**
   * Tests the groups in the order vaccination, infection, pain, skin, screening, chronic, and the
   * first group that matches wins. For example, "Flu, Headache" hits the infection group and opens
   * SymptomsDrugAllergies even though Headache is also a pain keyword. Because matching works on
   * substrings, a chip such as "Back Pain" counts as pain through the keyword "Pain".
   */
  private void navigateBySymptom(String selectedSymptoms) {
    if (this.selectedSymptoms.size() > 0) {
      if (containsAnySymptom(selectedSymptoms, vaccinationSymptoms)) {
        openFragment(userData, "", questions, answers, new SymptomsVaccinationDate(), 0);

      } else if (containsAnySymptom(selectedSymptoms, infectionSymptoms)) {
        openFragment(userData, "", questions, answers, new SymptomsDrugAllergies(), 0);

      } else if (containsAnySymptom(selectedSymptoms, painSymptoms)) {
        // Within the pain group these are exact matches against list entries, so typed text such
        // as "bad headache" enters the pain group by substring but matches none of these labels
        // and ends at SymptomsPainFragment.
        if (this.selectedSymptoms.contains("Headache")
            || this.selectedSymptoms.contains("Backache")
            || this.selectedSymptoms.contains("Generalised aches")
            || this.selectedSymptoms.contains("Joint aches")
            || this.selectedSymptoms.contains("Back Pain")
            || this.selectedSymptoms.contains("Neck Pain")) {

          openFragment(userData, "", questions, answers, new SymptomsDurationFragment(), 0);
        } else if (this.selectedSymptoms.contains("Abdominal Pain")) {
          openFragment(userData, "", questions, answers, new SymptomsAbdominalPainFragment(), 0);
        } else if (this.selectedSymptoms.contains("Chest Pain")) {
          openFragment(userData, "", questions, answers, new SymptomsNearbyClinics(), 0);
        } else if (this.selectedSymptoms.contains("Diarrhoea")) {
          // Passing an indicator of 5 makes openFragment add the int "priority" with the value 5.
          openFragment(userData, "", questions, answers, new SymptomsDurationFragment(), 5);
        } else {
          openFragment(userData, "", questions, answers, new SymptomsPainFragment(), 0);
        }
      } else if (containsAnySymptom(selectedSymptoms, skinSymptoms)) {
        openFragment(userData, "", questions, answers, new SymptomsItch(), 0);

      } else if (containsAnySymptom(selectedSymptoms, screeningOptions)) {
        // The dialog is built only while the fragment is attached to a context.
        if (getContext() != null) {
          healthScreeningDialog =
              AppUtils.createNoticeDialog(
                  getContext(),
                  "",
                  getContext().getResources().getString(R.string.symptoms_healthscreening_dialog_text),
                  "Proceed",
                  "Cancel",
                  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      if (healthScreeningDialog != null) {
                        healthScreeningDialog.dismiss();
                        // Rebuilds symptomAnswers from the current arrays so that openDoctors,
                        // reached through the service-code callback, sends the answers that are on
                        // screen now.
                        collectAnswers(questions, answers);

                        // When both screening options are chosen, EHS takes precedence over BHS.
                        if (TeleSymptomsInteractiveFragment.this.selectedSymptoms.contains("Executive Health Screening Review(EHS)")) {
                          fetchServiceCode("Executive Health Screening Review(EHS)");
                        } else {
                          fetchServiceCode("Basic Health Screening Review(BHS)");
                        }
                      }
                    }
                  });
          healthScreeningDialog.show();
        }

      } else if (containsAnySymptom(selectedSymptoms, chronicSymptoms)) {
        // Hyperlipidaemia goes to the drug-allergy screen, and any other chronic match goes to the
        // duration screen with priority 5.
        if (this.selectedSymptoms.contains("Hyperlipidaemia")) {
          openFragment(userData, "", questions, answers, new SymptomsDrugAllergies(), 0);
        } else {
          Bundle args = new Bundle();
          args.putInt("priorityType", 5);
          openFragment(userData, "", questions, answers, new SymptomsDurationFragment(), 5);
        }

      } else {
        // When no group matches, the doctor list opens with serviceCode still "", since Next
        // cleared it.
        openDoctors(userData, "", symptomAnswers, serviceCode);
      }
    } else {
      openDoctors(userData, "", symptomAnswers, serviceCode);
    }
  }

  private void disableNext() {
    btn_next.setEnabled(false);
  }

  private void enableNext() {
    btn_next.setEnabled(true);
  }

  /**
   * Creates the progress dialog on the first call and reuses it after that. The request sends the
   * client name, the stored key and the account token read in onCreateView.
   */
  private void fetchServiceCode(String symptoms) {
    if (progressDialog == null) progressDialog = AppUtils.createProgressDialog(getActivity());
    progressDialog.show();

    ApiClients.getApiV2Client()
        .create(MediHubApiService.class)
        .getServiceCodes(
            "CLIENT_MEDI_HUB",
            PrefUtils.getString(getContext(), "LIVEFULLER_KEY"),
            accountToken)
        .enqueue(
            new Callback<ServiceCodeReturnObj>() {
              @Override
              public void onResponse(Call<ServiceCodeReturnObj> call, Response<ServiceCodeReturnObj> response) {
                progressDialog.dismiss();

                if (response.isSuccessful()) {
                  String codeResCode = response.body().getCode();
                  if (codeResCode.equals("SUC_200")) {
                    List<ServiceCodeReturnObj.Data> dataList = response.body().getData();
                    // The first returned entry whose code appears inside the chosen screening
                    // label is used. If no entry matches, the dialog closes and the screen does
                    // not change.
                    if (dataList != null && dataList.size() > 0) {
                      String matchedServiceCode = "";
                      boolean isExists = false;
                      for (ServiceCodeReturnObj.Data data : dataList) {
                        if (symptoms.contains(data.getServiceCode())) {
                          isExists = true;
                          matchedServiceCode = data.getServiceCode();
                          break;
                        }
                      }
                      if (isExists) {
                        serviceCode = matchedServiceCode;
                        openDoctors(userData, "", symptomAnswers, serviceCode);
                      }
                    }
                  } else {
                    // The request reached the server but the body code is not "SUC_200", so the
                    // server's own message is shown.
                    String codeResMsg = response.body().getMessage();
                    AppUtils.showErrorDialog(
                        getActivity(), "", codeResMsg, languageData.getCustomTranslation().getOk(), null);
                  }
                } else {
                  // Both this branch and onFailure show the localised no-server alert, which needs
                  // the languageData loaded in onCreateView.
                  AppUtils.showErrorDialog(
                      getActivity(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                }
              }

              @Override
              public void onFailure(Call<ServiceCodeReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(
                    getActivity(), "", languageData.getAlerts().getNoserver(), languageData.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
              }
            });
  }

  /**
   * Pops the newest back-stack entry by its id. Flag 1 is
   * FragmentManager.POP_BACK_STACK_INCLUSIVE, so that entry itself is removed as well. At least
   * one entry must be on the back stack.
   */
  private void popBackStack() {
    FragmentManager fragmentManager = getFragmentManager();
    fragmentManager.popBackStack(
        fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
  }

  /**
   * docNo is stored as "clinicalInfoId" and docNotes is serialised with Gson as "symptomsObj". The
   * new fragment is added over R.id.frame and this one is hidden, and the back-stack entry is
   * named after this class so Back shows this screen again.
   */
  private void openDoctors(String userData, String docNo, JsonObject docNotes, String serviceCode) {
    String data = new Gson().toJson(docNotes);

    Bundle bundle = new Bundle();
    bundle.putString("userData", userData);
    bundle.putString("clinicalInfoId", docNo);
    bundle.putString("symptomsObj", data);
    bundle.putString("serviceCode", serviceCode);
    bundle.putString("memberUUID", memberUUID);

    Fragment fragment = new TeleDoctorsFragment();
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    fragment.setArguments(bundle);
    transaction.add(R.id.frame, fragment);
    transaction.hide(this);
    transaction.addToBackStack(TeleSymptomsInteractiveFragment.class.getName());
    transaction.commit();
  }

  /**
   * Unlike the other navigation methods, this one leaves the current fragment visible under the
   * dashboard and adds a back-stack entry with no name. The dashboard gets "symptom" as its
   * pageType.
   */
  private void openDashboard() {

    Bundle bundle = new Bundle();
    bundle.putString("userData", userData);
    bundle.putString("memberUUID", memberUUID);
    bundle.putString("pageType", "symptom");
    Fragment fragment = new TeleDashboardFragment();
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    fragment.setArguments(bundle);
    transaction.add(R.id.frame, fragment);
    transaction.addToBackStack(null);
    transaction.commit();
  }

  /**
   * Every follow-up screen gets the same argument keys. An indicator of 5 is the only value that
   * adds "priority".
   */
  private void openFragment(
      String userData,
      String clinicalInfoId,
      String[] questions,
      String[] answers,
      Fragment fragment,
      int indicator) {
    Bundle bundle = new Bundle();
    bundle.putString("userData", userData);
    bundle.putString("clinicalInfoId", clinicalInfoId);
    bundle.putStringArray("questions", questions);
    bundle.putStringArray("answers", answers);

    if (indicator == 5) bundle.putInt("priority", 5);

    bundle.putString("memberUUID", memberUUID);

    fragment.setArguments(bundle);
    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.frame, fragment);
    transaction.hide(this);
    transaction.addToBackStack(TeleSymptomsInteractiveFragment.class.getName());
    transaction.commit();
  }

  private void loadSymptomList() {
    // Builds new, unselected objects on every call, so calling it again from onResume also clears
    // the chip selection. The order of the adds is the order shown on screen.
    symptomList.clear();
    symptomList.add(new SymptomsInteractive("Basic Health Screening Review(BHS)", false, false));
    symptomList.add(
        new SymptomsInteractive("Executive Health Screening Review(EHS)", false, false));
    symptomList.add(new SymptomsInteractive("Vaccination Support", false, false));
    symptomList.add(new SymptomsInteractive("Flu", false, false));
    symptomList.add(new SymptomsInteractive("Cough", false, false));
    symptomList.add(new SymptomsInteractive("Fever", false, false));
    symptomList.add(new SymptomsInteractive("Diarrhoea", false, false));
    symptomList.add(new SymptomsInteractive("Sore Throat", false, false));
    symptomList.add(new SymptomsInteractive("Eczema", false, false));
    symptomList.add(new SymptomsInteractive("Gout", false, false));
    symptomList.add(new SymptomsInteractive("Back Pain", false, false));
    symptomList.add(new SymptomsInteractive("Asthma", false, false));
    symptomList.add(new SymptomsInteractive("Neck Pain", false, false));
    symptomList.add(new SymptomsInteractive("Allergy Reaction", false, false));
    symptomList.add(new SymptomsInteractive("Pain", false, false));
    symptomList.add(new SymptomsInteractive("Ulcers", false, false));
    symptomList.add(new SymptomsInteractive("Constipation", false, false));
    symptomList.add(new SymptomsInteractive("Hyperlipidaemia", false, false));
    symptomList.add(new SymptomsInteractive("Itch/Rash", false, false));
    symptomList.add(new SymptomsInteractive("Vomiting/Nausea", false, false));
    symptomList.add(new SymptomsInteractive("Headache", false, false));
    symptomList.add(new SymptomsInteractive("Hypertension", false, false));
    symptomList.add(new SymptomsInteractive("Generalised aches", false, false));
    symptomList.add(new SymptomsInteractive("Joint aches", false, false));
    symptomList.add(new SymptomsInteractive("Abdominal Pain", false, false));
    symptomList.add(new SymptomsInteractive("Chest Pain", false, false));
    setupSymptomList(symptomList);
  }

  /**
   * Returns true if the input field has text or a symptom is selected, so we can enable the Next
   * button.
   */
  private boolean hasSymptomInput() {
    // Typed text wins: any non-empty text, even a single space, counts as input. Without text, the
    // result depends only on whether a chip label is in selectedSymptomsText.
    boolean selectedEmpty = selectedSymptomsText.isEmpty();
    boolean isEmpty = txt_input_symptoms.getText().toString().isEmpty();
    return isEmpty ? !selectedEmpty : true;
  }

  private void loadLanguage() {
    // A stored code of "CN" loads the Chinese JSON and any other value loads English. The parsed
    // languageData supplies the texts for the error dialogs and the toast.
    String langCode = PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey");
    int resourceId =
        langCode.equals("CN") ? R.raw.lang_cn : R.raw.lang_en;

    String languageJsonStr = StreamUtils.readStreamToString(getResources().openRawResource(resourceId));
    languageData = new Gson().fromJson(languageJsonStr, LanguageRetunObj.class);
  }

  private void setClickListeners() {
    img_back.setOnClickListener(this);
    rc_top_symptoms.setOnClickListener(this);
    rlt_cancel.setOnClickListener(this);
    btn_next.setOnClickListener(this);
  }

  private void setupSymptomList(List<SymptomsInteractive> symtomslist) {
    // An empty list leaves the current adapter in place. A non-empty list is copied into a new
    // list for the new adapter.
    if (symtomslist.size() > 0) {
      List<SymptomsInteractive> topSymptoms = new ArrayList<>();
      topSymptoms.clear();
      topSymptoms.addAll(symtomslist);

      symptomAdapter = new SymptomAdapter(topSymptoms, inputTypeface, new SymptomAdapter.SymptomSelectionListener() {
            @Override
            public void onSymptomSelected(String symptoms) {
              // Keeps the list and its joined text in step with the chip state. A selection only
              // ever enables Next, because it always leaves the joined text non-empty.
              selectedSymptoms.add(symptoms);
              String symptomsStr = selectedSymptoms.toString();
              selectedSymptomsText =
                  symptomsStr.substring(
                      symptomsStr.indexOf("[") + 1, symptomsStr.indexOf("]"));

              if (hasSymptomInput()) {
                enableNext();
              }
            }

            @Override
            public void onSymptomDeselected(String symptoms) {
              selectedSymptoms.remove(symptoms);
              String symptomsStr = selectedSymptoms.toString();
              selectedSymptomsText =
                  symptomsStr.substring(
                      symptomsStr.indexOf("[") + 1, symptomsStr.indexOf("]"));

              // A deselection can empty the joined text, so Next is checked in both directions
              // here.
              if (!hasSymptomInput()) {
                disableNext();
              } else {
                enableNext();
              }
            }
          });

      FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
      // In the Flexbox constants 1 is WRAP and 0 is ROW and FLEX_START, so chips flow left to
      // right and wrap onto new lines.
      layoutManager.setFlexWrap(1);
      layoutManager.setFlexDirection(0);
      layoutManager.setJustifyContent(0);
      layoutManager.setAlignItems(0);
      rc_top_symptoms.setLayoutManager(layoutManager);
      rc_top_symptoms.setAdapter(symptomAdapter);
    }
  }

  private void applyTypefaces() {
    Typeface typeface = AppUtils.loadAktivLight(requireContext());
    // Sets the two typeface fields that the chip adapter and the labels use later.
    titleTypeface = AppUtils.loadAktivBold(requireContext());
    inputTypeface = AppUtils.loadAktivRegular(requireContext());

    tv_question_2.setTypeface(titleTypeface);
    tvSymptomsTitle.setTypeface(titleTypeface);
    tv_topsymptoms.setTypeface(titleTypeface);

    textinputlayout_symptoms.setTypeface(titleTypeface);
    txt_input_symptoms.setTypeface(inputTypeface);

    btn_next.setTypeface(titleTypeface);
    txt_cancel.setTypeface(titleTypeface);
  }

  /**
   * Case-insensitive substring test. For example, "Cough/Cold" with the infection group returns
   * true through "Cough", and an empty array always returns false.
   */
  public static boolean containsAnySymptom(String symptom, String[] symptomsToCheck) {
    for (String s : symptomsToCheck) {
      if (symptom.toLowerCase().contains(s.toLowerCase())) {
        return true;
      }
    }
    return false;
  }

  /*Section to define the questions and answers and package them into the object called symptomAnswers*/
  public void collectAnswers(String[] qs, String[] ws) {

    // Starts a new object on every call. The loop runs over ws, so qs needs at least as many
    // entries, and a question repeated as a key overwrites the earlier answer.
    symptomAnswers = new JsonObject();
    for (int i = 0; i < ws.length; i++) {
      symptomAnswers.addProperty(qs[i], ws[i]);
    }
    Timber.d(String.valueOf(symptomAnswers));
  }

  @Override
  public void onClick(View view) {
    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());

    switch (view.getId()) {
      case R.id.fm_next:
        {
          // Clears any code from an earlier press so a later doctor list does not receive a stale
          // code.
          serviceCode = "";

          String inputText = txt_input_symptoms.getText() != null ? txt_input_symptoms.getText().toString() : "";
          // The entry typed at an earlier press is replaced by the current text.
          if (!typedSymptom.isEmpty()) selectedSymptoms.remove(typedSymptom);
          typedSymptom = inputText;
          // With an empty box only the chip labels remain in the list.
          if (!inputText.isEmpty()) {
            selectedSymptoms.add(inputText);
          }
          String symptomsStr = selectedSymptoms.toString();
          selectedSymptomsText =
              symptomsStr.substring(symptomsStr.indexOf("[") + 1, symptomsStr.indexOf("]"));

          // One question, whose key is the label text on screen, paired with the joined symptom
          // text as its answer.
          questions =
              new String[] {
                tv_question_2.getText().toString(),
              };
          answers =
              new String[] {
                selectedSymptomsText,
              };

          collectAnswers(questions, answers);
          // This runs after collectAnswers, so symptomAnswers is rebuilt even when nothing was
          // entered.
          if (!hasSymptomInput()) {
            return;
          }

          // For the "on_demand" page type, Next only records the answers and opens nothing.
          if (this.pageType == null || !this.pageType.equals("on_demand")) {
            if (AppUtils.isNetworkAvailable(getContext())) navigateBySymptom(selectedSymptomsText);
            else Toast.makeText(getActivity(), languageData.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
          }
          break;
        }
      case R.id.imgBackST:
      case R.id.rlt_cancel:
        {
          // The "doctor", "art" and "art_fhd" page types go to the dashboard, and every other
          // value pops the newest back-stack entry.
          if (this.pageType.equals("doctor")) {
            openDashboard();
          } else if (this.pageType.equals("art") || this.pageType.equals("art_fhd")) {
            openDashboard();
          } else {
            popBackStack();
          }
          break;
        }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tele_symptoms_interactive, container, false);

    // Views must be bound before anything touches them, and languageData must be loaded before any
    // alert can read it.
    ButterKnife.bind(this, view);
    loadLanguage();
    applyTypefaces();
    setClickListeners();
    loadSymptomList();
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    // Sent as the account token by fetchServiceCode.
    accountToken = PrefUtils.getPreference(getActivity(), "accountToken");

    Bundle bundle = getArguments();

    if (bundle != null) {
      this.userData = bundle.getString("userData");

      if (bundle.getString("pageType") != null) {
        this.pageType = bundle.getString("pageType");
      }

      if (bundle.getString("symptomsObj") != null) {
        symptomsObj = bundle.getString("symptomsObj");
        JsonObject jObj = new Gson().fromJson(symptomsObj, JsonObject.class);
      }
      if (bundle.getString("pageType") != null) this.pageType = bundle.getString("pageType");

      // Uses get to test whether the key is present before reading it as a String.
      if (bundle.get("memberUUID") != null) this.memberUUID = bundle.getString("memberUUID");
    }

    // For single part text html using as mentioned below.
    txt_input_symptoms.setHint(Html.fromHtml("<small>" + getString(R.string.telemed_symptoms_t3) + "</small>"));
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Closes an open progress dialog so it does not outlive the view.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
      progressDialog.cancel();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // This runs only when an earlier selection exists, so the first resume after creation changes
    // nothing.
    if (!selectedSymptomsText.isEmpty()) {
      if (txt_input_symptoms != null) {
        // Clearing the text fires inputWatcher while selectedSymptomsText is still set, which
        // enables Next. The disableNext call at the end of this block leaves the button disabled.
        Objects.requireNonNull(txt_input_symptoms.getText()).clear();
      }

      selectedSymptoms.clear();
      selectedSymptomsText = "";
      typedSymptom = "";
      questions = new String[] {};
      answers = new String[] {};

      txt_input_symptoms.getText().clear();

      loadSymptomList();
      disableNext();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Next starts disabled, and the watcher enables it once the user types.
    disableNext();
    txt_input_symptoms.addTextChangedListener(inputWatcher);
  }
}
