/*
 * Inflates the layout a subclass names, binds its annotated views with ButterKnife and releases
 * that binding when the view is torn down. The dialog window is created without a title bar, and
 * the dialog can be cancelled. Subclasses supply only getLayoutResId; onCreateView sets the
 * unbinder that onDestroyView later relies on.
 */
package com.cyvevia.medihub.Dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/*
 * Extends DialogFragment in order to bind views and set window flags
 */

public abstract class BaseDialogFragment extends DialogFragment {
    private Unbinder unbinder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Request a window without a title bar
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before any content is set, which is why this is done
        // as soon as the dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(getLayoutResId(), container, false);
        // Binding to this fragment fills the subclass's annotated fields from the inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view fields while the fragment still holds them.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected abstract int getLayoutResId();
}
