/*
 * Looks up every view of the questionnaire fragment by id and stores each in one of its fields.
 * Those views are a close icon, the question container, 17 label and answer pairs, the radio
 * buttons for the choice questions, and the OK and Cancel buttons. Answers are EditTexts for
 * twelve questions, RadioGroups for questions 2, 4, 8 and 14, and a CheckBox for question 17. No
 * click listeners are attached here, so unbind has only fields to clear. unbind may run once, and
 * a second call throws.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionList1Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null to detect a repeated call.
   */
  private QuestionList1Fragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type. A layout missing several
   * ids reports only the first one in this order.
   */
  public QuestionList1Fragment_ViewBinding(QuestionList1Fragment target, View source) {
    this.target = target;

    target.imgQClose = Utils.findRequiredViewAsType(source, R.id.imgQClose, "field 'imgQClose'", ImageView.class);
    // The LinearLayout bound to ln_questions.
    target.ln_questions = Utils.findRequiredViewAsType(source, R.id.ln_questions, "field 'ln_questions'", LinearLayout.class);
    target.tv_question1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tv_question1'", TextView.class);
    // Answer fields carry only the question number in their names, while their ids keep the txt_
    // or rdQuestion prefix. For example, question1 is bound to txt_question1.
    target.question1 = Utils.findRequiredViewAsType(source, R.id.txt_question1, "field 'question1'", EditText.class);
    target.tv_question2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tv_question2'", TextView.class);
    // The RadioGroup for question 2. The two RadioButtons bound on the next lines are looked up
    // from the whole source tree, not from inside this group.
    target.question2 = Utils.findRequiredViewAsType(source, R.id.rdQuestion2, "field 'question2'", RadioGroup.class);
    target.rc21 = Utils.findRequiredViewAsType(source, R.id.rc21, "field 'rc21'", RadioButton.class);
    target.rc22 = Utils.findRequiredViewAsType(source, R.id.rc22, "field 'rc22'", RadioButton.class);
    target.tv_question3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_question3'", TextView.class);
    target.question3 = Utils.findRequiredViewAsType(source, R.id.txt_question3, "field 'question3'", EditText.class);
    target.tv_question4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tv_question4'", TextView.class);
    target.question4 = Utils.findRequiredViewAsType(source, R.id.rdQuestion4, "field 'question4'", RadioGroup.class);
    target.rc41 = Utils.findRequiredViewAsType(source, R.id.rc41, "field 'rc41'", RadioButton.class);
    target.rc42 = Utils.findRequiredViewAsType(source, R.id.rc42, "field 'rc42'", RadioButton.class);
    target.tv_question5 = Utils.findRequiredViewAsType(source, R.id.tv_question5, "field 'tv_question5'", TextView.class);
    target.question5 = Utils.findRequiredViewAsType(source, R.id.txt_question5, "field 'question5'", EditText.class);
    target.tv_question6 = Utils.findRequiredViewAsType(source, R.id.tv_question6, "field 'tv_question6'", TextView.class);
    target.question6 = Utils.findRequiredViewAsType(source, R.id.txt_question6, "field 'question6'", EditText.class);
    target.tv_question7 = Utils.findRequiredViewAsType(source, R.id.tv_question7, "field 'tv_question7'", TextView.class);
    target.question7 = Utils.findRequiredViewAsType(source, R.id.txt_question7, "field 'question7'", EditText.class);
    target.tv_question8 = Utils.findRequiredViewAsType(source, R.id.tv_question8, "field 'tv_question8'", TextView.class);
    target.question8 = Utils.findRequiredViewAsType(source, R.id.rdQuestion8, "field 'question8'", RadioGroup.class);
    target.rc81 = Utils.findRequiredViewAsType(source, R.id.rc81, "field 'rc81'", RadioButton.class);
    target.rc82 = Utils.findRequiredViewAsType(source, R.id.rc82, "field 'rc82'", RadioButton.class);
    // An extra LinearLayout bound after question 8's radio buttons, separate from ln_questions.
    target.ln_question8 = Utils.findRequiredViewAsType(source, R.id.ln_question8, "field 'ln_question8'", LinearLayout.class);
    target.tv_question9 = Utils.findRequiredViewAsType(source, R.id.tv_question9, "field 'tv_question9'", TextView.class);
    target.question9 = Utils.findRequiredViewAsType(source, R.id.txt_question9, "field 'question9'", EditText.class);
    target.tv_question10 = Utils.findRequiredViewAsType(source, R.id.tv_question10, "field 'tv_question10'", TextView.class);
    target.question10 = Utils.findRequiredViewAsType(source, R.id.txt_question10, "field 'question10'", EditText.class);
    target.tv_question11 = Utils.findRequiredViewAsType(source, R.id.tv_question11, "field 'tv_question11'", TextView.class);
    target.question11 = Utils.findRequiredViewAsType(source, R.id.txt_question11, "field 'question11'", EditText.class);
    target.tv_question12 = Utils.findRequiredViewAsType(source, R.id.tv_question12, "field 'tv_question12'", TextView.class);
    target.question12 = Utils.findRequiredViewAsType(source, R.id.txt_question12, "field 'question12'", EditText.class);
    target.tv_question13 = Utils.findRequiredViewAsType(source, R.id.tv_question13, "field 'tv_question13'", TextView.class);
    target.question13 = Utils.findRequiredViewAsType(source, R.id.txt_question13, "field 'question13'", EditText.class);
    target.tv_question14 = Utils.findRequiredViewAsType(source, R.id.tv_question14, "field 'tv_question14'", TextView.class);
    target.question14 = Utils.findRequiredViewAsType(source, R.id.rdQuestion14, "field 'question14'", RadioGroup.class);
    target.rc141 = Utils.findRequiredViewAsType(source, R.id.rc141, "field 'rc141'", RadioButton.class);
    target.rc142 = Utils.findRequiredViewAsType(source, R.id.rc142, "field 'rc142'", RadioButton.class);
    target.tv_question15 = Utils.findRequiredViewAsType(source, R.id.tv_question15, "field 'tv_question15'", TextView.class);
    target.question15 = Utils.findRequiredViewAsType(source, R.id.txt_question15, "field 'question15'", EditText.class);
    target.tv_question16 = Utils.findRequiredViewAsType(source, R.id.tv_question16, "field 'tv_question16'", TextView.class);
    target.question16 = Utils.findRequiredViewAsType(source, R.id.txt_question16, "field 'question16'", EditText.class);
    target.tv_question17 = Utils.findRequiredViewAsType(source, R.id.tv_question17, "field 'tv_question17'", TextView.class);
    // The question17 field is a CheckBox bound to the view whose id is cb_question18.
    target.question17 = Utils.findRequiredViewAsType(source, R.id.cb_question18, "field 'question17'", CheckBox.class);
    // Only the views are bound for the OK and Cancel buttons and the close icon; no click handlers
    // are attached here.
    target.btnQOk = Utils.findRequiredViewAsType(source, R.id.btnQOk, "field 'btnQOk'", Button.class);
    target.btnQCancel = Utils.findRequiredViewAsType(source, R.id.btnQCancel, "field 'btnQCancel'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionList1Fragment target = this.target;
    // A second unbind, or one on an already cleared instance, stops here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a retry after a partial failure still hits the guard.
    this.target = null;

    // Every field set in the constructor is set back to null in the same order, and any later
    // reads of these fields get null.
    target.imgQClose = null;
    target.ln_questions = null;
    target.tv_question1 = null;
    target.question1 = null;
    target.tv_question2 = null;
    target.question2 = null;
    target.rc21 = null;
    target.rc22 = null;
    target.tv_question3 = null;
    target.question3 = null;
    target.tv_question4 = null;
    target.question4 = null;
    target.rc41 = null;
    target.rc42 = null;
    target.tv_question5 = null;
    target.question5 = null;
    target.tv_question6 = null;
    target.question6 = null;
    target.tv_question7 = null;
    target.question7 = null;
    target.tv_question8 = null;
    target.question8 = null;
    target.rc81 = null;
    target.rc82 = null;
    target.ln_question8 = null;
    target.tv_question9 = null;
    target.question9 = null;
    target.tv_question10 = null;
    target.question10 = null;
    target.tv_question11 = null;
    target.question11 = null;
    target.tv_question12 = null;
    target.question12 = null;
    target.tv_question13 = null;
    target.question13 = null;
    target.tv_question14 = null;
    target.question14 = null;
    target.rc141 = null;
    target.rc142 = null;
    target.tv_question15 = null;
    target.question15 = null;
    target.tv_question16 = null;
    target.question16 = null;
    target.tv_question17 = null;
    target.question17 = null;
    target.btnQOk = null;
    target.btnQCancel = null;
  }
}
