/*
 * Finds the language row's radio button in the item view and assigns it to the holder. Unbind
 * nulls the field and throws an IllegalStateException on a second call, since the target is
 * cleared first.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class LanguageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ViewHolder target;

  public LanguageAdapter$ViewHolder_ViewBinding(LanguageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rb_lang = Utils.findRequiredViewAsType(source, R.id.rb_lang, "field 'rb_lang'", RadioButton.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_lang = null;
  }
}
