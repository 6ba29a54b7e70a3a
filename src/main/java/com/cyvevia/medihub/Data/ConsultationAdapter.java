/*
 * Builds every row in code. ViewHolder creates three text lines and a right-aligned strip of four
 * buttons. onBindViewHolder fills the texts from the item and uses type and getCancelable to
 * decide which buttons appear. The buttons do no work of their own: each click passes the holder's
 * current adapter position, and for chat and cancel the item or its appointment id, to the
 * ConsultationListener, and the host screen acts on it. timeText turns the epoch-millisecond times
 * into readable text and leaves other text as it is.
 */
package com.cyvevia.medihub.Data;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevia.medihub.Model.ConsultationHistoryItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Utils.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the telemedicine consultation history: doctor, time and the actions a consultation
 * allows. Type "1" lists upcoming consultations (details, chat, reschedule, and cancel when the
 * consultation can be cancelled); any other type lists past ones (details and chat).
 */
public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ViewHolder> {

    /**
     * Implemented by the host screen. Each position it receives is read with getAdapterPosition at
     * click time, not taken from when the row was bound.
     */
    public interface ConsultationListener {
        void onRescheduleClicked(View v, int position);

        /**
         * Receives the whole item and the list type, so the host can tell an upcoming chat from a
         * past one.
         */
        void onChatRequested(ConsultationHistoryItem item, String type);

        /**
         * appid is the appointment id of the item at the clicked position.
         */
        void onCancelRequested(View v, int position, String appid);

        void onDetailsRequested(View v, int position);
    }

    private final Context context;
    private final List<ConsultationHistoryItem> items;
    /**
     * "1" means upcoming; any other value, null included, means past.
     */
    private final String type;
    private final LanguageRetunObj language;
    /**
     * Called directly by every button click, so it must not be null.
     */
    private final ConsultationListener listener;

    public ConsultationAdapter(Context context, List<ConsultationHistoryItem> items, String type,
                               LanguageRetunObj language, ConsultationListener listener) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.language = language;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // 12 dp is converted to pixels, so the padding matches across screen densities.
        int padding = AppUtils.dpToPx(ctx, 12);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConsultationHistoryItem item = items.get(position);
        holder.doctor.setText(item.getDoctorName());
        // The start shows date and time and the end shows only the time, joined by " - ". A value
        // that is not a number, such as "TBC" for both, shows as "TBC - TBC".
        holder.time.setText(timeText(item.getGmtAppointmentBegin(), "dd MMM yyyy h:mm a") + " - " + timeText(item.getGmtAppointmentEnd(), "h:mm a"));
        holder.patient.setText(item.getPatientName());

        // The position is read when the button is clicked, so it follows the row if items are
        // inserted or removed after binding.
        holder.details.setOnClickListener(v -> listener.onDetailsRequested(v, holder.getAdapterPosition()));
        holder.chat.setOnClickListener(v -> listener.onChatRequested(items.get(holder.getAdapterPosition()), type));
        // Comparing with "1".equals means a null type does not throw and counts as past.
        boolean upcoming = "1".equals(type);
        holder.reschedule.setVisibility(upcoming ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is GONE; a GONE view takes no clicks, so past
        // rows cannot reschedule.
        holder.reschedule.setOnClickListener(v -> listener.onRescheduleClicked(v, holder.getAdapterPosition()));
        // Boolean.TRUE.equals treats a null getCancelable as false, so Cancel appears only for
        // upcoming items explicitly marked true.
        boolean cancelable = upcoming && Boolean.TRUE.equals(item.getCancelable());
        holder.cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        holder.cancel.setOnClickListener(v -> listener.onCancelRequested(v, holder.getAdapterPosition(),
                items.get(holder.getAdapterPosition()).getAppointmentId()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView doctor;
        final TextView time;
        final TextView patient;
        final Button details;
        final Button chat;
        final Button reschedule;
        final Button cancel;

        ViewHolder(LinearLayout row) {
            super(row);
            Context ctx = row.getContext();
            doctor = new TextView(ctx);
            doctor.setTypeface(AppUtils.loadAktivBold(ctx));
            time = new TextView(ctx);
            time.setTypeface(AppUtils.loadAktivRegular(ctx));
            patient = new TextView(ctx);
            patient.setTypeface(AppUtils.loadAktivRegular(ctx));
            row.addView(doctor);
            row.addView(time);
            row.addView(patient);

            LinearLayout actions = new LinearLayout(ctx);
            actions.setOrientation(LinearLayout.HORIZONTAL);
            // Gravity.END puts the buttons on the trailing side of the row.
            actions.setGravity(Gravity.END);
            // The labels are fixed English text and do not come from the language object.
            details = button(ctx, "Details");
            chat = button(ctx, "Chat");
            reschedule = button(ctx, "Reschedule");
            cancel = button(ctx, "Cancel");
            actions.addView(details);
            actions.addView(chat);
            actions.addView(reschedule);
            actions.addView(cancel);
            row.addView(actions);
        }

        private static Button button(Context ctx, String text) {
            Button button = new Button(ctx);
            button.setText(text);
            button.setAllCaps(false);
            // setAllCaps(false) keeps each label as written, and the style is forced to normal
            // weight on the loaded face.
            button.setTypeface(AppUtils.loadAktivMedium(ctx), Typeface.NORMAL);
            return button;
        }
    }

    /** A time the gateway gives in epoch milliseconds, formatted; other text is shown as it is. */
    private static String timeText(String millis, String pattern) {
        try {
            // Long.parseLong throws NumberFormatException on null as well as on non-numeric text,
            // so a null time comes back as null. Locale.ENGLISH fixes the month names. The date is
            // shown in the device's default time zone.
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(millis)));
        } catch (NumberFormatException e) {
            // Non-numeric input comes back unchanged, e.g. "pending" shows as "pending".
            return millis;
        }
    }
}
