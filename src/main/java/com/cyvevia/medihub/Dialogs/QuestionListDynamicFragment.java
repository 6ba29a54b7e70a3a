/*
 * Shows a full-screen, non-cancelable list of questions in a RecyclerView and hands the answers
 * back to the fragment set as its target. newInstance only stores the question list and any
 * earlier answers in fields. onViewCreated builds the adapter from the earlier answers when there
 * are any, otherwise from the fresh questions, and wires the close, cancel and OK buttons. On OK,
 * validateAnswers walks the adapter's items. Only when it passes are the items copied into
 * selectedItems and sent to the target through onActivityResult before the dialog dismisses.
 */
package com.cyvevia.medihub.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvevia.medihub.Data.QuestionListAdapter;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.QuestionListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.ClaimSubmissionFragment;

import java.util.ArrayList;
import java.util.List;

public class QuestionListDynamicFragment extends BaseDialogFragment {

    private Context context;
    private List<QuestionListItem> questionItems;
    /**
     * Answers from an earlier opening of this dialog; when non-empty they replace questionItems as
     * the adapter's data, so the user sees what was entered before.
     */
    private List<QuestionListItem> savedItems;
    private LanguageRetunObj languageObj;
    /**
     * Reused on every successful OK: cleared and refilled from the adapter items, then passed to
     * returnResult.
     */
    private ArrayList<QuestionListItem> selectedItems = new ArrayList<>();
    public static final String TAG = QuestionListDynamicFragment.class.getSimpleName();
    QuestionListAdapter adapter;
    /**
     * Set by validateAnswers and read by onOkClick right after it, to pick the declaration alert
     * over the generic missing-field alert.
     */
    private boolean declarationMissing = false;

    /**
     * Returns false if any required answer is empty or any declaration item is not ticked;
     * mandatory items of type DS are never checked for an answer. The flag is reset first so a
     * result from an earlier OK press cannot carry into this one.
     */
    private boolean validateAnswers() {
        declarationMissing = false;
        boolean valid = true;
        List<QuestionListItem> items = adapter.getItems();
        if (items != null && items.size() > 0) {
            for (QuestionListItem item : items) {
                if (item.getMandatory().equalsIgnoreCase("yes")) {
                    if (!item.getQn_type().equalsIgnoreCase("DS")) {
                        String  parentCondition = item.getOnWhatCondition();
                        String parentQuestionId = item.getRelated_to();
                        // A dependent question only needs an answer when its parent's answer matches the condition
                        if (!parentQuestionId.equals("-1")) {
                            for (int i = 0; i < items.size(); i++) {
                                if (items.get(i).getQn_id().equals(parentQuestionId)) {
                                    // The parent's answer is trimmed and compared without case:
                                    // with condition "Yes", a parent answer of " yes " makes this
                                    // child required, while a parent answer of "No" lets it stay
                                    // empty.
                                    if (parentCondition.equalsIgnoreCase(items.get(i).getAnswer().trim())) {
                                        if (item.getAnswer().equals("")) {
                                            valid = false;
                                        }
                                    }
                                }
                            }
                        } else {
                            if (item.getAnswer().equals("")) {
                                valid = false;
                            }
                        }
                    }
                }
                // Declaration items are checked whether or not they are marked mandatory, and only
                // the exact string "true" counts as agreed.
                if (item.getQn_type().equalsIgnoreCase("dec")){
                    if (!item.getAnswer().equals("true")){
                        declarationMissing = true;
                        valid =  false;
                    }
                }
            }
        }
        return valid;
    }

    @BindView(R.id.rv_questions)
    RecyclerView rv_questions;
    @BindView(R.id.btnQOk)
    Button btnQOk;
    @BindView(R.id.btnQCancel)
    Button btnQCancel;
    @BindView(R.id.imgQClose)
    ImageView imgQClose;

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * If a declaration is unticked and a mandatory field is also empty, declarationMissing is
     * true, so only the declaration alert is shown.
     */
    private void onOkClick(View view) {
        if (validateAnswers()){
            if (selectedItems.size()>0){
                selectedItems.clear();
            }
            // A new QuestionListItem is built per adapter item rather than passing the adapter's
            // own objects to the target.
            for (QuestionListItem item: adapter.getItems()){
                selectedItems.add(new QuestionListItem(
                        item.getSection_title(),item.getSerial_no(),item.getQn_id(),
                        item.getQn_type(),item.getQuestion(),item.getRelated_to(),
                        item.getOnWhatCondition(),item.getMandatory(),
                        !item.getAnswer().equals("") ? item.getAnswer() : "",
                        item.getRadioAnswers(),
                        item.getIsShowTitle()));
            }
            returnResult(selectedItems);
        } else if (declarationMissing) {
            AppUtils.showErrorDialog(getContext(), "Alert", "Kindly agree to our declaration sentence", languageObj.getCustomTranslation().getOk(), null);
        } else {
            AppUtils.showErrorDialog(getContext(), "Missing Information", "Please ensure all fields indicated with (*) are filled up.", languageObj.getCustomTranslation().getOk(), null);
        }
    }

    /**
     * Must run after the views are bound, since it dereferences the three bound buttons;
     * onViewCreated calls it before setting up the list.
     */
    public void onClick() {
        imgQClose.setOnClickListener(view -> onCloseClick(view));
        btnQCancel.setOnClickListener(view -> onCancelClick(view));
        btnQOk.setOnClickListener(view -> onOkClick(view));
    }

    /**
     * Values are kept only in fields, not in an arguments Bundle, so a dialog the framework
     * recreates without them is dismissed.
     */
    public static QuestionListDynamicFragment newInstance(Context context, List<QuestionListItem> questionItems, List<QuestionListItem> savedItems, AppThemeObj appThemeObj) {
        QuestionListDynamicFragment fragment = new QuestionListDynamicFragment();
        fragment.context = context;
        fragment.questionItems = questionItems;
        fragment.savedItems = savedItems;
        return fragment;
    }

    /**
     * With no target fragment this returns before dismiss(), so the dialog stays open after a
     * valid OK. Otherwise the target receives the Intent with RESULT_OK under its target request
     * code.
     */
    private void returnResult(ArrayList<QuestionListItem> selectedItems) {
        if (getTargetFragment() == null) {
            return;
        }
        Intent result = ClaimSubmissionFragment.buildQuestionResult(selectedItems);
        getTargetFragment().onActivityResult(
                getTargetRequestCode(),
                Activity.RESULT_OK,
                result);
        dismiss();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_question_list_dynamic;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a translucent theme; onStart then stretches the window to full screen with
        // a transparent background, so only the layout's own views are drawn.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        languageObj = AppUtils.loadLanguage(getActivity(), PrefUtils.getPreference(requireContext().getApplicationContext(), "LanguagePrefKey"));
        // Back presses and outside touches do not close the dialog; only the close, cancel and OK
        // paths dismiss it.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is shown as an embedded view rather than as a
        // dialog, and then the window set-up is skipped.
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields set in newInstance are not kept when the framework recreates the fragment.
        if (questionItems == null) {
            dismiss();
            return;
        }
        onClick();
        // Earlier answers take priority, so reopening the dialog restores them; an empty
        // savedItems list falls back to the unanswered questions.
        if (savedItems.size()>0){
            adapter = new QuestionListAdapter(savedItems, getActivity());
        } else {
            adapter = new QuestionListAdapter(questionItems, getActivity());
        }
        rv_questions.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_questions.setAdapter(adapter);
        rv_questions.setHasFixedSize(true);
        rv_questions.setNestedScrollingEnabled(false);
        rv_questions.setAdapter(adapter);
    }

}
