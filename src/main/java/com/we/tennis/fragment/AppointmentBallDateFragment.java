/*
 * Lets the user enter an introduction, a start time, an end time and an address for a ball
 * appointment, then validates them and submits it. After onCreateView binds the views,
 * onActivityCreated presets start to now and end to two hours later, wires the clicks, and
 * prepares one picker view that a single cached dialog reuses; mTimeType records which time that
 * dialog is editing. The address arrives as a String over the event bus registered in onCreate.
 * The next-step button checks the fields in order, copies them into the shared
 * Constants.ballEntity and asks TaskController to create the activity, resetting that entity on
 * success.
 */
package com.we.tennis.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.we.tennis.R;
import com.we.tennis.TennisApplication;
import com.we.tennis.activity.AppointmentBallActivity;
import com.we.tennis.adapter.AppointmentBallDateAdapter;
import com.we.tennis.base.Constants;
import com.we.tennis.controller.TaskController;
import com.we.tennis.controller.TaskExecutor;
import com.we.tennis.event.EventBusUtils;
import com.we.tennis.helper.UmengClickHelper;
import com.we.tennis.model.AppointBall;
import com.we.tennis.model.AppointmentBallEntity;
import com.we.tennis.model.Game;
import com.we.tennis.model.User;
import com.we.tennis.utils.DateUtils;
import com.we.tennis.utils.ErrorHandler;
import com.we.tennis.utils.Res;
import com.we.tennis.utils.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppointmentBallDateFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.btn_next_step)
    public Button mBtnNextStep;
    public AppointmentBallDateAdapter mDateAdapter;
    private AppointmentBallActivity mActivity;
    private View view;
    private TimePicker mTimePicker;
    private DatePicker mDatePicker;
    /**
     * Parsed start and end instants, used for the end-after-start check and for the create
     * request; the text views hold only display strings. Either one becomes null when the dialog's
     * parse fails, which later blocks submission with the time_compare message.
     */
    private Date mStart;
    private Date mEnd;
    @InjectView(R.id.et_appointment_ball_intro)
    public EditText mEtAppointmentIntro;
    @InjectView(R.id.layout_activity_start_time)
    public RelativeLayout mLayoutStartTime;
    @InjectView(R.id.tv_start_time)
    public TextView mTvStartTime;
    @InjectView(R.id.tv_end_time)
    public TextView mTvEndTime;
    @InjectView(R.id.layout_activity_end_time)
    public RelativeLayout mLayoutEndTime;
    @InjectView(R.id.layout_activity_address)
    public RelativeLayout mLayoutAddress;
    @InjectView(R.id.tv_address)
    public TextView mTvAddress;

    /**
     * Selects the time the shared dialog edits, START_TIME or END_TIME, and is set by onClick
     * before showTimeDialog runs. It stays -1 until a time row is first clicked. The OK handler
     * reads it at click time, so one dialog serves both rows.
     */
    private int mTimeType = -1;
    private int START_TIME = 0;
    private int END_TIME = 1;
    private int mCircleType = -1;
    /**
     * Built on first use and then reused, because the picker view passed to setView can have only
     * one parent.
     */
    private AlertDialog mStartAlertDialog;
    private String mChooseTime;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        mActivity = (AppointmentBallActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.inject then fills every @InjectView field, which
        // initData and initListener use in onActivityCreated.
        View view = inflater.inflate(R.layout.frag_appointment_ball_date, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All three calls need the injected views. initTimeView must finish before any picker
        // dialog opens, and it does, because clicks are handled only after this method returns.
        initData();
        initListener();
        initTimeView();
    }

    private void initData() {
        try {
            // Start defaults to the current moment and end to 7200000 ms (two hours) later, so at
            // 14:07 the labels end in 14:07 and 16:07. At 23:30 the end label falls on the next
            // day at 01:30.
            mTvStartTime.setText(formatToDate(Calendar.getInstance().getTimeInMillis()));
            mStart = new Date(Calendar.getInstance().getTimeInMillis());
            mTvEndTime.setText(formatToDate(Calendar.getInstance().getTimeInMillis() + 7200000));
            mEnd = new Date(Calendar.getInstance().getTimeInMillis() + 7200000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    public void initTimeView() {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.time_date_picker_layout, null);
        mTimePicker = (TimePicker) view.findViewById(R.id.time_picker_utils);
        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker_utils);
        mTimePicker.setIs24HourView(true);
    }


    public void initListener() {
        mBtnNextStep.setOnClickListener(this);
        mLayoutAddress.setOnClickListener(this);
        mLayoutEndTime.setOnClickListener(this);
        mLayoutStartTime.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
        case android.R.id.home:
            UmengClickHelper.onEvent(getActivity(), "20505");
            getActivity().onBackPressed();
            getActivity().finish();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(Calendar.HOUR_OF_DAY);
        // Start preset is the current hour with minute 0, so at 14:37 the picker shows 14:00. The
        // date picker keeps its current date in this branch.
        if (mTimeType == START_TIME) {
            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(0);
        } else if (mTimeType == END_TIME) {
            // The end time picker is preset two hours ahead of the current hour, matching the
            // default gap set in initData. Past midnight the date moves on to the next day.
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.add(Calendar.HOUR_OF_DAY, 2);
            mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            if (calendar.get(Calendar.DAY_OF_YEAR) != today) {
                mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            }
            mTimePicker.setCurrentMinute(0);
        }
        if (mStartAlertDialog == null) {
            mStartAlertDialog = new AlertDialog.Builder(getActivity()).setTitle(Res.getString(R.string.choose_start_date)).setView(view).setPositiveButton(Res.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // DatePicker months are zero-based, hence the +1: index 2 becomes month 3, for
                    // both the label and the parsed string.
                    int mYear = mDatePicker.getYear();
                    int mMonth = mDatePicker.getMonth() + 1;
                    int mDay = mDatePicker.getDayOfMonth();
                    int mHour = mTimePicker.getCurrentHour();
                    int mMinute = mTimePicker.getCurrentMinute();
                    // The label is built from localized resource strings, while the Date comes
                    // from a separate "year-month-day hour:minute:00" string given to
                    // DateUtils.parseToDate. Minutes pass through DateUtils.getTime in both.
                    mChooseTime = Res.getString(R.string.current_date, mMonth, mDay) + " " + Res.getString(R.string.hour_and_minute, mHour, DateUtils.getTime(mMinute));
                    if (mTimeType == START_TIME) {
                        mTvStartTime.setText(mChooseTime);
                        try {
                            mStart = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, mHour, DateUtils.getTime(mMinute)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mStart = null;
                        }
                    } else if (mTimeType == END_TIME) {
                        mTvEndTime.setText(mChooseTime);
                        try {
                            mEnd = DateUtils.parseToDate(String.format("%s-%s-%s %s:%s:00", mYear, mMonth, mDay, mHour, DateUtils.getTime(mMinute)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mEnd = null;
                        }
                    }
                }
            }).show();
        } else {
            mStartAlertDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnNextStep) {
            UmengClickHelper.onEvent(getActivity(), "20504");
            try {
                getAppointmentBallInfo();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (v == mLayoutStartTime) {
            // Only on devices whose Build.BRAND equals the phone_name string is the soft keyboard
            // toggled before the picker opens.
            if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // mTimeType has to be set before showTimeDialog, which presets the pickers from it;
            // the OK handler then writes to the matching label and Date.
            mTimeType = START_TIME;
            showTimeDialog();
        } else if (v == mLayoutEndTime) {
            if (Build.BRAND.equals(Res.getString(R.string.phone_name))) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            mTimeType = END_TIME;
            showTimeDialog();
        } else if (v == mLayoutAddress) {
            UiUtils.showAppointmentAddressActivity(getActivity());
        }

    }


    /**
     * The checks run in a fixed order and stop at the first failure with its own toast: an
     * introduction of at least 5 characters ("abcd" is rejected), non-empty start, end and address
     * labels, both Dates present, and end strictly after start. Equal start and end are rejected
     * like a reversed range. Each check that passes has already written its value into
     * Constants.ballEntity, so a later failure leaves those fields set.
     */
    public void getAppointmentBallInfo() throws ParseException {
        if (mEtAppointmentIntro.getText().toString().length() >= 5) {
            Constants.ballEntity.setIntroduces(mEtAppointmentIntro.getText().toString());
            if (mTvStartTime.getText().toString() != null && !"".equals(mTvStartTime.getText().toString())) {
                Constants.ballEntity.setStartTime(mTvStartTime.getText().toString());
                if (mTvEndTime.getText().toString() != null && !"".equals(mTvEndTime.getText().toString())) {
                    Constants.ballEntity.setEndTime(mTvEndTime.getText().toString());
                    if (mTvAddress.getText().toString() != null && !"".equals(mTvAddress.getText().toString())) {
                        Constants.ballEntity.setAddress(mTvAddress.getText().toString());
                        if (mEnd != null && mStart != null) {
                            if (!mEnd.after(mStart)) {
                                showToast(R.string.time_compare);
                            } else {
                                // A user with no account, or with no telephone, is sent to phone
                                // verification with a new Game instead of submitting.
                                User user = TennisApplication.getApp().getAccountManager().getUser();
                                if (user == null || user.telephone == null || "".equals(user.telephone)) {
                                    UiUtils.showVerifyPhoneActivity(getActivity(), 1, new Game());
                                } else {
                                    createActivity(mTvAddress.getText().toString(), mStart, mEnd);
                                }
                            }

                        } else {
                            showToast(R.string.time_compare);
                        }
                    } else {
                        showToast(Res.getString(R.string.please_input_address));
                    }
                } else {
                    showToast(Res.getString(R.string.please_input_end_time));
                }
            } else {
                showToast(Res.getString(R.string.please_input_start_time));
            }
        } else {
            showToast(Res.getString(R.string.please_input_appointment_ball_intro));
        }
    }


    /**
     * Shows a progress dialog and calls doCreateActivity with fields from Constants.ballEntity
     * plus the given address and formatted times. The start time is passed both as the start and
     * as a further time argument. Both callbacks dismiss the progress dialog.
     */
    private void createActivity(String addresses, Date startTime, Date endTime) {
        showProgressDialog(Res.getString(R.string.loading_data));
        TaskController.getInstance().doCreateActivity(-1L, Constants.ballEntity.getMaxJoinCount(), -1, Constants.ballEntity.getIntroduces(), String.valueOf(Constants.ballEntity.getActivityCost()), addresses, Constants.ballEntity.getSportType(), Constants.ballEntity.getmPayType(), DateUtils.getDateTime(startTime), DateUtils.getDateTime(endTime), -1, DateUtils.getDateTime(startTime), Constants.ballEntity.getIsRealName(), -1L, -1, new TaskExecutor.TaskCallback<Game>() {
            @Override
            public void onTaskSuccess(Game game, Bundle extras, Object obj) {
                dismissProgressDialog();
                showToast(Res.getString(R.string.appoint_ball_succeed));
                // Replacing the shared entity clears this appointment's values so the next flow
                // starts empty. AppointBall is then posted for other subscribers before the
                // activity closes.
                Constants.ballEntity = new AppointmentBallEntity();
                EventBusUtils.post(new AppointBall());
                getActivity().finish();

            }

            @Override
            public void onTaskFailure(Throwable e, Bundle extras) {
                // The entity is kept on failure, so pressing next step again resubmits the same
                // input.
                dismissProgressDialog();
                ErrorHandler.handleException(e);
                showToast(Res.getString(R.string.error_load_data));
            }
        }, this);
    }


    /**
     * While the fragment is registered, the event bus delivers every posted String here on the
     * main thread. Null or empty strings are ignored; any other string replaces the address label
     * that getAppointmentBallInfo requires.
     */
    public void onEventMainThread(String address) {
        if (address != null && !"".equals(address)) {
            mTvAddress.setText(address);
        }
    }

    /**
     * Parses month, day, hour and minute only, and SimpleDateFormat fills the missing year from
     * the epoch, so the result falls in 1970.
     */
    public static Date parseToDate(String dateString) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return simpleDateFormat.parse(dateString);
    }

    /**
     * Month and day print without leading zeros, but hour and minute always print two digits, so
     * 9:05 in the morning appears as 09:05.
     */
    public static String formatToDate(long dateString) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M-d HH:mm");
        return simpleDateFormat.format(new Date(dateString));
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops delivering address strings to
        // a destroyed fragment.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }
}
