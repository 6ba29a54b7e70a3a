/*
 * Binds LanguageFragment's single RecyclerView field to id rv_langs, throwing if the view is
 * missing or is not a RecyclerView, and clears it in unbind, which may be called only once.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.rv_langs = Utils.findRequiredViewAsType(source, R.id.rv_langs, "field 'rv_langs'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_langs = null;
  }
}
