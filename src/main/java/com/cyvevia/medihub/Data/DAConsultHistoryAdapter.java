/*
 * Shows past consults in a RecyclerView, one row per DAGetConsultHistoryListItem. Binding a row
 * turns the UTC consult time into a local "hh:mma, dd MMMM" string and lets the consult status
 * pick which of four status labels and the view-consult area are visible. It also fills the
 * provider line and a multi-line document summary. Tapping the view-consult area adds a
 * DAConsultDetailFragment carrying the consult id into the R.id.frame container, hides the host
 * fragment and records the step on the back stack. For that step to work, the context must be a
 * FragmentActivity.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvevia.medihub.Model.DA.DAGetConsultHistoryListItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.View.Fragment.DA.DAConsultDetailFragment;
import com.cyvevia.medihub.View.Fragment.DA.DAHistoryFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DAConsultHistoryAdapter extends RecyclerView.Adapter<DAConsultHistoryAdapter.ViewHolder>{
    /**
     * Used only on click, where it is cast to FragmentActivity to reach the support fragment
     * manager.
     */
    Context context;
    List<DAGetConsultHistoryListItem> items;
    /**
     * The list fragment that is hidden when the detail fragment is added on top of it.
     */
    Fragment fragment;

    public DAConsultHistoryAdapter(Context context, Fragment fragment, List<DAGetConsultHistoryListItem> items){
        this.context = context;
        this.items = items;
        this.fragment = fragment;
    }

    @Override
    public DAConsultHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_da_history, parent, false);
        return new DAConsultHistoryAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final DAConsultHistoryAdapter.ViewHolder holder, final int position) {
        final DAGetConsultHistoryListItem item = items.get(position);

        String itemsDate = item.getConsultTime();

        if(itemsDate != null) {

            // Sets the default locale of the whole process to US, not just for this adapter, on
            // each bind where a time is present.
            Locale.setDefault(Locale.US);
            // The 'Z' is a literal, so only strings ending in Z match, and the time zone is fixed
            // to UTC instead of being read from the text.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            sourceFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Uses a 12-hour clock with an AM/PM marker and the full English month name, in the
            // device's time zone. For example, 14:30 UTC on a UTC+8 device shows as "10:30PM"
            // followed by the day and month.
            SimpleDateFormat destFormat = new SimpleDateFormat("hh:mma, dd MMMM", Locale.ENGLISH);
            destFormat.setTimeZone(TimeZone.getDefault());


            Date parsed = null;

            try {
                parsed = sourceFormat.parse(itemsDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A time in another form is shown as it came.
            if (parsed != null) {
                itemsDate =  destFormat.format(parsed);
            }
        }

        // A null consult time reaches here unchanged, and the TextView then shows empty text.
        holder.tv_items_dates.setText(itemsDate);

        // A switch on a String calls hashCode, so a null status throws. Each case sets all five
        // views, because a recycled holder would otherwise keep the previous row's visibility.
        switch(item.getConsultStatus()){
            case "Canceled":
                holder.rlt_view_consultation.setVisibility(View.GONE);
                holder.tv_items_cancel_appointment.setVisibility(View.VISIBLE);
                holder.tv_items_expiry.setVisibility(View.GONE);
                holder.tv_items_missed_appointment.setVisibility(View.GONE);
                holder.tv_items_not_suitable.setVisibility(View.GONE);
                break;
            case "Missed":
                holder.rlt_view_consultation.setVisibility(View.GONE);
                holder.tv_items_cancel_appointment.setVisibility(View.GONE);
                holder.tv_items_expiry.setVisibility(View.GONE);
                holder.tv_items_missed_appointment.setVisibility(View.VISIBLE);
                holder.tv_items_not_suitable.setVisibility(View.GONE);
                break;
            case "Not Suitable":
                // Unlike the other three listed statuses, "Not Suitable" keeps the view-consult
                // area visible next to its label.
                holder.rlt_view_consultation.setVisibility(View.VISIBLE);
                holder.tv_items_cancel_appointment.setVisibility(View.GONE);
                holder.tv_items_expiry.setVisibility(View.GONE);
                holder.tv_items_missed_appointment.setVisibility(View.GONE);
                holder.tv_items_not_suitable.setVisibility(View.VISIBLE);
                break;
            case "Expired":
                holder.rlt_view_consultation.setVisibility(View.GONE);
                holder.tv_items_cancel_appointment.setVisibility(View.GONE);
                holder.tv_items_expiry.setVisibility(View.VISIBLE);
                holder.tv_items_missed_appointment.setVisibility(View.GONE);
                holder.tv_items_not_suitable.setVisibility(View.GONE);
                break;
            // Any status not listed, such as one with different casing, shows only the
            // view-consult area.
            default:
                holder.rlt_view_consultation.setVisibility(View.VISIBLE);
                holder.tv_items_cancel_appointment.setVisibility(View.GONE);
                holder.tv_items_expiry.setVisibility(View.GONE);
                holder.tv_items_missed_appointment.setVisibility(View.GONE);
                holder.tv_items_not_suitable.setVisibility(View.GONE);
                break;
        }

        // Both lines are shown or hidden on every bind for the same recycling reason. With name
        // "Name" and type "Type", the doctor line reads "Name (Type)".
        if(item.getProviderDetails() != null){
            holder.tv_items_clinic.setVisibility(View.VISIBLE);
            holder.tv_items_doctor_name.setVisibility(View.VISIBLE);

            holder.tv_items_doctor_name.setText(item.getProviderDetails().getName() + " ("+item.getProviderDetails().getType()+")");
            holder.tv_items_clinic.setText(item.getProviderDetails().getClinic());
        }else{
            holder.tv_items_clinic.setVisibility(View.GONE);
            holder.tv_items_doctor_name.setVisibility(View.GONE);
        }


        // Requires getDocumentSummary() and its document list to be non-null.
        if(item.getDocumentSummary().getDocument().size() > 0){
            holder.tv_items_prescription.setVisibility(View.VISIBLE);

            StringBuilder docName = new StringBuilder();

            for(int i =0; i < item.getDocumentSummary().getDocument().size(); i++){

                // An empty builder marks the first entry, which has no leading newline. Two
                // entries with counts 2 and 1 give "x2 NameA", a newline, then "x1 NameB".
                if(docName.toString().equals("")){
                    docName = new StringBuilder("x" + item.getDocumentSummary().getDocument().get(i).getDocCount() + " " + item.getDocumentSummary().getDocument().get(i).getDocName());
                } else {
                    docName.append("\n");
                    docName.append("x");
                    docName.append(item.getDocumentSummary().getDocument().get(i).getDocCount());
                    docName.append(" ");
                    docName.append(item.getDocumentSummary().getDocument().get(i).getDocName());
                }

            }

            holder.tv_items_prescription.setText(docName);
        } else {
            holder.tv_items_prescription.setVisibility(View.GONE);
        }


        // Each bind sets a new listener in place of the old one, and it captures this row's item,
        // so a recycled holder opens the right consult.
        holder.rlt_view_consultation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("consultId",item.getConsultId());

                Fragment fragment = new DAConsultDetailFragment();
                // Throws ClassCastException if the context passed to the constructor is not a
                // FragmentActivity.
                FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction();
                fragment.setArguments(bundle);
                // Add plus hide keeps the history fragment alive with its state. Popping the back
                // stack reverses both steps and shows the list again.
                transaction.add(R.id.frame, fragment);
                transaction.hide(DAConsultHistoryAdapter.this.fragment);
                transaction.addToBackStack(DAHistoryFragment.class.getName());
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching
     * ViewHolder_ViewBinding class, and they stay non-null until unbind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_items_dates)
        TextView tv_items_dates;
        @BindView(R.id.tv_items_prescription)
        TextView tv_items_prescription;
        @BindView(R.id.tv_items_expiry)
        TextView tv_items_expiry;
        @BindView(R.id.tv_items_cancel_appointment)
        TextView tv_items_cancel_appointment;
        @BindView(R.id.tv_items_missed_appointment)
        TextView tv_items_missed_appointment;
        @BindView(R.id.tv_items_not_suitable)
        TextView tv_items_not_suitable;
        @BindView(R.id.rlt_view_consultation)
        RelativeLayout rlt_view_consultation;
        @BindView(R.id.tv_items_doctor_name)
        TextView tv_items_doctor_name;
        @BindView(R.id.tv_items_clinic)
        TextView tv_items_clinic;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
