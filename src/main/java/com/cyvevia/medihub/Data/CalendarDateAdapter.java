/*
 * Renders a list of dates as day-number cells and tracks one selected position by comparing each
 * date with a today calendar and an endDate calendar from the caller. GetView greys out and
 * disables dates outside today's month or before endDate's day. It shows the rest of today's month
 * with the unselected date background and paints the selected position with the selected
 * background. On a render with no selection yet, the cell matching endDate becomes selected;
 * selectPosition later moves the selection only for dates that pass its endDate checks.
 */
package com.cyvevia.medihub.Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvevia.medihub.R;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDateAdapter extends BaseAdapter {
    /**
     * -1 means no selection. GetView's endDate branch replaces it on the next render.
     */
    int selectedPosition = -1;
    List<Date> dates;
    Calendar today,endDate;
    public CalendarDateAdapter(List<Date> dates, Calendar today, Calendar endDate) {
        this.dates = dates;
        this.today = today;
        this.endDate = endDate;
    }

    /**
     * Accepts the date when any of three cases holds. The first is a day on or after endDate's day
     * in endDate's month, with the year not compared. The second is a month after endDate's month
     * that is today's month and year. The third is a year after endDate's year in today's month.
     * With endDate 15 March, 20 March returns true and redraws, and 10 March returns false and
     * changes nothing.
     */
    public boolean selectPosition(int selectedPosition){
        Date selectedDate = dates.get(selectedPosition);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);

        // Read the fields of the selected date
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = calendar.get(Calendar.MONTH) + 1; // Months are indexed from 0, so add 1
        int selectedYear = calendar.get(Calendar.YEAR);

        int endDateMonth = endDate.get(Calendar.MONTH) + 1;
        int endDateYear = endDate.get(Calendar.YEAR);
        int endDateDay = endDate.get(Calendar.DAY_OF_MONTH);

        int todayYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH) + 1;

        if (selectedDay >= endDateDay && endDateMonth == selectedMonth) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
            return true;
        } else if (selectedMonth > endDateMonth && selectedMonth == currentMonth && selectedYear == todayYear) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
            return true;
        } else if (selectedYear > endDateYear && selectedMonth == currentMonth ) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
            return true;
        }

        return false;
    }
    /**
     * Only resets the field without notifying the list. On the next render the endDate cell
     * selects itself again, because selectedPosition is -1.
     */
    public void clearSelection() {
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint({"DefaultLocale", "WrongViewCast"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Create a new view for each date in the calendar
        Date date = dates.get(position);
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(date);
        int currentDay = currentDate.get(Calendar.DAY_OF_MONTH);
        int currentMonth = currentDate.get(Calendar.MONTH) + 1;
        int currentYear = currentDate.get(Calendar.YEAR);


        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;

        int endDay = endDate.get(Calendar.DAY_OF_MONTH);
        int endMonth = endDate.get(Calendar.MONTH) + 1;
        int endYear = endDate.get(Calendar.YEAR);
        View v = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.calendar_item, null);
        }else {
            v = convertView;
        }
        TextView date_textview = v.findViewById(R.id.date);
        date_textview.setGravity(Gravity.CENTER);
        date_textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The background and text are set on every bind because convertView may be a recycled cell
        // that still carries another date's styling.
        date_textview.setBackgroundResource(0);
        date_textview.setText(String.valueOf(currentDay));
        System.out.println(date+" == "+endDate);
           // The cell equal to endDate claims the selection while rows are drawn, but only when
           // nothing is selected yet. It skips the colour branches below and takes its look from
           // the selected block at the end.
           if (currentYear == endYear &&
                currentMonth  == endMonth &&
                endDay == currentDay &&
                selectedPosition == -1) {
               selectedPosition = position;
        }else if (currentMonth == todayMonth && currentYear == todayYear) {
            // In today's month, days before endDate's day (when endDate is in this month too) are
            // disabled and grey. The remaining days are blue with the unselected background, but
            // still not clickable.
            if (currentDay < endDay && currentMonth  == endMonth) {
                date_textview.setEnabled(false);
                date_textview.setTextColor(Color.parseColor("#A9A9A9"));
                date_textview.setClickable(false);
                date_textview.setFocusable(false);
                v.setBackgroundResource(0);
            }else {
                date_textview.setClickable(false);
                date_textview.setFocusable(false);
                date_textview.setTextColor(Color.parseColor("#0857C3"));
                v.setBackgroundResource(R.drawable.bg_art_unselected_date);
            }
        }else if(currentYear > todayYear) {
            date_textview.setEnabled(false);
            date_textview.setTextColor(Color.parseColor("#A9A9A9"));
            date_textview.setClickable(false);
            date_textview.setFocusable(false);
            v.setBackgroundResource(0);
        }else{
            date_textview.setEnabled(false);
            date_textview.setClickable(false);
            date_textview.setFocusable(false);
            date_textview.setTextColor(Color.parseColor("#A9A9A9"));
            v.setBackgroundResource(0);
        }
        // Runs last so the selected style overrides whichever branch above styled the cell.
        if (selectedPosition == position){
            date_textview.setTextColor(parent.getContext().getResources().getColor(R.color.white));
            v.setBackgroundResource(R.drawable.bg_art_selected_date);
        }
        return v;
    }
}
