/*
 * Connects each TeleMedicalDeliveryFragment view field to the view with the matching id in the
 * inflated layout, and releases the references in unbind. ButterKnife.bind in the fragment creates
 * this object.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

/**
 * Fills the TeleMedicalDeliveryFragment view fields from its inflated layout and clears them again in unbind.
 */
public class TeleMedicalDeliveryFragment_ViewBinding implements Unbinder {
   private TeleMedicalDeliveryFragment target;

   /**
    * This class assigns the fields directly, so they cannot be private in the fragment. A missing
    * id or a view of another type throws IllegalStateException naming the quoted field; for
    * example, rg_delivery_slots must be a RadioGroup.
    */
   public TeleMedicalDeliveryFragment_ViewBinding(TeleMedicalDeliveryFragment target, View source) {
      this.target = target;
      target.img_back_delivery = Utils.findRequiredViewAsType(source, R.id.img_back_delivery, "field 'img_back_delivery'", ImageView.class);
      target.txt_delivery_address = Utils.findRequiredViewAsType(source, R.id.txt_delivery_address, "field 'txt_delivery_address'", TextView.class);
      target.txt_change_address = Utils.findRequiredViewAsType(source, R.id.txt_change_address, "field 'txt_change_address'", TextView.class);
      target.rg_delivery_slots = Utils.findRequiredViewAsType(source, R.id.rg_delivery_slots, "field 'rg_delivery_slots'", RadioGroup.class);
      target.txt_no_slot = Utils.findRequiredViewAsType(source, R.id.txt_no_slot, "field 'txt_no_slot'", TextView.class);
      target.et_delivery_notes = Utils.findRequiredViewAsType(source, R.id.et_delivery_notes, "field 'et_delivery_notes'", EditText.class);
      target.btn_delivery_next = Utils.findRequiredViewAsType(source, R.id.btn_delivery_next, "field 'btn_delivery_next'", Button.class);
   }

   @Override
   public void unbind() {
      TeleMedicalDeliveryFragment target = this.target;
      // Nulling target before the fields makes a second unbind fail with this exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.img_back_delivery = null;
      target.txt_delivery_address = null;
      target.txt_change_address = null;
      target.rg_delivery_slots = null;
      target.txt_no_slot = null;
      target.et_delivery_notes = null;
      target.btn_delivery_next = null;
   }
}
