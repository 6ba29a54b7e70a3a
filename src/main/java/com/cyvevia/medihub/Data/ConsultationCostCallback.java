/*
 * Handles the reply to the consultation-cost request. On a successful reply with status "ok", it
 * serialises the whole reply body to JSON and goes on to book the appointment through the adapter,
 * passing that JSON as the consultation cost. The booking waits for the user's tap when the
 * server's action message mentions "exceeded". Every other outcome dismisses the shared progress
 * dialog and shows an error.
 */
package com.cyvevia.medihub.Data;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.ConsultationCostReturnObj;
import com.cyvevia.medihub.Utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConsultationCostCallback implements Callback< ConsultationCostReturnObj > {
    final TeleDoctorExpandableAdapter adapter;
    final String scheduleId;
    final String clinicalInfoId;
    final String serviceCode;
    final double gst;

    /**
     * Keeps the booking arguments so they can be replayed later, either directly or through
     * RetryBookingListener.
     */
    ConsultationCostCallback(TeleDoctorExpandableAdapter adapter, String scheduleId, String clinicalInfoId, String serviceCode, double gst) {
        this.adapter = adapter;
        this.scheduleId = scheduleId;
        this.clinicalInfoId = clinicalInfoId;
        this.serviceCode = serviceCode;
        this.gst = gst;
    }

    @Override
    public void
    onFailure(Call< ConsultationCostReturnObj > call, Throwable t) {
        adapter.progressDialog.dismiss();
        AppUtils.showErrorDialog( adapter.context, "", adapter.language.getAlerts().getNoserver(),
                adapter.language.getCustomTranslation().getOk(), null );
        t.getMessage();
        t.printStackTrace();
    }

    @Override
    public void
    onResponse(Call< ConsultationCostReturnObj > call, Response< ConsultationCostReturnObj > response ) {
        adapter.progressDialog.dismiss();
        if(response.isSuccessful()) {
            String status = response.body().getStatus();
            String consultationCost="";
            if(status.equals("ok")) {
                // The full reply is stored as a JSON string, and the confirmation screen receives
                // it as "consultationCost".
                consultationCost = new Gson().toJson(response.body());

                // A message containing "exceeded" is shown first, and booking only continues when
                // the dialog's OK is pressed.
                if(response.body().getActionMessages()!=null && response.body().getActionMessages().contains("exceeded")) {
                    AppUtils.showErrorDialog( adapter.context, "", response.body().getActionMessages(),
                            adapter.language.getCustomTranslation().getOk(), new RetryBookingListener(this, consultationCost));

                } else {
                    adapter.bookAppointment(consultationCost, scheduleId, clinicalInfoId, serviceCode, gst);
                }

            } else {
                // Used when the status is not "ok" and the server sent no action message.
                String errorMsg = "Server connection error. Please try again.";
                if(response.body().getActionMessages()!=null) {
                    errorMsg = response.body().getActionMessages();
                }
                AppUtils.showErrorDialog( adapter.activity, "Error", errorMsg, adapter.language.getCustomTranslation().getOk(), null );
            }

        } else {
            AppUtils.showErrorDialog( adapter.activity, "Error", "Server connection error. Please try again.",
                    adapter.language.getCustomTranslation().getOk(), null );
        }
    }
}
