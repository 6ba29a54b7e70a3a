/*
 * Connects PDFViewFragment's six view fields to views in the inflated layout and clears them
 * again. The constructor looks each one up by id with a required, typed lookup, so a missing id or
 * a view of another class fails at bind time instead of leaving a null field.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.cyvevia.medihub.R;

public class PDFViewFragment_ViewBinding implements Unbinder {
  private PDFViewFragment target;

  public PDFViewFragment_ViewBinding(PDFViewFragment target, View source) {
    this.target = target;

    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.imgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload, "field 'imgDownload'", ImageView.class);
    target.imgCircle = Utils.findRequiredViewAsType(source, R.id.imgCircle, "field 'imgCircle'", ImageView.class);
    target.relLayout = Utils.findRequiredViewAsType(source, R.id.relLayout, "field 'relLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PDFViewFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.txtName = null;
    target.imgClose = null;
    target.imgDownload = null;
    target.imgCircle = null;
    target.relLayout = null;
  }
}
