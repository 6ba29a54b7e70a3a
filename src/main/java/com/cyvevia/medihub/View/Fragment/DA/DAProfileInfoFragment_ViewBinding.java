/*
 * Connects the fields of DAProfileInfoFragment to the views of its inflated layout by ID, and
 * clears them again on unbind. The constructor performs one required lookup per field inside the
 * given root view. Unbind nulls the same set of fields, so no view reference is held through the
 * fragment after unbinding. The fragment's fields must be non-private and of types that can hold
 * the classes requested here.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks that the bindings
 * were already released.
 */
public class DAProfileInfoFragment_ViewBinding implements Unbinder {
    private DAProfileInfoFragment target;

    public DAProfileInfoFragment_ViewBinding(DAProfileInfoFragment target, View source) {
        this.target = target;

        // R.id.ln_da_my_info is also bound by DAProfileFragment_ViewBinding. Each lookup is scoped
        // to its own root view, so the two layouts can use the same ID without clashing.
        target.ln_da_my_info = Utils.findRequiredViewAsType(source, R.id.ln_da_my_info, "field 'ln_da_my_info'", LinearLayout.class);
        target.rlt_da_my_info_open = Utils.findRequiredViewAsType(source, R.id.rlt_da_my_info_open, "field 'rlt_da_my_info_open'", RelativeLayout.class);
        target.img_down_about_me = Utils.findRequiredViewAsType(source, R.id.img_down_about_me, "field 'img_down_about_me'", ImageView.class);
        target.img_up_about_me = Utils.findRequiredViewAsType(source, R.id.img_up_about_me, "field 'img_up_about_me'", ImageView.class);
        target.edit_first_name = Utils.findRequiredViewAsType(source, R.id.edit_first_name, "field 'edit_first_name'", EditText.class);
        target.edit_last_name = Utils.findRequiredViewAsType(source, R.id.edit_last_name, "field 'edit_last_name'", EditText.class);
        // The radio group and its two buttons are bound separately, so the fragment holds direct
        // references to rc1 and rc2 as well as to their group.
        target.radioIDType = Utils.findRequiredViewAsType(source, R.id.radioIDType, "field 'radioIDType'", RadioGroup.class);
        target.rc1 = Utils.findRequiredViewAsType(source, R.id.rc1, "field 'rc1'", RadioButton.class);
        target.rc2 = Utils.findRequiredViewAsType(source, R.id.rc2, "field 'rc2'", RadioButton.class);
        // edit_id_passport_number is requested as a TextView, not an EditText, so the field's
        // declared type must accept a TextView for this assignment to compile.
        target.edit_id_passport_number = Utils.findRequiredViewAsType(source, R.id.edit_id_passport_number, "field 'edit_id_passport_number'", TextView.class);
        // Requested as AutoCompleteTextView, so the lookup fails if the layout has a plain
        // EditText at this ID; the same holds for edit_code and edit_address_country.
        target.edit_nationality = Utils.findRequiredViewAsType(source, R.id.edit_nationality, "field 'edit_nationality'", AutoCompleteTextView.class);
        target.rl_save = Utils.findRequiredViewAsType(source, R.id.rl_save, "field 'rl_save'", RelativeLayout.class);
        // imgBackDa is found inside this layout, unlike the activity-level img_back that
        // DAProfileFragment finds through MainActivity.
        target.imgBackDa = Utils.findRequiredViewAsType(source, R.id.imgBackDa, "field 'imgBackDa'", ImageView.class);
        // edit_email is also requested as a TextView rather than an EditText.
        target.edit_email = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'edit_email'", TextView.class);
        target.edit_code = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'edit_code'", AutoCompleteTextView.class);
        target.edit_phone_number = Utils.findRequiredViewAsType(source, R.id.edit_phone_number, "field 'edit_phone_number'", EditText.class);
        target.rl_contact_save = Utils.findRequiredViewAsType(source, R.id.rl_contact_save, "field 'rl_contact_save'", RelativeLayout.class);
        target.img_up_contact_details = Utils.findRequiredViewAsType(source, R.id.img_up_contact_details, "field 'img_up_contact_details'", ImageView.class);
        target.img_down_contact_detail = Utils.findRequiredViewAsType(source, R.id.img_down_contact_detail, "field 'img_down_contact_detail'", ImageView.class);
        target.rlt_da_contact_details_open = Utils.findRequiredViewAsType(source, R.id.rlt_da_contact_details_open, "field 'rlt_da_contact_details_open'", RelativeLayout.class);
        target.ln_da_contact_details = Utils.findRequiredViewAsType(source, R.id.ln_da_contact_details, "field 'ln_da_contact_details'", LinearLayout.class);
        target.rlt_da_address_open = Utils.findRequiredViewAsType(source, R.id.rlt_da_address_open, "field 'rlt_da_address_open'", RelativeLayout.class);
        target.img_up_address = Utils.findRequiredViewAsType(source, R.id.img_up_address, "field 'img_up_address'", ImageView.class);
        target.ln_da_address = Utils.findRequiredViewAsType(source, R.id.ln_da_address, "field 'ln_da_address'", LinearLayout.class);
        target.img_down_address = Utils.findRequiredViewAsType(source, R.id.img_down_address, "field 'img_down_address'", ImageView.class);
        // The address edit fields are typed as EditText, so each lookup fails if a different
        // widget sits at that ID.
        target.ed_address_line1 = Utils.findRequiredViewAsType(source, R.id.ed_address_line1, "field 'ed_address_line1'", EditText.class);
        target.ed_address_line2 = Utils.findRequiredViewAsType(source, R.id.ed_address_line2, "field 'ed_address_line2'", EditText.class);
        target.ed_city = Utils.findRequiredViewAsType(source, R.id.ed_city, "field 'ed_city'", EditText.class);
        target.edit_address_country = Utils.findRequiredViewAsType(source, R.id.edit_address_country, "field 'edit_address_country'", AutoCompleteTextView.class);
        target.ed_postal_code = Utils.findRequiredViewAsType(source, R.id.ed_postal_code, "field 'ed_postal_code'", EditText.class);
        target.rl_address_save = Utils.findRequiredViewAsType(source, R.id.rl_address_save, "field 'rl_address_save'", RelativeLayout.class);
        // These up and down RelativeLayouts are separate views from the img_up_ and img_down_
        // images bound earlier with matching suffixes. In the contact pair, the down names use the
        // suffix contact_detail and the up names use contact_details.
        target.rlt_down_about_me = Utils.findRequiredViewAsType(source, R.id.rlt_down_about_me, "field 'rlt_down_about_me'", RelativeLayout.class);
        target.rlt_up_about_me = Utils.findRequiredViewAsType(source, R.id.rlt_up_about_me, "field 'rlt_up_about_me'", RelativeLayout.class);
        target.rlt_up_address = Utils.findRequiredViewAsType(source, R.id.rlt_up_address, "field 'rlt_up_address'", RelativeLayout.class);
        target.rlt_down_address = Utils.findRequiredViewAsType(source, R.id.rlt_down_address, "field 'rlt_down_address'", RelativeLayout.class);
        target.rlt_up_contact_details = Utils.findRequiredViewAsType(source, R.id.rlt_up_contact_details, "field 'rlt_up_contact_details'", RelativeLayout.class);
        target.rlt_down_contact_detail = Utils.findRequiredViewAsType(source, R.id.rlt_down_contact_detail, "field 'rlt_down_contact_detail'", RelativeLayout.class);
    }

    /**
     * Every field set in the constructor is nulled here, so a field added to one list must also be
     * added to the other.
     */
    @Override
    public void unbind() {
        DAProfileInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, each of these fields reads null in the fragment.
        target.ln_da_my_info = null;
        target.rlt_da_my_info_open = null;
        target.img_down_about_me = null;
        target.img_up_about_me = null;
        target.edit_first_name = null;
        target.edit_last_name = null;
        target.radioIDType = null;
        target.rc1 = null;
        target.rc2 = null;
        target.edit_id_passport_number = null;
        target.edit_nationality = null;
        target.rl_save = null;
        target.imgBackDa = null;
        target.edit_email = null;
        target.edit_code = null;
        target.edit_phone_number = null;
        target.rl_contact_save = null;
        target.img_up_contact_details = null;
        target.img_down_contact_detail = null;
        target.rlt_da_contact_details_open = null;
        target.ln_da_contact_details = null;
        target.rlt_da_address_open = null;
        target.img_up_address = null;
        target.ln_da_address = null;
        target.img_down_address = null;
        target.ed_address_line1 = null;
        target.ed_address_line2 = null;
        target.ed_city = null;
        target.edit_address_country = null;
        target.ed_postal_code = null;
        target.rl_address_save = null;
        target.rlt_down_about_me = null;
        target.rlt_up_about_me = null;
        target.rlt_up_address = null;
        target.rlt_down_address = null;
        target.rlt_up_contact_details = null;
        target.rlt_down_contact_detail = null;
    }
}
