/*
 * Lists clinics in pages of ten, numbering each row, loading fonts on each bind, and coloring the
 * title, doctors text and icon from an optional AppThemeObj. Callers replace the whole list with
 * setClinics or setClinicsPage. setClinicsPage also sets the page count, which caps how many items
 * getItemCount reports, so raising page shows more rows from a list the adapter already holds.
 * Both setters rebind every row through notifyDataSetChanged.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.iconics.IconicsDrawable;
import com.cyvevia.medihub.Model.AppThemeObj;
import com.cyvevia.medihub.Model.ClinicListItem;
import com.cyvevia.medihub.Model.IconsObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.IconUtils;
import com.cyvevia.medihub.Utils.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class AllMapAdapter extends RecyclerView.Adapter<AllMapAdapter.ViewHolder> {


    List<ClinicListItem> clinics = new ArrayList<>();

    /**
     * Number of ten-item pages to show. It starts at 1, so a fresh adapter shows at most ten rows.
     */
    public int page = 1;

    Context context;

    AppThemeObj theme;


    public AllMapAdapter(Context context, AppThemeObj theme) {
        this.context = context;
        this.theme = theme;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ClinicListItem item = clinics.get(position);

        // Formats the one-based index with at least two digits. Position 0 gives "01. ", position
        // 9 gives "10. ", and position 99 gives "100. ", because the pattern sets only a minimum
        // width.
        DecimalFormat formatter = new DecimalFormat("00");
        String number = formatter.format(position+1)+". ";


       holder.txt_title.setText(number +   item.getName());


        // Tildes in the doctors string become line breaks, so "A~B" shows on two lines.
        holder.txt_doctors.setText(item.getDoctors().replace("~", "\n"));
        holder.txt_address.setText(item.getAddress());


        holder.txt_title.setTypeface( AppUtils.loadAktivBold(context));
        holder.txt_doctors.setTypeface(AppUtils.loadAktivBold(context));
        holder.txt_address.setTypeface(AppUtils.loadAktivRegular(context));
        holder.txt_km.setTypeface(AppUtils.loadAktivSemiBold(context));

        // Without a theme, the row keeps the colors and icon from its layout. Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse, so the primary color must
        // be a valid color string.
        if(theme!=null){
            if(theme.getPrimaryColor()!=null && !theme.getPrimaryColor().isEmpty()){

                ImageViewCompat.setImageTintList(holder.clinic_icon, ColorStateList.valueOf(Color.parseColor(theme.getPrimaryColor())));
                holder.txt_title.setTextColor(Color.parseColor(this.theme.getPrimaryColor()));
                holder.txt_doctors.setTextColor(Color.parseColor(this.theme.getPrimaryColor()));

            }

            // The themed icon replaces the default drawable only when the icon list holds an entry
            // that matches this category and label.
            if(theme.getIconsList()!=null && theme.getIconsList().size()>0){
                IconsObj obj = IconUtils.findIconByCategoryAndLabel("Clinic Info","Clinic-medical ", theme.getIconsList());
                if(obj!=null) {
                    IconicsDrawable drawable = IconUtils.createColoredIcon(context,obj.getIconRef(), theme.getPrimaryColor(),18);
                    holder.clinic_icon.setImageDrawable(drawable);
                }
            }

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_list, parent, false);

        return new ViewHolder(view);
    }

    public void setClinicsPage(List<ClinicListItem> items,int page){
        this.page = page;
        clinics = items;
        notifyDataSetChanged();
    }

    public void setClinics(List<ClinicListItem> items) {
        clinics = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Shows page*10 rows, capped at the list size. With 25 clinics, page 1 shows 10 rows, page
        // 2 shows 20, and page 3 shows 25.
        if (page * 10 > clinics.size()) {
            return  clinics.size();
        } else {
            return page * 10;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.clinic_icon)
        ImageView clinic_icon;

        @BindView(R.id.rl_clinic_detail)
        RelativeLayout rl_detail;

        @BindView(R.id.txt_clinic_name)
        TextView txt_title;

        @BindView(R.id.txt_doctors)
        TextView txt_doctors;

        @BindView(R.id.txt_clinic_address)
        TextView txt_address;

        @BindView(R.id.txt_nearby_km)
        TextView txt_km;

        public ViewHolder(View view_) {
            super(view_);
            ButterKnife.bind(this,view_);

        }
    }
}
