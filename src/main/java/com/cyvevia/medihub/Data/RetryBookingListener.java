/*
 * Dialog OK handler that replays the adapter's bookAppointment with the consultation-cost JSON and
 * the schedule, clinical-info, service and GST values held by the originating
 * ConsultationCostCallback.
 */
package com.cyvevia.medihub.Data;

import android.content.DialogInterface;

class RetryBookingListener implements DialogInterface.OnClickListener {
    final String json;
    final ConsultationCostCallback callback;

    RetryBookingListener(ConsultationCostCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    public void onClick(DialogInterface dialog, int id) {
        callback.adapter.bookAppointment(json,
                callback.scheduleId, callback.clinicalInfoId, callback.serviceCode, callback.gst);

    }
}
