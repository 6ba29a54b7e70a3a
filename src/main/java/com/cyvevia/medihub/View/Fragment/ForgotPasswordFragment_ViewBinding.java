/*
 * Connects ForgotPasswordFragment's annotated view fields to the views in its inflated layout, and
 * clears them again. ButterKnife.bind(this, view) in the fragment locates this class by the
 * target's class name plus "_ViewBinding" and calls the constructor, which fills every field.
 * unbind nulls those fields and may be called only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class ForgotPasswordFragment_ViewBinding implements Unbinder {

    /**
     * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind
     * is detected.
     */
    private ForgotPasswordFragment target;

    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {

        this.target = target;

        // Each lookup throws if the ID is missing from source or the view is not of the given
        // type, and the quoted field name appears in that error. Fields are assigned directly,
        // which works because they are package-private in the same package.
        target.txt_title_forgot=Utils.findRequiredViewAsType(source, R.id.txt_title_forgot, "field 'txt_title_forgot'", TextView.class);
        target.text_input_layout_userId=Utils.findRequiredViewAsType(source, R.id.text_input_layout_userId, "field 'text_input_layout_userId'", TextView.class);
        target.etUserId=Utils.findRequiredViewAsType(source, R.id.etUserId, "field 'etUserId'", EditText.class);
        target.txt_front_company=Utils.findRequiredViewAsType(source, R.id.txt_front_company, "field 'txt_front_company'", TextView.class);
        target.etCompanyID=Utils.findRequiredViewAsType(source, R.id.etCompanyID, "field 'etCompanyID'", EditText.class);
        target.txt_forgot_company=Utils.findRequiredViewAsType(source, R.id.txt_forgot_company, "field 'txt_forgot_company'", TextView.class);
        target.tutorial_title=Utils.findRequiredViewAsType(source, R.id.tutorial_title, "field 'tutorial_title'", TextView.class);
        target.tutorial_title_1=Utils.findRequiredViewAsType(source, R.id.tutorial_title_1, "field 'tutorial_title_1'", TextView.class);
        target.tutorial_title_2=Utils.findRequiredViewAsType(source, R.id.tutorial_title_2, "field 'tutorial_title_2'", TextView.class);
        target.tutorial_message=Utils.findRequiredViewAsType(source, R.id.tutorial_message, "field 'tutorial_message'", TextView.class);
        target.tutorial_message_2_1=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_1, "field 'tutorial_message_2_1'", TextView.class);
        target.tutorial_message_2_2=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_2, "field 'tutorial_message_2_2'", TextView.class);
        target.tutorial_message_2_3=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_3, "field 'tutorial_message_2_3'", TextView.class);
        target.tutorial_message_2_4=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_4, "field 'tutorial_message_2_4'", TextView.class);
        target.tutorial_message_2_5=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_5, "field 'tutorial_message_2_5'", TextView.class);
        target.tutorial_message_2_6=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_6, "field 'tutorial_message_2_6'", TextView.class);
        target.tutorial_message_2_7=Utils.findRequiredViewAsType(source, R.id.tutorial_message_2_7, "field 'tutorial_message_2_7'", TextView.class);
        target.tutorial_message_3=Utils.findRequiredViewAsType(source, R.id.tutorial_message_3, "field 'tutorial_message_3'", TextView.class);
        target.tutorial_message_4=Utils.findRequiredViewAsType(source, R.id.tutorial_message_4, "field 'tutorial_message_4'", TextView.class);
        target.txt_view_tutorial=Utils.findRequiredViewAsType(source, R.id.txt_view_tutorial, "field 'txt_view_tutorial'", TextView.class);
        target.backButton=Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", Button.class);
        target.nextButton=Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton'", Button.class);

    }

    @Override
    public void unbind() {

        ForgotPasswordFragment target = this.target;

        // A second call finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields, so this binder no longer holds a reference to the fragment.
        this.target = null;

        // Nulling each view field drops the fragment's references to the old view hierarchy.
        target.txt_title_forgot=null;
        target.text_input_layout_userId=null;
        target.etUserId=null;
        target.txt_front_company=null;
        target.etCompanyID=null;
        target.txt_forgot_company=null;
        target.tutorial_title=null;
        target.tutorial_title_1=null;
        target.tutorial_title_2=null;
        target.tutorial_message=null;
        target.tutorial_message_2_1=null;
        target.tutorial_message_2_2=null;
        target.tutorial_message_2_3=null;
        target.tutorial_message_2_4=null;
        target.tutorial_message_2_5=null;
        target.tutorial_message_2_6=null;
        target.tutorial_message_2_7=null;
        target.tutorial_message_3=null;
        target.tutorial_message_4=null;
        target.txt_view_tutorial=null;
        target.backButton=null;
        target.nextButton=null;


    }
}
