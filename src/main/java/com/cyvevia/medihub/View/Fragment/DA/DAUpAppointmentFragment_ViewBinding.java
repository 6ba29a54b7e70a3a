/*
 * Connects DAUpAppointmentFragment's annotated view fields to the views of an inflated layout and
 * later clears them. The constructor, reached through ButterKnife.bind, looks up each id in source
 * and fails if a view is missing or of another type. unbind nulls the same seven fields.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DAUpAppointmentFragment_ViewBinding implements Unbinder {
  private DAUpAppointmentFragment target;

  @UiThread
  public DAUpAppointmentFragment_ViewBinding(DAUpAppointmentFragment target, View source) {
    this.target = target;

    target.tv_history_title = Utils.findRequiredViewAsType(source, R.id.tv_history_title, "field 'tv_history_title'", TextView.class);
    target.tv_history = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tv_history'", TextView.class);
    target.tv_default_text = Utils.findRequiredViewAsType(source, R.id.tv_default_text, "field 'tv_default_text'", TextView.class);
    target.tv_previous = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tv_previous'", TextView.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
    target.rv_da_history = Utils.findRequiredViewAsType(source, R.id.rv_da_history, "field 'rv_da_history'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DAUpAppointmentFragment target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind call fail the check above.
    this.target = null;

    target.tv_history_title = null;
    target.tv_history = null;
    target.tv_default_text = null;
    target.tv_previous = null;
    target.tv_next = null;
    target.rv_da_history = null;
    target.scrollView = null;
  }
}
