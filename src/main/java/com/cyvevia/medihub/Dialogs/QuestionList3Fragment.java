/*
 * Shows a full-screen dialog that the back key cannot close. It presents a list of
 * QuestionListItem entries and, on OK, hands the list to a target fragment by calling that
 * fragment's onActivityResult. newInstance stores the list and theme in fields, and onCreate loads
 * the translations that the error dialog needs. onViewCreated wires the click listeners, applies
 * the theme colour and writes the question texts. With two or more questions, the first becomes
 * the label of a declaration check box, and OK is refused until that box is ticked; Close and
 * Cancel only dismiss.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;

import butterknife.BindView;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionList3Fragment extends BaseDialogFragment {
    /**
     * Set only by newInstance, so a fragment built any other way shows the layout defaults and OK
     * returns an empty list.
     */
    private List<QuestionListItem> questions;
    /**
     * Loaded in onCreate; the OK error dialog reads its Ok label, so onCreate must have run before
     * that click.
     */
    private LanguageRetunObj translations;
    private Context context;
    /**
     * What OK sends back. It is empty until onViewCreated replaces it with a new list of the
     * questions, so later adds or removals on the caller's list do not reach it.
     */
    private ArrayList<QuestionListItem> selectedQuestions =  new ArrayList<QuestionListItem>();

    AppThemeObj appTheme;

    @BindView(R.id.imgQClose)
    ImageView imgQClose;
    @BindView(R.id.ln_questions)
    LinearLayout ln_questions;

    @BindView(R.id.tv_question1)
    TextView tv_question1;

    /**
     * Made visible only when there are two or more questions; with one question, its visibility in
     * the layout decides whether OK needs it ticked.
     */
    @BindView(R.id.cb_question)
    CheckBox cb_question;

    @BindView(R.id.btnQOk)
    Button btnQOk;
    @BindView(R.id.btnQCancel)
    Button btnQCancel;


    private boolean isQuestionChecked(){
        return cb_question.isChecked();
    }

    private void onCloseClick(View view) { dismiss(); }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Values are kept only in fields, not in an arguments Bundle, as in QuestionListDynamicFragment.
     */
    public static QuestionList3Fragment newInstance(List<QuestionListItem> questions, AppThemeObj appTheme) {
        QuestionList3Fragment fragment = new QuestionList3Fragment();
        fragment.questions = questions;
        fragment.appTheme = appTheme;
        return fragment;
    }

    /**
     * With no target fragment this returns at once, so nothing is delivered and dismiss() is not called.
     * Otherwise the result is sent with RESULT_OK before dismiss() runs.
     */
    private void returnQuestions(ArrayList<QuestionListItem> questions) {
        if (getTargetFragment() == null) {
            return;
        }

       Intent intent = ClaimSubmissionFragment.buildQuestionResult(questions);
       getTargetFragment().onActivityResult(getTargetRequestCode(),
                Activity.RESULT_OK, intent);
            dismiss();
        }



    /**
     * Tints the OK button background and the check box with the primary colour. A null theme, or a
     * null or empty colour, leaves both as laid out, while a string Color.parseColor cannot read
     * throws IllegalArgumentException.
     */
    private void applyTheme(){

        if(appTheme != null && appTheme.getPrimaryColor() != null && !appTheme.getPrimaryColor().isEmpty()){
            btnQOk.getBackground().setColorFilter(Color.parseColor(appTheme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);

            CompoundButtonCompat.setButtonTintList(cb_question, ColorStateList.valueOf(Color.parseColor(appTheme.getPrimaryColor())));
        }
    }



    /**
     * Only sets listeners, so a repeat call replaces them; it needs the bound views, which is why
     * onViewCreated calls it.
     */
    public void onClick(){
        imgQClose.setOnClickListener(view -> onCloseClick(view));
        btnQCancel.setOnClickListener(view -> onCancelClick(view));

        btnQOk.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View android_button_view){
                // Without a visible declaration check box there is nothing to agree to
                if(cb_question.getVisibility() != View.VISIBLE){
                    returnQuestions(selectedQuestions);
                }else{
                    if(isQuestionChecked()){
                        returnQuestions(selectedQuestions);
                    }else{
                        // Reached when the box is visible but unticked: the dialog stays open and
                        // nothing is returned.
                        AppUtils.showErrorDialog(getContext(),"Alert","Kindly agree to our declaration sentence",translations.getCustomTranslation().getOk(),null);
                    }
                }
            }

        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a translucent theme removes the default dialog frame; onStart then
        // stretches the window to the full screen.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        translations = AppUtils.loadLanguage(getActivity(), PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        // Back presses and outside touches do not close the dialog; only Close, Cancel or an
        // accepted OK dismiss it.
        setCancelable(false);
    }

    // Makes the dialog fill the screen with a transparent background
    @Override
    public void onStart(){
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        onClick();
        applyTheme();

        // A null or empty list leaves the layout's default texts and check box visibility
        // unchanged, and OK returns an empty list.
        if(questions != null && questions.size() > 0){
            // OK returns the questions shown.
            selectedQuestions = new ArrayList<>(questions);

            // With three questions A, B and C, the check box reads "A" and tv_question1 reads
            // "B\nC\n", because every remaining question is followed by a newline, the last
            // included.
            if(questions.size() > 1){
                StringBuilder builder = new StringBuilder();

                cb_question.setVisibility(View.VISIBLE);
                cb_question.setText(questions.get(0).getQuestion());

                for(int i = 1; i < questions.size(); i++){
                    builder.append(questions.get(i).getQuestion());
                    builder.append("\n");
                }

                tv_question1.setText(builder);

            }else{

                // With one question the check box keeps its layout visibility. A mandatory value
                // of "yes" in any case, such as "YES", adds a leading "*". getMandatory() must not
                // return null here.
                if(questions.get(0).getMandatory().equalsIgnoreCase("yes")){
                    tv_question1.setText("*" + questions.get(0).getQuestion());
                }else{
                    tv_question1.setText(questions.get(0).getQuestion());
                }
            }
        }

    }

    @Override
    protected int getLayoutResId(){
        return R.layout.dialog_question_list3;
    }
}
