/*
 * Shows a patient's upcoming appointments as expandable rows and opens the join-call or reschedule
 * screens from them. onBindViewHolder fills each row, sets its action buttons from the status and
 * open flag, and wires three taps: the info area flips open flags in the shared list and redraws,
 * reschedule passes the item as JSON to DARescheduleDetailFragment, and join call runs
 * checkStatus. checkStatus and requestJoinCall are chained network calls that share one progress
 * dialog, and the join request goes out only when the status reply names a provider. Both screens
 * are pushed through replaceFragment, which needs the context to be a FragmentActivity.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.DA.DACheckStatusObj;
import com.cyvevia.medihub.Model.DA.DACheckStatusReturnObj;
import com.cyvevia.medihub.Model.DA.DAForGPObj;
import com.cyvevia.medihub.Model.DA.DAUpAppointmentItem;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.View.Fragment.DA.DAJoinCallFragment;
import com.cyvevia.medihub.View.Fragment.DA.DARescheduleDetailFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DAUpAppointmentAdapter extends RecyclerView.Adapter<DAUpAppointmentAdapter.ViewHolder> {

    /**
     * Used for dialogs and, cast to FragmentActivity, for the fragment manager in replaceFragment,
     * so it must be an activity of that kind.
     */
    Context context;
    /**
     * The screen that holds this list; replaceFragment hides it while a pushed screen is shown.
     */
    Fragment fragment;
    /**
     * Shared with the caller and changed in place: row taps rewrite each item's open flag.
     */
    List<DAUpAppointmentItem> appointments;
    /**
     * Created on demand and shared by checkStatus and requestJoinCall; each callback dismisses
     * whichever dialog the field holds when it runs.
     */
    ProgressDialog progressDialog;
    /**
     * Sent as the patient id in both the status check and the join request.
     */
    String patientId;

    public DAUpAppointmentAdapter(Context context, Fragment fragment, List<DAUpAppointmentItem> appointments,  String patientId) {
        this.context = context;
        this.fragment = fragment;
        this.appointments = appointments;
        this.patientId = patientId;
    }

    /**
     * Asks the server to join the appointment's call and opens DAJoinCallFragment with the reply.
     * checkSearchStatus is the raw status JSON from checkStatus, forwarded unchanged so the next
     * screen receives both replies.
     */
    private void requestJoinCall(String checkSearchStatus,  String appointmentID) {

        // A dialog that is still showing is closed before the field is pointed at a new one, so no
        // dialog is left on screen without a reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = AppUtils.createProgressDialog(context);
        progressDialog.show();
        // The body carries the patient id, the appointment id and the fixed tag "MEDIHUB", with
        // the "/consult/joinCall" path inside the request object.
        DAForGPObj.Params params = new DAForGPObj.Params(patientId, appointmentID, "MEDIHUB");
        DAForGPObj mInfoObj = new DAForGPObj(params, true, "/consult/joinCall");
        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        apiService.requestGpInfo(mInfoObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                // A network failure shows a generic error dialog; a reply without a success code,
                // handled below, shows a connection error instead.
                AppUtils.showErrorDialog(context, "Error", "Error", "Ok", null);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful())
                {
                    progressDialog.dismiss();
                    String ret = response.body();
                    Bundle args = new Bundle();
                    // The join reply and the earlier status reply are both stored as raw strings,
                    // under "joinCall" and "checkStatus".
                    args.putString("joinCall", ret);
                    args.putString("checkStatus", checkSearchStatus);
                    Fragment renewFrag = new DAJoinCallFragment();
                    replaceFragment(renewFrag, args);
                }
                else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(context, "Error", "Connection Error", "Ok", null);
                }
            }
        });
    }
    /**
     * Pushes frag over the list rather than swapping it out: the new fragment is added to
     * R.id.frame and this adapter's fragment is only hidden, so its view stays alive underneath.
     */
    private void replaceFragment(Fragment frag, Bundle args) {

        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (args != null) {
            frag.setArguments(args);
        }
        transaction.add(R.id.frame, frag);
        transaction.hide(this.fragment);
        // The back-stack entry lets Back undo both the add and the hide, which brings the list
        // into view again.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * This is the first step of joining: it checks whether the appointment has a provider yet. If
     * the reply's provider info is null, the dialog just closes and nothing else happens; failures
     * are printed but show no message.
     */
    public void checkStatus(String appointmentID) {

        // Reuses the dialog from an earlier call when one exists and creates it only the first
        // time.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();
        DACheckStatusObj.Params params = new DACheckStatusObj.Params(patientId, appointmentID, "MEDIHUB");
        DACheckStatusObj mInfoObj = new DACheckStatusObj(params, true, "/consult/checkSearchStatus");
        MediHubApiService apiService = ApiClients.getIhpdaClient().create(MediHubApiService.class);
        apiService.checkStatus(mInfoObj).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful())
                {
                    progressDialog.dismiss();
                    String ret = response.body();
                    // The parsed object is used only for the provider check; the raw string is
                    // what gets passed on to requestJoinCall.
                    DACheckStatusReturnObj mInfoReturn = new Gson().fromJson(ret, DACheckStatusReturnObj.class);
                    // Join the call only once a provider has been assigned
                    if (mInfoReturn.getProviderInfo() != null){
                        requestJoinCall(ret, appointmentID);
                    }
                }
                else {
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final DAUpAppointmentItem item = appointments.get(position);

        // The appointment time arrives as a UTC ISO string ending in Z; a null time skips
        // conversion, and setText then shows empty text.
        String isoDateString = item.getAppointmentDetails().getAppointmentTime();
        if (isoDateString != null){
            SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            // The quoted 'Z' in the pattern is matched as a literal, not read as a zone, so UTC
            // must be set here for the instant to come out right.
            isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Output is a two-digit 12-hour time with AM/PM marker, then a two-digit day and the
            // full English month name, in the device's zone; the year is dropped.
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mma, dd MMMM",  Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getDefault());
            Date value = null;
            try {
                value = isoFormat.parse(isoDateString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            isoDateString = formatter.format(value);
        }

        holder.tv_items_dates.setText(isoDateString);
        holder.tv_items_doctor_name.setText(item.getProviderInfo().getProviderName());
        holder.tv_items_clinic.setText(item.getProviderInfo().getProviderClinic());
        // An empty link loads nothing, as a null one does; Picasso refuses an empty path.
        String imgUrl = item.getProviderInfo().getProviderImgUrl();
        Picasso.get().load(imgUrl == null || imgUrl.trim().isEmpty() ? null : imgUrl).into(holder.ic_profile);


        // The status picks which button shows: ACTIVE offers join call, INACTIVE offers
        // reschedule. Any other status changes neither, so a recycled row keeps the buttons of the
        // item it showed before.
        if (item.getAppointmentDetails().getStatus().equals("ACTIVE")){
            holder.rlt_reschedule.setVisibility(View.GONE);
            holder.rlt_join_call.setVisibility(View.VISIBLE);
        }else if (item.getAppointmentDetails().getStatus().equals("INACTIVE")){
            holder.rlt_reschedule.setVisibility(View.VISIBLE);
            holder.rlt_join_call.setVisibility(View.GONE);
        }

        // The button strip is visible only for the open item; the flag is set by the tap handler
        // below.
        if(item.getOpen() == true){
            holder.ln_btn_upcoming.setVisibility(View.VISIBLE);
        }
        else{
            holder.ln_btn_upcoming.setVisibility(View.GONE);
        }

        // Tapping an item collapses it if open, otherwise opens it and collapses all others
        holder.rlt_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three items where item 1 is closed: tapping it opens item 1 and
                // closes items 0 and 2. Tapping item 1 again closes all three, so after any tap at
                // most one item is open.
                if (appointments.get(position).getOpen())
                {
                    for (int i = 0; i < appointments.size(); i++) {
                        appointments.get(i).setOpen(false);
                    }
                }
                else{
                    appointments.get(position).setOpen(true);
                    for (int i = 0; i < appointments.size(); i++) {
                        if (i != position){
                            appointments.get(i).setOpen(false);
                        }
                    }
                }
                // Every row is rebound so each strip follows the new flags, since up to two rows
                // can change at once.
                notifyDataSetChanged();
            }
        });

        holder.rlt_reschedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                Bundle args = new Bundle();
                // The whole item, with provider and appointment details, is serialised so the
                // reschedule screen can rebuild it from the "consultDetail" argument.
                String gjson = gson.toJson(item);
                args.putString("consultDetail", gjson);
                Fragment frag = new DARescheduleDetailFragment();
                replaceFragment(frag, args);
            }
        });

        holder.rlt_join_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the status-check-then-join chain for this row's appointment.
                checkStatus(item.getAppointmentDetails().getAppointmentId());
            }
        });
    }

    @Override
    public int getItemCount() {

        // The row count follows the shared list, so rows appear or vanish only after the caller
        // notifies the adapter.
        return this.appointments.size();
    }

    @NonNull
    @Override
    public DAUpAppointmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_da_upcoming,parent,false);
        return new DAUpAppointmentAdapter.ViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from itemView through
     * DAUpAppointmentAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rlt_info)
        RelativeLayout rlt_info;

        @BindView(R.id.ic_profile)
        ImageView ic_profile;

        @BindView(R.id.appointment_info)
        LinearLayout appointment_info;

        @BindView(R.id.tv_items_dates)
        TextView tv_items_dates;

        @BindView(R.id.tv_items_doctor_name)
        TextView tv_items_doctor_name;

        @BindView(R.id.tv_items_clinic)
        TextView tv_items_clinic;

        @BindView(R.id.rlt_reschedule)
        RelativeLayout rlt_reschedule;

        @BindView(R.id.tvReschedule)
        TextView tvReschedule;

        @BindView(R.id.rlt_join_call)
        RelativeLayout rlt_join_call;

        @BindView(R.id.tv_join_call)
        TextView tv_join_call;

        @BindView(R.id.ln_btn_upcoming)
        LinearLayout ln_btn_upcoming;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
