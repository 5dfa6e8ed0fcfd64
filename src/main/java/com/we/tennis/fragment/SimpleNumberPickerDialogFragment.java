/*
 * A dialog with one number picker whose range and labels depend on a type code; the chosen value
 * is reported to a listener. create stores the initial value, the type and optional bounds in the
 * arguments, and onCreate reads them into fields. onActivityCreated wires the two buttons and
 * picks a range and formatter for the type. It then applies the custom bounds, the formatter and
 * the initial value, in that order. Confirm passes the type and the picker's value to
 * mNumberPickerListener, so the listener must be set before the user confirms.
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
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.Logger;
import com.we.tennis.utils.NumberPickerUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class SimpleNumberPickerDialogFragment extends DialogFragment {

    private static final String TAG = SimpleDateFormat.class.getSimpleName();

    public static final String KEY_INIT_VALUE = "key_init_value";
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_MAX_VALUE = "key_max_value";
    public static final String KEY_MIN_VALUE = "key_min_value";

    // 性别选择
    public static final int FORMATTER_TYPE_GENDER = 0;
    // 网龄选择
    public static final int FORMATTER_TYPE_PLAY_AGE = 2;
    // 日期选择
    public static final int FORMATTER_TYPE_DATE = 3;
    // 时间选择
    public static final int FORMATTER_TYPE_TIME = 4;
    // 活动参加人数
    public static final int FORMATTER_TYPE_JOIN_COUNT = 5;
    // 活动支付方式
    public static final int FORMATTER_TYPE_PAY_TYPE = 6;
    // 活动所属类型
    public static final int FORMATTER_TYPE_SPORT_TYPE = 7;

    // 普通选择
    public static final int FORMATTER_TYPE_NORMAL = -1;

    // 水平
    public static final int FORMATTER_TYPE_PLAY_LEVEL = 1;

    private int mInitValue;
    private int mType;
    /**
     * -1 means no title is set.
     */
    private int mTitleRes = -1;
    /**
     * -1 means no custom bound. The bounds override the type's range only when both differ from
     * -1, so -1 itself cannot be requested as a bound.
     */
    private int mMaxValue = -1;
    private int mMinValue = -1;

    /**
     * When null, confirm only dismisses the dialog.
     */
    public NumberPickerListener mNumberPickerListener;

    @InjectView(R.id.btn_cancel)
    public TextView mBtnCancel;
    @InjectView(R.id.btn_confirm)
    public TextView mBtnConfirm;

    @InjectView(R.id.number_picker)
    public NumberPicker mNumberPicker;

    /**
     * The maximum comes before the minimum in the parameter list.
     */
    public static SimpleNumberPickerDialogFragment create(int initValue, int type, int maxValue, int minValue) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INIT_VALUE, initValue);
        bundle.putInt(KEY_TYPE, type);
        bundle.putInt(KEY_MIN_VALUE, minValue);
        bundle.putInt(KEY_MAX_VALUE, maxValue);

        SimpleNumberPickerDialogFragment fragment = new SimpleNumberPickerDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Leaves the bound keys absent, so onCreate falls back to -1 for both and the type's own range
     * applies.
     */
    public static SimpleNumberPickerDialogFragment create(int initValue, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_INIT_VALUE, initValue);
        bundle.putInt(KEY_TYPE, type);

        SimpleNumberPickerDialogFragment fragment = new SimpleNumberPickerDialogFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setNumberPickerListener(NumberPickerListener listener) {
        mNumberPickerListener = listener;
    }

    /**
     * Read only in onCreateDialog, so it must be called before the dialog is created. It is not
     * stored in the arguments.
     */
    public void setTitleRes(int res) {
        mTitleRes = res;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (mTitleRes != -1) {
            dialog.setTitle(mTitleRes);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Expects the arguments set by one of the create methods.
        mInitValue = bundle.getInt(KEY_INIT_VALUE);
        mType = bundle.getInt(KEY_TYPE);
        mMaxValue = bundle.getInt(KEY_MAX_VALUE, -1);
        mMinValue = bundle.getInt(KEY_MIN_VALUE, -1);

        Logger.d(TAG, String.format("onCreate() %d %d %d %d", mInitValue, mType, mMaxValue, mMinValue));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_simple_number_picker, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNumberPickerListener != null) {
                    mNumberPickerListener.onNumberPicked(mType, mNumberPicker.getValue());
                }

                getDialog().dismiss();
            }
        });

        // Stays null for FORMATTER_TYPE_NORMAL and for unknown types, which leaves the picker's
        // default labels and range.
        NumberPicker.Formatter formatter = null;

        switch (mType) {
            case FORMATTER_TYPE_GENDER:
                formatter = new GenderFormatter();
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(1);
                break;

            case FORMATTER_TYPE_PLAY_AGE:
                formatter = new PlayAgeFormatter();
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(5);
                break;

            case FORMATTER_TYPE_DATE:
                formatter = new DateFormatter();
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(6);
                break;

            case FORMATTER_TYPE_TIME:
                formatter = new TimeFormatter();
                mNumberPicker.setMinValue(7);
                mNumberPicker.setMaxValue(23);
                break;

            case FORMATTER_TYPE_JOIN_COUNT:
                formatter = new JoinCountFormatter();
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(100);
                break;

            case FORMATTER_TYPE_PAY_TYPE:
                formatter = new PayTypeFormatter();
                mNumberPicker.setMinValue(1);
                mNumberPicker.setMaxValue(3);
                break;

            case FORMATTER_TYPE_SPORT_TYPE:
                formatter = new SportTypeFormatter();
                mNumberPicker.setMinValue(0);
                mNumberPicker.setMaxValue(10);
                break;

            case FORMATTER_TYPE_PLAY_LEVEL:
                mNumberPicker.setMinValue(1);
                mNumberPicker.setMaxValue(5);
                // This type sets its formatter directly instead of through the formatter variable;
                // the effect is the same.
                mNumberPicker.setFormatter(new PlayLevelFormatter());
                break;

            default:
                break;
        }

        // Custom bounds replace the range chosen by type. For example, type TIME with min 10 and
        // max 20 shows 10:00 through 20:00, which drops the no-limit entry at 23.
        if (mMaxValue != -1 && mMinValue != -1) {
            mNumberPicker.setMaxValue(mMaxValue);
            mNumberPicker.setMinValue(mMinValue);
        }

        if (formatter != null) {
            mNumberPicker.setFormatter(formatter);
        }

        // The value is set only after the final range is in place.
        mNumberPicker.setValue(mInitValue);
        NumberPickerUtils.changeValueByOne(mNumberPicker, true);
        // Stops the picker's child views from taking focus.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setSelected(true);
    }

    /**
     * The type is passed back so that one listener can tell apart several dialogs it has opened.
     */
    public interface NumberPickerListener {
        public void onNumberPicked(int type, int value);
    }

    public class TimeFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            // The range 7 to 23 shows hours as 7:00 up to 22:00, while 23 shows the no-limit text;
            // for example, 9 is shown as "9:00".
            if (i == 23) {
                return Res.getString(R.string.msg_no_limit);
            } else {
                return String.format("%s:00", i);
            }
        }
    }

    public class DateFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            // The value is an offset in days from the moment of formatting, so the range 0 to 6
            // labels today and the next six days.
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_YEAR, i);

            return DateUtils.getDay(calendar);
        }
    }

    public class JoinCountFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getJoinCount(i);
        }
    }

    public class SportTypeFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            // The value is used directly as an array index, so the range must stay within the
            // bounds of SPORT_NAME.
            return UserUtils.SPORT_NAME[i];
        }
    }

    public class PayTypeFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getPayTypeString(i);
        }
    }

    public class PlayAgeFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            // The picker value is first converted with getSaveTennisAge, and that result is what
            // gets formatted for display.
            return UserUtils.getTennisShowAge(UserUtils.getSaveTennisAge(i));
        }
    }

    public class GenderFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getShowGender(i);
        }
    }

    public class PlayLevelFormatter implements NumberPicker.Formatter {
        @Override
        public String format(int i) {
            return UserUtils.getShowTennisLevel(i);
        }
    }
}
