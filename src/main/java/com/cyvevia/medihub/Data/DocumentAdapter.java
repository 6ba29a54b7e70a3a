/*
 * Shows a list of documents by name, each with an icon, and colours the rows from an optional app
 * theme. onBindViewHolder sets the name and font. Then, only when a theme is given, it applies
 * each theme colour that is present and swaps in the themed download icon. With no theme, the
 * layout's own colours and icon stay.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.DocumentListItem;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IconUtils;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder>{

    Context context;
    List<DocumentListItem> documents;


    /**
     * May be null; each theme value is checked for null or empty before it is used.
     */
    AppThemeObj theme;



    public DocumentAdapter(Context context, List<DocumentListItem> documents, AppThemeObj theme) {
        this.context = context;
        this.documents = documents;

        this.theme = theme;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The font is loaded through AppUtils again on every bind.
        holder.txt_document.setTypeface(AppUtils.loadAktivRegular(context));
        holder.txt_document.setText(documents.get(position).getName());


        holder.rl_document.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        if(theme  != null) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else, so the theme colours must be in such a
            // form.
            if (theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty())
                ImageViewCompat.setImageTintList(holder.img_doc, ColorStateList.valueOf(Color.parseColor(theme.getPrimaryColor())));

            if (theme.getINFO_txt() != null && !theme.getINFO_txt().isEmpty())
                holder.txt_document.setTextColor(Color.parseColor(theme.getINFO_txt()));


            // The filter tints the row's existing background drawable in SRC_ATOP mode, keeping
            // its shape while replacing its colour; this relies on the row layout giving
            // rl_document a background.
            if (theme.getINFO_fileBG() != null && !theme.getINFO_fileBG().isEmpty())
                holder.rl_document.getBackground().setColorFilter(Color.parseColor(theme.getINFO_fileBG()), PorterDuff.Mode.SRC_ATOP);

            if (theme.getIconsList() != null && theme.getIconsList().size() > 0)
            {
                // The icon is looked up by category "Personal Info" and label "Download"; if none
                // matches, the image keeps the layout's icon with the tint set above.
                IconsObj icon = IconUtils.findIconByCategoryAndLabel("Personal Info", "Download", theme.getIconsList());
                if (icon != null){
                    // The themed icon is drawn white at size 18 and replaces the layout's image;
                    // the tint list set on the view from the primary colour still applies to it.
                    IconicsDrawable drawable = IconUtils.createColoredIcon(context, icon.getIconRef(), "#ffffff", 18);
                    holder.img_doc.setImageDrawable(drawable);
                }

            }



        }


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // document_list is the row layout; its ids must match the fields bound in ViewHolder.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_list,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return this.documents.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_document)
        RelativeLayout rl_document;

        @BindView(R.id.txt_document)
        TextView txt_document;

        @BindView(R.id.img_doc)
        ImageView img_doc;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
