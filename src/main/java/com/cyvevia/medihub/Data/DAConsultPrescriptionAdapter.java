/*
 * Lists a consult's prescription items, one row per PrescriptionDetails. The single consult status
 * passed to the constructor applies to every row and decides, together with each item's purchased
 * flag, whether the row shows name, dosage and price or stays blank. Blank rows still take up a
 * position in the list.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAGetConsultDetailReturnObj;
import com.cyvevia.medihub.R;

import java.util.List;

public class DAConsultPrescriptionAdapter extends RecyclerView.Adapter<DAConsultPrescriptionAdapter.ViewHolder>{
    List<DAGetConsultDetailReturnObj.Prescription.PrescriptionDetails> prescriptions;
    /**
     * Compared with "Pending Purchase" on each bind, so it must not be null.
     */
    String status;

    public DAConsultPrescriptionAdapter(Context context, List<DAGetConsultDetailReturnObj.Prescription.PrescriptionDetails> prescriptions, String status){
        this.prescriptions = prescriptions;
        this.status = status;
    }

    @Override
    public DAConsultPrescriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_da_prescription, parent, false);
        return new DAConsultPrescriptionAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final DAConsultPrescriptionAdapter.ViewHolder holder, final int position) {
        DAGetConsultDetailReturnObj.Prescription.PrescriptionDetails prescription = prescriptions.get(position);

        // A row is filled only when the consult is "Pending Purchase" or the item is purchased.
        // Otherwise the holder's text is cleared.
        if(status.equals("Pending Purchase") || prescription.getPurchased()) {
            // Quantity and its description are joined with no space. Name "Name", quantity 2 and
            // description "tabs" give "Name - 2tabs". The dosage and frequency are joined the same
            // way.
            holder.tv_items_title.setText(prescription.getName() + " - " + prescription.getQuantity() + prescription.getQuantityDesc());
            holder.tv_items_desc.setText("Take " + prescription.getDosage() + prescription.getFrequency());

            // If reading the price throws a NullPointerException, the currency followed by "0.00"
            // is shown instead.
            try {
                holder.tv_items_price.setText(prescription.getCurrency() + prescription.getAmount());
            } catch (NullPointerException e) {
                System.err.println("Null pointer exception");
                holder.tv_items_price.setText(prescription.getCurrency() + "0.00");
            }
        } else {
            // The text must be cleared here because a recycled holder would otherwise still show
            // the text of an earlier row.
            holder.tv_items_title.setText("");
            holder.tv_items_desc.setText("");
            holder.tv_items_price.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return prescriptions.size();
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_items_title)
        TextView tv_items_title;
        @BindView(R.id.tv_items_desc)
        TextView tv_items_desc;
        @BindView(R.id.tv_items_price)
        TextView tv_items_price;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
