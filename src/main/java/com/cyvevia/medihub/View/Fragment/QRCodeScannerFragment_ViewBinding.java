/*
 * Wires the fragment's four view fields to views found by ID in the inflated layout, and clears
 * them again on unbind. findRequiredViewAsType fails with an exception naming the field when an ID
 * is missing or has the wrong type.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.cyvevia.medihub.R;

public class QRCodeScannerFragment_ViewBinding implements Unbinder {
    private QRCodeScannerFragment target;

    public QRCodeScannerFragment_ViewBinding(QRCodeScannerFragment target, View source) {
        this.target = target;

        target.scannerView = Utils.findRequiredViewAsType(source, R.id.scanner_view
                , "field 'scannerView'", CodeScannerView.class);
        target.rlt_c_name = Utils.findRequiredViewAsType(source, R.id.rlt_c_name
                , "field 'rlt_c_name'", RelativeLayout.class);
        target.txt_c_name = Utils.findRequiredViewAsType(source, R.id.txt_c_name
                , "field 'txt_c_name'", TextView.class);
        target.txt_point_camera = Utils.findRequiredViewAsType(source, R.id.txt_point_camera
                , "field 'txt_point_camera'", TextView.class);
    }

    @Override
    public void unbind() {
        QRCodeScannerFragment target = this.target;
        if (target == null) {
            // target is set to null on the first call, so a second unbind is rejected here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scannerView = null;
        target.rlt_c_name = null;
        target.txt_c_name = null;
        target.txt_point_camera = null;
    }
}
