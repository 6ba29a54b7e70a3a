/*
 * Backs a month grid of date cells for an adapter view, marking dates that have events and the one
 * the user picks. buildCalendar fills the shared cellDates list with whole weeks of yyyy-MM-dd
 * strings, starting on the Sunday on or before the 1st. getView renders each cell and greys the
 * days of the neighbouring months. highlightEventCell then restyles any cell whose date matches an
 * event, and selectDate moves the selected look from the last chosen cell to a new one. The
 * constructor must run before the static cellDates is read, since it replaces that list.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.app.Activity;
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

public class CalendarAdapter2 extends BaseAdapter {
    private ArrayList<String> tempDates;
    /**
     * Static, so every instance shares one list, and each new adapter replaces it; getCount,
     * getItem and getView all index into it.
     */
    public static List<String> cellDates;
    private DateFormat dateFormat;
    private Activity activity;
    private GregorianCalendar monthCalendar;
    private ArrayList<CalendarTeleCollection> events;
    private int firstDayOfWeek;
    /**
     * -1 means no cell is selected yet; selectDate checks this to decide whether an earlier cell
     * must be put back to the event look.
     */
    private int selectedPosition = -1;
    /**
     * Set once in the constructor from the calendar's date before that calendar is moved to the
     * 1st; getView compares each cell against it.
     */
    private String todayDate = "";
    /**
     * Empty until selectDate accepts a date that has at least one event.
     */
    private String selectedDate = "";
    private View selectedView;
    /**
     * The same calendar object the caller passed in, pinned to day 1, so the caller's calendar is
     * changed as well.
     */
    private Calendar currentMonth;

    /**
     * @function CalendarAdapter2 - Calendar Adapter Class Init
     * @param activity - Activity Instance
     * @param monthCalendar - Calendar Instance
     * @param dates - Events List
     */
    public CalendarAdapter2(Activity activity, GregorianCalendar monthCalendar, ArrayList<CalendarTeleCollection> dates) {
        events = dates;
        cellDates = new ArrayList<>();
        // Changes the default locale for the whole process, not just for this adapter.
        Locale.setDefault(Locale.US);
        this.currentMonth = monthCalendar;
        // Cloned before the day is reset, so todayDate keeps the caller's original day of month.
        GregorianCalendar tempMonthCal = (GregorianCalendar) monthCalendar.clone();
        this.activity = activity;
        this.currentMonth.set(GregorianCalendar.DAY_OF_MONTH, 1);
        this.tempDates = new ArrayList<>();
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        this.todayDate = dateFormat.format(tempMonthCal.getTime());
        buildCalendar();
    }

    /**
     * @function getPreviousMonthLength - Get Previous Month Length
     * @return int - Previous Month Length
     */
    private int getPreviousMonthLength() {
        // Moves monthCalendar to the 1st of the previous month and returns that month's day count.
        // January is handled apart so the year steps back, e.g. January 2024 gives December 2023
        // and 31. It relies on buildCalendar having just cloned currentMonth into monthCalendar.
        if (this.currentMonth.get(Calendar.MONTH) ==
                this.currentMonth.getActualMinimum(Calendar.MONTH)) {
            this.monthCalendar.set(this.currentMonth.get(Calendar.YEAR) - 1, this.currentMonth.getActualMaximum(Calendar.MONTH), 1);
        } else {
            this.monthCalendar.set(GregorianCalendar.MONTH, this.currentMonth.get(Calendar.MONTH) - 1);
        }
        return this.monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * @function highlightEventCell - Highlight Event Cell
     * @param calCell - Event Cell
     * @param position - Position of Cell
     * @param date - Date Holder
     */
    private void highlightEventCell(View calCell, int position, TextView date) {
        // Gives the cell the event look for any event on the cell's date, or the selected look
        // when that date is also selectedDate. In the selected case it re-records the position and
        // view, so a recycled row stays tracked.
        int size = events.size();
        for (int i = 0; i < size; i++) {
            String startDate = events.get(i).date;
            if (cellDates.size()>position && cellDates.get(position).equals(startDate)) {
                date.setTextColor(Color.parseColor("#ffffff"));
                calCell.setBackgroundResource(R.drawable.rounded_da_events);
                if (!selectedDate.equals("") && cellDates.get(position).equals(selectedDate)) {
                    date.setTextColor(Color.parseColor("#14bef1"));
                    calCell.setBackgroundResource(R.drawable.rounded_da_selected);
                    selectedPosition = position;
                    selectedView = calCell;
                }
            }
        }
        // Rebuilds cellDates from currentMonth after every cell; while currentMonth is unchanged
        // the list comes out the same.
        buildCalendar();
    }

    /**
     * @function markSelected - Mark Selected Date
     * @param calCell - Event Cell
     * @param position - Selected Cell Position
     */
    private void markSelected(View calCell, int position) {
        // Applies the selected look only when some event falls on the cell's date; cells without
        // events are left as they are.
        TextView date = calCell.findViewById(R.id.date);
        int size = events.size();
        for (int i = 0; i < size; i++) {
            String startDate = events.get(i).date;
            if (cellDates.size() > position && cellDates.get(position).equals(startDate)) {
                date.setTextColor(Color.parseColor("#14bef1"));
                calCell.setBackgroundResource(R.drawable.rounded_da_selected);
            }
        }
    }

    /**
     * @function markEvent - Mark Event Date Cell
     * @param calCell - Event Cell
     * @param position - Event Cell Position
     */
    private void markEvent(View calCell, int position) {
        // Puts a previously selected cell back to the plain event look, under the same event-date
        // check.
        TextView date = calCell.findViewById(R.id.date);
        int size = events.size();
        for (int i = 0; i < size; i++) {
            String startDate = events.get(i).date;
            if (cellDates.size() > position && cellDates.get(position).equals(startDate)) {
                date.setTextColor(Color.parseColor("#ffffff"));
                calCell.setBackgroundResource(R.drawable.rounded_da_events);
            }
        }
    }

    /**
     * @function  buildCalendar - Build all format of the calendar
     */
    public void buildCalendar() {
        // Clears both lists so a repeated build does not append a second grid.
        tempDates.clear();
        cellDates.clear();
        Locale.setDefault(Locale.US);
        this.monthCalendar = (GregorianCalendar) this.currentMonth.clone();
        // DAY_OF_WEEK of the 1st, from 1 for Sunday to 7 for Saturday; it sets how many days of
        // the previous month lead the grid.
        this.firstDayOfWeek = (this.currentMonth).get(Calendar.DAY_OF_WEEK);
        int maxWeeksInMonth = (this.currentMonth).getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // Whole weeks only, e.g. a month spanning 5 weeks gives 35 cells.
        int maxP = 7 * maxWeeksInMonth;
        // Example: a 1st on Wednesday (4) after a 30-day month gives prevDate 30 - 3 = 27, so
        // cells 0 to 2 hold the 28th to the 30th. A 1st on Sunday gives prevDate equal to the
        // month length, and day length + 1 rolls leniently into the 1st of the current month.
        int prevDate = this.getPreviousMonthLength() - (this.firstDayOfWeek - 1);
        // Cloned from monthCalendar, which getPreviousMonthLength has just moved to the previous
        // month.
        GregorianCalendar cal = (GregorianCalendar) this.monthCalendar.clone();
        cal.set(GregorianCalendar.DATE, prevDate + 1);
        for (int n = 0; n < maxP; n++) {
            String itemvalue = dateFormat.format(cal.getTime());
            cal.add(Calendar.DATE, 1);
            cellDates.add(itemvalue);
        }
    }

    /**
     * @function selectDate - Select date cell
     */
    public boolean selectDate(String date, Activity act, View view, int position) {
        // Gathers events on the given date into a JSON array that serves only to count matches;
        // with none, the selection stays as it was and false is returned.
        int size = events.size();
        JSONArray array = new JSONArray();
        for (int i = 0; i < size; i++) {
            if (events.get(i).date.equals(date)) {
                Map<String, String> map = new HashMap<>();
                map.put("date", events.get(i).date);
                JSONObject obj = new JSONObject(map);
                array.put(obj);
            }
        }
        if (array.length() == 0) {
            return false;
        }else {
            selectedDate = date;
            if(selectedPosition == -1) {
                markSelected(view, position);
                selectedPosition = position;
                selectedView = view;
            }else {
                // Tapping the cell that is already selected skips the restyle and only reapplies
                // the selected look.
                if(selectedPosition != position) {
                    markEvent(selectedView, selectedPosition);
                }
                markSelected(view, position);
                selectedPosition = position;
                selectedView = view;
            }
        }
        return true;
    }

    /**
     * @function getCount
     * @return int - Items Count
     */
    public int getCount() {
        return cellDates.size();
    }

    /**
     * @function getItem
     * @param position - Position item belong on the List
     * @return string - item
     */
    public Object getItem(int position) {
            return cellDates.get(position);
    }

    /**
     * @function getItemId
     * @param position - Position item belong on the List
     * @return num - item id
     */
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    /**
     * @function getView
     * @param position - Position item belong on the List
     * @param convertView - View is associated with AdapterView
     * @param parent - Parent View Group
     * @return view - Associated View
     */
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        TextView date;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.calendar_item, null);
        }
        date = row.findViewById(R.id.date);
        // Cells are yyyy-MM-dd strings, so the third part is the day, stripped of leading zeros
        // for display and parsing.
        String[] dates = cellDates.get(position).split("-");
        String dt = dates[2];
        String day = dt.replaceFirst("^0*", "");
        // Greys the leading days of the previous month, which sit before position firstDayOfWeek
        // and are above 1. With the 1st on Wednesday, positions 0 to 2 hold 28 to 30 and are
        // greyed, while position 3 holds 1 and is not.
        if (Integer.parseInt(day) > 1 && position < firstDayOfWeek) {
            date.setTextColor(Color.parseColor("#A9A9A9"));
            date.setClickable(false);
            date.setFocusable(false);
        } else if (Integer.parseInt(day) < 7 && position > 28) {
            date.setTextColor(Color.parseColor("#A9A9A9"));
            date.setClickable(false);
            date.setFocusable(false);
        } else {
            date.setTextColor(Color.parseColor("#696969"));
        }
        // Both branches set a transparent background, so today gets no distinct look here.
        if (cellDates.get(position).equals(todayDate)) {
            row.setBackgroundColor(Color.parseColor("#00000000")); //Current Day
        } else {
            row.setBackgroundColor(Color.parseColor("#00000000")); //Rest of the day
        }
        date.setText(day);
        String month = cellDates.get(position);
        if (month.length() == 1) {
            month = "0" + month;
        }
        month = "" + (this.currentMonth.get(GregorianCalendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }
        // Event and selection styling are applied last so they override the plain colouring above.
        highlightEventCell(row,position,date);
        return row;
    }
}
