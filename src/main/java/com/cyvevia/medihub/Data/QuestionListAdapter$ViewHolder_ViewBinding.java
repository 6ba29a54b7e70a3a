/*
 * Looks up each row view of the question layout by id and stores it in the matching field of a
 * QuestionListAdapter.ViewHolder, then clears those fields again on unbind. The constructor must
 * run against the inflated row before any holder field is read, and unbind may be called only once
 * for each binding object.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this object fills. unbind sets it to null, and that is how a second unbind
   * is detected.
   */
  private QuestionListAdapter.ViewHolder target;

  public QuestionListAdapter$ViewHolder_ViewBinding(QuestionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the source view or the view has another
    // type, and the quoted field name goes into the error message.
    target.cb_question = Utils.findRequiredViewAsType(source, R.id.cb_question, "field 'cb_question'", CheckBox.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.rvRadioQuestion = Utils.findRequiredViewAsType(source, R.id.rv_radio_question, "field 'rvRadioQuestion'", RecyclerView.class);
    target.ln_dt_question = Utils.findRequiredViewAsType(source, R.id.ln_dt_question, "field 'ln_dt_question'", LinearLayout.class);
    target.txt_date_question = Utils.findRequiredViewAsType(source, R.id.txt_date_question, "field 'txt_date_question'", EditText.class);
    target.ivRemoveDateQue = Utils.findRequiredViewAsType(source, R.id.ivRemoveDateQue, "field 'ivRemoveDateQue'", ImageView.class);
    target.txt_free_question = Utils.findRequiredViewAsType(source, R.id.txt_free_question, "field 'txt_free_question'", EditText.class);
    target.txt_section_title = Utils.findRequiredViewAsType(source, R.id.txt_section_title, "field 'txt_section_title'", TextView.class);
    target.ln_question_parent = Utils.findRequiredViewAsType(source, R.id.ln_question_parent, "field 'ln_question_parent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuestionListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so fields are never cleared twice
    // through the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_question = null;
    target.tv_question = null;
    target.rvRadioQuestion = null;
    target.ln_dt_question = null;
    target.txt_date_question = null;
    target.ivRemoveDateQue = null;
    target.txt_free_question = null;
    target.txt_section_title = null;
    target.ln_question_parent = null;
  }
}
