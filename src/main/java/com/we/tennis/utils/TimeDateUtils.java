/*
 * Holds private references to an alert dialog, a date picker and a time picker.
 */
package com.we.tennis.utils;

import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;

public class TimeDateUtils {
    private AlertDialog alertDialog;
    private DatePicker datePicker;
    private TimePicker timePicker;

}
