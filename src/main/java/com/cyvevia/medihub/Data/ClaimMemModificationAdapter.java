/*
 * Shows members as single-choice rows. Each row has a radio button labelled with the NRIC, plus
 * name and relation text. The adapter-level selectedPosition decides the one checked row. Clicking
 * a radio stores that row's position, rebinds every row so the old choice unchecks, and then
 * passes the member and position to the listener. When the theme has a primary colour, the radio
 * tint and all three text colours use it. Every holder is marked not recyclable.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.MemberShortItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.List;

public class ClaimMemModificationAdapter extends RecyclerView.Adapter<ClaimMemModificationAdapter.ViewHolder> {

    List<MemberShortItem> memberItems;
    /**
     * The caller supplies the starting value. A value outside 0 to size-1, such as -1, leaves
     * every radio unchecked until the first click.
     */
    private int selectedPosition; // to keep track of which radio is selected
    private OnMemberSelectedListener listener;
    AppThemeObj theme;

    /**
     * The member list is kept by reference, so getItemCount and clicks see the caller's later
     * changes to it. The listener is called on every click with no null check, so a non-null one
     * must be passed.
     */
    public ClaimMemModificationAdapter(Context context, List<MemberShortItem> memberItems, int selectedPosition, OnMemberSelectedListener memberListener, AppThemeObj themeobj) {
        this.memberItems = memberItems;
        this.listener = memberListener;
        this.selectedPosition = selectedPosition;
        theme = themeobj;
    }

    public interface OnMemberSelectedListener {
        void onMemberSelected(MemberShortItem selectedMember, int position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final MemberShortItem item = memberItems.get(position);

        holder.nric_select.setText(item.getNric());
        holder.tv_claim_name.setText(item.getName());
        holder.tv_claim_rel.setText(item.getRelation());
        holder.nric_select.setTypeface(AppUtils.loadMontserratLight(holder.itemView.getContext()));
        holder.tv_claim_name.setTypeface(AppUtils.loadMontserratLight(holder.itemView.getContext()));
        holder.tv_claim_rel.setTypeface(AppUtils.loadMontserratLight(holder.itemView.getContext()));


        // The checked state is recomputed from selectedPosition on every bind. For example, with
        // selectedPosition 2, only row 2 shows checked, whatever the radio's previous state was.
        holder.nric_select.setChecked(selectedPosition == position);

        // The colour is applied only for a non-empty string. Color.parseColor throws
        // IllegalArgumentException for text it cannot parse, so the theme value must be a valid
        // colour string.
        if(theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()){
            CompoundButtonCompat.setButtonTintList(holder.nric_select, ColorStateList.valueOf(Color.parseColor(theme.getPrimaryColor())));//Set the tint color
            holder.nric_select.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
            holder.tv_claim_name.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
            holder.tv_claim_rel.setTextColor(Color.parseColor(theme.getPrimaryColor())); //set text color
        }

        // A holder marked not recyclable is not put back in the pool for reuse at another
        // position.
        holder.setIsRecyclable(false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_member_claim_modifi, parent, false);

        return new ViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        // memberItems must be non-null, because size is read directly.
        return memberItems.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Declared as an inner class, so its click handler can read and write the adapter's
     * selectedPosition, listener and memberItems.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nric_select)
        RadioButton nric_select;
        @BindView(R.id.tv_claim_name)
        TextView tv_claim_name;
        @BindView(R.id.tv_claim_rel)
        TextView tv_claim_rel;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            nric_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Update our selected position and notify the adapter
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or an
                    // update is still pending. Returning here keeps -1 out of the list lookup
                    // below.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Setting the field before the refresh lets every rebound row compare itself
                    // against the new choice.
                    getOuterAdapter().selectedPosition = pos;
                    // A full refresh is needed because radios in separate rows are not grouped.
                    // The previously checked row only unchecks when it is rebound against the new
                    // selectedPosition.
                    notifyDataSetChanged();

                    // Notify the listener that a new member has been selected
                    listener.onMemberSelected(memberItems.get(selectedPosition), selectedPosition);
                }
            });
        }
        // Getter method to retrieve reference to outer class
        final ClaimMemModificationAdapter getOuterAdapter() {
            // Qualified this gives the enclosing adapter instance that created this holder.
            return ClaimMemModificationAdapter.this;
        }
    }
}
