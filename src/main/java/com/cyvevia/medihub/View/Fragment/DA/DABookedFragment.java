/*
 * Shows a booking confirmation built from booking JSON in the arguments ("consultInfo", plus a
 * "page" status) and patient JSON stored in preferences. onCreateView parses both and wires the
 * buttons; onViewCreated then formats the appointment time in the device zone and fills the
 * provider name, clinic and photo. Add-to-calendar checks WRITE_CALENDAR, requests it with code 11
 * if needed, and onRequestPermissionsResult continues into addToCalendar when it is granted.
 * addToCalendar relies on appointmentDate set in onViewCreated and on patientInfo, and
 * reminderAdded blocks repeat launches. Close and go-back both replace the screen with
 * DAUpAppointmentFragment.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Model.DA.DABookReturnObj;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.CircleTransformation;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DABookedFragment extends Fragment {
    @BindView(R.id.ic_doctor_profile) ImageView ic_doctor_profile;
    @BindView(R.id.imgClose) ImageView imgClose;
    @BindView(R.id.img_consult) ImageView img_consult;
    @BindView(R.id.txt_copyright) TextView txt_copyright;
    @BindView(R.id.txt_powered_by) TextView txt_powered_by;
    @BindView(R.id.tv_consult_title) TextView tv_consult_title;
    @BindView(R.id.tv_consult_date) TextView tv_consult_date;
    @BindView(R.id.tv_consult_time) TextView tv_consult_time;
    @BindView(R.id.tv_consult_time_format) TextView tv_consult_time_format;
    @BindView(R.id.tv_doctor_title) TextView tv_doctor_title;
    @BindView(R.id.tv_clinic_title) TextView tv_clinic_title;
    @BindView(R.id.btnAddCal) RelativeLayout btnAddCal;
    @BindView(R.id.btnGoBack) RelativeLayout btnGoBack;

    private LanguageRetunObj languageData;
    MainActivity mainActivity;
    private BottomNavigationView navBar;
    private View backButton;
    private String languagePref;
    private String langJson;
    /**
     * Stays null when the "da_m_get" preference is missing or empty, yet addToCalendar reads its
     * address.
     */
    private DAGetPatientReturnObj patientInfo;
    private DABookReturnObj bookingInfo;
    /**
     * From the "page" argument; "scheduled" in any letter case picks the scheduled title, and any
     * other value picks the booked one.
     */
    private String bookingStatus = "";
    private String consultInfoJson = "";
    /**
     * Set in onViewCreated from the booking's UTC time and used as the calendar event start.
     */
    private Date appointmentDate = null;
    /**
     * Becomes non-empty after the first calendar launch, after which the button only shows a
     * dialog. It is a plain field, so it resets when the fragment is recreated.
     */
    private String reminderAdded = "";
    int langResId;

    /**
     * Location joins the address parts that are present, with each part after the first prefixed
     * by ", ". For example, street1 "A", no street2, city "B" and postal code "C" give "A, B, C".
     * With no address object the location stays empty.
     */
    private void addToCalendar() {
        long starTime = appointmentDate.getTime();
        DAGetPatientReturnObj.Address address = patientInfo.getAddress();
        String location = "";

        if (address != null) {
            String loc = patientInfo.getAddress().getStreet1() != null ? patientInfo.getAddress().getStreet1() : "";
            String loc_two = patientInfo.getAddress().getStreet2() != null ? ", " + patientInfo.getAddress().getStreet2() : "";
            String loc_three = patientInfo.getAddress().getCity() != null ? ", " + patientInfo.getAddress().getCity() : "";
            String loc_four = patientInfo.getAddress().getPostalCode() != null ? ", " + patientInfo.getAddress().getPostalCode() : "";

            // When all four parts are null, a fixed default place name is used instead of an empty
            // string.
            if (loc.equals("") && loc_two.equals("") && loc_three.equals("") && loc_four.equals("")) {
                location = "Singapore";
            } else {
                location = loc + loc_two + loc_three + loc_four;
            }
        }

        // On API 17 and above the CalendarContract insert intent carries begin time, free
        // availability and an alarm flag. Older devices use ACTION_EDIT with plain extra keys,
        // including a yearly repeat rule and no location.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent intent = new Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, starTime)
                    .putExtra(CalendarContract.Events.TITLE, "Appointment")
                    .putExtra(CalendarContract.Events.DESCRIPTION, "Appointment with " + bookingInfo.getProviderInfo().getProviderName())
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                    .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_FREE)
                    .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, 0)
                    .putExtra(CalendarContract.Events.HAS_ALARM, 1);

            // The calendar app opens for the user to confirm, and this code writes no event
            // itself. reminderAdded is set right after launch whether or not the user saves.
            startActivity(intent);

        } else {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra("beginTime", starTime);
            intent.putExtra("allDay", false);
            intent.putExtra("rrule", "FREQ=YEARLY");
            intent.putExtra("title", "Appointment");
            intent.putExtra("description", "Appointment with " + bookingInfo.getProviderInfo().getProviderName());

            startActivity(intent);
        }
        reminderAdded = "yes";
    }

    /**
     * Preference value "CN" selects Chinese and anything else English; the raw file is read whole
     * and parsed into languageData.
     */
    private void loadLanguage() {
        languagePref = PrefUtils.getPrefString(getActivity().getApplicationContext(), "LanguagePrefKey");

        if (languagePref.equals("CN")) {
            langResId = R.raw.lang_cn;
        }
        else {
            langResId = R.raw.lang_en;
        }

        langJson = StreamUtils.readStreamToString(getResources().openRawResource(langResId));
        languageData = new Gson().fromJson(langJson, LanguageRetunObj.class);

        Context context = getContext();
        if (context != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(context));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(context));
        }
    }

    /**
     * Unlike the allergies step, this always replaces the content of R.id.frame and records an
     * unnamed back stack entry.
     */
    private void navigateTo(Fragment fragment, Bundle bundle) {
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (bundle != null) fragment.setArguments(bundle);
        transaction.replace(R.id.frame, fragment);
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Does nothing unless both mainActivity and navBar were found in onCreateView.
     */
    private void setNavVisible(boolean visible) {
        if (mainActivity != null) {
            if (visible && navBar != null) {
                navBar.setVisibility(View.VISIBLE);
            } else if (navBar != null) {
                navBar.setVisibility(View.GONE);
            }
        }
    }

    void setupHeader() {
        if (getActivity() != null) {

            // This local shadows the mainActivity field with the same activity cast.
            final MainActivity mainActivity = ((MainActivity) getActivity());

            if (mainActivity != null) {
                mainActivity.showLogoState();
                if (backButton != null) {
                    backButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_da_booked, container, false);
        ButterKnife.bind(this, view);
        // ADJUST_PAN is set on the activity window, so it stays in effect for later screens after
        // this fragment is gone.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = this;

        loadLanguage();
        Toolbar toolbar = (Toolbar) MainActivity.instance.findViewById(R.id.toolbar);
        backButton = MainActivity.instance.findViewById(R.id.img_back);

        navBar = (BottomNavigationView) MainActivity.instance.findViewById(R.id.bottomNav);

        setupHeader();


        /*
         * Get Patient Information from localStorage
         */
        Gson gson = new Gson();
        // The stored JSON is parsed only when it is non-null and non-empty.
        String daInfo = AppUtils.getPreference(getContext(), "da_m_get");
        if (daInfo != null && !daInfo.equals("")) {
            patientInfo = gson.fromJson(daInfo, DAGetPatientReturnObj.class);

            if (patientInfo != null)
                patientInfo.getPatientId();
        }


        /*
         * Get bundle's value
         */
        Bundle bundle = this.getArguments();
        if (bundle != null) {

            // Without "consultInfo", bookingInfo stays null, but onViewCreated reads it, so the
            // key is effectively required.
            if (bundle.getString("consultInfo") != null) {
                consultInfoJson = bundle.getString("consultInfo");
                bookingInfo = gson.fromJson(consultInfoJson, DABookReturnObj.class);
            }
            if (bundle.getString("page") != null) {
                bookingStatus = bundle.getString("page");
            }

        }


        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(new DAUpAppointmentFragment(), null);
            }
        });

        btnAddCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any non-empty reminderAdded shows a notice instead of opening the calendar
                // again.
                if (!reminderAdded.equals("")) {

                    AppUtils.showErrorDialog(getContext(),
                            "Appointment Reminder already added", "Please try to check your calendar.", languageData.getCustomTranslation().getOk(), null);

                } else {

                    int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                        // Both branches send the same request with code 11; the rationale flag
                        // only decides whether a log line is written.
                        boolean showRationale = shouldShowRequestPermissionRationale( Manifest.permission.WRITE_CALENDAR );
                        if (showRationale) {
                            // The permission was denied before, so it is requested again.
                            timber.log.Timber.d("Request permission");
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_CALENDAR},
                                    11);
                        } else {
                            requestPermissions(
                                    new String[]{Manifest.permission.WRITE_CALENDAR},
                                    11);
                        }

                    } else {
                        addToCalendar();
                    }
                }

            }
        });

        btnGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(new DAUpAppointmentFragment(), null);
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The bottom bar hides while this fragment is hidden and shows when it returns, the
        // opposite of the allergies step.
        if (hidden) {
            setNavVisible(false);
        } else {
            setNavVisible(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 11 matches the request made in the calendar button handler; a denial does
            // nothing and shows no message.
            case 11: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    addToCalendar();
                }
                return;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Shows the bottom bar on every resume, including a return from the calendar app.
        setNavVisible(true);
    }

    @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bookingStatus is filled in onCreateView, which runs before this method.
        String consultTitle = bookingStatus.equalsIgnoreCase("scheduled") ? "You appointment has been scheduled." : "You appointment has been booked.";
        String consultDate = "";
        String consultTime = "";

        if (bookingInfo.getAppointmentTime() != null) {
            // The server time is parsed as UTC with a literal Z and shown in the device zone. For
            // example, 02:30 UTC on a device at UTC+8 shows as "10:30 AM".
            SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dateFormatGmt.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Day and time format
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMMM yyyy");
            dayFormat.setTimeZone(TimeZone.getDefault());
            // hh with a gives 12-hour time with an AM/PM marker; without an explicit zone it uses
            // the device default.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            dayFormat.setTimeZone(TimeZone.getDefault());


            try {
                // On a ParseException only the stack trace is printed, and appointmentDate keeps
                // its earlier value.
                appointmentDate = dateFormatGmt.parse(bookingInfo.getAppointmentTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            consultDate = dayFormat.format(appointmentDate);
            consultTime = timeFormat.format(appointmentDate);
        }


        String img_provider_url = "";
        // The photo is requested only for a non-empty URL; otherwise the layout's own image stays.
        // Picasso loads it asynchronously through CircleTransformation into the view.
        if (bookingInfo.getProviderInfo().getProviderImgUrl() != null && !bookingInfo.getProviderInfo().getProviderImgUrl().equals("")) {
            img_provider_url = bookingInfo.getProviderInfo().getProviderImgUrl();
            RequestCreator loadPicasso = Picasso.get().load(img_provider_url);

            loadPicasso.transform(new CircleTransformation());
            loadPicasso.into(ic_doctor_profile);
        }

        tv_consult_title.setText(consultTitle);
        tv_consult_date.setText(consultDate);
        tv_consult_time.setText(consultTime);

        tv_doctor_title.setText(bookingInfo.getProviderInfo().getProviderName());
        tv_clinic_title.setText(bookingInfo.getProviderInfo().getProviderClinic());
    }

}
