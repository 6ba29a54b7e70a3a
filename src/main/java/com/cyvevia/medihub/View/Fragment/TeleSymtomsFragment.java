/*
 * Collects a patient's answers to a fixed set of seven symptom questions and passes them on to a
 * doctors screen. onCreateView reads the arguments and wires the back and Next buttons.
 * onViewCreated refills the form from previously saved answers and attaches the listeners that
 * keep Next enabled only while the required fields are filled. On Next, buildSymptoms pairs the
 * answers with the question texts in a JSON object, and navigateToDoctors serializes it into the
 * next fragment's arguments. The same question strings serve as JSON keys both when building and
 * when restoring, so the two places must stay in step.
 */
package com.cyvevia.medihub.View.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeleSymtomsFragment extends Fragment {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;

    @BindView(R.id.tv_reason)
    TextView tv_reason;

    @BindView(R.id.tv_experienced)
    TextView tv_experienced;

    @BindView(R.id.tv_consulted)
    TextView tv_consulted;

    @BindView(R.id.tv_pain)
    TextView tv_pain;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.tv_supplementary)
    TextView tv_supplementary;

    @BindView(R.id.tv_drug_allergies)
    TextView tv_drug_allergies;

    @BindView(R.id.separator4)
    View separator4;

    @BindView(R.id.txt_experienced)
    TextView txt_experienced;

    @BindView(R.id.txt_reason)
    EditText txt_reason;

    @BindView(R.id.txt_supplementary)
    EditText txt_supplementary;

    @BindView(R.id.txt_drug_allergies)
    EditText txt_drug_allergies;

    @BindView(R.id.radioConsulted)
    RadioGroup radioConsulted;

    @BindView(R.id.radioPain)
    RadioGroup radioPain;

    @BindView(R.id.radioShare)
    RadioGroup radioShare;

    @BindView(R.id.rs1)
    RadioButton rs1;

    @BindView(R.id.rs2)
    RadioButton rs2;


    @BindView(R.id.cb1)
    CheckBox cb1;

    @BindView(R.id.cb2)
    CheckBox cb2;

    @BindView(R.id.cb3)
    CheckBox cb3;

    @BindView(R.id.cb4)
    CheckBox cb4;

    @BindView(R.id.imgBackST)
    ImageView imgBackST;

    @BindView(R.id.rlt_experienced)
    RelativeLayout rlt_experienced;

    @BindView(R.id.rl_supplementary)
    RelativeLayout rl_supplementary;

    @BindView(R.id.fm_next)
    Button fm_next;


    /**
     * Set on each Next click to the RadioButton currently checked in each of the three groups;
     * each button's label text becomes the stored answer.
     */
    private RadioButton consultedRadio,painRadio,shareRadio;
    /**
     * Comes from the userData argument and is forwarded unchanged to the doctors and dashboard
     * screens.
     */
    private String userData = "";
    private String supplementaryText = "";
    private String languageJson;
    private String languageCode;
    int languageRawId;
    /**
     * answers and questions are parallel arrays: buildSymptoms stores answers[i] under the key
     * questions[i].
     */
    private String[] answers;
    private String[] questions;
    /**
     * The JSON string from the symptomsObj argument and its parsed form; when present,
     * onViewCreated refills the form from it.
     */
    private String symptomsJson = "";
    /**
     * Rebuilt on every Next click and sent on to the doctors screen.
     */
    private JsonObject symptomsObj;
    private JsonObject savedSymptoms;
    private ProgressDialog progressDialog;
    /**
     * The duration choices shown by DurationAdapter; loadQuestions replaces this with a fixed
     * list.
     */
    private List<String> options = new ArrayList<String>();
    private LanguageRetunObj languageData;
    private String selectedExperience = "";
    private AlertDialog alertDialog;
    /**
     * Empty unless the pageType argument is given; the value doctor makes the back button open the
     * dashboard instead of popping the back stack.
     */
    private String pageType = "";

    /**
     * Picks the Chinese string file when the stored language preference is exactly CN and the
     * English one for any other value. It then parses the file into languageData, which supplies
     * the no-internet alert text.
     */
    private void loadLanguage() {
        languageCode = PrefUtils.getPref(getActivity().getApplicationContext(), "LanguagePrefKey");
        if (languageCode.equals("CN")) {
            languageRawId = R.raw.lang_cn;
        } else {
            languageRawId = R.raw.lang_en;
        }
        languageJson = StreamUtils.readStreamToString(getResources().openRawResource(languageRawId));
        languageData = new Gson().fromJson(languageJson, LanguageRetunObj.class);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tele_symptoms, container, false);
        ButterKnife.bind(this, rootView);
        getContext();
        loadLanguage();
        // Pan mode moves the window so the focused field stays visible above the keyboard, instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        PrefUtils.getPref(getActivity(), "accountToken");
        Bundle bundle = getArguments();
        if (bundle != null) {
            userData = bundle.getString("userData");
            if(bundle.getString("pageType") != null) {
                pageType = bundle.getString("pageType");
            }
            // symptomsObj arrives as a JSON string, the same form navigateToDoctors writes, and is
            // parsed here for onViewCreated to restore.
            if (bundle.getString("symptomsObj") != null) {
                symptomsJson = bundle.getString("symptomsObj");
                savedSymptoms = (new Gson()).fromJson(symptomsJson, JsonObject.class);
            }
        }
        // questions must be set before any Next click, because buildSymptoms reads them as keys.
        loadQuestions();
        rlt_experienced.setOnClickListener(view -> showExperiencedDialog(view));
        imgBackST.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pageType.equals("doctor")) {
                    navigateToDashboard();
                } else {
                    goBack();
                }
            }
        });
        fm_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId gives the ID of the selected button in each group, which
                // is then looked up in rootView to read its label.
                int selectedConsultOption = radioConsulted.getCheckedRadioButtonId();
                consultedRadio = (RadioButton) rootView.findViewById(selectedConsultOption);

                int selectedPainLevel = radioPain.getCheckedRadioButtonId();
                painRadio = (RadioButton) rootView.findViewById(selectedPainLevel);

                int selectedDetailsOption = radioShare.getCheckedRadioButtonId();
                shareRadio = (RadioButton) rootView.findViewById(selectedDetailsOption);

                // Supplementary text is only captured while rs1 is checked; otherwise
                // supplementaryText is cleared.
                if (rs1.isChecked()){
                    supplementaryText = txt_supplementary.getText().toString();
                } else {
                    supplementaryText = "";
                }

                // The order must match questions in loadQuestions: reason, duration, consulted,
                // pain, allergies, share, supplementary. Any shift would store answers under the
                // wrong keys.
                answers = new String[]{txt_reason.getText().toString(),txt_experienced.getText().toString(),consultedRadio.getText().toString(),painRadio.getText().toString(),txt_drug_allergies.getText().toString(),shareRadio.getText().toString(),supplementaryText};
                // The object is built before validation, so symptomsObj is refreshed even when the
                // check below fails and nothing is sent.
                buildSymptoms(questions,answers);

                if (validateExperienced()) {
                    // Navigation also needs a network connection; without one, only a localized
                    // toast is shown and the user stays on the form.
                    if (AppUtils.isNetworkAvailable(getContext())) {
                        // clinicalInfoId is always passed as an empty string from this screen.
                        navigateToDoctors(userData, "",symptomsObj);
                    } else {
                        Toast.makeText(getActivity(), languageData.getAlerts().getNointernet(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing a showing dialog here keeps it from staying on screen after the fragment's
        // view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Next starts disabled and becomes enabled only through restored answers, or through
        // formWatcher and the toggle listener once the required fields are filled.
        disableNext();
        // Restore answers passed back from a previous visit
        if (savedSymptoms != null) {
            enableNext();
            // These keys are the same literal question strings as in loadQuestions, so renaming a
            // question there would stop its answer from being restored.
            if(savedSymptoms.get("What is the reason for your visit?") != null){
                txt_reason.setText(""+savedSymptoms.get("What is the reason for your visit?").getAsString());
            }
            if(savedSymptoms.get("How long have you experienced these symptoms?") != null){
                txt_experienced.setText(""+savedSymptoms.get("How long have you experienced these symptoms?").getAsString());
            }
            if(savedSymptoms.get("Have you consulted a doctor about these symptoms before?") != null){
                String consulted = ""+savedSymptoms.get("Have you consulted a doctor about these symptoms before?").getAsString();
                // Saved radio answers are mapped back by child position: yes checks the first
                // child and no the second. A value matching neither leaves the group unchecked, so
                // the layout's child order must follow this mapping.
                if(consulted.equalsIgnoreCase("yes")){
                    ((RadioButton) radioConsulted.getChildAt(0)).setChecked(true);
                }else if(consulted.equalsIgnoreCase("no")){
                    ((RadioButton) radioConsulted.getChildAt(1)).setChecked(true);
                }
            }
            if(savedSymptoms.get("How much pain are you currently experiencing?") != null){
                String pain = ""+savedSymptoms.get("How much pain are you currently experiencing?").getAsString();
                // Pain levels map to children 0 to 3 in the order none, mild, moderate, severe;
                // for example, a saved Moderate checks child 2.
                if(pain.equalsIgnoreCase("none")){
                    ((RadioButton) radioPain.getChildAt(0)).setChecked(true);
                }else if(pain.equalsIgnoreCase("mild")){
                    ((RadioButton) radioPain.getChildAt(1)).setChecked(true);
                }else if(pain.equalsIgnoreCase("moderate")){
                    ((RadioButton) radioPain.getChildAt(2)).setChecked(true);
                }else if(pain.equalsIgnoreCase("severe")){
                    ((RadioButton) radioPain.getChildAt(3)).setChecked(true);
                }
            }
            if(savedSymptoms.get("Do you have any drug allergies?") != null){
                txt_drug_allergies.setText(""+savedSymptoms.get("Do you have any drug allergies?").getAsString());
            }
            if(savedSymptoms.get("Would you like to share more details?") != null){
                String share = ""+savedSymptoms.get("Would you like to share more details?").getAsString();
                if(share.equalsIgnoreCase("yes")){
                    ((RadioButton) radioShare.getChildAt(0)).setChecked(true);
                }else if(share.equalsIgnoreCase("no")){
                    ((RadioButton) radioShare.getChildAt(1)).setChecked(true);
                }
            }
            if(savedSymptoms.get("Supplementary info") != null){
                txt_supplementary.setText(""+savedSymptoms.get("Supplementary info").getAsString());
            }
        }
        // The listeners are attached only after restoring, so the setText and setChecked calls
        // above trigger neither formWatcher nor the toggle listener.
        rs1.setOnCheckedChangeListener(new SupplementaryToggleListener());
        rs2.setOnCheckedChangeListener(new SupplementaryToggleListener());
        // Drug allergies are not watched, so they never affect whether Next is enabled.
        txt_reason.addTextChangedListener(formWatcher);
        txt_experienced.addTextChangedListener(formWatcher);
        txt_supplementary.addTextChangedListener(formWatcher);
    }

    /**
     * Recomputes the Next state after any watched field changes. Reason and duration must be
     * non-empty, and so must the supplementary text while rs1 is checked. For example, reason
     * cough, duration 1-3 days, rs1 checked and empty supplementary text leave Next disabled until
     * something is typed there.
     */
    private final TextWatcher formWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (txt_experienced.getText().toString().length() != 0 && txt_reason.getText().toString().length() != 0) {
                if ((txt_supplementary.getText().toString().length() != 0) || !rs1.isChecked()) {
                    enableNext();
                }else {
                    disableNext();
                }
            } else {
                disableNext();
            }

        }
    };

    private void disableNext() {
        fm_next.setEnabled(false);
    }

    private void enableNext() {
        fm_next.setEnabled(true);
    }

    /**
     * Registered on both rs1 and rs2; it reads their current checked state rather than the boolean
     * argument. Checking rs1 shows the supplementary section and makes its text required. Checking
     * rs2 hides the section, stops watching it and drops the requirement.
     */
    class SupplementaryToggleListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            if (rs1.isChecked()) {
                separator4.setVisibility(View.VISIBLE);
                tv_supplementary.setVisibility(View.VISIBLE);
                rl_supplementary.setVisibility(View.VISIBLE);
                txt_supplementary.addTextChangedListener(formWatcher);
                // Applies the formWatcher rule at once, so Next reflects the new requirement
                // without waiting for a text change.
                if((txt_experienced.getText().toString().length() != 0) && (txt_reason.getText().toString().length() != 0)&&((txt_supplementary.getText().toString().length() != 0) || !rs1.isChecked())){
                    enableNext();
                }else {
                    disableNext();
                }
            } else if (rs2.isChecked()){
                separator4.setVisibility(View.GONE);
                tv_supplementary.setVisibility(View.GONE);
                rl_supplementary.setVisibility(View.GONE);
                // Removing the watcher stops edits to the hidden supplementary text from changing
                // the Next state.
                txt_supplementary.removeTextChangedListener(formWatcher);
                if((txt_experienced.getText().toString().length() != 0) && (txt_reason.getText().toString().length() != 0)){
                    enableNext();
                }else {
                    disableNext();
                }
            }

        }
    }

    /**
     * Pops the newest back-stack entry; flag 1 is POP_BACK_STACK_INCLUSIVE, so that entry itself
     * is removed too. At least one entry must be on the back stack.
     */
    private void goBack() {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), 1);
    }

/**
 * Shows TeleDoctorsFragment over this one in R.id.frame, passing the user data and the answers as
 * a JSON string under symptomsObj. This fragment is hidden rather than removed, so popping the
 * entry brings it back with the form as it was filled.
 */
private void navigateToDoctors(String loginData,String clinicalInfoId,JsonObject symptomsObj) {
    // This local symptomsJson shadows the field of the same name and leaves that field unchanged.
    String symptomsJson = new Gson().toJson(symptomsObj);
    Bundle bundle = new Bundle();
    bundle.putString("userData", loginData);
    bundle.putString("clinicalInfoId", clinicalInfoId);
    bundle.putString("symptomsObj", symptomsJson);
    Fragment fragment = new TeleDoctorsFragment();
    FragmentTransaction fragmentTransaction =
            getActivity().getSupportFragmentManager().beginTransaction();
    fragment.setArguments(bundle);
    fragmentTransaction.add(R.id.frame, fragment);
    fragmentTransaction.hide(this);
    fragmentTransaction.addToBackStack(TeleSymtomsFragment.class.getName());
    fragmentTransaction.commit();
}

    /**
     * Adds TeleDashboardFragment on top with pageType symptom. Unlike navigateToDoctors, it does
     * not hide this fragment, and its back-stack entry is unnamed.
     */
    private void navigateToDashboard() {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("pageType", "symptom");
        Fragment fragment = new TeleDashboardFragment();
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
    /**
     * The question strings double as JSON keys for both the built object and the restore in
     * onViewCreated. The items fill the duration picker in the order given.
     */
    private void loadQuestions() {
        String[] items = {"<1 day", "1-3 days", "4-14 days", "2-4 weeks", "> 4 weeks", " I don’t know"};
        questions = new String[]{"What is the reason for your visit?",
                "How long have you experienced these symptoms?",
                "Have you consulted a doctor about these symptoms before?",
                "How much pain are you currently experiencing?",
                "Do you have any drug allergies?",
                "Would you like to share more details?",
                "Supplementary info"
        };
        options = Arrays.asList(items);
    }

    /**
     * Checks only the duration, because the other required fields are enforced by Next staying
     * disabled. On failure it shows a toast and returns false.
     */
    private boolean validateExperienced() {
        boolean valid = true;
        if (txt_experienced.getText().toString().isEmpty()) {
            valid = false;
            showToast("Experienced cannot be empty");
        }
        return valid;
    }

    /**
     * No click listener is given to the builder. Each row's TextView handles its own click and
     * closes the dialog through the alertDialog field, which builder.show assigns here.
     */
    private void showExperiencedDialog(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setAdapter(new TeleSymtomsFragment.DurationAdapter(), null);
        alertDialog = builder.show();
    }


    /**
     * Lists options by position and uses the position as the item ID.
     */
    private class DurationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row keeps its inflated layout; the text and click listener are set again
            // below so the row reflects the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.txt_filter);
            textView.setText(options.get(position));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writing the duration into txt_experienced fires formWatcher, which can
                    // enable Next once a reason is also present.
                    selectedExperience = options.get(position);
                    txt_experienced.setText(selectedExperience);
                    Timber.d(selectedExperience);
                    notifyDataSetChanged();
                    alertDialog.cancel();
                }
            });
            return convertView;
        }
    }


    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    // Pairs each question with its answer in a JSON object
    public void buildSymptoms(String[] questions, String[] answers) {
        // A fresh object on each call, so stale answers never carry over. The loop runs over
        // answers, so questions must be at least as long; addProperty replaces the value of a key
        // already present. For example, answers[1] of 1-3 days is stored under How long have you
        // experienced these symptoms?.
        symptomsObj = new JsonObject();
        for (int i = 0; i < answers.length; i++) {
            symptomsObj.addProperty(questions[i], answers[i]);
        }
         Timber.d(String.valueOf(symptomsObj));
    }
}
