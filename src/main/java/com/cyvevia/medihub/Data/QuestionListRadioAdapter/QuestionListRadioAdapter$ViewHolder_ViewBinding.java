/*
 * Connects QuestionListRadioAdapter.ViewHolder to its layout. The constructor looks up rb_question
 * as a RadioButton and assigns it to the holder, failing if the view is missing or of another
 * type. unbind clears that field again.
 */
package com.cyvevia.medihub.Data.QuestionListRadioAdapter;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class QuestionListRadioAdapter$ViewHolder_ViewBinding implements Unbinder {
    private QuestionListRadioAdapter.ViewHolder target;

    public QuestionListRadioAdapter$ViewHolder_ViewBinding(QuestionListRadioAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rbQuestion = Utils.findRequiredViewAsType(source, R.id.rb_question, "field 'rbQuestion'", RadioButton.class);
    }

    @Override
    public void unbind() {
        QuestionListRadioAdapter.ViewHolder target = this.target;
        // A second unbind throws, since the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbQuestion = null;
    }
}
