/*
 * Shows a list of doctors in which each row can expand to a profile section, and a select button
 * opens the schedule screen for that doctor. Each DoctorList object carries an open flag. The row
 * click rewrites these flags and redraws all rows, and onBindViewHolder turns the flag into the
 * visible profile, an icon beside the name and an optional description. Selecting a doctor saves
 * its id under the "doctorID" preference and then adds DACalendarScheduleFragment on top of the
 * current screen.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAGetDoctorsListReturnObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.Fragment.DA.DACalendarScheduleFragment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DAPreferredProviderAdapter extends RecyclerView.Adapter<DAPreferredProviderAdapter.ViewHolder> {

    /**
     * Used both to save the preference and, after a cast to FragmentActivity, to reach the
     * fragment manager, so it must be a FragmentActivity.
     */
    Context context;
    List<DAGetDoctorsListReturnObj.DoctorList> doctors;

    public DAPreferredProviderAdapter(Context context, List<DAGetDoctorsListReturnObj.DoctorList> doctors) {
        this.context = context;
        this.doctors = doctors;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(DAPreferredProviderAdapter.ViewHolder holder, final int position) {

        final DAGetDoctorsListReturnObj.DoctorList doctor = doctors.get(position);
        // The name is salutation, first name and last name joined by single spaces; for example
        // "Dr", "First" and "Last" give "Dr First Last".
        holder.tv_items_doctor_name.setText(doctor.getSalutation() + " " + doctor.getFirstName() + " " + doctor.getLastName());
        holder.tv_items_clinic.setText(doctor.getClinicName());

        // Picasso fetches the picture in the background and sets it on the image view when it is
        // ready.
        Picasso.get().load(doctor.getProfilePicUrl()).into(holder.ic_doctor_profile);

        if(doctor.getOpen()){
            holder.ln_profile.setVisibility(View.VISIBLE);

            // The icon is set only in the open state. The else branch removes it, so a reused
            // holder does not keep the icon from another row.
            Drawable img = holder.tv_items_doctor_name.getContext().getResources().getDrawable(R.drawable.ic_da_favorited);
            holder.tv_items_doctor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);


            // A null or empty description hides the text view instead of showing a blank line.
            if(doctor.getDoctorDescription() != null && !doctor.getDoctorDescription().equals("")){
                holder.tv_doctor_description.setVisibility(View.VISIBLE);
                holder.tv_doctor_description.setText(doctor.getDoctorDescription());
            }else{
                holder.tv_doctor_description.setVisibility(View.GONE);
            }
        }else{
            holder.ln_profile.setVisibility(View.GONE);
            holder.tv_items_doctor_name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // Toggles the profile of this doctor; at most one profile is open at a time
        holder.rlt_provided.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with doctors 0, 1 and 2, where 0 is open: tapping 0 reads true and
                // closes all of them, while tapping 2 sets 2 open and closes 0 and 1.
                boolean isopen = doctors.get(position).getOpen();

                if(isopen){
                    for (int i = 0; i < doctors.size(); i++) {
                        doctors.get(i).setOpen(false);
                    }
                }else{
                    doctors.get(position).setOpen(true);
                    for(int i=0;i< doctors.size();i++){
                        if(i!=position){
                            doctors.get(i).setOpen(false);
                        }
                    }
                }
                notifyDataSetChanged();
            }
        });

        holder.rlt_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doctor id is stored under the key "doctorID" before the schedule fragment is
                // created.
                AppUtils.savePreference(context, "doctorID", doctor.getDoctorId());

                DACalendarScheduleFragment fragment = new DACalendarScheduleFragment();
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                // add places the fragment over R.id.frame without removing the current one, and
                // addToBackStack(null) lets Back pop it and return to this list.
                transaction.add(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }

    @Override
    public DAPreferredProviderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contactView = inflater.inflate(R.layout.item_da_preferred_provider, parent, false);

        DAPreferredProviderAdapter.ViewHolder viewHolder = new DAPreferredProviderAdapter.ViewHolder(contactView);
        return viewHolder;

    }

    @Override
    public int getItemCount() {
        return doctors.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.rlt_provided)
        RelativeLayout rlt_provided;
        @BindView(R.id.ic_doctor_profile)
        ImageView ic_doctor_profile;
        @BindView(R.id.provided_info)
        LinearLayout provided_info;
        @BindView(R.id.tv_items_doctor_name)
        TextView tv_items_doctor_name;
        @BindView(R.id.tv_items_clinic)
        TextView tv_items_clinic;
        @BindView(R.id.ln_profile)
        LinearLayout ln_profile;
        @BindView(R.id.tv_profile)
        TextView tv_profile;
        @BindView(R.id.tv_doctor_description)
        TextView tv_doctor_description;
        @BindView(R.id.rlt_select)
        RelativeLayout rlt_select;
        @BindView(R.id.tvSelect)
        TextView tvSelect;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
