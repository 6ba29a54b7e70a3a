/*
 * Ties each @BindView field of DATakeMedicationFragment to its view in the inflated layout, and
 * clears them all again on unbind. ButterKnife.bind(this, view) in the fragment's onCreateView is
 * what constructs this binding.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.cyvevia.medihub.R;

public class DATakeMedicationFragment_ViewBinding implements Unbinder {
  private DATakeMedicationFragment target;

  /**
   * Each lookup throws, with the quoted field name in its message, if the id is missing from the
   * layout or has another view type. The layout must therefore hold all fourteen ids.
   */
  public DATakeMedicationFragment_ViewBinding(DATakeMedicationFragment target, View source) {
    this.target = target;

    target.imgBackS3 = Utils.findRequiredViewAsType(source, R.id.imgBackS3, "field 'imgBackS3'", ImageView.class);
    target.imgCloseS3 = Utils.findRequiredViewAsType(source, R.id.imgCloseS3, "field 'imgCloseS3'", ImageView.class);
    target.progressbar3 = Utils.findRequiredViewAsType(source, R.id.progressbar3, "field 'progressbar3'", ProgressBar.class);
    target.tvTitleStep3 = Utils.findRequiredViewAsType(source, R.id.tvTitleStep3, "field 'tvTitleStep3'", TextView.class);
    target.rdgMedication = Utils.findRequiredViewAsType(source, R.id.rdgMedication, "field 'rdgMedication'", RadioGroup.class);
    target.rcT1 = Utils.findRequiredViewAsType(source, R.id.rcT1, "field 'rcT1'", RadioButton.class);
    target.rcT2 = Utils.findRequiredViewAsType(source, R.id.rcT2, "field 'rcT2'", RadioButton.class);
    target.ln_medication_info = Utils.findRequiredViewAsType(source, R.id.ln_medication_info, "field 'ln_medication_info'", LinearLayout.class);
    target.tvTitleDescriptionStep3 = Utils.findRequiredViewAsType(source, R.id.tvTitleDescriptionStep3, "field 'tvTitleDescriptionStep3'", TextView.class);
    target.editMedication = Utils.findRequiredViewAsType(source, R.id.editMedication, "field 'editMedication'", EditText.class);
    target.tag_medication = Utils.findRequiredViewAsType(source, R.id.tag_medication, "field 'tag_medication'", TagContainerLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  /**
   * Nulls every bound field so that the fragment holds no views after unbinding.
   */
  @Override
  public void unbind() {
    DATakeMedicationFragment target = this.target;
    // Unbinding works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackS3 = null;
    target.imgCloseS3 = null;
    target.progressbar3 = null;
    target.tvTitleStep3 = null;
    target.rdgMedication = null;
    target.rcT1 = null;
    target.rcT2 = null;
    target.ln_medication_info = null;
    target.tvTitleDescriptionStep3 = null;
    target.editMedication = null;
    target.tag_medication = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
