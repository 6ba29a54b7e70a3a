/*
 * Lists clinics as rows of distance, name and address. The two typefaces passed to the constructor
 * are reused for every row: one for the distance and address, the other for the name.
 * onBindViewHolder binds only rows whose holder is this adapter's ViewHolder, through bindClinic.
 * Every row is inflated from one layout whatever its view type.
 */
package com.cyvevia.medihub.Data;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.cyvevia.medihub.Model.ClinicListItem;
import com.cyvevia.medihub.R;

import timber.log.Timber;

import java.util.List;

public class ClinicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Typeface distanceTypeface;
    Typeface nameTypeface;

    List<ClinicListItem> clinics;
    private View.OnClickListener itemClickListener;
    /**
     * Field initialisers run before the constructor body, so latitudeText and longitudeText
     * already hold String.valueOf of these coordinates when the constructor reads them.
     */
    LatLng location = new LatLng(1.298427,103.782592);
    String latitudeText = String.valueOf(location.latitude);
    String longitudeText = String.valueOf(location.longitude);

    public ClinicListAdapter(List<ClinicListItem> items,  Context context, Typeface typefaceDistance, Typeface typefaceName, Activity activity) {
        String coordinate = latitudeText + "," + longitudeText;
        // The list is stored by reference. A null list is allowed for counting, since getItemCount
        // returns 0.
        this.clinics = items;
        this.distanceTypeface = typefaceDistance;
        this.nameTypeface = typefaceName;

    }



    /**
     * The distance text is the value of getKm followed directly by "KM", with no space. For
     * example, 2.5 shows as "2.5KM".
     */
    private void bindClinic(ViewHolder holder, int position) {
        ClinicListItem item = clinics.get(position);
        Timber.d("clinicname "+item.getName());


        holder.txt_item_distance.setTypeface(distanceTypeface);
        holder.txt_item_distance.setText(item.getKm() + "KM");
        holder.txt_item_clinicname.setTypeface(nameTypeface);
        holder.txt_item_clinicname.setText(item.getName());
        holder.txt_item_address.setTypeface(distanceTypeface);
        holder.txt_item_address.setText(item.getAddress());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind or view type lookup happens.
        return clinics == null ? 0 : clinics.size();
    }

    @Override
    public int getItemViewType(int pos) {
        // A null entry gives view type 1 and any other gives 0. onCreateViewHolder inflates the
        // same layout for both types.
        return (clinics.get(pos) == null)? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder from onCreateViewHolder is this ViewHolder, so the check passes for all
        // rows it creates.
        if (holder instanceof ViewHolder) {
            ViewHolder mViewHolder = (ViewHolder) holder;
            bindClinic(mViewHolder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinic_symptom, parent, false);
        return new ViewHolder(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_item_distance)
        TextView txt_item_distance;
        @BindView(R.id.txt_item_clinicname)
        TextView txt_item_clinicname;
        @BindView(R.id.txt_item_address)
        TextView txt_item_address;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Storing the holder as the view's tag lets code that only has the row view get the
            // holder back with getTag.
            view.setTag(this);
            view.setOnClickListener(itemClickListener);

        }

    }
}
