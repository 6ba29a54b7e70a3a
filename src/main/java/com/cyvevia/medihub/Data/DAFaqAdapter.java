/*
 * Shows FAQ entries as an accordion list in which each row has a collapsed layout and an expanded
 * layout. Each DAFaqListItem carries its own open flag. onBindViewHolder reads that flag to pick
 * the visible layout, and the click handlers change the flags and then redraw the whole list with
 * notifyDataSetChanged. The list passed to the constructor is used directly, so flag changes stay
 * in the caller's item objects.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAFaqListItem;
import com.cyvevia.medihub.R;

import java.util.List;

public class DAFaqAdapter extends RecyclerView.Adapter<DAFaqAdapter.ViewHolder> {

    List<DAFaqListItem> items;

    public DAFaqAdapter(Context context, List<DAFaqListItem> items) {
        this.items = items;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(DAFaqAdapter.ViewHolder holder, final int position) {

        final DAFaqListItem item = items.get(position);
        holder.tv_faq_title.setText(item.getQuestion());
        holder.tv_faq_title_open.setText(item.getQuestion());

        // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices fall back to the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_faq_content.setText(Html.fromHtml(item.getDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tv_faq_content.setText(Html.fromHtml(item.getDescription()));
        }


        // Exactly one of the two layouts is visible per row. It is chosen from the stored flag, so
        // a reused holder shows the state of its current item and not of the previous one.
        if (item.getOpen()){
            holder.rlt_faq_open.setVisibility(View.VISIBLE);
            holder.rlt_faq_close.setVisibility(View.GONE);
        }else{
            holder.rlt_faq_open.setVisibility(View.GONE);
            holder.rlt_faq_close.setVisibility(View.VISIBLE);
        }

        // Expanding one entry collapses all the others
        holder.rlt_faq_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three items where item 0 is open: tapping item 2 sets item 2 open
                // and items 0 and 1 closed, so after the redraw only item 2 shows its content.
                items.get(position).setOpen(true);
                for(int i=0;i<items.size();i++){
                    if(i!=position){
                        items.get(i).setOpen(false);
                    }
                }

                notifyDataSetChanged();
            }
        });

        holder.rlt_faq_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing sets only this item's flag and leaves every other item's flag as it
                // was.
                items.get(position).setOpen(false);

                notifyDataSetChanged();
            }
        });
    }

    @Override
    public DAFaqAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_da_faq, parent, false);

        DAFaqAdapter.ViewHolder viewHolder = new DAFaqAdapter.ViewHolder(contactView);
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

    /**
     * Holds the views of both layouts. The question goes into tv_faq_title and tv_faq_title_open,
     * so it reads the same whether the row is collapsed or expanded.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rlt_faq_close)
        RelativeLayout rlt_faq_close;
        @BindView(R.id.rlt_faq_open)
        RelativeLayout rlt_faq_open;
        @BindView(R.id.tv_faq_title)
        TextView tv_faq_title;
        @BindView(R.id.img_down_faq)
        ImageView img_down_faq;
        @BindView(R.id.img_up_faq)
        ImageView img_up_faq;
        @BindView(R.id.tv_faq_content)
        TextView tv_faq_content;
        @BindView(R.id.tv_faq_title_open)
        TextView tv_faq_title_open;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
