/*
 * Lists pain sites as selectable rows. Tapping a row flips its RadioLayout, switches the label
 * colour and tells a SiteSelectionListener which site was selected or deselected. Checked state
 * lives only in the row views, and the adapter keeps no record of selections.
 */
package com.cyvevia.medihub.Data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaouan.compoundlayout.RadioLayout;
import com.cyvevia.medihub.R;

import java.util.List;

public class SitesOfPainAdapter extends RecyclerView.Adapter<SitesOfPainAdapter.ViewHolder> {

    public SiteSelectionListener listener;
    List<String> items;
    /**
     * Applied to each row's label once, when its holder is created.
     */
    Typeface typeface;

    public SitesOfPainAdapter(List<String> items, SiteSelectionListener listener, Typeface typeface) {
        this.items = items;
        this.listener = listener;
        this.typeface = typeface;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sites_of_pain, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String site = items.get(position);
        holder.txt_site.setText(site);
        // The whole row is the tap target, because the holder makes the RadioLayout itself
        // non-clickable.
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles first, then reads the new state to pick the colour and the callback. An
                // unchecked row becomes checked, turns its label white and reports onSiteSelected.
                holder.compound_sites.setChecked(!holder.compound_sites.isChecked());
                if (holder.compound_sites.isChecked()) {
                    holder.txt_site.setTextColor(Color.parseColor("#ffffff"));
                    listener.onSiteSelected(site);
                } else {
                    holder.txt_site.setTextColor(Color.parseColor("#22B573"));
                    listener.onSiteDeselected(site);
                }
            }
        });
    }

    /**
     * Receives the site string of each tap. For a given row, select and deselect calls alternate
     * as the row is toggled.
     */
    public interface SiteSelectionListener {
        void onSiteSelected(String site);

        void onSiteDeselected(String site);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_site)
        TextView txt_site;

        @BindView(R.id.compound_sites)
        RadioLayout compound_sites;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Stops the RadioLayout from taking taps itself, so the row listener does the
            // toggling.
            compound_sites.setClickable(false);
            txt_site.setTypeface(typeface);
        }
        public void setClickListener(View.OnClickListener clickListener) {
            itemView.setOnClickListener(clickListener);
        }
    }

}
