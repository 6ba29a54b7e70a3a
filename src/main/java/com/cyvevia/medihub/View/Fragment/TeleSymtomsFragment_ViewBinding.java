/*
 * Connects a TeleSymtomsFragment to its inflated layout. The constructor looks up twenty-six views
 * by ID in source and stores each in the matching fragment field, and unbind clears them again.
 * unbind works only once, because it drops its fragment reference before clearing the fields.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class TeleSymtomsFragment_ViewBinding implements Unbinder {
  private TeleSymtomsFragment target;

  public TeleSymtomsFragment_ViewBinding(TeleSymtomsFragment target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong class raises an exception naming the field, so the
    // layout must define every view listed here.
    target.tvSymptomsTitle = Utils.findRequiredViewAsType(source, R.id.tvSymptomsTitle, "field 'tvSymptomsTitle'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.tv_experienced = Utils.findRequiredViewAsType(source, R.id.tv_experienced, "field 'tv_experienced'", TextView.class);
    target.tv_consulted = Utils.findRequiredViewAsType(source, R.id.tv_consulted, "field 'tv_consulted'", TextView.class);
    target.tv_pain = Utils.findRequiredViewAsType(source, R.id.tv_pain, "field 'tv_pain'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_supplementary = Utils.findRequiredViewAsType(source, R.id.tv_supplementary, "field 'tv_supplementary'", TextView.class);
    target.tv_drug_allergies = Utils.findRequiredViewAsType(source, R.id.tv_drug_allergies, "field 'tv_drug_allergies'", TextView.class);
    // separator4 is fetched with findRequiredView, which only checks that the view exists, since
    // the field is a plain View.
    target.separator4 = Utils.findRequiredView(source, R.id.separator4, "field 'separator4'");
    target.txt_experienced = Utils.findRequiredViewAsType(source, R.id.txt_experienced, "field 'txt_experienced'", TextView.class);
    target.txt_reason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txt_reason'", EditText.class);
    target.txt_supplementary = Utils.findRequiredViewAsType(source, R.id.txt_supplementary, "field 'txt_supplementary'", EditText.class);
    target.txt_drug_allergies = Utils.findRequiredViewAsType(source, R.id.txt_drug_allergies, "field 'txt_drug_allergies'", EditText.class);
    target.radioConsulted = Utils.findRequiredViewAsType(source, R.id.radioConsulted, "field 'radioConsulted'", RadioGroup.class);
    target.radioPain = Utils.findRequiredViewAsType(source, R.id.radioPain, "field 'radioPain'", RadioGroup.class);
    target.radioShare = Utils.findRequiredViewAsType(source, R.id.radioShare, "field 'radioShare'", RadioGroup.class);
    // rs1 and rs2 get their own fields. The fragment attaches its supplementary toggle listener to
    // them and reads rs1's checked state to decide whether supplementary text is required.
    target.rs1 = Utils.findRequiredViewAsType(source, R.id.rs1, "field 'rs1'", RadioButton.class);
    target.rs2 = Utils.findRequiredViewAsType(source, R.id.rs2, "field 'rs2'", RadioButton.class);
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'cb4'", CheckBox.class);
    target.imgBackST = Utils.findRequiredViewAsType(source, R.id.imgBackST, "field 'imgBackST'", ImageView.class);
    target.rlt_experienced = Utils.findRequiredViewAsType(source, R.id.rlt_experienced, "field 'rlt_experienced'", RelativeLayout.class);
    target.rl_supplementary = Utils.findRequiredViewAsType(source, R.id.rl_supplementary, "field 'rl_supplementary'", RelativeLayout.class);
    target.fm_next = Utils.findRequiredViewAsType(source, R.id.fm_next, "field 'fm_next'", Button.class);
  }

  @Override
  public void unbind() {
    TeleSymtomsFragment target = this.target;
    // Because this.target is cleared first, a second unbind call fails here with an exception
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the views once the layout is torn
    // down.
    target.tvSymptomsTitle = null;
    target.tv_reason = null;
    target.tv_experienced = null;
    target.tv_consulted = null;
    target.tv_pain = null;
    target.tv_share = null;
    target.tv_supplementary = null;
    target.tv_drug_allergies = null;
    target.separator4 = null;
    target.txt_experienced = null;
    target.txt_reason = null;
    target.txt_supplementary = null;
    target.txt_drug_allergies = null;
    target.radioConsulted = null;
    target.radioPain = null;
    target.radioShare = null;
    target.rs1 = null;
    target.rs2 = null;
    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.imgBackST = null;
    target.rlt_experienced = null;
    target.rl_supplementary = null;
    target.fm_next = null;
  }
}
