/*
 * Shows a dialog with two number pickers, one for a day offset from today and one for an hour, and
 * hands the choice to a listener as a FilterCondition. onCreateView inflates the layout and binds
 * the views. onActivityCreated runs after it and sets ranges, formatters and button handlers on
 * those views. On confirm, the picked values become a date string and an hour, which go to the
 * listener given through setListener, and both buttons then close the dialog.
 */
package com.we.tennis.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.model.FilterCondition;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.NumberPickerUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class DatePlayFilterDialogFragment extends DialogFragment {
    @InjectView(R.id.date_picker)
    public NumberPicker mDatePicker;
    @InjectView(R.id.time_picker)
    public NumberPicker mTimePicker;
    @InjectView(R.id.btn_confirm)
    public TextView mConfirmBtn;
    @InjectView(R.id.btn_cancel)
    public TextView mCancelBtn;
    /**
     * Null until setListener is called; confirming with no listener still dismisses the dialog but
     * reports nothing.
     */
    private FilterDialogListener mListener;

    public interface FilterDialogListener {
        public void onConfirm(FilterCondition filterCondition);
    }

    public void setListener(FilterDialogListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.title_filter_dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_date_play_filter, null);
        // Binding has to happen here because onActivityCreated reads the picker and button fields
        // right after this returns.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Date values run from 0 to 7: 0 means no date limit and n means n days after today, as
        // DatePickerFormatter renders them.
        mDatePicker.setMaxValue(7);
        mDatePicker.setMinValue(0);
        mDatePicker.setFormatter(new DatePickerFormatter());
        mDatePicker.setValue(0);
        // Keeps the picker's child views, such as its text field, from taking focus.
        mDatePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDatePicker.setSelected(true);
        NumberPickerUtils.changeValueByOne(mDatePicker, true);
        // Hour values run from 0 to 24, where 0 to 23 are whole hours and 24 stands for no time
        // limit; the picker starts on 24.
        mTimePicker.setMaxValue(24);
        mTimePicker.setMinValue(0);
        mTimePicker.setFormatter(new TimePickerFormatter());
        mTimePicker.setValue(24);
        mTimePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mTimePicker.setSelected(true);
        NumberPickerUtils.changeValueByOne(mTimePicker, true);
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    FilterCondition filterCondition = new FilterCondition();
                    // The date is computed from the current day at the moment of the click: value
                    // 3 gives the date three days after today, formatted with its year, while 0
                    // stores the no-limit string instead.
                    int dateValue = mDatePicker.getValue();
                    if (dateValue == 0) {
                        filterCondition.date = Res.getString(R.string.msg_no_limit);
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR, mDatePicker.getValue());
                        filterCondition.date = DateUtils.simpleFormatWithYear(calendar.getTime());
                    }
                    // time holds the raw picker value, so the number 24, not a string, marks no
                    // limit.
                    filterCondition.time = mTimePicker.getValue();
                    mListener.onConfirm(filterCondition);
                }
                dismiss();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private class LevelDatePickerFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getShowTennisLevel(i);
        }
    }

    private class GenderPickerFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getShowGender(i);
        }
    }

    /**
     * Renders day offsets for the picker: 0 becomes the no-limit string, and any other value
     * becomes the date that many days from now, recomputed on each call.
     */
    private class DatePickerFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            String time = null;
            if (i == 0) {
                time = Res.getString(R.string.msg_no_limit);
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, i);
                time = DateUtils.simpleFormatDate(calendar.getTime());
            }
            return time;
        }
    }

    private class TimePickerFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            // For example, 9 renders as "9:00" and 24 as the no-limit string; hours are not
            // zero-padded.
            return i == 24 ? Res.getString(R.string.msg_no_limit) : String.format("%s:00", i);
        }
    }
}
