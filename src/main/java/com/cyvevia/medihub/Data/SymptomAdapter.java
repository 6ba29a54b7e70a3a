/*
 * Shows symptoms as toggleable checkbox rows whose look comes from each SymptomsInteractive's
 * selected and disabled flags. A tap flips the row, updates the item's selected flag, lets
 * disableConflictingSymptoms adjust the other items, and then reports the change to a
 * SymptomSelectionListener. Choosing either of two screening-review entries flips the disabled
 * flag of every other symptom and deselects them. So selecting and later deselecting one of those
 * entries disables and then re-enables the rest. Each change rebinds the whole list so the tints
 * match the flags.
 */
package com.cyvevia.medihub.Data;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.SymptomsInteractive;
import com.cyvevia.medihub.R;

import java.util.List;

public class SymptomAdapter extends RecyclerView.Adapter<SymptomAdapter.ViewHolder> {
    public SymptomSelectionListener listener;
    /**
     * Items are kept by reference from the caller and changed in place, since clicks write their
     * selected and disabled flags.
     */
    List<SymptomsInteractive> items;
    Typeface typeface;

    public SymptomAdapter(List<SymptomsInteractive> items, Typeface typeface,
                          SymptomSelectionListener listener) {


        this.items = items;
        this.typeface = typeface;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_symptom, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SymptomsInteractive symptom = items.get(position);
        holder.txt_item.setTypeface(typeface);
        holder.txt_item.setText(symptom.getSymptoms());

        // A disabled row is greyed out and cannot be clicked. Its checked state follows its
        // selected flag.
        if (symptom.isDisabled()) {
            // SRC_ATOP paints the colour over the background drawable's own pixels, recolouring it
            // without changing its shape.
            holder.txt_item.getBackground().setColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_ATOP);
            holder.itemView.setEnabled(false);
            holder.txt_item.setChecked(symptom.isSelected());
        } else {
            holder.itemView.setEnabled(true);
            if (symptom.isSelected()) {
                // Selected rows get one tint and unselected rows get white, and the checkbox is
                // set to match the flag, so every bind redraws from the item's state.
                holder.txt_item.getBackground().setColorFilter(Color.parseColor("#7CE0D3"), PorterDuff.Mode.SRC_ATOP);
                holder.txt_item.setChecked(true);
            } else {
                holder.txt_item.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                holder.txt_item.setChecked(false);
            }
        }
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles from the view's checked state, then copies the result into the item.
                holder.txt_item.setChecked(!holder.txt_item.isChecked());

                if (holder.txt_item.isChecked()) {
                    symptom.setSelected(true);
                    // Runs before the listener call, so for a screening review the listener first
                    // hears onSymptomDeselected for each other symptom and then the selection
                    // itself.
                    disableConflictingSymptoms(symptom.getSymptoms());
                    listener.onSymptomSelected(symptom.getSymptoms());
                } else {
                    symptom.setSelected(false);
                    // Runs on deselect too, which flips the other items' disabled flags back.
                    disableConflictingSymptoms(symptom.getSymptoms());
                    listener.onSymptomDeselected(symptom.getSymptoms());
                }
            }
        });
    }

    /**
     * Only the two exact screening-review strings below trigger anything, and for any other
     * symptom the method just rebinds the list. For a match, each other item has its disabled flag
     * inverted, is marked unselected and is reported as deselected. Example: with BHS, A and B all
     * enabled, selecting BHS leaves A and B disabled and unselected, and deselecting BHS inverts
     * them back to enabled.
     */
    private void disableConflictingSymptoms(String currentSymptom) {
        if (items != null && items.size() > 0) {
            if (currentSymptom.equals("Basic Health Screening Review(BHS)")) {
                for (SymptomsInteractive symptom : items) {
                    if (!symptom.getSymptoms().equals(currentSymptom)) {
                        // Inverts rather than sets, so the result depends on the flag's current
                        // value, and the calls from select and then deselect cancel out.
                        symptom.setDisabled(!symptom.isDisabled());
                        listener.onSymptomDeselected(symptom.getSymptoms());
                        symptom.setSelected(false);
                    }
                }

            }
            if (currentSymptom.equals("Executive Health Screening Review(EHS)")) {
                for (SymptomsInteractive symptom : items) {
                    if (!symptom.getSymptoms().equals(currentSymptom)) {
                        symptom.setDisabled(!symptom.isDisabled());
                        symptom.setSelected(false);
                        listener.onSymptomDeselected(symptom.getSymptoms());
                    }
                }
            }
        }
        //notify recycler view of changes
        notifyDataSetChanged();
    }

    /**
     * Receives the symptom text. When a screening review changes, onSymptomDeselected is also
     * called for every other symptom, whether or not it was selected.
     */
    public interface SymptomSelectionListener {
        void onSymptomSelected(String symptom);

        void onSymptomDeselected(String symptom);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_symptom)
        CheckBox txt_item;

        @BindView(R.id.layout_main)
        ConstraintLayout layout_main;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            layout_main.getLayoutParams();
            // The checkbox does not take taps itself, so the row's click listener toggles it and
            // keeps the item flag in step.
            txt_item.setClickable(false);

        }

        public void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }
}
