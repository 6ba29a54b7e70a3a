/*
 * Lists prescription items as check box rows and reports each check or uncheck to a
 * PrescriptionSelectionListener supplied at construction. Tapping a row flips its check box and
 * calls onItemChecked or onItemUnchecked with that row's item. The adapter keeps no record of
 * which items are checked, so the listener holds the selection.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAPrescriptionItem;
import com.cyvevia.medihub.R;

import java.util.List;

public class DAPrescriptionAdapter extends RecyclerView.Adapter<DAPrescriptionAdapter.ViewHolder> {
    List<DAPrescriptionItem> items;

    private PrescriptionSelectionListener listener;

    public interface PrescriptionSelectionListener {
        void onItemChecked(DAPrescriptionItem existingItem);
        void onItemUnchecked(DAPrescriptionItem existingItem);
    }

    public DAPrescriptionAdapter(Context context, List<DAPrescriptionItem> items, PrescriptionSelectionListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final DAPrescriptionAdapter.ViewHolder holder, int position) {
        final DAPrescriptionItem prescription = items.get(position);
        holder.cb_items_title.setText(prescription.getName());
        // Currency and amount are joined with no separator; for example "$" and "10" give "$10".
        // Quantity 2 and dosage "1" give "2X1".
        holder.tv_items_price.setText(prescription.getCurrency() + prescription.getAmount());
        holder.tv_items_desc.setText(prescription.getQuantity() + "X" + prescription.getDosage());

        // The whole row toggles the check box, which itself is not clickable
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is flipped first, so the isChecked test below reads the new state: a box
                // that was unchecked becomes checked and triggers onItemChecked.
                holder.cb_items_title.setChecked(!holder.cb_items_title.isChecked());
                if (holder.cb_items_title.isChecked()) {
                    listener.onItemChecked(prescription);
                } else {
                    listener.onItemUnchecked(prescription);
                }
            }
        });

        // RecyclerView will not hand this holder, with its current checked state, to another
        // position.
        holder.setIsRecyclable(false);
    }

    @Override
    public DAPrescriptionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_da_prescription_cb, parent, false);

        DAPrescriptionAdapter.ViewHolder viewHolder = new DAPrescriptionAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.cb_items_title)
        CheckBox cb_items_title;
        @BindView(R.id.tv_items_price)
        TextView tv_items_price;
        @BindView(R.id.tv_items_desc)
        TextView tv_items_desc;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Taps on the box itself are not handled by the box, so only the row listener changes
            // its state and reports the change to the listener.
            cb_items_title.setClickable(false);
        }

        /**
         * Sets the listener on the whole row view, replacing the earlier one on each bind.
         */
        public void setOnItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
