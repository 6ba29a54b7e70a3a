/*
 * Connects the ten view fields of DASymptomsFragment to views in the given layout by id, and
 * clears them again on request. The constructor performs every lookup before the fragment uses any
 * of them. The two tag containers are looked up as TagContainerLayout and the back and close icons
 * as ImageView, so the layout must use those widget types. unbind() detaches the target first,
 * then nulls each field so the fragment no longer refers to those views.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.cyvevia.medihub.R;

public class DASymptomsFragment_ViewBinding implements Unbinder {
  private DASymptomsFragment target;

  /**
   * Every lookup here is required: a missing id or a view of another class throws an exception
   * naming the quoted field, and the constructor stops at that point.
   */
  public DASymptomsFragment_ViewBinding(DASymptomsFragment target, View source) {
    this.target = target;

    // The quoted strings are used only in those exception messages; the ids and classes decide
    // what is bound.
    target.imgBackS1 = Utils.findRequiredViewAsType(source,
        R.id.imgBackS1, "field 'imgBackS1'", ImageView.class);
    target.imgCloseS1 = Utils.findRequiredViewAsType(source,
        R.id.imgCloseS1, "field 'imgCloseS1'", ImageView.class);
    target.progressbar1 = Utils.findRequiredViewAsType(source,
        R.id.progressbar1, "field 'progressbar1'", ProgressBar.class);
    target.tagSelected = Utils.findRequiredViewAsType(source,
        R.id.tagSelected, "field 'tagSelected'", TagContainerLayout.class);
    target.editSymptoms = Utils.findRequiredViewAsType(source,
        R.id.editSymptoms, "field 'editSymptoms'", EditText.class);
    target.tvTitleSuggestStep1 = Utils.findRequiredViewAsType(source,
        R.id.tvTitleSuggestStep1, "field 'tvTitleSuggestStep1'", TextView.class);
    target.tagSymptoms = Utils.findRequiredViewAsType(source,
        R.id.tagSymptoms, "field 'tagSymptoms'", TagContainerLayout.class);
    target.btn_next = Utils.findRequiredViewAsType(source,
        R.id.btn_next, "field 'btn_next'", TextView.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source,
        R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source,
        R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  /**
   * Can be called once; the target reference is cleared first, so any later call throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    DASymptomsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any code in the fragment that reads these fields gets null until a new
    // binding is created.
    target.imgBackS1 = null;
    target.imgCloseS1 = null;
    target.progressbar1 = null;
    target.tagSelected = null;
    target.editSymptoms = null;
    target.tvTitleSuggestStep1 = null;
    target.tagSymptoms = null;
    target.btn_next = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
