/*
 * Lists a consultation's prescribed drugs, one row per prescription. Each row shows the medicine
 * name and an italic line that joins usage, dosage, frequency, duration and quantity. The price
 * view in the row layout is hidden for every row.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.AppointmentInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;

import java.util.List;

public class DrugsTeleAdapter extends RecyclerView.Adapter<DrugsTeleAdapter.ViewHolder> {

    List<AppointmentInfoReturnObj.Data.Prescription> prescriptions;

    /**
     * Only the list is kept; the context and language arguments are neither stored nor read.
     */
    public DrugsTeleAdapter(Context context, List<AppointmentInfoReturnObj.Data.Prescription> drugs, LanguageRetunObj language) {
        this.prescriptions = drugs;
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        AppointmentInfoReturnObj.Data.Prescription item = prescriptions.get(position);

        holder.txt_drug_title.setText(item.getMedicine());
        // Hidden on every bind, so a recycled row never shows a price.
        holder.txt_drug_price.setVisibility(View.GONE);
        // The parts are joined with fixed English words. Example: usage "Take", dosage "1 tablet",
        // frequency "twice daily", duration 5, unit "days" and quantity 10 give "Take 1 tablet
        // twice daily, duration 5 days, quantity 10"; any null part prints as "null".
        holder.txt_drug_sub_title.setText(item.getUsage() + " " + item.getDosage() + " " + item.getFrequency() + ", duration "
                + item.getDuration() + " " + item.getDurationUnit() + ", quantity " + item.getQty());
        // Passing a null typeface keeps the default family and applies only the italic style.
        holder.txt_drug_sub_title.setTypeface(null, Typeface.ITALIC);
    }

    @NonNull
    @Override
    public DrugsTeleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tele_drug,parent,false);
        return new DrugsTeleAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // The count follows the list given to the constructor, so an empty list shows no rows.
        return this.prescriptions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_drug_title)
        TextView txt_drug_title;

        @BindView(R.id.txt_drug_price)
        TextView txt_drug_price;

        @BindView(R.id.txt_drug_sub_title)
        TextView txt_drug_sub_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
