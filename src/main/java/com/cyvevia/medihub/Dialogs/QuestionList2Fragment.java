/*
 * Shows a fixed questionnaire as a full-screen dialog that cannot be cancelled, fills its labels
 * from a list of QuestionListItem entries, can restore earlier answers, and hands the answers back
 * to the fragment that opened it. newInstance stores the question list, the answer list and the
 * theme in fields. onCreate sets the style and loads the language, onStart stretches the window,
 * and onViewCreated wires listeners, applies the theme colour, writes labels and pre-fills the
 * inputs. Tapping OK runs validateMandatoryFields, rebuilds resultItems from the widgets in
 * question order and passes them to returnResult, which calls the target fragment's
 * onActivityResult. The size of the question list decides whether the fourteenth answer field is
 * used or hidden.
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
 * Widgets are tied to fixed positions in questionItems, not to question ids: questionN and
 * tv_questionN use index N-1. The list must therefore arrive in the order the layout expects, with
 * at least 13 entries, because indexes 0 to 12 are read without a size check.
 */
public class QuestionList2Fragment extends BaseDialogFragment {

    /**
     * questionItems supplies the labels, the mandatory flags and the metadata copied into each
     * result. answerItems, when non-empty, holds earlier answers at the same indexes and is only
     * used to pre-fill the widgets.
     */
    private List<QuestionListItem> questionItems, answerItems;
    /**
     * This list is reused across OK taps and cleared before each rebuild, so a second tap does not
     * append a duplicate set of answers. The same list instance is passed to returnResult.
     */
    private ArrayList<QuestionListItem> resultItems = new ArrayList<>();

    @BindView(R.id.question1)
    EditText question1;
    @BindView(R.id.question2)
    EditText question2;
    @BindView(R.id.question3)
    EditText question3;
    /**
     * Radio groups question4, question12 and question13 each hold two buttons. The first button
     * (rc41, rc121, rc131) stands for the answer "true" and the second for "false", both when
     * pre-filling and when collecting answers.
     */
    @BindView(R.id.question4)
    RadioGroup question4;
    @BindView(R.id.rc41)
    RadioButton rc41;
    @BindView(R.id.rc42)
    RadioButton rc42;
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
    @BindView(R.id.rc121)
    RadioButton rc121;
    @BindView(R.id.rc122)
    RadioButton rc122;
    @BindView(R.id.question13)
    RadioGroup question13;
    @BindView(R.id.rc131)
    RadioButton rc131;
    @BindView(R.id.rc132)
    RadioButton rc132;
    @BindView(R.id.question14)
    EditText question14;
    /**
     * question16 is a confirmation checkbox, not an answer. Its label comes from the question list
     * and validation requires it to be ticked, but its state is never written into resultItems.
     */
    @BindView(R.id.question16)
    CheckBox question16;

    /**
     * Each label gets the question text, prefixed with "*" when the entry's mandatory flag is
     * "yes" in any letter case. tv_question17 instead receives all trailing entries, one per line.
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
    @BindView(R.id.tv_question17)
    TextView tv_question17;
    @BindView(R.id.btnQCancel)
    Button btnQCancel;
    @BindView(R.id.btnQOk)
    Button btnQOk;
    @BindView(R.id.imgQClose)
    ImageView imgQClose;
    @BindView(R.id.ln_questions)
    LinearLayout ln_questions;

    /**
     * Optional. When it is null or has no primary colour, applyPrimaryColor leaves the layout's
     * own colours in place.
     */
    AppThemeObj appTheme;
    /**
     * Loaded in onCreate and read only for the OK label of the missing-field error dialog.
     */
    private LanguageRetunObj language;
    private Context context;

    /**
     * Checks each answer whose entry has a mandatory flag equal to "yes", ignoring case: text
     * fields must be non-empty and radio groups must have a checked button. Every check runs even
     * after one fails, because valid is only ever set to false, so the result is the AND of all
     * checks. For example, with entry 2 mandatory and question3 empty, the method returns false
     * even when everything else is filled.
     */
    private boolean validateMandatoryFields() {
        boolean valid = true;
        if (questionItems.get(0).getMandatory().equalsIgnoreCase("yes")) {
            if (question1.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(1).getMandatory().equalsIgnoreCase("yes")) {
            if (question2.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(2).getMandatory().equalsIgnoreCase("yes")) {
            if (question3.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(3).getMandatory().equalsIgnoreCase("yes")) {
            // RadioGroup reports -1 when no button in the group is checked.
            int selectedId = question4.getCheckedRadioButtonId();
            if (selectedId == -1) {
                valid = false;
            }
        }
        if (questionItems.get(4).getMandatory().equalsIgnoreCase("yes")) {
            if (question5.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(5).getMandatory().equalsIgnoreCase("yes")) {
            if (question6.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(6).getMandatory().equalsIgnoreCase("yes")) {
            if (question7.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(7).getMandatory().equalsIgnoreCase("yes")) {
            if (question8.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(8).getMandatory().equalsIgnoreCase("yes")) {
            if (question9.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(9).getMandatory().equalsIgnoreCase("yes")) {
            if (question10.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(10).getMandatory().equalsIgnoreCase("yes")) {
            if (question11.getText().toString().equals("")) {
                valid = false;
            }
        }
        if (questionItems.get(11).getMandatory().equalsIgnoreCase("yes")) {
            int selectedId = question12.getCheckedRadioButtonId();
            if (selectedId == -1) {
                valid = false;
            }
        }
        if (questionItems.get(12).getMandatory().equalsIgnoreCase("yes")) {
            int selectedId = question13.getCheckedRadioButtonId();
            if (selectedId == -1) {
                valid = false;
            }
        }
        // Entry 13 is treated as the fourteenth answer only when the list has more than 22
        // entries. With 22 or fewer, that field is hidden and entry 13 is the checkbox label, so
        // it must not be validated as an answer. This threshold has to match the ones in
        // onViewCreated and in the OK handler.
        if (questionItems.size() > 22) {
            if (questionItems.get(13).getMandatory().equalsIgnoreCase("yes")) {
                if (question14.getText().toString().equals("")) {
                    valid = false;
                }
            }
        }
        // the confirmation checkbox must always be ticked
        if (question16.isChecked()){

        }else {
            valid = false;
        }
        // The caller gets a single boolean, so the error it shows cannot say which field failed.
        return valid;
    }

    /**
     * The close icon and the Cancel button both dismiss without calling returnResult, so the
     * target fragment receives no onActivityResult call.
     */
    private void onCloseClick(View v) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Values are kept only in fields, not in an arguments Bundle, as in QuestionListDynamicFragment.
     */
    public static QuestionList2Fragment newInstance(List<QuestionListItem> questionItems, List<QuestionListItem> answerItems, AppThemeObj appTheme) {
        // The framework recreates fragments through the no-argument constructor, so a recreated
        // instance has all three of these fields null. onViewCreated then skips the labels and
        // answers, and applyPrimaryColor skips the colours.
        QuestionList2Fragment fragment = new QuestionList2Fragment();
        fragment.questionItems = questionItems;
        fragment.answerItems = answerItems;
        fragment.appTheme = appTheme;
        return fragment;
    }

    /**
     * Answers go straight into the target fragment's onActivityResult with the stored request code
     * and RESULT_OK. Without a target fragment the method returns before dismiss() runs.
     */
    private void returnResult(ArrayList<QuestionListItem> resultItems) {
        if (getTargetFragment() == null) return;
        // The Intent is built by ClaimSubmissionFragment, so the extras the receiver reads are
        // defined there and not here.
        final Intent data = ClaimSubmissionFragment.buildQuestionResult(resultItems);
        getTargetFragment()
                .onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
        dismiss();
    }

    /**
     * Tints the three radio pairs and the checkbox with the theme's primary colour, and filters
     * the OK button's background with the same colour. SRC_ATOP keeps the background's shape and
     * alpha while replacing its colour.
     */
    private void applyPrimaryColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so this
        // guard covers only null and empty values.
        if (appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()) {

            CompoundButtonCompat.setButtonTintList(rc121, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc122, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc41, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc42, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc131, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(rc132, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            CompoundButtonCompat.setButtonTintList(question16, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
            btnQOk.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * STYLE_NO_FRAME with a translucent theme removes the standard dialog frame, so the layout
     * draws its own. The language is chosen by the preference stored under "LanguagePrefKey" and
     * loaded through AppUtils.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        language = AppUtils.loadLanguage(
                getActivity(),
                PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        // Back presses and outside touches do not dismiss the dialog. It closes only through the
        // close icon, Cancel, or a successful OK when a target fragment is set.
        setCancelable(false);
    }

    /**
     * Window settings are applied here because the dialog exists by onStart. The null check covers
     * the case where no dialog was created. Stretching to MATCH_PARENT and clearing the background
     * lets the layout cover the whole screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Sets up the form in a fixed order: listeners first, then theme colours, then labels from
     * questionItems, then pre-filled answers from answerItems. Labels are skipped when
     * questionItems is null or empty, and answers are skipped when answerItems is null or empty.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onClick();
        applyPrimaryColor();
        if (questionItems != null && questionItems.size() > 0) {
            if (questionItems.get(0).getMandatory().equalsIgnoreCase("yes")) {
                tv_question1.setText("*" + questionItems.get(0).getQuestion());
            } else {
                tv_question1.setText(questionItems.get(0).getQuestion());
            }

            if (questionItems.get(1).getMandatory().equalsIgnoreCase("yes")) {
                tv_question2.setText("*" + questionItems.get(1).getQuestion());
            } else {
                tv_question2.setText(questionItems.get(1).getQuestion());
            }

            if (questionItems.get(2).getMandatory().equalsIgnoreCase("yes")) {
                tv_question3.setText("*" + questionItems.get(2).getQuestion());
            } else {
                tv_question3.setText(questionItems.get(2).getQuestion());
            }

            if (questionItems.get(3).getMandatory().equalsIgnoreCase("yes")) {
                tv_question4.setText("*" + questionItems.get(3).getQuestion());
            } else {
                tv_question4.setText(questionItems.get(3).getQuestion());
            }

            if (questionItems.get(4).getMandatory().equalsIgnoreCase("yes")) {
                tv_question5.setText("*" + questionItems.get(4).getQuestion());
            } else {
                tv_question5.setText(questionItems.get(4).getQuestion());
            }

            if (questionItems.get(5).getMandatory().equalsIgnoreCase("yes")) {
                tv_question6.setText("*" + questionItems.get(5).getQuestion());
            } else {
                tv_question6.setText(questionItems.get(5).getQuestion());
            }

            if (questionItems.get(6).getMandatory().equalsIgnoreCase("yes")) {
                tv_question7.setText("*" + questionItems.get(6).getQuestion());
            } else {
                tv_question7.setText(questionItems.get(6).getQuestion());
            }

            if (questionItems.get(7).getMandatory().equalsIgnoreCase("yes")) {
                tv_question8.setText("*" + questionItems.get(7).getQuestion());
            } else {
                tv_question8.setText(questionItems.get(7).getQuestion());
            }

            if (questionItems.get(8).getMandatory().equalsIgnoreCase("yes")) {
                tv_question9.setText("*" + questionItems.get(8).getQuestion());
            } else {
                tv_question9.setText(questionItems.get(8).getQuestion());
            }

            if (questionItems.get(9).getMandatory().equalsIgnoreCase("yes")) {
                tv_question10.setText("*" + questionItems.get(9).getQuestion());
            } else {
                tv_question10.setText(questionItems.get(9).getQuestion());
            }

            if (questionItems.get(10).getMandatory().equalsIgnoreCase("yes")) {
                tv_question11.setText("*" + questionItems.get(10).getQuestion());
            } else {
                tv_question11.setText(questionItems.get(10).getQuestion());
            }

            if (questionItems.get(11).getMandatory().equalsIgnoreCase("yes")) {
                tv_question12.setText("*" + questionItems.get(11).getQuestion());
            } else {
                tv_question12.setText(questionItems.get(11).getQuestion());
            }

            if (questionItems.get(12).getMandatory().equalsIgnoreCase("yes")) {
                tv_question13.setText("*" + questionItems.get(12).getQuestion());
            } else {
                tv_question13.setText(questionItems.get(12).getQuestion());
            }

            // More than 22 entries selects the long layout. Entries 13 and 14 label the fourteenth
            // and fifteenth rows, entry 15 labels the checkbox, and entries 16 onward become the
            // trailing text. For example, 23 entries put indexes 16 to 22, seven lines, into
            // tv_question17.
            if (questionItems.size() > 22) {
                if (questionItems.get(13).getMandatory().equalsIgnoreCase("yes")) {
                    tv_question14.setText("*" + questionItems.get(13).getQuestion());
                } else {
                    tv_question14.setText(questionItems.get(13).getQuestion());
                }

                if (questionItems.get(14).getMandatory().equalsIgnoreCase("yes")) {
                    tv_question15.setText("*" + questionItems.get(14).getQuestion());
                } else {
                    tv_question15.setText(questionItems.get(14).getQuestion());
                }

                question16.setText(questionItems.get(15).getQuestion());

                StringBuilder question17 = new StringBuilder();
                // Each entry is followed by a newline, so the trailing text always ends with a
                // line break.
                for (int i = 16; i <questionItems.size(); i++){
                    question17.append(questionItems.get(i).getQuestion());
                    question17.append("\n");
                }
                tv_question17.setText(question17);
            } else {
                // With 22 or fewer entries, the fourteenth row and the fifteenth label are hidden
                // and the remaining entries shift down two places. Entry 13 labels the checkbox
                // and entries 14 onward form the trailing text; for example, 20 entries give six
                // lines, indexes 14 to 19. This branch reads index 13 without a check, so it needs
                // at least 14 entries.
                tv_question14.setVisibility(View.GONE);
                question14.setVisibility(View.GONE);
                tv_question15.setVisibility(View.GONE);

                question16.setText(questionItems.get(13).getQuestion());
                StringBuilder question17 = new StringBuilder();
                for (int i = 14; i <questionItems.size(); i++){
                    question17.append(questionItems.get(i).getQuestion());
                    question17.append("\n");
                }
                tv_question17.setText(question17);
            }

        }
        // Answers are read at fixed indexes 0 to 12 without a size check, so a non-empty
        // answerItems must have at least 13 entries. Index 13 is restored only when it is present.
        if (answerItems != null && answerItems.size() > 0) {
            question1.setText(answerItems.get(0).getAnswer());
            question2.setText(answerItems.get(1).getAnswer());
            question3.setText(answerItems.get(2).getAnswer());
            // Any stored value other than exactly "true", including an empty answer or "True",
            // checks the second button. A restored form therefore has every radio group answered.
            if (answerItems.get(3).getAnswer().equals("true")) {
                rc41.setChecked(true);
            } else {
                rc42.setChecked(true);
            }
            question5.setText(answerItems.get(4).getAnswer());
            question6.setText(answerItems.get(5).getAnswer());
            question7.setText(answerItems.get(6).getAnswer());
            question8.setText(answerItems.get(7).getAnswer());
            question9.setText(answerItems.get(8).getAnswer());
            question10.setText(answerItems.get(9).getAnswer());
            question11.setText(answerItems.get(10).getAnswer());
            if (answerItems.get(11).getAnswer().equals("true")) {
                rc121.setChecked(true);
            } else {
                rc122.setChecked(true);
            }
            if (answerItems.get(12).getAnswer().equals("true")) {
                rc131.setChecked(true);
            } else {
                rc132.setChecked(true);
            }
            if (answerItems.size()>13){
                question14.setText(answerItems.get(13).getAnswer());
            }
            // Having saved answers counts as earlier confirmation, so the checkbox is ticked
            // without reading any stored value for it.
            question16.setChecked(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_question_list2;
    }

    /**
     * Opens a date picker that starts on today's date. On confirmation it writes the choice into
     * editText as day/month/year, without zero padding. The picker's window background is cleared
     * before it is shown.
     */
    public void showDatePicker(final EditText editText){

        final Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), android.R.style.Theme_Holo_Light_Dialog, new DatePickerDialog.OnDateSetListener() {
            @SuppressLint("SetTextI18n")
            public void setDateText(int year, int month, int dayOfMonth) {
                editText.setText(dayOfMonth+"/"+month+"/"+year);
            }
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run from 0 to 11, so one is added before formatting. Picking
                // day 5 in month index 2 writes "5/3/" followed by the year.
                month = month + 1;
                setDateText(year, month, dayOfMonth);
            }
        }, y, m, d);
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();

    }

    /**
     * Binds every click handler. It is called from onViewCreated, so the bound views must already
     * be set. Fields 1, 2, 5, 6 and 8 open the date picker on tap; the other text fields get no
     * listener here.
     */
    public void onClick(){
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
        // OK collects answers only after validation passes. On failure it shows an error dialog
        // and leaves the form open with its current input.
        btnQOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateMandatoryFields()) {
                    // Clearing matters because returnResult leaves the dialog open when no target
                    // fragment is set, so OK can run again on the same list.
                    if (resultItems.size() > 0) {
                        resultItems.clear();
                    }
                    String answer1 = question1.getText().toString();
                    String answer2 = question2.getText().toString();
                    String answer3 = question3.getText().toString();
                    // An optional radio group left unanswered still yields "false", because only
                    // the first button's state is read.
                    String answer4 = "";
                    if (rc41.isChecked()) {
                        answer4 = "true";
                    } else {
                        answer4 = "false";
                    }
                    String answer5 = question5.getText().toString();
                    String answer6 = question6.getText().toString();
                    String answer7 = question7.getText().toString();
                    String answer8 = question8.getText().toString();
                    String answer9 = question9.getText().toString();
                    String answer10 = question10.getText().toString();
                    String answer11 = question11.getText().toString();
                    String answer12 = "";
                    if (rc121.isChecked()) {
                        answer12 = "true";
                    } else {
                        answer12 = "false";
                    }
                    String answer13 = "";
                    if (rc131.isChecked()) {
                        answer13 = "true";
                    } else {
                        answer13 = "false";
                    }
                    // Each result copies every field of the question entry at the same index and
                    // replaces only the answer. Results are added in index order 0 to 12, so the
                    // receiver gets them in question order.
                    resultItems.add(new QuestionListItem(questionItems.get(0).getSection_title(), questionItems.get(0).getSerial_no(), questionItems.get(0).getQn_id(), questionItems.get(0).getQn_type(), questionItems.get(0).getQuestion(), questionItems.get(0).getOnWhatCondition(), questionItems.get(0).getMandatory(), questionItems.get(0).getRelated_to(), answer1, questionItems.get(0).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(1).getSection_title(), questionItems.get(1).getSerial_no(), questionItems.get(1).getQn_id(), questionItems.get(1).getQn_type(), questionItems.get(1).getQuestion(), questionItems.get(1).getOnWhatCondition(), questionItems.get(1).getMandatory(), questionItems.get(1).getRelated_to(), answer2, questionItems.get(1).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(2).getSection_title(), questionItems.get(2).getSerial_no(), questionItems.get(2).getQn_id(), questionItems.get(2).getQn_type(), questionItems.get(2).getQuestion(), questionItems.get(2).getOnWhatCondition(), questionItems.get(2).getMandatory(), questionItems.get(2).getRelated_to(), answer3, questionItems.get(2).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(3).getSection_title(), questionItems.get(3).getSerial_no(), questionItems.get(3).getQn_id(), questionItems.get(3).getQn_type(), questionItems.get(3).getQuestion(), questionItems.get(3).getOnWhatCondition(), questionItems.get(3).getMandatory(), questionItems.get(3).getRelated_to(), answer4, questionItems.get(3).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(4).getSection_title(), questionItems.get(4).getSerial_no(), questionItems.get(4).getQn_id(), questionItems.get(4).getQn_type(), questionItems.get(4).getQuestion(), questionItems.get(4).getOnWhatCondition(), questionItems.get(4).getMandatory(), questionItems.get(4).getRelated_to(), answer5, questionItems.get(4).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(5).getSection_title(), questionItems.get(5).getSerial_no(), questionItems.get(5).getQn_id(), questionItems.get(5).getQn_type(), questionItems.get(5).getQuestion(), questionItems.get(5).getOnWhatCondition(), questionItems.get(5).getMandatory(), questionItems.get(5).getRelated_to(), answer6, questionItems.get(5).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(6).getSection_title(), questionItems.get(6).getSerial_no(), questionItems.get(6).getQn_id(), questionItems.get(6).getQn_type(), questionItems.get(6).getQuestion(), questionItems.get(6).getOnWhatCondition(), questionItems.get(6).getMandatory(), questionItems.get(6).getRelated_to(), answer7, questionItems.get(6).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(7).getSection_title(), questionItems.get(7).getSerial_no(), questionItems.get(7).getQn_id(), questionItems.get(7).getQn_type(), questionItems.get(7).getQuestion(), questionItems.get(7).getOnWhatCondition(), questionItems.get(7).getMandatory(), questionItems.get(7).getRelated_to(), answer8, questionItems.get(7).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(8).getSection_title(), questionItems.get(8).getSerial_no(), questionItems.get(8).getQn_id(), questionItems.get(8).getQn_type(), questionItems.get(8).getQuestion(), questionItems.get(8).getOnWhatCondition(), questionItems.get(8).getMandatory(), questionItems.get(8).getRelated_to(), answer9, questionItems.get(8).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(9).getSection_title(), questionItems.get(9).getSerial_no(), questionItems.get(9).getQn_id(), questionItems.get(9).getQn_type(), questionItems.get(9).getQuestion(), questionItems.get(9).getOnWhatCondition(), questionItems.get(9).getMandatory(), questionItems.get(9).getRelated_to(), answer10, questionItems.get(9).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(10).getSection_title(), questionItems.get(10).getSerial_no(), questionItems.get(10).getQn_id(), questionItems.get(10).getQn_type(), questionItems.get(10).getQuestion(), questionItems.get(10).getOnWhatCondition(), questionItems.get(10).getMandatory(), questionItems.get(10).getRelated_to(), answer11, questionItems.get(10).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(11).getSection_title(), questionItems.get(11).getSerial_no(), questionItems.get(11).getQn_id(), questionItems.get(11).getQn_type(), questionItems.get(11).getQuestion(), questionItems.get(11).getOnWhatCondition(), questionItems.get(11).getMandatory(), questionItems.get(11).getRelated_to(), answer12, questionItems.get(11).getIsShowTitle()));
                    resultItems.add(new QuestionListItem(questionItems.get(12).getSection_title(), questionItems.get(12).getSerial_no(), questionItems.get(12).getQn_id(), questionItems.get(12).getQn_type(), questionItems.get(12).getQuestion(), questionItems.get(12).getOnWhatCondition(), questionItems.get(12).getMandatory(), questionItems.get(12).getRelated_to(), answer13, questionItems.get(12).getIsShowTitle()));
                    // The fourteenth answer is added only in the long layout, so the result holds
                    // 14 items when there are more than 22 questions and 13 otherwise. The
                    // checkbox and the trailing entries are never part of it.
                    if (questionItems.size()>22){
                        String answer14 = question14.getText().toString();
                        resultItems.add(new QuestionListItem(questionItems.get(13).getSection_title(), questionItems.get(13).getSerial_no(), questionItems.get(13).getQn_id(), questionItems.get(13).getQn_type(), questionItems.get(13).getQuestion(), questionItems.get(13).getOnWhatCondition(), questionItems.get(13).getMandatory(), questionItems.get(13).getRelated_to(), answer14, questionItems.get(13).getIsShowTitle()));
                    }
                    returnResult(resultItems);
                }else {
                    // The OK label comes from the language loaded in onCreate, so language must be
                    // non-null when validation fails.
                    AppUtils.showErrorDialog(getContext(),"Missing Field","Please fill up all items with (*) under 'more information'.", language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }
}
