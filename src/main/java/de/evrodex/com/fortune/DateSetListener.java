/*
 * Writes the picked year, month and day into the booking fragment's calendar and refreshes the
 * shown date text.
 */
package de.evrodex.com.fortune;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// Установка значения даты
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final de.evrodex.com.fortune.SubsequentBookingFragment fragment;

    DateSetListener(de.evrodex.com.fortune.SubsequentBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        this.fragment.calendar.set(Calendar.YEAR, year);
        this.fragment.calendar.set(Calendar.MONTH, month);
        this.fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        // The month from the picker is zero-based like Calendar.MONTH, so it is stored unchanged.
        this.fragment.updateDateText();
    }
}
