/*
 * Shows a full-screen, non-cancelable notice whose only exit is its got-it button. The button
 * replaces the host activity's frame container with a TeleSymptomsInteractiveFragment that carries
 * the user data and member UUID. The two strings are kept in the fragment arguments as well as in
 * fields, so onCreate can restore them when the system rebuilds the dialog through the no-argument
 * constructor. The ButterKnife binding class routes the button tap to gotItButton.
 */
package com.cyvevia.medihub.Dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.TeleSymptomsInteractiveFragment;

public class ConsultGPDialogFragment extends BaseDialogFragment {

    String userData = "";

    private String memberUUID = "";

    /**
     * Used when the framework recreates the dialog; the values then come from the arguments in
     * onCreate, or stay empty strings.
     */
    public ConsultGPDialogFragment() {
    }

    public ConsultGPDialogFragment(String userData, String memberUUID) {
        this.userData = userData;
        this.memberUUID = memberUUID;
        // These keys are the same ones onCreate reads back.
        Bundle args = new Bundle();
        args.putString("userData", userData);
        args.putString("memberUUID", memberUUID);
        setArguments(args);
    }

    @OnClick(R.id.btn_gotit)
    public void gotItButton() {

        Dialog dialog = getDialog();
        if (dialog != null) {

            Bundle bundle = new Bundle();
            // The new fragment gets pageType "art" plus the same two values this dialog was given.
            bundle.putString("pageType", "art");
            bundle.putString("userData", userData);
            bundle.putString("memberUUID", memberUUID);

            Fragment fragment = new TeleSymptomsInteractiveFragment();

            // Without an attached activity nothing happens, and the dialog stays open because the
            // dismiss below sits inside this check.
            if (getActivity() != null) {

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                fragment.setArguments(bundle);

                // Replaces whatever is in R.id.frame; the transaction is not added to the back
                // stack.
                transaction.replace(R.id.frame, fragment);
                transaction.commit();

                dialog.dismiss();

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The fallbacks are the current field values, so a missing key keeps what the
            // constructor set.
            userData = args.getString("userData", userData);
            memberUUID = args.getString("memberUUID", memberUUID);
        }
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent);
        // With cancel off, Back and outside taps do not close it; only gotItButton dismisses it.
        setCancelable(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the window to the full screen and clears the window background, so only
            // the layout's own drawing shows over the translucent theme.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_alertteleconsultgp;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
