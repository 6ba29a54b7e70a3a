/*
 * Shows the confirmation screen after a teleconsultation is booked or rescheduled. onCreateView
 * loads member records and the language file, removes the stored "position" preference, and parses
 * the schedule and user JSON from the arguments. onViewCreated then formats the schedule's date
 * and begin time for display and computes the start and end instants used by the calendar button.
 * That button checks WRITE_CALENDAR, requests it with code 11 when missing, and otherwise opens a
 * calendar insert screen prefilled with the appointment; onRequestPermissionsResult runs the same
 * insert once permission is granted. The back button adds a TeleDashboardFragment over this hidden
 * one.
 */
package com.cyvevia.medihub.View.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyvevia.medihub.Model.LFUserInfoReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.Model.MemberList;
import com.cyvevia.medihub.Model.TeleDoctorScheduling;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.RealmDbHelper;
import com.cyvevia.medihub.Utils.StreamUtils;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeleCSuccessfullFragment extends Fragment {
    @BindView(R.id.tvTelSuccess)
    TextView tvTelSuccess;

    @BindView(R.id.tvTelSuccess1)
    TextView tvTelSuccess1;

    @BindView(R.id.tvTelVisitID)
    TextView tvTelVisitID;

    @BindView(R.id.tv_date)
    TextView tv_date;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.btnBackAP)
    Button btnBackAP;

    @BindView(R.id.btnCalender)
    Button btnCalender;

    private String scheduleData = "";
    private String userData = "";
    private String visitID = "";
    private String memberUUID = "";
    private String pageType = "";
    private String appointmentId = "";
    List<MemberList> members = new ArrayList<>();
    /**
     * Schedule, user info and the two instants stay null until the arguments and the schedule
     * strings parse.
     */
    private TeleDoctorScheduling schedule = null;
    private LFUserInfoReturnObj.Data userInfo = null;
    private Date startDateTime = null;
    private Date endDateTime = null;
    private String calendarEventId = "";
    LanguageRetunObj languageData;

    private void loadLanguage() {
        int resourceId = R.raw.lang_en;
        // Any stored value other than "CN" selects the English language file.
        if (PrefUtils.getPreference(getActivity().getApplicationContext(), "LanguagePrefKey").equals("CN")) {
            resourceId = R.raw.lang_cn;
        }
        Gson gson = new Gson();
        InputStream langStream = getResources().openRawResource(resourceId);
        String json = StreamUtils.readStreamToString(langStream);
        LanguageRetunObj langObj = gson.fromJson(json, LanguageRetunObj.class);
        languageData = langObj;

    }

    public TeleCSuccessfullFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tele_book_success, container, false);
        ButterKnife.bind(this, view);
        RealmDbHelper dbHelper = RealmDbHelper.getInstance();
        List<MemberList> memberGroupInfo =  dbHelper.getAllMembers();
        // Member records from the Realm helper are copied into this fragment's own list.
        members.addAll(memberGroupInfo);
        PrefUtils.removePreference(getActivity(),"position");

        loadLanguage();

        Bundle b = getArguments();
        if (b != null) {
            scheduleData = b.getString("scheduleData");
            userData = b.getString("userData");
            visitID = b.getString("visitID");
            if(b.getString("pageType") != null ){
                pageType = b.getString("pageType");
            }

            if(b.getString("appointmentId") != null ){
                appointmentId = b.getString("appointmentId");
            }

            Gson gson = new Gson();
            // Gson.fromJson returns null for a null string, so schedule and userInfo stay null
            // when the arguments lack those keys.
            this.schedule = gson.fromJson(this.scheduleData, TeleDoctorScheduling.class);
            this.userInfo = gson.fromJson(this.userData, LFUserInfoReturnObj.Data.class);

            if(b.get("memberUUID") != null ){
                this.memberUUID =  b.getString("memberUUID");
            }
        }

        btnCalender.setOnClickListener(v -> {

            onCalendarClick(v);

        });

        btnBackAP.setOnClickListener(v -> {
            returnToDashboard(v);
        });

        return view;

    }

    private void onCalendarClick(View v) {
        // When calendarEventId is non-empty, the click only shows the "already added" dialog; with
        // "" it goes through the permission check.
        if(calendarEventId.equals("")){
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_CALENDAR);

            if(permissionCheck != PackageManager.PERMISSION_GRANTED){
                // When Android says a rationale should be shown, this branch only logs and no
                // permission request is made.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
                    timber.log.Timber.d("Request permission");
                } else {
                    // Request code 11 must match the case handled in onRequestPermissionsResult.
                    requestPermissions(new String[]{Manifest.permission.WRITE_CALENDAR},11);
                }
            }
            else{
                insertCalendarEvent();

            }
        }
        else{
            AppUtils.showErrorDialog(getContext(),"Digital Consultation Reminder already added","Please try to check your calendar.",languageData.getCustomTranslation().getOk(),null);
        }

    }

    private void returnToDashboard(View v) {
        TeleDashboardFragment f = new TeleDashboardFragment();
        Bundle bundle = new Bundle();

        bundle.putString("userData", userData);
        bundle.putString("memberUUID", memberUUID);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        f.setArguments(bundle);
        fragmentTransaction.add(R.id.frame, f);
        fragmentTransaction.hide(this);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs after onCreateView has returned, so pageType already holds the
        // argument value read there.
        if(pageType.equals("reschedule")){
            tvTelSuccess.setText("Reschedule Successful!");
            tvTelSuccess1.setVisibility(View.VISIBLE);
            tvTelSuccess1.setText("Your new schedule has been approved");
        }
        if(this.schedule != null) {
            String date = this.schedule.getDate();
            String startTime = this.schedule.getBeginTime();
            String endTime =  "";
            if(this.schedule.getEndTime() != null){
                endTime = this.schedule.getEndTime();
            }

            // "H:mm" accepts one- or two-digit 24-hour times; for example "9:30" and "14:05" are
            // shown through "h:mm a" as "9:30 AM" and "2:05 PM" in an English locale.
            SimpleDateFormat inputDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd H:mm");
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formattedDateFormat = new SimpleDateFormat("dd MMM yyyy");
            SimpleDateFormat inputTimeFormat = new SimpleDateFormat("H:mm");
            SimpleDateFormat outputTimeFormat = new SimpleDateFormat("h:mm a");


            Date dateFormattedDate = null;
            Date dateTimeBegin = null;
            Date dateTimeEnd = null;
            try {
                // Parsing stops at the first ParseException, leaving the later values as they
                // were.
                dateFormattedDate = inputDateFormat.parse(date);
                dateTimeBegin = inputTimeFormat.parse(startTime);
                if(!endTime.isEmpty() ) {
                    dateTimeEnd = inputTimeFormat.parse(endTime);
                    // endDateTime is set only when the schedule supplies an end time.
                    this.endDateTime  = (Date) inputDateTimeFormat.parse(date + " " + endTime);
                }
                this.startDateTime   = (Date) inputDateTimeFormat.parse(date + " " + startTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String formattedStrDate = formattedDateFormat.format(dateFormattedDate);
            String strTimeBegin = outputTimeFormat.format(dateTimeBegin);
            String strTimeEnd = null;
            if(dateTimeEnd != null) {
                strTimeEnd = outputTimeFormat.format(dateTimeEnd);
            }

            tv_date.setText(formattedStrDate);
            tv_time.setText(strTimeBegin);

        }

        // A non-empty appointment id takes priority over the visit id for the label.
        if(appointmentId != null && !appointmentId.equals("")){
            tvTelVisitID.setText("Consultation ID: " + appointmentId);
        }else{
            if (visitID != null) {
                tvTelVisitID.setText("Visit ID: " + visitID);
            }
        }

    }

    private void insertCalendarEvent(){
        // startDateTime comes from onViewCreated, which runs before any button click.
        long startMillis = startDateTime.getTime();
        // endMillis stays 0 when no end time was parsed.
        long endMillis = 0;
        if(this.endDateTime != null) {
            endMillis = endDateTime.getTime();
        }
        String eventLocation = "";
        // With no delivery address the location stays empty.
        if(userInfo.getDeliveryAddress() != null){
            String line1 = "";
            String line2 = "";
            String line3 = "";
            String postalCode = "";

            if(userInfo.getDeliveryAddress().getAddressLine1() != null)
            {
                line1 = userInfo.getDeliveryAddress().getAddressLine1();
            }

            if(userInfo.getDeliveryAddress().getAddressLine2() != null)
            {
                line2 = ", " + userInfo.getDeliveryAddress().getAddressLine2();
            }

            if(userInfo.getDeliveryAddress().getAddressLine3() != null)
            {
                line3 = ", " + userInfo.getDeliveryAddress().getAddressLine3();

            }
            if(userInfo.getDeliveryAddress().getAddressPostalCode() != null)
            {
                postalCode = ", " + userInfo.getDeliveryAddress().getAddressPostalCode();
            }
            // Parts after line1 carry a ", " prefix, so only line2 L2 and postal code P give ",
            // L2, P"; when all four parts are absent the location becomes "Singapore".
            if(line1.equals("") && line2.equals("") && line3.equals("") && postalCode.equals("")){
                eventLocation = "Singapore";
            } else{
                eventLocation = line1 + line2 + line3 + postalCode;
            }

        }

        // From API 17 up, CalendarContract extras are used. Older devices get ACTION_EDIT with the
        // event item type, plain extra names and a yearly recurrence rule, and no location is
        // sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME,startMillis)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME,endMillis)
                    .putExtra(CalendarContract.Events.TITLE, "Digital Consultation Reminder")
                    .putExtra(CalendarContract.Events.DESCRIPTION, "You have schedule consultation today")
                    .putExtra(CalendarContract.Events.EVENT_LOCATION,eventLocation)

                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
                    .putExtra(CalendarContract.Events.ALL_DAY, 0)
                    .putExtra(CalendarContract.Reminders.HAS_ALARM,1);

            startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", startMillis);
            intent.putExtra("allDay", false);
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("endTime", endMillis);
            intent.putExtra("title", "Digital Consultation Reminder");
            intent.putExtra("description", "You have schedule consultation today");
            startActivity(intent);
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult){
        switch(requestCode){
            case 11:
                // Only a granted result continues to the insert; a denial or an empty result array
                // does nothing.
                if(grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED){
                    insertCalendarEvent();
                }

        }
    }

   @Override
    public void onResume(){
        // Only the superclass behaviour runs here.
        super.onResume();

   }

}
