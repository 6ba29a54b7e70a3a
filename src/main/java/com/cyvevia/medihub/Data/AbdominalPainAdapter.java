/*
 * Shows a list of strings as checkbox rows in a given typeface, and toggles a row when the whole
 * row is tapped. The adapter keeps its own set of selected strings, so rebinding a row restores
 * its checked state, and it reports each toggle to the PainSelectionListener. Selection is keyed
 * by the string value, so two equal strings in the list share one checked state.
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AbdominalPainAdapter extends RecyclerView.Adapter<AbdominalPainAdapter.ViewHolder> {

    List<String> items;

    Typeface typeface;

    PainSelectionListener selectionListener;

    /**
     * Holds selections by value rather than by position. It starts empty, and only the row click
     * handler adds to it or removes from it.
     */
    private final Set<String> selectedItems = new HashSet<>();

    public interface PainSelectionListener {
        void onPainSelected(String item);

        void onPainDeselected(String item);
    }

    public AbdominalPainAdapter(List<String> items, Typeface typeface, PainSelectionListener selectionListener) {
        this.items = items;
        this.typeface = typeface;
        this.selectionListener = selectionListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final String item = items.get(position);

        holder.txt_item.setTypeface(typeface);

        holder.txt_item.setText(item);

        // The checkbox state is set from the set on every bind, because a reused holder still
        // shows the state of the row it last displayed.
        holder.txt_item.setChecked(selectedItems.contains(item));

        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler flips the checkbox itself because the checkbox is made
                // non-clickable. The new state then decides whether the item is added or removed
                // and which listener method is called.
                holder.txt_item.setChecked(!holder.txt_item.isChecked());

                if (holder.txt_item.isChecked()) {
                    selectedItems.add(item);
                    selectionListener.onPainSelected(item);
                } else {
                    selectedItems.remove(item);
                    selectionListener.onPainDeselected(item);
                }

            }
        });
    }

    @Override
    public AbdominalPainAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pain, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item)
        CheckBox txt_item;
        @BindView(R.id.layout_main)
        ConstraintLayout layout_main;


        public ViewHolder(View view_) {

            super(view_);

            ButterKnife.bind(this, itemView);

            // With its own clicks turned off, the checkbox lets taps reach the row view, whose
            // listener keeps the set and the listener in step.
            txt_item.setClickable(false);

        }

        public void setItemClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
