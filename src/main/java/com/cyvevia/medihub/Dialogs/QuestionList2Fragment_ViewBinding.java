/*
 * Connects an already inflated dialog layout to the widget fields of a QuestionList2Fragment, and
 * later disconnects them. The constructor looks up each required id under the given root view and
 * stores the typed widget straight into the fragment's field. The fragment must therefore declare
 * every assigned field with a matching type, and the layout must contain every id. unbind()
 * reverses this: it can succeed once per binding, after which the fragment holds none of these
 * widgets.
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

public class QuestionList2Fragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields this binding fills. The constructor sets it and unbind() sets it to
   * null, which is how a second unbind() call is detected.
   */
  private QuestionList2Fragment target;

  /**
   * source must be the root of a hierarchy that holds every id below. A single missing id, or a
   * view of another class, makes findRequiredViewAsType throw, and the fields assigned before that
   * point stay set.
   */
  public QuestionList2Fragment_ViewBinding(QuestionList2Fragment target, View source) {
    this.target = target;

    // The quoted text only names the field in the failure message; the lookup goes by the R.id
    // value and the cast by the class argument.
    target.imgQClose = Utils.findRequiredViewAsType(source, R.id.imgQClose, "field 'imgQClose'", ImageView.class);
    target.ln_questions = Utils.findRequiredViewAsType(source, R.id.ln_questions, "field 'ln_questions'", LinearLayout.class);
    target.tv_question1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tv_question1'", TextView.class);
    // Field names and ids differ for the answer widgets: question1 takes the view with id
    // txt_question1. Renaming an id in the layout therefore means changing the R.id here, not the
    // field.
    target.question1 = Utils.findRequiredViewAsType(source, R.id.txt_question1, "field 'question1'", EditText.class);
    target.tv_question2 = Utils.findRequiredViewAsType(source, R.id.tv_question2, "field 'tv_question2'", TextView.class);
    target.question2 = Utils.findRequiredViewAsType(source, R.id.txt_question2, "field 'question2'", EditText.class);
    target.tv_question3 = Utils.findRequiredViewAsType(source, R.id.tv_question3, "field 'tv_question3'", TextView.class);
    target.question3 = Utils.findRequiredViewAsType(source, R.id.txt_question3, "field 'question3'", EditText.class);
    target.tv_question4 = Utils.findRequiredViewAsType(source, R.id.tv_question4, "field 'tv_question4'", TextView.class);
    // Not every questionN is an EditText: question4, question12 and question13 are RadioGroups,
    // each followed here by its two RadioButtons bound as separate fields.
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
    target.question8 = Utils.findRequiredViewAsType(source, R.id.txt_question8, "field 'question8'", EditText.class);
    target.tv_question9 = Utils.findRequiredViewAsType(source, R.id.tv_question9, "field 'tv_question9'", TextView.class);
    target.question9 = Utils.findRequiredViewAsType(source, R.id.txt_question9, "field 'question9'", EditText.class);
    target.tv_question10 = Utils.findRequiredViewAsType(source, R.id.tv_question10, "field 'tv_question10'", TextView.class);
    target.question10 = Utils.findRequiredViewAsType(source, R.id.txt_question10, "field 'question10'", EditText.class);
    target.tv_question11 = Utils.findRequiredViewAsType(source, R.id.tv_question11, "field 'tv_question11'", TextView.class);
    target.question11 = Utils.findRequiredViewAsType(source, R.id.txt_question11, "field 'question11'", EditText.class);
    target.tv_question12 = Utils.findRequiredViewAsType(source, R.id.tv_question12, "field 'tv_question12'", TextView.class);
    target.question12 = Utils.findRequiredViewAsType(source, R.id.rdQuestion12, "field 'question12'", RadioGroup.class);
    target.rc121 = Utils.findRequiredViewAsType(source, R.id.rc121, "field 'rc121'", RadioButton.class);
    target.rc122 = Utils.findRequiredViewAsType(source, R.id.rc122, "field 'rc122'", RadioButton.class);
    target.tv_question13 = Utils.findRequiredViewAsType(source, R.id.tv_question13, "field 'tv_question13'", TextView.class);
    target.question13 = Utils.findRequiredViewAsType(source, R.id.rdQuestion13, "field 'question13'", RadioGroup.class);
    target.rc131 = Utils.findRequiredViewAsType(source, R.id.rc131, "field 'rc131'", RadioButton.class);
    target.rc132 = Utils.findRequiredViewAsType(source, R.id.rc132, "field 'rc132'", RadioButton.class);
    target.tv_question14 = Utils.findRequiredViewAsType(source, R.id.tv_question14, "field 'tv_question14'", TextView.class);
    target.question14 = Utils.findRequiredViewAsType(source, R.id.txt_question14, "field 'question14'", EditText.class);
    target.tv_question15 = Utils.findRequiredViewAsType(source, R.id.tv_question15, "field 'tv_question15'", TextView.class);
    // Here the pairing of label and answer changes: tv_question15 has no answer widget after it,
    // and question16 is a CheckBox taken from cb_question16 with no tv_question16.
    target.question16 = Utils.findRequiredViewAsType(source, R.id.cb_question16, "field 'question16'", CheckBox.class);
    target.tv_question17 = Utils.findRequiredViewAsType(source, R.id.tv_question17, "field 'tv_question17'", TextView.class);
    // Only the button references are stored; no listeners are attached in this class.
    target.btnQOk = Utils.findRequiredViewAsType(source, R.id.btnQOk, "field 'btnQOk'", Button.class);
    target.btnQCancel = Utils.findRequiredViewAsType(source, R.id.btnQCancel, "field 'btnQCancel'", Button.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and this.target is cleared before any field is touched, so
    // the binding drops its own reference first. Any later call then fails at the null check.
    QuestionList2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 41 fields the constructor assigned is set back to null in the same order, so the
    // fragment keeps no reference to these views. Code that reads them after unbind() sees null.
    target.imgQClose = null;
    target.ln_questions = null;
    target.tv_question1 = null;
    target.question1 = null;
    target.tv_question2 = null;
    target.question2 = null;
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
    target.tv_question9 = null;
    target.question9 = null;
    target.tv_question10 = null;
    target.question10 = null;
    target.tv_question11 = null;
    target.question11 = null;
    target.tv_question12 = null;
    target.question12 = null;
    target.rc121 = null;
    target.rc122 = null;
    target.tv_question13 = null;
    target.question13 = null;
    target.rc131 = null;
    target.rc132 = null;
    target.tv_question14 = null;
    target.question14 = null;
    target.tv_question15 = null;
    target.question16 = null;
    target.tv_question17 = null;
    target.btnQOk = null;
    target.btnQCancel = null;
  }
}
