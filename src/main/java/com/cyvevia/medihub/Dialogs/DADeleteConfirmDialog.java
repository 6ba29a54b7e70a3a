/*
 * Asks the user to confirm a delete in a full-screen, non-cancelable dialog and reports a
 * confirmation to the fragment set as its target. Confirm goes through sendResult, which builds a
 * delete-result intent for request codes 1 and 2 and then dismisses. Cancel and the close icon
 * only dismiss, so the target gets no result from them. The language preference is applied in
 * onCreate, before onViewCreated fills in the view's texts.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.View.Fragment.DA.DAUploadPhotoFragment;

public class DADeleteConfirmDialog extends BaseDialogFragment {

    public static final String TAG = DADeleteConfirmDialog.class.getSimpleName();

    /**
     * Bound to the layout's imgConsultation id; onViewCreated replaces its background with the
     * delete icon.
     */
    @BindView(R.id.imgConsultation)
    ImageView imgDelete;

    @BindView(R.id.txtTitle)
    TextView txtTitle;

    @BindView(R.id.txtSubTitle)
    TextView txtSubTitle;

    @BindView(R.id.btnConfirm)
    Button btnConfirm;

    @BindView(R.id.btnCancel)
    Button btnCancel;


    public static DADeleteConfirmDialog newInstance() {
        return new DADeleteConfirmDialog();
    }

    @OnClick(R.id.btnConfirm)
    public void onClick() {
        sendResult(true);
    }

    private void sendResult(boolean isConfirm) {
        // With no target there is nothing to notify, and dismiss is skipped as well, so the dialog
        // stays open.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = null;
        int code = getTargetRequestCode();

            // Only request codes 1 and 2 get an intent. Code 3, for example, reaches the target as
            // RESULT_OK with a null intent, so the target must tell the codes apart itself.
            if (code == 1 || code == 2) {
                intent = DAUploadPhotoFragment.createDeleteResult(isConfirm);
            }

        // The result code passed here is RESULT_OK in every case; the confirm flag travels only
        // inside the intent.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }


    @OnClick(R.id.imgClose)
    public void closeCancel() {
        dismiss();
    }


    @OnClick(R.id.btnCancel)
    public void onCancelClick() {

        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);

        // Needs an attached activity; it reads the stored language key and applies it through
        // AppUtils before any view text is set.
        String languageKey = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");

        AppUtils.loadLanguage(getActivity(),languageKey);



        setCancelable(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_tele_cancel;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets up the delete form: delete icon, title text, hidden subtitle, a white-text Delete
        // button on the round background, and a visible Cancel.
        imgDelete.setBackgroundResource(R.drawable.ic_da_delete);
                txtTitle.setText("Are you sure you want to delete?");

                txtSubTitle.setVisibility(View.GONE);

                btnConfirm.setText("Delete");
                btnConfirm.setBackgroundResource(R.drawable.bg_tele_button_round_corner_new);
                btnConfirm.setTextColor(Color.WHITE);
                btnCancel.setVisibility(View.VISIBLE);
    }
}
