/*
 * Connects QuestionListDynamicFragment's four view fields to views looked up by id in the inflated
 * layout, and clears them again on unbind. The constructor fails if any id is missing or its view
 * has the wrong type. unbind may run only once and throws on a second call. No click listeners are
 * set here, since the fragment wires its buttons itself in onClick().
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionListDynamicFragment_ViewBinding implements Unbinder {
  private QuestionListDynamicFragment target;

  public QuestionListDynamicFragment_ViewBinding(QuestionListDynamicFragment target, View source) {
    this.target = target;

    target.imgQClose = Utils.findRequiredViewAsType(source, R.id.imgQClose, "field 'imgQClose'", ImageView.class);
    target.rv_questions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    target.btnQOk = Utils.findRequiredViewAsType(source, R.id.btnQOk, "field 'btnQOk'", Button.class);
    target.btnQCancel = Utils.findRequiredViewAsType(source, R.id.btnQCancel, "field 'btnQCancel'", Button.class);
  }

  @Override
  public void unbind() {
    QuestionListDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQClose = null;
    target.rv_questions = null;
    target.btnQOk = null;
    target.btnQCancel = null;
  }
}
