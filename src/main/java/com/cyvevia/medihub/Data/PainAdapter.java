/*
 * Lists pain descriptions in a RecyclerView as a single-choice list of check boxes. The chosen row
 * is tracked by position. A tap on a row stores that position, passes the row's text to the
 * listener and redraws every row so that only the tapped one is checked.
 */
package com.cyvevia.medihub.Data;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.R;

import java.util.List;

public class PainAdapter extends RecyclerView.Adapter<PainAdapter.ViewHolder> {

    public  PainAdapter(List<String> items, Typeface typeface, OnPainSelectListener listener)
    {
        this.items=items;
        this.typeface=typeface;
        this.listener=listener;
    }

    /**
     * -1 marks that nothing is selected, so every row binds unchecked until the first tap.
     */
    int selectedPosition=-1;
    List<String> items;
    Typeface typeface;
    public interface OnPainSelectListener
    {
        void onPainSelected(String item);
    }

    OnPainSelectListener listener;
    @Override
    public PainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.item_pain, parent, false);
        return new PainAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PainAdapter.ViewHolder holder, final int position) {
            final String item=items.get(position);
            holder.txt_item.setTypeface(typeface);
            holder.txt_item.setText(item);
            // Only one pain entry can be checked at a time
            holder.txt_item.setChecked(position == selectedPosition);

        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the already selected row keeps it checked and calls the listener again
                // with the same item.
                selectedPosition = position;
                listener.onPainSelected(item);
                // The full rebind unchecks the previous row and refreshes the position each click
                // listener holds.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
            return  items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_item)
        CheckBox txt_item;

        @BindView(R.id.layout_main)
        ConstraintLayout layout_main;



        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The check box ignores direct touches, so the row listener is the only way to change
            // the selection.
            txt_item.setClickable(false);
        }

        public void setItemClickListener(View.OnClickListener onItemClickListener) {
            itemView.setOnClickListener(onItemClickListener);
        }


    }


}
