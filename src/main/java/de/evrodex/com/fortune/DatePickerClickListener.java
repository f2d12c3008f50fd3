/*
 * Click handler for the purchase date field that hides the soft keyboard and then opens a date
 * picker.
 */
package de.evrodex.com.fortune;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

// Обработчик клика по полю даты: закрытие клавиатуры и выбор даты
class DatePickerClickListener implements View.OnClickListener {
    final de.evrodex.com.fortune.SubsequentBookingFragment fragment;

    DatePickerClickListener(de.evrodex.com.fortune.SubsequentBookingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((android.view.inputmethod.InputMethodManager) this.fragment.getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getActivity().getCurrentFocus().getWindowToken(), android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS);
        // The picker opens on the date held in the fragment's calendar, today on first use, and
        // the chosen date goes to dateSetListener, which writes it back into that same calendar.
        new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateSetListener, this.fragment.calendar.get(Calendar.YEAR), this.fragment.calendar.get(Calendar.MONTH), this.fragment.calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
