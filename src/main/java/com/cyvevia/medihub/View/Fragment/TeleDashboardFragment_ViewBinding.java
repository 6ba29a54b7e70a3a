/*
 * Connects a TeleDashboardFragment to its layout and releases those views again. The constructor
 * finds each label, tile layout and the back image by resource id and assigns them to the
 * fragment's fields. unbind() nulls the same fields and may be called only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleDashboardFragment_ViewBinding implements Unbinder {
   private TeleDashboardFragment target;

   /**
    * Each lookup fails with an exception naming the field if the id is absent from source or has a
    * different view class. TeleDashboardFragment.loadLanguage writes to these views, so it depends
    * on this running first.
    */
   public TeleDashboardFragment_ViewBinding(TeleDashboardFragment target, View source) {
      this.target = target;
      target.tvTelConsultation = Utils.findRequiredViewAsType(source, R.id.tvTelConsultation, "field 'tvTelConsultation'", TextView.class);
      target.tvTelConsultationSub = Utils.findRequiredViewAsType(source, R.id.tvTelConsultationSub, "field 'tvTelConsultationSub'", TextView.class);
      target.tv_consult_doctor = Utils.findRequiredViewAsType(source, R.id.tv_consult_doctor, "field 'tv_consult_doctor'", TextView.class);
      target.tv_my_profile = Utils.findRequiredViewAsType(source, R.id.tv_my_profile, "field 'tv_my_profile'", TextView.class);
      target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
      target.tv_supervised_art = Utils.findRequiredViewAsType(source, R.id.tv_supervised_art, "field 'tv_supervised_art'", TextView.class);
      target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
      target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
      // The four tile containers get click listeners in onCreateView, so they must be present as
      // LinearLayouts in the layout.
      target.ln_consult_doctor = Utils.findRequiredViewAsType(source, R.id.ln_consult_doctor, "field 'ln_consult_doctor'", LinearLayout.class);
      target.ln_my_profile = Utils.findRequiredViewAsType(source, R.id.ln_my_profile, "field 'ln_my_profile'", LinearLayout.class);
      target.ln_history = Utils.findRequiredViewAsType(source, R.id.ln_history, "field 'ln_history'", LinearLayout.class);
      target.ln_supervised_art = Utils.findRequiredViewAsType(source, R.id.ln_supervised_art, "field 'ln_supervised_art'", LinearLayout.class);
      target.imgBackDB = Utils.findRequiredViewAsType(source, R.id.imgBackDB, "field 'imgBackDB'", ImageView.class);
   }

   @Override
   public void unbind() {
      // Clears the stored target before nulling the fields, so a second call sees null and throws.
      TeleDashboardFragment target = this.target;
      if (target != null) {
         this.target = null;
         target.tvTelConsultation = null;
         target.tvTelConsultationSub = null;
         target.tv_consult_doctor = null;
         target.tv_my_profile = null;
         target.tv_history = null;
         target.tv_supervised_art = null;
         target.txt_copyright = null;
         target.txt_powered_by = null;
         target.ln_consult_doctor = null;
         target.ln_my_profile = null;
         target.ln_history = null;
         target.ln_supervised_art = null;
         target.imgBackDB = null;
      } else {
         // Calling unbind() twice is reported as an error rather than ignored.
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
