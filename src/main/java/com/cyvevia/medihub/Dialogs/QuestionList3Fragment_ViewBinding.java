/*
 * Fills the six widget fields of a QuestionList3Fragment from an inflated layout and clears them
 * again. The constructor requires each id, with its class, under source and throws otherwise.
 * unbind() nulls the same six fields, including the tv_question1 and cb_question that
 * onViewCreated writes to, and throws IllegalStateException on a second call.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionList3Fragment_ViewBinding implements Unbinder {
  private QuestionList3Fragment target;

  public QuestionList3Fragment_ViewBinding(QuestionList3Fragment target, View source) {
    this.target = target;

    target.imgQClose = Utils.findRequiredViewAsType(source, R.id.imgQClose, "field 'imgQClose'", ImageView.class);
    target.ln_questions = Utils.findRequiredViewAsType(source, R.id.ln_questions, "field 'ln_questions'", LinearLayout.class);
    target.tv_question1 = Utils.findRequiredViewAsType(source, R.id.tv_question1, "field 'tv_question1'", TextView.class);
    target.cb_question = Utils.findRequiredViewAsType(source, R.id.cb_question, "field 'cb_question'", CheckBox.class);
    target.btnQOk = Utils.findRequiredViewAsType(source, R.id.btnQOk, "field 'btnQOk'", Button.class);
    target.btnQCancel = Utils.findRequiredViewAsType(source, R.id.btnQCancel, "field 'btnQCancel'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionList3Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.imgQClose = null;
    target.ln_questions = null;
    target.tv_question1 = null;
    target.cb_question = null;
    target.btnQOk = null;
    target.btnQCancel = null;
  }
}
