/*
 * Wires a DACalendarScheduleFragment to ten views of its layout. The constructor fetches each view
 * by resource ID from the supplied root and assigns it to a fragment field. unbind undoes this by
 * nulling the same ten fields. Bind first, then unbind once; a second unbind throws.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DACalendarScheduleFragment_ViewBinding implements Unbinder {
  private DACalendarScheduleFragment target;

  /**
   * Each lookup fails fast with IllegalStateException when an ID is missing or its view is not the
   * requested class. The quoted text names the field in that message.
   */
  public DACalendarScheduleFragment_ViewBinding(DACalendarScheduleFragment target, View source) {
    this.target = target;

    target.imgBackPP = Utils.findRequiredViewAsType(source, R.id.imgBackPP, "field 'imgBackPP'", ImageView.class);
    target.imgClosePP = Utils.findRequiredViewAsType(source, R.id.imgClosePP, "field 'imgClosePP'", ImageView.class);
    target.progressbarPP = Utils.findRequiredViewAsType(source, R.id.progressbarPP, "field 'progressbarPP'", ProgressBar.class);
    target.tv_preferred_provider = Utils.findRequiredViewAsType(source, R.id.tv_preferred_provider, "field 'tv_preferred_provider'", TextView.class);
    target.ln_date = Utils.findRequiredViewAsType(source, R.id.ln_date, "field 'ln_date'", LinearLayout.class);
    target.ln_info = Utils.findRequiredViewAsType(source, R.id.ln_info, "field 'ln_info'", LinearLayout.class);
    // rv_da_time is bound only as a RecyclerView; this class sets no adapter or layout manager on
    // it.
    target.rv_da_time = Utils.findRequiredViewAsType(source, R.id.rv_da_time, "field 'rv_da_time'", RecyclerView.class);
    // btnNext reads the ID rl_next and must stay a RelativeLayout, or a subclass of it, in the
    // layout.
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.rl_next, "field 'btnNext'", RelativeLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    DACalendarScheduleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields are nulled, a repeated unbind hits the check
    // above and throws instead of running twice.
    this.target = null;

    target.imgBackPP = null;
    target.imgClosePP = null;
    target.progressbarPP = null;
    target.tv_preferred_provider = null;
    target.ln_date = null;
    target.ln_info = null;
    target.rv_da_time = null;
    target.btnNext = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
