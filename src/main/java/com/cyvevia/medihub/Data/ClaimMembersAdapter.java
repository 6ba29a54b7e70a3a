/*
 * Lists members as checkbox rows showing NRIC, name and relation. The selection lives in
 * checkedItems, not in the views. Each bind copies the member's state onto its checkbox and
 * installs a row click handler. The handler flips the box, updates the set, and reports the check
 * or uncheck to the listener. Because the checkbox itself is made unclickable, row taps are the
 * only way to change the selection. A non-empty theme colour tints the checkbox and all three
 * texts.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter of checkbox rows where any number of members can be selected. Check state is kept in the
 * adapter and shown on the CheckBox views, and each toggle is reported to the listener.
 */
public class ClaimMembersAdapter extends RecyclerView.Adapter<ClaimMembersAdapter.ViewHolder> {

    List<MemberShortItem> memberItems;
    private MemberCheckListener listener;
    AppThemeObj theme;
    /**
     * The set starts empty, so every row begins unchecked. HashSet matches members by equals and
     * hashCode, so two equal items in the list share one check state.
     */
    private final Set<MemberShortItem> checkedItems = new HashSet<>();

    /**
     * The list is held by reference, not copied. The listener is called on every toggle without a
     * null check.
     */
    public ClaimMembersAdapter(Context context, List<MemberShortItem> memberItems, MemberCheckListener listener, AppThemeObj themeobj) {
        this.memberItems = memberItems;
        this.listener = listener;
        theme = themeobj;
    }

    public interface MemberCheckListener {
        void onMemberChecked(MemberShortItem memberItem);
        void onMemberUnchecked(MemberShortItem memberItem);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        MemberShortItem item = memberItems.get(position);

        holder.cb_claim_nric.setText(item.getNric());
        holder.tv_claim_name.setText(item.getName());
        holder.tv_claim_rel.setText(item.getRelation());
        // State is restored from the set on each bind, so a rebound row shows the member's current
        // selection.
        holder.cb_claim_nric.setChecked(checkedItems.contains(item));
        holder.cb_claim_nric.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));
        holder.tv_claim_name.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));
        holder.tv_claim_rel.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));

        // set click listener on row view, if row view is clicked, the check box is toggled
        holder.setRowClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is flipped first, and its new state then decides the branch. For
                // example, an unchecked row that is tapped becomes checked, so the member is added
                // and onMemberChecked fires.
                holder.cb_claim_nric.setChecked(!holder.cb_claim_nric.isChecked());
                if(holder.cb_claim_nric.isChecked()){
                    checkedItems.add(item);
                    listener.onMemberChecked(item);

                }else{
                    checkedItems.remove(item);
                    listener.onMemberUnchecked(item);

                }
            }
        });

        // The colour is applied only when non-empty. Color.parseColor throws on a string it cannot
        // parse.
        if(theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()){
            CompoundButtonCompat.setButtonTintList(holder.cb_claim_nric, ColorStateList.valueOf(Color.parseColor(theme.getPrimaryColor())));//Set the tint color
            holder.cb_claim_nric.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
            holder.tv_claim_name.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
            holder.tv_claim_rel.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
        }
        // Bind sets the CheckBox from the adapter's checked state. Holders are also kept out of
        // reuse.
        holder.setIsRecyclable(false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_member_claim, parent, false);

        return new ViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return memberItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Being static, the holder cannot reach adapter state. The click handler that needs
     * checkedItems and listener is therefore supplied from onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_claim_name)
        TextView tv_claim_name;
        @BindView(R.id.cb_claim_nric)
        CheckBox cb_claim_nric;
        @BindView(R.id.tv_claim_rel)
        TextView tv_claim_rel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A non-clickable checkbox does not consume taps, so they reach the row's click
            // listener. That keeps checkedItems and the checkbox changing together.
            cb_claim_nric.setClickable(false);
        }

        /**
         * Each bind replaces the previous handler, so the row always acts on the item most
         * recently bound to it.
         */
        public void setRowClickListener(View.OnClickListener  listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
