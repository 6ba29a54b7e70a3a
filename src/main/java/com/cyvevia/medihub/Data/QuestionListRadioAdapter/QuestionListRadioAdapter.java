/*
 * Single-choice list of question strings shown as radio buttons. selectedPosition, with -1 meaning
 * none, decides which row is checked on every bind. A row tap toggles that row, updates
 * selectedPosition and reports the question to QuestionSelectListener. It then rebinds all rows so
 * any other checked row clears.
 */
package com.cyvevia.medihub.Data.QuestionListRadioAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.R;

import java.util.List;

public class QuestionListRadioAdapter extends RecyclerView.Adapter<QuestionListRadioAdapter.ViewHolder> {

    private List<String> items;
    private int selectedPosition = -1;
    private QuestionSelectListener listener;

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rb_question)
        RadioButton rbQuestion;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The radio button ignores its own clicks, so taps reach the row's listener, which
            // does the toggling.
            rbQuestion.setClickable(false);
        }

        public void setItemClickListener(View.OnClickListener itemClickListener) {
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public QuestionListRadioAdapter(List<String> items,QuestionSelectListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String item = items.get(position);
        holder.rbQuestion.setText(item);

        //Set selected radio button
        holder.rbQuestion.setChecked(selectedPosition == position);

        //Handle on clicks
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the current state means tapping the checked row unchecks it and reports
                // onQuestionDeselected.
                holder.rbQuestion.setChecked(!holder.rbQuestion.isChecked());

                if (holder.rbQuestion.isChecked()) {
                    // Picking a new row while another is checked only reports onQuestionSelected.
                    // For example, with row 2 checked, tapping row 4 sets selectedPosition to 4,
                    // and the rebind unchecks row 2 without a deselect callback.
                    selectedPosition = holder.getAdapterPosition();
                    listener.onQuestionSelected(item);
                } else {
                    selectedPosition = -1;
                    listener.onQuestionDeselected(item);
                }

                // Rebinding every row applies the new selectedPosition to all visible buttons.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_radio, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Lets callers preselect a row, or pass -1 to clear the selection, without any listener
     * callback.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
