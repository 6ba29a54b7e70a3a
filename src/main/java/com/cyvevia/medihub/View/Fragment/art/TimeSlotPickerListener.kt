/*
 * Takes the time chosen in the picker opened by showTimePicker and sets that hour and minute on
 * the given Calendar. It then writes the time into the TextView as 24-hour HH:mm, so 9 and 5
 * become 09:05.
 */
package com.cyvevia.medihub.View.Fragment.art

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import java.text.SimpleDateFormat
import java.util.Calendar

internal class TimeSlotPickerListener(private val calendar: Calendar, private val textView: TextView) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)
        val timeFormat = SimpleDateFormat("HH:mm")
        textView.text = timeFormat.format(calendar.time)
    }
}
