/*
 * Binds an animated expandable list in which each group row is a doctor and each child row holds
 * that doctor's booking calendar, time-slot picker and select button. Binding a child copies the
 * doctor's details and prices into adapter fields and builds a month calendar restricted to the
 * current and next month. It also preselects the first scheduled date and its first available
 * slot. Pressing select takes one of three routes, chosen by pageType. Rescheduling opens the
 * confirmation fragment directly. "art"/"art_fhd" books at once. Anything else submits symptoms,
 * then fetches the consultation cost and then books. All network steps share one progress dialog
 * and report failures through AppUtils error dialogs.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cyvevia.medihub.Dialogs.DoctorTeleDialog;
import com.cyvevia.medihub.Model.AppointmentObj;
import com.cyvevia.medihub.Model.AppointmentReturnObj;
import com.cyvevia.medihub.Model.CalendarTeleCollection;
import com.cyvevia.medihub.Model.DoctorInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MobileUser;
import com.cyvevia.medihub.Model.SymptomsObj;
import com.cyvevia.medihub.Model.SymptomsReturnObj;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.Model.TeleDoctorsRecord;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AnimatedExpandableListView;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.BookingListener;
import com.cyvevia.medihub.Utils.ExpandableHeightGridView;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.View.Fragment.TeleConfirmationFragment;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleDoctorExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    Context context;
    Activity activity;

    /**
     * Group rows are indexed by position in this list, and each record is also the key used to
     * find its children in doctorChildren.
     */
    private List< TeleDoctorsRecord > doctors;

    // child records for each doctor record
    private HashMap< TeleDoctorsRecord, List< TeleDoctorsRecord > > doctorChildren;

    /**
     * Created lazily by whichever network method runs first, then reused; every response and
     * failure callback dismisses it.
     */
    ProgressDialog progressDialog;

    LanguageRetunObj language;
    /**
     * These view fields are reassigned each time a child row is bound, so the listeners and
     * helpers always act on the views of the most recently bound child.
     */
    private Button selectButton;
    private TextView timeSlotsText;
    private AlertDialog timeSlotDialog;
    private GregorianCalendar calendar;
    private TextView monthText;
    public ImageButton Ib_next, Ib_prev;
    private CalendarAdapter calendarAdapter;
    private ExpandableHeightGridView calendarGrid;
    /**
     * selectedDate holds a schedule date in yyyy-MM-dd form, or "" when none is chosen;
     * doctorName, doctorMcrNo and clinicCode are copied from the last bound child.
     */
    private String selectedDate = "", clinicCode = "", clientId = "", memberUuid = "", doctorName = "", doctorMcrNo = "";
    /**
     * scheduleData is the Gson JSON of the chosen TeleDoctorScheduling, or "" when no slot is
     * chosen; symptomsObj is a JSON string parsed in submitSymptoms.
     */
    private String scheduleData = "", userData = "", ownerId = "", authToken = "", symptomsObj = "", appointmentId = "";
    private String pageType = "", clinicalInfoId = "", serviceCode = "";
    BookingListener bookingListener;
    /**
     * Prices come from the last bound child that had a service amount. They are sent to the
     * confirmation screen only for "art" and "art_fhd" pages.
     */
    private double serviceAmount = 0.00;
    private double serviceGst = 0.00;
    private double serviceGstAmount = 0.00;
    private double servicePrice = 0.00;
    /**
     * Navigation bounds filled in bindCalendar: the current month and year, and the month and year
     * one month ahead.
     */
    private int currentYear;
    private int currentMonth;
    private int maxMonth;
    private int maxYear;
    /**
     * Set by loadConsultationCost from the stored mobile users and then read by
     * requestConsultationCost.
     */
    private String regTo = "";
    /**
     * Only stores the references and session values; no view or network work happens until rows
     * are bound.
     */
    public TeleDoctorExpandableAdapter(Context context, Activity activity,
                                       List< TeleDoctorsRecord > doctors,
                                       HashMap< TeleDoctorsRecord, List< TeleDoctorsRecord > > doctorChildren,
                                       LanguageRetunObj language, String clientId, String memberUuid, String userData,
                                       String ownerId, String authToken, String clinicCode, String symptomsObj, String appointmentId, String pageType, String clinicalInfoId, String serviceCode, BookingListener bookingListener) {
        this.context = context;
        this.activity = activity;
        this.doctors = doctors;
        this.doctorChildren = doctorChildren;
        this.language = language;
        this.clientId = clientId;
        this.memberUuid = memberUuid;
        this.userData = userData;
        this.ownerId = ownerId;
        this.authToken = authToken;
        this.symptomsObj = symptomsObj;
        this.appointmentId = appointmentId;
        this.pageType = pageType;
        this.clinicalInfoId = clinicalInfoId;
        this.serviceCode = serviceCode;
        this.bookingListener = bookingListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Children are looked up by using the doctor record itself as the HashMap key, so the
        // record must be the same key object, or an equal one, as the one stored in
        // doctorChildren.
        return this.doctorChildren.get(this.doctors.get(groupPosition)).get(
                childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Builds or reuses a child row; for an available doctor it resets the selection, loads prices,
     * binds the calendar and wires up date, month, slot and select handlers.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public View getChildItemView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
        final TeleDoctorsRecord child = (TeleDoctorsRecord) getChild(groupPosition, childPosition);

        // The layout is chosen only when inflating a new view; a recycled view keeps the layout it
        // was first created with.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if(!child.getIsAvailable()){
                convertView = infalInflater.inflate(R.layout.list_sub_doctor_no_schedule, null);
            } else {
                convertView = infalInflater.inflate(R.layout.list_sub_doctor, null);
            }
        }

        if(!child.getIsAvailable()){
            // Unavailable children are hidden and get no listeners or calendar.
            convertView.setVisibility(View.GONE);

        } else{
            convertView.setVisibility(View.VISIBLE);

            final TextView txt_choose_date = convertView.findViewById(R.id.txt_choose_date);
            final TextView txt_choose_time = convertView.findViewById(R.id.txt_choose_time);
            selectButton = convertView.findViewById(R.id.btnSelect);
            final RelativeLayout rl_time_slots = convertView.findViewById(R.id.rl_time_slots);

            timeSlotsText = convertView.findViewById(R.id.txt_time_slots);
            txt_choose_date.setText(Html.fromHtml("SELECT DATE <font color='red'>*</font>"));
            txt_choose_time.setText(Html.fromHtml("SELECT TIME <font color='red'>*</font>"));
            monthText = convertView.findViewById(R.id.tv_month);
            Ib_prev = convertView.findViewById(R.id.ib_prev);
            Ib_next = convertView.findViewById(R.id.Ib_next);
            calendarGrid = convertView.findViewById(R.id.gv_calendar);

            // Every bind clears the previous date and slot, so bindCalendar starts again from the
            // doctor's first scheduled date.
            if (!selectedDate.equals("")) {
                selectedDate = "";
            }
            if (!timeSlotsText.getText().toString().equals("")) {
                timeSlotsText.setText("");
                scheduleData = "";
            }
            // The button stays disabled until a matching available slot is found and its JSON is
            // stored in scheduleData.
            disableSelectButton();

            // Sets the process-wide default locale, so later date formatting uses English month
            // names such as "Mar".
            Locale.setDefault(Locale.US);

            final List< TeleDoctorScheduling > schedules = child.getScheduling();
            doctorName = child.getDoctorName();
            doctorMcrNo = child.getDoctorMcrNo();
            clinicCode = child.getFhn3ClinicCode();
            // The four price values are copied only when the amount is present; otherwise the
            // values from an earlier bind remain, or the initial 0.00.
            if(child.getServiceAmount()!=null){
                serviceAmount = child.getServiceAmount();
                serviceGst = child.getServiceGst();
                serviceGstAmount = child.getServiceGstAmount();
                servicePrice = child.getServicePrice();
            }

            // Must run after monthText, Ib_prev, Ib_next, calendarGrid and timeSlotsText are
            // assigned above, because bindCalendar writes to all of them.
            bindCalendar(schedules);

            Ib_prev.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Going back is refused while the shown month is the current month, so the
                    // earliest reachable month is the present one.
                    if (calendar.get(GregorianCalendar.MONTH) == currentMonth && calendar.get(GregorianCalendar.YEAR) == currentYear){
                        Toast.makeText(context, "Calendar is available for current session only.", Toast.LENGTH_SHORT).show();

                    } else {
                        previousMonth();
                        refreshCalendar();
                    }
                }
            });

            Ib_next.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Going forward is refused once the shown month equals maxMonth/maxYear, one
                    // month past the current one.
                    if (calendar.get(GregorianCalendar.MONTH) == maxMonth && calendar.get(GregorianCalendar.YEAR) == maxYear){
                        Toast.makeText(context, "Calendar is available for current session only.", Toast.LENGTH_SHORT).show();

                    } else {
                        nextMonth();
                        refreshCalendar();
                    }

                }
            });

            calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @SuppressLint("SetTextI18n")
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                    // CalendarAdapter.displayedDates is a static list, indexed the same way as the
                    // grid cells.
                    String date = CalendarAdapter.displayedDates.get(position);

                    // A date the calendar adapter rejects leaves the selection and the slot
                    // untouched.
                    boolean success = ((CalendarAdapter) parent.getAdapter()).selectDate(date, activity, view, position);

                    if (!success) {
                        return;
                    }

                    // a different date invalidates the previously chosen time slot
                    if (!selectedDate.equals("") && !selectedDate.equals(date) && !timeSlotsText.getText().toString().equals("")) {
                        timeSlotsText.setText("");
                        scheduleData = "";
                        disableSelectButton();
                    }
                    selectedDate = date;
                    Gson gson = new Gson();
                    // Only the first available schedule on that date is taken. Its begin time is
                    // shown, and the whole entry is stored as JSON for booking.
                    for (TeleDoctorScheduling schedule : schedules) {
                        if (schedule.getDate().equalsIgnoreCase(selectedDate) && schedule.getIsAvailable()){
                            timeSlotsText.setText(schedule.getBeginTime());
                            scheduleData = gson.toJson(schedule);
                            enableSelectButton();
                            break;
                        }
                    }
                }
            });

            // Opens the list of every available begin time for the selected date.
            rl_time_slots.setOnClickListener((view) -> {
                showTimeSlotPicker(schedules, view);
            });

            selectButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // selectedDate is preselected in bindCalendar, so this guard only triggers
                    // when no date has been set.
                    if (selectedDate.equals("")) {
                        AppUtils.showErrorDialog(context, "", "Please choose Date first",
                                language.getCustomTranslation().getOk(), null);

                    } else {
                        String consultationCost="";
                        Gson gson = new Gson();
                        TeleDoctorScheduling scheduleObj = gson.fromJson(scheduleData, TeleDoctorScheduling.class);

                        // The stored yyyy-MM-dd date is reformatted as dd-MMM-yyyy for the
                        // symptoms step, so month 03 is written as "Mar".
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                        Date date = null;
                        try {
                            date = dateFormat.parse(selectedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String appointmentDate = sdf.format(date);

                        // "reschedule" goes straight to confirmation with the existing
                        // appointmentId and no network call. The "art" pages book directly with an
                        // empty cost string. Every other page runs submitSymptoms, then
                        // loadConsultationCost, then ConsultationCostCallback, then
                        // bookAppointment.
                        if(pageType.equals("reschedule")){
                            Fragment nextFrag = new TeleConfirmationFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("doctorName", doctorName);
                            bundle.putString("doctorId", doctorMcrNo);
                            bundle.putString("clinicCode", clinicCode);
                            bundle.putString("scheduleData", scheduleData);
                            bundle.putString("userData", userData);
                            bundle.putString("clinicalInfoId", clinicalInfoId);
                            bundle.putString("symptomsObj", symptomsObj);
                            bundle.putString("appointmentId", appointmentId);
                            bundle.putString("pageType", pageType);
                            // The context is cast to FragmentActivity, so the adapter must be
                            // created with one; the fragment is added on top of R.id.frame and can
                            // be popped with Back.
                            FragmentTransaction fragmentTransaction = ( (FragmentActivity) context ).getSupportFragmentManager().beginTransaction();
                            nextFrag.setArguments(bundle);
                            fragmentTransaction.add(R.id.frame, nextFrag);
                            fragmentTransaction.addToBackStack(null);
                            fragmentTransaction.commit();

                        } else if(pageType.equals("art") || pageType.equals("art_fhd")){
                            bookAppointment(consultationCost, scheduleObj.getScheduleId(), clinicalInfoId, serviceCode, scheduleObj.getGst());

                        } else {
                            String appointmentTime = scheduleObj.getBeginTime();
                            // The colon is stripped from the begin time, so "09:30" is passed on
                            // as "0930".
                            submitSymptoms(scheduleObj.getScheduleId(), appointmentDate, appointmentTime.replace(":", ""), clinicCode, serviceCode, scheduleObj.getGst());
                        }
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public int getChildItemCount(int groupPosition) {
        // Uses the same keyed lookup as getChild; the count includes unavailable children, whose
        // rows are bound as hidden views.
        return this.doctorChildren.get(this.doctors.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.doctors.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.doctors.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint({"SetTextI18n", "InflateParams", "SimpleDateFormat"})
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final TeleDoctorsRecord group = (TeleDoctorsRecord) getGroup(groupPosition);

        // The bold font is created from assets on every call rather than cached.
        Typeface typefaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_header_doctor, null);
        }

        final LinearLayout ln_doctor = convertView.findViewById(R.id.ln_doctor);
        final TextView txt_doctor_name = convertView.findViewById(R.id.txt_doctor_name);
        final TextView txt_slot_info = convertView.findViewById(R.id.txt_slot_info);
        final TextView txt_view_profile = convertView.findViewById(R.id.txt_view_profile);
        final ImageView img_arrow = convertView.findViewById(R.id.img_arrow);
        final ImageView img_doctor = convertView.findViewById(R.id.img_doctor);
        final View separator = convertView.findViewById(R.id.separator);

        try {
            // The photo is loaded only for a non-empty URL; any exception is printed and the row
            // still renders with its name.
            if (group.getDoctorPicture() != null && !group.getDoctorPicture().isEmpty()) {
                Picasso.get().load(group.getDoctorPicture()).into(img_doctor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        txt_doctor_name.setText(group.getDoctorName());
        txt_doctor_name.setTypeface(typefaceBold);

        if(group.getIsAvailable()){
            img_arrow.setVisibility(View.VISIBLE);
            String date="", begintime="";

            // The earliest slot is taken to be the first scheduling entry. With no entries, the
            // text is only "Earliest at ".
            if(group.getScheduling().size()>0){
                date = group.getScheduling().get(0).getDate();
                begintime = group.getScheduling().get(0).getBeginTime();
            }
            // Parses "date H:mm" and shows it as "dd MMM h:mm a"; a begin time of "14:05" is
            // displayed as "2:05 PM".
            String pattern = "yyyy-MM-dd H:mm";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM h:mm a");
            try{
                txt_slot_info.setText(Html.fromHtml("<font color='black'>Earliest at </font>" + (date.equals("") || begintime.equals("") ? "" : sdf.format(simpleDateFormat.parse(date + " " + begintime)))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            img_arrow.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
            txt_slot_info.setText("");
        }

        // Expanded rows drop their bottom padding and show the separator only for available
        // doctors; collapsed rows get 30px bottom padding and no separator.
        if(isExpanded){
            ln_doctor.setPadding(0,0,0,0);
            img_arrow.setImageResource(R.drawable.ic_up_arrow_filter);
            if(!group.getIsAvailable()){
                separator.setVisibility(View.GONE);
            } else {
                separator.setVisibility(View.VISIBLE);
            }
        } else {
            ln_doctor.setPadding(0,0,0,30);
            img_arrow.setImageResource(R.drawable.ic_down_arrow_filter);
            separator.setVisibility(View.GONE);
        }

        // The photo and the profile link both open the doctor-info dialog, but only when the
        // network is reachable and the record has a doctor id.
        img_doctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    if(group.getDoctorId()!=null){
                        String doctorId = group.getDoctorId();
                        fetchDoctorInfo(doctorId);
                    }
                } else {
                    AppUtils.showErrorDialog(context, "", language.getAlerts().getNointernet(), language.getCustomTranslation().getOk(), null);
                }
            }
        });

        txt_view_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(context)) {
                    if(group.getDoctorId()!=null){
                        String doctorId = group.getDoctorId();
                        fetchDoctorInfo(doctorId);
                    }
                } else {
                    AppUtils.showErrorDialog(context, "", language.getAlerts().getNointernet(), language.getCustomTranslation().getOk(), null);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    /**
     * Gray background and disabled state mark that no slot is ready to book.
     */
    private void disableSelectButton() {
        selectButton.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
        selectButton.setEnabled(false);
    }

    private void enableSelectButton() {
        selectButton.setEnabled(true);
        selectButton.setBackgroundResource(R.drawable.bg_tele_button_round_corner);
    }

    /**
     * Fills the calendar from the schedule dates, preselects the first one, sets the
     * month-navigation bounds and picks the first available slot on that date.
     */
    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void bindCalendar(List<TeleDoctorScheduling> schedules){
        // One calendar entry is added per schedule, so a date with several slots appears more than
        // once.
        ArrayList< CalendarTeleCollection > dates = new ArrayList< >();
        if (schedules.size() > 0) {
            Locale.setDefault(Locale.US);
            for (int i = 0; i < schedules.size(); i++) {
                String date = schedules.get(i).getDate();
                dates.add(new CalendarTeleCollection(date));
            }
        }
        // The calendar always starts at today's month, and the arrows and refreshCalendar move
        // this same instance.
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();

        calendarAdapter = new CalendarAdapter(activity, calendar, dates);

        GregorianCalendar month = (GregorianCalendar) calendar.clone();

        // The first schedule's date is marked at grid position 0 and becomes selectedDate before
        // the slot search below.
        calendarAdapter.selectDate(dates.get(0).date, activity, calendarGrid, 0);
        selectedDate = dates.get(0).date;
        monthText.setText(DateFormat.format("MMM yyyy", calendar));

        // navigation is limited to the current month and the one after it
        Calendar calenderCurrent = Calendar.getInstance();
        // Adding one month rolls over the year as needed, so from month 11 maxMonth becomes 0 and
        // maxYear the next year.
        Calendar calender = Calendar.getInstance();
        calender.add(Calendar.MONTH, 1);
        currentYear = calenderCurrent.get(Calendar.YEAR);
        currentMonth = calenderCurrent.get(Calendar.MONTH);
        maxMonth = calender.get(Calendar.MONTH);
        maxYear = calender.get(Calendar.YEAR);
        // The calendar always starts in the current month, so the previous arrow is always hidden
        // at first and the next arrow shown.
        if (calendar.get(GregorianCalendar.MONTH) == currentMonth &&
                calendar.get(GregorianCalendar.YEAR) == currentYear){
            Ib_prev.setVisibility(View.GONE);

        }
        Ib_next.setVisibility(View.VISIBLE);

        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setExpanded(true);

        Gson gson = new Gson();
        // Same slot selection as a date tap: the first available schedule on the preselected date
        // enables the select button.
        for (TeleDoctorScheduling schedule : schedules) {
            if (schedule.getDate().equalsIgnoreCase(selectedDate) && schedule.getIsAvailable()){
                timeSlotsText.setText(schedule.getBeginTime());
                scheduleData = gson.toJson(schedule);
                enableSelectButton();
                break;
            }
        }
    }

    /**
     * Shows the progress dialog, reads the registration from the stored mobile users, fetches a
     * mobile token and only then sends the cost request.
     */
    @SuppressLint("SimpleDateFormat")
    private void loadConsultationCost(String scheduleId, String date, String time, String clinicalInfoId,
                                      String clinicCode, String serviceCode, double gst){
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();

        // The cost service is built from the svc client, while doctor info, booking and symptoms
        // use the v2 client.
        MediHubApiService calculateConsultationCost = ApiClients.getSvcClient().create(MediHubApiService.class);

        // the last stored mobile user provides the registration
        Iterator<MobileUser> results = RealmDbHelper.getInstance().queryMobileUsers().iterator();

        // After the loop regTo holds the last user's value; with no stored users it keeps its
        // earlier value.
        while (results.hasNext()) {
            regTo = results.next().getRegTo();

        }

        // The cost request is sent only from inside the token callback, with the fetched token
        // passed as its first argument.
        AppUtils.fetchMobToken(context, regTo, mobTokenResponse -> {
            requestConsultationCost( calculateConsultationCost, date, clinicCode, scheduleId, clinicalInfoId, serviceCode, gst, mobTokenResponse );
        } );
    }

    /**
     * Fetches a doctor's profile and shows it in DoctorTeleDialog when the code is "SUC_200"; any
     * other code shows the server message.
     */
    private void fetchDoctorInfo(final String doctorId){
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();

        MediHubApiService doctorInfo = ApiClients.getApiV2Client().create(MediHubApiService.class);

        // Each v2 call sends the same client name, the stored "LIVEFULLER_KEY" preference and the
        // session auth token.
        doctorInfo.getDoctorInfo(doctorId, "CLIENT_MEDI_HUB", PrefUtils.getString(context, "LIVEFULLER_KEY"), authToken).enqueue(new Callback< DoctorInfoReturnObj >() {
            @Override
            public void onFailure(Call< DoctorInfoReturnObj > call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<DoctorInfoReturnObj> call, Response<DoctorInfoReturnObj> response) {
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    String code = response.body().getCode();
                    if (code.equals("SUC_200")) {
                        DoctorTeleDialog.newInstance(context, response.body())
                                .show(((FragmentActivity) context).getSupportFragmentManager(), DoctorTeleDialog.TAG);

                    } else {
                        String errorMessage = response.body().getMessage();
                        AppUtils.showErrorDialog(activity, "", errorMessage, language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                progressDialog.dismiss();
                            }
                        });
                    }
                } else {
                    AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Sends the cost calculation with the token, registration, member, owner, date, clinic and
     * stored "API_KEY"; the reply goes to ConsultationCostCallback, which holds the values needed
     * to book afterwards.
     */
    private void requestConsultationCost(MediHubApiService calculateConsultationCost, String date, String clinicCode, String scheduleId, String clinicalInfoId, String serviceCode, double gst, String mobTokenResponse){

        calculateConsultationCost.calculateConsultationCost(mobTokenResponse, "004", regTo, memberUuid, ownerId, "IHP", date, clinicCode, PrefUtils.getString(context, "API_KEY"), clientId, "Howden")
                .enqueue( new ConsultationCostCallback(this, scheduleId, clinicalInfoId, serviceCode, gst) );
    }

    /**
     * Collects the available schedules for selectedDate into two parallel lists, so index i of
     * times is the begin time of scheduling.get(i).
     */
    private void showTimeSlotPicker(List schedules, View view) {

        if (selectedDate.equals("")) {
            AppUtils.showErrorDialog(activity, "", "Please choose Date first",
                    language.getCustomTranslation().getOk(), null);

        } else {
            List< TeleDoctorScheduling > scheduling = new ArrayList< >();
            List< String > times = new ArrayList< >();
            for (TeleDoctorScheduling schedule : (List<TeleDoctorScheduling>) schedules) {
                if (schedule.getDate().equalsIgnoreCase(selectedDate) && schedule.getIsAvailable()){
                    scheduling.add(schedule);
                    times.add(schedule.getBeginTime());
                }
            }

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            // No dialog click listener is set, because each row handles its own click in
            // TimeSlotAdapter.
            alertDialogBuilder.setAdapter(new TimeSlotAdapter(times, scheduling), null);

            // The shown dialog is kept so that a row click can cancel it.
            timeSlotDialog = alertDialogBuilder.show();
        }
    }

    /**
     * Rebuilds the grid for the month now held in calendar, relabels it as "MMM yyyy", and hides
     * whichever arrow sits at the current or maximum bound.
     */
    private void refreshCalendar() {
        calendarAdapter.buildDays();
        calendarAdapter.notifyDataSetChanged();
        monthText.setText(DateFormat.format("MMM yyyy", calendar));
        if (calendar.get(GregorianCalendar.MONTH) == currentMonth &&
                calendar.get(GregorianCalendar.YEAR) == currentYear){
            Ib_prev.setVisibility(View.GONE);

        } else {
            Ib_prev.setVisibility(View.VISIBLE);
        }
        if (calendar.get(GregorianCalendar.MONTH) == maxMonth &&
                calendar.get(GregorianCalendar.YEAR) == maxYear){
            Ib_next.setVisibility(View.GONE);

        } else {
            Ib_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * From the last month of the year (11) it moves to the first month of the next year on day 1;
     * otherwise it only increments the month field.
     */
    private void nextMonth() {
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1), calendar
                    .getActualMinimum(GregorianCalendar.MONTH), 1);

        } else {
            calendar.set(GregorianCalendar.MONTH,
                    calendar.get(GregorianCalendar.MONTH) + 1);
        }
    }

    /**
     * From month 0 it moves to month 11 of the previous year on day 1; otherwise it only
     * decrements the month field.
     */
    private void previousMonth() {
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1), calendar
                    .getActualMaximum(GregorianCalendar.MONTH), 1);

        } else {
            calendar.set(GregorianCalendar.MONTH,
                    calendar.get(GregorianCalendar.MONTH) - 1);
        }
    }

    /**
     * Package-private so ConsultationCostCallback and RetryBookingListener can call it. It submits
     * the booking and, on "SUC_200", opens the confirmation screen with the new appointment id.
     */
    final void bookAppointment(final String consultationCost, final String scheduleId, final String clinicalInfoId, final String serviceCode, final double gst){

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();

        MediHubApiService submitAppointment = ApiClients.getApiV2Client().create(MediHubApiService.class);
        // The request body carries only the schedule id, the clinical info id and the service
        // code; the cost and GST go only to the confirmation screen.
        AppointmentObj appointmentObj = new AppointmentObj(scheduleId, clinicalInfoId, serviceCode);

        submitAppointment.submitAppointment(appointmentObj, "CLIENT_MEDI_HUB", PrefUtils.getString(context, "LIVEFULLER_KEY"), authToken).enqueue(new Callback<AppointmentReturnObj>() {
            @Override
            public void onFailure(Call<AppointmentReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<AppointmentReturnObj> call, Response<AppointmentReturnObj> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    String code = response.body().getCode();
                    if(code.equals("SUC_200")){
                        String appointmentNumber = response.body().getData().getAppointmentId();

                        Fragment nextFrag = new TeleConfirmationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("doctorName", doctorName);
                        bundle.putString("doctorId", doctorMcrNo);
                        bundle.putString("clinicCode", clinicCode);
                        // scheduleData and the doctor fields are the adapter's current values,
                        // that is, the last chosen slot and the last bound child.
                        bundle.putString("scheduleData", scheduleData);
                        bundle.putString("userData", userData);
                        bundle.putString("clinicalInfoId", clinicalInfoId);
                        bundle.putString("symptomsObj", symptomsObj);
                        bundle.putString("consultationCost", consultationCost);
                        bundle.putString("appointmentId", appointmentNumber);
                        bundle.putString("serviceCode", serviceCode);
                        bundle.putString("pageType", pageType);
                        bundle.putString("memberUUID", memberUuid);
                        if(pageType.equals("art") || pageType.equals("art_fhd")){
                            bundle.putDouble("serviceAmount", serviceAmount);
                            bundle.putDouble("serviceGst", serviceGst);
                            bundle.putDouble("serviceGstAmount", serviceGstAmount);
                            bundle.putDouble("servicePrice", servicePrice);
                        }
                        // GST is sent as a percentage with one decimal, so a rate of 0.09 becomes
                        // "9.0".
                        bundle.putString("gst", String.format(Locale.ENGLISH, "%.1f", gst * 100));
                        FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
                        nextFrag.setArguments(bundle);
                        fragmentTransaction.add(R.id.frame, nextFrag);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();

                    } else {
                        String errorMessage = response.body().getMessage();
                        // For "ERR_501" the booking listener is told to change visibility once the
                        // user presses OK; other error codes only dismiss the progress dialog.
                        if (code.equals("ERR_501")){
                            AppUtils.showErrorDialog(context, "", errorMessage, language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    bookingListener.onVisibilityChanged(true);
                                }
                            });

                        } else {
                            AppUtils.showErrorDialog(activity, "", errorMessage, language.getCustomTranslation().getOk(), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    progressDialog.dismiss();
                                }
                            });
                        }
                    }

                } else {
                    AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Posts the stored symptoms JSON. On "SUC_200" it continues to loadConsultationCost with the
     * clinical info id returned by the server, not with the clinicalInfoId field.
     */
    private void submitSymptoms(final String scheduleId, final String date, final String time, String clinicCode, final String serviceCode, final double gst){
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(context);
        }
        progressDialog.show();

        Gson gson = new Gson();
        JsonObject obj = gson.fromJson(symptomsObj, JsonObject.class);

        MediHubApiService symptomDetails = ApiClients.getApiV2Client().create(MediHubApiService.class);
        SymptomsObj symptomsObjReq = new SymptomsObj(obj);

        symptomDetails.submitClinicalInfo(symptomsObjReq, "CLIENT_MEDI_HUB", PrefUtils.getString(context, "LIVEFULLER_KEY"), authToken).enqueue(new Callback<SymptomsReturnObj>() {
            @Override
            public void onFailure(Call<SymptomsReturnObj> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                t.getMessage();
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<SymptomsReturnObj> call, Response<SymptomsReturnObj> response) {
                progressDialog.dismiss();
                if(response.isSuccessful()){
                    String code = response.body().getCode();
                    if(code.equals("SUC_200")){
                        final String transactionId = response.body().getData().getClinicalInfoId();
                        loadConsultationCost(scheduleId, date, time, transactionId, clinicCode, serviceCode, gst);

                    } else {
                        String errorMessage = response.body().getMessage();
                        AppUtils.showErrorDialog(context, "", errorMessage, language.getCustomTranslation().getOk(), null);
                    }
                } else {
                    AppUtils.showErrorDialog(context, "", language.getAlerts().getNoserver(), language.getCustomTranslation().getOk(), null);
                }
            }
        });
    }

    /**
     * Lists the begin times for the selected date; labels and schedules share indices, so a row's
     * position selects its schedule.
     */
    private class TimeSlotAdapter extends BaseAdapter{

        List< String > labels;
        List< TeleDoctorScheduling > schedules;

        private TimeSlotAdapter(List< String > labels, List< TeleDoctorScheduling > schedules) {
            this.labels = labels;
            this.schedules = schedules;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_filter, null);

            TextView textView = convertView.findViewById(R.id.txt_filter);
            textView.setText(labels.get(position));

            // Choosing a time shows it, stores that schedule's JSON for booking, enables the
            // select button and closes the picker.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timeSlotsText.setText(labels.get(position));
                    Gson gson = new Gson();
                    scheduleData = gson.toJson(schedules.get(position));

                    enableSelectButton();

                    notifyDataSetChanged();
                    timeSlotDialog.cancel();
                }
            });

            return convertView;
        }
    }
}
