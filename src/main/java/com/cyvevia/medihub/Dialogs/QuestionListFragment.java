/*
 * Full-screen dialog laid out from dialog_question_list, whose views are bound by
 * QuestionListFragment_ViewBinding; onViewCreated adds the dismiss handlers that the binder does
 * not set.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;

/**
 * Full-screen question dialog that cannot be cancelled with Back. The OK button gets a click
 * handler through the binder; cancel and close dismiss it, and ln_questions is bound as a field
 * only.
 */
public class QuestionListFragment extends BaseDialogFragment {
  @BindView(R.id.btnOk)
  Button btnOk;
  @BindView(R.id.btnCancel)
  Button btnCancel;
  @BindView(R.id.imgClose)
  ImageView imgClose;
  @BindView(R.id.ln_questions)
  LinearLayout ln_questions;
  private Context context;

  @OnClick(R.id.btnOk)
  public void onClick() {
    isValid();
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.dialog_question_list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // No frame and a translucent theme; onStart then widens the window to full screen with a
    // transparent background.
    setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
    AppUtils.loadLanguage(getActivity(), PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey"));
    // Back and outside touches cannot close it; only cancel and close, which call dismiss, do.
    setCancelable(false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    // getDialog() is null when the fragment is shown as an embedded view instead of a dialog, so
    // the window set-up is skipped then.
    if (dialog != null) {
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;
      dialog.getWindow().setLayout(width, height);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

  }
  @SuppressLint("SetTextI18n")
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Cancel and close get plain listeners here because the binder only wires btnOk.
    btnCancel.setOnClickListener(v -> dismiss());
    imgClose.setOnClickListener(v -> dismiss());
  }

  private boolean isValid() {
    boolean valid = true;

    return valid;
  }

}
