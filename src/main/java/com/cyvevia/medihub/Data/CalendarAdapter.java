/*
 * Builds a month grid of yyyy-MM-dd strings for an AdapterView and styles each cell. Days from the
 * neighbouring months are greyed, days with an entry in the events list get the event background,
 * and the chosen event day gets the selected background. buildDays fills the static displayedDates
 * list, which getCount, getItem and getView all read, so every instance shares and overwrites one
 * list. selectDate stores selectedDate, selectedPosition and selectedView, and styleEventCell
 * reads them when cells are rebound so the highlight survives view recycling. The constructor sets
 * the process-wide default locale to US and moves the caller's calendar to the first of its month.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvevia.medihub.Model.CalendarTeleCollection;
import com.cyvevia.medihub.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarAdapter extends BaseAdapter {
    private Activity activity;
    private GregorianCalendar gridCalendar;
    private int selectedPosition = -1;
    private String todayString = "", selectedDate = "";
    private ArrayList<String> pendingDates;
    private DateFormat dateFormat;
    private ArrayList<CalendarTeleCollection> events;
    private Calendar month;
    private View selectedView;
    /**
     * DAY_OF_WEEK of the first of the month (Sunday 1 to Saturday 7); the grid shows this value
     * minus one days from the previous month before the 1st.
     */
    private int firstWeekdayOffset;
    /**
     * Static, so it belongs to the class rather than to one adapter; each constructor replaces it
     * with a new list and each buildDays call clears and refills it.
     */
    public static List<String> displayedDates;

    public CalendarAdapter(Activity activity, GregorianCalendar month, ArrayList<CalendarTeleCollection> events) {
        this.events = events;
        CalendarAdapter.displayedDates = new ArrayList<>();
        Locale.setDefault(Locale.US);
        this.month = month;
        // Cloned before the day is forced to 1 below, so todayString keeps the original day of the
        // passed calendar.
        GregorianCalendar todayCalendar = (GregorianCalendar) month.clone();
        this.activity = activity;
        // This.month is the caller's object, not a copy, so the caller's calendar is moved to the
        // 1st as well.
        this.month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.pendingDates = new ArrayList<>();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.todayString = dateFormat.format(todayCalendar.getTime());

        buildDays();
    }

    /**
     * Moves gridCalendar to the month before this.month and returns that month's length. For March
     * 2024 it returns 29, the length of February 2024. It overwrites gridCalendar, so buildDays
     * must clone it from month before calling this.
     */
    private int daysInPreviousMonth() {
        // The first month of the year needs the year decremented and the month set to the year's
        // last month. Stepping MONTH back by one only works for the other months.
        if (month.get(GregorianCalendar.MONTH) == month.getActualMinimum(GregorianCalendar.MONTH)) {
            gridCalendar.set(
                    month.get(GregorianCalendar.YEAR) - 1,
                    month.getActualMaximum(GregorianCalendar.MONTH),
                    1);
        } else {
            // GridCalendar is a clone of month with day 1, so stepping the month back cannot
            // overflow into the next month the way a day-31 date could.
            gridCalendar.set(GregorianCalendar.MONTH, month.get(GregorianCalendar.MONTH) - 1);
        }
        return gridCalendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * For each event whose date equals this cell's date, the day number turns blue and the cell
     * gets the event background. If that date is also selectedDate, the cell is repainted as
     * selected and becomes the new selectedView, because a recycled view may now hold the selected
     * day. The size check keeps a position past the list end from throwing.
     */
    private void styleEventCell(View cell, int position, TextView dayNumber) {
        int eventCount = events.size();
        for (int i = 0; i < eventCount; i++) {
            String eventDate = events.get(i).date;
            if (displayedDates.size() > position && displayedDates.get(position).equals(eventDate)) {
                dayNumber.setTextColor(Color.parseColor("#0857C3"));
                cell.setBackgroundResource(R.drawable.rounded_events);
                if (!selectedDate.equals("")) {
                    if (displayedDates.get(position).equals(selectedDate)) {
                        dayNumber.setTextColor(Color.parseColor("#ffffff"));
                        cell.setBackgroundResource(R.drawable.rounded_selected);
                        selectedPosition = position;
                        selectedView = cell;
                    }
                }
            }
        }
        buildDays();
    }

    /**
     * Applies the selected look only when the cell's date has at least one event, so a cell
     * without events keeps its normal style.
     */
    private void highlightSelectedCell(View cell, int position) {
        TextView dayNumber = cell.findViewById(R.id.date);
        if (dayNumber != null) {
            int eventCount = events.size();
            for (int i = 0; i < eventCount; i++) {
                String eventDate = events.get(i).date;
                if (displayedDates.size() > position && displayedDates.get(position).equals(eventDate)) {
                    dayNumber.setTextColor(Color.parseColor("#ffffff"));
                    cell.setBackgroundResource(R.drawable.rounded_selected);
                }
            }
        }
    }

    /**
     * Restores the event look on a previously selected cell. A cell whose date has no events is
     * left as it is.
     */
    private void resetCell(View cell, int position) {
        TextView dayNumber = cell.findViewById(R.id.date);
        if (dayNumber != null) {
            int eventCount = events.size();
            for (int i = 0; i < eventCount; i++) {
                String eventDate = events.get(i).date;
                if (displayedDates.size() > position && displayedDates.get(position).equals(eventDate)) {
                    dayNumber.setTextColor(Color.parseColor("#0857C3"));
                    cell.setBackgroundResource(R.drawable.rounded_events);
                }
            }
        }
    }

    /**
     * Fills displayedDates with weeks-in-month times 7 consecutive dates, starting on the previous
     * month's day that lands in the first column. For March 2024, the 1st is a Friday (offset 6)
     * and February has 29 days, so the start is day 29 - 5 + 1 = 25. The grid runs Feb 25 to Feb
     * 29, then March. With Sunday-first weeks, March 2024 spans 6 weeks, so the grid has 42 cells.
     */
    public void buildDays() {
        this.pendingDates.clear();
        CalendarAdapter.displayedDates.clear();
        Locale.setDefault(Locale.US);
        // GridCalendar must be assigned before daysInPreviousMonth runs, because that method sets
        // fields on it. On the first call from the constructor it is still null.
        this.gridCalendar = (GregorianCalendar) month.clone();
        this.firstWeekdayOffset = this.month.get(GregorianCalendar.DAY_OF_WEEK);
        int daysInMonth = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH) * 7;
        int daysPreviousMonth = daysInPreviousMonth() - (firstWeekdayOffset - 1);
        int cellIndex = 0;
        // The grid starts with the trailing days of the previous month
        GregorianCalendar iterator = (GregorianCalendar) gridCalendar.clone();
        // When the month starts on a Sunday (offset 1), the start day is the previous month's
        // length + 1. A lenient calendar rolls that over to the 1st of the shown month, so no
        // leading days appear.
        iterator.set(GregorianCalendar.DATE, daysPreviousMonth + 1);

        while (cellIndex < daysInMonth) {
            String dateStamp = dateFormat.format(iterator.getTime());
            iterator.add(GregorianCalendar.DATE, 1);
            CalendarAdapter.displayedDates.add(dateStamp);
            cellIndex++;
        }
    }

    /**
     * Returns true only if at least one event has exactly this date string. The JSON array is
     * built only to count those matches. On a match it records the date, restores the old
     * highlighted cell when a different position was selected, and highlights the new cell. A date
     * without events leaves the selection unchanged.
     */
    public boolean selectDate(String date, Activity activity, View view, int position) {
        int eventCount = events.size();
        JSONArray eventArray = new JSONArray();
        for (int i = 0; i < eventCount; i++) {
            if (events.get(i).date.equals(date)) {
                Map<String, String> obj = new HashMap<>();
                obj.put("date", events.get(i).date);
                JSONObject temp = new JSONObject(obj);
                eventArray.put(temp);
            }
        }

        if (eventArray.length() != 0) {
            selectedDate = date;
            if (selectedPosition == -1) {
                highlightSelectedCell(view, position);
                selectedPosition = position;
                selectedView = view;
            } else {
                if (selectedPosition != position) {
                    resetCell(selectedView, selectedPosition);
                }
                highlightSelectedCell(view, position);
                selectedPosition = position;
                selectedView = view;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int getCount() {
        return CalendarAdapter.displayedDates.size();
    }

    @Override
    public Object getItem(int index) {
        return CalendarAdapter.displayedDates.get(index);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.calendar_item, null);
        }

        TextView dayNumber = row.findViewById(R.id.date);
        String dateString = CalendarAdapter.displayedDates.get(position);
        String[] dateParts = dateString.split("-");
        // Takes the day field of yyyy-MM-dd and strips leading zeros, so "05" becomes "5".
        String dayLabel = dateParts[2].replaceFirst("^0*", "");

        // Days outside the shown month are greyed out
        int dayValue = Integer.parseInt(dayLabel);
        // Leading cells from the previous month sit before position firstWeekdayOffset and have
        // day numbers above 1, such as 25 to 29 in the March 2024 example. The 1st of the shown
        // month, at position offset - 1, is excluded by dayValue > 1.
        if (dayValue > 1 && position < firstWeekdayOffset) {
            dayNumber.setTextColor(Color.parseColor("#A9A9A9"));
            dayNumber.setClickable(false);
            dayNumber.setFocusable(false);
        } else if (dayValue < 7 && position > 28) {
            dayNumber.setTextColor(Color.parseColor("#A9A9A9"));
            dayNumber.setClickable(false);
            dayNumber.setFocusable(false);
        } else {
            dayNumber.setTextColor(Color.parseColor("#696969"));
        }

        if (CalendarAdapter.displayedDates.get(position).equals(todayString)) {
            row.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            row.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        dayNumber.setText(dayLabel);
        String formattedDate = CalendarAdapter.displayedDates.get(position);
        if (formattedDate.length() == 1) {
            formattedDate = "0" + formattedDate;
        }

        String formattedMonth = "" + (month.get(GregorianCalendar.MONTH) + 1);
        if (formattedMonth.length() == 1) {
            formattedMonth = "0" + formattedMonth;
        }

        styleEventCell(row, position, dayNumber);
        return row;
    }
}
