/*
 * Binds the ten views of a card list row to the fields of a CardsListAdapter.ViewHolder and
 * releases them on unbind. Each field gets a required view looked up by resource id and cast to
 * the field's widget type. Field names do not always match ids: img_card comes from img_card_list
 * and rl_card from rl_greyed_out. So renaming a layout id means changing the lookup here and the
 * @BindView annotation in the holder together. Unbind may be called only once.
 */
package com.cyvevia.medihub.Data;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvevia.medihub.R;

public class CardsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the same fields; null after unbind.
     */
    private CardsListAdapter.ViewHolder target;

    public CardsListAdapter$ViewHolder_ViewBinding(CardsListAdapter.ViewHolder target, View view) {
        this.target = target;

        target.img_card = Utils.findRequiredViewAsType(view, R.id.img_card_list, "field 'img_card'", ImageView.class);
        target.txt_company_name = Utils.findRequiredViewAsType(view, R.id.txt_company_name, "field 'txt_company_name'", TextView.class);
        target.tv_member_name = Utils.findRequiredViewAsType(view, R.id.tv_member_name, "field 'tv_member_name'", TextView.class);
        target.txt_member_name = Utils.findRequiredViewAsType(view, R.id.txt_member_name, "field 'txt_member_name'", TextView.class);
        target.tv_member_id = Utils.findRequiredViewAsType(view, R.id.tv_member_id, "field 'tv_member_id'", TextView.class);
        target.txt_member_id = Utils.findRequiredViewAsType(view, R.id.txt_member_id, "field 'txt_member_id'", TextView.class);
        target.tx_card_remark = Utils.findRequiredViewAsType(view, R.id.tx_card_remark, "field 'tx_card_remark'", TextView.class);
        // A WebView is matched by type like any other widget, so the layout must hold a WebView at
        // this id or the lookup throws.
        target.web_card = Utils.findRequiredViewAsType(view, R.id.web_card, "field 'web_card'", WebView.class);
        target.txt_name = Utils.findRequiredViewAsType(view, R.id.txt_name, "field 'txt_name'", TextView.class);
        // The field name differs from the id: rl_card is the view with id rl_greyed_out.
        target.rl_card = Utils.findRequiredViewAsType(view, R.id.rl_greyed_out, "field 'rl_card'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CardsListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields so that a repeat unbind throws at the check above.
        this.target = null;

            target.img_card = null;
            target.txt_company_name = null;
            target.tv_member_name = null;
            target.txt_member_name = null;
            target.tv_member_id = null;
            target.txt_member_id = null;
            target.tx_card_remark = null;
            target.web_card = null;
            target.txt_name = null;
            target.rl_card = null;
    }
}
