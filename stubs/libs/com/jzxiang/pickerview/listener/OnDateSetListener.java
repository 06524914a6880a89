// Stand-in for the date-time picker (com.jzxiang.pickerview): a small working support
// DialogFragment with wheels for year, month, day, hour and minute that returns the chosen millis.
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
