/*
 * Connects the diagnosis row holder's two fields to their views by id when ButterKnife.bind runs,
 * and nulls them on unbind. A missing or wrongly typed view makes the lookup throw with the quoted
 * field name. unbind works once; a second call throws because target is already null.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class DiagnosisListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DiagnosisListAdapter.ViewHolder target;

    public DiagnosisListAdapter$ViewHolder_ViewBinding(DiagnosisListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rl_diagnosis = Utils.findRequiredViewAsType(source, R.id.rl_diagnosis, "field 'rl_diagnosis'", RelativeLayout.class);
        target.tv_diagnosis = Utils.findRequiredViewAsType(source, R.id.tv_diagnosis, "field 'tv_diagnosis'", TextView.class);
    }

    @Override
    public void unbind() {
        DiagnosisListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_diagnosis = null;
        target.tv_diagnosis = null;

    }
}
