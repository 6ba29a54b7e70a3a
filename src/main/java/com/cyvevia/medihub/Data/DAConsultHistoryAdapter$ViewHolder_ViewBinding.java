/*
 * Looks up the nine views of a consult-history row inside the given root view, stores them on the
 * matching holder fields, and clears them again on unbind. The constructor fills every field at
 * once, so all nine ids must exist in the row layout. Unbinding works only once: it drops the
 * holder reference first, and a second call finds it null and throws.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAConsultHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings are already
   * released.
   */
  private DAConsultHistoryAdapter.ViewHolder holder;

  public DAConsultHistoryAdapter$ViewHolder_ViewBinding(DAConsultHistoryAdapter.ViewHolder target,
      View source) {
    this.holder = target;

    // findRequiredViewAsType fails with an exception when the id is absent or the view is not of
    // the given class; the quoted field name is used in that error message.
    target.tv_items_dates = Utils.findRequiredViewAsType(source, R.id.tv_items_dates, "field 'tv_items_dates'", TextView.class);
    target.tv_items_prescription = Utils.findRequiredViewAsType(source, R.id.tv_items_prescription, "field 'tv_items_prescription'", TextView.class);
    target.tv_items_expiry = Utils.findRequiredViewAsType(source, R.id.tv_items_expiry, "field 'tv_items_expiry'", TextView.class);
    target.tv_items_cancel_appointment = Utils.findRequiredViewAsType(source, R.id.tv_items_cancel_appointment, "field 'tv_items_cancel_appointment'", TextView.class);
    target.tv_items_missed_appointment = Utils.findRequiredViewAsType(source, R.id.tv_items_missed_appointment, "field 'tv_items_missed_appointment'", TextView.class);
    target.tv_items_not_suitable = Utils.findRequiredViewAsType(source, R.id.tv_items_not_suitable, "field 'tv_items_not_suitable'", TextView.class);
    target.rlt_view_consultation = Utils.findRequiredViewAsType(source, R.id.rlt_view_consultation, "field 'rlt_view_consultation'", RelativeLayout.class);
    target.tv_items_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_items_doctor_name, "field 'tv_items_doctor_name'", TextView.class);
    target.tv_items_clinic = Utils.findRequiredViewAsType(source, R.id.tv_items_clinic, "field 'tv_items_clinic'", TextView.class);
  }

  @Override
  public void unbind() {
    DAConsultHistoryAdapter.ViewHolder target = this.holder;
    // A second unbind call lands here, because the first one set the holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Nulling each field stops the holder from keeping references to the row's views after
    // unbinding.
    target.tv_items_dates = null;
    target.tv_items_prescription = null;
    target.tv_items_expiry = null;
    target.tv_items_cancel_appointment = null;
    target.tv_items_missed_appointment = null;
    target.tv_items_not_suitable = null;
    target.rlt_view_consultation = null;
    target.tv_items_doctor_name = null;
    target.tv_items_clinic = null;
  }
}
