/*
 * Binds QuestionListFragment's four view fields by id and routes clicks on btnOk to its onClick().
 * The listener is a DebouncingOnClickListener, which drops a click arriving right after a handled
 * one, so a fast double tap runs onClick once. unbind clears the fields, removes that listener and
 * nulls the kept view reference; it throws if called a second time.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionListFragment_ViewBinding implements Unbinder {
  private QuestionListFragment target;

  /**
   * Kept so that unbind can detach the listener after the target's own btnOk field has been
   * nulled.
   */
  private View btnOkView;

  public QuestionListFragment_ViewBinding(final QuestionListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.ln_questions = Utils.findRequiredViewAsType(source, R.id.ln_questions, "field 'ln_questions'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.imgClose = null;
    target.ln_questions = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
