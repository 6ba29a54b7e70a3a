/*
 * Connects each TeleMSuccessfullFragment view field to the view with the matching id in the
 * inflated layout, and releases those references in unbind. ButterKnife.bind in the fragment
 * creates this object.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

/**
 * Fills the TeleMSuccessfullFragment view fields from its inflated layout and clears them again in unbind.
 */
public class TeleMSuccessfullFragment_ViewBinding implements Unbinder {
   private TeleMSuccessfullFragment target;

   /**
    * Each lookup throws IllegalStateException naming the quoted field if source lacks the id or
    * the view has another type, so a layout mismatch fails as soon as the screen is created.
    */
   public TeleMSuccessfullFragment_ViewBinding(TeleMSuccessfullFragment target, View source) {
      this.target = target;
      target.tv_order_success = Utils.findRequiredViewAsType(source, R.id.tv_order_success, "field 'tv_order_success'", TextView.class);
      target.tv_delivery_code = Utils.findRequiredViewAsType(source, R.id.tv_delivery_code, "field 'tv_delivery_code'", TextView.class);
      target.tv_delivery_date = Utils.findRequiredViewAsType(source, R.id.tv_delivery_date, "field 'tv_delivery_date'", TextView.class);
      target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
      target.tv_delivery_address = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
      target.btn_order_home = Utils.findRequiredViewAsType(source, R.id.btn_order_home, "field 'btn_order_home'", Button.class);
   }

   @Override
   public void unbind() {
      TeleMSuccessfullFragment target = this.target;
      // The target is cleared before the fields, so a second unbind throws instead of running
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.tv_order_success = null;
      target.tv_delivery_code = null;
      target.tv_delivery_date = null;
      target.tv_delivery_time = null;
      target.tv_delivery_address = null;
      target.btn_order_home = null;
   }
}
