/*
 * Wires the home screen's views into HomeFragment and later releases them. The constructor looks
 * up each view by its resource id in the inflated source tree and assigns it, after a class check,
 * to the matching field of the fragment; unbind clears the same fields. The constructor must run
 * first, and unbind may run only once per instance because it forgets the fragment as it starts.
 * The field lists in both methods have to stay in step: a field added to one and not the other is
 * either never set or never cleared.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.CustomWebView;

/**
 * ButterKnife.bind hands an object like this back as an Unbinder, and calling unbind on it
 * releases the views.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it stays non-null from construction until unbind, so it
   * also marks whether the bindings are still live.
   */
  private HomeFragment target;

  /**
   * Every lookup here is required: Utils.findRequiredViewAsType throws IllegalStateException when
   * the id is absent from source or the view is not of the requested class, so the layout must
   * contain all of these ids with these widget types before the fragment can show. The quoted
   * description only feeds that exception's message.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Values go straight into the fragment's fields, so each field must be non-private for this
    // class, in the same package, to assign it.
    target.rl_home_main = Utils.findRequiredViewAsType(source, R.id.rl_home_main, "field 'rl_home_main'", RelativeLayout.class);
    target.home_scroll = Utils.findRequiredViewAsType(source, R.id.home_scroll, "field 'home_scroll'", ScrollView.class);
    target.fm_search = Utils.findRequiredViewAsType(source, R.id.fm_search, "field 'fm_search'", FrameLayout.class);
    target.edit_home_search = Utils.findRequiredViewAsType(source, R.id.edit_home_search, "field 'edit_home_search'", EditText.class);
    target.txt_client_name = Utils.findRequiredViewAsType(source, R.id.txt_client_name, "field 'txt_client_name'", TextView.class);
    // The field txt_date receives the view with id txtClock, which must be a TextClock or a
    // subclass; renaming either the field or the id means changing this lookup too.
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txtClock, "field 'txt_date'", TextClock.class);
    target.tv_member_list = Utils.findRequiredViewAsType(source, R.id.tv_member_list, "field 'tv_member_list'", TextView.class);
    target.rlt_tap_zoom = Utils.findRequiredViewAsType(source, R.id.rlt_tap_zoom, "field 'rlt_tap_zoom'", RelativeLayout.class);
    target.tv_tap_zoom = Utils.findRequiredViewAsType(source, R.id.tv_tap_zoom, "field 'tv_tap_zoom'", TextView.class);
    // web_card is typed as the app's CustomWebView, so the layout must declare that class for this
    // id rather than a plain WebView, or the class check fails when the fragment binds.
    target.web_card = Utils.findRequiredViewAsType(source, R.id.web_card, "field 'web_card'", CustomWebView.class);
    target.frm_card_list = Utils.findRequiredViewAsType(source, R.id.frm_card_list, "field 'frm_card_list'", RelativeLayout.class);
    target.rl_card = Utils.findRequiredViewAsType(source, R.id.rl_card, "field 'rl_card'", FrameLayout.class);
    target.img_card_front = Utils.findRequiredViewAsType(source, R.id.img_card_front, "field 'img_card_front'", ImageView.class);
    target.rlt_card_back = Utils.findRequiredViewAsType(source, R.id.rlt_card_back, "field 'rlt_card_back'", RelativeLayout.class);
    target.img_card_back = Utils.findRequiredViewAsType(source, R.id.img_card_back, "field 'img_card_back'", ImageView.class);
    target.layoutCardList = Utils.findRequiredViewAsType(source, R.id.layoutCardList, "field 'layoutCardList'", RelativeLayout.class);
    target.ln_fu_card = Utils.findRequiredViewAsType(source, R.id.ln_fu_card, "field 'ln_fu_card'", LinearLayout.class);
    target.txt_company_name = Utils.findRequiredViewAsType(source, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.txt_patient_name = Utils.findRequiredViewAsType(source, R.id.txt_patient_name, "field 'txt_patient_name'", TextView.class);
    target.tv_patient_id = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'tv_patient_id'", TextView.class);
    target.txt_patient_id = Utils.findRequiredViewAsType(source, R.id.txt_patient_id, "field 'txt_patient_id'", TextView.class);
    target.tx_card_remark = Utils.findRequiredViewAsType(source, R.id.tx_card_remark, "field 'tx_card_remark'", TextView.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    target.rlt_tap_flip = Utils.findRequiredViewAsType(source, R.id.rlt_tap_flip, "field 'rlt_tap_flip'", RelativeLayout.class);
    target.tv_tap_flip = Utils.findRequiredViewAsType(source, R.id.tv_tap_flip, "field 'tv_tap_flip'", TextView.class);
    // v_flip is fetched with findRequiredView, without a class check, so any View type in the
    // layout is accepted; only a missing id is an error.
    target.v_flip = Utils.findRequiredView(source, R.id.v_flip, "field 'v_flip'");
    target.rl_grid_lower = Utils.findRequiredViewAsType(source, R.id.rl_grid_lower, "field 'rl_grid_lower'", LinearLayout.class);
    // The five row containers and the overflow row are looked up independently of one another; how
    // they nest comes from the layout, not from this code.
    target.ll_row_grid_1 = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_1, "field 'll_row_grid_1'", LinearLayout.class);
    target.ll_row_grid_2 = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_2, "field 'll_row_grid_2'", LinearLayout.class);
    target.ll_row_grid_3 = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_3, "field 'll_row_grid_3'", LinearLayout.class);
    target.ll_row_grid_4 = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_4, "field 'll_row_grid_4'", LinearLayout.class);
    target.ll_row_grid_5 = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_5, "field 'll_row_grid_5'", LinearLayout.class);
    target.ll_row_grid_over = Utils.findRequiredViewAsType(source, R.id.ll_row_grid_over, "field 'll_row_grid_over'", LinearLayout.class);
    target.fl_over_flow = Utils.findRequiredViewAsType(source, R.id.fl_over_flow, "field 'fl_over_flow'", FrameLayout.class);
    target.ll_sub_1 = Utils.findRequiredViewAsType(source, R.id.ll_sub_1, "field 'll_sub_1'", LinearLayout.class);
    target.ll_sub_grid_1 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_1, "field 'll_sub_grid_1'", LinearLayout.class);
    target.ll_sub_grid_2 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_2, "field 'll_sub_grid_2'", LinearLayout.class);
    target.ll_sub_grid_3 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_3, "field 'll_sub_grid_3'", LinearLayout.class);
    target.ll_sub_grid_6 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_6, "field 'll_sub_grid_6'", LinearLayout.class);
    target.ll_sub_grid_7 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_7, "field 'll_sub_grid_7'", LinearLayout.class);
    target.ll_sub_2 = Utils.findRequiredViewAsType(source, R.id.ll_sub_2, "field 'll_sub_2'", LinearLayout.class);
    target.ll_sub_grid_4 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_4, "field 'll_sub_grid_4'", LinearLayout.class);
    target.ll_sub_grid_5 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_5, "field 'll_sub_grid_5'", LinearLayout.class);
    target.ll_sub_4 = Utils.findRequiredViewAsType(source, R.id.ll_sub_4, "field 'll_sub_4'", LinearLayout.class);
    target.ll_sub_grid_4_1 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_4_1, "field 'll_sub_grid_4_1'", LinearLayout.class);
    target.ll_sub_grid_4_2 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_4_2, "field 'll_sub_grid_4_2'", LinearLayout.class);
    target.ll_sub_5 = Utils.findRequiredViewAsType(source, R.id.ll_sub_5, "field 'll_sub_5'", LinearLayout.class);
    target.ll_sub_grid_5_1 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_5_1, "field 'll_sub_grid_5_1'", LinearLayout.class);
    target.ll_sub_grid_5_2 = Utils.findRequiredViewAsType(source, R.id.ll_sub_grid_5_2, "field 'll_sub_grid_5_2'", LinearLayout.class);
    // Although named like images, img_up0 to img_up2 are looked up as LinearLayout, whereas
    // img_row_grid_0 to img_row_grid_2 below are ImageView; the layout has to match each type, and
    // changing one means changing the field type in HomeFragment as well.
    target.img_up0 = Utils.findRequiredViewAsType(source, R.id.img_up0, "field 'img_up0'", LinearLayout.class);
    target.img_up1 = Utils.findRequiredViewAsType(source, R.id.img_up1, "field 'img_up1'", LinearLayout.class);
    target.img_up2 = Utils.findRequiredViewAsType(source, R.id.img_up2, "field 'img_up2'", LinearLayout.class);
    target.img_row_grid_0 = Utils.findRequiredViewAsType(source, R.id.img_row_grid_0, "field 'img_row_grid_0'", ImageView.class);
    target.img_row_grid_1 = Utils.findRequiredViewAsType(source, R.id.img_row_grid_1, "field 'img_row_grid_1'", ImageView.class);
    target.img_row_grid_2 = Utils.findRequiredViewAsType(source, R.id.img_row_grid_2, "field 'img_row_grid_2'", ImageView.class);
    target.ln_copyright = Utils.findRequiredViewAsType(source, R.id.ln_copyright, "field 'ln_copyright'", LinearLayout.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target into a local before the field is cleared, so the nulling below still has the
    // fragment to work on.
    HomeFragment target = this.target;
    // A second call finds target already null and throws, so the same object cannot be unbound
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this reference first also stops this object from holding on to the fragment after
    // unbinding.
    this.target = null;

    // Nulling every view field drops the fragment's references to the old view tree, so those
    // views can be garbage collected while the fragment object lives on; any code in HomeFragment
    // that reads these fields after unbind gets null.
    target.rl_home_main = null;
    target.home_scroll = null;
    target.fm_search = null;
    target.edit_home_search = null;
    target.txt_client_name = null;
    target.txt_date = null;
    target.tv_member_list = null;
    target.rlt_tap_zoom = null;
    target.tv_tap_zoom = null;
    target.web_card = null;
    target.frm_card_list = null;
    target.rl_card = null;
    target.img_card_front = null;
    target.rlt_card_back = null;
    target.img_card_back = null;
    target.layoutCardList = null;
    target.ln_fu_card = null;
    target.txt_company_name = null;
    target.tv_patient_name = null;
    target.txt_patient_name = null;
    target.tv_patient_id = null;
    target.txt_patient_id = null;
    target.tx_card_remark = null;
    target.txt_empty = null;
    target.rlt_tap_flip = null;
    target.tv_tap_flip = null;
    target.v_flip = null;
    target.rl_grid_lower = null;
    target.ll_row_grid_1 = null;
    target.ll_row_grid_2 = null;
    target.ll_row_grid_3 = null;
    target.ll_row_grid_4 = null;
    target.ll_row_grid_5 = null;
    target.ll_row_grid_over = null;
    target.fl_over_flow = null;
    target.ll_sub_1 = null;
    target.ll_sub_grid_1 = null;
    target.ll_sub_grid_2 = null;
    target.ll_sub_grid_3 = null;
    target.ll_sub_grid_6 = null;
    target.ll_sub_grid_7 = null;
    target.ll_sub_2 = null;
    target.ll_sub_grid_4 = null;
    target.ll_sub_grid_5 = null;
    target.ll_sub_4 = null;
    target.ll_sub_grid_4_1 = null;
    target.ll_sub_grid_4_2 = null;
    target.ll_sub_5 = null;
    target.ll_sub_grid_5_1 = null;
    target.ll_sub_grid_5_2 = null;
    target.img_up0 = null;
    target.img_up1 = null;
    target.img_up2 = null;
    target.img_row_grid_0 = null;
    target.img_row_grid_1 = null;
    target.img_row_grid_2 = null;
    target.ln_copyright = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
