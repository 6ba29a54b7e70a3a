/*
 * Shows a full-screen questionnaire dialog with fourteen answerable questions, three confirmation
 * checkboxes and a block of trailing text, and returns the fourteen answers to the target
 * fragment. newInstance stores the question list, the prior answers and the theme in fields.
 * onCreate loads the language, and onViewCreated wires the listeners, applies the theme and fills
 * labels and widgets from those lists by fixed index. When OK is tapped, isInputValid checks the
 * mandatory flags and the checkboxes. If it passes, resultItems is rebuilt and handed to
 * sendResult, which calls the target's onActivityResult and then dismisses. Questions, answers and
 * layout slots are matched only by position, so list order must follow the layout.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Positions map to the layout like this: questions 0 to 13 are answered through question1 to
 * question14, questions 14 to 16 label the three checkboxes, and every question from 17 onward is
 * joined into tv_question18. A non-empty question list must therefore hold at least 17 items, or
 * onViewCreated throws IndexOutOfBoundsException.
 */
public class QuestionList4Fragment extends BaseDialogFragment {
    /**
     * Labels for questions 0 to 13; onViewCreated prefixes a label with "*" when its question's
     * mandatory flag equals "yes" ignoring case.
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

    /**
     * Receives the text of every question from index 17 onward, one per line.
     */
    @BindView(R.id.tv_question18)
    TextView tv_question18;
    /**
     * Answer inputs: question1, question2, question5, question6 and question8 open a date picker
     * when clicked, and the rest take their text as typed.
     */
    @BindView(R.id.question1)
    EditText question1;
    @BindView(R.id.question2)
    EditText question2;
    @BindView(R.id.question3)
    EditText question3;
    /**
     * Yes/no answer for question index 3: rc41 encodes "true" and rc42 encodes "false".
     */
    @BindView(R.id.question4)
    RadioGroup question4;
    @BindView(R.id.question5)
    EditText question5;
    @BindView(R.id.question6)
    EditText question6;
    @BindView(R.id.question7)
    EditText question7;
    @BindView(R.id.question8)
    EditText question8;
    @BindView(R.id.question9)
    EditText question9;
    @BindView(R.id.question10)
    EditText question10;
    @BindView(R.id.question11)
    EditText question11;
    @BindView(R.id.question12)
    RadioGroup question12;
    @BindView(R.id.question13)
    RadioGroup question13;
    @BindView(R.id.question14)
    EditText question14;
    /**
     * Checkboxes labelled by questions 14 to 16; isInputValid requires all three to be ticked
     * regardless of any mandatory flag.
     */
    @BindView(R.id.question15)
    CheckBox question15;
    @BindView(R.id.question16)
    CheckBox question16;
    @BindView(R.id.question17)
    CheckBox question17;
    @BindView(R.id.btnQOk)
    Button btnQOk;

    @BindView(R.id.imgQClose)
    ImageView imgQClose;

    @BindView(R.id.btnQCancel)
    Button btnQCancel;
    /**
     * In each pair the first button (rc121, rc131, rc41) stands for the answer "true" and the
     * second for "false", both when reading and when restoring answers.
     */
    @BindView(R.id.rc121)
    RadioButton rc121;
    @BindView(R.id.rc122)
    RadioButton rc122;
    @BindView(R.id.rc131)
    RadioButton rc131;
    @BindView(R.id.rc132)
    RadioButton rc132;
    @BindView(R.id.rc41)
    RadioButton rc41;
    @BindView(R.id.rc42)
    RadioButton rc42;

    @BindView(R.id.ln_questions)
    LinearLayout ln_questions;

    /**
     * Earlier answers, read by position in onViewCreated; when null or empty the widgets start
     * blank.
     */
    private List<QuestionListItem> answers;
    /**
     * isInputValid and the OK handler index this list without a null check, so it must hold at
     * least 14 items by the time OK is tapped.
     */
    private List<QuestionListItem> questions;
    private LanguageRetunObj language;
    private Context context;
    /**
     * The primary colour string is parsed with Color.parseColor in applyTheme; a null theme or
     * empty colour leaves default tints.
     */
    AppThemeObj appTheme;
    /**
     * Reused across OK taps and cleared before each rebuild; this same list instance is passed to
     * buildQuestionResult.
     */
    private ArrayList<QuestionListItem> resultItems = new ArrayList<>();

    /**
     * Every check runs even after one fails, and only the combined flag is returned. For example,
     * if question index 3 is marked "Yes" and neither rc41 nor rc42 is selected, the group reports
     * -1 and the result is false. A null mandatory value would throw, because equalsIgnoreCase is
     * called on it.
     */
    private boolean isInputValid() {
        boolean valid = true;
        if (questions.get(0).getMandatory().equalsIgnoreCase("yes") && question1.getText().toString().equals("")) {
            valid = false;
        }
        if (questions.get(1).getMandatory().equalsIgnoreCase("yes") && question2.getText().toString().equals("")) {
            valid = false;
        }
        if (questions.get(2).getMandatory().equalsIgnoreCase("yes") && question3.getText().toString().equals("")) {
            valid = false;
        }
        // getCheckedRadioButtonId returns -1 when no button in the group is selected.
        if (questions.get(3).getMandatory().equalsIgnoreCase("yes") && question4.getCheckedRadioButtonId() == -1) {
            valid = false;
        }
        if (questions.get(4).getMandatory().equalsIgnoreCase("yes") && question5.getText().toString().equals("")) {
            valid = false;
        }
        if (questions.get(5).getMandatory().equalsIgnoreCase("yes") && question6.getText().toString().equals("")) {
            valid = false;
        }
        if (questions.get(6).getMandatory().equalsIgnoreCase("yes") && question7.getText().toString().equals("")) {
            valid = false;
        }

        if (questions.get(7).getMandatory().equalsIgnoreCase("yes") && question8.getText().toString().equals("")) {
            valid = false;
        }

        if (questions.get(8).getMandatory().equalsIgnoreCase("yes") && question9.getText().toString().equals("")) {
            valid = false;
        }

        if (questions.get(9).getMandatory().equalsIgnoreCase("yes") && question10.getText().toString().equals("")) {
            valid = false;
        }

        if (questions.get(10).getMandatory().equalsIgnoreCase("yes") && question11.getText().toString().equals("")) {
            valid = false;
        }

        if (questions.get(11).getMandatory().equalsIgnoreCase("yes") && question12.getCheckedRadioButtonId() == -1) {
            valid = false;
        }

        if (questions.get(12).getMandatory().equalsIgnoreCase("yes") && question13.getCheckedRadioButtonId() == -1) {
            valid = false;
        }

        if (questions.get(13).getMandatory().equalsIgnoreCase("yes") && question14.getText().toString().equals("")) {
            valid = false;
        }
        // Unlike the fields above, the three checkboxes are required unconditionally.
        if (!question15.isChecked()) {
            valid = false;
        }

        if (!question16.isChecked()) {
            valid = false;
        }

        if (!question17.isChecked()) {
            valid = false;
        }

        // No field-level detail is kept; the OK handler shows one generic error dialog when this
        // is false.
        return valid;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_question_list4;
    }

    /**
     * Closing and cancelling both dismiss without calling sendResult, so the target fragment
     * receives no result.
     */
    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Values are kept only in fields, not in an arguments Bundle, as in QuestionListDynamicFragment.
     */
    public static QuestionList4Fragment newInstance(List<QuestionListItem> questions, List<QuestionListItem> answers, AppThemeObj appTheme) {
        // A fragment rebuilt by the framework through its no-argument constructor has these fields
        // null. Then onViewCreated fills nothing, applyTheme returns early, and the OK handler
        // would fail on the null question list.
        QuestionList4Fragment fragment = new QuestionList4Fragment();
        fragment.questions = questions;
        fragment.answers = answers;
        fragment.appTheme = appTheme;
        return fragment;
    }

    private void sendResult(ArrayList<QuestionListItem> questionItems) {
        // With no target fragment this returns early, so nothing is delivered and this method does
        // not call dismiss().
        if (getTargetFragment() == null) {
            return;
        }

        // The target and its request code come from whoever showed this dialog; the target's
        // onActivityResult is called directly with RESULT_OK.
        Intent intent = ClaimSubmissionFragment.buildQuestionResult(questionItems);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        // Dismissing only after delivery keeps the dialog open whenever no result could be sent.
        dismiss();
    }

    /**
     * The same parsed colour tints all six radio buttons and the three checkboxes, then recolours
     * the OK button's background. Color.parseColor throws IllegalArgumentException for a string it
     * cannot read, for example "#12345", while "#1E88E5" is accepted.
     */
    private void applyTheme() {
        if (appTheme == null || appTheme.getPrimaryColor() == null || appTheme.getPrimaryColor().isEmpty())
            return;
        CompoundButtonCompat.setButtonTintList(rc121, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(rc122, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(rc41, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(rc42, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(rc131, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(rc132, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(question15, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(question16, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        CompoundButtonCompat.setButtonTintList(question17, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        // SRC_ATOP paints the colour over the background drawable's existing pixels, so the button
        // keeps its shape while its fill takes the theme colour.
        btnQOk.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Opens a Holo light date picker that starts on today's date, and writes the chosen date into
     * the given field as day/month/year without zero padding.
     */
    public void showDatePicker(final EditText editText) {
        // Calendar.getInstance uses the device's default time zone and locale, so "today" is local
        // to the device.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            public void updateText(int year, int month, int day) {
                // Receives the month already shifted to one-based; for example, day 5 with the
                // picker's month index 2 becomes "5/3/" followed by the year.
                editText.setText((day) + "/" + (month) + "/" + year);
            }

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int month, int day) {
                // the picker's month is zero-based
                updateText(year, month + 1, day);
            }
        }, year, month, day);
        // The transparent window background lets the Holo dialog's own frame show without an extra
        // window backdrop behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Called once from onViewCreated to attach every click handler; the date fields reuse
     * showDatePicker with their own EditText as the target.
     */
    public void onClick() {
        imgQClose.setOnClickListener(this::onCloseClick);
        btnQCancel.setOnClickListener(this::onCancelClick);
        question1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(question1);
            }
        });
        question2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(question2);
            }
        });
        question5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(question5);
            }
        });
        question6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(question6);
            }
        });
        question8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(question8);
            }
        });
        // On OK, the answers are validated, rebuilt into resultItems in question order and sent;
        // otherwise an error dialog is shown and the dialog stays open.
        btnQOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInputValid()) {
                    // Clearing matters because sendResult returns without dismissing when there is
                    // no target, so a second tap would otherwise append another 14 items.
                    if (resultItems.size() > 0) {
                        resultItems.clear();
                    }
                    String answer1 = question1.getText().toString();
                    String answer2 = question2.getText().toString();
                    String answer3 = question3.getText().toString();
                    // Radio answers are stored as the strings "true" and "false": with rc41
                    // selected this is "true", and with rc42 selected or nothing selected it stays
                    // "false". onViewCreated restores them the same way.
                    String answer4 = "false";
                    if (rc41.isChecked()) {
                        answer4 = "true";
                    }
                    String answer5 = question5.getText().toString();
                    String answer6 = question6.getText().toString();
                    String answer7 = question7.getText().toString();
                    String answer8 = question8.getText().toString();
                    String answer9 = question9.getText().toString();
                    String answer10 = question10.getText().toString();
                    String answer11 = question11.getText().toString();
                    String answer12 = "false";
                    if (rc121.isChecked()) {
                        answer12 = "true";
                    }
                    String answer13 = "false";
                    if (rc131.isChecked()) {
                        answer13 = "true";
                    }

                    // Each result item copies every metadata field of the matching question and
                    // swaps in the new answer, so item i corresponds to questions.get(i) and to
                    // answers.get(i) on a later reopen.
                    resultItems.add(new QuestionListItem(questions.get(0).getSection_title(), questions.get(0).getSerial_no()
                            , questions.get(0).getQn_id(), questions.get(0).getQn_type(), questions.get(0).getQuestion(),
                            questions.get(0).getOnWhatCondition(), questions.get(0).getMandatory(), questions.get(0).getRelated_to(), answer1, questions.get(0).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(1).getSection_title(), questions.get(1).getSerial_no()
                            , questions.get(1).getQn_id(), questions.get(1).getQn_type(), questions.get(1).getQuestion(),
                            questions.get(1).getOnWhatCondition(), questions.get(1).getMandatory(), questions.get(1).getRelated_to(), answer2, questions.get(1).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(2).getSection_title(), questions.get(2).getSerial_no()
                            , questions.get(2).getQn_id(), questions.get(2).getQn_type(), questions.get(2).getQuestion(),
                            questions.get(2).getOnWhatCondition(), questions.get(2).getMandatory(), questions.get(2).getRelated_to(), answer3, questions.get(2).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(3).getSection_title(), questions.get(3).getSerial_no()
                            , questions.get(3).getQn_id(), questions.get(3).getQn_type(), questions.get(3).getQuestion(),
                            questions.get(3).getOnWhatCondition(), questions.get(3).getMandatory(), questions.get(3).getRelated_to(), answer4, questions.get(3).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(4).getSection_title(), questions.get(4).getSerial_no()
                            , questions.get(4).getQn_id(), questions.get(4).getQn_type(), questions.get(4).getQuestion(),
                            questions.get(4).getOnWhatCondition(), questions.get(4).getMandatory(), questions.get(4).getRelated_to(), answer5, questions.get(4).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(5).getSection_title(), questions.get(5).getSerial_no()
                            , questions.get(5).getQn_id(), questions.get(5).getQn_type(), questions.get(5).getQuestion(),
                            questions.get(5).getOnWhatCondition(), questions.get(5).getMandatory(), questions.get(5).getRelated_to(), answer6, questions.get(5).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(6).getSection_title(), questions.get(6).getSerial_no()
                            , questions.get(6).getQn_id(), questions.get(6).getQn_type(), questions.get(6).getQuestion(),
                            questions.get(6).getOnWhatCondition(), questions.get(6).getMandatory(), questions.get(6).getRelated_to(), answer7, questions.get(6).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(7).getSection_title(), questions.get(7).getSerial_no()
                            , questions.get(7).getQn_id(), questions.get(7).getQn_type(), questions.get(7).getQuestion(),
                            questions.get(7).getOnWhatCondition(), questions.get(7).getMandatory(), questions.get(7).getRelated_to(), answer8, questions.get(7).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(8).getSection_title(), questions.get(8).getSerial_no()
                            , questions.get(8).getQn_id(), questions.get(8).getQn_type(), questions.get(8).getQuestion(),
                            questions.get(8).getOnWhatCondition(), questions.get(8).getMandatory(), questions.get(8).getRelated_to(), answer9, questions.get(8).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(9).getSection_title(), questions.get(9).getSerial_no()
                            , questions.get(9).getQn_id(), questions.get(9).getQn_type(), questions.get(9).getQuestion(),
                            questions.get(9).getOnWhatCondition(), questions.get(9).getMandatory(), questions.get(9).getRelated_to(), answer10, questions.get(9).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(10).getSection_title(), questions.get(10).getSerial_no()
                            , questions.get(10).getQn_id(), questions.get(10).getQn_type(), questions.get(10).getQuestion(),
                            questions.get(10).getOnWhatCondition(), questions.get(10).getMandatory(), questions.get(10).getRelated_to(), answer11, questions.get(10).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(11).getSection_title(), questions.get(11).getSerial_no()
                            , questions.get(11).getQn_id(), questions.get(11).getQn_type(), questions.get(11).getQuestion(),
                            questions.get(11).getOnWhatCondition(), questions.get(11).getMandatory(), questions.get(11).getRelated_to(), answer12, questions.get(11).getIsShowTitle()));

                    resultItems.add(new QuestionListItem(questions.get(12).getSection_title(), questions.get(12).getSerial_no()
                            , questions.get(12).getQn_id(), questions.get(12).getQn_type(), questions.get(12).getQuestion(),
                            questions.get(12).getOnWhatCondition(), questions.get(12).getMandatory(), questions.get(12).getRelated_to(), answer13, questions.get(12).getIsShowTitle()));
                    // Read just before its item is built; the value comes from the same field
                    // state as the others, so reading it here rather than earlier changes nothing.
                    String answer14 = question14.getText().toString();

                    resultItems.add(new QuestionListItem(questions.get(13).getSection_title(), questions.get(13).getSerial_no()
                            , questions.get(13).getQn_id(), questions.get(13).getQn_type(), questions.get(13).getQuestion(),
                            questions.get(13).getOnWhatCondition(), questions.get(13).getMandatory(), questions.get(13).getRelated_to(), answer14, questions.get(13).getIsShowTitle()));

                    // Exactly 14 items are sent: the checkbox states and the trailing question
                    // text are not part of the result.
                    sendResult(resultItems);
                } else {
                    // The title and message are fixed English text; only the button label comes
                    // from the loaded language, which onCreate must have set.
                    AppUtils.showErrorDialog(getContext(), "Missing Field", "Please fill up all items with (*) under 'more information'.", language.getCustomTranslation().getOk(), null);
                }


            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A frameless, translucent style; together with onStart this makes the layout fill the
        // screen over whatever is behind it.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // The language read under "LanguagePrefKey" supplies the error dialog's button text.
        language = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        // Back presses and touches outside the dialog do not dismiss it, so the close icon, the
        // cancel button and a delivered OK are the only exits.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is checked for null before its window is sized.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The window is stretched to full width and height, and its background made
            // transparent, so only the layout's own drawing is visible.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and theming do not depend on the data below, so they run even when both lists
        // are null or empty.
        onClick();
        applyTheme();

        // Only emptiness is checked, yet indices up to 16 are read. A list with 1 to 16 items
        // throws, while a list of exactly 17 leaves tv_question18 empty.
        if (questions != null && questions.size() > 0) {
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

            // The checkbox labels get no "*" because all three are always required.
            question15.setText(questions.get(14).getQuestion());
            question16.setText(questions.get(15).getQuestion());
            question17.setText(questions.get(16).getQuestion());

            StringBuilder tv_question18String = new StringBuilder();
            // With 20 questions the loop appends indices 17, 18 and 19, each followed by a
            // newline, so the text ends with a trailing line break.
            for (int i = 17; i < questions.size(); i++) {
                tv_question18String.append(questions.get(i).getQuestion()).append("\n");
            }
            tv_question18.setText(tv_question18String);

        }
        // Answer indices 0 to 12 are read unconditionally, so a non-empty answers list needs at
        // least 13 items. Index 13 is optional: a 13-item list leaves question14 blank.
        if (answers != null && answers.size() > 0) {
            question1.setText(answers.get(0).getAnswer());
            question2.setText(answers.get(1).getAnswer());
            question3.setText(answers.get(2).getAnswer());
            // The comparison is exact and case-sensitive, so "True" selects rc42. A null answer
            // here would throw.
            if (answers.get(3).getAnswer().equals("true")) {
                rc41.setChecked(true);
            } else {
                rc42.setChecked(true);
            }
            question5.setText(answers.get(4).getAnswer());
            question6.setText(answers.get(5).getAnswer());
            question7.setText(answers.get(6).getAnswer());
            question8.setText(answers.get(7).getAnswer());
            question9.setText(answers.get(8).getAnswer());
            question10.setText(answers.get(9).getAnswer());
            question11.setText(answers.get(10).getAnswer());
            if (answers.get(11).getAnswer().equals("true")) {
                rc121.setChecked(true);
            } else {
                rc122.setChecked(true);
            }
            if (answers.get(12).getAnswer().equals("true")) {
                rc131.setChecked(true);
            } else {
                rc132.setChecked(true);
            }
            if (answers.size() > 13) {
                question14.setText(answers.get(13).getAnswer());
            }
            // Any earlier submission had to pass isInputValid with all three boxes ticked, so they
            // are restored ticked whenever prior answers exist.
            question15.setChecked(true);
            question16.setChecked(true);
            question17.setChecked(true);

        }

    }
}
