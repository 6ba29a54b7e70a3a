/*
 * Asks for a free-text reason in a full-screen, non-cancelable dialog and passes the text to the
 * target fragment when Confirm is pressed. onCreate keeps the loaded language object, which
 * supplies the OK label of the alert shown when the reason is empty. A non-empty reason leads to
 * dismiss and then to deliverResult, which builds a reschedule-detail intent for request code 14
 * and calls the target's onActivityResult.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.DA.DARescheduleDetailFragment;

public class DAReasonDialog extends BaseDialogFragment {
    /**
     * Set in onCreate; onClick needs it when it shows the empty-field alert.
     */
    private LanguageRetunObj languageObj;

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.edit_reason)
    EditText edit_reason;

    public static DAReasonDialog newInstance() {
        DAReasonDialog fragment = new DAReasonDialog();
        return fragment;
    }

    /**
     * For any request code other than 14 the target still gets RESULT_OK, but with a null intent;
     * with no target fragment nothing is sent.
     */
    private void deliverResult(String msg) {
        if (getTargetFragment() == null) {
            return;
        }

        Intent intent = null;

        // 14: reschedule detail
        if (getTargetRequestCode() == 14) {
            intent = DARescheduleDetailFragment.createReasonIntent(msg);

        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @OnClick(R.id.imgCloseDAR)
    public void closeCancel() {
        dismiss();
    }

    @OnClick(R.id.btnConfirm)
    public void onClick() {
        // Only an exactly empty string is rejected, so a reason made of spaces passes.
        if (!edit_reason.getText().toString().equals("")) {

            dismiss();
            deliverResult(edit_reason.getText().toString());
        }
        else {
            // The alert's title and message are fixed English text; only the button label comes
            // from the language object.
            AppUtils.showErrorDialog(getContext(), "Alert", "Please complete all of the fields", languageObj.getCustomTranslation().getOk(), null);
        }

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_da_reason;
    }

    /**
     * setCancelable(false) blocks back presses and outside taps, leaving Confirm and the close
     * image as the only ways out.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        languageObj = AppUtils.loadLanguage(getActivity(), PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey"));
        setCancelable(false);
    }

    /**
     * The window is made full-screen with a transparent background once super.onStart has created
     * it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Nothing is set here, so the title and reason field keep what the layout gives them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
