/*
 * Declares a row holder with fields for a clinic's icon, detail container, name, doctors, address
 * and distance, each annotated with the view id it is bound from.
 * AllClinicAdapter$ClinicViewHolder_ViewBinding fills these fields.
 */
package com.cyvevia.medihub.Data;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyvevia.medihub.R;

public class AllClinicAdapter$ClinicViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.clinic_icon)
  TextView clinic_icon;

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

  protected AllClinicAdapter$ClinicViewHolder() {
    super(null);
  }

}
