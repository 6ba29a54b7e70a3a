/*
 * Collects how long the patient has had a symptom and passes the growing question and answer
 * arrays on to the next step of the symptom flow. The duration can be typed into a text field or
 * picked from a dialog list. onCreateView binds the views, sets fonts and listeners, fills the
 * fixed duration list and then reads the previous screen's arguments. onClick routes the Next
 * press. For "itches" the chosen duration picks a complications screen or a seen-doctor screen;
 * otherwise priority 5 sends a JSON object of all question/answer pairs to the doctors screen, and
 * any other priority goes to the pain rating screen. Each forward move adds the next fragment over
 * this one and hides this one on the back stack.
 */
package com.cyvevia.medihub.View.Fragment;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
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

public class SymptomsDurationFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tvSymptomsTitle)
    TextView tvSymptomsTitle;

    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;

    @BindView(R.id.tv_duration_question)
    TextView tv_duration_question;

    @BindView(R.id.txt_duration)
    TextInputEditText txt_duration;

    @BindView(R.id.imgBackST)
    ImageView img_back;

    @BindView(R.id.fm_next)
    Button btn_next;

    @BindView(R.id.fm_cancel)
    Button btn_cancel;

    @BindView(R.id.rv_experience)
    RelativeLayout rv_experience;

    /**
     * The order matters: onClick compares the answer against items 0 and 1 to choose the itch
     * route, and DurationAdapter shows the options in this order.
     */
    List<String> durationOptions = new ArrayList<>();
    Typeface titleTypeface;
    Typeface subTitleTypeface;
    /**
     * Kept so that a row's click listener in DurationAdapter can close the dialog; it is assigned
     * in onClick when the experience row is tapped.
     */
    AlertDialog durationDialog;

    private String userData = "";
    private String clinicalInfoId = "";
    private String memberUUID = "";
    private String symptomType = "";
    /**
     * Read from the arguments with a default of 0; only the value 5 changes where Next leads for
     * symptoms that are not itches.
     */
    private int priority = 0;
    /**
     * Answers gathered by earlier screens, paired with questions by index; both arrays stay null
     * if the arguments carry none.
     */
    private String[] questions;
    private String[] answers;
    /**
     * Rebuilt by buildSymptomsObj just before it is serialized for the doctors screen.
     */
    private JsonObject symptomsObj;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view =
                inflater.inflate(R.layout.fragment_symptoms_duration, container, false);

        // Binding must come first, since the calls below set fonts and listeners on the bound
        // fields.
        ButterKnife.bind(this, view);

        loadLanguage();
        setupTypefaces();
        setupListeners();
        loadDurationOptions();

        // Arguments are read last so that an "itches" symptom type can replace the question text
        // that the layout set.
        if (getArguments() != null) {
            readArguments(getArguments());
        }

        return view;

    }

    private void readArguments(Bundle arguments) {

        // These two are stored exactly as given, so a missing key leaves null in place of the
        // empty default.
        userData = arguments.getString("userData");
        clinicalInfoId = arguments.getString("clinicalInfoId");
        if (arguments.getString("symptomType") != null) {
            symptomType = arguments.getString("symptomType");
            if (!symptomType.isEmpty()) {
                // The question label is also the text later recorded as the question, so this swap
                // changes what is sent on as well.
                if (symptomType.equalsIgnoreCase("itches")) {
                    tv_duration_question.setText(getString(R.string.telemed_symptoms_t11));
                }
            }
        }
        priority = arguments.getInt("priority", 0);

        if (arguments.getString("pageType") != null) {
            String pageType = arguments.getString("pageType");
        }
        if (arguments.getString("appointmentId") != null) {
            String appointmentUUID = arguments.getString("appointmentId");
        }
        if (arguments.getStringArray("questions") != null) {
            questions = arguments.getStringArray("questions");
        }
        if (arguments.getStringArray("answers") != null) {
            answers = arguments.getStringArray("answers");
        }
        // Read only when present, so memberUUID keeps "" when the previous screen sent none.
        if (arguments.get("memberUUID") != null) {
            memberUUID = arguments.getString("memberUUID");
        }
    }

    private void loadDurationOptions() {
        durationOptions.clear();
        String[] options = {"<1 day", "1-3 days", "4-14 days", "2-4 weeks", "> 4 weeks", " I don’t know"};
        durationOptions.addAll(Arrays.asList(options));
    }

    /**
     * Bold goes on the title and the question, and regular goes on the subtitle and both buttons.
     */
    private void setupTypefaces() {

        AppUtils.loadMontserratLight(requireContext());
        titleTypeface = AppUtils.loadMontserratBold(requireContext());
        subTitleTypeface = AppUtils.loadMontserratRegular(requireContext());

        tvSymptomsTitle.setTypeface(titleTypeface);
        txtSubTitle.setTypeface(subTitleTypeface);
        tv_duration_question.setTypeface(titleTypeface);
        btn_next.setTypeface(subTitleTypeface);
        btn_cancel.setTypeface(subTitleTypeface);

    }

    private void loadLanguage() {

        int rawResId;

        // Picks the Chinese language file when the stored preference is exactly "CN", and the
        // English one for any other value.
        if (PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            rawResId = R.raw.lang_cn;
        } else {
            rawResId = R.raw.lang_en;
        }

        // Reads the whole raw resource into a string and parses it with Gson into
        // LanguageRetunObj.
        String jsonStr = StreamUtils.readStreamToString(getResources().openRawResource(rawResId));
        Gson gson = new Gson();
        LanguageRetunObj langReturn = gson.fromJson(jsonStr, LanguageRetunObj.class);


    }

    private void setupListeners() {

        img_back.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        rv_experience.setOnClickListener(this);
        // Next stays enabled only while the field has text, whether the user typed it or a dialog
        // row set it.
        txt_duration.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isDurationEntered()) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }
        });

    }

    private boolean isDurationEntered() {

        boolean status;

        // Any non-empty text counts, including text made only of spaces.
        if (txt_duration.getText().toString().isEmpty()) {
            status = false;
        } else {
            status = true;
        }

        return status;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fm_cancel:
                navigateBack();
                break;
            case R.id.imgBackST:
                navigateBack();
                break;
            case R.id.fm_next:
                // The answer is stored lower-cased; the comparisons below also ignore case, so a
                // typed "1-3 Days" still matches option 1.
                String durationText = txt_duration.getText().toString().toLowerCase();
                if (!durationText.isEmpty()) {
                    // The received arrays and this screen's question and answer go through
                    // AppUtils.appendString; buildSymptomsObj later pairs the results by index.
                    String[] questions = AppUtils.appendString(this.questions, tv_duration_question.getText().toString());
                    String[] answers = AppUtils.appendString(this.answers, durationText);
                    if (!symptomType.isEmpty() && symptomType.equalsIgnoreCase("itches")) {
                        // Example: "<1 day" or "1-3 days" leads to SymptomsComplications, while
                        // "4-14 days", any longer option or other typed text leads to
                        // SymptomsSeenDoctor.
                        if (durationText.equalsIgnoreCase(durationOptions.get(0)) || durationText.equalsIgnoreCase(durationOptions.get(1))) {
                            openNextFragment(userData, clinicalInfoId, questions, answers, new SymptomsComplications());
                        } else {
                            openNextFragment(userData, clinicalInfoId, questions, answers, new SymptomsSeenDoctor());
                        }
                    } else {
                        // Priority 5 ends the questions here: the doctors screen gets one JSON
                        // string of all question/answer pairs instead of the two arrays.
                        if (priority == 5) {
                            buildSymptomsObj(questions, answers);
                            Gson gson = new Gson();
                            // Example: questions ["Where?", "How long?"] with answers ["face", "<1
                            // day"] give {"Where?":"face","How long?":"<1 day"}.
                            String symptomObjString = gson.toJson(symptomsObj);
                            Bundle bundle = new Bundle();
                            bundle.putString("userData", userData);
                            bundle.putString("clinicalInfoId", clinicalInfoId);
                            bundle.putString("symptomsObj", symptomObjString);
                            bundle.putString("memberUUID", memberUUID);
                            Fragment fragment = new TeleDoctorsFragment();
                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            fragment.setArguments(bundle);
                            fragmentTransaction.add(R.id.frame, fragment);
                            // Hiding rather than replacing keeps this fragment and its entered
                            // duration alive, so popping the entry shows it again.
                            fragmentTransaction.hide(SymptomsDurationFragment.this);
                            fragmentTransaction.addToBackStack(SymptomsDurationFragment.class.getName());
                            fragmentTransaction.commit();
                        } else {
                            openNextFragment(userData, clinicalInfoId, questions, answers, new SymptomsPainRatingScaleFragment());
                        }
                    }

                }
                break;
            case R.id.rv_experience:
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                // No item listener is set on the dialog; each row's own click listener in
                // DurationAdapter sets the text and closes the dialog.
                builder.setAdapter(new DurationAdapter(), null);
                durationDialog = builder.show();
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the three routes that continue the questions; the symptom type is passed on only
     * when it is set, so an itch flow keeps its label on later screens.
     */
    private void openNextFragment(String userData, String clinicalInfoId, String[] questions, String[] answers, Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("userData", userData);
        bundle.putString("clinicalInfoId", clinicalInfoId);
        bundle.putStringArray("questions", questions);
        bundle.putStringArray("answers", answers);
        if (!symptomType.isEmpty()) {
            bundle.putString("symptomType", symptomType);
        }
        bundle.putString("memberUUID", memberUUID);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.frame, fragment);
        fragmentTransaction.hide(SymptomsDurationFragment.this);
        fragmentTransaction.addToBackStack(SymptomsDurationFragment.class.getName());
        fragmentTransaction.commit();
    }

    /**
     * Pops the newest back stack entry together with it; with add-and-hide navigation this undoes
     * the transaction that showed this screen and reveals the screen hidden beneath. At least one
     * entry must be on the stack.
     */
    private void navigateBack() {
        FragmentManager fragmentManager = getFragmentManager();
        // Pop back to the most recent back stack entry, including it
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Feeds durationOptions into the dialog list, one row per option, and uses the row position as
     * its id.
     */
    private class DurationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return durationOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return durationOptions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when one is given, so only its text and listener are reset
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_filter, null);
            }
            TextView txtFilter = (TextView) convertView.findViewById(R.id.txt_filter);
            txtFilter.setText(durationOptions.get(position));
            // The listener captures this row's position; setting the field's text fires the
            // TextWatcher, which enables Next.
            txtFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_duration.setText(durationOptions.get(position));
                    notifyDataSetChanged();
                    // durationDialog is set by then, because this adapter is only shown through
                    // the dialog that onClick stores.
                    durationDialog.cancel();
                }
            });

            return convertView;
        }

    }

    /**
     * Adds each question as a property name with its answer as the value, in array order; a
     * repeated question overwrites the earlier answer. The loop runs over answers, so questions
     * must be at least as long.
     */
    public void buildSymptomsObj(String[] questions, String[] answers) {
        symptomsObj = new JsonObject();
        for (int par = 0; par < answers.length; par++) {
            symptomsObj.addProperty(questions[par], answers[par]);
        }
        Timber.d(String.valueOf(symptomsObj));
    }
}
