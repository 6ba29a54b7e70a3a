/*
 * Wires TeleCSuccessfullFragment's @BindView fields to views in its inflated layout and clears
 * them again. ButterKnife.bind(this, view) in the fragment locates this class by the target's name
 * and calls the constructor, which assigns each field from the given root view; unbind releases
 * those references.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleCSuccessfullFragment_ViewBinding implements Unbinder {
  private TeleCSuccessfullFragment target;

  @UiThread
  public TeleCSuccessfullFragment_ViewBinding(TeleCSuccessfullFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the quoted
    // field in the message.
    target.tvTelSuccess = Utils.findRequiredViewAsType(source, R.id.tvTelSuccess, "field 'tvTelSuccess'", TextView.class);
    target.tvTelSuccess1 = Utils.findRequiredViewAsType(source, R.id.tvTelSuccess1, "field 'tvTelSuccess1'", TextView.class);
    target.tvTelVisitID = Utils.findRequiredViewAsType(source, R.id.tvTelVisitID, "field 'tvTelVisitID'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.btnBackAP = Utils.findRequiredViewAsType(source, R.id.btnBackAP, "field 'btnBackAP'", Button.class);
    target.btnCalender = Utils.findRequiredViewAsType(source, R.id.btnCalender, "field 'btnCalender'", Button.class);
  }

  @Override
  public void unbind() {
    TeleCSuccessfullFragment target = this.target;
    // A second unbind call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTelSuccess = null;
    target.tvTelSuccess1 = null;
    target.tvTelVisitID = null;
    target.tv_date = null;
    target.tv_time = null;
    target.btnBackAP = null;
    target.btnCalender = null;
  }
}
