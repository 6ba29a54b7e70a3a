/*
 * Connects SymptomsPainRatingScaleFragment to its layout: the constructor finds nine views by id,
 * among them the SKBubbleSeekBar, and stores them in the fragment's fields, while unbind sets the
 * same nine fields back to null. The ids here must agree with the fragment's @BindView ids.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.SKBubbleSeekBar;

public class SymptomsPainRatingScaleFragment_ViewBinding implements Unbinder {
  private SymptomsPainRatingScaleFragment target;

  public SymptomsPainRatingScaleFragment_ViewBinding(SymptomsPainRatingScaleFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field name goes into that message.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'txtSubTitle'", TextView.class);
    target.tv_question_pain_rating = Utils.findRequiredViewAsType(source, R.id.tv_question_pain_rating, "field 'tv_question_pain_rating'", TextView.class);
    target.imgFace = Utils.findRequiredViewAsType(source, R.id.imgFace, "field 'imgFace'", ImageView.class);
    target.txt_pain_desc = Utils.findRequiredViewAsType(source, R.id.txt_pain_desc, "field 'txt_pain_desc'", TextView.class);
    // The seek bar must be the app's SKBubbleSeekBar class, because the fragment registers itself
    // as its progress listener.
    target.seekbar_pain = Utils.findRequiredViewAsType(source, R.id.seekbar_pain, "field 'seekbar_pain'", SKBubbleSeekBar.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'img_back'", ImageView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'btn_next'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.fm_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    SymptomsPainRatingScaleFragment target = this.target;
    // A second unbind throws here; target is nulled before the fields are cleared, so only the
    // first call gets through.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSymptomsTitle = null;
    target.txtSubTitle = null;
    target.tv_question_pain_rating = null;
    target.imgFace = null;
    target.txt_pain_desc = null;
    target.seekbar_pain = null;
    target.img_back = null;
    target.btn_next = null;
    target.btn_cancel = null;
  }
}
