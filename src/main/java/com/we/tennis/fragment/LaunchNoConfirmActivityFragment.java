/*
 * Fragment form that collects a new activity's details for a circle and submits them. create packs
 * review type, circle type, sport type and circle JSON into arguments that onCreate reads back.
 * onCreateView binds the views, and onActivityCreated runs initView, which fills defaults, shows
 * rows by circle type and wires handlers for the date, number-picker, address and price dialogs.
 * Choices land in the labels, in mStart, mEnd and mCutOff, and partly in mLaunchActivityModel. The
 * accept menu item runs save, which validates; createActivity then rebuilds the model from the
 * labels and submits it through TaskController, posting events and closing the host activity on
 * success.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.activity.LaunchAddressActivity;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.CreateImgTextEvent;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.event.GameCreateEvent;
import com.we.tennis.event.RefreshCompetitionCircleEvent;
import com.we.tennis.event.UpdateCircleEvent;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.Circle;
import com.we.tennis.model.Game;
import com.we.tennis.model.LaunchActivityModel;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.JsonUtils;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UserUtils;
import com.we.tennis.utils.Utils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 未经审核 表示群没有开启审核
 */
public class LaunchNoConfirmActivityFragment extends BaseFragment {
    /**
     * Both pickers come from one layout inflated in initView and are shared by every date-time
     * dialog. setMaxDate and showTimeDialog read and reset them, so they must be found before
     * either runs.
     */
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    @InjectView(R.id.activity_introduces_no_launch)
    public EditText mIntroducesNoLaunch;
    @InjectView(R.id.start_time_no_launch)
    public TextView mStartTime;
    @InjectView(R.id.end_time_no_launch)
    public TextView mEndTime;
    @InjectView(R.id.cut_off_no_launch)
    public TextView mCutOffTime;
    @InjectView(R.id.confrim_count)
    public TextView mConfirmCount;
    @InjectView(R.id.txt_address_no_launch)
    public TextView mAddress;
    @InjectView(R.id.txt_sport_type_no_launch)
    public TextView mSportType;
    @InjectView(R.id.join_count_no_launch)
    public TextView mJoinCount;
    @InjectView(R.id.txt_competition_no_launch)
    public TextView mCompetition;
    @InjectView(R.id.choose_mySelf_join_no_launch)
    public CheckBox mChooseJoin;
    @InjectView(R.id.pay_type_no_launch)
    public TextView mPayType;
    @InjectView(R.id.pay_price_no_launch)
    public TextView mPayPrice;
    @InjectView(R.id.txt_is_real_name_no_launch)
    public ToggleButton mIsRealName;
    @InjectView(R.id.price_layout_no_launch_activity)
    public RelativeLayout mPayPriceLayout;
    @InjectView(R.id.start_time_layout_no_launch)
    public RelativeLayout mStartTimeLayout;
    @InjectView(R.id.end_time_layout_no_launch)
    public RelativeLayout mEndTimeLayout;
    @InjectView(R.id.cut_off_layout_no_launch)
    public RelativeLayout mCutOffTimeLayout;
    @InjectView(R.id.address_layout_no_launch)
    public RelativeLayout mAddressLayout;
    @InjectView(R.id.sport_type_layout_no_launch)
    public RelativeLayout mSportTypeLayout;

    @InjectView(R.id.sport_type_layout_no_launch)
    public RelativeLayout mSportTypeRelativeLayout;
    @InjectView(R.id.competition_layout_no_launch)
    public RelativeLayout mCompetitionLayout;
    @InjectView(R.id.join_count_layout_no_launch)
    public RelativeLayout mJoinCountLayout;
    @InjectView(R.id.sport_view)
    public View mSportViewLine;
    @InjectView(R.id.pay_type_layout_no_launch_activity)
    public RelativeLayout mPayTypeLayout;
    @InjectView(R.id.is_real_linear_layout)
    public LinearLayout mIsRealLinearLayout;
    @InjectView(R.id.mySelf_join_launch_activity)
    public RelativeLayout mIsJoinRelativeLayout;
    @InjectView(R.id.cut_off_linear_layout)
    public LinearLayout mCutOffLinderLayout;
    @InjectView(R.id.is_join_view)
    public View isJoinView;
    private AlertDialog mConfirmCutOffDialog;
    /**
     * Root of that shared picker layout. It becomes the content of mStartAlertDialog, which is
     * built once and then reused for all three time rows.
     */
    private View view;
    /**
     * Last label text built in the time dialog's OK handler, in the same current_date plus
     * hour_and_minute format that setMaxDate uses for the defaults.
     */
    private String mChooseTime;
    private AlertDialog mStartAlertDialog;
    private String address;
    private LaunchActivityModel mLaunchActivityModel;
    /**
     * showPayType opens its picker at the model's current cost only while this is true. The first
     * call to showJoinCount or showPayType clears it, and after that the pay picker always opens
     * at 2.
     */
    private boolean firstChoose = true;
    /**
     * Follows the self-join check box through its listener; getActivityInfo maps it to USER_JOIN
     * or USER_NO_JOIN. initView sets it to true before attaching the listener, matching the box it
     * ticks for type 1 circles.
     */
    private boolean isLaunch;//是否加入该活动，默认是参加
    /**
     * Parsed start, end and cut-off times that save validates and createActivity submits. Each
     * becomes null if its text fails to parse.
     */
    private Date mStart;
    private Date mEnd;
    private Date mCutOff;
    /**
     * Codes for the three time slots. mTimeType holds the slot the shared time dialog will write
     * to, and it stays -1 until a time row is clicked.
     */
    private int START_TIME = 0;
    private int END_TIME = 1;
    private int CUT_OFF_TIME = 2;
    private int mTimeType = -1;
    private int mConfirmType = -1;//审核和非审核
    /**
     * Only 2 and 1 are handled. Type 2 shows the competition, real-name and cut-off rows and adds
     * the cut-off check in save; type 1 shows the self-join and sport rows. The value also picks
     * which refresh event follows a successful create.
     */
    private int mCircleType = -1;//是否是赛事群
    /**
     * EditText of the price dialog, assigned when that dialog is first built and reused by later
     * openings.
     */
    private EditText price = null;
    private AlertDialog mConfirmDialog;
    public AlertDialog mPayPriceDialog;
    /**
     * Set by the price dialog's OK button and consumed by setFocus, which acts only while it is
     * true and then clears it.
     */
    private boolean focus = false;
    private int mSportsType;
    private Circle mCircle = null;
    /**
     * Stays -1 when no circle could be read from the arguments; save passes it on to
     * createActivity.
     */
    private long circleId = -1;

    /**
     * The keys written here are the ones onCreate reads back, and the circle travels as a JSON
     * string. The fragment has to be built this way because onCreate calls getArguments and uses
     * the bundle without a null check.
     */
    public static LaunchNoConfirmActivityFragment create(int type, int sportType, int mCircleType, String circle) {
        Bundle bundle = new Bundle();
        LaunchNoConfirmActivityFragment launchNoConfirmActivityFragment = new LaunchNoConfirmActivityFragment();
        bundle.putInt("key_no_confirm_activity_type", type);
        bundle.putInt("key_no_confirm_circle_type", mCircleType);
        bundle.putInt("key_extra_sport_type", sportType);
        bundle.putString("key_extra_circle", circle);
        launchNoConfirmActivityFragment.setArguments(bundle);
        return launchNoConfirmActivityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInt without a default yields 0 when a key is absent, so a missing circle type matches
        // neither branch in initView. The sport type falls back to -1 instead.
        mConfirmType = bundle.getInt("key_no_confirm_activity_type");
        mCircleType = bundle.getInt("key_no_confirm_circle_type");
        mSportsType = bundle.getInt("key_extra_sport_type", -1);
        // The circle JSON is parsed back into a Circle; when that yields null, circleId keeps -1.
        mCircle = (Circle) JsonUtils.fromJson(bundle.getString("key_extra_circle"), Circle.class);
        if (mCircle != null) {
            circleId = mCircle.getId();
        }
        mLaunchActivityModel = new LaunchActivityModel();
        // Paired with the unregister in onDestroyView.
        EventBusUtils.register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_not_confrim_launch_activity, container, false);
        // Fills the @InjectView fields. Every later method reads them, so this must run before
        // initView.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Closes the keyboard and takes focus off the description so the form opens without the
        // soft input. initView runs last because it needs the bound views.
        Utils.hideKeyboard(getActivity());
        Utils.closeInputMethod(getActivity());
        mIntroducesNoLaunch.clearFocus();
        mIntroducesNoLaunch.setSelected(false);
        initView();
    }

    private void initView() {
        // Inflated once with no parent because it is later handed to the time dialog as its
        // content view.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.time_date_picker_layout, null);
        mTimePicker = (TimePicker) view.findViewById(R.id.time_picker_utils);
        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker_utils);
        mIntroducesNoLaunch.setOnTouchListener(new View.OnTouchListener() {

            @Override

            public boolean onTouch(View v, MotionEvent event) {
                // Once the description holds more than four lines, the parent is told not to
                // intercept touches, so drags scroll the text box instead. Returning false keeps
                // the normal touch handling.
                if (mIntroducesNoLaunch.getLineCount() > 4) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;

            }

        });
        // Must follow the picker lookups above, since it hides the year spinner and writes the
        // default times from the pickers.
        setMaxDate();
        // These defaults matter at submission. getActivityInfo compares the join count label with
        // this same no-limit string to store NO_LIMIT, and the price label of 30 is the amount
        // sent unless the user changes it.
        mJoinCount.setText(Res.getString(R.string.msg_no_limit));
        mPayPrice.setText(String.valueOf(30));
        // Competition circles (type 2) show the competition, real-name and cut-off rows and hide
        // the self-join and sport rows; type 1 does the reverse and ticks self-join. Any other
        // type leaves the rows as the layout inflates them.
        if (mCircleType == 2) {
            mIsRealLinearLayout.setVisibility(View.VISIBLE);
            mCompetitionLayout.setVisibility(View.VISIBLE);
            mCutOffLinderLayout.setVisibility(View.VISIBLE);
            mIsJoinRelativeLayout.setVisibility(View.GONE);
            isJoinView.setVisibility(View.GONE);
            mSportTypeRelativeLayout.setVisibility(View.GONE);
            mSportViewLine.setVisibility(View.GONE);
            mCompetition.setText(UserUtils.getCompetition(LaunchActivityModel.COMPETITION_PERSONAL));
            mIsRealName.setChecked(false);
        } else if (mCircleType == 1) {
            mIsRealLinearLayout.setVisibility(View.GONE);
            mCompetitionLayout.setVisibility(View.GONE);
            mCutOffLinderLayout.setVisibility(View.GONE);
            mIsJoinRelativeLayout.setVisibility(View.VISIBLE);
            isJoinView.setVisibility(View.VISIBLE);
            mSportTypeRelativeLayout.setVisibility(View.VISIBLE);
            mSportViewLine.setVisibility(View.VISIBLE);
            mChooseJoin.setChecked(true);
            //综合群人员
            if (mSportsType == 1023 || mSportsType == 0) {
                mSportType.setText(UserUtils.getSportName(1023));
                mSportTypeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSportType();
                    }
                });
            } else {
                mSportType.setText(UserUtils.getSportName(mSportsType));
            }
        }
        // The label is set from OFF_LINE and then converted back from its text. The model's cost
        // therefore equals what getIntPayType reads from the label, the same conversion that save
        // and getActivityInfo use.
        mPayType.setText(UserUtils.getPayTypeString(LaunchActivityModel.OFF_LINE));
        mLaunchActivityModel.setActivityCost(UserUtils.getIntPayType(mPayType.getText().toString()));
        mCompetitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCompetition();
            }
        });
        isLaunch = true;
        mChooseJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isLaunch = isChecked;
            }
        });
        mStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only on the brand named by the phone_name resource is the soft input toggled
                // before the dialog opens; other brands skip this step.
                String phoneName = Build.BRAND;
                if (phoneName.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Must be set before showTimeDialog, which reads it to preload the time picker.
                // The reused dialog's OK handler reads it again to pick which slot to fill.
                mTimeType = START_TIME;
                showTimeDialog();
            }
        });
        mEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneName = Build.BRAND;
                if (phoneName.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                mTimeType = END_TIME;
                showTimeDialog();
            }
        });
        mCutOffTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneName = Build.BRAND;
                if (phoneName.equals(Res.getString(R.string.phone_name))) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                mTimeType = CUT_OFF_TIME;
                showTimeDialog();
            }
        });
        mIsRealName.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsRealName.setChecked(isChecked);
            }
        });
        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current label as the starting address and uses request code 1, which
                // onActivityResult checks together with result code 1. address keeps this value,
                // so a result without data can restore it.
                Intent intent = new Intent(getActivity(), LaunchAddressActivity.class);
                address = mAddress.getText().toString();
                intent.putExtra("key_activity_address", address);
                startActivityForResult(intent, 1);
            }
        });
        mJoinCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinCount();
            }
        });
        mPayTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayType();
            }
        });
        mPayPriceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price dialog and its EditText are built on the first click only. Later
                // clicks reopen the same dialog, so its box keeps whatever was typed last.
                if (mPayPriceDialog == null) {
                    View inputPrice = LayoutInflater.from(getActivity()).inflate(R.layout.frag_user_about_edit, null);
                    price = (EditText) inputPrice.findViewById(R.id.user_address_edit);
                    inputPrice.findViewById(R.id.user_address_count).setVisibility(View.GONE);
                    price.setFocusable(true);
                    price.setSelected(true);
                    Utils.openKeyboard(getActivity());
                    Utils.openInputMethod(price);
                    price.setHint("");
                    price.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AlertDialog.Builder inputPriceDialog = new AlertDialog.Builder(getActivity());
                    inputPriceDialog.setTitle(R.string.title_put_average_price);
                    inputPriceDialog.setView(inputPrice);
                    inputPriceDialog.setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            price.clearFocus();
                            price.setSelected(false);
                            Utils.hideKeyboard(getActivity());
                            Utils.closeInputMethod(getActivity());
                            // An empty entry falls back to 30; anything else is copied as typed.
                            // For example, an empty box shows 30 and 45 shows 45. The input type
                            // set above requests a numeric keyboard.
                            String payPrice = price.getText().toString();
                            if (payPrice == null) {
                                mPayPrice.setText(String.valueOf(30));
                            } else {
                                if (payPrice.length() == 0) {
                                    mPayPrice.setText(String.valueOf(30));
                                } else {
                                    mPayPrice.setText(payPrice);
                                }
                            }
                            // Setting the flag right before setFocus lets it move focus off the
                            // price row and close the keyboard exactly once.
                            focus = true;
                            setFocus();
                        }
                    });
                    mPayPriceDialog = inputPriceDialog.create();
                    mPayPriceDialog.show();
                } else {
                    mPayPriceDialog.show();
                    price.setFocusable(true);
                    price.setSelected(true);
                    Utils.openKeyboard(getActivity());
                    Utils.openInputMethod(price);
                }
            }
        });
    }

    /**
     * Acts only when focus is true. It makes the join count row focusable, closes the input
     * method, toggles the soft input and clears the flag, so a second call does nothing.
     */
    private void setFocus() {
        if (focus) {
            mJoinCountLayout.setFocusable(true);
            mJoinCountLayout.setFocusableInTouchMode(true);
            Utils.closeInputMethod(getActivity());
            Utils.hideKeyboard(getActivity());
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            focus = false;
        }
    }

    /**
     * Hides the year column and switches the time picker to 24-hour mode. It then adjusts the date
     * picker's range and date, and writes the default start, end and cut-off labels and Date
     * values from the date the picker ends up showing.
     */
    public void setMaxDate() {
        getYearView();
        int mYear;
        int mMonth;
        int mDay;
        mTimePicker.setIs24HourView(true);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, cal.getMaximum(Calendar.YEAR));//加最大年值
        cal.add(Calendar.MONTH, cal.getMaximum(Calendar.MONTH) + 1);//加最大月值
        cal.set(Calendar.DAY_OF_MONTH, cal.getMaximum(Calendar.DAY_OF_YEAR));//加最大日值
        cal.set(Calendar.MINUTE, cal.getMaximum(Calendar.MINUTE));//分
        cal.set(Calendar.SECOND, cal.getMaximum(Calendar.SECOND));//秒
        cal.set(Calendar.MILLISECOND, cal.getMaximum(Calendar.MILLISECOND));//毫秒
        mDatePicker.setMinDate(cal.getTimeInMillis());
        // Re-initialises the picker at its own year and month, with the day advanced by one and an
        // empty change listener. The values read back below come from the picker afterwards, so
        // they reflect the date it actually holds.
        mDatePicker.init(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth() + 1, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }
        });
        mYear = mDatePicker.getYear();
        // DatePicker months start at 0, so one is added for the label and the parsed string; a
        // picker month of 4 becomes 5.
        mMonth = mDatePicker.getMonth() + 1;
        mDay = mDatePicker.getDayOfMonth();
        int mHour = mTimePicker.getCurrentHour();
        int mMinute = mTimePicker.getCurrentMinute();
        try {
            // The default times are fixed: start 10, end 14 and cut-off 10, each with the minute
            // text from DateUtils.getTime(0). These are the same hours that showTimeDialog
            // preloads into the time picker.
            mStartTime.setText(Res.getString(R.string.current_date, mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute,
                    10, DateUtils.getTime(0)));
            mEndTime.setText(Res.getString(R.string.current_date, mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute,
                    14, DateUtils.getTime(0)));
            mCutOffTime.setText(Res.getString(R.string.current_date, mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute,
                    10, DateUtils.getTime(0)));
            // Each Date is parsed from a year-month-day hour:minute:00 string built from the same
            // numbers as its label; at picker month index 4 and day 8, the end string reads
            // year-5-8 14:minute:00. Any exception nulls all three values, including ones that
            // already parsed.
            mStart = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                    10, DateUtils.getTime(0)));
            mEnd = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                    14, DateUtils.getTime(0)));
            mCutOff = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                    10, DateUtils.getTime(0)));
        } catch (Exception e) {
            e.printStackTrace();
            mStart = null;
            mEnd = null;
            mCutOff = null;
        }
    }

    /**
     * Preloads the time picker with the slot's default hour and minute zero on every opening,
     * while the date picker keeps its last date. The dialog is built once around the shared view,
     * so its title is always the start-date text, whichever slot is being set.
     */
    private void showTimeDialog() {
        if (mTimeType == START_TIME) {
            mTimePicker.setCurrentHour(10);
            mTimePicker.setCurrentMinute(0);
        } else if (mTimeType == END_TIME) {
            mTimePicker.setCurrentHour(14);
            mTimePicker.setCurrentMinute(0);
        } else if (mTimeType == CUT_OFF_TIME) {
            mTimePicker.setCurrentHour(10);
            mTimePicker.setCurrentMinute(0);
        }
        if (mStartAlertDialog == null) {
            mStartAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(Res.getString(R.string.choose_start_date))
                    .setView(view)
                    .setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both pickers are read when OK is pressed, and mTimeType is checked
                            // then too. The reused dialog therefore writes to the slot chosen by
                            // the row clicked last.
                            int mYear = mDatePicker.getYear();
                            int mMonth = mDatePicker.getMonth() + 1;
                            int mDay = mDatePicker.getDayOfMonth();
                            int mHour = mTimePicker.getCurrentHour();
                            int mMinute = mTimePicker.getCurrentMinute();
                            mChooseTime = Res.getString(R.string.current_date, mMonth, mDay) + " " +
                                    Res.getString(R.string.hour_and_minute, mHour, DateUtils.getTime(mMinute));
                            if (mTimeType == START_TIME) {
                                mStartTime.setText(mChooseTime);
                                try {
                                    mStart = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                                            mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A parse failure nulls only this slot's Date, while its label
                                    // still shows the chosen time.
                                    mStart = null;
                                }
                            } else if (mTimeType == END_TIME) {
                                mEndTime.setText(mChooseTime);
                                try {
                                    mEnd = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                                            mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mEnd = null;
                                }
                            } else if (mTimeType == CUT_OFF_TIME) {
                                mCutOffTime.setText(mChooseTime);
                                try {
                                    mCutOff = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay,
                                            mHour, DateUtils.getTime(mMinute)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mCutOff = null;
                                }
                            }
                        }
                    }).show();
        } else {
            mStartAlertDialog.show();
        }
    }

    /**
     * Opens picker type 5 at the model's current maximum. The chosen value goes to both the model
     * and the label, and getActivityInfo later reads it back from the label.
     */
    private void showJoinCount() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                mLaunchActivityModel.setMaxJoinCount(value);
                mJoinCount.setText(UserUtils.getJoinCount(value));
            }
        };
        // Clearing firstChoose here also changes where showPayType starts its picker.
        firstChoose = false;
        showJoinUserCount(mLaunchActivityModel.getMaxJoinCount(), R.string.join_count_number, 5, numberPickerListener);
    }

    private void showPayType() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                mLaunchActivityModel.setActivityCost(value);
                mPayType.setText(UserUtils.getPayTypeString(value));
                // Choosing FREE hides the price row and sets the price to 0. Any other type shows
                // the row and resets the price to 30, replacing a typed amount.
                if (value == LaunchActivityModel.FREE) {
                    mPayPriceLayout.setVisibility(View.GONE);
                    mPayPrice.setText(String.valueOf(0));
                } else {
                    mPayPrice.setText(String.valueOf(30));
                    mPayPriceLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        // Starts at 2 unless this is the first pick overall. Opening pay type before anything else
        // starts at the model's cost set in initView; opening it after join count starts at 2.
        int mPayType = 2;
        if (firstChoose) {
            mPayType = mLaunchActivityModel.getActivityCost();
        }
        firstChoose = false;
        showJoinUserCount(mPayType, R.string.pay_type, 6, numberPickerListener);
    }

    /**
     * 显示数值选择对话框
     */
    private void showJoinUserCount(int currentValue, int title, int type, SimpleNumberPickerDialogFragment.NumberPickerListener listener) {
        // Shared by all four pickers, which all show under the same fragment tag. The type codes
        // used here are 5 for join count, 6 for pay type, 7 for sport and 8 for competition.
        SimpleNumberPickerDialogFragment fragment = SimpleNumberPickerDialogFragment.create(currentValue, type);
        fragment.setTitleRes(title);
        fragment.setNumberPickerListener(listener);
        fragment.show(getActivity().getSupportFragmentManager(), "SimplePickerNumberJoinCount");
    }

    /**
     * 选择运动项目
     */
    private void showSportType() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                mLaunchActivityModel.setSportType(value);
                // The picked value indexes SPORT_NAME directly, so it has to be a valid index into
                // that array. getActivityInfo later recomputes the stored sport type from this
                // label.
                mSportType.setText(UserUtils.SPORT_NAME[value]);
            }
        };
        showJoinUserCount(mLaunchActivityModel.getSportType(), R.string.sport_type, 7, numberPickerListener);
    }

    /**
     * 显示是否赛事标签
     */
    private void showCompetition() {
        SimpleNumberPickerDialogFragment.NumberPickerListener numberPickerListener = new SimpleNumberPickerDialogFragment.NumberPickerListener() {
            @Override
            public void onNumberPicked(int type, int value) {
                mLaunchActivityModel.setCompetition(value);
                mCompetition.setText(UserUtils.getCompetition(value));
                // The confirm count label follows the competition kind: personal and team each get
                // their own text, and other values leave it unchanged.
                if (value == LaunchActivityModel.COMPETITION_PERSONAL) {
                    mConfirmCount.setText(Res.getString(R.string.text_activity_count));
                } else if (value == LaunchActivityModel.COMPETITION_TEAM) {
                    mConfirmCount.setText(Res.getString(R.string.text_activity_team_count));
                }
            }
        };
        showJoinUserCount(mLaunchActivityModel.getCompetition(), R.string.text_activity_competition, 8, numberPickerListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1 with result 1. With data, a non-null key_address extra replaces
        // the label; without data, the address saved when the address screen was opened is written
        // back.
        if (requestCode == 1 && resultCode == 1) {
            if (data != null) {
                if (data.getStringExtra("key_address") != null) {
                    address = data.getStringExtra("key_address");
                    if (address != null) {
                        mAddress.setText(address);
                    }
                }
            } else {
                mAddress.setText(address);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_accept:
                // Logs the click through UmengClickHelper before saving; the super call's result
                // is returned for every item.
                UmengClickHelper.onEvent(getActivity(), "20402");
                save();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog first and dismisses it in every branch that stops. The checks run
     * in order, so only the first failing rule is reported. After the null checks: start, end and
     * cut-off must each pass DateUtils.compareDates; end must be after start; in competition
     * circles, cut-off must not be after start; the description must reach five characters; the
     * address must be non-empty; and a paid activity's price must be in range.
     */
    private void save() {
        showProgressDialog(Res.getString(R.string.msg_submit_waiting));
        String introduces = mIntroducesNoLaunch.getText().toString();
        String addresses = mAddress.getText().toString();
        String payType = mPayType.getText().toString();
        String start_time = mStartTime.getText().toString();
        String end_time = mEndTime.getText().toString();
        String cut_off_time = mCutOffTime.getText().toString();
        if (introduces == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_desc_not_empty));
        } else if (start_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_not_empty));
        } else if (end_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.end_time_not_empty));
        } else if (cut_off_time == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.cutOff_time_not_empty));
        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mStart))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));
        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mEnd))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));
        } else if (!DateUtils.compareDates(DateUtils.getDateTime(mCutOff))) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.start_time_and_current_time));
        } else if (mEnd.getTime() <= mStart.getTime()) {
            dismissProgressDialog();
            if (mConfirmDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.title_hint);
                builder.setMessage(R.string.time_compare);
                builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mConfirmDialog = builder.create();
                mConfirmDialog.show();
            } else {
                mConfirmDialog.show();
            }
        } else if (mCircleType == 2 && mCutOff.getTime() > mStart.getTime()) {
            dismissProgressDialog();
            if (mConfirmCutOffDialog == null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.title_hint);
                builder.setMessage(R.string.time_compare_cutOff);
                builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                mConfirmCutOffDialog = builder.create();
                mConfirmCutOffDialog.show();
            } else {
                mConfirmCutOffDialog.show();
            }
        } else if (introduces.length() < 5) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.put_introduces_count_size));
        } else if (addresses == null) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_not_empty));
        } else if (addresses.length() == 0) {
            dismissProgressDialog();
            showToast(Res.getString(R.string.address_not_empty));
        } else {
            if (UserUtils.getIntPayType(payType) != LaunchActivityModel.FREE) {
                // For any pay type other than FREE, the price label is parsed as a Double and must
                // lie in (0, 9999]. So 0 and 10000 are refused, and 9999 is accepted.
                if (Double.valueOf(mPayPrice.getText().toString()) > 9999 || Double.valueOf(mPayPrice.getText().toString()) <= 0) {
                    dismissProgressDialog();
                    showToast(Res.getString(R.string.activity_average_count));
                } else {
                    createActivity(introduces.trim(), addresses, circleId);
                }
            } else {
                createActivity(introduces.trim(), addresses, circleId);
            }
        }
    }

    /**
     * The third parameter receives circleId from save. getActivityInfo refills the model from the
     * labels first, so the request sends what the screen shows. The times go as
     * DateUtils.getDateTime of the three Date fields, and this fragment is passed as the last
     * argument.
     */
    private void createActivity(String introduces, String addresses, long cityId) {
        getActivityInfo(introduces);
        TaskController.getInstance().doCreateActivity(-1, mLaunchActivityModel.getMaxJoinCount(), mLaunchActivityModel.isMySelfJoin(),
                mLaunchActivityModel.getIntroduces(), String.valueOf(mLaunchActivityModel.getAverageCost()),
                addresses,
                mLaunchActivityModel.getSportType(), mLaunchActivityModel.getActivityCost(),
                DateUtils.getDateTime(mStart), DateUtils.getDateTime(mEnd),
                mLaunchActivityModel.getCompetition(),
                DateUtils.getDateTime(mCutOff),
                mLaunchActivityModel.isRealName(),
                cityId, mCircleType,
                new TaskExecutor.TaskCallback<Game>() {
                    @Override
                    public void onTaskSuccess(Game result, Bundle extra, Object data) {
                        // On success the progress dialog closes. A null Game only shows an error
                        // toast and keeps the screen open.
                        dismissProgressDialog();
                        if (result != null) {
                            List<Long> adminId = null;
                            if (mCircle != null) {
                                adminId = mCircle.admins;
                            }
                            // Competition circles post a RefreshCompetitionCircleEvent and type 1
                            // circles a CreateImgTextEvent. Every non-null result then posts
                            // GameCreateEvent and UpdateCircleEvent before the host activity
                            // finishes.
                            if (mCircleType == 2) {
                                EventBusUtils.post(new RefreshCompetitionCircleEvent(true));
                            } else if (mCircleType == 1) {
                                EventBusUtils.post(new CreateImgTextEvent(true));
                            }
                            EventBusUtils.post(new GameCreateEvent(result));
                            EventBusUtils.post(new UpdateCircleEvent(true));
                            getActivity().finish();
                            showToast(Res.getString(R.string.submit_success));
                        } else {
                            showToast(R.string.toast_operation_error);
                        }
                    }

                    @Override
                    public void onTaskFailure(Throwable error, Bundle extra) {
                        // A failure closes the progress dialog and hands the error to
                        // ErrorHandler, leaving the form as it was for another try.
                        dismissProgressDialog();
                        ErrorHandler.handleException(error);
                    }
                }, this);
    }

    /**
     * Rebuilds the model from the visible labels and widgets, so values set earlier by the pickers
     * are replaced by what the labels decode to. A join count label equal to the no-limit string
     * is stored as NO_LIMIT, and any other label is parsed as an integer. The average cost is 0
     * for FREE and the price text otherwise, and isLaunch picks USER_JOIN or USER_NO_JOIN.
     */
    private void getActivityInfo(String introduces) {
        mLaunchActivityModel.setIntroduces(introduces);
        mLaunchActivityModel.setStartTime(mStartTime.getText().toString());
        mLaunchActivityModel.setEndTime(mEndTime.getText().toString());
        String cutOffTime = mCutOffTime.getText().toString();
        // A blank cut-off label is stored as null rather than as an empty string.
        if (cutOffTime != null && cutOffTime.trim().length() > 0) {
            mLaunchActivityModel.setCutOffTime(cutOffTime);
        } else {
            mLaunchActivityModel.setCutOffTime(null);
        }
        mLaunchActivityModel.setAddress(mAddress.getText().toString());
        String sportType = mSportType.getText().toString();
        if (sportType != null) {
            mLaunchActivityModel.setSportType(UserUtils.getSportType(sportType));
        } else {
            mLaunchActivityModel.setSportType(-1);
        }
        String competition = mCompetition.getText().toString();
        // Blank competition text stores -1 instead of a looked-up competition type.
        if (competition != null && competition.trim().length() > 0) {
            mLaunchActivityModel.setCompetition(UserUtils.getCompetitionType(competition));
        } else {
            mLaunchActivityModel.setCompetition(-1);
        }
        mLaunchActivityModel.setRealName(UserUtils.getIsRealNameType(mIsRealName.isChecked()));
        if (mJoinCount.getText().toString().equals(Res.getString(R.string.msg_no_limit))) {
            mLaunchActivityModel.setMaxJoinCount(LaunchActivityModel.NO_LIMIT);
        } else {
            mLaunchActivityModel.setMaxJoinCount(Integer.valueOf(mJoinCount.getText().toString()));
        }
        mLaunchActivityModel.setActivityCost(UserUtils.getIntPayType(mPayType.getText().toString()));
        if (UserUtils.getIntPayType(mPayType.getText().toString()) == LaunchActivityModel.FREE) {
            mLaunchActivityModel.setAverageCost(String.valueOf(0));
        } else {
            mLaunchActivityModel.setAverageCost(String.valueOf(mPayPrice.getText().toString()));
        }
        if (isLaunch) {
            mLaunchActivityModel.setMySelfJoin(LaunchActivityModel.USER_JOIN);
        } else {
            mLaunchActivityModel.setMySelfJoin(LaunchActivityModel.USER_NO_JOIN);
        }
    }

    /**
     * 隐藏yearView
     */
    private void getYearView() {
        // Finds the date picker's year spinner through reflection and hides it. The field name is
        // mYearSpinner from SDK 14 on and mYearPicker before that. If the field is absent or
        // inaccessible, the stack trace is printed and the year column stays visible.
        Class clazz = mDatePicker.getClass();
        try {
            Field fd;
            if (Build.VERSION.SDK_INT >= 14) {
                fd = clazz.getDeclaredField("mYearSpinner");
            } else {
                fd = clazz.getDeclaredField("mYearPicker");
            }
            fd.setAccessible(true);
            NumberPicker np = (NumberPicker) fd.get(mDatePicker);
            if (np != null) {
                np.setVisibility(View.GONE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register call made in onCreate.
        EventBusUtils.unregister(this);
    }
}
