/*
 * Shows clinics in a RecyclerView page by page, ten per page, with a numbered name, the doctors,
 * the address and an optional distance. Callers replace the whole list through setClinics or
 * setClinicsAndPage, both of which trigger a full redraw; raising pageCount through the latter
 * reveals the next ten entries of a list already loaded. Each bind applies typefaces from AppUtils
 * and, when a theme is set, its primary color and a clinic icon looked up through IconUtils.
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
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.IconUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearByAdapter extends RecyclerView.Adapter<NearByAdapter.ViewHolder> {
    List<ClinicListItem> clinics=new ArrayList<>();
    /**
     * Number of ten-item pages to show; getItemCount multiplies it by ten, so the default of 1
     * shows at most ten clinics.
     */
    public int pageCount=1;
    Context context;
    public NearByAdapter( Context context,AppThemeObj theme)
    {
        this.context=context;
        this.theme=theme;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(NearByAdapter.ViewHolder holder, int i) {
        ClinicListItem clinic=clinics.get(i);
        DecimalFormat format=new DecimalFormat("00");
        // The two-digit pattern pads positions, so index 0 becomes "01. " followed by the name,
        // and index 9 becomes "10. ".
        holder.txt_title.setText(format.format(i+1)+". "+clinic.getName());

        // Doctor names arrive joined by '~' and are split onto separate lines, so "A~B" shows as
        // two lines.
        holder.txt_doctors.setText(clinic.getDoctors().replace("~","\n"));

        holder.txt_address.setText(clinic.getAddress());
        // Hides the distance line when no distance is known, and shows it again on a recycled row
        // that had hidden it.
        if(clinic.getKm()!=null){
            holder.txt_km.setVisibility(View.VISIBLE);
            holder.txt_km.setText(clinic.getKm() + "KM away from you");
        } else {
            holder.txt_km.setVisibility(View.GONE);
        }
        holder.txt_title.setTypeface(AppUtils.getTitleTypeface(context));
        holder.txt_doctors.setTypeface(AppUtils.getTitleTypeface(context));
        holder.txt_address.setTypeface(AppUtils.getAddressTypeface(context));
        holder.txt_km.setTypeface(AppUtils.getDistanceTypeface(context));

        if(theme!=null){

            // The icon tint, title text and doctors text share the primary color; the address and
            // distance keep their layout colors.
            if(theme.getPrimaryColor() != null && !theme.getPrimaryColor().isEmpty()){
                ImageViewCompat.setImageTintList(holder.clinic_icon, ColorStateList.valueOf(Color.parseColor(theme.getPrimaryColor())));
                holder.txt_title.setTextColor(Color.parseColor(theme.getPrimaryColor()));
                holder.txt_doctors.setTextColor(Color.parseColor(theme.getPrimaryColor()));
            }

            if(theme.getIconsList()!=null && theme.getIconsList().size()>0){
                // Icon lookup runs only when the theme has icons; if none matches, the image view
                // keeps whatever drawable it already has.
                IconsObj icons = IconUtils.findIcon("Clinic Info", "Clinic-medical ", theme.getIconsList());
                if(icons != null){
                    // Draws the matched icon in the theme's primary color at size 18.
                    IconicsDrawable drawable = IconUtils.createIconDrawable(context, icons.getIconRef(), theme.getPrimaryColor(), 18);
                    holder.clinic_icon.setImageDrawable(drawable);
                }
            }

        }

    }

    @Override
    public NearByAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater=LayoutInflater.from(viewGroup.getContext());
        View view=layoutInflater.inflate(R.layout.item_clinic_list,viewGroup,false);
        return new NearByAdapter.ViewHolder(view);
    }

    public void setClinicsAndPage(List<ClinicListItem> clinicsAndPage,int pageCount)
    {
        // Sets the page count before the list so the redraw triggered below already uses both.
        this.pageCount=pageCount;
        this.clinics=clinicsAndPage;
        notifyDataSetChanged();
    }

    public void setClinics(List<ClinicListItem> clinics)
    {
        this.clinics=clinics;
        notifyDataSetChanged();
    }

    // Shows ten clinics per loaded page, capped at the list size
    @Override
    public int getItemCount() {
        // For example, pageCount 2 with 15 clinics gives 15, while pageCount 1 with 15 clinics
        // gives 10.
        if(pageCount*10>clinics.size())
            return clinics.size();
        else
            return pageCount*10;

    }
    AppThemeObj theme;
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


        public ViewHolder( View v) {
            super(v);
            ButterKnife.bind(this,v);

        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

}
