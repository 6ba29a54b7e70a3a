/*
 * Binds the login screen's views from an inflated layout into fields of a LoginFragment and later
 * clears them. The constructor looks up each view by resource id and writes it into the matching
 * field of the target. unbind nulls the same fields and drops the target, so a second unbind
 * throws. The two methods must stay in step: any field bound in the constructor should also be
 * cleared in unbind.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

/**
 * Implements the ButterKnife Unbinder contract, so an owner can hold this instance and call unbind
 * to release the bound views.
 */
public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields were filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private LoginFragment target;

    /**
     * source is the root view that must contain every id looked up below. The target's fields are
     * written directly, so they must be visible from this package.
     */
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is not found under source or the view cannot be
        // cast to the requested class. The quoted field string only feeds that error message, and
        // a failure stops binding at that line with later fields left unset.
        target.lv_login = Utils.findRequiredViewAsType(source, R.id.lv_login, "field 'lv_login'", LinearLayout.class);

        // Two WebViews are bound here: the id webview goes into mWebview and the id web_input into
        // mWebmask. These field names don't follow their ids, so edits must keep the pairs
        // matched.
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        target.mWebmask = Utils.findRequiredViewAsType(source, R.id.web_input, "field 'mWebmask'", WebView.class);
        target.text_input_layout_login_member = Utils.findRequiredViewAsType(source, R.id.text_input_layout_login_member, "field 'text_input_layout_login_member'", TextView.class);
        // The member, password and company-id inputs are typed as EditText, while their labels and
        // link texts are bound as plain TextView.
        target.txt_login_member = Utils.findRequiredViewAsType(source, R.id.txt_login_member, "field 'txt_login_member'", EditText.class);
        target.ll_password = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'll_password'", LinearLayout.class);
        target.text_input_layout_password = Utils.findRequiredViewAsType(source, R.id.text_input_layout_password, "field 'text_input_layout_password'", TextView.class);
        target.txt_input_password = Utils.findRequiredViewAsType(source, R.id.txt_input_password, "field 'txt_input_password'", EditText.class);
        target.ll_companyID = Utils.findRequiredViewAsType(source, R.id.ll_companyID, "field 'll_companyID'", LinearLayout.class);
        target.txt_front_company = Utils.findRequiredViewAsType(source, R.id.txt_front_company, "field 'txt_front_company'", TextView.class);
        target.txt_input_company_id = Utils.findRequiredViewAsType(source, R.id.txt_input_company_id, "field 'txt_input_company_id'", EditText.class);
        target.txt_forgot_company = Utils.findRequiredViewAsType(source, R.id.txt_forgot_company, "field 'txt_forgot_company'", TextView.class);
        target.txt_forgot_password = Utils.findRequiredViewAsType(source, R.id.txt_forgot_password, "field 'txt_forgot_password'", TextView.class);
        target.txt_login = Utils.findRequiredViewAsType(source, R.id.txt_login, "field 'txt_login'", TextView.class);
        // The fingerprint control is the only ImageButton here, and requesting another class would
        // fail at bind time.
        target.ib_fingerPrint = Utils.findRequiredViewAsType(source, R.id.ib_fingerPrint, "field 'ib_fingerPrint'", ImageButton.class);
        target.tutorial_title = Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'tutorial_title'", TextView.class);
        target.tutorial_title_1 = Utils.findRequiredViewAsType(source, R.id.tutorial_title_1, "field 'tutorial_title_1'", TextView.class);
        target.tutorial_title_2 = Utils.findRequiredViewAsType(source, R.id.tutorial_title_2, "field 'tutorial_title_2'", TextView.class);
        target.tutorial_message = Utils.findRequiredViewAsType(source, R.id.tutorial_message, "field 'tutorial_message'", TextView.class);
        target.tutorial_message_2_1 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_1, "field 'tutorial_message_2_1'", TextView.class);
        target.tutorial_message_2_2 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_2, "field 'tutorial_message_2_2'", TextView.class);
        target.tutorial_message_2_3 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_3, "field 'tutorial_message_2_3'", TextView.class);
        target.tutorial_message_2_4 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_4, "field 'tutorial_message_2_4'", TextView.class);
        target.tutorial_message_2_5 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_5, "field 'tutorial_message_2_5'", TextView.class);
        target.tutorial_message_2_6 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_6, "field 'tutorial_message_2_6'", TextView.class);
        target.tutorial_message_2_7 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_7, "field 'tutorial_message_2_7'", TextView.class);
        target.tutorial_message_3 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_3, "field 'tutorial_message_3'", TextView.class);
        target.tutorial_message_4 = Utils.findRequiredViewAsType(source, R.id.tutorial_message_4, "field 'tutorial_message_4'", TextView.class);
        target.txt_view_tutorial = Utils.findRequiredViewAsType(source, R.id.txt_view_tutorial, "field 'txt_view_tutorial'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field into a local, so the null check and the clearing below act on one
        // reference after this.target is reset.
        LoginFragment target = this.target;
        if (target != null) {
            // Clearing target first sends any later unbind to the else branch.
            this.target = null;
            // Every field set in the constructor is nulled, so the fragment no longer holds views
            // from the old layout.
            target.lv_login = null;


            target.mWebview = null;
            target.mWebmask = null;
            target.text_input_layout_login_member = null;
            target.txt_login_member = null;
            target.ll_password = null;
            target.text_input_layout_password = null;
            target.txt_input_password = null;
            target.ll_companyID = null;
            target.txt_front_company = null;
            target.txt_input_company_id = null;
            target.txt_forgot_company = null;
            target.txt_forgot_password = null;
            target.txt_login = null;
            target.ib_fingerPrint = null;
            target.tutorial_title = null;
            target.tutorial_title_1 = null;
            target.tutorial_title_2 = null;
            target.tutorial_message = null;
            target.tutorial_message_2_1 = null;
            target.tutorial_message_2_2 = null;
            target.tutorial_message_2_3 = null;
            target.tutorial_message_2_4 = null;
            target.tutorial_message_2_5 = null;
            target.tutorial_message_2_6 = null;
            target.tutorial_message_2_7 = null;
            target.tutorial_message_3 = null;
            target.tutorial_message_4 = null;
            target.txt_view_tutorial = null;
        } else {
            // A second unbind reaches here, so callers must unbind exactly once per binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
