/*
 * Time picker dialog that keeps its selection within an optional minimum and maximum. The defaults
 * -1:-1 and 25:60 lie outside any real time, so until bounds are set every choice is accepted.
 */
package com.lanroza.habibahsweets.utility;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

public class RangeTimePickerDialog extends TimePickerDialog {

    private int minHour = -1;
    private int minMinute = -1;
    private int maxHour = 25;
    private int maxMinute = 60;
    private int currentHour;
    private int currentMinute;

    public RangeTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        super(context, callBack, hourOfDay, minute, is24HourView);
        currentHour = hourOfDay;
        currentMinute = minute;
    }

    public void setMin(int hour, int minute) {
        minHour = hour;
        minMinute = minute;
    }

    public void setMax(int hour, int minute) {
        maxHour = hour;
        maxMinute = minute;
    }

    // Puts the picker back on the last time inside [min, max] when it is moved outside
    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        boolean afterMin = hourOfDay > minHour || (hourOfDay == minHour && minute >= minMinute);
        boolean beforeMax = hourOfDay < maxHour || (hourOfDay == maxHour && minute <= maxMinute);
        if (afterMin && beforeMax) {
            currentHour = hourOfDay;
            currentMinute = minute;
        } else if (hourOfDay != currentHour || minute != currentMinute) {
            updateTime(currentHour, currentMinute);
        }
    }
}
