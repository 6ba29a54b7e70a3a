/*
 * Shows a scrolling list of date or time choices, each drawn as one text cell whose colour follows
 * the item's state string. Each view holder catches taps and passes them, with the holder's
 * current position, to a listener set through setListener. setItems swaps the whole list and
 * redraws every row.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Model.DateTimeItem;
import com.cyvevia.medihub.R;

import java.util.List;

public class DateTimeAdapter extends RecyclerView.Adapter<DateTimeAdapter.DateTimeViewHolder> {
    private LayoutInflater inflater;
    private List<DateTimeItem> items;
    private OnItemClickListener listener;
    private Context context;

    // data is passed into the constructor
    public DateTimeAdapter(Context context, List<DateTimeItem> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public DateTimeAdapter.DateTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_date_time, parent, false);
        return new DateTimeAdapter.DateTimeViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DateTimeViewHolder holder, int position) {
        DateTimeItem item = items.get(position);
        // "blue" and "gray" pick their own colours; any other value falls back to white.
        if (item.getCurrent().equals("blue")) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.lf_main_text));
        } else if (item.getCurrent().equals("gray")) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.da_color_1));
        } else {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        }
        // A non-empty start value gives a two-line label, the start value over the formatted time;
        // otherwise only the plain time is shown.
        if (!item.getStartValue().equals("")) {
            holder.textView.setText(item.getStartValue() + "\n" + item.getTimeFormat());
        } else {
            holder.textView.setText(item.getTime());
        }
    }

    /**
     * Clients implement onItemClick2 to learn which row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick2(View view, int position);
    }

    // allows clicks events to be caught
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<DateTimeItem> items) {
        // The list reference is replaced, not copied, so later changes to the caller's list show
        // up on the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return items.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class DateTimeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView textView;

        DateTimeViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvTimeName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored; the position is read at tap time rather than
            // at bind time.
            if (listener != null) listener.onItemClick2(view, getAdapterPosition());
        }
    }

}
