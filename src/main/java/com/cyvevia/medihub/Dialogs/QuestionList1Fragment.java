/*
 * Shows a fixed questionnaire of sixteen answer widgets plus a declaration checkbox in a
 * full-screen translucent dialog, labels them from a list of QuestionListItem, and hands the
 * answers back to the target fragment. A caller builds it with newInstance, which stores the
 * question list, any earlier answers and the theme in fields. onViewCreated then wires the
 * listeners, tints the controls, sets the labels, restores earlier answers and attaches the
 * listener that shows or hides the block for questions 9–12. Pressing OK runs
 * areRequiredAnswersFilled, builds answerItems from the widgets and passes them through
 * returnResult as an Intent to the target fragment's onActivityResult. The questions 9–12 block is
 * validated, returned and restored only while rc81 is checked, so the answer list has either
 * sixteen or twelve items.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.core.widget.CompoundButtonCompat;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Question list index i drives widget question(i+1) for i from 0 to 15. Items 16–24 only feed the
 * tv_question17 text, and item 25 labels the checkbox.
 */
public class QuestionList1Fragment extends BaseDialogFragment {
    /**
     * Label views tv_question1 to tv_question16 show the matching question text, with a leading *
     * when that item is mandatory.
     */
    @BindView(R.id.tv_question1)
    TextView tv_question1;
    @BindView(R.id.tv_question2)
    TextView tv_question2;
    @BindView(R.id.tv_question3)
    TextView tv_question3;
    @BindView(R.id.tv_question4)
    TextView tv_question4;
    @BindView(R.id.tv_question5)
    TextView tv_question5;
    @BindView(R.id.tv_question6)
    TextView tv_question6;
    @BindView(R.id.tv_question7)
    TextView tv_question7;
    @BindView(R.id.tv_question8)
    TextView tv_question8;
    @BindView(R.id.tv_question9)
    TextView tv_question9;
    @BindView(R.id.tv_question10)
    TextView tv_question10;
    @BindView(R.id.tv_question11)
    TextView tv_question11;
    @BindView(R.id.tv_question12)
    TextView tv_question12;
    @BindView(R.id.tv_question13)
    TextView tv_question13;
    @BindView(R.id.tv_question14)
    TextView tv_question14;
    @BindView(R.id.tv_question15)
    TextView tv_question15;
    @BindView(R.id.tv_question16)
    TextView tv_question16;
    /**
     * Holds items 16–24 joined by newlines; it has no answer widget of its own.
     */
    @BindView(R.id.tv_question17)
    TextView tv_question17;
    /**
     * Yes/no group made of rc81 and rc82. Its choice decides whether ln_question8 and questions
     * 9–12 are shown, validated and returned.
     */
    @BindView(R.id.question8)
    RadioGroup question8;
    @BindView(R.id.question9)
    EditText question9;
    @BindView(R.id.question10)
    EditText question10;
    @BindView(R.id.question11)
    EditText question11;
    @BindView(R.id.question12)
    EditText question12;
    @BindView(R.id.question13)
    EditText question13;
    @BindView(R.id.question14)
    RadioGroup question14;
    @BindView(R.id.question15)
    EditText question15;
    @BindView(R.id.question16)
    EditText question16;
    /**
     * Declaration checkbox labelled by item 25. It must be ticked before OK proceeds, but its
     * state is not put into the answers.
     */
    @BindView(R.id.question17)
    CheckBox question17;
    /**
     * The groups question2, question4, question8 and question14 each hold a first button (rc21,
     * rc41, rc81, rc141) that is read as "true" and a second button that is read as "false".
     */
    @BindView(R.id.question2)
    RadioGroup question2;
    @BindView(R.id.question3)
    EditText question3;
    @BindView(R.id.question4)
    RadioGroup question4;
    @BindView(R.id.question5)
    EditText question5;
    @BindView(R.id.question6)
    EditText question6;
    @BindView(R.id.question7)
    EditText question7;

    @BindView(R.id.rc21)
    RadioButton rc21;
    @BindView(R.id.rc22)
    RadioButton rc22;
    @BindView(R.id.rc41)
    RadioButton rc41;
    @BindView(R.id.rc42)
    RadioButton rc42;
    /**
     * Checking rc81 reveals ln_question8 through MandatoryRadioListener. areRequiredAnswersFilled
     * and the OK handler also read its state directly.
     */
    @BindView(R.id.rc81)
    RadioButton rc81;
    @BindView(R.id.rc82)
    RadioButton rc82;
    /**
     * Tapping this field opens a date picker, as question5, question6 and question10 also do;
     * question11 opens a time picker instead.
     */
    @BindView(R.id.question1)
    EditText question1;
    @BindView(R.id.rc141)
    RadioButton rc141;
    @BindView(R.id.rc142)
    RadioButton rc142;
    @BindView(R.id.ln_questions)
    LinearLayout ln_questions;
    /**
     * Container for questions 9–12. MandatoryRadioListener sets it to VISIBLE or GONE, and it is
     * forced VISIBLE when a restored answer for question 8 is "true".
     */
    @BindView(R.id.ln_question8)
    LinearLayout ln_question8;
    /**
     * Optional. When it is null or its primary color is null or empty, applyThemeColors leaves the
     * layout colors unchanged.
     */
    AppThemeObj appTheme;


    /**
     * questions supplies the labels, the mandatory flags and the metadata copied into each answer.
     * savedAnswers, when non-empty, holds earlier answers in the compact order that the OK handler
     * builds.
     */
    private List<QuestionListItem> questions, savedAnswers;
    /**
     * Used only for the OK label of the missing-field dialog; it is loaded in onCreate.
     */
    private LanguageRetunObj translations;
    private Context appContext;
    @BindView(R.id.img_q_close)
    ImageView imgQClose;
    @BindView(R.id.btn_q_cancel)
    Button btnQCancel;
    @BindView(R.id.btn_q_ok)
    Button btnQOk;
    /**
     * Reused across OK taps and cleared before each rebuild, so a second tap does not append a
     * second copy of the answers.
     */
    private ArrayList<QuestionListItem> answerItems = new ArrayList<>();

    /**
     * Blocks OK until every question flagged mandatory ("yes", any case) has a non-empty text or a
     * checked radio button. Each check indexes questions 0–15 directly, so the list needs at least
     * 16 items. Questions 9–12 are checked only while rc81 shows them.
     */
    private boolean areRequiredAnswersFilled() {

        // Every check runs even after an earlier one fails, so the result is the AND of all rules.
        // For example, an empty mandatory question1 alone makes it false.
        boolean answersFilled = true;
        if (questions.get(0).getMandatory().equalsIgnoreCase("yes") && question1.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(1).getMandatory().equalsIgnoreCase("yes") && question2.getCheckedRadioButtonId() == -1) {
            answersFilled = false;
        }
        if (questions.get(2).getMandatory().equalsIgnoreCase("yes") && question3.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(3).getMandatory().equalsIgnoreCase("yes") && question4.getCheckedRadioButtonId() == -1) {
            answersFilled = false;
        }
        if (questions.get(4).getMandatory().equalsIgnoreCase("yes") && question5.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(5).getMandatory().equalsIgnoreCase("yes") && question6.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(6).getMandatory().equalsIgnoreCase("yes") && question7.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(7).getMandatory().equalsIgnoreCase("yes") && question8.getCheckedRadioButtonId() == -1) {
            answersFilled = false;
        }
        if (rc81.isChecked() && questions.get(8).getMandatory().equalsIgnoreCase("yes") && question9.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (rc81.isChecked() && questions.get(9).getMandatory().equalsIgnoreCase("yes") && question10.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (rc81.isChecked() && questions.get(10).getMandatory().equalsIgnoreCase("yes") && question11.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (rc81.isChecked() && questions.get(11).getMandatory().equalsIgnoreCase("yes") && question12.getText().toString().equals("")) {
            answersFilled = false;
        }
        // Questions 13–16 are always on screen, so their checks do not depend on rc81.
        if (questions.get(12).getMandatory().equalsIgnoreCase("yes") && question13.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(13).getMandatory().equalsIgnoreCase("yes") && question14.getCheckedRadioButtonId() == -1) {
            answersFilled = false;
        }
        if (questions.get(14).getMandatory().equalsIgnoreCase("yes") && question15.getText().toString().equals("")) {
            answersFilled = false;
        }
        if (questions.get(15).getMandatory().equalsIgnoreCase("yes") && question16.getText().toString().equals("")) {
            answersFilled = false;
        }
        // The declaration checkbox must always be ticked
        if (!question17.isChecked()) {
            answersFilled = false;
        }

        return answersFilled;
    }


    /**
     * The close icon and Cancel both dismiss without sending any result. Because
     * setCancelable(false) is set, these and a successful OK are the only ways this code closes
     * the dialog.
     */
    private void onCloseClicked(View v) {
        dismiss();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Values are kept only in fields, not in an arguments Bundle, as in QuestionListDynamicFragment.
     */
    public static QuestionList1Fragment newInstance(List<QuestionListItem> questions, List<QuestionListItem> savedAnswers, AppThemeObj appTheme) {
        // The lists are stored by reference. savedAnswers may be null or empty when there is
        // nothing to restore.
        QuestionList1Fragment fragment = new QuestionList1Fragment();
        fragment.questions = questions;
        fragment.savedAnswers = savedAnswers;
        fragment.appTheme = appTheme;
        return fragment;
    }

    private void returnResult(ArrayList<QuestionListItem> list) {
        // Without a target fragment the answers are not delivered and the dialog stays open.
        if (getTargetFragment() == null) {
            return;
        }
        // The answers travel inside an Intent built by
        // ClaimSubmissionFragment.buildQuestionResult. The target's onActivityResult is called
        // directly, with the caller's request code and RESULT_OK.
        Intent intent = ClaimSubmissionFragment.buildQuestionResult(list);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // The dialog is dismissed only after onActivityResult has returned, so delivery happens
        // before the dialog goes away.
        dismiss();
    }


    private void applyThemeColors() {

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // primary color must be a valid color string. The null and empty checks only cover a
        // missing value.
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {

            // All eight radio buttons are tinted with the primary color. The OK background is then
            // filtered with SRC_ATOP, so the drawable keeps its shape and takes the new color.
            CompoundButtonCompat.setButtonTintList(rc21, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc22, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc41, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc42, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc81, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc82, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc141, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc142, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            btnQOk.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

        }

    }


    @Override
    protected int getLayoutResId() {
        // Layout resource used by this dialog; every @BindView id declared above has to exist in
        // it.
        return R.layout.dialog_question_list1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The frameless translucent style, together with the full-size transparent window set in
        // onStart, leaves all visible background to the layout itself.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Reads the chosen language key from preferences and loads the matching translations.
        // getActivity() must be non-null at this point.
        this.translations = AppUtils.loadLanguage(getActivity(), PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey"));

        // Back presses and outside taps do not close the dialog, so the user leaves through close,
        // Cancel or a valid OK.
        setCancelable(false);


    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // getDialog() returns null when the fragment is not shown as a dialog, and the window
        // changes are then skipped.
        if (dialog != null) {
            // MATCH_PARENT in both directions plus a transparent background makes the window cover
            // the screen without the default dialog backdrop color.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Click listeners are wired before the labels and saved answers are set. The rc81/rc82
        // listener is attached last instead.
        onClick();
        applyThemeColors();
        // The size check only guards against an empty list. Labelling reads items 0 through 25, so
        // a non-empty list needs at least 26 items.
        if (questions != null && questions.size() > 0) {
            // A mandatory flag of "yes", in any letter case, puts * in front of the label. That is
            // the marker the missing-field message refers to.
            if (questions.get(0).getMandatory().equalsIgnoreCase("yes")) {
                tv_question1.setText("*" + questions.get(0).getQuestion());
            } else {
                tv_question1.setText(questions.get(0).getQuestion());
            }
            if (questions.get(1).getMandatory().equalsIgnoreCase("yes")) {
                tv_question2.setText("*" + questions.get(1).getQuestion());
            } else {
                tv_question2.setText(questions.get(1).getQuestion());
            }
            if (questions.get(2).getMandatory().equalsIgnoreCase("yes")) {
                tv_question3.setText("*" + questions.get(2).getQuestion());
            } else {
                tv_question3.setText(questions.get(2).getQuestion());
            }
            if (questions.get(3).getMandatory().equalsIgnoreCase("yes")) {
                tv_question4.setText("*" + questions.get(3).getQuestion());
            } else {
                tv_question4.setText(questions.get(3).getQuestion());
            }
            if (questions.get(4).getMandatory().equalsIgnoreCase("yes")) {
                tv_question5.setText("*" + questions.get(4).getQuestion());
            } else {
                tv_question5.setText(questions.get(4).getQuestion());
            }
            if (questions.get(5).getMandatory().equalsIgnoreCase("yes")) {
                tv_question6.setText("*" + questions.get(5).getQuestion());
            } else {
                tv_question6.setText(questions.get(5).getQuestion());
            }
            if (questions.get(6).getMandatory().equalsIgnoreCase("yes")) {
                tv_question7.setText("*" + questions.get(6).getQuestion());
            } else {
                tv_question7.setText(questions.get(6).getQuestion());
            }
            if (questions.get(7).getMandatory().equalsIgnoreCase("yes")) {
                tv_question8.setText("*" + questions.get(7).getQuestion());
            } else {
                tv_question8.setText(questions.get(7).getQuestion());
            }
            if (questions.get(8).getMandatory().equalsIgnoreCase("yes")) {
                tv_question9.setText("*" + questions.get(8).getQuestion());
            } else {
                tv_question9.setText(questions.get(8).getQuestion());
            }
            if (questions.get(9).getMandatory().equalsIgnoreCase("yes")) {
                tv_question10.setText("*" + questions.get(9).getQuestion());
            } else {
                tv_question10.setText(questions.get(9).getQuestion());
            }
            if (questions.get(10).getMandatory().equalsIgnoreCase("yes")) {
                tv_question11.setText("*" + questions.get(10).getQuestion());
            } else {
                tv_question11.setText(questions.get(10).getQuestion());
            }
            if (questions.get(11).getMandatory().equalsIgnoreCase("yes")) {
                tv_question12.setText("*" + questions.get(11).getQuestion());
            } else {
                tv_question12.setText(questions.get(11).getQuestion());
            }
            if (questions.get(12).getMandatory().equalsIgnoreCase("yes")) {
                tv_question13.setText("*" + questions.get(12).getQuestion());
            } else {
                tv_question13.setText(questions.get(12).getQuestion());
            }
            if (questions.get(13).getMandatory().equalsIgnoreCase("yes")) {
                tv_question14.setText("*" + questions.get(13).getQuestion());
            } else {
                tv_question14.setText(questions.get(13).getQuestion());
            }
            if (questions.get(14).getMandatory().equalsIgnoreCase("yes")) {
                tv_question15.setText("*" + questions.get(14).getQuestion());
            } else {
                tv_question15.setText(questions.get(14).getQuestion());
            }
            if (questions.get(15).getMandatory().equalsIgnoreCase("yes")) {
                tv_question16.setText("*" + questions.get(15).getQuestion());
            } else {
                tv_question16.setText(questions.get(15).getQuestion());
            }
            // Items 16–24 are joined into one text block, each followed by a newline, so nine
            // lines appear above the checkbox.
            tv_question17.setText(questions.get(16).getQuestion() + "\n" + questions.get(17).getQuestion() + "\n" + questions.get(18).getQuestion() + "\n" +
                    questions.get(19).getQuestion() + "\n" + questions.get(20).getQuestion() + "\n" + questions.get(21).getQuestion() + "\n" +
                    questions.get(22).getQuestion() + "\n" + questions.get(23).getQuestion() + "\n" + questions.get(24).getQuestion() + "\n");
            // The checkbox label is always starred because areRequiredAnswersFilled always
            // requires the box, whatever item 25's mandatory flag says.
            question17.setText("*" + questions.get(25).getQuestion());
        }

        // Restoring reads savedAnswers by position, in the order the OK handler writes them. Radio
        // answers match the exact string "true", and any other value checks the second button, so
        // each group ends with one button checked.
        if (savedAnswers != null && savedAnswers.size() > 0) {
            question1.setText(savedAnswers.get(0).getAnswer());
            if (savedAnswers.get(1).getAnswer().equals("true")) {
                rc21.setChecked(true);
            } else {
                rc22.setChecked(true);
            }
            question3.setText(savedAnswers.get(2).getAnswer());
            if (savedAnswers.get(3).getAnswer().equals("true")) {
                rc41.setChecked(true);
            } else {
                rc42.setChecked(true);
            }
            question5.setText(savedAnswers.get(4).getAnswer());
            question6.setText(savedAnswers.get(5).getAnswer());
            question7.setText(savedAnswers.get(6).getAnswer());
            // When question 8 was answered "true", the list has sixteen items and index i maps
            // directly to question i+1.
            if (savedAnswers.get(7).getAnswer().equals("true")) {
                rc81.setChecked(true);
                // Visibility is set here by hand because the rc81/rc82 listener is attached only
                // after restoring, so this setChecked triggers no listener.
                ln_question8.setVisibility(View.VISIBLE);
                question9.setText(savedAnswers.get(8).getAnswer());
                question10.setText(savedAnswers.get(9).getAnswer());
                question11.setText(savedAnswers.get(10).getAnswer());
                question12.setText(savedAnswers.get(11).getAnswer());
                question13.setText(savedAnswers.get(12).getAnswer());
                if (savedAnswers.get(13).getAnswer().equals("true")) {
                    rc141.setChecked(true);
                } else {
                    rc142.setChecked(true);
                }
                question15.setText(savedAnswers.get(14).getAnswer());
                question16.setText(savedAnswers.get(15).getAnswer());
            } else {
                // When question 8 was "false", the saved list skipped questions 9–12, so later
                // answers sit four places earlier. Index 8 is question 13, 9 is question 14, 10 is
                // question 15 and 11 is question 16.
                rc82.setChecked(true);
                question13.setText(savedAnswers.get(8).getAnswer());
                if (savedAnswers.get(9).getAnswer().equals("true")) {
                    rc141.setChecked(true);
                } else {
                    rc142.setChecked(true);
                }
                question15.setText(savedAnswers.get(10).getAnswer());
                question16.setText(savedAnswers.get(11).getAnswer());
            }
            // A restored form starts with the declaration ticked, matching the rule that OK
            // returns answers only after the box has been checked.
            question17.setChecked(true);
        }

        // Both buttons get a listener, so one toggle fires it for the button losing its check and
        // for the one gaining it. Each call reads the current state of both buttons.
        rc81.setOnCheckedChangeListener(new MandatoryRadioListener());
        rc82.setOnCheckedChangeListener(new MandatoryRadioListener());

    }

    /**
     * The picker opens at today's date from the device calendar. It writes the pick into the given
     * field as day/month/year without zero padding.
     */
    public void showDatePicker(EditText txtDate) {
        final Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so adding 1 turns index 0 into month 1. Day 5
                        // with index 2 becomes "5/3/" followed by the year.
                        txtDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, year, month, day);
        // The transparent window background means only the Holo dialog content is visible.
        picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        picker.show();
    }

    /**
     * Registers the listeners for close, Cancel, the date and time fields and OK; onViewCreated
     * calls it first.
     */
    public void onClick() {
        imgQClose.setOnClickListener(v -> onCloseClicked(v));
        btnQCancel.setOnClickListener(v -> onCancelClicked(v));
        // question1, question5, question6 and question10 all call showDatePicker with their own
        // field as the target.
        question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText) question1);
            }
        });
        question5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText) question5);
            }
        });
        question6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText) question6);
            }
        });
        question10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker((EditText) question10);
            }
        });
        question11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens at the current hour and minute in 24-hour mode, which the
                // final true argument selects.
                final Calendar cldr = Calendar.getInstance();
                int hour = cldr.get(Calendar.HOUR_OF_DAY);
                int minutes = cldr.get(Calendar.MINUTE);
                // time picker dialog
                TimePickerDialog picker = new TimePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog,
                        new TimePickerDialog.OnTimeSetListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onTimeSet(TimePicker tp, int sHour, int sMinute) {
                                // Hour and minute are joined without padding, so 9 hours 5 minutes
                                // is written as "9:5".
                                question11.setText(sHour + ":" + sMinute);
                            }
                        }, hour, minutes, true);
                picker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                picker.show();
            }
        });
        btnQOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If validation fails, an error dialog appears and every entered value stays in
                // place.
                if (areRequiredAnswersFilled() == true) {
                    if (answerItems.size() > 0) {
                        answerItems.clear();
                    }

                    String q1 = question1.getText().toString();
                    String q3 = question3.getText().toString();
                    String q5 = question5.getText().toString();
                    String q6 = question6.getText().toString();
                    String q7 = question7.getText().toString();
                    String q13 = question13.getText().toString();
                    String q15 = question15.getText().toString();
                    String q16 = question16.getText().toString();
                    RadioButton radioButtonselected;

                    // Each yes/no answer defaults to "false" and becomes "true" only when its
                    // first button is checked. An unanswered optional group is therefore reported
                    // as "false".
                    String q2 = "false";
                    radioButtonselected = (RadioButton) rc21;
                    if (radioButtonselected.isChecked()) {
                        q2 = "true";
                    }

                    String q4 = "false";
                    radioButtonselected = (RadioButton) rc41;
                    if (radioButtonselected.isChecked()) {
                        q4 = "true";
                    }

                    // Answers for questions 9–12 are read only when rc81 is checked. Otherwise
                    // they stay empty and are not added below.
                    String q8 = "false";
                    String q9 = "";
                    String q10 = "";
                    String q11 = "";
                    String q12 = "";
                    radioButtonselected = (RadioButton) rc81;
                    if (radioButtonselected.isChecked()) {
                        q8 = "true";
                        q9 = question9.getText().toString();
                        q10 = question10.getText().toString();
                        q11 = question11.getText().toString();
                        q12 = question12.getText().toString();
                    }

                    String q14 = "false";
                    radioButtonselected = (RadioButton) rc141;
                    if (radioButtonselected.isChecked()) {
                        q14 = "true";
                    }

                    // Each answer item copies the section title, serial number, id, type, question
                    // text, condition, mandatory flag, related_to and show-title flag from the
                    // matching question. The widget value becomes the answer.
                    answerItems.add(new QuestionListItem(questions.get(0).getSection_title(), questions.get(0).getSerial_no(),
                            questions.get(0).getQn_id(), questions.get(0).getQn_type(), questions.get(0).getQuestion(),
                            questions.get(0).getOnWhatCondition(), questions.get(0).getMandatory(), questions.get(0).getRelated_to(),
                            q1, questions.get(0).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(1).getSection_title(), questions.get(1).getSerial_no(),
                            questions.get(1).getQn_id(), questions.get(1).getQn_type(), questions.get(1).getQuestion(),
                            questions.get(1).getOnWhatCondition(), questions.get(1).getMandatory(), questions.get(1).getRelated_to(),
                            q2, questions.get(1).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(2).getSection_title(), questions.get(2).getSerial_no(),
                            questions.get(2).getQn_id(), questions.get(2).getQn_type(), questions.get(2).getQuestion(),
                            questions.get(2).getOnWhatCondition(), questions.get(2).getMandatory(), questions.get(2).getRelated_to(),
                            q3, questions.get(2).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(3).getSection_title(), questions.get(3).getSerial_no(),
                            questions.get(3).getQn_id(), questions.get(3).getQn_type(), questions.get(3).getQuestion(),
                            questions.get(3).getOnWhatCondition(), questions.get(3).getMandatory(), questions.get(3).getRelated_to(),
                            q4, questions.get(3).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(4).getSection_title(), questions.get(4).getSerial_no(),
                            questions.get(4).getQn_id(), questions.get(4).getQn_type(), questions.get(4).getQuestion(),
                            questions.get(4).getOnWhatCondition(), questions.get(4).getMandatory(), questions.get(4).getRelated_to(),
                            q5, questions.get(4).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(5).getSection_title(), questions.get(5).getSerial_no(),
                            questions.get(5).getQn_id(), questions.get(5).getQn_type(), questions.get(5).getQuestion(),
                            questions.get(5).getOnWhatCondition(), questions.get(5).getMandatory(), questions.get(5).getRelated_to(),
                            q6, questions.get(5).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(6).getSection_title(), questions.get(6).getSerial_no(),
                            questions.get(6).getQn_id(), questions.get(6).getQn_type(), questions.get(6).getQuestion(),
                            questions.get(6).getOnWhatCondition(), questions.get(6).getMandatory(), questions.get(6).getRelated_to(),
                            q7, questions.get(6).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(7).getSection_title(), questions.get(7).getSerial_no(),
                            questions.get(7).getQn_id(), questions.get(7).getQn_type(), questions.get(7).getQuestion(),
                            questions.get(7).getOnWhatCondition(), questions.get(7).getMandatory(), questions.get(7).getRelated_to(),
                            q8, questions.get(7).getIsShowTitle()));
                    // These four items are appended only when question 8 is "true". With "false"
                    // the list holds twelve items, built from question indices 0–7 and then 12–15.
                    if (q8.equalsIgnoreCase("true")) {
                        answerItems.add(new QuestionListItem(questions.get(8).getSection_title(), questions.get(8).getSerial_no(),
                                questions.get(8).getQn_id(), questions.get(8).getQn_type(), questions.get(8).getQuestion(),
                                questions.get(8).getOnWhatCondition(), questions.get(8).getMandatory(), questions.get(8).getRelated_to(),
                                q9, questions.get(8).getIsShowTitle()));
                        answerItems.add(new QuestionListItem(questions.get(9).getSection_title(), questions.get(9).getSerial_no(),
                                questions.get(9).getQn_id(), questions.get(9).getQn_type(), questions.get(9).getQuestion(),
                                questions.get(9).getOnWhatCondition(), questions.get(9).getMandatory(), questions.get(9).getRelated_to(),
                                q10, questions.get(9).getIsShowTitle()));
                        answerItems.add(new QuestionListItem(questions.get(10).getSection_title(), questions.get(10).getSerial_no(),
                                questions.get(10).getQn_id(), questions.get(10).getQn_type(), questions.get(10).getQuestion(),
                                questions.get(10).getOnWhatCondition(), questions.get(10).getMandatory(), questions.get(10).getRelated_to(),
                                q11, questions.get(10).getIsShowTitle()));
                        answerItems.add(new QuestionListItem(questions.get(11).getSection_title(), questions.get(11).getSerial_no(),
                                questions.get(11).getQn_id(), questions.get(11).getQn_type(), questions.get(11).getQuestion(),
                                questions.get(11).getOnWhatCondition(), questions.get(11).getMandatory(), questions.get(11).getRelated_to(),
                                q12, questions.get(11).getIsShowTitle()));
                    }
                    answerItems.add(new QuestionListItem(questions.get(12).getSection_title(), questions.get(12).getSerial_no(),
                            questions.get(12).getQn_id(), questions.get(12).getQn_type(), questions.get(12).getQuestion(),
                            questions.get(12).getOnWhatCondition(), questions.get(12).getMandatory(), questions.get(12).getRelated_to(),
                            q13, questions.get(12).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(13).getSection_title(), questions.get(13).getSerial_no(),
                            questions.get(13).getQn_id(), questions.get(13).getQn_type(), questions.get(13).getQuestion(),
                            questions.get(13).getOnWhatCondition(), questions.get(13).getMandatory(), questions.get(13).getRelated_to(),
                            q14, questions.get(13).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(14).getSection_title(), questions.get(14).getSerial_no(),
                            questions.get(14).getQn_id(), questions.get(14).getQn_type(), questions.get(14).getQuestion(),
                            questions.get(14).getOnWhatCondition(), questions.get(14).getMandatory(), questions.get(14).getRelated_to(),
                            q15, questions.get(14).getIsShowTitle()));
                    answerItems.add(new QuestionListItem(questions.get(15).getSection_title(), questions.get(15).getSerial_no(),
                            questions.get(15).getQn_id(), questions.get(15).getQn_type(), questions.get(15).getQuestion(),
                            questions.get(15).getOnWhatCondition(), questions.get(15).getMandatory(), questions.get(15).getRelated_to(),
                            q16, questions.get(15).getIsShowTitle()));
                    // answerItems itself is passed on, not a copy of it.
                    returnResult(answerItems);
                } else {
                    // The message text is fixed English; only the button label comes from
                    // translations, which onCreate must have loaded.
                    AppUtils.showErrorDialog(getContext(), "Missing Field", "Please fill up all items with (*) under \'more information\'.",
                            translations.getCustomTranslation().getOk(),
                            null);
                }
            }
        });
    }

    /**
     * Shows ln_question8 when rc81 is checked and hides it with GONE when rc82 is checked, so the
     * hidden questions take no layout space. With neither button checked, the visibility is left
     * unchanged.
     */
    class MandatoryRadioListener implements RadioButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (rc81.isChecked()) {
                ln_question8.setVisibility(View.VISIBLE);
            } else if (rc82.isChecked()) {
                ln_question8.setVisibility(View.GONE);
            }
        }
    }

}
