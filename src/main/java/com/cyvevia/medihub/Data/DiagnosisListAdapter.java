/*
 * Lists diagnosis names, one string per row, each drawn as white text on the colorline background.
 * The adapter reads the caller's list by reference, so changes to that list show only after the
 * adapter is notified.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.R;

import java.util.List;

public class DiagnosisListAdapter extends RecyclerView.Adapter<DiagnosisListAdapter.ViewHolder> {

    private List<String> diagnoses;
    private Context context;

    public DiagnosisListAdapter(Context context, List<String> diagnoses) {
        this.context = context;
        this.diagnoses = diagnoses;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String diagnosis = diagnoses.get(position);
        // Colours are set on every bind rather than left to the layout, so each recycled row ends
        // up looking the same whatever it showed before.
        holder.tv_diagnosis.setTextColor(context.getResources().getColor(R.color.white));
        holder.rl_diagnosis.setBackgroundColor(context.getResources().getColor(R.color.colorline));
        holder.tv_diagnosis.setText(diagnosis);
    }

    @NonNull
    @Override
    public DiagnosisListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tele_diagnosis,parent,false);
        return new DiagnosisListAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // The row count follows the list size, so an empty list shows no rows.
        return this.diagnoses.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    /**
     * Holds one row's text and background; its fields are filled by ButterKnife.bind through
     * DiagnosisListAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_diagnosis)
        TextView tv_diagnosis;

        @BindView(R.id.rl_diagnosis)
        RelativeLayout rl_diagnosis;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
