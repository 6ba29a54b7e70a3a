/*
 * Finds the doctor dialog's label, value and image views in an inflated view tree and stores each
 * in a field of the dialog. It also makes a tap on the close icon call the dialog's closeDoctor
 * method. The constructor does all of the binding at once. unbind undoes it by nulling every field
 * the constructor set and removing the one click listener it added. unbind may run only once per
 * instance: it clears target first, so a second call throws.
 */
package com.cyvevia.medihub.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DoctorTeleDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private DoctorTeleDialog target;

  /**
   * Holds the close icon so unbind can remove its listener. The dialog's own imgDTClose field is
   * nulled separately and cannot be relied on for this.
   */
  private View clickedView;

  public DoctorTeleDialog_ViewBinding(DoctorTeleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted text names the field in that error. A layout without any of these ids
    // therefore fails here at construction, not later as a null field.
    target.txt_doctor_name = Utils.findRequiredViewAsType(source, R.id.txt_doctor_name, "field 'txt_doctor_name'", TextView.class);
    target.tv_specialty = Utils.findRequiredViewAsType(source, R.id.tv_specialty, "field 'tv_specialty'", TextView.class);
    target.txt_specialty = Utils.findRequiredViewAsType(source, R.id.txt_specialty, "field 'txt_specialty'", TextView.class);
    target.tv_languages = Utils.findRequiredViewAsType(source, R.id.tv_languages, "field 'tv_languages'", TextView.class);
    target.txt_languages = Utils.findRequiredViewAsType(source, R.id.txt_languages, "field 'txt_languages'", TextView.class);
    target.tv_expertise = Utils.findRequiredViewAsType(source, R.id.tv_expertise, "field 'tv_expertise'", TextView.class);
    target.txt_expertise = Utils.findRequiredViewAsType(source, R.id.txt_expertise, "field 'txt_expertise'", TextView.class);
    target.tv_education = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tv_education'", TextView.class);
    target.txt_education = Utils.findRequiredViewAsType(source, R.id.txt_education, "field 'txt_education'", TextView.class);
    target.tv_practice = Utils.findRequiredViewAsType(source, R.id.tv_practice, "field 'tv_practice'", TextView.class);
    target.txt_practice = Utils.findRequiredViewAsType(source, R.id.txt_practice, "field 'txt_practice'", TextView.class);
    target.tv_certifications = Utils.findRequiredViewAsType(source, R.id.tv_certifications, "field 'tv_certifications'", TextView.class);
    target.txt_certifications = Utils.findRequiredViewAsType(source, R.id.txt_certifications, "field 'txt_certifications'", TextView.class);
    target.tv_clinics = Utils.findRequiredViewAsType(source, R.id.tv_clinics, "field 'tv_clinics'", TextView.class);
    target.txt_clinics = Utils.findRequiredViewAsType(source, R.id.txt_clinics, "field 'txt_clinics'", TextView.class);
    target.tv_consulted_times = Utils.findRequiredViewAsType(source, R.id.tv_consulted_times, "field 'tv_consulted_times'", TextView.class);
    target.txt_consulted_times = Utils.findRequiredViewAsType(source, R.id.txt_consulted_times, "field 'txt_consulted_times'", TextView.class);
    target.tv_mcr_no = Utils.findRequiredViewAsType(source, R.id.tv_mcr_no, "field 'tv_mcr_no'", TextView.class);
    target.txt_mcr_no = Utils.findRequiredViewAsType(source, R.id.txt_mcr_no, "field 'txt_mcr_no'", TextView.class);
    target.tv_uuid = Utils.findRequiredViewAsType(source, R.id.tv_uuid, "field 'tv_uuid'", TextView.class);
    target.txt_uuid = Utils.findRequiredViewAsType(source, R.id.txt_uuid, "field 'txt_uuid'", TextView.class);
    target.img_doctor = Utils.findRequiredViewAsType(source, R.id.img_doctor, "field 'img_doctor'", ImageView.class);
    // The close icon is looked up once as a plain View, so the same reference serves the typed
    // field, the listener and clickedView.
    view = Utils.findRequiredView(source, R.id.imgDTClose, "field 'imgDTClose' and method 'closeDoctor'");
    target.imgDTClose = Utils.castView(view, R.id.imgDTClose, "field 'imgDTClose'", ImageView.class);
    clickedView = view;
    // The debouncing listener ignores further taps until it resets on the main thread, so a quick
    // double tap calls closeDoctor only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDoctor();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorTeleDialog target = this.target;
    // Guards against a second unbind, or an unbind on an instance that was never fully bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are touched, so even if a later step throws, a retry
    // hits the guard instead of running half again.
    this.target = null;

    target.txt_doctor_name = null;
    target.tv_specialty = null;
    target.txt_specialty = null;
    target.tv_languages = null;
    target.txt_languages = null;
    target.tv_expertise = null;
    target.txt_expertise = null;
    target.tv_education = null;
    target.txt_education = null;
    target.tv_practice = null;
    target.txt_practice = null;
    target.tv_certifications = null;
    target.txt_certifications = null;
    target.tv_clinics = null;
    target.txt_clinics = null;
    target.tv_consulted_times = null;
    target.txt_consulted_times = null;
    target.tv_mcr_no = null;
    target.txt_mcr_no = null;
    target.tv_uuid = null;
    target.txt_uuid = null;
    target.img_doctor = null;
    target.imgDTClose = null;

    // Removing the listener drops the anonymous class's hold on the dialog, so the view tree no
    // longer keeps the dialog alive.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
