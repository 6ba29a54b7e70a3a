/*
 * Shows itch descriptions as a multi-select list of radio buttons in a RecyclerView. Checked state
 * is kept in a set of item strings rather than in the views, so recycled rows are redrawn
 * correctly on each bind. A tap on a row flips its button, updates the set and tells the listener
 * whether the item was selected or deselected.
 */
package com.cyvevia.medihub.Data;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ItchAdapter extends RecyclerView.Adapter<ItchAdapter.ViewHolder> {
    List<String> items;
    Typeface typeface;
    /**
     * Keyed by item text, so two rows with the same text share one checked state. The set outlives
     * row recycling.
     */
    private final Set<String> checkedItems = new HashSet<>();
    public interface OnItchSelectListener {
        void onItchSelected(String item);
        void onItchDeselected(String item);
    }

    public OnItchSelectListener listener;
    public  ItchAdapter(List<String> items, Typeface typeface, OnItchSelectListener listener)
    {
        this.items=items;
        this.typeface=typeface;
        this.listener=listener;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String item = items.get(position);
        holder.rd_itches.setTypeface(typeface);
        holder.rd_itches.setText(item);
        // Restores the checked state from the set because a recycled holder may still show the
        // previous row's state.
        holder.rd_itches.setChecked(checkedItems.contains(item));
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The radio button itself is not clickable, so the row toggles it
                holder.rd_itches.setChecked(!holder.rd_itches.isChecked());
                // Reads the state after the flip, so a row that was unchecked adds its item and
                // fires onItchSelected.
                if (holder.rd_itches.isChecked()) {
                    checkedItems.add(item);
                    listener.onItchSelected(item);
                } else {
                    checkedItems.remove(item);
                    listener.onItchDeselected(item);
                }


            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_itch, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rd_itches)
        RadioButton rd_itches;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Turning off the button's own clicks leaves the row listener as the only toggle path,
            // so the set and the view cannot disagree.
            rd_itches.setClickable(false);
        }

        public void setItemClickListener(View.OnClickListener onItemClickListener) {
            itemView.setOnClickListener(onItemClickListener);
        }
    }


}
