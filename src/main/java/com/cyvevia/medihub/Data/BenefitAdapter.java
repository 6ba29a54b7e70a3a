/*
 * Shows benefit records in a RecyclerView, one list_benefit row per BenefitListItem, with its
 * benefit type, entitlement, utilisation and balance. Callers hand over the full list through
 * setItems. It refills the adapter's own list and redraws every row, and getItemCount and
 * onBindViewHolder then read that list by position. Row views reach the ViewHolder through
 * ButterKnife when the holder is built.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.BenefitListItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.ViewHolder> {

    /**
     * Starts empty, so the adapter shows zero rows until setItems is called; the field is never
     * reassigned, only cleared and refilled.
     */
    private List<BenefitListItem> items = new ArrayList<>();

    public BenefitAdapter(LanguageRetunObj languageObj) {
    }

    @NonNull
    @Override
    public BenefitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_benefit, parent, false);
        return new BenefitAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tv_benefit_type.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));
        holder.tv_entitlement.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));
        holder.tv_utilisation.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));
        holder.tv_balance.setTypeface(AppUtils.loadAktivRegular(holder.itemView.getContext()));

        BenefitListItem item = items.get(position);
        DecimalFormat precision = new DecimalFormat("#,###.00");

            // Set on every bind because a recycled holder keeps whatever visibility its row last
            // had.
            holder.ll_benefit.setVisibility(View.VISIBLE);

        // Missing text fields fall back to an empty string and missing utilisation parts to "0",
        // so no row shows the word null.
        String benefit = "";

        if (item.getBenefitType() != null)
            benefit = item.getBenefitType();
        String Entitlement = "";
        if (item.getEntitlement() != null)
            Entitlement = item.getEntitlement();
        String pending = "0";
        if (item.getUtilPending() != null)
            pending = item.getUtilPending();
        String utilized = "0";
        if (item.getUtilPaid() != null)
            utilized = item.getUtilPaid();
        String balance = "";
        if (item.getBalance() != null)
            balance = item.getBalance();
        holder.tv_benefit_type.setText(benefit);
        holder.tv_entitlement.setText(Entitlement);
        // Pending is shown before paid; for example pending null and paid "120.00" gives "0 |
        // 120.00".
        holder.tv_utilisation.setText(pending + " | " + utilized);
        holder.tv_balance.setText(balance);

    }

    public void setItems(List<BenefitListItem> items1) {
        // Clearing first makes this a replacement, not an append; an empty list leaves no rows,
        // and a null list makes addAll throw NullPointerException.
        items.clear();
        items.addAll(items1);
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_benefit)
        LinearLayout ll_benefit;

        @BindView(R.id.tv_benefit_type)
        TextView tv_benefit_type;

        @BindView(R.id.tv_entitlement)
        TextView tv_entitlement;

        @BindView(R.id.tv_utilisation)
        TextView tv_utilisation;

        @BindView(R.id.tv_balance)
        TextView tv_balance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; it must run before onBindViewHolder
            // touches any of them.
            ButterKnife.bind(this, itemView);
        }
    }
}
