/*
 * Connects each of AllClinicsFragment's eighteen view fields to the matching view in the inflated
 * layout. These cover the nearby and all tabs with their lists, empty-state texts, load-more
 * buttons and progress bars, plus the scroll view, search box and footer texts. Fields are
 * assigned directly, so none of them may be private in the fragment. unbind reverses every
 * assignment and drops the target, so a second unbind throws.
 */
package com.cyvevia.medihub.View.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class AllClinicsFragment_ViewBinding implements Unbinder {
  private AllClinicsFragment target;

  public AllClinicsFragment_ViewBinding(AllClinicsFragment target, View source) {
    // Keeps the target so unbind can later reach the same fragment.
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class, so layout ids and field types must stay in step.
    target.fl_near_by = Utils.findRequiredViewAsType(source, R.id.fl_near_by, "field 'fl_near_by'", RelativeLayout.class);
    target.layoutPullUp = Utils.findRequiredViewAsType(source, R.id.layout_pull_up, "field 'layoutPullUp'", LinearLayout.class);
    target.tab_all = Utils.findRequiredViewAsType(source, R.id.tab_all, "field 'tab_all'", TextView.class);
    target.tab_nearby = Utils.findRequiredViewAsType(source, R.id.tab_nearby, "field 'tab_nearby'", TextView.class);
    target.rl_list_nearby = Utils.findRequiredViewAsType(source, R.id.rl_list_nearby, "field 'rl_list_nearby'", RelativeLayout.class);
    // Field names and ids differ here and below: rv_nearby uses rv_nearby_result, nearbyProgress
    // uses nearby_load_more, rv_all uses rv_all_result and allProgress uses all_load_more.
    // Renaming either side needs the other checked.
    target.rv_nearby = Utils.findRequiredViewAsType(source, R.id.rv_nearby_result, "field 'rv_nearby'", RecyclerView.class);
    target.txt_empty = Utils.findRequiredViewAsType(source, R.id.txt_empty, "field 'txt_empty'", TextView.class);
    target.btn_more = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btn_more'", Button.class);
    target.nearbyProgress = Utils.findRequiredViewAsType(source, R.id.nearby_load_more, "field 'nearbyProgress'", ProgressBar.class);
    target.rl_list_all = Utils.findRequiredViewAsType(source, R.id.rl_list_all, "field 'rl_list_all'", RelativeLayout.class);
    target.rv_all = Utils.findRequiredViewAsType(source, R.id.rv_all_result, "field 'rv_all'", RecyclerView.class);
    target.txt_all_empty = Utils.findRequiredViewAsType(source, R.id.txt_all_empty, "field 'txt_all_empty'", TextView.class);
    target.btn_all_more = Utils.findRequiredViewAsType(source, R.id.btn_all_more, "field 'btn_all_more'", Button.class);
    target.allProgress = Utils.findRequiredViewAsType(source, R.id.all_load_more, "field 'allProgress'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.edit_search_box = Utils.findRequiredViewAsType(source, R.id.edit_search_box, "field 'edit_search_box'", AppCompatEditText.class);
    target.txt_copyright = Utils.findRequiredViewAsType(source, R.id.txt_copyright, "field 'txt_copyright'", TextView.class);
    target.txt_powered_by = Utils.findRequiredViewAsType(source, R.id.txt_powered_by, "field 'txt_powered_by'", TextView.class);
  }

  @Override
  public void unbind() {
    AllClinicsFragment target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException instead of silently
    // writing nulls again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's references to the views, so they can be
    // collected once its view is gone while the fragment object lives on.
    target.fl_near_by = null;
    target.layoutPullUp = null;
    target.tab_all = null;
    target.tab_nearby = null;
    target.rl_list_nearby = null;
    target.rv_nearby = null;
    target.txt_empty = null;
    target.btn_more = null;
    target.nearbyProgress = null;
    target.rl_list_all = null;
    target.rv_all = null;
    target.txt_all_empty = null;
    target.btn_all_more = null;
    target.allProgress = null;
    target.scrollView = null;
    target.edit_search_box = null;
    target.txt_copyright = null;
    target.txt_powered_by = null;
  }
}
