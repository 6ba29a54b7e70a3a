/*
 * Lets a patient pick an appointment day on a month grid and a time on a horizontal slider, then
 * either continue a new booking or reschedule an existing appointment. Each onResume requests the
 * doctor's availability. buildTimeSlots expands the returned start/end ranges into 10-minute
 * entries, and setupCalendar marks the upcoming days, selects the first one and fills the slider
 * through updateTimeSlotList. Grid taps and slider selections write the shared selectedDate and
 * selectedTime fields, and Next stays disabled until a time is picked. Next sends a reschedule
 * request when a consultDetail argument was given; otherwise it shows the fetched disclaimer,
 * whose confirm button opens the symptoms screen.
 */
package com.cyvevia.medihub.View.Fragment.DA;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.cyvevia.medihub.Data.CalendarAdapter2;
import com.cyvevia.medihub.Data.DateTimeAdapter;
import com.cyvevia.medihub.Model.CalendarTeleCollection;
import com.cyvevia.medihub.Model.DA.DADisclaimerObj;
import com.cyvevia.medihub.Model.DA.DADisclaimerReturnObj;
import com.cyvevia.medihub.Model.DA.DADoctorSlotItem;
import com.cyvevia.medihub.Model.DA.DADoctorSlotObj;
import com.cyvevia.medihub.Model.DA.DAErrorReturn;
import com.cyvevia.medihub.Model.DA.DAGetPatientReturnObj;
import com.cyvevia.medihub.Model.DA.DARescheduleAppointmentObj;
import com.cyvevia.medihub.Model.DA.DATimeSlotItem;
import com.cyvevia.medihub.Model.DA.DAUpAppointmentItem;
import com.cyvevia.medihub.Model.DateTimeItem;
import com.cyvevia.medihub.Model.LanguageRetunObj;
import com.cyvevia.medihub.R;
import com.cyvevia.medihub.Utils.ExpandableHeightGridView;
import com.cyvevia.medihub.Utils.AppUtils;
import com.cyvevia.medihub.Utils.PrefUtils;
import com.cyvevia.medihub.Utils.SliderLayoutManager;
import com.cyvevia.medihub.Utils.StreamUtils;
import com.cyvevia.medihub.View.MainActivity;
import com.cyvevia.medihub.api.ApiClients;
import com.cyvevia.medihub.api.MediHubApiService;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DACalendarScheduleFragment extends Fragment implements DateTimeAdapter.OnItemClickListener {

    @BindView(R.id.txt_copyright)
    TextView txt_copyright;

    @BindView(R.id.txt_powered_by)
    TextView txt_powered_by;

    @BindView(R.id.img_close_pp)
    ImageView imgClosePP;

    @BindView(R.id.img_back_pp)
    ImageView imgBackPP;

    @BindView(R.id.progressbar_pp)
    ProgressBar progressbarPP;

    @BindView(R.id.ln_preferred_provider)
    LinearLayout ln_date;

    @BindView(R.id.ln_info)
    LinearLayout ln_info;

    @BindView(R.id.tv_preferred_provider)
    TextView tv_preferred_provider;

    @BindView(R.id.rv_da_time)
    RecyclerView rv_da_time;

    @BindView(R.id.btnNext)
    RelativeLayout btnNext;

    private LinearLayoutManager layoutManager;

    private MainActivity mainActivity;

    private View backView;
    private BottomNavigationView bottomNav;

    private List<DateTimeItem> dateTimeItems = new ArrayList<>();

    DateTimeAdapter timeSlotAdapter;

    /**
     * Stays empty unless a "page" argument is passed; the back button uses it to choose between
     * opening the preferred-provider screen and popping the back stack.
     */
    private String page = "";
    /**
     * Time text of the slot picked on the slider, in the "HH:mm a" form produced by
     * buildTimeSlots; empty until a slot is selected.
     */
    private String selectedTime = "";
    private String patientJson = "";
    /**
     * Day chosen on the grid as "yyyy-MM-dd"; setupCalendar seeds it with the first upcoming day,
     * and updateTimeSlotList lists only that day's slots.
     */
    private String selectedDate = "";
    /**
     * Read from the "doctorID" preference in onCreateView, but replaced by the appointment's
     * provider id when a consultDetail argument is present.
     */
    private String doctorId = "";
    private String reason = "";
    private ProgressDialog progressDialog;

    String consultDetailJson = "";

    /**
     * Parsed from the "da_m_get" preference; its patient id is sent with both the availability and
     * the reschedule requests.
     */
    DAGetPatientReturnObj patientInfo;
    /**
     * Non-null only when a consultDetail argument was passed, and that is what makes Next
     * reschedule instead of starting the disclaimer flow.
     */
    DAUpAppointmentItem upAppointmentItem;

    /**
     * One entry per key/value pair of the availability response: a start time and an end time in
     * epoch milliseconds.
     */
    private List<DADoctorSlotItem> doctorSlots = new ArrayList<>();
    /**
     * Derived from doctorSlots, one date/time text pair per 10-minute step, formatted in the
     * device's default time zone.
     */
    private List<DATimeSlotItem> timeSlots = new ArrayList<>();
    private LanguageRetunObj languageObj;

    /**
     * localization
     */
    private void loadLanguageStrings() {
        // Language Setup
        String langString = PrefUtils.getString(getActivity().getApplicationContext(), "LanguagePrefKey");
        // Any stored value other than "CN" falls back to the English strings.
        int rawResource = langString.equals("CN") ? R.raw.lang_cn : R.raw.lang_en;
        final Gson g = new Gson();
        String jsonString =
                StreamUtils.readStream(getResources().openRawResource(rawResource));
        // Kept in a field because every error dialog later takes its OK button label from it.
        languageObj = g.fromJson(jsonString, LanguageRetunObj.class);
        txt_copyright.setText(languageObj.getFooter().getCopyright());

        Context settingsContext = getContext();
        if (settingsContext != null) {
            txt_copyright.setTypeface(AppUtils.loadAktivRegular(settingsContext));
            txt_powered_by.setTypeface(AppUtils.loadAktivRegular(settingsContext));
        }
    }

    private void disableNextButton() {
        btnNext.setBackgroundResource(R.drawable.bg_button_gray_round_corner);
        btnNext.setEnabled(false);
    }

    private void enableNextButton() {
        btnNext.setEnabled(true);
        btnNext.setBackgroundResource(R.drawable.bg_white_border_blue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_da_calendar_schedule, container, false);

        // Binding must come first, because loadLanguageStrings and setupProgressBar both use the
        // bound views.
        ButterKnife.bind(this, rootView);
        mainActivity = (MainActivity) getActivity();
        MainActivity.currentFragment = DACalendarScheduleFragment.this;

        loadLanguageStrings();

        Toolbar toolbar = MainActivity.instance.findViewById(R.id.toolbar);
        backView = MainActivity.instance.findViewById(R.id.img_back);
        bottomNav = MainActivity.instance.findViewById(R.id.bottomNav);

        setupProgressBar();

        Gson gson = new Gson();

        if (AppUtils.getPreference(getContext(), "da_m_get") != null) {
            patientJson = AppUtils.getPreference(getContext(), "da_m_get");
            if (patientJson != null && !patientJson.equals("")) {
                patientInfo = gson.fromJson(patientJson, DAGetPatientReturnObj.class);
            }
        }

        if (AppUtils.getPreference(getContext(), "doctorID") != null) {
            doctorId = AppUtils.getPreference(getContext(), "doctorID");
        }

        Bundle bundle = DACalendarScheduleFragment.this.getArguments();
        if (bundle != null) {
            if (bundle.getString("page") != null) {
                page = bundle.getString("page");
            }

            if (bundle.getString("reasonData") != null) {
                reason = bundle.getString("reasonData");
            }

            // The consultDetail argument holds an upcoming appointment as JSON; its provider id
            // overrides the preference, so availability is asked for that appointment's doctor.
            if (bundle.getString("consultDetail") != null) {
                consultDetailJson = bundle.getString("consultDetail");
                upAppointmentItem = gson.fromJson(consultDetailJson,
                        DAUpAppointmentItem.class);
                doctorId = upAppointmentItem.getProviderInfo().getProviderId();
            }
        }

        // These lookups must come before onClick(), which attaches listeners to prevButton,
        // nextButton and calendarGrid.
        monthText = (TextView) rootView.findViewById(R.id.tv_month);
        prevButton = (ImageButton) rootView.findViewById(R.id.ib_prev);
        nextButton = (ImageButton) rootView.findViewById(R.id.Ib_next);
        calendarGrid = (ExpandableHeightGridView) rootView.findViewById(R.id.gv_calendar);

        // The grid is not filled here but after onResume's availability request returns; Next
        // starts disabled because no time is picked yet.
        setupTimeSlider();
        disableNextButton();
        onClick();

        return rootView;
    }

    /**
     * Builds the month grid from timeSlots, keeping only today and later, then selects the first
     * kept day and fills the slider for it.
     */
    @SuppressLint("SimpleDateFormat")
    private void setupCalendar() {
        // Gets one entry per time slot rather than per day, so a day with several slots appears
        // several times; the first entry follows the order of timeSlots.
        ArrayList<CalendarTeleCollection> schedulesCreated = new ArrayList<>();

        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Midnight today, so a slot dated today compares equal and is kept.
        Calendar todayCr = Calendar.getInstance();
        todayCr.set(Calendar.MILLISECOND, 0);
        todayCr.set(Calendar.SECOND, 0);
        todayCr.set(Calendar.MINUTE, 0);
        todayCr.set(Calendar.HOUR_OF_DAY, 0);

        for (DATimeSlotItem timeSlotItem : timeSlots) {
            try {
                // Date.compareTo returns -1, 0 or 1, so "> -1" keeps today and later days and
                // drops earlier ones; a date text that fails to parse is logged and skipped.
                if (todayFormat.parse(timeSlotItem.getDateSlot()).compareTo(todayCr.getTime()) > -1) {
                    schedulesCreated.add(new
                            CalendarTeleCollection(timeSlotItem.getDateSlot()));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // The grid always opens on the current month, whatever month the first slot falls in.
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        calendarAdapter = new CalendarAdapter2(getActivity(), calendar, schedulesCreated);

        // With no upcoming slots, selectedDate keeps its previous value and the slider is not
        // refilled.
        if (schedulesCreated.size() > 0) {
            calendarAdapter.selectDate(schedulesCreated.get(0).date,
                    getActivity(), calendarGrid, 0);
            selectedDate = schedulesCreated.get(0).date;
        }
        monthText.setText(DateFormat.format("MMM yyyy", calendar));

        Calendar curCalendar = Calendar.getInstance();
        Calendar limitCalendar = Calendar.getInstance();

        // Adding zero months leaves this at today, so limitMonth is the 0-based current month plus
        // one: in June currentMonth is 5 and limitMonth is 6, so the grid can move forward to July
        // and no further.
        limitCalendar.add(Calendar.MONTH, 0);

        currentYear = curCalendar.get(Calendar.YEAR);
        currentMonth = curCalendar.get(Calendar.MONTH);
        limitMonth = limitCalendar.get(Calendar.MONTH) + 1;
        limitYear = limitCalendar.get(Calendar.YEAR);

        // The opening month is the current one, so back navigation starts hidden.
        if (calendar.get(Calendar.MONTH) == currentMonth &&
                calendar.get(Calendar.YEAR) == currentYear) {
            prevButton.setVisibility(View.GONE);
        }

        nextButton.setVisibility(View.VISIBLE);

        calendarGrid.setAdapter(calendarAdapter);
        calendarGrid.setExpanded(true);

        if (schedulesCreated.size() > 0) {
            updateTimeSlotList();
        }
    }

    /**
     * Requests one month of availability for the patient and doctor; a successful reply is parsed
     * into doctorSlots and then drives buildTimeSlots and setupCalendar.
     */
    @SuppressLint("SimpleDateFormat")
    private void fetchDoctorAvailability() {
        // Cleared before the request so slots from an earlier resume are not merged with the new
        // reply.
        doctorSlots.clear();
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        Calendar calendarCurrent = Calendar.getInstance();
        int currentYr = calendarCurrent.get(Calendar.YEAR);
        int currentMt = calendarCurrent.get(Calendar.MONTH) + 1;
        String url = "";

        // Adding a month, setting the day to 1 and then subtracting a day lands on the last day of
        // the current month, at the same time of day as now.
        Date todayDate1 = new Date();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(todayDate1);
        calendar1.add(Calendar.MONTH, 1);
        calendar1.set(Calendar.DATE, 1);
        calendar1.add(Calendar.DATE, -1);
        final Date lastDay = calendar1.getTime();

        // Both dates carry the same time of day, so comp is 0 only when today is the month's last
        // day.
        final int comp = todayDate1.compareTo(lastDay);

        // On the last day of the month, ask for the next month's slots
        if (comp == 0) {
            // The month in the URL is 1-based; in December (12) the request asks for month 1 of
            // the following year.
            int nexMt = currentMt != 12 ? currentMt + 1 : 1;
            int nexYr = currentMt != 12 ? currentYr : currentYr + 1;
            url = "/appointment/getDoctorAvailability?year=" + nexYr + "&month=" + nexMt;
        } else {
            url = "/appointment/getDoctorAvailability?year=" + currentYr + "&month=" + currentMt;
        }

        DADoctorSlotObj.Params params = new DADoctorSlotObj.Params(patientInfo.getPatientId(),
                doctorId, "MEDIHUB");

        DADoctorSlotObj sl = new DADoctorSlotObj(params, Boolean.TRUE, url);

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).getDoctorSlots(sl);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                          Response<String> response) {
                // A screen turned or closed meanwhile has no activity to build the calendar in.
                if (!isAdded()) {
                    progressDialog.dismiss();
                    return;
                }
                if (response.isSuccessful()) {
                    String result = response.body();

                    try {
                        // The body is wrapped so a bare JSON object becomes the value of "slots";
                        // org.json accepts the single quotes. Each key is read as a start time and
                        // its value as the end time, both parsed as epoch milliseconds.
                        result = "{'slots':" + result + "}";
                        JSONObject j = new JSONObject(result);
                        JSONObject j1 = j.getJSONObject("slots");

                        Iterator<?> keys = j1.keys();

                        while (keys.hasNext()) {
                            String obj = (String) keys.next();
                            String obj2 = j1.getString("" + obj);
                            doctorSlots.add(new DADoctorSlotItem(Long.valueOf(Long.parseLong(obj)),
                                    Long.valueOf(Long.parseLong(obj2))));
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; pairs read before the error stay in
                        // doctorSlots.
                        e.printStackTrace();
                    }

                    // Runs even after a parse error, so the grid is rebuilt in any case, possibly
                    // with no marked days.
                    buildTimeSlots();

                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                            languageObj.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The dialog is dismissed whether or not the fragment is still attached; only the
                // error dialog needs an attached context.
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                if (!isAdded()) {
                    return;
                }
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        languageObj.getCustomTranslation().getOk(), null);
            }
        });


    }

    /**
     * Each range is inclusive at both ends and stepped by 600000 ms: a 09:00 to 09:30 range gives
     * 09:00, 09:10, 09:20 and 09:30, and an end before its start gives nothing. setupCalendar is
     * then called to redraw the grid from the new list.
     */
    @SuppressLint("SimpleDateFormat")
    private void buildTimeSlots() {
        timeSlots.clear();
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm a");
        for (DADoctorSlotItem doctorSlotItem : doctorSlots) {
            long starTi = doctorSlotItem.getStartTime();
            long endTi = doctorSlotItem.getEndTime();
            long temp = starTi;
            while (temp <= endTi) {
                Date item = new Date(temp);
                timeSlots.add(new DATimeSlotItem(formatDate.format(item), formatTime.format(item)));
                temp += (10 * 60 * 1000);
            }
        }
        setupCalendar();
    }

    @SuppressLint({"SimpleDateFormat", "SetTextI18n"})
    private void updateTimeSlotList() {
        dateTimeItems.clear();

        SimpleDateFormat formatDatime = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today = Calendar.getInstance();

        for (DATimeSlotItem timeSlotItem : timeSlots) {
            if (timeSlotItem.getDateSlot().equals(selectedDate)) {
                if (selectedDate.equals(formatDate.format(today.getTime()))) {
                    try {
                        // The date and the stored time text are joined and parsed with the same
                        // pattern the time was formatted with in buildTimeSlots, then compared to
                        // now.
                        if (formatDatime.parse(selectedDate + " " + timeSlotItem.getTimeSlot()).compareTo(today.getTime()) > 0) {
                            dateTimeItems.add(new DateTimeItem(timeSlotItem.getTimeSlot(), "", "", "", "blue"));
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    dateTimeItems.add(new DateTimeItem(timeSlotItem.getTimeSlot(), "", "", "", "blue"));
                }
            }
        }

        timeSlotAdapter = new DateTimeAdapter(requireContext(), dateTimeItems);
        timeSlotAdapter.setListener(this);
        rv_da_time.setAdapter(timeSlotAdapter);
    }

    /**
     * With frm 0 the new screen is added on top; any other value replaces the container's content.
     * In both cases this screen is hidden, and the transaction goes on the back stack under this
     * class's name so Back reverses it. A null bundle leaves the target's arguments untouched.
     */
    private void navigateToFragment(Fragment fragment, Bundle bundle, int frm) {
        //Init Fragment
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        if (frm == 0) {
            transaction.add(R.id.frame, fragment);
        } else {
            transaction.replace(R.id.frame, fragment);
        }
        transaction.hide(DACalendarScheduleFragment.this);
        transaction.addToBackStack(DACalendarScheduleFragment.class.getName());
        transaction.commit();
    }

    public ExpandableHeightGridView calendarGrid;
    /**
     * Shared with calendarAdapter: nextMonth and previousMonth change this object, and
     * refreshCalendar redraws the grid from it.
     */
    public GregorianCalendar calendar;
    public CalendarAdapter2 calendarAdapter;

    public ImageButton prevButton;
    public ImageButton nextButton;
    public TextView monthText;

    /**
     * Year and 0-based month shown when the grid was set up; previous-month navigation stops here.
     */
    public int currentYear;
    public int currentMonth;

    /**
     * Month that next-month navigation may reach but not pass; set in setupCalendar.
     */
    public int limitYear;
    public int limitMonth;

    /**
     * Called after nextMonth or previousMonth; the adapter rebuilds its cells from the same
     * calendar object it was given, and the arrows are shown or hidden for the new month.
     */
    private void refreshCalendar() {
        calendarAdapter.buildCalendar();
        calendarAdapter.notifyDataSetChanged();
        monthText.setText(DateFormat.format("MMM yyyy", calendar));

        if (calendar.get(Calendar.MONTH) == currentMonth &&
                calendar.get(Calendar.YEAR) == currentYear) {
            prevButton.setVisibility(View.GONE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }

        if (calendar.get(Calendar.MONTH) == limitMonth &&
                calendar.get(Calendar.YEAR) == limitYear) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the picked slot as the new time of the appointment from the consultDetail argument;
     * success opens the booked screen, and failure shows the server's message.
     */
    @SuppressLint("SimpleDateFormat")
    private void submitReschedule() {
        // A dialog still showing from an earlier request is dismissed before the field is pointed
        // at a new one.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = AppUtils.createProgressDialog(getActivity());
        progressDialog.show();

        String providerId = upAppointmentItem.getProviderInfo().getProviderId();
        String appointmentId = upAppointmentItem.getAppointmentDetails().getAppointmentId();
        String selectedTimeString = selectedTime;
        if (selectedTimeString.contains("AM")) {
            selectedTimeString.replace(" AM", "");
        } else if (selectedTimeString.contains("PM")) {
            selectedTimeString.replace(" PM", "");
        }

        // The text is read in the device zone and written as UTC with a literal "Z": at UTC+8, a
        // local 09:00 slot is sent as 01:00.
        String appointmentTime = selectedDate + " " + selectedTimeString;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm a");
        sdf.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date = null;
        try {
            date = sdf.parse(appointmentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        appointmentTime = sdf2.format(date) + "Z";

        // The reason comes from the "reasonData" argument and is empty when that argument is
        // absent.
        DARescheduleAppointmentObj.Params params = new DARescheduleAppointmentObj.Params
                (patientInfo.getPatientId(), appointmentId, providerId, appointmentTime,
                        reason, "MEDIHUB");

        DARescheduleAppointmentObj sl = new DARescheduleAppointmentObj(params,
                Boolean.TRUE, "/appointment/rescheduleAppointment");

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).
                rescheduleAppointment(sl);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                          Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();

                    // The response body is forwarded unchanged as "consultInfo", with page
                    // "scheduled", and the booked screen replaces this one.
                    Bundle bundle = new Bundle();
                    bundle.putString("consultInfo", result);
                    bundle.putString("page", "scheduled");
                    navigateToFragment(new DABookedFragment(), bundle, 1);

                } else {
                    progressDialog.dismiss();
                    try {
                        // The error body is parsed for its message, and a null result falls back
                        // to "Connection Error"; if reading the body throws IOException, the error
                        // is only logged and no dialog appears.
                        DAErrorReturn errObj = DAErrorReturn.parse(response.errorBody().string());
                        AppUtils.showErrorDialog(getContext(), "Error", errObj != null ? errObj.getMessage() : "Connection Error",
                                languageObj.getCustomTranslation().getOk(), null);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        languageObj.getCustomTranslation().getOk(), null);
            }
        });
    }


    /**
     * Horizontal padding of half the screen width minus 40 dp lets the first and last items scroll
     * to the middle: on a 1080 px wide screen at density 3, 40 dp is 120 px and each side gets 540
     * - 120 = 420 px.
     */
    private void setupTimeSlider() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int itemLength = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());

        int padding = displayMetrics.widthPixels / 2 - itemLength;
        rv_da_time.setPadding(padding, 0, padding, 0);
        layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
        rv_da_time.setLayoutManager(layoutManager);

        // This slider manager is the one the RecyclerView ends up with; it reports the chosen
        // position through the listener below.
        SliderLayoutManager layoutManager = new SliderLayoutManager(requireContext());
        layoutManager.setOnPositionSelectedListener(new SliderLayoutManager.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                // Position -1 means nothing is selected; it is ignored, leaving Next and the
                // colors unchanged.
                if (position != -1) {
                    selectedTime = String.valueOf(dateTimeItems.get(position).getTime());
                    enableNextButton();
                    // Exactly one item is marked "red" and all others "blue", and the same list is
                    // handed back to the adapter to redraw.
                    for (int i = 0; i < dateTimeItems.size(); i++) {
                        if (i == position) {
                            dateTimeItems.get(i).setCurrent("red");
                        } else {
                            dateTimeItems.get(i).setCurrent("blue");
                        }
                    }
                    timeSlotAdapter.setItems(dateTimeItems);
                }
            }
        });
        rv_da_time.setLayoutManager(layoutManager);
    }

    /**
     * In December (MONTH 11, the actual maximum) the calendar moves to January of the next year on
     * day 1; otherwise only the month field is advanced.
     */
    private void nextMonth() {
        if (this.calendar.get(GregorianCalendar.MONTH) == this.calendar.getActualMaximum(GregorianCalendar.MONTH)) {
            this.calendar.set((this.calendar.get(GregorianCalendar.YEAR) + 1), this.calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            this.calendar.set(GregorianCalendar.MONTH, this.calendar.get(GregorianCalendar.MONTH) + 1);
        }
    }

    /**
     * In January (MONTH 0, the actual minimum) the calendar moves to December of the previous year
     * on day 1; otherwise only the month field goes back by one.
     */
    private void previousMonth() {
        if (this.calendar.get(GregorianCalendar.MONTH) == this.calendar.getActualMinimum(GregorianCalendar.MONTH)) {
            this.calendar.set(
                    (this.calendar.get(GregorianCalendar.YEAR) - 1),
                    this.calendar.getActualMaximum(GregorianCalendar.MONTH),
                    1);
        } else {
            this.calendar.set(GregorianCalendar.MONTH,
                    this.calendar.get(GregorianCalendar.MONTH) - 1);
        }
    }

    /**
     * Shows the disclaimer HTML in a full-screen dialog. Only "Got it" continues, by adding the
     * symptoms screen on top with selectedDate and selectedTime; the close icon and Back (the
     * dialog is cancelable) just dismiss it and stay here.
     */
    @SuppressLint("SetTextI18n")
    private void showDisclaimer(Context context, String disclaimer) {
        final Dialog dialog = new Dialog(context, android.R.style.
                Theme_Black_NoTitleBar_Fullscreen);

        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow()
                .setBackgroundDrawableResource(R.color.buttonTransparent);

        dialog.setContentView(R.layout.dialog_da_disclaimer);

        WebView webView = dialog.findViewById(R.id.webView);
        ImageView img_da_logo = dialog.findViewById(R.id.img_da_logo);
        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        Button btnGotIt = dialog.findViewById(R.id.btnGotIt);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The HTML is loaded straight from the string with no base URL.
        webView.loadDataWithBaseURL(null, disclaimer, "text/html", "utf-8", null);

        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("selectedDate", selectedDate);
                bundle.putString("selectedTime", selectedTime);
                navigateToFragment(new DASymptomsFragment(), bundle, 0);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Attaches every click handler; it needs the calendar views looked up first in onCreateView.
     */
    private void onClick() {
        imgBackPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a "page" argument the back icon opens the preferred-provider screen;
                // with one it pops the back stack.
                if (page == null || page.equals("")) {
                    navigateToFragment(new DAPreferredProvidedFragment(), null, 1);
                } else {
                    goBack();
                }
            }
        });

        imgClosePP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateToFragment(new DAGeneralPractitionerFragment(), null, 1);
            }
        });


        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upAppointmentItem is set only from a consultDetail argument, which selects
                // reschedule over the new-booking path.
                if (upAppointmentItem != null) {
                    submitReschedule();
                } else {
                    fetchDisclaimer();
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshCalendar already hides this button on the current month; the check
                // repeats the bound with a toast.
                if ((calendar.get(GregorianCalendar.MONTH) == currentMonth) &&
                        (calendar.get(GregorianCalendar.YEAR) == currentYear)) {
                    Toast.makeText(getContext(), "Calendar is available for current session only.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    previousMonth();
                    refreshCalendar();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bound as refreshCalendar uses to hide the next button, guarded here with a
                // toast.
                if ((calendar.get(GregorianCalendar.MONTH) == limitMonth) &&
                        (calendar.get(GregorianCalendar.YEAR) == limitYear)) {
                    Toast.makeText(getContext(), "Calendar is available for current session only.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    nextMonth();
                    refreshCalendar();
                }
            }
        });

        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CalendarAdapter2.cellDates is a static list read by grid position, so it must
                // match the cells of the adapter currently shown.
                String selectedGridDate = CalendarAdapter2.cellDates.get(position);
                CalendarAdapter2 ca = (CalendarAdapter2) parent.getAdapter();
                boolean isBooked = ca.selectDate(selectedGridDate,
                        getActivity(), view, position);
                // Only a cell for which selectDate returns true changes the selection; other taps
                // leave selectedDate as it was.
                if (isBooked) {
                    // Moving to a different day rebuilds the slider and disables Next, since the
                    // picked time belonged to the old day; a choice made while selectedDate is
                    // empty only records the day.
                    if (!selectedDate.equals("") && !selectedDate.equals(selectedGridDate)) {
                        selectedDate = selectedGridDate;
                        updateTimeSlotList();
                        disableNextButton();
                    }
                    selectedDate = selectedGridDate;
                }
            }
        });

    }

    /**
     * Requests the disclaimer and shows it with showDisclaimer. The body must be non-null and
     * contain "disclaimer" before Gson parses it; any other outcome shows "Connection Error". The
     * progress dialog is created only once and reused.
     */
    public void fetchDisclaimer() {

        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog(getContext());
        }
        progressDialog.show();

        DADisclaimerObj obj = new DADisclaimerObj(new DADisclaimerObj.Params("MEDIHUB", "MOH"),
                Boolean.TRUE, "/patient/getDisclaimer");

        Call<String> call = ApiClients.getIhpdaClient().create(MediHubApiService.class).getDisclaimer(obj);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call,
                          Response<String> response) {
                if (response.isSuccessful()) {
                    progressDialog.dismiss();
                    String result = response.body();

                    if (result != null) {
                        if (result.contains("disclaimer")) {
                            Gson gson = new Gson();
                            DADisclaimerReturnObj disclaimerReturnObj = gson.fromJson(result,
                                    DADisclaimerReturnObj.class);
                            String disclaimer = disclaimerReturnObj.getDisclaimer().getValue();
                            // Newlines are stripped before the text is handed to the WebView.
                            disclaimer = disclaimer.replace("\n", "");
                            showDisclaimer(getContext(), disclaimer);
                        } else {
                            AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                    languageObj.getCustomTranslation().getOk(), null);
                        }
                    } else {
                        AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                                languageObj.getCustomTranslation().getOk(), null);
                    }
                } else {
                    progressDialog.dismiss();
                    AppUtils.showErrorDialog(getContext(), "Error", "Connection Error",
                            languageObj.getCustomTranslation().getOk(), null);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressDialog.dismiss();
                t.getMessage();
                t.printStackTrace();
                AppUtils.showErrorDialog(getContext(), "Error", "Error",
                        languageObj.getCustomTranslation().getOk(), null);
            }
        });
    }

    /**
     * The flag value 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the top entry itself is
     * popped along with anything above it; the index count - 1 needs at least one entry.
     */
    public void goBack() {
        FragmentManager fm = getFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getId(), 1);
    }

    /**
     * A tap only scrolls to the item; selection and the Next button are handled by the slider's
     * position listener.
     */
    @Override
    public void onItemClick2(View view, int position) {
        rv_da_time.smoothScrollToPosition(position);
    }

    /**
     * Switches the main activity's header to its logo state, hides its back view, and tints the
     * progress bar with lf_main_text.
     */
    void setupProgressBar() {
        if (mainActivity != null) {
            mainActivity.showLogoState();
            if (backView != null) {
                backView.setVisibility(View.GONE);
            }
        }

        progressbarPP.getProgressDrawable().setColorFilter(getResources().
                getColor(R.color.lf_main_text), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Does nothing when the activity or the bottom bar is missing; showing the bar also checks its
     * first menu item.
     */
    void setBottomNavVisible(boolean isVisible) {
        if (mainActivity != null && bottomNav != null) {
            if (isVisible) {
                bottomNav.setVisibility(View.VISIBLE);
                bottomNav.getMenu().getItem(0).setChecked(true);
            } else {
                bottomNav.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed so it does not stay on screen once this view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The bottom bar stays hidden whether this screen is hidden or shown again, as onResume
        // does not run when it is shown again.
        setBottomNavVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Availability is fetched on every resume, so coming back here reloads the slots, rebuilds
        // the grid and resets selectedDate to the first upcoming day when there is one.
        setBottomNavVisible(false);
        fetchDoctorAvailability();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
