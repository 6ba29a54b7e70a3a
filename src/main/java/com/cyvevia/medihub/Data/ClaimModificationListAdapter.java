/*
 * Displays claim modification entries as read-only cards with no click handling. Each bind writes
 * the claim date as the title, a fixed "Benefit" label with the item's benefits, and prefixed
 * lines for claim number, provider, payable amount and remarks. An "Amend/Delete" label gets its
 * background tinted with the theme's primary colour when one is set. Every holder is marked not
 * recyclable.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClaimModificationItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;

import java.util.List;

public class ClaimModificationListAdapter extends RecyclerView.Adapter<ClaimModificationListAdapter.ViewHolder> {

    List<ClaimModificationItem> items;
    AppThemeObj theme;

    /**
     * The list is kept by reference, so getItemCount and binds reflect the caller's later changes
     * to it.
     */
    public ClaimModificationListAdapter(Context context, List<ClaimModificationItem> items, AppThemeObj themeobj) {

        this.items = items;
        theme = themeobj;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ClaimModificationItem item = items.get(position);

        holder.tv_claim_title.setTypeface(AppUtils.loadMontserratBold(holder.itemView.getContext()));
        holder.tv_claim_benefit.setTypeface(AppUtils.loadMontserratBold(holder.itemView.getContext()));
        // Only the title and this label use the bold typeface; the other texts keep the layout's
        // font.
        holder.tv_claim_benefit.setText("Benefit");
        holder.tv_benefits.setText(item.getBenefits());
        holder.tv_claim_title.setText(item.getClmDate());
        // String concatenation turns a null value into the text "null". A missing reference number
        // therefore shows as "Claim No. null", and the same holds for the other prefixed lines.
        holder.tv_claim_no.setText("Claim No. "+item.getClaimRefNo());
        holder.tv_claim_service.setText("Service Provider/Clinic: " + item.getProvider());
        holder.tv_claim_payable.setText("Payable Amount: "+item.getClaimAmt());
        holder.tv_claim_remarks.setText("Remarks: " + item.getRemarks());
        holder.tv_amend_delete.setText("Amend/Delete");

        if(theme != null && theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()){
            // The tint is drawn over the existing background with SRC_ATOP, which keeps its shape.
            // getBackground must return a drawable, so the tv_amend_delete view in the layout
            // needs a background.
            holder.tv_amend_delete.getBackground().setColorFilter(Color.parseColor(theme.getPrimaryColor()), PorterDuff.Mode.SRC_ATOP);
        }
        // Holders marked not recyclable are not returned to the pool for reuse at other positions.
        holder.setIsRecyclable(false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_claim_modification_list, parent, false);

        return new ViewHolder(rowView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_claim_benefit)
        TextView tv_claim_benefit;
        @BindView(R.id.tv_benefits)
        TextView tv_benefits;
        @BindView(R.id.tv_claim_title)
        TextView tv_claim_title;
        @BindView(R.id.tv_claim_no)
        TextView tv_claim_no;
        @BindView(R.id.tv_claim_service)
        TextView tv_claim_service;
        @BindView(R.id.tv_claim_payable)
        TextView tv_claim_payable;
        @BindView(R.id.tv_claim_remarks)
        TextView tv_claim_remarks;
        @BindView(R.id.tv_amend_delete)
        TextView tv_amend_delete;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

    }
}
